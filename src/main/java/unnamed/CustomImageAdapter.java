/*
 * Keeps an ordered list of custom images for one brand and lets the user reorder, save and reset
 * that order through confirmation dialogs. Each constructor turns the beans into ImageItems in a
 * static list that all instances share. select and deselectRange move entries in that list, and
 * saving writes each item's 1-based list position through interchangeUpdate. Reset runs an
 * AsyncTask that deletes the brand's custom rows, copies the selected visual aid files into a
 * custom folder and inserts new rows, then notifies the hosting activity. That activity must
 * implement both ChildSelectListener and ActionCallback.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.CustomisedImageBean;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CustomImageAdapter  extends BaseCustomAdapter {

    // Shared by all instances of the adapter
    public static List<ImageItem> items;

    public Context context;
    public ChildSelectListener dataListener;
    public ActionCallback resetListener;

    public DBAdapter dbAdapter;
    public DBAdapterNew dbAdapterNew;

    /**
     * Stays 0 only until a constructor assigns the brand passed in; reset and saved row inserts
     * both use this value.
     */
    public int brandId = 0;
    /**
     * Builds the list only. Any exception, such as a context that is not both listener types, is
     * caught and printed, so construction never throws; fields assigned after the failing step
     * keep their defaults.
     */
    public CustomImageAdapter(Context activity, ArrayList<CustomisedImageBean> list, int brandId) {
        try {
            this.context = activity;
            this.brandId = brandId;

            // The same context object is cast to both callback types, so a context that implements
            // either one alone throws ClassCastException here.
            dataListener = (ChildSelectListener) activity;
            resetListener = (ActionCallback) activity;

            dbAdapter = new DBAdapter(context);
            dbAdapterNew = new DBAdapterNew();

            items = new LinkedList<>();
            for (int i = 0; i < list.size(); i++) {
                long mypath_id = list.get(i).getId();
                String imagePath = list.get(i).getImagepath();
                // Every item starts with sort order 0; the order that counts is the item's
                // position in the list.
                items.add(new ImageItem(mypath_id, 0, imagePath,  0x00080080));
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Same list setup without the catch, then it can start a reset, a save, or both at once, each
     * with its own dialog.
     */
    public CustomImageAdapter(Context activity, ArrayList<CustomisedImageBean> list, int brandId, boolean isReset, boolean isSave) {
        this.context = activity;
        this.brandId = brandId;

        dataListener = (ChildSelectListener) activity;
        resetListener = (ActionCallback) activity;

        dbAdapter = new DBAdapter(context);
        dbAdapterNew = new DBAdapterNew();

            items = new LinkedList<>();
            for (int i = 0; i < list.size(); i++) {
                long mypath_id = list.get(i).getId();
                String imagePath = list.get(i).getImagepath();
                items.add(new ImageItem(mypath_id, 0, imagePath, 0x00080080));
            }


        // The reset starts only after the user taps Yes, and No closes the dialog without any
        // action.
        if(isReset) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
            alertDialog.setTitle(context.getString(R.string.app_name));
            alertDialog.setMessage("Are you sure, want to reset ?");
            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                ResetImagesTask resetData = new ResetImagesTask();
                resetData.execute(String.valueOf(brandId));
            });
            alertDialog.setNegativeButton("No", (dialog, which) -> {

            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        if(isSave) {
            DBAdapter dbAdapter = new DBAdapter(context);
            DBAdapterNew dbAdapterNew = new DBAdapterNew();

            // When enabled is set, the user must confirm first. Otherwise the order is written
            // without asking and the flag is set, so the next save asks.
            if (PhotoGridAdapter.enabled) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                alertDialog.setTitle(context.getString(R.string.app_name));
                alertDialog.setMessage("Are you sure, want to save ?");
                alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                    // Writes positions 1 to n in list order; for example, items with ids 7, 3 and
                    // 9 get positions 1, 2 and 3.
                    for (int i = 0; i < items.size(); i++) {
                        int len = i + 1;
                        // The long image id is narrowed to int for interchangeUpdate.
                        dbAdapterNew.interchangeUpdate(dbAdapter, (int) items.get(i).imageId, len);
                    }

                    showSavedDialog();
                });
                alertDialog.setNegativeButton("No", (dialog, which) -> {

                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else {
                PhotoGridAdapter.enabled = true;
                for (int i = 0; i < items.size(); i++) {
                    int len = i + 1;
                    dbAdapterNew.interchangeUpdate(dbAdapter, (int) items.get(i).imageId, len);
                }
            }
        }
    }

    /**
     * Shows a non-cancellable notice whose one Ok button only closes it.
     */
    public final void showSavedDialog(){


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(context.getString(R.string.app_name));
        alertDialog.setMessage("Data saved successfully");
        alertDialog.setPositiveButton("Ok", (dialog, which) -> {

        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }


    @Override
    public SelectionItem getItemAt(final int index) {
        // Negative indexes are rejected here; items.get throws for any index at or past the size.
        if (index < 0 || index > getSize()) throw new IndexOutOfBoundsException("index = " + index);
        return items.get(index);
    }

    @Override
    public int getSize() {
        return items.size();
    }




    public static final class ImageItem extends BaseCustomAdapter.SelectionItem {
        public final long imageId;
        public final int sortOrder;
        public final String imagePath;

        public ImageItem(final long imageId, final int sortOrder,
                         String imagePath,
                         int off) {
            this.imageId = imageId;
            this.sortOrder = sortOrder;
            this.imagePath = imagePath;
        }

        @Override
        public String toString() {
            return imagePath;
        }
    }

    @Override
    public void select(int indexInSelection, int indexInAll) {


// Equal indexes change nothing and also leave the button listeners as they were.
if (indexInSelection == indexInAll) return;

       final ImageItem item = items.remove(indexInSelection);
       items.add(indexInAll, item);

        DBAdapter dbAdapter = new DBAdapter(context);
        DBAdapterNew dbAdapterNew = new DBAdapterNew();

        // Each move rebinds the shared save and reset buttons and replaces their earlier
        // listeners; the order reaches the database only when Save is tapped and confirmed.
        ViewBindings.saveButton.setOnClickListener(v -> {


            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
            alertDialog.setTitle(context.getString(R.string.app_name));
            alertDialog.setMessage("Are you sure want to save ?");
            alertDialog.setPositiveButton("Yes", (dialog, which) -> {

                for (int i = 0; i < items.size(); i++) {
                            dbAdapterNew.interchangeUpdate(dbAdapter,(int) items.get(i).imageId,i+1);

                }
                showSavedDialog();
            });
            alertDialog.setNegativeButton("No", (dialog, which) -> {

            });
            alertDialog.setCancelable(false);
            alertDialog.show();


        });

        ViewBindings.resetButton.setOnClickListener(v -> {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
            alertDialog.setTitle(context.getString(R.string.app_name));
            alertDialog.setMessage("Are you sure, want to reset ?");
            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                ResetImagesTask resetData = new ResetImagesTask();
                resetData.execute(String.valueOf(brandId));
            });
            alertDialog.setNegativeButton("No", (dialog, which) -> {

            });
            alertDialog.setCancelable(false);
            alertDialog.show();

        });

    }



    @Override
    public void deselect(int indexInAll) {
        // Drops the item from the in-memory list only; the database is not touched.
        final ImageItem item = items.remove(indexInAll);
    }

    @Override
    public void deselectRange(int lastSelected, int firstDeselected) {
        if (lastSelected == firstDeselected) return;
       {
            // Exchanges just the two positions, unlike select, which shifts the items in between;
            // for example, [A,B,C] with (0,2) becomes [C,B,A].
            Collections.swap(items, firstDeselected, lastSelected);
        }
    }


    /**
     * Takes the brand id as its single string argument, does the database and file work off the
     * main thread, and returns "Done" or "ERROR".
     */
    public class ResetImagesTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progress;
        public int brandId = 0;

        @Override
        public void onPreExecute() {


            // The non-cancellable progress dialog blocks input until onPostExecute dismisses it.
            progress = new ProgressDialog(context);
            progress.setMessage(context.getString(R.string.json_wait_msg));
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        public String doInBackground(String... strings) {

            try{
                // Parsed from the execute argument into the task's own field; the delete uses this
                // value, while the id lookup and the inserts use the adapter's brandId.
                brandId = Integer.parseInt(strings[0]);

                // Clears the brand's custom rows before new ones are inserted.
                dbAdapterNew.deleteCustomised(dbAdapter, brandId);

                // open and close enclose only the direct DBAdapter queries; the DBAdapterNew calls
                // receive the adapter and run outside this block.
                dbAdapter.open();
                int id = dbAdapter.selectBrandImages();

                ArrayList<VisualAidObject> list = dbAdapter.getAllAidsTypes(id, "I", false, "", "");

                ArrayList<VisualAidObject> list1;

                StringBuilder itemIds = new StringBuilder();
                for (VisualAidObject object : list) {
                    // Keeps the checked entries, but never code 999999, as a list of codes each
                    // followed by " ,".
                    if (object.isChecked() && object.getCode() != 999999) {
                        itemIds.append(object.getCode());
                        itemIds.append(" ,");
                    }
                }

                String typeIds = itemIds.toString();
                if (typeIds.trim().length() > 0) {
                    // Drops the trailing comma but keeps the space before it; for example, "4 ,7
                    // ," becomes "4 ,7 ", and an empty builder leaves the string empty.
                    typeIds = typeIds.substring(0, typeIds.trim().length() - 1);
                }
                list1 = dbAdapter.getAllAidItemsDisplay("I", id, 0, typeIds, "");
                StringBuilder temp = new StringBuilder();
                for (VisualAidObject object : list1) {
                    if (object.isChecked() && object.getCode() != 999999) {
                        temp.append(object.getCode());
                        temp.append(" ,");
                    }
                }

                ArrayList<VisualAidObject> allSelectedItems = dbAdapter.allSelectedAidItemsNew("I", typeIds, id, "", "");
                dbAdapter.close();

                // Both folders are under the app's internal files directory, and the target is
                // created if it does not exist.
                String sPath = context.getFilesDir().getAbsolutePath() + "/Visual_Aid/";
                String destPath = context.getFilesDir().getAbsolutePath() + "/Visual_Aid_Custom";

                File folder = new File(destPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }


                String dPath = destPath + "/";

                // Each inserted row takes the next id and position; for example, starting at 10
                // and 4, three items get ids 11 to 13 and positions 5 to 7.
                int iImageId = dbAdapterNew.getIdImages1(dbAdapter, CustomImageAdapter.this.brandId);
                int iImagePosition = dbAdapterNew.getPositionImages(dbAdapter);

                for(int i=0; i<allSelectedItems.size(); i++){

                    String sFile = sPath + allSelectedItems.get(i).getFileName();
                    String dFile = dPath + allSelectedItems.get(i).getFileName();
                    File sfile = new File(sFile);
                    File dfile = new File(dFile);
                    // A missing source is not copied and an existing destination is kept, but a
                    // row is still inserted for every selected item.
                    if (sfile.exists()) {
                        if (!dfile.exists()) {
                            try {
                                copyFile(sfile, dfile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    iImageId = iImageId + 1;
                    iImagePosition = iImagePosition + 1;
                    dbAdapterNew.insertBrandImages(dbAdapter, dPath + allSelectedItems.get(i).getFileName(), iImageId, iImagePosition, CustomImageAdapter.this.brandId);


                }


                return "Done";
            }catch (Exception e){
                e.printStackTrace();
                // Any other failure, including a brand id string that does not parse, ends the
                // task with "ERROR".
                return "ERROR";
            }

        }

        @Override
        public void onPostExecute(String result) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }

            // The activity is notified with null whether or not the reset succeeded.
            dataListener.onSelect(null);

            final boolean failed = "ERROR".equals(result);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
            alertDialog.setTitle(context.getString(R.string.app_name));
            alertDialog.setMessage(failed ? "Data reset failed" : "Data reset successfully");
            alertDialog.setPositiveButton("Ok", (dialog, which) -> {

                // resetListener runs only after the user taps Ok on the result dialog.
                if(resetListener != null) resetListener.onAction();

            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }



    /**
     * Copies the whole file with one transferFrom call from position 0. A missing source returns
     * quietly, and FileOutputStream creates the target or truncates an existing one.
     */
    public final void copyFile(File FromFile, File ToFile) throws IOException
    {
        if (!FromFile.exists()) {
            return; //nothing to do.
        }
//use channels to perform the file copy.
        FileChannel src = new FileInputStream(FromFile).getChannel();
        FileChannel dst = null;
        try {
            dst = new FileOutputStream(ToFile).getChannel();
            if(src != null)
                dst.transferFrom(src, 0, src.size());
        } finally {
            // The nested finally still closes dst if closing src throws.
            try {
                if(src != null)
                    src.close();
            } finally {
                if(dst != null)
                    dst.close();
            }
        }

    }
}

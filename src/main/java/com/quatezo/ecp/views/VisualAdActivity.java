/*
 * Shows the visual aid screen and downloads its files into an app-private "Visual_Aid" directory.
 * onCreate reads the intent extras, creates the directory and logs the access. It then hands the
 * extras and the right drawer's current choices to the main visual aid fragment; later drawer
 * selections reach that fragment through onRightItemSelected. The sync menu action compares the
 * file names on disk with the records from the database and offers a full or partial download in a
 * dialog. It then runs DownloadTask, which writes each file, marks its record synced and reports
 * progress. Back press returns the shared list of visited product ids only while a product
 * category is selected.
 */
package com.quatezo.ecp.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_VisualAd;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.RightObject;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.RightSelectionListener;
import unnamed.StringUtils2;
import unnamed.VisualAidMainFragment;
import unnamed.WebServiceHelper;

public class VisualAdActivity extends AppCompatActivity implements RightSelectionListener{

    /**
     * Read by DownloadTask before its loop: when true, the directory's contents are deleted first.
     * Set true only when the first dialog option is chosen, and false for a partial download or
     * when no local files exist.
     */
    public boolean shouldClearDirectory = false;


    /**
     * Downloads a list of visual aid files on a background thread while a horizontal progress
     * dialog counts them. It holds the activity through a weak reference and calls get() at each
     * step to reach its directory path, database adapter and strings.
     */
    public static class DownloadTask extends AsyncTask<ArrayList<VisualAidObject>, Integer, String> {

        public WeakReference<VisualAdActivity> activityReference;
        public ProgressDialog progressDialog;
        /**
         * Size of the list given to doInBackground; onProgressUpdate divides by it to get a
         * percentage.
         */
        public int totalCount = 0;

        public DownloadTask(VisualAdActivity activity) {
            this.activityReference = new WeakReference<>(activity);
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activityReference.get());
            progressDialog.setMessage(activityReference.get().getString(R.string.json_wait_msg));
            // Not cancelable, so the dialog stays up until onPostExecute cancels it or
            // startDownloadTask dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            // Max is 100 because onProgressUpdate sets a percentage, not a file count.
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }


        @SafeVarargs
        @Override
        public final String doInBackground(ArrayList<VisualAidObject>... param) {

            // Clearing runs before any download, so a full re-download starts from an empty
            // directory. createVisualAidDirectory recreates the directory only if it is missing.
            if (activityReference.get().shouldClearDirectory) {
                final File dir = new File(VisualAdActivity.getVisualAidDirPath(activityReference.get()));
                deleteRecursively(dir);
                activityReference.get().createVisualAidDirectory();
            }

            // Only the first list passed to execute is used.
            ArrayList<VisualAidObject> lstMain = param[0];
            totalCount = lstMain.size();
            String result = null;
            int totalDownloaded = 0;

            for (VisualAidObject obj : lstMain) {

                // Storage is checked before each file, so once it drops below the threshold the
                // remaining files are skipped while files already written stay.
                if (BitmapUtils.getAvailableStorage(activityReference.get().app.getSdkVersion()) >= 5) {

                    // The file name comes from the record; an existing file with that name is
                    // overwritten by FileOutputStream.
                    String path = VisualAdActivity.getVisualAidDirPath(activityReference.get()) + File.separator + obj.getFileName();

                    try {

                        String urlStr = obj.getDownloadLink();
                        String oldUrl = "" + urlStr.trim();
                        // The trimmed link is passed through ServerConfig.resolve before the URL
                        // is built.
                        urlStr = unnamed.ServerConfig.resolve(urlStr.trim());

                        URL url = new URL(urlStr);
                        HttpURLConnection urlConnection;

                        if (url.getProtocol().toLowerCase().equals("https") || urlStr.contains("files.example")) {
                            urlStr = urlStr.replace("http://", "https://");
                            url = new URL(urlStr);
                            urlStr = "" + urlStr;

                            urlConnection = (HttpsURLConnection) url.openConnection();
                            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;

                            //this is for visual aid download only
                            httpsURLConnection.setHostnameVerifier(hostnameVerifier);
                        } else {
                            urlConnection = (HttpURLConnection) url.openConnection();
                        }

                        // 1 minute time out
                        urlConnection.setConnectTimeout(1000 * 60);

                        // Try-with-resources closes the streams even when reading or writing
                        // throws, and the finally always disconnects. The stream buffer and the
                        // copy buffer are both 23552 bytes.
                        try (InputStream inputStream = urlConnection.getInputStream();
                             BufferedInputStream in = new BufferedInputStream(inputStream, 23552);
                             FileOutputStream fos = new FileOutputStream(new File(path))) {


                            byte[] sBuffer = new byte[23552];

                            int iDownloadSize = in.read(sBuffer, 0, sBuffer.length);


                            // read returns -1 at end of stream; each chunk writes exactly the
                            // number of bytes read, so a short last chunk is not padded.
                            while (iDownloadSize != -1) {
                                fos.write(sBuffer, 0, iDownloadSize);
                                iDownloadSize = in.read(sBuffer, 0, 23552);
                            }

                            fos.flush();
                            fos.close();
                            inputStream.close();
                        } finally {
                            urlConnection.disconnect();
                        }
                        // The count and the sync flag change only after the whole file was written
                        // without an exception; a failed file leaves its record's flag as it was.
                        totalDownloaded = totalDownloaded + 1;

                        activityReference.get().dbAdapter.open();
                        // Marks the record, found by its code, with sync flag "Y". The adapter is
                        // opened and closed around each update.
                        activityReference.get().dbAdapter.updateVisualAdFileSyncData(obj.getCode(), "Y");
                        activityReference.get().dbAdapter.close();

                        // Publishes the running count of saved files, not a percentage.
                        this.publishProgress(totalDownloaded);

                    } catch (Exception e) {
                        // The failure is logged and the loop goes on with the next file.
                        e.printStackTrace();
                        WebServiceHelper.logMessage(Log.WARN, e.toString());
                        result = null;
                    }
                }
                else {
                    // not enough free storage; the remaining files are still tried
                    result = "Memory";
                }
            }

            return lstMain.size() == totalDownloaded ? "Done" : result;
        }


        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            // Integer percentage, e.g. 3 of 8 files gives 300 / 8 = 37. totalCount is not zero
            // here because progress is published only from inside the loop over the list.
            progressDialog.setProgress((progress[0] * 100) / totalCount);
            // The message shows the count as text, e.g. "3/8".
            progressDialog.setMessage(activityReference.get().getString(R.string.downloading_file, progress[0] + "/" + totalCount));
        }


        @Override
        public void onPostExecute(String str) {

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();

            // "Done" shows success, "Memory" shows the storage error, and any other value,
            // including null, shows the generic error.
            if (str != null && str.equals("Done")) {
                StringUtils2.showMessage(activityReference.get(), activityReference.get().getString(R.string.all_files_downloaded), MessageType.SUCCESS);
            } else if (str != null && str.equals("Memory")) {
                StringUtils2.showMessage(activityReference.get(), activityReference.get().getString(R.string.file_storage_err), MessageType.ERROR);
            } else
                StringUtils2.showMessage(activityReference.get(), activityReference.get().getString(R.string.visit_insert_success_not), MessageType.ERROR);
        }
    }


    /**
     * Set on HTTPS visual aid downloads only. Each check is passed to the platform's default
     * verifier, so host names are verified as for a default connection.
     */
    public static final HostnameVerifier hostnameVerifier = VisualAdActivity::verifyHostname;

    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Static, so the value outlives this instance. onRightItemSelected sets it, and onBackPressed
     * reads and resets it.
     */
    public static boolean productSelected = false;
    /**
     * Static, so without extras a new instance keeps the value set by an earlier one.
     */
    public static boolean isComingFromDoctor = false;
    public static int lastStatus = 0;
    public ECPApplication app;
    /**
     * Set in onCreate to the files directory plus "Visual_Aid"; DownloadTask and the sync action
     * rely on it being set.
     */
    public String visualAidDirPath;
    public int doctorCode = 0;
    public String selectedDate = "";
    public static boolean isMapping = false;
    public String productCode = "";
    public String notDisplayVisualAid = "";
    /**
     * Read with isComingFromDoctor in onRightItemSelected to pick the third argument of
     * showCategory.
     */
    public static boolean customizationFlag = false;
    public static String emptyText = "";

    public DBAdapter dbAdapter;
    /**
     * Only one task is kept; startDownloadTask replaces it, because an AsyncTask can be executed
     * only once.
     */
    public DownloadTask downloadTask;


    // for Right Drawer
    public RightFragment_VisualAd rightFragment;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;

    public VisualAidMainFragment visualAidFragment;

    /**
     * Static accessor used by DownloadTask through its weak reference.
     */
    public static String getVisualAidDirPath(VisualAdActivity activity) {
        return activity.visualAidDirPath;
    }

    /**
     * mkdirs also creates missing parents; its result is not checked.
     */
    public final void createVisualAidDirectory() {
        File dir = new File(visualAidDirPath);

        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public void onBackPressed() {

        // RESULT_OK with the visited ids is set only when a product category was selected and the
        // list is non-empty. The shared list is cleared after finish in both cases, so the next
        // screen starts empty.
        Intent intent=new Intent();
        if(productSelected&&ImageViewPagerActivitySelectImages.visitedIds.size()>0) {
            // Reset so a later visit does not return ids without a new product selection.
            productSelected=false;
            intent.putIntegerArrayListExtra("Product_ID", ImageViewPagerActivitySelectImages.visitedIds);
            setResult(RESULT_OK, intent);
        }
        else{
            setResult(RESULT_CANCELED, intent);
        }

        finish();
        ImageViewPagerActivitySelectImages.visitedIds.clear();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualad);


        dbAdapter=new DBAdapter(this);
        downloadTask = new DownloadTask(this);
        app = (ECPApplication) getApplicationContext();

        // Extras are read only when present; otherwise the instance fields keep their defaults.
        if (getIntent().getExtras() != null) {
            isComingFromDoctor = getIntent().getBooleanExtra("isComingFromDr", false);
            doctorCode = getIntent().getIntExtra("DoctorCode", 0);
            selectedDate = getIntent().getStringExtra("SelectedDate");
            isMapping = getIntent().getBooleanExtra("isMapping", false);

            productCode=getIntent().getStringExtra("productCode");
            notDisplayVisualAid=getIntent().getStringExtra("varVisualAidNotDisplay");
        }

        WebServiceHelper.log(Log.WARN, "isComingFromDr", StringUtils2.createBuilder("--->").append(isComingFromDoctor).toString());
        WebServiceHelper.log(Log.WARN, "intDrCode", "--->" + doctorCode);
        WebServiceHelper.log(Log.WARN, "selectedDate", "--->" + selectedDate);

        // Built from the app-private files directory, so no storage permission is needed.
        visualAidDirPath = StringUtils2.concat(new StringBuilder().append(getFilesDir()), File.separator, "Visual_Aid");
        File dir = new File(visualAidDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        AppConstants.refreshFlag = false;

        fragmentManager = getSupportFragmentManager();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so swiping cannot open the drawer; the search action opens it from code
        // with openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer fragment comes from the layout; its current media type and aid type are
        // passed to the main fragment below.
        rightFragment = (RightFragment_VisualAd) fragmentManager.findFragmentById(R.id.right_drawer);

        //add code for back button
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#08A3F5")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_customview);


        ImageView img = (ImageView) findViewById(R.id.actionbar_logo);
        img.setVisibility(View.GONE);

        if (rightFragment != null && rightFragment.isInLayout())
            rightFragment.refreshAdapter();

        // Closing the drawer asks the drawer fragment to notify its selection; opening it
        // invalidates the menu so onPrepareOptionsMenu runs again.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                if (rightFragment != null && rightFragment.isInLayout())
                    rightFragment.notifySelection();
            }


            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);

                supportInvalidateOptionsMenu();
            }
        };

        // The drawer indicator is off so the back arrow shows; home presses reach
        // onOptionsItemSelected, which calls onBackPressed.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // The title is set only on first creation, not on recreation.
        if (savedInstanceState == null) {
            TextView tv_title = (TextView) findViewById(R.id.actionbar_title);
            tv_title.setText(R.string.str_visual_aid);
        }


        // Writes an access log entry with code "VA" for the employee code held by the adapter; the
        // adapter is open only for this call.
        dbAdapter . open () ;
        app.insertAccessLog(dbAdapter .getDBObj(), "VA", dbAdapter .getFkEmpGlCode());
        dbAdapter . close () ;


            // The main fragment is replaced into content_frame on every onCreate, including
            // recreation. Its argument keys must match the ones the fragment reads.
            visualAidFragment = new VisualAidMainFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LeaveThree", rightFragment.getCheckedMediaType());
            bundle.putSerializable("LeaveFour", rightFragment.getSelectedVisualAidType());
            bundle.putBoolean("LeaveFive", isComingFromDoctor);
            bundle.putInt("LeaveSix", doctorCode);
            bundle.putString("SelectedDate", selectedDate);
            bundle.putBoolean("isMapping", isMapping);

            bundle.putString("productCode",productCode);
            bundle.putString("varVisualAidNotDisplay",notDisplayVisualAid);

            visualAidFragment.setArguments(bundle);

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.content_frame, visualAidFragment, null);

            ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_sync:
                // sync is performed when wifi is connected and net is online
                boolean isWifiConnected = WebServiceHelper.isWifiConnected(this) && NetworkUtils.isOnline();

                // Sync needs both a Wi-Fi connection and a positive online check; otherwise only
                // the Wi-Fi message is shown.
                if (isWifiConnected) {
                    // List Of File Available Locally In Phone ( With Extension )
                    ArrayList<String> fileNames = NetworkUtils.listFileNames(visualAidDirPath);
                    ArrayList<VisualAidObject> lstMain;
                    dbAdapter.open();
                    // A null list shows the main-sync message instead of downloading.
                    lstMain = dbAdapter.getAllAidFileNames();
                    dbAdapter.close();

                    if (lstMain != null) {

                        int totalSize = lstMain.size();

                        // With no local files, the whole list downloads at once without a dialog
                        // and without clearing.
                        if (fileNames.size() > 0) {

                            ArrayList<VisualAidObject> lst = new ArrayList<>();
                            int mappedCount = 0;

                            // Records are matched by trimmed file name with extension; unmatched
                            // records go into lst for a partial download.
                            for (VisualAidObject myObject : lstMain) {
                                // ( With Extension )
                                if (fileNames.contains(myObject.getFileName().trim())) {

                                    // maintain count of already downloaded files
                                    mappedCount++;
                                } else {

                                    // add object which be used for download later
                                    lst.add(myObject);
                                }
                            }

                            String[] options = null;

                            // Example: 10 records with 10 found offers only "re-download (10)",
                            // and 0 found offers "download (10)". Both reset all sync flags first
                            // and preselect index 0. When nothing matched, lst holds every record.
                            if (totalSize == mappedCount || mappedCount == 0) {
                                // if all files are already downloaded then download again
                                // if mappedCount of downloaded is zero then download again

                                dbAdapter.open();
                                dbAdapter.updateVisualAdAllFileSyncData();
                                dbAdapter.close();
                                if (mappedCount > 0) {
                                    options = new String[]{getString(R.string.re_download) + " (" + totalSize + ")"};
                                } else {
                                    options = new String[]{getString(R.string.download) + " (" + totalSize + ")"};
                                }
                                showDownloadChoiceDialog(options, lstMain, lst, 0);
                            } else if (mappedCount >= 0 && mappedCount < totalSize) {

                                // if all files are not downloaded then download partial
                                options = new String[]{getString(R.string.re_download) + " (" + totalSize + ")", getString(R.string.partial_download) + " (" + (totalSize - mappedCount) + "/" + totalSize + ")"};

                                // Example: 10 records with 4 found offers "re-download (10)" and
                                // "partial (6/10)", with the partial option preselected.
                                showDownloadChoiceDialog(options, lstMain, lst, 1);
                            }
                        } else {
                            shouldClearDirectory = false;
                            startDownloadTask(lstMain);
                        }
                    } else
                        new MessageDialog(this, getString(R.string.kindly_perform_main_sync), MessageType.ERROR).show();
                } else {
                    new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
                }
                break;

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_websearch:

                // The search action toggles the right drawer.
                if (drawerLayout.isDrawerOpen(GravityCompat.END))
                    drawerLayout.closeDrawer(GravityCompat.END);
                else
                    drawerLayout.openDrawer(GravityCompat.END);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null-checked because app is set only in onCreate.
        if (app != null) {
            app.setMultiDivCloseHome();
        }

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle after the drawer state has been restored.
        drawerToggle.syncState();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both the search and sync items are made visible each time the menu is prepared.
        StringUtils2.setMenuItemsVisible(menu, R.id.action_websearch, true, R.id.action_sync, true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestart() {
        StringBuilder builder = StringUtils2.createBuilder("");

        StringUtils2.appendAll(ImageViewPagerActivitySelectImages.visitedIds, builder);

        // Also reset here so returning to this screen starts with the flag off.
        AppConstants.refreshFlag = false;
        super.onRestart();
    }


    @Override
    public void onResume() {
        super.onResume();

        if (app != null)
            app.clearMultiDivCloseHome();

    }

    @Override
    public void onRightItemSelected(RightObject parent, RightObject child) {


        // Ignored until the main fragment is attached.
        if (visualAidFragment != null && visualAidFragment.isAdded()) {

            StringBuilder str1 = StringUtils2.createBuilder("");
            str1.append(parent.getName());

            String str2 = "";
            str2 += child.getName();

            // Customization mode needs all three: id 111, code "111" and the name "Customization",
            // the last two compared without case.
            if (child.getId() == 111 && child.getCode().equalsIgnoreCase("111") && child.getName().equalsIgnoreCase("Customization")) {
                visualAidFragment.setCustomizeVisible(true);
            } else {
                visualAidFragment.setCustomizeVisible(false);
            }

            // A case-insensitive "product" name enables the visited-id result in onBackPressed;
            // any other choice disables it.
            if(child.getName().equalsIgnoreCase("product" )){
                productSelected=true;
            }
            else {
                productSelected=false;
            }
            // The third argument is true only when the screen was opened from a doctor and
            // customizationFlag is set.
            if (isComingFromDoctor && customizationFlag) {
                visualAidFragment.showCategory(parent, child, true, true);
            }
            else {
                visualAidFragment.showCategory(parent, child, false, true);
            }

        }
    }

    /**
     * Option 0 is always the full download and option 1, when present, the partial one; count is
     * the index checked when the dialog opens.
     */
    public final void showDownloadChoiceDialog(String[] options, final ArrayList<VisualAidObject> lstMain, final ArrayList<VisualAidObject> lst, int count) {

        // Alert Dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String title = getString(R.string.plz_sel_download_op);
        // title, not cancelable, single choice items with the given checked item
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setCancelable(false);
        // No item listener is given, so the checked position is read from the list view when OK is
        // pressed.
        alertDialogBuilder.setSingleChoiceItems(options, count, null);

        alertDialogBuilder.setPositiveButton(getString(R.string.ok), (DialogInterface dialog, int which) -> {

            dialog.dismiss();

            AlertDialog alertDialog = (AlertDialog) dialog;
            ListView listView = alertDialog.getListView();

            // Position 0 downloads the full list after clearing; any other position downloads only
            // the missing files without clearing.
            int selectedPosition = listView.getCheckedItemPosition();

            WebServiceHelper.log(Log.WARN, "selectedPosition", "--->" + selectedPosition);


            //download all
            if (selectedPosition == 0) {
                shouldClearDirectory = true;
                // download all
                startDownloadTask(lstMain);
            } else {
                shouldClearDirectory = false;

                // download partial
                startDownloadTask(lst);
            }
        });

        // Cancel only closes the dialog; nothing is downloaded and no flag changes.
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), (DialogInterface dialog, int which) -> {
            dialog.dismiss();
        });

        alertDialogBuilder.show();
    }


    public final void startDownloadTask(ArrayList<VisualAidObject> lst) {

        // PENDING runs the task made in onCreate, and FINISHED makes a new one. RUNNING requests
        // cancellation with interruption, dismisses the old dialog, then starts a new task on the
        // new list.
        switch (downloadTask.getStatus()) {

            case PENDING:
                downloadTask.execute(lst);
                break;

            case FINISHED:
                downloadTask = new DownloadTask(this);
                downloadTask.execute(lst);
                break;

            case RUNNING:
                downloadTask.cancel(true);
                if (downloadTask.progressDialog != null && downloadTask.progressDialog.isShowing())
                    downloadTask.progressDialog.dismiss();
                downloadTask = new DownloadTask(this);
                downloadTask.execute(lst);
                break;
        }
    }


    /**
     * Children are visited first, so a directory is empty when its own delete is tried. Entries
     * named "Ecp.apk" or "Visual_Aid", ignoring case, are kept, but a kept directory's children
     * are still deleted: Visual_Aid/a.jpg goes and Visual_Aid stays.
     */
    public static void deleteRecursively(File file) {

        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error, which skips the children.
            if (children != null)
            for (File child : children)
                deleteRecursively(child);
        }

        if (file.exists()) {
            StringBuilder str = StringUtils2.createBuilder("");
            str.append(file.getName());

            if (!file.getName().equalsIgnoreCase("Ecp.apk") && !file.getName().equalsIgnoreCase("Visual_Aid")) {
                boolean isSuccess = file.delete();

                // The delete result is only logged, so a failed delete does not stop the walk.
                if (isSuccess) {
                    WebServiceHelper.log(Log.WARN, "delete dir", "delete dir");
                } else {
                    WebServiceHelper.log(Log.WARN, "not delete dir", "not delete dir");
                }
            }
        }
    }
}

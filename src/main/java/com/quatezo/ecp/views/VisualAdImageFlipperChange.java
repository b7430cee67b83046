/*
 * Shows visual aid images from a list passed in the launching intent, one full-screen image at a
 * time, with swipe and button navigation, toolbars toggled by a tap, and link, description and
 * feedback dialogs. onCreate filters the list into filteredItems and picks a start index. Every
 * move changes currentIndex, empties the flipper and calls startLoading, whose ImageLoadTask
 * decodes that item's file in the background and adds a single tagged ImageView. Button visibility
 * also serves as navigation state: showNextItem and showPreviousItem check whether the opposite
 * buttons are INVISIBLE. Leaving through onBackPressed writes the last captured feedback text to
 * the database for the image then shown.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.BitmapUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ScaleMode;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

/**
 * @description VisualAdImageFlipperChange : It display the Images of Doctor Contact from the provided list using ViewFlipper
 */
public class VisualAdImageFlipperChange extends Activity {

    // Variables.
    public ECPApplication application;
    /**
     * Opened and closed only around the feedback update in onBackPressed.
     */
    public DBAdapter dbAdapter;
    public GestureDetector gestureDetector = null;
    public LayoutInflater inflater;
    public RelativeLayout topBar;
    public ViewFlipper flipper;
    public String categoryItemName = "";
    public TextView categoryText;
    /**
     * Read from the isComingFromDr extra; when true the feedback button is shown.
     */
    public boolean comingFromDr = false;
    /**
     * topBarVisible and bottomBarVisible both start false and are only ever flipped together on a
     * single tap, so they always hold the same value.
     */
    public boolean topBarVisible = false;
    /**
     * Set while either the feedback or the description dialog is open, so only one of the two can
     * show at a time; each dialog's own dismiss control clears it.
     */
    public boolean dialogShowing = false;
    public boolean bottomBarVisible = false;
    public ImageLoadTask loadTask;
    /**
     * Row id from the insertId extra, used as the feedback id when the activity is left.
     */
    public long insertId = 0;
    public Dialog dialog;
    public LinearLayout bottomBar;
    public ImageButton nextButton, previousButton, nextLastButton, previousFirstButton, feedbackButton;
    /**
     * allItems is the unfiltered list from the AllData extra; filteredItems holds the entries that
     * pass the onCreate filter, and it is the list that currentIndex indexes.
     */
    public ArrayList<VisualAidObject> filteredItems = null, allItems = null;

    /**
     * Absolute path of the Visual_Aid folder under the app's files directory, ending in a
     * separator so a file name can be appended directly.
     */
    public String visualAidDir = "";
    /**
     * totalCount is the size of allItems, not of filteredItems; firstIndex is always 0, and
     * lastIndex is the last filtered position, left at 0 when nothing passes the filter.
     */
    public int screenWidth = 0, screenHeight = 0, clickedPosition = 0, currentIndex = 0, totalCount = 0,
            lastIndex = 0, firstIndex = 0;
    /**
     * Set when the feedback dialog is dismissed; only the latest value survives, and it is saved
     * once on exit.
     */
    public String feedbackText = "";
    /**
     * Names of the files in the Visual_Aid folder, refreshed by each load task when the folder
     * exists; an image is loaded only if its file name is in this list.
     */
    public ArrayList<String> existingFiles = null;


    /**
     * GestureHandler : Listen to SingleTap and FlingGesture events
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // The assignment inside each call flips the flag first, and the bar is then shown or
            // hidden to match it.
            setTopBarVisible(topBarVisible = !topBarVisible);
            setBottomBarVisible(bottomBarVisible = !bottomBarVisible);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
            // Flings covering more than 350 pixels on either axis are ignored, so only short
            // flicks navigate.
            if (Math.abs(e1.getX() - e2.getX()) > 350) return false;
            if (Math.abs(e1.getY() - e2.getY()) > 350) return false;
            // horizontal swipe: right to left shows next, left to right shows previous
            if (Math.abs(v) > 35 && Math.abs(e1.getX() - e2.getX()) > 100) {
                // Example: a flick from x=400 to x=250 with enough speed covers 150 pixels, which
                // passes the 100-pixel minimum and stays under the 350-pixel cap; the start x is
                // greater, so the next item is shown.
                if (e1.getX() > e2.getX()) swipeNext(VisualAdImageFlipperChange.this);
                else swipePrevious(VisualAdImageFlipperChange.this);
                return true;
            } else if (Math.abs(v1) > 35 && Math.abs(e1.getY() - e2.getY()) > 5000) {
                if (e1.getY() > e2.getY())
                    new MessageDialog(VisualAdImageFlipperChange.this, getString(R.string.action_not_support), MessageType.WARNING).show();
                else
                    new MessageDialog(VisualAdImageFlipperChange.this, getString(R.string.action_not_support), MessageType.WARNING).show();
                return false;
            } else return false;
        }
    }


    /**
     * swipeNext : On fling gesture from right ot left, show next item
     */
    public static void swipeNext(VisualAdImageFlipperChange context) {
        context.showNextItem();
    }


    /**
     * swipePrevious : On fling gesture from left to right, show previous item
     */
    public static void swipePrevious(VisualAdImageFlipperChange context) {
        context.showPreviousItem();
    }


    /**
     * showNextItem : Method to show next item
     */
    public final void showNextItem() {
        // The guard counts the unfiltered list; the move itself is bounded by lastIndex.
        if (totalCount > 0) {
            if (currentIndex < lastIndex) {
                currentIndex++;

                // The flipper only ever holds the current image, so it is emptied before the new
                // one is loaded.
                flipper.removeAllViews();
                startLoading();

                // At the last index the forward buttons become INVISIBLE, which later calls read
                // as being at the end.
                if (currentIndex == lastIndex) {
                    setNextVisible(false);
                    setNextLastVisible(false);
                }
            }

            // This check sits outside the index check, so any next press with items restores the
            // back buttons, even when already at the end.
            if (previousButton.getVisibility() == View.INVISIBLE) {
                setPreviousVisible(true);
                setPreviousFirstVisible(true);
            }
        }
    }


    /**
     * showPreviousItem : Method to show previous item
     */
    public final void showPreviousItem() {
        if (totalCount > 0) {
            if (currentIndex > firstIndex) {
                currentIndex--;

                flipper.removeAllViews();
                startLoading();

                if (currentIndex == firstIndex) {
                    setPreviousVisible(false);
                    setPreviousFirstVisible(false);
                }
                // Unlike showNextItem, this restores the forward buttons only when the index
                // actually moved.
                if (nextButton.getVisibility() == View.INVISIBLE) {
                    setNextVisible(true);
                    setNextLastVisible(true);
                }
            }
        }

    }


    /**
     * setPreviousVisible : Show hide previous button
     */
    public final void setPreviousVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the button's layout space, and the navigation methods
        // test for INVISIBLE specifically.
        if (isVisible) previousButton.setVisibility(View.VISIBLE);
        else previousButton.setVisibility(View.INVISIBLE);
    }


    /**
     * setNextVisible : Show hide next button
     */
    public final void setNextVisible(boolean isVisible) {
        if (isVisible) nextButton.setVisibility(View.VISIBLE);
        else nextButton.setVisibility(View.INVISIBLE);
    }


    /**
     * setPreviousFirstVisible : Show hide First previous button
     */
    public final void setPreviousFirstVisible(boolean isVisible) {
        if (isVisible) previousFirstButton.setVisibility(View.VISIBLE);
        else previousFirstButton.setVisibility(View.INVISIBLE);
    }


    /**
     * setNextLastVisible : Show hide Last next button
     */
    public final void setNextLastVisible(boolean isVisible) {
        if (isVisible) nextLastButton.setVisibility(View.VISIBLE);
        else nextLastButton.setVisibility(View.INVISIBLE);
    }


    /**
     * setFeedbackVisible : Show hide feedback button
     */
    public final void setFeedbackVisible(boolean isVisible) {
        // The feedback button uses GONE and is brought to the front so it draws above the flipper.
        if (isVisible) {
            feedbackButton.setVisibility(View.VISIBLE);
            feedbackButton.bringToFront();
        } else feedbackButton.setVisibility(View.GONE);
    }


    /**
     * setTopBarVisible : Show hide top bar
     */
    public final void setTopBarVisible(boolean isVisible) {
        // bringToFront reorders the bar within its parent so it draws over the image while shown.
        if (isVisible) {
            topBar.setVisibility(View.VISIBLE);
            topBar.bringToFront();
        } else {
            topBar.setVisibility(View.GONE);
        }
    }


    /**
     * setBottomBarVisible : Show hide bottom bar
     */
    public final void setBottomBarVisible(boolean isVisible) {
        // Same scheme as the top bar: GONE when hidden, raised above the flipper when shown.
        if (isVisible) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.bringToFront();
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_aid_image);

        // Get Application.
        application = ((ECPApplication) getApplicationContext());

        // Initialise variables and arrays
        dbAdapter = new DBAdapter(this);
        inflater = LayoutInflater.from(this);
        visualAidDir = getFilesDir().getAbsolutePath() + File.separator + "Visual_Aid" + File.separator;
        // The touch listener set below feeds every touch on the flipper to this detector.
        gestureDetector = new GestureDetector(this, new GestureHandler());
        // Get windows width and height
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen size in pixels is the target size for decoding and scaling each image.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Initializing variable to the values send by the previous activity
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to -1 when the extra is absent, and becomes the start index unless the
            // category rules below override it.
            clickedPosition = bundle.getInt("ClickedPosition", -1);
            currentIndex = clickedPosition;
            categoryItemName = bundle.getString("CategoryItemName");
            comingFromDr = bundle.getBoolean("isComingFromDr", false);
            insertId = bundle.getLong("insertId", 0);

            // Without this extra allItems stays null and totalCount stays 0, so the filter loop
            // adds nothing.
            allItems = (ArrayList<VisualAidObject>) bundle.getSerializable("AllData");
        }

        if (allItems != null) totalCount = allItems.size();
        topBar = (RelativeLayout) findViewById(R.id.topBBar);
        categoryText = (TextView) findViewById(R.id.txtCategoryItem);
        flipper = ((ViewFlipper) this.findViewById(R.id.flipper));
        flipper.removeAllViews();
        // Returning true consumes every touch, so the detector sees each gesture from down to up.
        flipper.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
        bottomBar = (LinearLayout) findViewById(R.id.bottomBBar);
        nextButton = (ImageButton) findViewById(R.id.next_);
        previousButton = (ImageButton) findViewById(R.id.previous_);
        nextLastButton = (ImageButton) findViewById(R.id.next_last);
        previousFirstButton = (ImageButton) findViewById(R.id.previous_first);
        feedbackButton = (ImageButton) findViewById(R.id.btnFeedbak);

        // Both bars and the back buttons start hidden; the forward buttons keep their visibility
        // from the layout.
        setPreviousVisible(false);
        setPreviousFirstVisible(false);
        setTopBarVisible(false);
        setBottomBarVisible(false);
        if (comingFromDr) {
            setFeedbackVisible(true);
        } else {
            setFeedbackVisible(false);
        }

        // A named category keeps entries with a non-blank file name and display type MD, while All
        // keeps every entry with a non-blank file name; lastIndex is updated after each add, so it
        // ends at the last filtered position.
        filteredItems = new ArrayList<>();
        for (int i = 0; i < totalCount; i++) {
            VisualAidObject visual = allItems.get(i);
            String fileName = visual.getFileName();
            String dispType = visual.getDispType();

            if (!categoryItemName.equalsIgnoreCase("All") && fileName.trim().length() > 0
                    && dispType.equalsIgnoreCase("MD")) {
                filteredItems.add(visual);
                lastIndex = filteredItems.size() - 1;
            } else if (categoryItemName.equalsIgnoreCase("All") && fileName.trim().length() > 0) {
                filteredItems.add(visual);
                lastIndex = filteredItems.size() - 1;
            }
        }

        // A named category treats clickedPosition as 1-based, so position 3 starts at index 2; All
        // always starts at 0; a blank category keeps clickedPosition as the index.
        if (categoryItemName.trim().length() > 0 && !categoryItemName.equalsIgnoreCase("All")) {
            currentIndex = clickedPosition - 1;
        } else if (categoryItemName.trim().length() > 0 && categoryItemName.equalsIgnoreCase("All")) {
            currentIndex = 0;
        }
        firstIndex = 0;


        // The first task is created in the PENDING state, so startLoading executes it directly.
        loadTask = new ImageLoadTask(this);
        startLoading();
    }


    /**
     * ImageLoadTask : Load and create the view using the internal files path
     */
    public static class ImageLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak so the task does not keep the activity reachable; each step reads it again with
         * get().
         */
        public WeakReference<VisualAdImageFlipperChange> activityRef;
        /**
         * Each task owns its own wait dialog, shown before its load and dismissed after it.
         */
        public ProgressDialog progressDialog;

        public ImageLoadTask(VisualAdImageFlipperChange context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            // Show wait dialog
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            // Not cancelable, so the wait dialog stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            String extFilePath = activityRef.get().getFilesDir() + File.separator
                    + "Visual_Aid";

            // The folder listing is refreshed on every load; if the folder is missing, the
            // previous list, possibly null, is kept.
            if (NetworkUtils.exists(extFilePath))
                activityRef.get().existingFiles = NetworkUtils.listFileNames(extFilePath);

            VisualAdImageFlipperChange context = activityRef.get();
            // An index outside filteredItems, such as -1 from a missing ClickedPosition, loads
            // nothing; the flipper stays empty and onPostExecute leaves the title unchanged.
            if (context.currentIndex < 0 || context.currentIndex >= context.filteredItems.size())
                return null;
            VisualAidObject visual = context.filteredItems.get(context.currentIndex);
            String fileName = visual.getFileName();
            String dispType = visual.getDispType();

            // These conditions repeat the onCreate filter that filteredItems entries already
            // passed; a file absent from the folder listing adds no image.
            if (context.categoryItemName.equalsIgnoreCase("All") && fileName.trim().length() > 0) {
                if (context.existingFiles != null && context.existingFiles.contains(fileName)) {
                    // Decoding and scaling run here on the background thread; only adding the view
                    // to the flipper is posted to the UI thread.
                    Bitmap bitmap = context.loadScaledBitmap(context.visualAidDir + fileName);

                    if (bitmap != null) {
                        final ImageView imgView = context.createImageView(bitmap);

                        if (imgView != null) {
                            // The tag carries the item, so the title, link, description and
                            // feedback handlers read its data from the view that is shown.
                            imgView.setTag(visual);
                            context.runOnUiThread(() -> context.addFlipperImage(imgView));
                        }
                    }
                }
            } else if (!context.categoryItemName.equalsIgnoreCase("All") && fileName.trim().length() > 0
                    && dispType.equalsIgnoreCase("MD")) {
                if (context.existingFiles != null && context.existingFiles.contains(fileName)) {
                    Bitmap bitmap = context.loadScaledBitmap(context.visualAidDir + fileName);

                    if (bitmap != null) {
                        final ImageView imgView = context.createImageView(bitmap);

                        if (imgView != null) {
                            imgView.setTag(visual);
                            context.runOnUiThread(() -> context.addDisplayedImage(imgView));
                        }
                    }
                }
            }

            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            // Hide wait dialog
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            VisualAdImageFlipperChange context = activityRef.get();

            if (context.categoryItemName.trim().length() > 0 && !context.categoryItemName.equalsIgnoreCase
                    ("All")) {
                // With at most one child in the flipper, ViewFlipper wraps an out-of-range index
                // to that child, so this shows the single loaded image whatever currentIndex is.
                context.flipper.setDisplayedChild(context.currentIndex);
            } else if (context.categoryItemName.trim().length() > 0 && context.categoryItemName.equalsIgnoreCase
                    ("All")) {
                context.flipper.setDisplayedChild(context.currentIndex);
            }

            View current = context.flipper.getCurrentView();
            // No view means nothing was loaded for this index, so the title is left as it was.
            if (current == null) return;
            VisualAidObject visual = (VisualAidObject) current.getTag();
            String vatName = visual.getVatName();

            context.categoryText.setText(vatName.trim());
        }
    }


    /**
     * createImageView : Create and return an ImageView object with inflation
     */
    public final ImageView createImageView(Bitmap bitmap) {
        // Inflated with no parent, so the view has no layout params until the flipper gives it
        // defaults in addView.
        ImageView imgView = (ImageView) inflater.inflate(R.layout.activity_only_imageview, null);

        if (imgView != null)
            imgView.setImageBitmap(bitmap);

        return imgView;
    }


    /**
     * startLoading : Start loading the current image, creating a new task when the previous one has finished
     */
    public final void startLoading() {
        AsyncTask.Status loadTaskStatus = loadTask.getStatus();

        // An AsyncTask can be executed only once, so every state other than PENDING gets a fresh
        // task.
        switch (loadTaskStatus) {
            case PENDING:
                loadTask.execute();
                break;

            case RUNNING:
                // A task cannot be started twice, so a new one is queued behind the running one,
                // which finishes and dismisses its own dialog.
                loadTask = new ImageLoadTask(this);
                loadTask.execute();
                break;

            case FINISHED:
                loadTask = new ImageLoadTask(this);
                loadTask.execute();
                break;
        }
    }


    /**
     * addFlipperImage : Add an ImageView to ViewFlipper
     */
    public void addFlipperImage(ImageView view) {
        flipper.addView(view);
    }


    /**
     * addDisplayedImage : Add an ImageView to ViewFlipper
     */
    public void addDisplayedImage(ImageView view) {
        flipper.addView(view);
    }


    /**
     * openBLink : Launch the web browser for the entered link
     */
    public void openBLink(View view) {
        String link;

        if (totalCount > 0) {
            // The link comes from the item tagged on the view that is currently shown.
            link = ((VisualAidObject) flipper.getCurrentView().getTag()).getWebLink();

            if (link.trim().length() > 0) {
                if (!link.startsWith("http://") && !link.startsWith("https://"))
                    link = "http://" + link;

                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(urlIntent);
            }
        }
    }


    /**
     * shoBNext : Method to show next image from flipper
     */
    public void shoBNext(View view) {
        showNextItem();
    }


    /**
     * shoBNextLast : Method to show the last image from flipper
     */
    public void shoBNextLast(View view) {
        // Jumps straight to the last filtered index and reloads, then sets the buttons as
        // showNextItem does on reaching the end.
        currentIndex = lastIndex;

        flipper.removeAllViews();
        startLoading();

        setNextVisible(false);
        setNextLastVisible(false);

        if (previousButton.getVisibility() == View.INVISIBLE) {
            setPreviousVisible(true);
            setPreviousFirstVisible(true);
        }
    }


    /**
     * showBPrevious : Method to show previous image from flipper
     */
    public void showBPrevious(View view) {
        showPreviousItem();
    }


    /**
     * showBPreviousFirst : Method to show the first image from flipper
     */
    public void showBPreviousFirst(View view) {
        // Jumps to index 0 and reloads; the back buttons are hidden, and the forward ones are
        // restored if they were hidden.
        currentIndex = firstIndex;

        flipper.removeAllViews();
        startLoading();

        setPreviousVisible(false);
        setPreviousFirstVisible(false);

        if (nextButton.getVisibility() == View.INVISIBLE) {
            setNextVisible(true);
            setNextLastVisible(true);
        }
    }


    /**
     * goBBack : Method to close the activity
     */
    public void goBBack(View view) {
        // Routes through onBackPressed so the feedback is saved before closing.
        onBackPressed();
    }


    /**
     * showBFeedback : Method to add feedback for each image
     */
    public void showBFeedback(View view) {
        String imageName;

        if (totalCount > 0) {
            imageName = ((VisualAidObject) flipper.getCurrentView().getTag()).getVatName();

            // The shared dialogShowing flag blocks a second dialog while one is open.
            if (!dialogShowing) {
                dialogShowing = true;
                dialog = new Dialog(this, R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_visual_dr_feedback);
                // Not cancelable, so back presses and outside taps do not close it; only the
                // dismiss button does, and that button also clears dialogShowing.
                dialog.setCancelable(false);
                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = (R.style.PauseDialogAnimation);
                ((TextView) dialog.findViewById(R.id.txtImgName)).setText(imageName.trim());
                final EditText feedback = (EditText) dialog.findViewById(R.id.dialog_feedback);
                ((Button) dialog.findViewById(R.id.dialog_dismiss)).setOnClickListener(view1 -> {
                    dialogShowing = false;
                    // Dismissing stores the typed text and replaces any earlier feedback; nothing
                    // reaches the database until the activity is left.
                    feedbackText = StringUtils2.getText(feedback);
                    dialog.cancel();
                });
                dialog.show();
            }
        }
    }


    /**
     * shoBDescription : Method to show the description of the image
     */
    public void shoBDescription(View view) {
        String desc, imageName;

        if (totalCount > 0) {
            VisualAidObject visual = (VisualAidObject) flipper.getCurrentView().getTag();
            desc = visual.getDescription();
            imageName = visual.getVatName();

            // Shares dialogShowing with the feedback dialog, and like it can be closed only
            // through its own dismiss image.
            if (!dialogShowing) {
                dialogShowing = true;
                dialog = new Dialog(this, R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_visual_show_desc);
                dialog.setCancelable(false);
                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = (R.style.PauseDialogAnimation);
                ((TextView) dialog.findViewById(R.id.txtImgName)).setText(imageName.trim());
                ((TextView) dialog.findViewById(R.id.dialog_desc)).setText(desc.trim());
                ((ImageView) dialog.findViewById(R.id.img_dialog_dismiss)).setOnClickListener(view1 -> {
                    dialogShowing = false;
                    dialog.cancel();
                });
                dialog.show();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The save below still runs after the superclass handling, because finishing does not stop
        // this method.
        super.onBackPressed();

        // The feedback is stored against the image at currentIndex at the moment of leaving, with
        // the text last captured from the dialog, still empty if the dialog was never dismissed.
        if (filteredItems != null && currentIndex >= 0 && currentIndex < filteredItems.size()) {
            // The long insertId is narrowed to int for the update call.
            int feedbackId = (int) insertId;
            int imageCode = filteredItems.get(currentIndex).getCode();
            String imageDate = WebServiceHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");

            // The adapter is opened just for this one update and closed right after.
            dbAdapter.open();
            dbAdapter.updateVisualAdDrFeeedbackData(feedbackId, imageCode, imageDate, feedbackText);
            dbAdapter.close();
        }

        finish();
    }


    /**
     * endB : Method for finishing the activity
     */
    public void endB(View view) {
        // Routes through onBackPressed so the feedback is saved before closing.
        onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog left showing is cancelled so its window does not outlive the activity;
        // MessageDialog.dismissAll is then called.
        if (dialog != null && dialog.isShowing()) dialog.cancel();
        MessageDialog.dismissAll();
    }


    @Override
    public void onPause() {
        super.onPause();

        // The application flag is set on every pause and cleared on every resume.
        if (application != null)
            application.setMultiDivCloseHome();
    }


    @Override
    public void onResume() {
        super.onResume();

        if (application != null)
            application.clearMultiDivCloseHome();
    }


    /**
     * loadScaledBitmap : Load the image file scaled to the screen size, or the corrupted image if it can't be decoded
     */
    public final Bitmap loadScaledBitmap(String imageUrl) {
        // Decoding is bounded by the screen size in FIT mode, and the result is then scaled again
        // to the screen size.
        Bitmap bitmap = BitmapUtils.decodeFile(imageUrl, screenWidth, screenHeight, ScaleMode.FIT),
                original = bitmap;

        // A file that cannot be decoded falls back to the bundled corrupted drawable, so the item
        // still shows an image.
        if (bitmap != null) {
            bitmap = BitmapUtils.createScaledBitmap(original, screenWidth, screenHeight, ScaleMode.FIT);
            // The decoded intermediate bitmap is recycled to free its pixels once the scaled copy
            // exists.
            original.recycle();
        } else bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.corrupted);

        return bitmap;
    }
}

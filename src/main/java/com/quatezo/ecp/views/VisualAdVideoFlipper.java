/*
 * Shows a list of visual aid items as videos, one per page of a ViewFlipper, with swipe, tap and
 * button navigation, a seek bar that follows playback, description and feedback dialogs, and a
 * choice to open an item's web link or turn it into a QR image. onCreate reads the list, start
 * position, category and doctor context from the intent extras, sets the orientation from a
 * database flag, empties the QR image folder and starts LoadVisualAidTask. That task keeps the
 * items whose files exist in the private Visual_Aid folder and posts each VideoView to the UI
 * thread. currentIndex, firstIndex and lastIndex track the shown child and bound navigation, while
 * the shared handler and progressUpdater drive the seek bar and must be removed whenever playback
 * stops. onPause saves the playback position to the app preferences and onResume reads it back,
 * and onBackPressed writes the current item's code and feedback to the database.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.ceylonlabs.imageviewpopup.ImagePopup;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.QrCodeCallback;
import unnamed.AppLogger;
import unnamed.ConnectivityChecker;
import unnamed.QrCodeGenerator;
import unnamed.StringUtils;
import unnamed.AppState;
import unnamed.MessageDialog;
import unnamed.MessageType;
import androidx.appcompat.app.AlertDialog;

/**
 * The activity also hosts GestureHandler, SaveBarcodeTask and LoadVisualAidTask, which read and
 * write its public fields directly instead of receiving values through parameters.
 */
public class VisualAdVideoFlipper extends Activity {

    /**
     * Used by createVideoView to inflate one VideoView per item.
     */
    public LayoutInflater layoutInflater;

    /**
     * Holds one VideoView per shown item, and each child's tag is its VisualAidObject. Navigation,
     * the dialogs, the link options and onBackPressed all read the current child's tag, and the
     * playback code casts every child to VideoView.
     */
    public ViewFlipper videoFlipper;

    public RelativeLayout topBar;
    public TextView categoryText;
    public GestureDetector gestureDetector;
    public String categoryItemName = "";

    /**
     * Filled from the "isComingFromDr" extra. Only when it is true does onCreate show the feedback
     * button.
     */
    public boolean comingFromDr;
    /**
     * Both bar flags start false and are flipped together by a double tap, so they always hold the
     * same value.
     */
    public boolean topBarVisible;
    public boolean bottomBarVisible;
    /**
     * Blocks a second description or feedback dialog from opening while one is up. It is cleared
     * only by the close control of the open dialog, because both dialogs are not cancelable.
     */
    public boolean isDialogShowing;
    public LinearLayout bottomBar;
    /**
     * Together with the item code, the employee code and drCode, this selects the feedback row
     * that is read and written in showBFeedback.
     */
    public String selectedDate;
    /**
     * Row id from the "insertId" extra. onBackPressed casts it to int when it writes the feedback.
     */
    public long insertId;
    public ImageButton nextButton;
    public ImageButton previousButton;
    public ImageButton nextLastButton;
    public ImageButton previousFirstButton;
    /**
     * The last description or feedback dialog that was opened. onDestroy cancels it if it is still
     * showing.
     */
    public Dialog dialog;
    public ECPApplication app;
    /**
     * Comes from the "AllData" extra. Positions in this list are not flipper positions, because
     * the load task skips items whose file is missing or that fail the category filter.
     */
    public ArrayList<VisualAidObject> visualAidList;
    public ImageButton feedbackButton;

    //db adapter
    public DBAdapter dbAdapter;
    /**
     * Ends with a separator, so a file name from a VisualAidObject can be appended directly to
     * form a full path.
     */
    public String visualAidDir;

    /**
     * Index of the flipper child on screen. It starts as the "ClickedPosition" extra, which
     * defaults to -1, but LoadVisualAidTask resets it to 0 whenever the category name is not
     * blank.
     */
    public int currentIndex;
    /**
     * Size of visualAidList, not the number of flipper children. Most methods use itemCount > 0 as
     * their guard even when no child was added.
     */
    public int itemCount;
    /**
     * Index of the last child added by LoadVisualAidTask, which is the upper bound for next
     * navigation.
     */
    public int lastIndex;
    /**
     * Lower bound for previous navigation, which onCreate sets to 0.
     */
    public int firstIndex;
    public int drCode;
    /**
     * Text last saved from the feedback dialog, and empty if the dialog was never closed.
     * onBackPressed writes it.
     */
    public String feedback;
    /**
     * Folder under the private files directory that holds generated QR images. onCreate empties it
     * and SaveBarcodeTask creates it again when needed.
     */
    public File qrImagesDir;
    /**
     * Names of the files in the Visual_Aid folder, filled by LoadVisualAidTask. It stays null if
     * the folder is missing, and then no video is added.
     */
    public ArrayList<String> existingFiles;

    /**
     * Sets defaults for every field. onCreate then overwrites most of them from the intent extras.
     */
    public VisualAdVideoFlipper() {
        currentIndex = 0;
        itemCount = 0;
        lastIndex = 0;
        firstIndex = 0;
        topBarVisible = false;
        bottomBarVisible = false;
        gestureDetector = null;
        categoryItemName = "";
        // --- Feedback---
        comingFromDr = false;
        insertId = 0;
        drCode = 0;
        selectedDate = "";
        isDialogShowing = false;
        feedback = "";
        visualAidList = null;
        visualAidDir = "";
        existingFiles = null;
    }

    //----------start of swipe feature----------------
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        /**
         * Treats the gesture as a page swipe only when it is short and mostly horizontal. Example:
         * a move from x=500 to x=300 with a speed of 200 gives differenceX 200, which passes the
         * 100 threshold and runs swipeNext. A move of 400 on either axis hits the early return and
         * nothing happens.
         */
        @Override
        public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float x, float y) {
            boolean result = false;

            float motionEvent1X = motionEvent1.getX();
            float motionEvent1Y = motionEvent1.getY();
            float motionEvent2X = motionEvent2.getX();
            float motionEvent2Y = motionEvent2.getY();

            float differenceX = 0;
            float differenceY = 0;

            differenceX = Math.abs(motionEvent1X - motionEvent2X);
            differenceY = Math.abs(motionEvent1Y - motionEvent2Y);

            // A move longer than 350 pixels on either axis is reported as unhandled and causes no
            // page change.
            if (differenceX > 350 ||
                    differenceY > 350) {
                return result;
            }

            float velocityX = Math.abs(x);
            float velocityY = Math.abs(y);

            // Both a speed above 35 and a distance above 100 are needed. A slow drag of the same
            // length is ignored.
            if (velocityX > 35
                    && differenceX > 100) {
                if (motionEvent1X > motionEvent2X)// next <--------swiped from Right to Left
                {
                    swipeNext(VisualAdVideoFlipper.this);
                } else // previous
                {
                    swipePrevious(VisualAdVideoFlipper.this);
                }

                // Returning true tells the detector the fling was used.
                result = true;

            } else if (velocityY > 35
                    && differenceY > 5000) {
                if (motionEvent1Y > motionEvent2Y) {
                    // swiped from bottom to top
                    new MessageDialog(VisualAdVideoFlipper.this, VisualAdVideoFlipper.this.getString(R.string.action_not_support), MessageType.WARNING).show();
                } else
                    // swiped from top to bottom
                    new MessageDialog(VisualAdVideoFlipper.this, VisualAdVideoFlipper.this.getString(R.string.action_not_support), MessageType.WARNING).show();
            }

            return result;
        }

        /**
         * Toggles both bars at once, so they appear and disappear together.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {

            // The assignment stores the new flag and also passes it as the argument, so the field
            // and the view stay in step.
            setTopBarVisible(topBarVisible = !topBarVisible);
            setBottomBarVisible(bottomBarVisible = !bottomBarVisible);

            return true;
        }

        /**
         * Plays or pauses the current video. Pausing shows the refresh_record drawable over the
         * video and stops the seek bar loop. Playing clears that drawable so the frames can be
         * seen and starts the 100 ms update loop again.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            if (videoFlipper != null && itemCount > 0) {
                VideoView videoView = (VideoView) videoFlipper.getCurrentView();
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    videoView.setBackgroundResource(R.drawable.refresh_record);
                    handler.removeCallbacks(progressUpdater);
                } else if (videoView != null) {
                    videoView.setBackgroundResource(0);
                    videoView.start();
                    handler.postDelayed(progressUpdater, 100);
                }
            }
            return true;
        }
    }

    /**
     * Static bridge that lets GestureHandler call showNextItem on the given activity.
     */
    public static void swipeNext(VisualAdVideoFlipper visualAdVideoFlipper) {
        visualAdVideoFlipper.showNextItem();
    }

    /**
     * Static bridge that lets GestureHandler call showPreviousItem on the given activity.
     */
    public static void swipePrevious(VisualAdVideoFlipper visualAdVideoFlipper) {
        visualAdVideoFlipper.showPreviousItem();
    }

    /**
     * Uses INVISIBLE rather than GONE. showPreviousItem and the jump methods test for INVISIBLE to
     * decide whether to show the opposite buttons again, so GONE would leave those buttons hidden.
     */
    public final void setNextVisible(boolean value) {

        if (value)
            nextButton.setVisibility(View.VISIBLE);
        else
            nextButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Hidden as INVISIBLE together with the next button whenever the last child is reached.
     */
    public final void setNextLastVisible(boolean value) {

        if (value)
            nextLastButton.setVisibility(View.VISIBLE);
        else
            nextLastButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses INVISIBLE for the same reason as setNextVisible, because showNextItem and shoBNextLast
     * compare against it.
     */
    public final void setPreviousVisible(boolean value) {

        if (value)
            previousButton.setVisibility(View.VISIBLE);
        else
            previousButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes a View so it can serve as a click handler, and runs the same path as the back key.
     */
    public void endB(View view) {
        onBackPressed();
    }


    /**
     * Hidden together with the previous button whenever the first child is on screen.
     */
    public final void setPreviousFirstVisible(boolean value) {

        if (value)
            previousFirstButton.setVisibility(View.VISIBLE);
        else
            previousFirstButton.setVisibility(View.INVISIBLE);
    }

    //------------------------ Top & Bottom Bar ---------------------------------------
    public final void setTopBarVisible(boolean value) {

        // bringToFront moves the bar to the end of its parent's drawing order so it is drawn over
        // its siblings. GONE also removes it from the layout.
        if (value) {
            topBar.setVisibility(View.VISIBLE);
            topBar.bringToFront();
        } else {
            topBar.setVisibility(View.GONE);
        }
    }

    /**
     * Click-handler form of the back action.
     */
    public void goBBack(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The code is taken from the flipper child that is showing. Without a child, currentIndex
        // is used as a position in visualAidList and must be inside the list bounds, or get() throws.
        super.onBackPressed();

        // feedback
        if (visualAidList != null) {
            View currentView = videoFlipper.getCurrentView();
            int code = currentView != null ? ((VisualAidObject) currentView.getTag()).getCode() : visualAidList.get(currentIndex).getCode();
            // Timestamp format passed to the feedback update.
            String dateTime = AppLogger.getFormattedDate("yyyy-MM-dd HH:mm:ss");
            // The adapter is opened only for this write and closed right after, as in every other
            // database use in this class.
            dbAdapter.open();
            // insertId is cast from long to int. feedback is the text last saved in the feedback
            // dialog, or empty if the dialog was never closed.
            dbAdapter.updateVisualAdDrFeeedbackData((int) insertId, code, dateTime, feedback);
            dbAdapter.close();
        }
        this.finish();
    }

    /**
     * The steps run in order: orientation from the database, paths and gesture detector, intent
     * extras, views and touch handling, QR folder cleanup, initial button and bar state, and last
     * the background load that fills the flipper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_aid_video);

        app = (ECPApplication) getApplicationContext();
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // The label's short name selects the orientation. "L" in any case gives landscape and any
        // other value gives portrait.
        String appOrientview = dbAdapter.CheckFlagLabelMasterShortName(AppState.ORIENTATION_LABEL);
        //-- set the orientation
        dbAdapter.close();

        if (appOrientview.equalsIgnoreCase("L"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must be set before the load task runs, because createVideoView inflates with it.
        layoutInflater = LayoutInflater.from(this);

        visualAidDir = getFilesDir().getAbsolutePath() + File.separator + "Visual_Aid" + File.separator;

        gestureDetector = new GestureDetector(this, new GestureHandler());

        //get bundle values

        Bundle bundle = getIntent().getExtras();
        // Without extras, the defaults from the constructor stay in place and visualAidList
        // remains null.
        if (bundle != null) {
            // The -1 default lasts only when the category name is blank, because otherwise
            // onPostExecute resets this to 0.
            this.currentIndex = bundle.getInt("ClickedPosition", -1);
            categoryItemName = bundle.getString("CategoryItemName");
            comingFromDr = bundle.getBoolean("isComingFromDr", false);
            insertId = bundle.getLong("insertId", 0L);
            drCode = bundle.getInt("intDrCode");
            selectedDate = bundle.getString("SelectedDate");
            // Unchecked cast of the serialized list passed by the caller.
            this.visualAidList = (ArrayList<VisualAidObject>) bundle.getSerializable("AllData");
        }


        AppLogger.log(Log.WARN, "VisualAdVideoFlipper isComingFromDr", "--->" + comingFromDr);
        AppLogger.log(Log.WARN, "VisualAdVideoFlipper intDrCode", "--->" + drCode);
        AppLogger.log(Log.WARN, "VisualAdVideoFlipper selectedDate", "--->" + selectedDate);

        // Counts every item, including the ones the load task later skips, so itemCount can exceed
        // the number of children.
        if (visualAidList != null)
            this.itemCount = visualAidList.size();


        topBar = (RelativeLayout) findViewById(R.id.topBBar);
        categoryText = (TextView) findViewById(R.id.txtCategoryItem);
        videoFlipper = (ViewFlipper) findViewById(R.id.flipper);
        // Clears any children from the layout so that the flipper holds only the views the load
        // task adds.
        videoFlipper.removeAllViews();
        // Every touch goes to the gesture detector, and returning true keeps the down, move and up
        // events coming to this listener. Fling and tap detection need that full sequence.
        videoFlipper.setOnTouchListener((v, arg1) -> {
            gestureDetector.onTouchEvent(arg1);
            return true;
        });

        bottomBar = (LinearLayout) findViewById(R.id.bottomBBar);
        nextButton = (ImageButton) findViewById(R.id.next_);
        previousButton = (ImageButton) findViewById(R.id.previous_);
        nextLastButton = (ImageButton) findViewById(R.id.next_last);
        previousFirstButton = (ImageButton) findViewById(R.id.previous_first);
        feedbackButton = (ImageButton) findViewById(R.id.btnFeedbak);
        // The field is declared further down, near the progress code that uses it.
        progressSeekBar = (SeekBar) findViewById(R.id.currentProgressv);

        //select images
        ImageViewPagerActivitySelectImages.visitedIds.clear();

        //delete old files in ECP_QR_images
        String privateImageFolderPath = getFilesDir().getAbsolutePath();
        // Private folder for QR images made from web links.
        qrImagesDir = new File(privateImageFolderPath + "/" + "ECP_QR_images");
        // Removes the folder and everything in it, except any file or folder named Ecp.apk or
        // Visual_Aid, which deleteRecursively keeps.
        if (qrImagesDir.exists()) {
            deleteRecursively(qrImagesDir);
        }

        // Both bars start hidden, and a double tap shows them.
        setTopBarVisible(false);
        setBottomBarVisible(false);

        //Feedback
        if (comingFromDr)
            setFeedbackVisible(true);
        else
            setFeedbackVisible(false);

        // With one item there is nowhere to go forward, so both next buttons are hidden from the
        // start.
        if (visualAidList.size() == 1) {
            setNextVisible(false);
            setNextLastVisible(false);
        }

        // Previous navigation always stops at child 0.
        this.firstIndex = 0;

        // A newly constructed AsyncTask is in the PENDING state, so the first case runs and starts
        // the load.
        loadTask = new LoadVisualAidTask(VisualAdVideoFlipper.this);

        switch (loadTask.getStatus()) {
            case PENDING: {
                // My AsyncTask has not started yet
                loadTask.execute();
            } break;
            case FINISHED: {
                loadTask = new LoadVisualAidTask(VisualAdVideoFlipper.this);
                loadTask.execute();
            } break;
            case RUNNING: {
                // My AsyncTask is currently doing work in doInBackground()
                loadTask.cancel(true);
                loadTask.execute();
            } break;
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // This runs for every view inflated by this activity, including video views added after
        // setContentView. The orientation requested in onCreate is left as it is.
        return super.onCreateView(parent, name, context, attrs);
    }

    //start of progressbar------------------------------
    public Handler handler = new Handler();
    /**
     * Every 100 ms, copies the playback position in milliseconds of the shown video into the seek
     * bar and schedules itself again. Callers remove any pending run before posting, so only one
     * loop runs at a time. Because the next run is scheduled inside the try, any exception, such
     * as having no current child, ends the loop.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {

            if (videoFlipper != null && itemCount > 0) {
                VideoView videoView = (VideoView) videoFlipper.getCurrentView();
                try {
                    int position = videoView.getCurrentPosition();
                    progressSeekBar.setProgress(position);
                    handler.postDelayed(this, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Its max is set to the video's duration in milliseconds in onPrepared, so progress and
     * position use the same unit.
     */
    public SeekBar progressSeekBar;


    /**
     * Runs when a video is prepared, but it sets up the seek bar for the child on screen at that
     * moment, reading the max from that child's duration. The seek listener it installs is bound
     * to that VideoView.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {

            if (videoFlipper != null && itemCount > 0) {
                final VideoView videoView = (VideoView) videoFlipper.getCurrentView();
                if (videoView != null) {
                    progressSeekBar.setMax(videoView.getDuration());
                    progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        // Remembers the last value reported, including values set by
                        // progressUpdater, so onStopTrackingTouch gets the position where the user
                        // let go.
                        int progress = 0;

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            this.progress = progress;
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                            // remove message Handler from updating progress bar
                            handler.removeCallbacks(progressUpdater);
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                            handler.removeCallbacks(progressUpdater);
                            // A drop at 0, or at or past the end, is ignored and the video stays
                            // stopped. Example: with a duration of 60000, letting go at 30000
                            // seeks to 30 seconds and plays, while letting go at 60000 does
                            // nothing.
                            if (progress > 0 && progress < videoView.getDuration()) {
                                // Clears the drawable so the video frames are visible after the
                                // seek.
                                videoView.setBackground(null);
                                videoView.seekTo(progress);
                                videoView.start();
                                //Update Progress Bar
                                handler.postDelayed(progressUpdater, 100);
                            }
                        }
                    });

                }
            }
        }
    };

    /**
     * When a video ends, resets its player and loads the same file again from the tag's file name.
     * It also sets the seek bar to 0 and shows the refresh drawable, so the next single tap plays
     * from the start.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            if (videoFlipper != null && itemCount > 0) {
                final VideoView videoView = (VideoView) videoFlipper.getCurrentView();
                if (videoView != null) {

                    mp.reset();
                    progressSeekBar.setProgress(0);
                    VisualAidObject visualAidObj = (VisualAidObject) videoView.getTag();
                    String videoFileName = visualAidObj.getFileName();
                    videoView.setVideoPath(visualAidDir + videoFileName);
                    videoView.setBackgroundResource(R.drawable.refresh_record);
                    videoView.pause();
                }
            }
        }
    };
    //end of progressbar------------------------------


    public static class SaveBarcodeTask extends AsyncTask<Bitmap, Void, String> {
        /**
         * Weak reference, so the task does not keep the activity alive. Each step calls get() to
         * reach the activity.
         */
        public WeakReference<VisualAdVideoFlipper> flipperRef;
        public ProgressDialog progressDialog;
        public SaveBarcodeTask(VisualAdVideoFlipper visualAdVideoFlipper){
            flipperRef = new WeakReference<>(visualAdVideoFlipper);
        }
        /**
         * Shows a wait dialog that cannot be cancelled on the UI thread while the image is
         * written.
         */
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(flipperRef.get());
            progressDialog.setMessage(flipperRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        /**
         * Writes the first bitmap as a JPEG at quality 90 into qrImagesDir, creating the folder if
         * it is missing. On a write error the trace is printed and the path is still returned.
         */
        @Override
        public String doInBackground(Bitmap... bitmaps) {
            if (!flipperRef.get().qrImagesDir.exists()) {
                flipperRef.get().qrImagesDir.mkdirs();
            }
            // A timestamp in milliseconds keeps each name unique, in the form
            // Image-barcode_<millis>.jpg.
            String fName = "Image-barcode_" + System.currentTimeMillis() + ".jpg";
            File imagePath = new File(flipperRef.get().qrImagesDir, fName);
            // Removes any file that already has that name before writing.
            if (imagePath.exists()) {
                imagePath.delete();
            }
            try {
                FileOutputStream fout = new FileOutputStream(imagePath);
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 90, fout);
                fout.flush();
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imagePath.getPath();
        }

        /**
         * Runs on the UI thread. It dismisses the wait dialog and shows the saved image in a
         * popup.
         */
        @Override
        public void onPostExecute(String imageFilePath) {

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            StringUtils.concat("", imageFilePath);
            showPopupFor(flipperRef.get(), new File(imageFilePath));
        }
    }

    /**
     * Static bridge that lets SaveBarcodeTask open the popup through the activity.
     */
    public static void showPopupFor(VisualAdVideoFlipper visualAdVideoFlipper, File imagefile) {
        visualAdVideoFlipper.showImagePopup(imagefile);
    }

    /**
     * Kept as a field so onCreate can check its status before starting it.
     */
    public LoadVisualAidTask loadTask;

    public static class LoadVisualAidTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak reference, so the task does not keep the activity alive.
         */
        public WeakReference<VisualAdVideoFlipper> flipperRef;
        public ProgressDialog progressDialog;

        public LoadVisualAidTask(VisualAdVideoFlipper visualAdVideoFlipper) {
            flipperRef = new WeakReference<>(visualAdVideoFlipper);
        }

        /**
         * Shows a wait dialog that cannot be cancelled until the flipper has been filled.
         */
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(flipperRef.get());
            progressDialog.setMessage(flipperRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Builds the flipper children. With a category of "All", any item with a non-blank file
         * name that exists on disk is added. Otherwise only items whose display type is "MD" are
         * added. Example: for "All" with items a (present), b (missing) and c (present), the
         * children are 0=a and 1=c, and lastIndex is 1.
         */
        @Override
        public Void doInBackground(Void... voids) {
            String voFolderPath = flipperRef.get().getFilesDir() + File.separator + "Visual_Aid";
            // existingFiles is set only when the folder exists. Otherwise it stays null and both
            // branches add nothing.
            if (ConnectivityChecker.folderExists(voFolderPath)) {
                flipperRef.get().existingFiles = ConnectivityChecker.listFileNames(voFolderPath);
            }

            VisualAdVideoFlipper visualAdVideoFlipper = flipperRef.get();

            if (visualAdVideoFlipper.itemCount > 0) {
                // Starts at -1 and goes up once for each child added, so it always holds the index
                // of the latest child.
                int index = -1;
                for (int i = 0; i < visualAdVideoFlipper.itemCount; i++) {
                    VisualAidObject visualAidObj = visualAdVideoFlipper.visualAidList.get(i);

                    String videoFileName = visualAidObj.getFileName();
                    String dispType = visualAidObj.getDispType();

                    if (!(visualAdVideoFlipper.categoryItemName.equalsIgnoreCase("All")) && videoFileName.trim().length() > 0 && dispType.equalsIgnoreCase("MD")) {
                        if (visualAdVideoFlipper.existingFiles != null && visualAdVideoFlipper.existingFiles.contains(videoFileName)) {
                            final String videoFilePath = visualAdVideoFlipper.visualAidDir + videoFileName;
                            // Views have to be created and added on the UI thread, so each one is
                            // posted there. The posts run in order on the main thread, ahead of
                            // onPostExecute.
                            visualAdVideoFlipper.runOnUiThread(() -> {
                                visualAdVideoFlipper.addVideoView(videoFilePath, visualAidObj);
                            });
                            index++;
                            // Both branches leave lastIndex equal to the number of added children
                            // minus 1.
                            visualAdVideoFlipper.lastIndex = index;
                        }
                    } else if ((visualAdVideoFlipper.categoryItemName.equalsIgnoreCase("All")) && videoFileName.trim().length() > 0) {
                        if (visualAdVideoFlipper.existingFiles != null && visualAdVideoFlipper.existingFiles.contains(videoFileName)) {
                            // Set before index is increased, so it gets the same value as the
                            // other branch.
                            visualAdVideoFlipper.lastIndex = index + 1;
                            final String videoFilePath = visualAdVideoFlipper.visualAidDir + videoFileName;
                            visualAdVideoFlipper.runOnUiThread(() -> {
                                visualAdVideoFlipper.addVideoViewToFlipper(videoFilePath, visualAidObj);
                            });
                            index++;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Both branches show child 0. With a blank category name, neither branch runs and
         * currentIndex keeps the value from the intent.
         */
        @Override
        public void onPostExecute(Void aVoid) {

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            VisualAdVideoFlipper visualAdVideoFlipper = flipperRef.get();
            if (visualAdVideoFlipper.categoryItemName.trim().length() > 0 &&
                    !visualAdVideoFlipper.categoryItemName.equalsIgnoreCase("All")) {
                visualAdVideoFlipper.currentIndex = 0;
                visualAdVideoFlipper.videoFlipper.setDisplayedChild(visualAdVideoFlipper.currentIndex);
            } else if (visualAdVideoFlipper.categoryItemName.trim().length() > 0 &&
                    visualAdVideoFlipper.categoryItemName.equalsIgnoreCase("All")) {
                visualAdVideoFlipper.currentIndex = 0;
                visualAdVideoFlipper.videoFlipper.setDisplayedChild(visualAdVideoFlipper.currentIndex);
            }

            // The view starts at the first child, so there is nothing before it to go back to.
            visualAdVideoFlipper.setPreviousVisible(false);
            visualAdVideoFlipper.setPreviousFirstVisible(false);

            // This requires at least one child. With no video added, getCurrentView() gives null
            // and the rest is skipped.
            if (visualAdVideoFlipper.videoFlipper.getCurrentView() == null)
                return;
            // Takes the name shown in the top bar from the current child's item.
            VisualAidObject visualAidObjLast = (VisualAidObject) visualAdVideoFlipper.videoFlipper.getCurrentView().getTag();
            visualAdVideoFlipper.setCategoryName(visualAidObjLast.getVatName());

            visualAdVideoFlipper.rememberSelection(visualAidObjLast.getCode());
        }
    }

    /**
     * Clears isPaused so that a later onResume does not seek to a stale position. It also stops a
     * playing video, cancels an open dialog and dismisses any active MessageDialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences.Editor editor = app.openPrefsEditor();
        if (editor != null) {
            editor.putBoolean("isPaused", false);
            editor.apply();
        }

        if (videoFlipper != null && itemCount > 0) {
            VideoView videoView = (VideoView) videoFlipper.getCurrentView();
            if (videoView != null && videoView.isPlaying())
                videoView.stopPlayback();
        }
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
        MessageDialog.dismissActive();
    }

    /**
     * Stops the update loop, pauses the current video and saves its position with isPaused true in
     * the app preferences. onResume uses these, so it resumes playback even if the video was
     * paused or never started.
     */
    @Override
    public void onPause() {
        handler.removeCallbacks(progressUpdater);
        if (videoFlipper != null && itemCount > 0) {
            VideoView videoView = (VideoView) videoFlipper.getCurrentView();
            if (videoView != null) {
                int mCurrentPosition = videoView.getCurrentPosition();
                videoView.pause();
                SharedPreferences.Editor editor = app.openPrefsEditor();
                if (editor != null) {
                    editor.putInt("VideoCurPosition", mCurrentPosition);
                    editor.putBoolean("isPaused", true);
                    editor.apply();
                }
            }
        }
        if (app != null)
            app.setMultiDivCloseHome();
        super.onPause();
    }

    /**
     * When isPaused was saved, seeks to the saved position, clears the drawable and starts
     * playback with the progress loop. Right after onCreate the flipper may still have no
     * children, and getCurrentView() then returns null, so this is skipped.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (videoFlipper != null && itemCount > 0) {
            VideoView videoView = (VideoView) videoFlipper.getCurrentView();
            if (videoView != null) {
                boolean pauseFlag = false;
                int videoCurPosition = 0;

                SharedPreferences prefs = app.getPrefs();
                if (prefs != null) {
                    pauseFlag = prefs.getBoolean("isPaused", false);
                    videoCurPosition = prefs.getInt("VideoCurPosition", 0);
                }
                if (pauseFlag) {
                    videoView.setBackgroundResource(0);
                    videoView.seekTo(videoCurPosition);
                    videoView.start();
                    handler.postDelayed(progressUpdater, 100);
                }
            }
        }
        if (app != null)
            app.clearMultiDivCloseHome();
    }

    /**
     * Opens a dialog only when the current item's trimmed web link is not empty. It offers to open
     * the link in a browser or to generate a QR image of it.
     */
    public void openBLink(View v) {

        if (itemCount > 0) {

            String webLink = ((VisualAidObject) videoFlipper.getCurrentView().getTag()).getWebLink().trim();
            String[] arr_option = {getString(R.string.open_in_browser), getString(R.string.gen_barcode)};

            if (webLink.length() > 0) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                String title = getString(R.string.sel_option);
                // single choice list with the first option checked
                alertDialog.setTitle(title);
                // The first option starts checked and no item listener is set. The choice is read
                // when OK is pressed, through getCheckedItemPosition.
                alertDialog.setSingleChoiceItems(arr_option, 0, null);
                alertDialog.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    // The list view is still reachable after dismiss, so the checked position can
                    // be read here.
                    int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    AppLogger.log(Log.WARN, "selectedPosition", "--->" + selectedPosition);

                    //check link
                    String webLink1 = ((VisualAidObject) videoFlipper.getCurrentView().getTag()).getWebLink();

                    if (!webLink1.startsWith("http://") && !webLink1.startsWith("https://"))
                        webLink1 = "http://" + webLink1;

                    if (selectedPosition == 0) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink1)));
                    } else {
                        QrCodeGenerator.Builder qrCodeDializer = new QrCodeGenerator.Builder();
                        // set the data to encode
                        qrCodeDializer.setData(webLink1);
                        // set the size of the QR image
                        qrCodeDializer.setSize(1000);
                        // set the margin around the barcode
                        qrCodeDializer.setMargin(10);
                        // set the scale factor of the image
                        qrCodeDializer.setScale(1f);
                        // set the callback listener
                        qrCodeDializer.setCallback(new QrCodeCallback(this));
                        qrCodeDializer.build();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Shows the current item's name and description in a custom dialog that is not cancelable. The
     * isDialogShowing check keeps a second dialog from stacking on top.
     */
    public void shoBDescription(View view) {

        if (itemCount > 0) {
            VisualAidObject visualAidObj = (VisualAidObject) videoFlipper.getCurrentView().getTag();
            String description = visualAidObj.getDescription();
            String name = visualAidObj.getVatName();
            if (isDialogShowing == false) {
                isDialogShowing = true;
                dialog = new Dialog(this, R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_visual_show_desc);

                dialog.setCancelable(false);
                // Sets the enter and exit animation. requireNonNull throws if the dialog has no
                // window.
                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;


                TextView txtImgName = (TextView) dialog.findViewById(R.id.txtImgName);
                txtImgName.setText(name.trim());
                TextView desc = (TextView) dialog.findViewById(R.id.dialog_desc);
                desc.setText(description.trim());
                ImageView img_close = (ImageView) dialog.findViewById(R.id.img_dialog_dismiss);
                img_close.setOnClickListener(view1 -> {
                    isDialogShowing = false;
                    dialog.cancel();
                });

                dialog.show();
            }
        }
    }

    // feedback
    public void showBFeedback(View view) {

        // Prefills the dialog with the feedback stored for this date, item, employee and doctor.
        // When closed, it saves the text and keeps it in feedback for onBackPressed.
        if (itemCount > 0) {
            VisualAidObject visualAidObj = (VisualAidObject) videoFlipper.getCurrentView().getTag();
            String name = visualAidObj.getVatName();
            if (isDialogShowing == false) {
                isDialogShowing = true;
                dialog = new Dialog(this, R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_visual_dr_feedback);
                dialog.setCancelable(false);
                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;


                TextView txtImgName = (TextView) dialog.findViewById(R.id.txtImgName);
                txtImgName.setText(name.trim());
                final EditText desc = (EditText) dialog.findViewById(R.id.dialog_feedback);
                Button img_close = (Button) dialog.findViewById(R.id.dialog_dismiss);

                //get feedback from database
                dbAdapter.open();
                int empCode = dbAdapter.getFkEmpGlCode();
                String feedback1 = dbAdapter.getVisualAidFeedBack(selectedDate, visualAidObj.getCode(), empCode, drCode);
                dbAdapter.close();
                desc.setText(feedback1);
                img_close.setOnClickListener(view1 -> {
                    isDialogShowing = false;

                    // Kept in the field so that onBackPressed writes the same text.
                    feedback = StringUtils.getText(desc);

                    String feedbackNew = StringUtils.getText(desc);

                    dbAdapter.open();
                    // No row and a blank text writes nothing. No row and some text inserts a row,
                    // passing true. An existing row is updated, passing false, even with blank
                    // text. Example: closing with "" the first time leaves the database as it was,
                    // while closing with "" after a row exists stores the empty text.
                    int count = dbAdapter.getVisualAidFeedBackCount(selectedDate, visualAidObj.getCode(), empCode, drCode);
                    if (count == 0) {
                        if (feedbackNew.trim().length() > 0)
                            dbAdapter.insertUpdateVisualAidFeedback(selectedDate, visualAidObj.getCode(), empCode, drCode, feedbackNew, true);
                    } else
                        dbAdapter.insertUpdateVisualAidFeedback(selectedDate, visualAidObj.getCode(), empCode, drCode, feedbackNew, false);
                    dbAdapter.close();

                    dialog.cancel();
                });

                dialog.show();
            }
        }
    }

    /**
     * GONE removes the button from the layout, and bringToFront draws it above its siblings when
     * it is shown.
     */
    public final void setFeedbackVisible(boolean value) {

        if (value) {
            feedbackButton.setVisibility(View.VISIBLE);
            feedbackButton.bringToFront();
        } else {
            feedbackButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the top bar: on top when shown, and out of the layout when hidden.
     */
    public final void setBottomBarVisible(boolean value) {

        if (value) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.bringToFront();
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Click-handler form of showNextItem.
     */
    public void shoBNext(View view) {
        showNextItem();
    }

    /**
     * Jumps straight to lastIndex with the same slide animations as a next step. It hides both
     * next buttons and shows the previous buttons again if they were hidden. The tag read at the
     * end needs at least one child.
     */
    public void shoBNextLast(View view) {
        currentIndex = lastIndex;
        videoFlipper.setInAnimation(this, R.anim.slide_in_right);
        videoFlipper.setOutAnimation(this, R.anim.slide_out_left);
        videoFlipper.setDisplayedChild(currentIndex);
        setNextVisible(false);
        setNextLastVisible(false);
        if (previousButton.getVisibility() == View.INVISIBLE) {
            setPreviousVisible(true);
            setPreviousFirstVisible(true);
        }
        VisualAidObject visualAidObj = (VisualAidObject) videoFlipper.getCurrentView().getTag();
        setCategoryName(visualAidObj.getVatName());
        rememberSelection(visualAidObj.getCode());
    }

    /**
     * Click-handler form of showPreviousItem.
     */
    public void showBPrevious(View view) {

        showPreviousItem();
    }

    /**
     * Jumps straight to firstIndex with the same slide animations as a previous step. It is the
     * mirror of shoBNextLast.
     */
    public void showBPreviousFirst(View view) {
        currentIndex = firstIndex;
        videoFlipper.setInAnimation(this, R.anim.slide_in_left);
        videoFlipper.setOutAnimation(this, R.anim.slide_out_right);
        videoFlipper.setDisplayedChild(currentIndex);
        setPreviousVisible(false);
        setPreviousFirstVisible(false);
        if (nextButton.getVisibility() == View.INVISIBLE) {
            setNextVisible(true);
            setNextLastVisible(true);
        }
        VisualAidObject visualAidObj = (VisualAidObject) videoFlipper.getCurrentView().getTag();
        setCategoryName(visualAidObj.getVatName());
        rememberSelection(visualAidObj.getCode());
    }

    /**
     * Used by the load task for the "All" category. It builds and adds the view the same way
     * addVideoView does.
     */
    public void addVideoViewToFlipper(String videoFilePath, VisualAidObject visualAidObj) {
        VideoView videoView = createVideoView(videoFilePath);
        if (videoView != null) {
            videoView.setTag(visualAidObj);
            videoFlipper.addView(videoView);
        }
    }

    /**
     * Deletes depth first, so each folder's children go before the folder itself. A kept child,
     * such as a Visual_Aid folder, leaves its parent non-empty, so the parent's delete fails and
     * only the failure is logged.
     */
    public final void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // listFiles() returns null on an I/O error; the loop is then skipped.
            File[] fArrays = fileOrDirectory.listFiles();
            if (fArrays != null)
            for (File child : fArrays) {
                deleteRecursively(child);
            }
        }
        if (fileOrDirectory.exists()) {
            String filePath = "";
            filePath += fileOrDirectory.getName();
            // Names are compared without regard to case. A file or folder called Ecp.apk or
            // Visual_Aid is never deleted.
            if (!filePath.equalsIgnoreCase("Ecp.apk") && !fileOrDirectory.getName().equalsIgnoreCase("Visual_Aid")) {
                if (fileOrDirectory.delete()) {
                    AppLogger.log(Log.WARN, "delete dir", "delete dir");
                } else {
                    AppLogger.log(Log.WARN, "not delete dir", "not delete dir");
                }
            }
        }
    }

    //---------------remember the visual aid product visit-----------------------
    public final void rememberSelection(int productIndex) {

        // Records each item code at most once, and only while VisualAdActivity.productSelected is
        // set. The parameter receives the item's code, and onCreate clears the shared list.
        if (VisualAdActivity.productSelected) {
            if (!ImageViewPagerActivitySelectImages.visitedIds.contains(productIndex))
                ImageViewPagerActivitySelectImages.visitedIds.add(productIndex);
        }
    }

    /**
     * Shows the image in a full-screen popup with a black background and no close icon. A click on
     * the image closes it.
     */
    public final void showImagePopup(File imageFile) {
        ImagePopup imagePopup = new ImagePopup(VisualAdVideoFlipper.this);
        imagePopup.setWindowHeight(800);
        imagePopup.setWindowWidth(800);
        imagePopup.setBackgroundColor(Color.BLACK);
        imagePopup.setFullScreen(true);
        imagePopup.setHideCloseIcon(true);
        imagePopup.setImageOnClickClose(true);
        imagePopup.initiatePopupWithPicasso(imageFile);
        imagePopup.viewPopup();
    }

    /**
     * Used by the load task for a named category. It tags the view with its item so that later
     * code can read the item from the shown child.
     */
    public void addVideoView(String videoFilePath, VisualAidObject visualAidObj) {
        VideoView videoView = createVideoView(videoFilePath);
        if (videoView != null) {
            videoView.setTag(visualAidObj);
            videoFlipper.addView(videoView);
        }
    }

    /**
     * Inflates with a null parent, so the flipper's addView gives the view default layout
     * parameters. Each video starts paused behind the refresh drawable until a tap plays it, and
     * it shares the prepared and completion listeners with every other video.
     */
    public final VideoView createVideoView(String videoFilePath) {
        StringUtils.concat("", videoFilePath);
        VideoView videoView = (VideoView) layoutInflater.inflate(R.layout.activity_only_videoview, null);
        if (videoView != null) {
            videoView.setBackgroundResource(R.drawable.refresh_record);
            videoView.setVideoPath(videoFilePath);
            videoView.setOnPreparedListener(preparedListener);
            videoView.setOnCompletionListener(completionListener);
            videoView.pause();
        }
        return videoView;
    }

    /**
     * Steps back one child when currentIndex is above firstIndex, and hides both previous buttons
     * on reaching it. It shows the next buttons again if they were hidden, even when no step was
     * taken. Example: from 2 to 1 the buttons stay, and from 1 to 0 the previous buttons hide.
     */
    public final void showPreviousItem() {

        if (itemCount > 0) {

            if (currentIndex > firstIndex) {
                currentIndex -= 1;
                videoFlipper.setInAnimation(this, R.anim.slide_in_left);
                videoFlipper.setOutAnimation(this, R.anim.slide_out_right);
                // The index check stops the step at firstIndex, so showPrevious never wraps to the
                // last child and currentIndex stays in step with the shown child.
                videoFlipper.showPrevious();
                if (currentIndex == firstIndex) {
                    setPreviousVisible(false);
                    setPreviousFirstVisible(false);
                }
            }
            if (nextButton.getVisibility() == View.INVISIBLE) {
                setNextVisible(true);
                setNextLastVisible(true);
            }

            VisualAidObject visualAidObj = (VisualAidObject) videoFlipper.getCurrentView().getTag();
            setCategoryName(visualAidObj.getVatName());
            rememberSelection(visualAidObj.getCode());
        }
    }

    /**
     * The parameter hides the field of the same name, so only the label changes and the
     * categoryItemName field stays as it was.
     */
    public final void setCategoryName(String categoryItemName) {
        categoryText.setText(categoryItemName.trim());
    }

    /**
     * Mirror of showPreviousItem, bounded by lastIndex. Example: with lastIndex 3, stepping from 2
     * to 3 hides both next buttons, and calling it again at 3 only refreshes the label and the
     * visited record.
     */
    public final void showNextItem() {

        if (itemCount > 0) {

            if (currentIndex < lastIndex) {
                currentIndex += 1;
                videoFlipper.setInAnimation(this, R.anim.slide_in_right);
                videoFlipper.setOutAnimation(this, R.anim.slide_out_left);
                // The index check stops the step at lastIndex, so showNext never wraps around to
                // child 0.
                videoFlipper.showNext();
                if (currentIndex == lastIndex) {
                    setNextVisible(false);
                    setNextLastVisible(false);
                }
            }
            if (previousButton.getVisibility() == View.INVISIBLE) {
                setPreviousVisible(true);
                setPreviousFirstVisible(true);
            }

            VisualAidObject visualAidObj = (VisualAidObject) videoFlipper.getCurrentView().getTag();
            setCategoryName(visualAidObj.getVatName());
            rememberSelection(visualAidObj.getCode());
        }
    }


}

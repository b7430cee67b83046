/*
 * Shows a set of visual aid images as a swipeable, full-screen sequence inside an Android
 * Activity. onCreate reads the item list, the clicked position, the category name, the feedback
 * flag and insertId from the intent extras, wires the views and starts ImageLoadTask. The task
 * lists the Visual_Aid folder in the app's files directory, decodes each matching image to screen
 * size, and adds one ImageView per item to the ViewFlipper, tagged with its VisualAidObject.
 * onPostExecute then picks the starting child and sets the buttons and title. Buttons and fling
 * gestures move currentIndex and the flipper together between firstIndex and lastIndex, and
 * feedback typed in a dialog is saved to the database on back press.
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

import unnamed.ScaleMode;
import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.BitmapUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;

/**
 * The flipper and the index fields are kept in step by hand: every navigation path moves
 * currentIndex by the same amount as the flipper call it makes, so any new path must update both.
 * The public fields are read and written both from ImageLoadTask's background thread and from the
 * UI thread.
 */
public class VisualAdImageFlipper extends Activity {

	public LayoutInflater inflater;

	// Header
	public RelativeLayout topBar;
	public TextView categoryTitle;
	public ViewFlipper flipper;

	// Footer
	public LinearLayout bottomBar;
	public ImageButton nextButton;
	public ImageButton previousButton;
	public ImageButton nextLastButton;
	public ImageButton previousFirstButton;
	public ImageButton feedbackButton;

	public DBAdapter dbAdapter;

	public ECPApplication app;

	public GestureDetector gestureDetector = null;

	public String categoryItemName = "";

	public boolean comingFromDr = false;
	public boolean topBarVisible = false;
	/**
	 * Guards the description and feedback dialogs so only one is open at a time; it is set when a
	 * dialog is built and cleared only by that dialog's own close control.
	 */
	public boolean dialogShowing = false;
	public boolean bottomBarVisible = false;

	/**
	 * Row id taken from the extras; onBackPressed narrows it to int for the feedback update.
	 */
	public long insertId = 0;

	public Dialog dialog;

	/**
	 * Its size sets itemCount, but only items whose image file is found get a view, so flipper
	 * child positions can differ from list positions.
	 */
	public ArrayList<VisualAidObject> allData = null;

	/**
	 * Ends with a separator so a file name can be appended directly.
	 */
	public String visualAidDir = "";

	public int screenWidth = 0;
	public int screenHeight = 0;
	public int clickedPosition = 0;
	/**
	 * Mirrors the position of the flipper's displayed child.
	 */
	public int currentIndex = 0;
	public int itemCount = 0;
	/**
	 * Position of the last added view, set by ImageLoadTask; stays 0 when no image is added.
	 */
	public int lastIndex = 0;
	/**
	 * Only ever set to 0, so the first child is the lower bound for backward moves.
	 */
	public int firstIndex = 0;

	/**
	 * Filled when the feedback dialog is closed and written to the database in onBackPressed;
	 * stays empty if no feedback was entered.
	 */
	public String feedbackText = "";

	public ImageLoadTask loadTask;

	/**
	 * Names found in the Visual_Aid folder; left null when the folder does not exist, which makes
	 * every file check in ImageLoadTask fail.
	 */
	public ArrayList<String> fileNames = null;

	/*
	 * Activity overridden methods.
	 */

	// This is onCreate method of Activity...
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_visual_aid_image);

		app = (ECPApplication) getApplicationContext();

		dbAdapter = new DBAdapter(this);
		inflater = LayoutInflater.from(this);
		// The same folder ImageLoadTask lists, so a name found in the listing can be decoded from
		// this path.
		visualAidDir = getFilesDir().getAbsolutePath() + File.separator + "Visual_Aid" + File.separator;
		gestureDetector = new GestureDetector(VisualAdImageFlipper.this, new GestureListener());

		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Screen size in pixels is the target size used by loadScaledBitmap for every image.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// check from where we are coming...
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// Defaults to -1 when absent; for a named category other than "All", onPostExecute
			// shows child clickedPosition - 1.
			clickedPosition = extras.getInt("ClickedPosition", -1);
			currentIndex = clickedPosition;
			categoryItemName = extras.getString("CategoryItemName");
			comingFromDr = extras.getBoolean("isComingFromDr", false);
			insertId = extras.getLong("insertId", 0);
			// Null when the extra is missing, in which case itemCount stays 0 and no image is
			// loaded.
			allData = (ArrayList<VisualAidObject>) extras.getSerializable("AllData");
		}

		if (allData != null) {
			itemCount = allData.size();
		}

		// *****Initializing Views*****
		topBar = (RelativeLayout) findViewById(R.id.topBBar);
		categoryTitle = (TextView) findViewById(R.id.txtCategoryItem);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		// Starts empty so the children are exactly the views ImageLoadTask adds, in load order.
		flipper.removeAllViews();

		// Every touch is passed to gestureDetector and consumed, so taps and flings on the image
		// drive the bars and navigation.
		flipper.setOnTouchListener((view, motionEvent) -> {
			gestureDetector.onTouchEvent(motionEvent);
			return true;
		});

		bottomBar = (LinearLayout) findViewById(R.id.bottomBBar);
		nextButton = (ImageButton) findViewById(R.id.next_);
		previousButton = (ImageButton) findViewById(R.id.previous_);
		nextLastButton = (ImageButton) findViewById(R.id.next_last);
		previousFirstButton = (ImageButton) findViewById(R.id.previous_first);
		feedbackButton = (ImageButton) findViewById(R.id.btnFeedbak);

		// Both bars start hidden, matching topBarVisible and bottomBarVisible being false, so the
		// single-tap toggle keeps flags and views in step.
		setTopBarVisible(false);
		setBottomBarVisible(false);

		if (comingFromDr) {
			setFeedbackButtonVisible(true);
		} else {
			setFeedbackButtonVisible(false);
		}

		firstIndex = 0; // Initializing

		loadTask = new ImageLoadTask(this);

		// A task built on the line above is still PENDING, so the first case is the one taken
		// here.
		switch (loadTask.getStatus()) {
			case PENDING:
				loadTask.execute();
				break;
			case RUNNING:
				loadTask.cancel(true);
				loadTask.execute();
				break;
			case FINISHED:
				loadTask = new ImageLoadTask(this);
				loadTask.execute();
				break;
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE so the footer keeps its layout; the navigation methods test
	 * for INVISIBLE to decide when to show a pair again.
	 */
	public final void setNextVisible(boolean visible) {
		if (visible) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	public final void setNextLastVisible(boolean visible) {
		if (visible) {
			nextLastButton.setVisibility(View.VISIBLE);
		} else {
			nextLastButton.setVisibility(View.INVISIBLE);
		}
	}

	public final void setPreviousVisible(boolean visible) {
		if (visible) {
			previousButton.setVisibility(View.VISIBLE);
		} else {
			previousButton.setVisibility(View.INVISIBLE);
		}
	}

	public final void setPreviousFirstVisible(boolean visible) {
		if (visible) {
			previousFirstButton.setVisibility(View.VISIBLE);
		} else {
			previousFirstButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Adds at the end of the flipper; ImageLoadTask calls this through runOnUiThread, so children
	 * keep the order the loop posted them.
	 */
	public void addImageView(final ImageView imageView) {
		flipper.addView(imageView);
	}

	public void appendImageView(ImageView imageView) {
		flipper.addView(imageView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// If Dialog is not null and dialog is showing then dismiss the dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		MessageDialog.dismissAll();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The two application calls are paired: the flag is set on pause and cleared on resume.
		if (app != null) {
			app.setMultiDivCloseHome();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (app != null) {
			app.clearMultiDivCloseHome();
		}
	}

	/*
	 * * * * * * * * * * * Listener call backs for Views... * * * * * * * * * *
	 */

	public void endB(View v) {
		// This method runs when back button of images viewer clicked.
		onBackPressed();
	}

	public void goBBack(View v) {
		onBackPressed();
	}

	public void showBPrevious(View v) {
		showPrevious();
	}

	public void shoBNext(View v) {
		showNext();
	}

	public void shoBDescription(View v) {
		if (itemCount > 0) {
			// Name and description come from the tag of the displayed view; the dialog is not
			// cancelable, so only the dismiss image closes it and resets dialogShowing.
			VisualAidObject object = (VisualAidObject) flipper.getCurrentView().getTag();
			String desc = object.getDescription();
			String vatName = object.getVatName();
			if (!dialogShowing) {
				dialogShowing = true;
				dialog = new Dialog(this, R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.activity_visual_show_desc);
				dialog.setCancelable(false);
				Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
				TextView vatNameText = (TextView) dialog.findViewById(R.id.txtImgName);
				vatNameText.setText(vatName.trim());
				TextView descText = (TextView) dialog.findViewById(R.id.dialog_desc);
				descText.setText(desc.trim());
				ImageView dialogDismissImage = (ImageView) dialog.findViewById(R.id.img_dialog_dismiss);
				dialogDismissImage.setOnClickListener(dismissView -> {
					dialogShowing = false;
					dialog.cancel();
				});
				dialog.show();
			}
		}
	}

	public void shoBNextLast(View v) {
		// Sets currentIndex before the jump so it matches the displayed child, then hides the next
		// pair because nothing lies beyond lastIndex.
		currentIndex = lastIndex;

		flipper.setInAnimation(VisualAdImageFlipper.this, R.anim.slide_in_right);
		flipper.setOutAnimation(VisualAdImageFlipper.this, R.anim.slide_out_left);
		flipper.setDisplayedChild(currentIndex);
		setNextVisible(false);
		setNextLastVisible(false);

		// The previous pair is hidden only at the first image, so leaving it shows the pair again.
		if (previousButton.getVisibility() == View.INVISIBLE) {
			setPreviousVisible(true);
			setPreviousFirstVisible(true);
		}

		VisualAidObject objo = (VisualAidObject) flipper.getCurrentView().getTag();
		setTitleText(objo.getVatName());
	}

	public void showBPreviousFirst(View v) {
		// Mirror of shoBNextLast: jumps to firstIndex with the backward animation and hides the
		// previous pair.
		currentIndex = firstIndex;

		flipper.setInAnimation(VisualAdImageFlipper.this, R.anim.slide_in_left);
		flipper.setOutAnimation(VisualAdImageFlipper.this, R.anim.slide_out_right);
		flipper.setDisplayedChild(currentIndex);
		setPreviousVisible(false);
		setPreviousFirstVisible(false);
		if (nextButton.getVisibility() == View.INVISIBLE) {
			setNextVisible(true);
			setNextLastVisible(true);
		}

		VisualAidObject objo = (VisualAidObject) flipper.getCurrentView().getTag();
		setTitleText(objo.getVatName());
	}

	/**
	 * Works like shoBDescription but with an input box; the text is copied into feedbackText only
	 * when the dismiss button is pressed, replacing any earlier value.
	 */
	public void showBFeedback(View v) {
		if (itemCount > 0) {
			VisualAidObject object = (VisualAidObject) flipper.getCurrentView().getTag();
			String vatName = object.getVatName();
			if (!dialogShowing) {
				dialogShowing = true;
				dialog = new Dialog(this, R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.activity_visual_dr_feedback);
				dialog.setCancelable(false);
				Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;

				TextView vatNameText = (TextView) dialog.findViewById(R.id.txtImgName);
				vatNameText.setText(vatName.trim());
				EditText feedbackInput = (EditText) dialog.findViewById(R.id.dialog_feedback);
				Button dialogDismiss = (Button) dialog.findViewById(R.id.dialog_dismiss);
				dialogDismiss.setOnClickListener(view -> {
					dialogShowing = false;
					feedbackText = StringUtils2.getText(feedbackInput);

					dialog.cancel();
				});

				dialog.show();
			}
		}
	}

	// This method will runs when hyperlink button clicked.
	public void openBLink(View v) {
		if (itemCount > 0) {
			VisualAidObject object = (VisualAidObject) flipper.getCurrentView().getTag();
			String weblink = object.getWebLink();
			// A blank or whitespace-only link does nothing.
			if (weblink.trim().length() > 0) {
				String httpStr = "http://";
				String httpsStr = "https://";

				if (!(weblink.startsWith(httpStr)) && !(weblink.startsWith(httpsStr))) {

					httpStr = StringUtils2.concat(httpStr, weblink);
				} else {
					httpStr = weblink;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(httpStr);
				intent.setData(uri);
				startActivity(intent);
			}
		}
	}

	/**
	 * Steps back only while above firstIndex; for example currentIndex 1 becomes 0 and the
	 * previous pair is hidden. At the first image the flipper stays put, but buttons and title are
	 * still refreshed.
	 */
	public final void showPrevious() {
		if (itemCount > 0) {
			if (currentIndex > firstIndex) {
				currentIndex--;
				flipper.setInAnimation(VisualAdImageFlipper.this, R.anim.slide_in_left);
				flipper.setOutAnimation(VisualAdImageFlipper.this, R.anim.slide_out_right);
				flipper.showPrevious();
				if (currentIndex == firstIndex) {
					setPreviousVisible(false);
					setPreviousFirstVisible(false);
				}
			}

			// Restores the next pair if it was hidden at the end of the sequence.
			if (nextButton.getVisibility() == View.INVISIBLE) {
				setNextVisible(true);
				setNextLastVisible(true);
			}

			VisualAidObject object = (VisualAidObject) flipper.getCurrentView().getTag();
			setTitleText(object.getVatName());
		}
	}

	/**
	 * Mirror of showPrevious: advances only while below lastIndex and hides the next pair on
	 * reaching it.
	 */
	public final void showNext() {
		if (itemCount > 0) {
			if (currentIndex < lastIndex) {
				currentIndex++;
				flipper.setInAnimation(VisualAdImageFlipper.this, R.anim.slide_in_right);
				flipper.setOutAnimation(VisualAdImageFlipper.this, R.anim.slide_out_left);
				flipper.showNext();
				if (currentIndex == lastIndex) {
					setNextVisible(false);
					setNextLastVisible(false);
				}
			}

			if (previousButton.getVisibility() == View.INVISIBLE) {
				setPreviousVisible(true);
				setPreviousFirstVisible(true);
			}

			VisualAidObject objo = (VisualAidObject) flipper.getCurrentView().getTag();
			setTitleText(objo.getVatName());
		}
	}

	/**
	 * Called after every move so the header shows the trimmed name of the displayed item.
	 */
	public final void setTitleText(String vatName) {
		categoryTitle.setText(vatName.trim());
	}

	public final void setTopBarVisible(boolean visible) {
		if (visible) {
			topBar.setVisibility(View.VISIBLE);
			topBar.bringToFront();
		} else {
			topBar.setVisibility(View.GONE);
		}
	}

	public final void setBottomBarVisible(boolean visible) {
		if (visible) {
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.bringToFront();
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}

	public final void setFeedbackButtonVisible(boolean visible) {
		if (visible) {
			feedbackButton.setVisibility(View.VISIBLE);
			feedbackButton.bringToFront();
		} else {
			feedbackButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Feedback is written only when data exists and a view is displayed; the row is matched by
		// insertId and the current item's code, and stamped with the current date in the given
		// pattern.
		if (allData != null && flipper.getCurrentView() != null) {
			int id = (int) insertId;
			// The code is taken from the item attached to the image currently shown.
			int code = ((VisualAidObject) flipper.getCurrentView().getTag()).getCode();
			String curDate = WebServiceHelper.getFormattedDate("yyyy-MM-dd HH:mm:ss");
			dbAdapter.open();
			dbAdapter.updateVisualAdDrFeeedbackData(id, code, curDate, feedbackText);
			dbAdapter.close();
		}
		finish();
	}

	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Both flags flip together, so the header and footer show or hide as a pair.
			topBarVisible = !topBarVisible;
			setTopBarVisible(topBarVisible);
			bottomBarVisible = !bottomBarVisible;
			setBottomBarVisible(bottomBarVisible);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			boolean result = false;
			// Distances are in pixels and velocities in pixels per second.
			int SWIPE_THRESHOLD = 100;
			int SWIPE_VELOCITY_THRESHOLD = 35;
			float abs_x = Math.abs(e1.getX() - e2.getX());
			float abs_y = Math.abs(e1.getY() - e2.getY());

			// Drags longer than 350 px on either axis are ignored, so only short, quick swipes
			// change the image.
			if (abs_x > 350 || abs_y > 350) {
				return false;
			}

			// Example: a finger moving from x=400 to x=200 faster than 35 px/s gives abs_x 200,
			// which is within 100 to 350, and since it started to the right, showNext runs; 200 to
			// 400 would run showPrevious instead.
			if (Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD && abs_x > SWIPE_THRESHOLD) {
				if (e1.getX() > e2.getX()) {
					showNext();
				} else {
					showPrevious();
				}
				result = true;
			} else if (Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD && abs_y > 5000) {
				if (e1.getY() > e2.getY()) {
					new MessageDialog(VisualAdImageFlipper.this, getString(R.string.action_not_support), MessageType.ALERT).show();
				} else {
					new MessageDialog(VisualAdImageFlipper.this, getString(R.string.action_not_support), MessageType.ALERT).show();
				}
			}
			return result;
		}
	}

	/**
	 * Static with a weak reference, so the task holds no strong reference to the activity while it
	 * runs.
	 */
	public static class ImageLoadTask extends AsyncTask<Void, Void, Void> {
		public ProgressDialog progressDialog;
		public WeakReference<VisualAdImageFlipper> activityRef;

		public ImageLoadTask(VisualAdImageFlipper activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {
			// The non-cancelable spinner is shown on the UI thread before loading starts and
			// dismissed in onPostExecute.
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {
			// Counts added views from -1, so the first view gets 0 and lastIndex ends at the count
			// minus one; for example three added images give lastIndex 2.
			int index = -1;
			String path = StringUtils2.appendAll(new StringBuilder().append(activityRef.get().getFilesDir()), File.separator, "Visual_Aid");
			boolean exists = NetworkUtils.fileExists(path);
			if (exists) {
				// The folder is listed once, so each item is checked against this list rather than
				// the disk.
				activityRef.get().fileNames = NetworkUtils.getFileNames(path);
			}

			VisualAdImageFlipper activity = activityRef.get();
			if (activity.itemCount > 0) {
				for (int i = 0; i < activity.itemCount; i++) {
					VisualAidObject object = activity.allData.get(i);
					String fileName = object.getFileName();
					String disptype = object.getDispType();
					Bitmap bitmap;
					ImageView imageViewer;
					// Outside "All", an item is shown only if its file name is not blank, its disp
					// type is "MD" in any case, and the file is in the listing.
					if (!activity.categoryItemName.equalsIgnoreCase("All") && fileName.trim().length() > 0 &&
							disptype.equalsIgnoreCase("MD")) {
						exists = activity.fileNames != null && activity.fileNames.contains(fileName);
						if (exists) {
							// loadScaledBitmap falls back to the corrupted drawable when decoding
							// fails, so a listed but unreadable file still gets a view.
							bitmap = activity.loadScaledBitmap(activity.visualAidDir + fileName);
							if (bitmap != null) {
								imageViewer = activity.createImageView(bitmap);
								if (imageViewer != null) {
									imageViewer.setTag(object);
									activity.runOnUiThread(() -> activity.addImageView(imageViewer));
									index++;
								}
							}
							// In this branch lastIndex is updated for any listed file, after the
							// attempt to add its view.
							activity.lastIndex = index;
						}
					} else if (activity.categoryItemName.equalsIgnoreCase("All") &&
							fileName.trim().length() > 0) {
						exists = activity.fileNames != null && activity.fileNames.contains(fileName);
						if (exists) {
							bitmap = activity.loadScaledBitmap(activity.visualAidDir + fileName);
							if (bitmap != null) {
								imageViewer = activity.createImageView(bitmap);
								if (imageViewer != null) {
									imageViewer.setTag(object);
									activity.runOnUiThread(() -> activity.appendImageView(imageViewer));
									// In the "All" branch lastIndex also counts the views added
									// so far.
									index++;
									activity.lastIndex = index;
								}
							}
						}
					}
				}
			}

			return null;

		}

		@Override
		public void onPostExecute(Void result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			VisualAdImageFlipper activity = activityRef.get();
			// For a named category the start is clickedPosition - 1, for example 3 shows child 2;
			// "All" starts at child 0. A blank name leaves currentIndex at clickedPosition from
			// onCreate without moving the flipper.
			if (activity.categoryItemName.trim().length() > 0 && !activity.categoryItemName.equalsIgnoreCase("All")) {
				activity.currentIndex = activity.clickedPosition - 1;
				activity.flipper.setDisplayedChild(activity.currentIndex);

			} else if (activity.categoryItemName.trim().length() > 0 &&
					activity.categoryItemName.equalsIgnoreCase("All")) {
				activity.currentIndex = 0;
				activity.flipper.setDisplayedChild(activity.currentIndex);
			}

			// The navigation buttons follow the position of the first displayed image.
			activity.setPreviousVisible(activity.currentIndex > activity.firstIndex);
			activity.setPreviousFirstVisible(activity.currentIndex > activity.firstIndex);
			activity.setNextVisible(activity.currentIndex < activity.lastIndex);
			activity.setNextLastVisible(activity.currentIndex < activity.lastIndex);
			// getCurrentView() is null when no image was added.
			if (activity.flipper.getCurrentView() != null) {
				VisualAidObject objo = (VisualAidObject) activity.flipper.getCurrentView().getTag();
				activity.setTitleText(objo.getVatName());
			}

		}
	}

	/**
	 * Inflates a fresh ImageView with no parent for each image; the flipper becomes its parent
	 * when it is added.
	 */
	public final ImageView createImageView(Bitmap bm) {
		ImageView imageViewer = (ImageView) inflater.inflate(R.layout.activity_only_imageview, null);
		if (imageViewer != null) {
			imageViewer.setImageBitmap(bm);
		}
		return imageViewer;
	}

	/**
	 * Decodes in two steps: a sampled decode keeps memory near screen size, then the result is
	 * scaled to fit the screen and the intermediate bitmap is recycled.
	 */
	public final Bitmap loadScaledBitmap(String path) {
		Bitmap decodeBitmap = BitmapUtils.decodeSampledBitmap(path, screenWidth, screenHeight, ScaleMode.FIT);
		Bitmap scaledBitmap;
		if (decodeBitmap != null) {
			scaledBitmap = BitmapUtils.createScaledBitmap(decodeBitmap, screenWidth, screenHeight, ScaleMode.FIT);
			decodeBitmap.recycle();
		} else {
			// Placeholder image used when the file cannot be decoded.
			scaledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.corrupted);
		}
		return scaledBitmap;
	}
}

/*
 * Shows the image named by imageBean, scaled to the screen, as a zoomable PhotoView inside a
 * ViewFlipper. onAttach keeps the activity, and onCreate reads the inflater and screen size from
 * it. onActivityCreated starts LoadImageTask, which decodes the bitmap off the UI thread and posts
 * showImage to add the view to the flipper. onDestroyView cancels the task. imageBean must be set
 * before onActivityCreated, because the task reads it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.CustomisedImageBean;

import uk.co.senab.photoview.PhotoView;


public class ImageDetailFragment extends Fragment {

    public CustomisedImageBean imageBean;
    public Activity activity;
    /**
     * Checked in onPostExecute; any non-blank value makes the flipper show its first child.
     */
    public String displayFilter = "";
    public LoadImageTask loadTask;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public LayoutInflater inflater;
    public ViewFlipper flipper;
    /**
     * Static accessor for the flipper, used by the task's onPostExecute.
     */
    public static ViewFlipper getFlipper(ImageDetailFragment detailFragment)
    {
        return detailFragment.flipper;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the system choose the screen orientation while the image is shown.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // A new task is built on each call, replacing the reference that onDestroyView cancels.
        loadTask = new LoadImageTask();
        switch (loadTask.getStatus()) {
            case FINISHED: {
                loadTask = new LoadImageTask();
                loadTask.execute();
            }
            break;
            case PENDING:
                loadTask.execute();
                break;
            case RUNNING:
                loadTask.cancel(true);
                loadTask.execute();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity set in onAttach, which runs before onCreate.
        inflater = LayoutInflater.from(activity);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(displayMetrics);

        // Full display size in pixels; the decode and scale steps in the task fit the image inside
        // it.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.image_detail_fragment, container, false);
        flipper = (ViewFlipper) root.findViewById(R.id.imageDisplay);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancels with interruption allowed, so no load keeps running for a view that is gone.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

    public class LoadImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            String imagePath = imageBean.getImagepath();
            String imagePathText = "" + imagePath;
            String imageId = "" + imageBean.getId();
            Bitmap bitmap = null;

            // A null or blank path adds nothing to the flipper.
            if (imagePath != null && imagePath.trim().length() > 0) {
                Bitmap original = null;
                // Decodes at a reduced size, then scales to fit; the decoded bitmap is recycled
                // after scaling and replaced by scaleBitmap's result.
                bitmap = BitmapUtils.decodeScaled(imagePath, screenWidth, screenHeight, ScaleMode.FIT);
                if (bitmap != null) {
                    original = BitmapUtils.scaleBitmap(bitmap, screenWidth, screenHeight, ScaleMode.FIT);
                    bitmap.recycle();
                    bitmap = original;
                } else {
                    // An image that fails to decode is replaced by the corrupted placeholder
                    // drawable.
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.corrupted);
                }

                if (bitmap != null) {
                    final Bitmap loadedBitmap = bitmap;
                    // Views may only be changed on the UI thread, so the bitmap is handed over
                    // through runOnUiThread.
                    activity.runOnUiThread(() -> {
                        showImage(loadedBitmap);

                    });

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // Both branches select child 0, so any non-blank filter shows the first child and a
            // blank filter leaves the flipper as it is.
            if (displayFilter.trim().length() > 0 && !displayFilter.equalsIgnoreCase("All")) {
                ImageDetailFragment.getFlipper(ImageDetailFragment.this).setDisplayedChild(0);
            }
            else if(displayFilter.trim().length() > 0 && displayFilter.equalsIgnoreCase("All")){
                ImageDetailFragment.getFlipper(ImageDetailFragment.this).setDisplayedChild(0);
            }
        }
    }

    /**
     * Inflates a new PhotoView with no parent, tags it with imageBean and appends it to the
     * flipper, so each call adds one more child.
     */
    public void showImage(Bitmap loadedBitmap) {
        PhotoView imageView = (PhotoView) inflater.inflate(R.layout.activity_only_imageview, null);

        if (imageView != null) {
            imageView.setImageBitmap(loadedBitmap);
        }

        imageView.setOnPhotoTapListener(new ImageViewPagerListener(this));
        imageView.setTag(imageBean);
        flipper.addView(imageView);

    }
}

/*
 * Full-screen pager for reviewing one photo type's images, read from the "list_as_string" extra
 * into photoDetails. Each page loads its image from varPhotoPath, and the menu lets the user
 * delete the current photo or edit its caption; both actions set resultChanged. On leaving,
 * onBackPressed returns photoDetails through the parser under "result" with RESULT_OK, or
 * RESULT_CANCELED if nothing changed. Deleted photos whose path contains "http:" are also added to
 * PhotoCaptureActivity.selectedPhotoDetails, a static list this screen clears on creation.
 */
package com.quatezo.ecp.photoCapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.models.photoCapture.lstPCPhotoTypeDetail;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

import unnamed.MessageDialog;
import unnamed.MessageType;
import com.quatezo.ecp.photoCapture.ProgressListener;
import unnamed.StringUtils2;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class PhotoCaptureDetailActivity extends MockLocationActivity {

    public ViewPager viewPager;
    public List<lstPCPhotoTypeDetail> photoDetails;
    /**
     * Set by a delete, by a caption save and by an emptied list; it alone decides whether
     * onBackPressed returns data.
     */
    public boolean resultChanged = false;
    public ActionBar actionBar;
    /**
     * Taken from the "showBtn" extra, default true; when false, the delete and caption items are
     * hidden and the screen is view-only.
     */
    public boolean isGiveBtn = true;

    /**
     * Every exit path ends here: the back key, the home item, and setupPager when no photos
     * remain.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        if (resultChanged) {
            Gson parser = new Gson();
            returnIntent.putExtra("result", parser.toJson(photoDetails));
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            setResult(Activity.RESULT_CANCELED, returnIntent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_photocapture_detail);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        String resultsString = getIntent().getStringExtra("list_as_string");

        isGiveBtn = getIntent().getBooleanExtra("showBtn", true);

        Gson parser = new Gson();

        // The anonymous subclass carries the full List<lstPCPhotoTypeDetail> type to getType(), so
        // the string is read back as a typed list.
        photoDetails = parser.fromJson(resultsString, new TypeToken<List<lstPCPhotoTypeDetail>>() {
        }.getType());

        // Starts this screen's record of removed remote photos empty; entries added by deletes
        // stay in the static list after the screen finishes.
        PhotoCaptureActivity.selectedPhotoDetails.clear();

        // setupPager must run before updateTitle, which reads viewPager's current position.
        setupPager();

        if (viewPager != null) {
            updateTitle();
        }

        // Forces onPrepareOptionsMenu to run again so the isGiveBtn visibility takes effect.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_photo_capture, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_delete:
                // Nothing happens on an empty list; otherwise a Yes/No confirmation is shown, and
                // only Yes changes anything.
                if (photoDetails != null && photoDetails.size() > 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    String title = getResources().getString(R.string.app_name);
                    // set title
                    alertDialogBuilder.setTitle(title);
                    // set dialog message
                    alertDialogBuilder.setMessage(getString(R.string.delete_alert_message));
                    alertDialogBuilder.setPositiveButton("Yes", (dialog, id) -> {
                        new MessageDialog(PhotoCaptureDetailActivity.this, getString(R.string.del_success), MessageType.greenStyle).show();
                        resultChanged = true;
                        if (viewPager != null) {
                            String varPhotoPath = photoDetails.get(viewPager.getCurrentItem()).getVarPhotoPath();
                            // Paths containing "http:" are recorded in the shared static list
                            // before removal; other photos are only dropped from photoDetails.
                            if (varPhotoPath.contains("http:")) {
                                PhotoCaptureActivity.selectedPhotoDetails.add(photoDetails.get(viewPager.getCurrentItem()));
                                if (PhotoCaptureActivity.selectedPhotoDetails.size() > 0) {
                                    String varFileNameTime = "" + PhotoCaptureActivity.selectedPhotoDetails.get(0).getVarFileNameTime();
                                    String varFileName = "" + PhotoCaptureActivity.selectedPhotoDetails.get(0).getVarFileName();
                                }
                            }
                            // Removes the photo on the current page and rebuilds the pager; with 3
                            // photos and page index 1 shown, 2 remain. Removing the last photo
                            // sends setupPager to its empty branch, which leaves with RESULT_OK.
                            photoDetails.remove(viewPager.getCurrentItem());
                            setupPager();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("No", null);
                    alertDialogBuilder.setCancelable(false);
                    // show it
                    alertDialogBuilder.show();
                }
                return true;

            case R.id.action_feedback:

                // The page index is captured now, so Save writes to the photo that was shown when
                // the item was tapped.
                final int currentItem = viewPager.getCurrentItem();

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                final EditText text = new EditText(this);

                builder.setMessage("Enter Caption");
                builder.setTitle(R.string.app_name);

                // Captions are capped at 100 characters and prefilled with the current caption.
                text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

                text.setText(photoDetails.get(currentItem).getVarCaption());

                builder.setView(text);
                builder.setPositiveButton("Save", (dialog, id) -> {
                    // Hides the soft keyboard before saving, using whichever view has focus.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    resultChanged = true;

                    String varCaption = text.getText().toString();
                    StringUtils2.logDebug("", varCaption);
                    photoDetails.get(currentItem).setVarCaption(varCaption);
                });
                builder.setNegativeButton("Cancel", (dialog, id) -> {
                });
                builder.show();

                return true;

            // Home goes through onBackPressed so the result is still returned.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_feedback).setVisible(isGiveBtn);
        menu.findItem(R.id.action_delete).setVisible(isGiveBtn);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    /**
     * Shows a 1-based position: page index 1 of 5 photos gives "Photo View - (2/5)".
     */
    public final void updateTitle() {
        int position = viewPager.getCurrentItem();
        actionBar.setTitle("Photo View - (" + (position + 1) + "/" + photoDetails.size() + ")");
    }

    /**
     * Sets a new adapter over photoDetails on each call, which is how deletes refresh the pages.
     * With a null or empty list it marks the result changed and leaves the screen instead.
     */
    public final void setupPager() {
        if (photoDetails != null && photoDetails.size() > 0) {
            for (lstPCPhotoTypeDetail photo : photoDetails) {
                photo.getVarPhotoPath();
            }

            viewPager = findViewById(R.id.view_pager);

            viewPager.setAdapter(new PhotoPagerAdapter());

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int i) {

                }

                // Only this three-argument callback refreshes the title; the other two listener
                // methods do nothing.
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                    refreshTitleFor(PhotoCaptureDetailActivity.this);
                }

                @Override
                public void onPageSelected(int i) {

                }
            });
        } else {
            resultChanged = true;
            onBackPressed();
        }
    }

    /**
     * One page per photo in photoDetails. Each page's inflated layout is also its key, so the view
     * == object test matches a page to its key, and removal takes that same view out of the
     * container.
     */
    public class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoDetails.size();
        }

        /**
         * Inflates layout_file_details and loads varPhotoPath into its PhotoView, with
         * ic_launcher_error as the error image and a ProgressListener given the page's progress
         * bar. It then adds the layout to the container.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = ((lstPCPhotoTypeDetail) getPhotoDetailsFor(PhotoCaptureDetailActivity.this).get(position)).getVarPhotoPath();
            ViewGroup viewLayout = (ViewGroup) StringUtils2.inflate(container, R.layout.layout_file_details, container, false);
            PhotoView photoView = viewLayout.findViewById(R.id.imageView);
            ProgressBar progressBar = viewLayout.findViewById(R.id.progressBar);
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.ic_launcher_error)
                    .priority(Priority.HIGH);
            RequestManager glideRequests = Glide.with(container.getContext());
            glideRequests.applyDefaultRequestOptions(requestOptions);
            RequestBuilder requestBuilder = glideRequests.load(url);
            ProgressListener progressListener = new ProgressListener(this, progressBar);
            requestBuilder.listener(progressListener);
            requestBuilder.thumbnail(0.1f);
            requestBuilder.into(photoView);
            container.addView(viewLayout);
            return viewLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Static bridge that the page-change listener uses to call updateTitle on the activity.
     */
    public static void refreshTitleFor(PhotoCaptureDetailActivity photoCaptureDetailActivity) {
        photoCaptureDetailActivity.updateTitle();
    }

    /**
     * Returns the raw List, which is why the adapter casts each element to lstPCPhotoTypeDetail.
     */
    public static List getPhotoDetailsFor(PhotoCaptureDetailActivity photoCaptureDetailActivity) {
        return photoCaptureDetailActivity.photoDetails;
    }
}

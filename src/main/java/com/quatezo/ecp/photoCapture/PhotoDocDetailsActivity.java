/*
 * Shows one entity's captured photos, grouped by photo type, together with a header picture.
 * Intent extras are read into a ModelPhotoDocDetail, which is stored in the binding. If the device
 * is online, PhotoLoadTask calls the inherited loadPhotoTypes on a worker thread using IDs taken
 * from that model. On the UI thread, populateAdapter then turns photoTypes into one horizontal
 * Snap row per type and picks the header image. Tapping a photo opens its detail screen, and a
 * null detail starts a new capture instead. A successful capture (request code 115) triggers a
 * fresh load, so the list reflects the new photo.
 */
package com.quatezo.ecp.photoCapture;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import androidx.databinding.DataBindingUtil;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.App;
import com.quatezo.ecp.databind.ModelPhotoCaptureList;
import com.quatezo.ecp.databind.ModelPhotoDocDetail;
import com.quatezo.ecp.databind.PhotoCaptureDrListContract;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;
import com.quatezo.ecp.databind.Snap;
import com.quatezo.ecplibrary.models.photoCapture.lstPCPhotoTypeDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.PhotoDocDetailsBinding;
import unnamed.SnapAppAdapter;
import unnamed.SnapListAdapter;
import unnamed.StringUtils2;

public class PhotoDocDetailsActivity extends BaseActivityPhoto implements PhotoCaptureDrListContract.view, SnapAppAdapter.OnAppTapListener {

    /**
     * Holds the bound model and the views; PhotoLoadTask and populateAdapter read query IDs and
     * target views from it, so it must be assigned before either runs.
     */
    public PhotoDocDetailsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String getVarDrName = getIntent().getStringExtra("DrName");
        String getVarDrDetails = getIntent().getStringExtra("DrDetails");
        String getClientName = getIntent().getStringExtra("getClientName");
        String getCurrentModCode = getIntent().getStringExtra("getCurrentModCode");
        // Missing integer extras default to 0, and the GL code is stored as a string, so an absent
        // "intglcode" reaches the model as "0".
        int setRef_EntityGlCode = getIntent().getIntExtra("intglcode", 0);
        int fk_EmpGlCode = getIntent().getIntExtra("getFk_EmpGlCode", 0);

        // Get the ViewDataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.layout_photo_appbar_dr_details);

        // Prepare the ViewModel
        ModelPhotoDocDetail model = new ModelPhotoDocDetail();
        model.setDrName(getVarDrName);
        model.setDrDetails(getVarDrDetails);

        model.setVarModuleCode(getCurrentModCode);
        model.setRef_varEntityCode("");
        model.setRef_EntityGlCode(String.valueOf(setRef_EntityGlCode));
        model.setClientName(getClientName);
        model.setFk_EmpGLCode_Login(fk_EmpGlCode);

        // Sample list Presenter
        PhotoCaptureDrListPresenter photoCapturePresenter = new PhotoCaptureDrListPresenter(PhotoDocDetailsActivity.this, getApplicationContext());

        // Set presenter as listener and data in binding
        binding.setPresenter(photoCapturePresenter);
        // The model must be in the binding before the load task starts, because doInBackground
        // reads every query argument from binding.detail.
        binding.setDetail(model);

        // Initialise the layout
        setSupportActionBar(binding.toolbar);

        // requireNonNull throws NullPointerException if the theme supplies no action bar; once it
        // passes, the second getSupportActionBar call is assumed non-null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_dark);
        binding.collapsingToolbar.setTitle(getVarDrName);
        // The expanded title is drawn transparent, so the name only shows in white once the
        // toolbar collapses.
        binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.transparent));
        binding.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(true);

        // When offline, no task starts: the recycler keeps no adapter and the header keeps
        // whatever the layout sets.
        if (checkInternetConnection()) {
            PhotoLoadTask task = new PhotoLoadTask(PhotoDocDetailsActivity.this);
            task.execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Wraps the single detail in a one-element list before serialising, so the extra
     * "list_as_string" always carries a JSON array. Request code 17 is not handled in
     * onActivityResult, so coming back from the detail screen never reloads the list. A null
     * detail is treated as a request to add a photo.
     */
    @Override
    public void openPhotoDetail(lstPCPhotoTypeDetail phoDetail) {
        if (phoDetail != null) {

            ArrayList<lstPCPhotoTypeDetail> tempList = new ArrayList<>();
            tempList.add(phoDetail);

            Gson parser = new Gson();
            String jsonString = parser.toJson(tempList);

            Intent intn = new Intent(this, PhotoCaptureDetailActivity.class);
            intn.putExtra("list_as_string", jsonString);
            intn.putExtra("showBtn", false);
            startActivityForResult(intn, 17);
        } else {
            launchCapture();
        }
    }

    @Override
    public void onUpload() {
        launchCapture();
    }

    /**
     * Copies the identifying fields of the bound model into extras and starts capture with request
     * code 115, which is the only code onActivityResult reacts to.
     */
    public final void launchCapture() {
        Intent phoCapture = new Intent(this, PhotoCaptureActivity.class);

        phoCapture.putExtra("TYPE", binding.detail.getVarModuleCode());
        phoCapture.putExtra("DRCODE", binding.detail.getRef_varEntityCode());
        phoCapture.putExtra("DRINTGLCODE", binding.detail.getRef_EntityGlCode());
        phoCapture.putExtra("getVarDrName", binding.detail.getDrName());
        phoCapture.putExtra("getVarDrDetails", binding.detail.getDrDetails());
        phoCapture.putExtra("isSave", true);
        phoCapture.putExtra("isFrom", 2);
        phoCapture.putExtra("stringArrayList", "");
        startActivityForResult(phoCapture, 115);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a capture that returns RESULT_OK reloads the list, and only while online; a
        // cancelled capture leaves the rows as they were.
        if (requestCode == 115 && resultCode == RESULT_OK) {
            if (checkInternetConnection()) {
                PhotoLoadTask task = new PhotoLoadTask(PhotoDocDetailsActivity.this);
                task.execute();
            }
        }
    }

    @Override
    public void onClearSearchText() {
        //nothing
    }

    @Override
    public void onSearch() {
        //nothing
    }

    /**
     * Static nested task that reaches the activity only through a WeakReference, calling get()
     * again in each callback. The progress dialog is shown on the UI thread, the load runs on a
     * worker thread, and the dialog is hidden and rows built back on the UI thread.
     */
    public static class PhotoLoadTask extends AsyncTask<String, Void, String> {

        public WeakReference<PhotoDocDetailsActivity> activityRef;

        public PhotoLoadTask(PhotoDocDetailsActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void onPreExecute() {
            activityRef.get().showProgressDialog();
        }

        @Override
        public String doInBackground(String... strings) {
            // loadPhotoTypes is inherited from the base activity, and the string it returns is
            // what onPostExecute checks.
            PhotoDocDetailsActivity act = activityRef.get();
            if (act == null) return "";
            return act.loadPhotoTypes(act.binding.detail.getFk_EmpGLCode_Login(),
                    act.binding.detail.getVarModuleCode(),
                    act.binding.detail.getRef_EntityGlCode(),
                    act.binding.detail.getClientName(),
                    act.binding.detail.getRef_varEntityCode());
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            PhotoDocDetailsActivity act = activityRef.get();
            if (act == null) return;
            act.hideProgressDialog();
            // The dialog is hidden before any check. Rows are built only when the result equals
            // "done" (ignoring case) and photoTypes has at least one entry; any other result
            // leaves the current list in place.
            if (!result.equalsIgnoreCase("")) {
                if (result.equalsIgnoreCase("done")) {
                    if (act.photoTypes.size() > 0) {
                        populateAdapter(act);
                    }
                }
            }
        }
    }

    /**
     * Static, so it takes the activity explicitly. Builds one Snap per entry of photoTypes, in
     * order, titled with getName. For example, a type with two photos and a type whose image list
     * is null give two rows: two photo tiles, then a single "Add Photo" tile.
     */
    public static void populateAdapter(PhotoDocDetailsActivity mAct) {
        SnapListAdapter adapter = new SnapListAdapter(mAct.getApplicationContext(), mAct);

        for (ModelPhotoCaptureList item : mAct.photoTypes) {

            // Get Photo List
            ArrayList<lstPCPhotoTypeDetail> photoList = item.getImageItems();
            List<App> apps = new ArrayList<>();

            // A null list gives the placeholder tile, a non-null empty list gives a row with no
            // tiles, and null entries are skipped, so [p1, null, p2] yields two tiles.
            if (photoList != null) {
                StringUtils2.builderOf("").append(photoList.size()).toString();
                for (lstPCPhotoTypeDetail phoDetail : photoList) {
                    // Each photo tile keeps its lstPCPhotoTypeDetail as the last argument and
                    // passes true, where the placeholder passes false and null.
                    if (phoDetail != null)
                        apps.add(new App(phoDetail.getVarCaption(), R.drawable.ic_action_alert_error, 4.6f, phoDetail.getVarPhotoPath(), true, phoDetail));
                }
            } else {
                apps.add(new App("Add Photo", R.mipmap.ic_add_pic, 4.6f, "", false, null));
            }

            Snap snap = new Snap(Gravity.START, item.getName(), apps);
            adapter.snaps.add(snap);
        }
        // The new adapter replaces any previous one, so every reload rebuilds all rows from
        // photoTypes.
        mAct.binding.recyclerView.setAdapter(adapter);
        mAct.binding.recyclerView.invalidate();

        // Only the first "Person" entry is considered; the placeholder is shown unless it has photos
        boolean flag = true;
        // The header entry is matched case-insensitively on getCodeName, not on the getName used
        // for row titles.
        for (ModelPhotoCaptureList item : mAct.photoTypes) {
            if (item.getCodeName().equalsIgnoreCase("Person")) {
                ArrayList<lstPCPhotoTypeDetail> photoList = item.getImageItems();
                if (photoList != null && !photoList.isEmpty() && photoList.get(0) != null) {
                    flag = false;
                    // The header shows the first photo in the Person list; a load failure shows
                    // ic_launcher_error.
                    String photUrl = photoList.get(0).getVarPhotoPath();
                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.ic_launcher_error)
                            .priority(Priority.HIGH);
                    RequestManager requests = Glide.with(mAct.getApplicationContext());
                    requests.applyDefaultRequestOptions(options);
                    RequestBuilder request = requests.asDrawable();
                    request.load(photUrl);
                    request.thumbnail(0.1f);
                    request.into(mAct.binding.headerLayout.image);
                }
                break;
            }
        }
        // flag stays true when no Person type exists or its image list is null, empty or starts
        // with a null entry; in that case the default person icon is shown.
        if (flag) mAct.binding.headerLayout.image.setImageResource(R.drawable.ic_person);
    }
}

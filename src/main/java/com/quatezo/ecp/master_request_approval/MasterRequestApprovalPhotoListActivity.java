/*
 * Shows a list of photo types with their images, lets the user open one type in a detail screen,
 * and can upload newly captured photos and save the photo metadata to a web service. onCreate
 * builds a ModelPhotoCapture from intent extras and calls handleAction("LOAD"), which either
 * parses a preloaded JSON list (isFrom 1) or starts UploadTask in the background. handleResult
 * then fills photoList and rebuilds the RecyclerView. Tapping a row records selectedIndex and
 * starts PhotoCaptureDetailActivity with request code 17, and onActivityResult writes the returned
 * images back into that same row. photoList is shared by reference between the activity, its
 * PhotoAdapter and UploadTask.
 */
package com.quatezo.ecp.master_request_approval;

import androidx.databinding.DataBindingUtil;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPhotoCapture;
import com.quatezo.ecp.databind.ModelPhotoCaptureList;
import com.quatezo.ecp.photoCapture.BaseActivityPhoto;
import com.quatezo.ecp.photoCapture.PhotoCaptureDetailActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.photoCapture.lstPCPhotoTypeDetail;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityPhotoCaptureBinding;
import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.ListItemBinding;

public class MasterRequestApprovalPhotoListActivity extends BaseActivityPhoto {
    public ActivityPhotoCaptureBinding binding;


    /**
     * Static, so one list is shared by every instance of this activity; onDestroy clears it, and
     * the SAVE path sends its file names for deletion whenever it is not empty.
     */
    public static List<lstPCPhotoTypeDetail> detailList = new ArrayList<>();
    ArrayList<ModelPhotoCaptureList> lstSavedPhotoDetail = new ArrayList<>();
    public DBAdapter dbAdapter;
    public ProgressDialog progressDialog;
    /**
     * The live list shown by the adapter and read by UploadTask. The preloaded LOAD path replaces
     * the list object, while handleResult refills it in place, so the adapter must be rebuilt
     * after a replacement.
     */
    public ArrayList<ModelPhotoCaptureList> photoList = new ArrayList<>();
    /**
     * Replaced with a new instance on every setupRecycler call, so onActivityResult checks for
     * null before notifying it.
     */
    public MasterRequestApprovalPhotoListActivity.PhotoAdapter adapter;

    /**
     * Row last tapped; onActivityResult writes the images returned for request 17 into photoList
     * at this index.
     */
    public int selectedIndex = 0;

    public MasterRequestApprovalPhotoListActivity() {
    }

    /**
     * Not cancelable, so it stays up until UploadTask.onPostExecute dismisses it.
     */
    private void showProgressDialog2() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.json_wait_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Builds a new adapter over the current photoList reference, which is why it must run again
     * after photoList is reassigned.
     */
    public final void setupRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new MasterRequestApprovalPhotoListActivity.PhotoAdapter(photoList);
        // Only rows that already have image items open the detail screen; a row whose
        // getImageItems() is null ignores the tap apart from updating selectedIndex.
        adapter.listener = (position, object, i) -> {

                    selectedIndex = position;
                    if (photoList.get(position).getImageItems() != null) {

                        String listAsString = new Gson().toJson(photoList.get(position).getImageItems());
                        Intent intent = new Intent(this, PhotoCaptureDetailActivity.class);
                        intent.putExtra("list_as_string", listAsString);
                        intent.putExtra("showBtn", false);
                        // Request code 17 is the value onActivityResult matches; showBtn false is
                        // passed so the detail screen receives a view-only flag.
                        startActivityForResult(intent, 17);
                    }

                };
        binding.recyclerView.setAdapter(adapter);
    }


    /**
     * Decides between local handling and a background UploadTask. SAVE with saving disallowed and
     * LOAD with a non-empty preloaded list skip the network; every other case starts UploadTask,
     * but only when checkInternetConnection() returns true.
     */
    public final void handleAction(String action) {
        boolean needToCallNetwork = true;

        // With isAllowSave false, SAVE never uploads; it only returns the current list to the
        // caller further down.
        if (action.equalsIgnoreCase("SAVE")) {
            if (!binding.model.isAllowSave()) {
                needToCallNetwork = false;
            }
        }

        if (action.equalsIgnoreCase("LOAD")) {
            if (binding.model.getIsFrom() == 1) {
                Gson parser = new Gson();
                Type listType = new TypeToken<List<ModelPhotoCaptureList>>() {
                }.getType();

                // isFrom 1 means the caller passed the list as JSON in stringArrayList; a null or
                // unparsable-to-null result becomes an empty list so later code can call size() on
                // it.
                photoList = (ArrayList<ModelPhotoCaptureList>) parser.fromJson(binding.model.getStringArrayList(), listType);//pre loaded
                if (photoList == null) {
                    photoList = new ArrayList<>();
                }
                // An empty preloaded list, for example the JSON "[]", leaves needToCallNetwork
                // true, so the photo types are then fetched from the server instead.
                if (photoList != null && photoList.size() > 0) {
                    setupRecycler();
                    needToCallNetwork = false;
                }

            }
        }

        // If there is no connection, no task starts and no dialog is shown from here.
        if (needToCallNetwork) {

            if (checkInternetConnection()) {
                try {

                    new UploadTask(this).execute(action);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Returns the list to the calling activity as JSON under the "result" extra, with
            // RESULT_OK, then closes this screen.
            if (action.equalsIgnoreCase("SAVE")) {
                if (!binding.model.isAllowSave()) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("result", new Gson().toJson(photoList));
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only answers from the detail screen started in setupRecycler count; a null data intent
        // leaves the row unchanged.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (data != null) {
                String strResult = data.getStringExtra("result");

                Gson parser = new Gson();
                Type listType = new TypeToken<List<lstPCPhotoTypeDetail>>() {
                }.getType();

                // A returned list of 3 images sets the row's images to that list and its count to
                // "3"; a null or empty list clears the images and sets the count to "0".
                ArrayList<lstPCPhotoTypeDetail> lstPCPhotoTyp = (ArrayList<lstPCPhotoTypeDetail>) parser.fromJson(strResult, listType);
                if (lstPCPhotoTyp != null && lstPCPhotoTyp.size() > 0) {
                    StringUtils2.apply(lstPCPhotoTyp, StringUtils2.from(""));
                    photoList.get(selectedIndex).setImageItems(lstPCPhotoTyp);
                    photoList.get(selectedIndex).setCurrentCount("" + lstPCPhotoTyp.size());
                    // notifyDataSetChanged works here because the adapter holds the same list
                    // object that was just modified.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                } else {
                    photoList.get(selectedIndex).setImageItems(null);
                    photoList.get(selectedIndex).setCurrentCount("" + 0);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Going back always reports RESULT_OK but with no "result" extra, unlike the SAVE path in
        // handleAction.
        Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("View Photos");

        String varModuleCode = getIntent().getStringExtra("TYPE");
        String varEntityCode = getIntent().getStringExtra("DRCODE");
        // A DRCODE of "0" is treated as no entity code and stored as an empty string; any other
        // value is kept as given.
        if (!varEntityCode.equalsIgnoreCase("")) {
            if (varEntityCode.equalsIgnoreCase("0")) {
                varEntityCode = "";
            }
        }

        String refGLCode = getIntent().getStringExtra("DRINTGLCODE");
        String varDrName = getIntent().getStringExtra("getVarDrName");
        String varDrDetails = getIntent().getStringExtra("getVarDrDetails");
        String stringArrayList = getIntent().getStringExtra("stringArrayList");
        // Defaults: saving is allowed and isFrom is 0, so a caller that passes neither gets a
        // network load.
        boolean isAllowSave = getIntent().getBooleanExtra("isSave", true);
        int isFrom = getIntent().getIntExtra("isFrom", 0);
        dbAdapter = new DBAdapter(this);
        // The adapter must be opened before reading the login employee code and client name, and
        // it stays referenced for UploadTask, which reads the app version and user name from it.
        dbAdapter.open();
        int loginEmpGLCode = dbAdapter.getFkEmpGlCode();
        String clientName = dbAdapter.getClientName();


        // The binding and its model must exist before handleAction("LOAD") runs, because both the
        // preloaded path and UploadTask read binding.model.
        binding = (ActivityPhotoCaptureBinding) DataBindingUtil.setContentView(this, R.layout.layout_activity_photocapture);

        binding.headerView.setVisibility(View.GONE);

        ModelPhotoCapture modelPhotoCapture = new ModelPhotoCapture();

        modelPhotoCapture.setDrName(varDrName);
        modelPhotoCapture.setDrDetails(varDrDetails);
        modelPhotoCapture.setVarModuleCode(varModuleCode);
        modelPhotoCapture.setRef_varEntityCode(varEntityCode);
        modelPhotoCapture.setRef_EntityGlCode(refGLCode);
        modelPhotoCapture.setClientName(clientName);
        modelPhotoCapture.setFk_EmpGLCode_Login(loginEmpGLCode);
        modelPhotoCapture.setAllowSave(isAllowSave);
        modelPhotoCapture.setIsFrom(isFrom);
        modelPhotoCapture.setStringArrayList(stringArrayList);

        binding.setModel(modelPhotoCapture);

        // Starts the first load; with isFrom 0 this reaches UploadTask, whose result arrives later
        // in handleResult.
        handleAction("LOAD");
    }

    @Override
    public void onDestroy() {
        MessageDialog.dismissAll();
        // The list is static, so it is emptied here to avoid carrying deletions over to the next
        // instance of this screen.
        detailList.clear();
        super.onDestroy();
    }


    /**
     * Runs a LOAD or a SAVE off the main thread. It holds the activity only through a
     * WeakReference and reaches its members through the static accessors below. The action string
     * passed to execute is kept in action for onPostExecute.
     */
    public static class UploadTask extends AsyncTask<String, Void, String> {

        public WeakReference<MasterRequestApprovalPhotoListActivity> activityRef;
        /**
         * message is the text handleResult shows on failure; LOAD replaces it with the failing
         * result, and SAVE replaces it with the size error, the upload result or an empty string.
         */
        public String message = "d", action = "";

        public UploadTask(MasterRequestApprovalPhotoListActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            showLoading(activityRef.get());
        }

        @Override
        public String doInBackground(String... p) {
            action = p[0];
            String result = "done";
            // Only the exact return value "done" (any case) counts as success; any other string
            // becomes the error message.
            if (action.equalsIgnoreCase("LOAD")) {
                result = activityRef.get().loadPhotoTypes(
                        activityRef.get().binding.model.getFk_EmpGLCode_Login(),
                        activityRef.get().binding.model.getVarModuleCode(),
                        activityRef.get().binding.model.getRef_EntityGlCode(),
                        activityRef.get().binding.model.getClientName(),
                        activityRef.get().binding.model.getRef_varEntityCode());
                if (!result.equalsIgnoreCase("done")) {
                    message = result;
                }
            } else {
                //region Save

                try {

                    // Sums the file sizes of images whose intGlCode is 0, the same images that are
                    // uploaded further down; images with any other code are not counted.
                    long totalFileSize = 0L;
                    for (ModelPhotoCaptureList photoList : (ArrayList<ModelPhotoCaptureList>) getPhotoList(activityRef.get())) {
                        if (photoList.getImageItems() != null) {
                            for (lstPCPhotoTypeDetail detail : photoList.getImageItems()) {
                                if (detail.getIntGlCode() == 0) {
                                    File f = new File(detail.getVarPhotoPath());
                                    totalFileSize = totalFileSize + f.length();
                                    String strFileSize = totalFileSize + "";
                                    String fileSizesufix = NetworkUtils.formatSize(f.length()) + "";
                                }
                            }
                        }
                    }

                    // The limit is checked by unit: a GB or TB suffix always fails, an MB suffix
                    // fails when its value exceeds 25, and any other suffix passes. For example, a
                    // total reported as 30 MB parses to 30.0, which is above 25, so result becomes
                    // notDone.
                    String fileSizesufix = WebServiceHelper.getSizeSuffix(totalFileSize);
                    String strFileSize = fileSizesufix + "";

                    // Uploads larger than 25 MB are rejected
                    if (fileSizesufix.equalsIgnoreCase("MB") || fileSizesufix.equalsIgnoreCase("GB")
                            || fileSizesufix.equalsIgnoreCase("TB")) {
                        if (fileSizesufix.equalsIgnoreCase("GB")
                                || fileSizesufix.equalsIgnoreCase("TB")) {
                            result = "notDone";
                            message = "Maximum Upload File Size 25 MB";
                        } else {
                            String sizeValue = WebServiceHelper.getSizeValue(totalFileSize);
                            strFileSize = sizeValue + "";
                            strFileSize = NetworkUtils.formatSize(totalFileSize) + "";
                            if (Double.parseDouble(sizeValue) > 25) {
                                result = "notDone";
                                message = "Maximum Upload File Size 25 MB";
                            }
                        }
                    }

                    // Nothing is uploaded, deleted or posted once the size check has failed.
                    if (result.equalsIgnoreCase("done")) {
                        activityRef.get().showPhotoMessage();
                        String currentAppVersion = getDbAdapter(activityRef.get()).getTAGName(AppConstants.ECP_NEW_Version);
                        String strAppVersion = currentAppVersion + "";
                        String userName = getDbAdapter(activityRef.get()).getUserName();

                        // Sends a JSON object of the form
                        // {"strJsonfile":[{"varFileNameWithStamp":name},...]} listing every file
                        // name in detailList to the delete call before any upload.
                        if (getDetailList().size() > 0) {
                            JSONArray array = new JSONArray();
                            for (lstPCPhotoTypeDetail dr : (List<lstPCPhotoTypeDetail>) getDetailList()) {
                                JSONObject j1 = new JSONObject();
                                j1.put("varFileNameWithStamp", dr.getVarFileName());
                                array.put(j1);
                            }
                            JSONObject j2 = new JSONObject();
                            j2.put("strJsonfile", array);
                            String strFolderDelete = WebServiceHelper.deleteFiles(activityRef.get(), j2.toString(), userName, currentAppVersion);
                            strFolderDelete = strFolderDelete + "";
                        }

                        JSONArray array2 = new JSONArray();
                        // Builds one JSON object per photo type with module, type and entity
                        // codes, an empty caption, the current latitude and longitude, and its
                        // file list in lstPCPhotoTypeFile.
                        for (ModelPhotoCaptureList photoList : (ArrayList<ModelPhotoCaptureList>) getPhotoList(activityRef.get())) {
                            JSONObject jsonParent = new JSONObject();
                            jsonParent.put("varModuleCode", activityRef.get().binding.model.getVarModuleCode());
                            jsonParent.put("varPhotoTypeCode", photoList.getCodeName() + "");
                            jsonParent.put("ref_EntityGlCode", activityRef.get().binding.model.getRef_EntityGlCode() + "");
                            jsonParent.put("ref_varEntityCode", activityRef.get().binding.model.getRef_varEntityCode() + "");
                            jsonParent.put("varCaption", "");
                            jsonParent.put("varLatitude", activityRef.get().getLatitude());
                            jsonParent.put("varLongitude", activityRef.get().getLongitude());

                            JSONArray array = new JSONArray();
                            if (photoList.getImageItems() != null) {
                                for (lstPCPhotoTypeDetail item : photoList.getImageItems()) {

                                    // Only images with intGlCode 0 are uploaded; other images are
                                    // just listed in the JSON. Once any upload fails, this
                                    // condition stays false for all remaining images.
                                    if (item.getIntGlCode() == 0 && result.equalsIgnoreCase("done")) {
                                        String appName = activityRef.get().getPackageName();
                                        // The preference file holding NEW_APP_VERSION_SYNC depends
                                        // on the package: the package's own name for
                                        // com.quatezo.ecp.cdr, "ECP" for any other.
                                        String newAppVersionSync = appName.equalsIgnoreCase("com.quatezo.ecp.cdr") ? activityRef.get().getSharedPreferences(appName, Context.MODE_PRIVATE).getString("NEW_APP_VERSION_SYNC", "") :
                                                activityRef.get().getSharedPreferences("ECP", Context.MODE_PRIVATE).getString("NEW_APP_VERSION_SYNC", "");
                                        result = WebServiceHelper.uploadFile(activityRef.get(), item.getVarFileNameTime(),
                                                item.getVarPhotoPath(), userName,
                                                activityRef.get().binding.model.getClientName(), currentAppVersion, newAppVersionSync, "");
                                    }


                                    // On a failed upload the inner loop stops for this type, and
                                    // because result is no longer "done", each later type stops at
                                    // its first image as well.
                                    if (!result.equalsIgnoreCase("done")) {
                                        break;
                                    }

                                    JSONObject j = new JSONObject();
                                    j.put("intGlCode", item.getIntGlCode() + "");
                                    j.put("varFileName", item.getVarFileName() + "");
                                    j.put("varFileNameWithStamp", item.getVarFileNameTime() + "");
                                    j.put("varCaption", item.getVarCaption() + "");

                                    array.put(j);
                                }
                            }
                            jsonParent.put("lstPCPhotoTypeFile", array);

                            array2.put(jsonParent);
                        }

                        JSONObject jsonFinal = new JSONObject();
                        jsonFinal.put("lstPCPhotoTypeModule", array2);
                        String str = jsonFinal + "";
                        // The upload outcome becomes the message, so a failed upload shows the
                        // text returned by uploadFile.
                        message = result;

                        if (result.equalsIgnoreCase("done")) {
                            String url = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "PC_InsertUpdatePhotoTypeDetail";

                            // params is a shared static map, so it is cleared before the three
                            // fields for this request are added.
                            WebServiceHelper.params.clear();
                            WebServiceHelper.params.put("fk_EmpGLCode_Login", String.valueOf(activityRef.get().binding.model.getFk_EmpGLCode_Login()));
                            WebServiceHelper.params.put("JsonStringData", jsonFinal.toString());
                            WebServiceHelper.params.put("varClientName", activityRef.get().binding.model.getClientName());
                            String response = WebServiceHelper.post(activityRef.get(), url);
                            str = response + "";
                            if (!response.equalsIgnoreCase("")) {
                                str = response + "";
                            }
                        }
                    }

                } catch (Exception e1) {
                    // Any exception marks the save as not done, with the generic message.
                    result = "notDone";
                    message = "";
                    e1.printStackTrace();

                }

                //endregion
            }
            // For SAVE, a successful run still returns "done" after the final post, so
            // handleResult reports success.
            return result;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            try {
                MasterRequestApprovalPhotoListActivity currentActivity = activityRef.get();
                // If the activity has been garbage collected, activityRef.get() returns null and
                // the resulting NullPointerException is caught below, so no result is handled.
                if (currentActivity.progressDialog != null && currentActivity.progressDialog.isShowing()) {
                    currentActivity.progressDialog.dismiss();
                }
                activityRef.get().handleResult(result, action, message);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on the main thread after UploadTask. A failure shows an error dialog, a successful LOAD
     * shows the fetched photo types, and a successful SAVE shows a success message and reloads.
     */
    public final void handleResult(String result, String action, String message) {


        // Any result other than "done", including null or empty, takes the error branch.
        if (StringUtils2.isNullOrEmpty("", result, "") || !result.equalsIgnoreCase("done")) {
            boolean areWe = false;
            try {
                // Both checks must pass for the device to count as online; an exception in either
                // is treated as offline.
                if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isConnected())
                    areWe = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringUtils2.log("--->", areWe, 5, "isProcess internet");
            if (areWe) {
                // An empty message, as set by the SAVE exception handler, falls back to the
                // generic network message.
                if (message.equalsIgnoreCase("")) {
                    message = getString(R.string.MsgWiFi);
                }
                new MessageDialog(this, message, MessageType.ERROR).show();
            } else {
                // When offline, the network message is shown instead of the task's own message.
                new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
            }
        } else {

            if (action.equalsIgnoreCase("LOAD")) {

                // Refills the existing list in place and then rebuilds the adapter over it.
                photoList.clear();
                photoList.addAll(photoTypes);

                setupRecycler();

            } else {
                new MessageDialog(MasterRequestApprovalPhotoListActivity.this, getString(R.string.data_save_success), MessageType.SUCCESS).show();
                // Setting isFrom to 0 forces the reload to come from the server rather than from
                // the preloaded JSON, so the list reflects the codes just saved.
                binding.model.setIsFrom(0);
                handleAction("LOAD");
            }

        }

    }

    /**
     * Binds each ModelPhotoCaptureList to a list_item row. It holds the caller's list directly, so
     * changes made to photoList show after a notify.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

        public final List<ModelPhotoCaptureList> items;
        public LayoutInflater inflater;

        public MasterRequestApprovalPhotoListActivity.PhotoAdapter.OnItemClickListener listener;

        public PhotoAdapter(List<ModelPhotoCaptureList> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            // The inflater is created once from the first parent's context and reused for later
            // rows.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }

            ListItemBinding binding = (ListItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_item,
                    parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.binding.setItem(items.get(position));
            holder.binding.extraView.setVisibility(View.GONE);

            // The click handler uses the position captured at bind time and always passes 1 as the
            // third argument.
            holder.binding.rowLayout.setOnClickListener(view -> {
                if (listener != null) {

                    listener.onItemClick(position, items.get(position), 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public interface OnItemClickListener {
            void onItemClick(int position, ModelPhotoCaptureList object, int i);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final ListItemBinding binding;

            public ViewHolder(ListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Static accessors used by the static UploadTask; getPhotoList returns the activity's live
     * list, not a copy.
     */
    public static List getDetailList() {
        return detailList;
    }

    public static void showLoading(MasterRequestApprovalPhotoListActivity a) {
        a.showProgressDialog2();
    }

    public static ArrayList getPhotoList(MasterRequestApprovalPhotoListActivity a) {
        return a.photoList;
    }

    public static DBAdapter getDbAdapter(MasterRequestApprovalPhotoListActivity a) {
        return a.dbAdapter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button, returning RESULT_OK with no
        // result extra.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

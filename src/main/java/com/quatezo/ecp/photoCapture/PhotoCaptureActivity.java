/*
 * Shows the photo types required for one entity, lets the user attach photos to each type from the
 * camera or a picker within per-type count limits, and uploads the new photos plus a JSON summary
 * to a web service. onCreate fills the binding model from intent extras and the database, then,
 * once the camera permission result arrives, calls handleAction("LOAD"), which either parses a
 * list passed in the intent or runs PhotoUploadTask to fetch the types. Tapping a row's add button
 * records selectedPosition and routes to the camera (request 1) or the picker (request 233).
 * onActivityResult passes the paths to addPhotos, which runs PhotoLoadTask to resize them and
 * append detail items to that row. Save runs PhotoUploadTask with "SAVE", and onUploadFinished
 * reloads the list on success, so selectedPosition and selectedPaths must be set before each task
 * is executed.
 */
package com.quatezo.ecp.photoCapture;

import androidx.databinding.DataBindingUtil;
import androidx.core.app.ActivityCompat;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPhotoCapture;
import com.quatezo.ecp.databind.ModelPhotoCaptureList;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.photoCapture.lstPCPhotoTypeDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityPhotoCaptureBinding;
import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.ListItemBinding;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import droidninja.filepicker.FilePickerBuilder;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

/**
 * Activity that owns the photo list, the dialogs and both background tasks; the static nested
 * tasks reach back into it through a weak reference.
 */
public class PhotoCaptureActivity extends BaseActivityPhoto {

    /**
     * Anchor view for the permission snackbars, taken from android.R.id.content in onCreate.
     */
    public View rootView;
    /**
     * Set in onCreate; its model carries the login code, module code, entity codes, client name
     * and save/source flags that the tasks read.
     */
    public ActivityPhotoCaptureBinding binding;

    /**
     * Replaced by a new dialog on every showProgressDialog call, so hideProgressDialog can only
     * dismiss the most recent one.
     */
    public ProgressDialog progressDialog2;

    /**
     * Rebuilt by every setupRecyclerView call; it keeps a reference to the photoList that existed
     * when it was built.
     */
    public PhotoAdapter adapter;
    /**
     * One entry per photo type; each entry holds its detail items plus current and maximum counts
     * stored as a string and an int.
     */
    public ArrayList<ModelPhotoCaptureList> photoList = new ArrayList<>();
    /**
     * Filled by addPhotos right before PhotoLoadTask runs, because the task reads this field
     * rather than taking the paths as parameters.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Set by createImageFile just before the camera starts and read back in onActivityResult case
     * 1, since the camera returns no path of its own.
     */
    public String currentPhotoPath;
    /**
     * Static, so it outlives one activity instance until onDestroy clears it; when it is not empty
     * the upload first sends the file names it holds.
     */
    public static List<lstPCPhotoTypeDetail> selectedPhotoDetails = new ArrayList<>();
    /**
     * Opened in onCreate before the login code and client name are read from it.
     */
    public DBAdapter dbAdapter6;
    /**
     * Static accessor so the static PhotoUploadTask can reach the adapter through its activity
     * reference.
     */
    public static DBAdapter getDbAdapter(PhotoCaptureActivity mainActivity2) {
        return mainActivity2.dbAdapter6;
    }

    /**
     * The null check covers a call made before any dialog was ever shown.
     */
    @Override
    public void hideProgressDialog() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    /**
     * Not cancelable, so the user cannot close the dialog while a task is still running; the
     * task's onPostExecute dismisses it.
     */
    @Override
    public void showProgressDialog() {
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setMessage(getString(R.string.json_wait_msg));
        progressDialog2.setCancelable(false);
        progressDialog2.show();
    }

    /**
     * Builds a prefix of "JPEG_", a yyyyMMdd_HHmmss stamp and an underscore; createTempFile then
     * adds its own unique characters and ".jpg", so two captures in the same second still get
     * different files.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific external Pictures directory, which the FileProvider URI in openCamera
        // points into.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Recorded before the camera launches because the camera only writes into this file and
        // returns no path.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Must be called again whenever photoList is replaced, because the adapter captures the list
     * reference it is given.
     */
    public final void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new PhotoAdapter(photoList);
        // Action 2 comes from the row's add button and action 1 from its view button, as wired in
        // onBindViewHolder.
        adapter.listener = (position, item, action) -> {
            // Stored before any dialog or activity starts, because the later callbacks
            // (onActivityResult, addPhotos, PhotoLoadTask) only know the row through this field.
            selectedPosition = position;
            if (action == 2) {
                // A null count is read as zero so parseInt below gets a number.
                String getCurrentCount = photoList.get(selectedPosition).getCurrentCount();
                if (getCurrentCount == null) {
                    getCurrentCount = "0";
                }
                String maxCount = photoList.get(selectedPosition).getMaxCount() + "";
                String getMessageCount = "" + getCurrentCount;
                int selectMode = 0;
                // Adding is allowed only below the maximum: with current "2" and max 3 the chooser
                // opens, with "3" the limit message shows; an empty count goes straight to the
                // limit message.
                if (!getCurrentCount.equalsIgnoreCase("") && Integer.parseInt(getCurrentCount) < photoList.get(selectedPosition).getMaxCount()) {
                    // selectMode becomes 3 when camera and gallery are both allowed, 1 for camera
                    // only, 2 for gallery only, and stays 0 when neither is allowed, in which case
                    // showSourceChooser does nothing.
                    if(photoList.get(selectedPosition).getChrCameraAllowed().equalsIgnoreCase("Y") && photoList.get(selectedPosition).getChrGalleryAllowed().equalsIgnoreCase("Y")){
                        selectMode = 3;
                    }else if(photoList.get(selectedPosition).getChrCameraAllowed().equalsIgnoreCase("Y")) {
                        selectMode = 1;
                    }else if(photoList.get(selectedPosition).getChrGalleryAllowed().equalsIgnoreCase("Y")) {
                        selectMode = 2;
                    }
                    // The location check applies only when gpsFlag is not "N" and this photo type
                    // needs location; otherwise the chooser opens directly.
                    if (!gpsFlag.equalsIgnoreCase("N") && photoList.get(selectedPosition).getChrLocationRequired().equalsIgnoreCase("Y")) {
                        if (WebServiceHelper.isLocationEnabled(this)) {
                            showSourceChooser(position, selectMode);
                        } else {
                            // The alert is built by writing the builder's params fields directly;
                            // it offers a settings button and a cancel button with no listener.
                            AlertDialog.Builder redAlertDialogBuilder = new AlertDialog.Builder(PhotoCaptureActivity.this, R.style.AppCompatAlertDialogStyle);
                            String msglocationServicesDisabled = "Location services disabled";
                            redAlertDialogBuilder.setTitle(msglocationServicesDisabled);
                            msglocationServicesDisabled = getResources().getString(R.string.app_name) + " needs access to your location. Please turn on location access.";
                            redAlertDialogBuilder.setMessage(msglocationServicesDisabled);
                            // Opens the system location settings; nothing retries afterwards, so
                            // the user must tap add again once location is on.
                            DialogInterface.OnClickListener settingsListener = (dialogInterface, i) -> {
                                Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent1);
                            };
                            redAlertDialogBuilder.setPositiveButton("SETTINGS", settingsListener);
                            redAlertDialogBuilder.setNegativeButton("CANCEL", null);
                            redAlertDialogBuilder.setCancelable(false);
                            redAlertDialogBuilder.show();
                        }
                    } else {
                        showSourceChooser(position, selectMode);
                    }
                }else {
                    MessageDialog messageDialog = new MessageDialog(PhotoCaptureActivity.this, "You have reached maximum count limit", MessageType.redStyle);
                    messageDialog.show();
                }
            } else if (photoList.get(position).getImageItems() != null) {
                String stringArrayList = new Gson().toJson(photoList.get(position).getImageItems());
                Intent intent = new Intent(PhotoCaptureActivity.this, PhotoCaptureDetailActivity.class);
                intent.putExtra("list_as_string", stringArrayList);
                intent.putExtra("showBtn", true);
                startActivityForResult(intent, 17);
            }
        };
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * selectMode 1 opens the camera at once, any other positive mode shows a two-item
     * Camera/Gallery chooser, and 0 or less does nothing.
     */
    public final void showSourceChooser(int position, int selectMode) {
        if (selectMode > 0) {
            if (selectMode == 1) {
                openCamera();
            }else {
                final String[] singleChoiceItems = new String[]{"Camera", "Gallery"};
                AlertDialog.Builder redAlertDialogBuilder = new AlertDialog.Builder(PhotoCaptureActivity.this, R.style.AppCompatAlertDialogStyle);
                redAlertDialogBuilder.setTitle("Select Options");
                redAlertDialogBuilder.setSingleChoiceItems(singleChoiceItems, 0, null);
                // The choice is read only when Ok is pressed, from the dialog's checked list item.
                DialogInterface.OnClickListener okListener = (dialog1, which1) -> {
                    dialog1.dismiss();
                    int selectedPosition2 = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
                    // Set again here because the dialog answers later, after other rows may have
                    // been tapped.
                    selectedPosition = position;
                    if (selectedPosition2 == 0) {
                        openCamera();
                    } else if (selectedPosition2 == 1) {
                        // The picker limit is the remaining room: max 5 and current "2" give 3.
                        // A null currentCount is read as zero, as in the add check.
                        String currentCount = photoList.get(position).getCurrentCount();
                        int resCount = photoList.get(position).getMaxCount() - Integer.parseInt(currentCount == null ? "0" : currentCount);
                        FilePickerBuilder photoPickerBuilder = FilePickerBuilder.getInstance();
                        photoPickerBuilder.setMaxCount(resCount);

                        // The builder keeps these settings in the picker's shared state, so they
                        // stay in place for every later picker start as well.
                        photoPickerBuilder.setActivityTheme(R.style.FilePickerAppTheme);
                        photoPickerBuilder.showFolderView(false);
                        photoPickerBuilder.enableImagePicker(true);
                        photoPickerBuilder.showGifs(false);
                        photoPickerBuilder.enableDocSupport(true);
                        photoPickerBuilder.enableVideoPicker(false);
                        photoPickerBuilder.enableCameraSupport(true);
                        photoPickerBuilder.setCameraPlaceholder(R.drawable.ic_camera);
                        photoPickerBuilder.withOrientation(1);
                        // The picked paths come back to onActivityResult case 233 under the
                        // "SELECTED_PHOTOS" extra.
                        photoPickerBuilder.pickPhoto(PhotoCaptureActivity.this);
                    }
                };
                redAlertDialogBuilder.setPositiveButton("Ok", okListener);
                redAlertDialogBuilder.show();
            }
        }
    }

    public final void openCamera() {
        // Devices without a camera get an error dialog and no capture.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            MessageDialog messageDialog = new MessageDialog(PhotoCaptureActivity.this, "Your device not supported.", MessageType.redStyle);
            messageDialog.show();
        } else {
            Intent mTakePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Lists every camera activity that can answer the intent so each one can be granted
            // access to the output URI below.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(mTakePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Ensure that there's a camera activity to handle the intent
            if (mTakePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    // An IOException leaves photoFile null, and the capture is then silently
                    // skipped.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // A content URI from the FileProvider is passed instead of a file path; the
                    // authority string must match the provider declared for the app, or
                    // getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(PhotoCaptureActivity.this,
                            "com.quatezo.ecp.provider",
                            photoFile);

                    // The camera app writes the image into our file, so each candidate package
                    // gets both read and write permission on the URI.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    mTakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 1 is handled in onActivityResult by adding currentPhotoPath to
                    // the selected row.
                    startActivityForResult(mTakePictureIntent, 1);
                }
            }
        }
    }

    /**
     * Runs both "LOAD" (fetch the photo types) and "SAVE" (upload new photos and the summary),
     * chosen by the first execute argument, and reports through onUploadFinished.
     */
    public static class PhotoUploadTask extends AsyncTask<String, Void, String> {
        public String errorMessage = "d";
        public String action = "";
        /**
         * Weak reference so a running task does not keep a finished activity alive; every step
         * dereferences it with get().
         */
        public WeakReference<PhotoCaptureActivity> activityRef;

        public PhotoUploadTask(PhotoCaptureActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            activityRef.get().showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Kept in a field so onPostExecute can pass the action on to onUploadFinished.
            action = params[0];
            String result = "done";
            if (action.equalsIgnoreCase("LOAD")) {
                // loadPhotoTypes returns "done" on success and an error text otherwise; on success
                // onUploadFinished copies photoTypes into the list.
                result = activityRef.get().loadPhotoTypes(
                        activityRef.get().binding.model.getFk_EmpGLCode_Login(),
                        activityRef.get().binding.model.getVarModuleCode(),
                        activityRef.get().binding.model.getRef_EntityGlCode(),
                        activityRef.get().binding.model.getClientName(),
                        activityRef.get().binding.model.getRef_varEntityCode()
                        );
                if (!result.equalsIgnoreCase("done")) {
                    errorMessage = result;
                }
            } else {
                try {
                    // Sums the sizes of only the items with intGlCode 0, which are the ones
                    // PhotoLoadTask added on this device.
                    long totalSize = 0;
                    File file1;
                    for (ModelPhotoCaptureList modelItem : activityRef.get().photoList) {
                        if (modelItem.getImageItems() != null) {
                            for (lstPCPhotoTypeDetail detailItem : modelItem.getImageItems()) {
                                if (detailItem.getIntGlCode() == 0) {
                                    file1 = new File(detailItem.getVarPhotoPath());
                                    totalSize += file1.length();
                                    String totalSize2 = "" + totalSize;
                                    String isFileSize = "" + NetworkUtils.formatFileSize(file1.length());
                                }
                            }
                        }
                    }
                    // Sizes reported in MB are compared against the 25 MB upload limit; GB and TB
                    // always exceed it
                    String sizeUnit = WebServiceHelper.getSizeUnit(totalSize);
                    String isFileSize = "" + sizeUnit;
                    if (sizeUnit.equalsIgnoreCase("MB") || sizeUnit.equalsIgnoreCase("GB") || sizeUnit.equalsIgnoreCase("TB")) {
                        if (sizeUnit.equalsIgnoreCase("GB") || sizeUnit.equalsIgnoreCase("TB")) {
                            errorMessage = "Maximum Upload File Size 25 MB";
                            result = "notDone";
                        } else {
                            // With sizeValue "30.5" the total is over 25 and the save stops with
                            // result "notDone" and the size message; "12.0" continues.
                            String sizeValue = WebServiceHelper.getSizeValue(totalSize);
                            String totalSize2 = "" + sizeValue;
                            String formattedSize = "" + NetworkUtils.formatFileSize(totalSize);
                            if (Double.parseDouble(sizeValue) > 25) {
                                errorMessage = "Maximum Upload File Size 25 MB";
                                result = "notDone";
                            } else {
                                result = "done";
                            }
                        }
                    }else {
                        // Totals reported in a smaller unit, such as KB, always pass the
                        // size check.
                        result = "done";
                    }

                    if (result.equalsIgnoreCase("done")) {
                        activityRef.get().showPhotoMessage();
                        // The stored file path key is sent with every photo upload and with the
                        // file name list.
                        String getValue = getDbAdapter(activityRef.get()).getTAGName(AppConstants.photoCaptureFilePathKey);
                        String isKey = "" + getValue;
                        String fkEmpLoginUser = getDbAdapter(activityRef.get()).getUserName();
                        // When the static list holds entries, their file names are sent as one
                        // JSON array under "strJsonfile" before the photos.
                        if (selectedPhotoDetails.size() > 0) {
                            JSONArray jsonArrayFile = new JSONArray();
                            for (lstPCPhotoTypeDetail item : selectedPhotoDetails) {
                                JSONObject jsonObjectD = new JSONObject();
                                jsonObjectD.put("varFileNameWithStamp", item.getVarFileName());
                                jsonArrayFile.put(jsonObjectD);
                            }
                            JSONObject jsonObjectFile = new JSONObject();
                            jsonObjectFile.put("strJsonfile", jsonArrayFile);
                            String fileUploaded = "" + WebServiceHelper.uploadJson(activityRef.get(), jsonObjectFile.toString(), fkEmpLoginUser, getValue);
                        }
                        // Builds one JSON object per photo type with module, entity, caption and
                        // location, plus the list of its files.
                        JSONArray jsonArray = new JSONArray();
                        for (ModelPhotoCaptureList modelItem : activityRef.get().photoList) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("varModuleCode", activityRef.get().binding.model.getVarModuleCode());
                            jsonObject.put("varPhotoTypeCode", "" + modelItem.getCodeName());
                            jsonObject.put("ref_EntityGlCode", "" + activityRef.get().binding.model.getRef_EntityGlCode());
                            jsonObject.put("ref_varEntityCode", "" + activityRef.get().binding.model.getRef_varEntityCode());
                            jsonObject.put("varCaption", "");
                            jsonObject.put("varLatitude", activityRef.get().getLatitude());
                            jsonObject.put("varLongitude", activityRef.get().getLongitude());

                            JSONArray jsonArray2 = new JSONArray();
                            if (modelItem.getImageItems() != null) {
                                for (lstPCPhotoTypeDetail detailItem : modelItem.getImageItems()) {
                                    // Only items with intGlCode 0 are uploaded; items that already
                                    // carry a code are only listed in the JSON.
                                    if (detailItem.getIntGlCode() == 0) {
                                        Context context = activityRef.get();
                                        String packageName = activityRef.get().getPackageName();
                                        // The shared preferences file name depends on the package
                                        // name, so the stored sync version is read from the
                                        // matching file.
                                        SharedPreferences sharedPreferences = packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")
                                                ? context.getSharedPreferences(packageName, Context.MODE_PRIVATE)
                                                : context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
                                        String newAppVersionSync = sharedPreferences.getString("NEW_APP_VERSION_SYNC", "");
                                        String isSize = "";
                                        // Each upload overwrites result, so the value always
                                        // reflects the latest upload.
                                        result = WebServiceHelper.uploadPhoto(activityRef.get(), detailItem.getVarFileNameTime(), detailItem.getVarPhotoPath(), fkEmpLoginUser, activityRef.get().binding.model.getClientName(), getValue, newAppVersionSync, isSize);
                                    }

                                    // An item whose upload was skipped is listed while result
                                    // still holds "done" from the size check or the previous
                                    // upload.
                                    if (result.equalsIgnoreCase("done")) {
                                        JSONObject jsonObject2 = new JSONObject();
                                        jsonObject2.put("intGlCode", "" + detailItem.getIntGlCode());
                                        jsonObject2.put("varFileName", "" + detailItem.getVarFileName());
                                        jsonObject2.put("varFileNameWithStamp", "" + detailItem.getVarFileNameTime());
                                        jsonObject2.put("varCaption", "" + detailItem.getVarCaption());
                                        jsonArray2.put(jsonObject2);
                                    } else {
                                        // A failed upload ends this type's file list, and the
                                        // outer loop stops after this photo type.
                                        break;
                                    }
                                }
                            }
                            jsonObject.put("lstPCPhotoTypeFile", jsonArray2);
                            jsonArray.put(jsonObject);
                            if (!result.equalsIgnoreCase("done")) {
                                break;
                            }
                        }
                        JSONObject jsonObjectVar = new JSONObject();
                        jsonObjectVar.put("lstPCPhotoTypeModule", jsonArray);
                        String isJson = "" + jsonObjectVar;
                        // Copied so that a failed upload's message reaches onUploadFinished as
                        // errorMsg.
                        errorMessage = result;
                        // The summary is posted only when result is still "done" after every
                        // upload.
                        if (errorMessage.equalsIgnoreCase("done")) {
                            String methodName = "PC_InsertUpdatePhotoTypeDetail";
                            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;
                            // WebServiceHelper.params is a shared static map, so it is cleared
                            // before this call's fields are put in.
                            WebServiceHelper.params.clear();
                            WebServiceHelper.params.put("fk_EmpGLCode_Login", String.valueOf(activityRef.get().binding.model.getFk_EmpGLCode_Login()));
                            WebServiceHelper.params.put("JsonStringData", jsonObjectVar.toString());
                            WebServiceHelper.params.put("varClientName", activityRef.get().binding.model.getClientName());
                            String WsResponse = WebServiceHelper.postWebService(activityRef.get(), url);
                            String isKeyNew = "" + WsResponse;
                            if (!WsResponse.equalsIgnoreCase("")) {
                                String WsResponseNew = "" + WsResponse;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception here is logged and marks the save as not done.
                    e.printStackTrace();
                    result = "notDone";
                    errorMessage = "";
                }

            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                activityRef.get().hideProgressDialog();
                activityRef.get().onUploadFinished(result, action, errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resizes the paths in selectedPaths and appends them as new detail items to the row at
     * selectedPosition, then refreshes the list.
     */
    public static class PhotoLoadTask extends AsyncTask<String, Void, String> {
        public WeakReference<PhotoCaptureActivity> activityRef;

        public PhotoLoadTask(PhotoCaptureActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            activityRef.get().showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // selectedPosition is read when the task runs, so it must not change between
                // addPhotos and this point.
                ModelPhotoCaptureList modelItem = activityRef.get().photoList.get(activityRef.get().selectedPosition);
                ArrayList<lstPCPhotoTypeDetail> items = modelItem.getImageItems();
                if (items == null) {
                    items = new ArrayList<>();
                }

                for (String path : activityRef.get().selectedPaths) {
                    // Keeps the original path when resizing fails
                    String imagePath = path;
                    boolean isImage = WebServiceHelper.isImagePath(path);
                    if (isImage) {
                        try {
                            File mFile = new File(path);
                            // The resized copy keeps the source file name inside the cache
                            // "images" folder, so two sources with the same name overwrite each
                            // other's copy.
                            String CACHE_DIR = activityRef.get().getCacheDir().getPath();
                            String CACHE_DIR_NAME = "images";
                            String fileAbsolutePath = CACHE_DIR + File.separator + CACHE_DIR_NAME;
                            int quality = 80;
                            Bitmap.CompressFormat compressFormatt = Bitmap.CompressFormat.JPEG;
                            String filepath1 = mFile.getName();
                            File futureStudioIconFile1 = new File(fileAbsolutePath + File.separator + filepath1);
                            // Create the folder.
                            File folder = futureStudioIconFile1.getParentFile();
                            // Creates the cache folder on first use, because FileOutputStream does
                            // not create missing parent directories.
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            String filepath2 = futureStudioIconFile1.getName();
                            String futureStudioIconFile2 = fileAbsolutePath + File.separator + filepath2;
                            FileOutputStream fOut = null;
                            try {
                                fOut = new FileOutputStream(futureStudioIconFile2);
                                // The image is decoded to fit 612 by 816 and written back as JPEG
                                // at quality 80.
                                Bitmap mBitmap = BitmapUtils.decodeSampledBitmap(mFile, 612, 816);
                                mBitmap.compress(compressFormatt, quality, fOut);
                            } finally {
                                if (fOut != null) {
                                    fOut.flush();
                                    fOut.close();
                                }
                            }
                            File mFileResized = new File(futureStudioIconFile2);
                            // The path is switched to the resized copy only after the write
                            // finished without an IOException.
                            imagePath = mFileResized.getPath();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    String filename = "";
                    String filenameCopy = "";
                    File file = new File(imagePath);
                    // When the file does not exist, both names stay empty but the item is still
                    // added.
                    if (file.exists()) {
                        filename = file.getName();

                        if (!filename.equalsIgnoreCase("")) {
                            String extension = WebServiceHelper.getFileExtension(file);
                            String filenameOnly = WebServiceHelper.getFileBaseName(file);
                            // The stamped name is the base name, an underscore, the current
                            // milliseconds and the extension value: base IMG_1 at millis 123 gives
                            // IMG_1_123 followed by the extension.
                            filenameCopy = filenameOnly + "_" + System.currentTimeMillis() + extension;
                        }
                    }

                    lstPCPhotoTypeDetail obj = new lstPCPhotoTypeDetail();
                    // intGlCode 0 marks the item as new, which is how PhotoUploadTask decides what
                    // to upload.
                    obj.setIntGlCode(0);
                    obj.setVarCaption("");
                    obj.setVarFileName(filename);
                    obj.setVarFileNameTime(filenameCopy);
                    obj.setVarPhotoPath(imagePath);
                    obj.setVarPhotoTypeCode(modelItem.getCodeName());
                    items.add(obj);
                }

                modelItem.setImageItems(items);
                modelItem.setMaxCount(modelItem.getMaxCount());
                // The count is recomputed from the item total, so adding two photos to a row that
                // had three sets it to "5".
                modelItem.setCurrentCount(items.size()+"");

                result = "done";
            } catch (Exception e) {
                e.printStackTrace();
                result = "notDone";
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            activityRef.get().hideProgressDialog();
            // Only a "done" result refreshes the adapter.
            activityRef.get().refreshIfDone(result);
        }
    }

    /**
     * SAVE uploads only when saving is allowed; otherwise it returns the list to the caller. LOAD
     * skips the network when isFrom is 1 and the passed JSON holds at least one type.
     */
    public final void handleAction(String action) {
        boolean call = true;
        if (action.equalsIgnoreCase("SAVE")) {
            if (!binding.model.isAllowSave()) {
                call = false;
            } else {
                call = true;
            }
        }
        if (action.equalsIgnoreCase("LOAD")) {
            if (binding.model.getIsFrom() == 1) {
                Gson jsonParser = new Gson();
                Type typeItems = new TypeToken<List<ModelPhotoCaptureList>>() {
                }.getType();
                // photoList is replaced by a new list, so setupRecyclerView must follow to bind an
                // adapter to it.
                photoList = jsonParser.fromJson(binding.model.getStringArrayList(), typeItems);
                if (photoList == null) {
                    photoList = new ArrayList<>();
                }
                if (photoList != null && photoList.size() > 0) {
                    setupRecyclerView();
                    call = false;
                }
            }
        }
        if (call) {
            // Nothing runs in this method when checkInternetConnection reports no connection.
            if (checkInternetConnection()) {
                try {
                    new PhotoUploadTask(PhotoCaptureActivity.this).execute(action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            // When saving is not allowed, the current list goes back as JSON under "result" with
            // RESULT_OK and the activity closes.
            if(action.equalsIgnoreCase("SAVE")) {
                if (!binding.model.isAllowSave()) {
                    Intent intent = new Intent();
                    intent.putExtra("result", new Gson().toJson(photoList));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    public final void refreshIfDone(String result){
        // Only the exact result "done", in any case, triggers a refresh.
        if(!result.equalsIgnoreCase("") && result.equalsIgnoreCase("done")) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Index of the row being worked on, shared by the row listener, the chooser, onActivityResult,
     * addPhotos and PhotoLoadTask.
     */
    public int selectedPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The returned intent is ignored for the camera; the image is already in the file
                // named by currentPhotoPath.
                if(resultCode == RESULT_OK) {
                    if(currentPhotoPath!=null && !currentPhotoPath.equalsIgnoreCase("")) {
                        // A new list is used so the selectedPaths field is only filled by
                        // addPhotos.
                        ArrayList<String> selectedPaths = new ArrayList<>();
                        selectedPaths.add(currentPhotoPath);
                        addPhotos(selectedPaths);
                    }
                }
                break;
            case 233:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker's "SELECTED_PHOTOS" extra must be present here, since it is
                    // copied into a new list without a null check.
                    ArrayList<String> selectedPaths = new ArrayList<>(data.getStringArrayListExtra("SELECTED_PHOTOS"));

                    int size = selectedPaths.size();
                    String sizeStr = "" + size;
                    if(size > 0) {
                        addPhotos(selectedPaths);
                    }
                }
                break;
            case 17:
                // The detail screen sends back the edited detail list; a non-empty list replaces
                // the row's items and count, an empty or missing list clears them to null and "0".
                if(resultCode == RESULT_OK && data!=null) {
                    String stringArrayList = data.getStringExtra("result");
                    Type typeItems = new TypeToken<List<lstPCPhotoTypeDetail>>(){}.getType();
                    List<lstPCPhotoTypeDetail> items = new Gson().fromJson(stringArrayList, typeItems);
                    if(items!=null && items.size()>0) {
                        String itemValue = "" + items;
                        photoList.get(selectedPosition).setImageItems((ArrayList<lstPCPhotoTypeDetail>) items);
                        photoList.get(selectedPosition).setCurrentCount(items.size()+"");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        photoList.get(selectedPosition).setImageItems(null);
                        photoList.get(selectedPosition).setCurrentCount("0");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks the row's capacity before starting PhotoLoadTask: current "4" with max 5 proceeds,
     * "5" shows the limit message; null counts as "0" and an empty string is refused.
     */
    public final void addPhotos(ArrayList<String> selectedPaths) {
        boolean isProcess = true;
        ModelPhotoCaptureList item = photoList.get(selectedPosition);
        String getCurrentCount = item.getCurrentCount();
        if(getCurrentCount==null) {
            getCurrentCount = "0";
        }
        if(getCurrentCount.equalsIgnoreCase("")) {
            isProcess = false;
        }else if(Integer.parseInt(getCurrentCount) < item.getMaxCount()) {
            isProcess = true;
        }else {
            isProcess = false;
        }
        if(isProcess) {
            // The field is cleared first so paths from an earlier selection are not added a second
            // time.
            this.selectedPaths.clear();
            this.selectedPaths.addAll(selectedPaths);
            new PhotoLoadTask(PhotoCaptureActivity.this).execute();
        } else {
            MessageDialog messageDialog = new MessageDialog(PhotoCaptureActivity.this, "You have reached maximum count limit", MessageType.redStyle);
            messageDialog.show();
        }
    }

    /**
     * Shows an error dialog on failure, and on success either rebuilds the list (LOAD) or confirms
     * the save and reloads from the server (SAVE).
     */
    public final void onUploadFinished(String result, String action, String errorMsg) {
        if(StringUtils2.isAnyEmpty("", result, "") || !result.equalsIgnoreCase("done")) {
            boolean isProcess = false;
            try {
                // Both checks must pass to count as online; an exception during either one leaves
                // isProcess false.
                if (WebServiceHelper.isOnline(PhotoCaptureActivity.this)) {
                    if (NetworkUtils.isConnected()) {
                        isProcess = true;
                    } else {
                        isProcess = false;
                    }
                } else {
                    isProcess = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringUtils2.logValue("--->", isProcess, 5, "isProcess internet");
            if (isProcess) {
                String msg = errorMsg;
                // An empty error message falls back to the Wi-Fi message text.
                if (msg.equalsIgnoreCase("")) {
                    msg = getString(R.string.MsgWiFi);
                }

                MessageDialog messageDialog = new MessageDialog(PhotoCaptureActivity.this, msg, MessageType.redStyle);
                messageDialog.show();
            } else {
                MessageDialog messageDialog = new MessageDialog(PhotoCaptureActivity.this, getString(R.string.MsgWiFi), MessageType.redStyle);
                messageDialog.show();
            }
        } else {
            if(action.equalsIgnoreCase("LOAD")) {
                photoList.clear();
                // photoTypes is the list filled by loadPhotoTypes during the LOAD task.
                photoList.addAll(photoTypes);
                setupRecyclerView();
            } else {
                MessageDialog messageDialog = new MessageDialog(PhotoCaptureActivity.this, getString(R.string.data_save_success), MessageType.greenStyle);
                messageDialog.show();
                // Reloading after a save replaces the local items with the server's copy.
                binding.model.setIsFrom(0);
                handleAction("LOAD");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with an empty intent, so the caller gets no list on this path.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Add Photo");

        // TYPE becomes the module code and DRCODE and DRINTGLCODE the entity codes that the load
        // and upload send.
        String TYPE = getIntent().getStringExtra("TYPE");
        String DRCODE = getIntent().getStringExtra("DRCODE");
        // A DRCODE of "0" is stored as empty; the extra must be present, since equalsIgnoreCase is
        // called on it directly.
        if (!DRCODE.equalsIgnoreCase("") && DRCODE.equalsIgnoreCase("0")) {
            DRCODE = "";
        }
        String DRINTGLCODE = getIntent().getStringExtra("DRINTGLCODE");
        String getVarDrName = getIntent().getStringExtra("getVarDrName");
        String getVarDrDetails = getIntent().getStringExtra("getVarDrDetails");
        String stringArrayList = getIntent().getStringExtra("stringArrayList");
        // Without extras, saving is allowed and isFrom is 0, so LOAD always goes to the network.
        boolean isSave = getIntent().getBooleanExtra("isSave", true);
        int isFrom = getIntent().getIntExtra("isFrom", 0);

        // Opened before any other use, because the login code and client name below are read from
        // it.
        dbAdapter6 = new DBAdapter(this);
        dbAdapter6.open();

        int fk_EmpGLCode_Login = dbAdapter6.getFkEmpGlCode();
        String clientName = dbAdapter6.getClientName();

        binding = DataBindingUtil.setContentView(PhotoCaptureActivity.this, R.layout.layout_activity_photocapture);

        ModelPhotoCapture data = new ModelPhotoCapture();
        data.setDrName(getVarDrName);
        data.setDrDetails(getVarDrDetails);
        data.setVarModuleCode(TYPE);
        data.setRef_varEntityCode(DRCODE);
        data.setRef_EntityGlCode(DRINTGLCODE);
        data.setClientName(clientName);
        data.setFk_EmpGLCode_Login(fk_EmpGLCode_Login);
        data.setAllowSave(isSave);
        data.setIsFrom(isFrom);
        data.setStringArrayList(stringArrayList);

        binding.setModel(data);

        rootView = findViewById(android.R.id.content);
        // Save does nothing for an empty list and stops at the first compulsory type that has no
        // images.
        binding.saveButton.setOnClickListener(view -> {
            if (photoList.size() > 0) {
                boolean isCall = true;
                String photoTypeName = "";

                for (ModelPhotoCaptureList item : photoList) {
                    if (item.getImageItems() != null) {
                        int size = item.getImageItems().size();
                    }else {
                        if (item.getChrCompulsory().equalsIgnoreCase("Y")) {
                            isCall = false;
                            photoTypeName = item.getName();
                            break;
                        }
                    }
                }

                if (!isCall) {
                    if (photoTypeName.equalsIgnoreCase("")) {
                        photoTypeName = " in " + photoTypeName;
                    }
                    MessageDialog messageDialog = new MessageDialog(PhotoCaptureActivity.this, "Please add/capture photos " + photoTypeName, MessageType.redStyle);
                    messageDialog.show();
                }

                if (isCall) {
                    handleAction("SAVE");
                }
            }
        });

        // Check for the permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String permission = Manifest.permission.CAMERA;
            // When a rationale is due, an indefinite snackbar is shown whose action button
            // requests the permission with request code 0.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // Explain why the camera is needed before asking for the permission.
                Snackbar snackbar = Snackbar.make(rootView, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE);
                final View.OnClickListener okListener =
                        (view) -> ActivityCompat.requestPermissions(
                                PhotoCaptureActivity.this,
                                new String[]{permission}, 0);
                snackbar.setAction(R.string.ok, okListener);
                snackbar.show();
            } else {
                // Request the permission directly.
                ActivityCompat.requestPermissions(this,
                        new String[]{permission}, 0);
            }
        } else {
            handleAction("LOAD");
        }

    }

    @Override
    public void onDestroy() {
        // Dismisses open message dialogs before the window goes away, and clears the static detail
        // list so the next instance starts empty.
        MessageDialog.dismissAll();
        selectedPhotoDetails.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The action bar home button behaves like back and returns RESULT_OK.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, @NonNull int[] grantResults) {

        // Request code 0 is used by both permission requests in onCreate; any other code goes to
        // the superclass.
        if (requestCode != 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Received permission result for camera permission.
        // Check if the only required permission has been granted
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handleAction("LOAD");
        } else {
            Snackbar.make(rootView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds each photo type row and forwards add and view taps to the activity's listener with the
     * row position.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        public interface OnPhotoActionListener {
            void onItemAction(int position, ModelPhotoCaptureList data, int action);
        }

        public LayoutInflater inflater;
        public OnPhotoActionListener listener;
        /**
         * The same list object the activity passed in, so changes made through photoList show
         * after notifyDataSetChanged as long as photoList is not replaced.
         */
        public final List<ModelPhotoCaptureList> items;

        public PhotoAdapter(List<ModelPhotoCaptureList> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(final ViewGroup parent,
                                                  final int viewType) {
            // Inflate the item view through data binding
            if (inflater == null) {
                // The inflater is created once from the first parent and reused for later rows.
                inflater = LayoutInflater.from(parent.getContext());
            }
            ListItemBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.list_item, parent, false);

            return new PhotoViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull final PhotoViewHolder holder,
                                     final int position) {
            // The position is captured when the row is bound, and the listeners are set again on
            // every bind so recycled views report their new row.
            holder.binding.setItem(items.get(position));
            holder.binding.addButton.setOnClickListener(view -> {
                if (listener != null) {
                    // Action 2 stands for add and action 1 below for view, matching the checks in
                    // setupRecyclerView.
                    listener.onItemAction(position, items.get(position), 2);
                }
            });
            holder.binding.viewButton.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemAction(position, items.get(position), 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the captured list, so the count changes with it.
            return items.size();
        }

        /**
         * Holds the row's data binding so onBindViewHolder can reach its item and buttons.
         */
        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public final ListItemBinding binding;

            public PhotoViewHolder(final ListItemBinding binding) {
                super(binding.getRoot());

                this.binding = binding;
            }
        }
    }
}

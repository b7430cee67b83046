package com.quatezo.ecp.views;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPhotoCaptureList;
import com.quatezo.ecp.photoCapture.BaseActivityPhoto;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.photoCapture.lstPCPhotoTypeDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.WebServiceHelper;

/**
 * Base of the master request screens that attach typed photos to a request. The photo lists come
 * back as JSON from the photo screens (loadPhotoLists) and go to them again (toJson). On save,
 * UploadTask uploads the new photo files and hands the photo summary, in the
 * {"lstPCPhotoTypeModule":[...]} form the request insert takes as JsonPhotoCapture, to
 * onUploadComplete.
 */
public abstract class BaseActivityPhotoCapture extends BaseActivityPhoto {
    public static final int CAMERA_PERMISSION_REQUEST = 1;

    /**
     * The screen's own database connection, opened by the subclass in onCreate.
     */
    public DBAdapter db;
    public ArrayList<ModelPhotoCaptureList> photoList = new ArrayList<>();

    /**
     * Module code of the photo types, sent as the photo screens' TYPE and in the summary.
     */
    public abstract String getModuleCode();

    /**
     * Receives the photo summary JSON once every new photo is uploaded.
     */
    public abstract void onUploadComplete(String photoJson);

    /**
     * Called with false while the upload runs and with true when it failed, so the screen can
     * disable and enable its save button.
     */
    public abstract void showLoading(boolean enabled);

    public final boolean isTagOn(String tagName) {
        return dbAdapter != null && "Y".equalsIgnoreCase(dbAdapter.getTAGName(tagName));
    }

    /**
     * Photo capture is offered when the Label_Mst tag named by the module code is "Y".
     */
    public boolean isModuleTagEnabled() {
        return isTagOn(getModuleCode());
    }

    /**
     * Photos are mandatory when the photo capture tag is "Y".
     */
    public boolean isPhotoTagEnabled() {
        return isTagOn(AppConstants.PHOTO_CAPTURE_TAG);
    }

    public int countImages() {
        int count = 0;
        for (ModelPhotoCaptureList type : photoList) {
            if (type.getImageItems() != null) {
                count += type.getImageItems().size();
            }
        }
        return count;
    }

    /**
     * The number of photos held, as the text of the photo count label.
     */
    public String getImageCount() {
        return String.valueOf(countImages());
    }

    public boolean hasCapturedPhotos() {
        return countImages() > 0;
    }

    /**
     * Every compulsory photo type needs at least one photo; the first one without shows a message.
     */
    public boolean validatePhotosAdded() {
        if (photoList.isEmpty()) {
            new MessageDialog(this, getString(R.string.upload_photo_s), MessageType.ERROR).show();
            return false;
        }
        for (ModelPhotoCaptureList type : photoList) {
            boolean empty = type.getImageItems() == null || type.getImageItems().isEmpty();
            if ("Y".equalsIgnoreCase(type.getChrCompulsory()) && empty) {
                new MessageDialog(this, "Please add " + type.getName() + " photo", MessageType.ERROR).show();
                return false;
            }
        }
        return true;
    }

    public String toJson() {
        return new Gson().toJson(photoList);
    }

    /**
     * Replaces the photo lists with those returned by a photo screen; an empty result keeps them.
     */
    public void loadPhotoLists(String json) {
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        List<ModelPhotoCaptureList> lists = new Gson().fromJson(json, new TypeToken<List<ModelPhotoCaptureList>>() {
        }.getType());
        photoList.clear();
        if (lists != null) {
            photoList.addAll(lists);
        }
    }

    /**
     * True when the camera may be used; otherwise asks for the permission and returns false.
     */
    public boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        return false;
    }

    public void showLocationDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Location services disabled");
        builder.setMessage(getString(R.string.app_name)
                + " needs access to your location. Please turn on location access(GPS and Wi-Fi).");
        builder.setPositiveButton("SETTINGS", (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        builder.setNegativeButton("CANCEL", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Uploads the photos not yet on the server (intGlCode 0) and passes the photo summary to
     * onUploadComplete. A failed upload shows its message and re-enables the screen instead.
     */
    public static class UploadTask extends AsyncTask<String, Void, String> {
        public final WeakReference<BaseActivityPhotoCapture> activityRef;
        public String photoJson = "";

        public UploadTask(BaseActivityPhotoCapture activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            activityRef.get().showLoading(false);
            activityRef.get().showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            BaseActivityPhotoCapture activity = activityRef.get();
            String result = "done";
            try {
                String pathKey = activity.dbAdapter.getTAGName(AppConstants.photoCaptureFilePathKey);
                String userName = activity.dbAdapter.getUserName();
                String clientName = activity.dbAdapter.getClientName();
                SharedPreferences prefs = activity.getSharedPreferences("ECP", MODE_PRIVATE);
                String appVersion = prefs.getString("NEW_APP_VERSION_SYNC", "");
                JSONArray modules = new JSONArray();
                for (ModelPhotoCaptureList type : activity.photoList) {
                    JSONObject module = new JSONObject();
                    module.put("varModuleCode", activity.getModuleCode());
                    module.put("varPhotoTypeCode", "" + type.getCodeName());
                    module.put("ref_EntityGlCode", "0");
                    module.put("ref_varEntityCode", "");
                    module.put("varCaption", "");
                    module.put("varLatitude", activity.latitude);
                    module.put("varLongitude", activity.longitude);
                    JSONArray files = new JSONArray();
                    if (type.getImageItems() != null) {
                        for (lstPCPhotoTypeDetail item : type.getImageItems()) {
                            if (item.getIntGlCode() == 0) {
                                result = WebServiceHelper.uploadPhoto(activity, item.getVarFileNameTime(), item.getVarPhotoPath(), userName, clientName, pathKey, appVersion, "");
                                if (!"done".equalsIgnoreCase(result)) {
                                    return result;
                                }
                            }
                            JSONObject file = new JSONObject();
                            file.put("intGlCode", "" + item.getIntGlCode());
                            file.put("varFileName", "" + item.getVarFileName());
                            file.put("varFileNameWithStamp", "" + item.getVarFileNameTime());
                            file.put("varCaption", "" + item.getVarCaption());
                            files.put(file);
                        }
                    }
                    module.put("lstPCPhotoTypeFile", files);
                    modules.put(module);
                }
                JSONObject summary = new JSONObject();
                summary.put("lstPCPhotoTypeModule", modules);
                photoJson = summary.toString();
            } catch (Exception e) {
                e.printStackTrace();
                result = "" + e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            BaseActivityPhotoCapture activity = activityRef.get();
            activity.hideProgressDialog();
            if ("done".equalsIgnoreCase(result)) {
                activity.onUploadComplete(photoJson);
            } else {
                activity.showLoading(true);
                String message = result == null || result.isEmpty() ? activity.getString(R.string.please_try_again) : result;
                new MessageDialog(activity, message, MessageType.ERROR).show();
            }
        }
    }
}

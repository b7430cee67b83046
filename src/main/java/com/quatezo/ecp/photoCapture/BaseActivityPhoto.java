/*
 * Base activity for photo-capture screens that fetches the available photo types from a web
 * service and turns them into ModelPhotoCaptureList rows held in photoTypes. loadPhotoTypes posts
 * the query and reads the Status array to decide whether the call succeeded. It then rebuilds
 * photoTypes from the lstPCPhotoType array and returns "done" or a message; subclasses read
 * photoTypes afterwards. The progress-dialog pair gives subclasses a blocking wait indicator, and
 * checkInternetConnection is an online check that warns the user itself. Location fields and hooks
 * come from MockLocationActivity.
 */
package com.quatezo.ecp.photoCapture;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelPhotoCaptureList;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.models.photoCapture.lstPCPhotoType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

@SuppressLint("Registered")
public class BaseActivityPhoto extends MockLocationActivity {

    /**
     * Shared result list: each successful loadPhotoTypes call clears and refills it, and a failed
     * call leaves it untouched.
     */
    public ArrayList<ModelPhotoCaptureList> photoTypes = new ArrayList<>();
    public ProgressDialog progressDialog;

    public String getLongitude() {
        return longitude;
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a fresh non-cancelable dialog on each call and keeps only the newest in
     * progressDialog, so pair each show with hideProgressDialog before the next show.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(BaseActivityPhoto.this);
        progressDialog.setMessage(getString(R.string.json_wait_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Returns "done" when the types were loaded, and also when the response was null or empty, in
     * which case photoTypes keeps its old contents. Returns the server's Message when the last
     * Status entry is not valid, or "error1 :: " plus the exception message on malformed JSON.
     */
    public String loadPhotoTypes(int empCode, String visituserCode, String userType, String clientName, String varEntityCode) {
        // visituserCode is sent as varModuleCode and userType as ref_EntityGlCode; all values are
        // URL-encoded into the posted body.
        String varQQ = "fk_EmpGLCode_Login=" + empCode +
                "&varModuleCode=" + formEncode(visituserCode) +
                "&ref_EntityGlCode=" + formEncode(userType) +
                "&varClientName=" + formEncode(clientName) +
                "&ref_varEntityCode=" + formEncode(varEntityCode);
        String url = StringUtils2.joinPath("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "PC_GetPhotoDetail");
        String varMessage = "";
        String varResult = "done";
        String varResponse = WebServiceHelper.post(this, url, varQQ);
        StringUtils2.logDebug("", varResponse);
        if (varResponse != null && !varResponse.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObj = new JSONObject(varResponse);
                JSONArray jArray;
                ArrayList<lstPCPhotoType> photoTypes1;
                Gson parser = new GsonBuilder().create();
                boolean isValid = false;

                // Only the last Status entry counts, because each pass overwrites varMessage and
                // isValid; an empty array leaves isValid false, so the method returns "". A
                // missing Status array throws NullPointerException from requireNonNull, which the
                // JSONException handler does not catch.
                JSONArray statusArray = jsonObj.optJSONArray("Status");
                for (int i = 0; i < Objects.requireNonNull(statusArray).length(); i++) {
                    JSONObject innerOptObj = statusArray.optJSONObject(i);
                    varMessage = innerOptObj.getString("Message");
                    isValid = innerOptObj.getBoolean("isValid");
                }

                if (isValid) {
                    photoTypes.clear();
                    jArray = jsonObj.optJSONArray("lstPCPhotoType");
                    String str_artist = Objects.requireNonNull(jArray).toString();
                    photoTypes1 = new ArrayList<>(Arrays.asList(parser.fromJson(str_artist, lstPCPhotoType[].class)));
                    for (lstPCPhotoType model : photoTypes1) {
                        ModelPhotoCaptureList modelPhotoCaptureList = new ModelPhotoCaptureList();

                        // Type codes are matched case-insensitively; any code not listed here
                        // falls back to the person icon.
                        if (model.getVarPhotoTypeCode().equalsIgnoreCase("person"))
                            modelPhotoCaptureList.setImage(R.drawable.ic_person);
                        else if (model.getVarPhotoTypeCode().equalsIgnoreCase("Loc"))
                            modelPhotoCaptureList.setImage(R.mipmap.ic_location);
                        else if (model.getVarPhotoTypeCode().equalsIgnoreCase("VCard"))
                            modelPhotoCaptureList.setImage(R.mipmap.ic_card_icon_1);
                        else if (model.getVarPhotoTypeCode().equalsIgnoreCase("Promo"))
                            modelPhotoCaptureList.setImage(R.mipmap.ic_promo_icon);
                        else if (model.getVarPhotoTypeCode().equalsIgnoreCase("SOStmt"))
                            modelPhotoCaptureList.setImage(R.mipmap.ic_card_icon);
                        else
                            modelPhotoCaptureList.setImage(R.drawable.ic_person);

                        modelPhotoCaptureList.setName(model.getVarPhotoTypeName());
                        modelPhotoCaptureList.setCodeName(model.getVarPhotoTypeCode());
                        // A null detail list counts as 0 images; the same total feeds both the int
                        // image count and the string current count.
                        int total = model.getLstPCPhotoTypeDetail() != null ? model.getLstPCPhotoTypeDetail().size() : 0;
                        modelPhotoCaptureList.setImageCount(total);
                        modelPhotoCaptureList.setMaxCount(model.getIntMaxCount());
                        modelPhotoCaptureList.setCurrentCount(String.valueOf(total));
                        modelPhotoCaptureList.setChrLocationRequired(model.getChrLocationRequired());
                        modelPhotoCaptureList.setChrCameraAllowed(model.getChrCameraAllowed());
                        modelPhotoCaptureList.setChrGalleryAllowed(model.getChrGalleryAllowed());
                        modelPhotoCaptureList.setImageItems(model.getLstPCPhotoTypeDetail());
                        modelPhotoCaptureList.setFk_PhotoTypeGlCode(model.getFk_PhotoTypeGlCode());
                        modelPhotoCaptureList.setChrCompulsory(model.getChrCompulsory());
                        photoTypes.add(modelPhotoCaptureList);
                    }
                } else {
                    varResult = varMessage;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                varResult = "error1 :: " + e.getMessage();
            }
        }
        return varResult;
    }

    /**
     * Overrides the inherited hook without calling super; it only applies
     * setStartDayRequired(false).
     */
    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    /**
     * Both WebServiceHelper.isOnline and NetworkUtils.isConnected must pass, and an exception from
     * either counts as offline. When offline it shows the red MsgWiFi dialog itself and returns
     * false, so callers only need to stop.
     */
    public boolean checkInternetConnection() {
        boolean isProcess = false;
        try {
            isProcess = WebServiceHelper.isOnline(this) && NetworkUtils.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringUtils2.log("--->", isProcess, 5, "isProcess internet");
        if (!isProcess) {
            new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
            return false;
        } else {
            return true;
        }
    }

    public String getLatitude() {
        return latitude;
    }

    public void showPhotoMessage() {
        logLocationType("Photo");
    }

    private static String formEncode(String value) {
        return WebServiceHelper.encode(String.valueOf(value));
    }
}

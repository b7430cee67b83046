/*
 * Runs a screen where the user attaches up to three files in fixed slots, uploads each one, then
 * submits the set. Tapping a slot's caption opens a single-item picker. The result comes back in
 * onActivityResult, is checked for size and connectivity, and is sent as Base64 by FileUploadTask,
 * which stores the server id in that slot's field and enables the next slot. A close icon runs
 * DeleteImageTask, which clears that slot's id. Save joins the ids and runs SaveUploadTask, which
 * opens the product screen; an OK result from that screen finishes this one. Each static task
 * holds the activity weakly and shows a non-cancelable progress dialog while it runs.
 */
package com.quatezo.ecp.tracksecondary;

import com.google.gson.Gson;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.toolbox.VolleyTickle;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsList_Mst;
import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.ProductItem;
import unnamed.DeleteImageRequest;
import unnamed.StringUtils2;
import com.google.gson.internal.Primitives;
import unnamed.FileUploadRequest;
import unnamed.SaveUploadRequest;
import unnamed.MessageDialog;
import unnamed.MessageType;
import androidx.appcompat.app.AlertDialog;
import unnamed.ProductListResponse;

public class SecondaryNewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by all three tasks, each of which appends its own endpoint name: SaveUploadList,
     * OCRFileUpload or OCRDeleteImage.
     */
    public static String baseUrl = "http://203.0.113.18/dataapi/api/GetData/";

    /**
     * Per-slot server ids, where an empty string means the slot holds no file. FileUploadTask sets
     * them, DeleteImageTask clears them and the save click joins them. stockistId stays empty
     * unless onCreate finds the settingMonthName extra.
     */
    public String firstFileId = "", secondFileId = "", thirdFileId = "", stockistId = "";

    public DBAdapter dbAdapter;
    public LinearLayout saveLayout;
    public AppCompatTextView firstCaptionText, secondCaptionText, thirdCaptionText, secondText, thirdText, screenTitle;
    public AppCompatImageView firstCloseImage, secondCloseImage, firstSuccessImage, secondSuccessImage, thirdCloseImage, thirdSuccessImage;
    /**
     * Set in onClick when a caption is tapped, and read later in onActivityResult. It lives on the
     * activity because the picker result arrives in a separate callback that has no other way to
     * know the target slot.
     */
    public int uploadSlot;


    @Override
    public void onClick(View v) {

        // Save is only reachable once saveLayout is enabled, which happens after a successful
        // upload in FileUploadTask.onPostExecute.
        if (v.getId() == R.id.llSave) {

            // With no slot filled, the server is not contacted and only an error dialog appears.
            if (firstFileId.isEmpty() && secondFileId.isEmpty() && thirdFileId.isEmpty()) {
                new MessageDialog(this, "Please upload One File", MessageType.ERROR).show();
            } else {
                // Joins the non-empty ids in slot order with commas and no leading comma. For
                // example, first "", second "7" and third "9" give "7,9", while only first "4"
                // gives "4".
                String fileIds = "";
                if (!firstFileId.isEmpty()) {
                    fileIds = firstFileId;
                }
                if (!secondFileId.isEmpty()) {
                    if (fileIds.isEmpty())
                        fileIds = secondFileId;
                    else
                        fileIds = fileIds + "," + secondFileId;

                }
                if (!thirdFileId.isEmpty()) {
                    if (fileIds.isEmpty())
                        fileIds = thirdFileId;
                    else
                        fileIds = fileIds + "," + thirdFileId;
                }

                // When offline, isInternetAvailable has already shown its own dialog, so nothing
                // more is needed here.
                if (isInternetAvailable()) {
                    new SaveUploadTask(this).execute(new String[]{fileIds});
                }
            }
        } else if (v.getId() == R.id.imgFirstClose) {
            // Each close icon passes its slot number as a string plus that slot's current id. The
            // delete task matches "1", "2" or "3" to decide which slot to reset.
            new DeleteImageTask(this).execute(new String[]{"1", firstFileId});
        } else if (v.getId() == R.id.imgSecondClose) {
            new DeleteImageTask(this).execute(new String[]{"2", secondFileId});
        } else if (v.getId() == R.id.imgThirdClose) {
            new DeleteImageTask(this).execute(new String[]{"3", thirdFileId});
        } else if (v.getId() == R.id.txtCapture || v.getId() == R.id.txtSecondCapture || v.getId() == R.id.txtThirdCapture) {
            // A caption picks the statement image of its slot; onActivityResult uploads it there.
            uploadSlot = v.getId() == R.id.txtCapture ? 1 : v.getId() == R.id.txtSecondCapture ? 2 : 3;
            FilePickerBuilder builder = FilePickerBuilder.getInstance();
            // A maximum count of one is what lets onActivityResult read only element 0 of the
            // returned list.
            builder.setMaxCount(1);
            builder.setActivityTheme(R.style.FilePickerAppTheme);
            builder.enableCameraSupport(true);
            builder.pickPhoto(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a product screen that ends without RESULT_OK, changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extra = data.getExtras();
            switch (requestCode) {
                // 101 is the request code SaveUploadTask uses to start SecondaryProductActivity,
                // so an OK result from there closes this screen as well.
                case 101:
                    finish();
                    break;

                // Takes the first path from SELECTED_PHOTOS and uploads it into the slot stored in
                // uploadSlot. Because of the &&, a file that fails the size check shows only the
                // size message, and connectivity is not checked.
                case 233:
                    data.getStringArrayListExtra("SELECTED_PHOTOS").toString();
                    File imageFile = new File(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
                    boolean isValid = isFileSizeValid(imageFile);
                    if (isValid && isInternetAvailable()) {
                        new FileUploadTask(this).execute(new String[]{"" + uploadSlot, imageFile.getName(), imageFile.getAbsolutePath()});
                    }
                    break;

                // Works the same way for SELECTED_DOCS, using the same slot field and size limit.
                case 234:
                    data.getStringArrayListExtra("SELECTED_DOCS").toString();
                    File docFile = new File(data.getStringArrayListExtra("SELECTED_DOCS").get(0));
                    boolean isValidDoc = isFileSizeValid(docFile);
                    if (isValidDoc && isInternetAvailable()) {
                        new FileUploadTask(this).execute(new String[]{"" + uploadSlot, docFile.getName(), docFile.getAbsolutePath()});
                    }
                    break;
            }
        }

    }

    /**
     * Submits the joined upload ids for the current employee, client and stockist. On success it
     * builds the product name list from the local database and opens SecondaryProductActivity.
     * doInBackground only makes the request; all parsing and UI work happens in onPostExecute on
     * the UI thread.
     */
    public static class SaveUploadTask extends AsyncTask<Object, Void, Object> {

        public String fileUploadId = "";
        public String response = "";
        public ProgressDialog progressDialog;

        /**
         * The weak reference keeps the task from holding the activity alive. Each access goes
         * through get().
         */
        public WeakReference<SecondaryNewActivity> activityRef;

        public SaveUploadTask(SecondaryNewActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public Object doInBackground(Object... params) {

            // execute is called with a String[], so the varargs array is that same array. Element
            // 0 is the comma-joined id list built in onClick.
            fileUploadId = ((String[]) params)[0];

            try {

                Map params1 = new HashMap();
                params1.clear();

                // The employee code and client name come from the local database adapter opened in
                // onCreate, and the stockist id comes from the launching intent.
                params1.put("fk_EmpGLCode",
                        activityRef.get().dbAdapter.getFkEmpGlCode() + "");
                params1.put("varClientName", activityRef.get().dbAdapter
                        .getClientName());
                params1.put("intStockist_id", activityRef.get().stockistId);
                params1.put("fileUploadid", fileUploadId);

                final RequestTickle queue = VolleyTickle
                        .newRequestTickle(activityRef.get());

                Request<String> postRequest = new SaveUploadRequest(this,
                        Request.Method.POST, baseUrl + "SaveUploadList",
                        null, null, params1);

                // The timeout is 12 × 60 × 1000 = 720000 ms, which is twelve minutes, with zero
                // retries. A slow server is waited on once and never hit with a second post.
                postRequest.setRetryPolicy(new DefaultRetryPolicy(12 * 60 * 1000,
                        0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(postRequest);

                // start returns the NetworkResponse directly, so the whole request finishes inside
                // this background call. Any exception along the way makes the task return "".
                NetworkResponse networkResponse = queue.start();

                response = VolleyTickle.parseResponse(networkResponse);
                VolleyTickle.parseResponse(networkResponse);

            } catch (Exception e) {
                response = "";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public void onPostExecute(Object result) {

            String jsonString = (String) result;

            try {

                progressDialog.dismiss();

                // An empty result, meaning a network error or exception, just closes the progress
                // dialog and shows no message.
                if (!jsonString.isEmpty()) {
                    // Primitives.wrap returns a non-primitive class unchanged, so this cast only
                    // types the Gson result as ProductListResponse.
                    ProductListResponse response = Primitives.wrap(ProductListResponse.class)
                            .cast(new Gson().fromJson(jsonString, (Type) ProductListResponse.class));
                    String status = "" + response.isStatus();
                    if (response.isStatus()) {

                        ArrayList<clsList_Mst> productNameList = new ArrayList<>();
                        // Reads every row's Name and intGlCode from the local products table. A
                        // null or empty cursor leaves the list holding only the Skip entry added
                        // below.
                        Cursor chemistClass = activityRef.get().dbAdapter.getProducts();
                        if (chemistClass != null) {
                            if (chemistClass.moveToFirst()) {
                                do {
                                    clsList_Mst _clsMst = new clsList_Mst();
                                    _clsMst.setVarName(chemistClass.getString(chemistClass
                                            .getColumnIndex("Name")));
                                    _clsMst.setIntGLCode(chemistClass.getInt(chemistClass
                                            .getColumnIndex("intGlCode")));
                                    productNameList.add(_clsMst);
                                } while (chemistClass.moveToNext());
                            }
                            chemistClass.close();
                        }

                        // Inserting at index 0 puts a Skip choice with code -1 ahead of all
                        // database rows. For example, rows A and B give the order Skip, A, B.
                        clsList_Mst _clsMst = new clsList_Mst();
                        _clsMst.setVarName("Skip");
                        _clsMst.setIntGLCode(-1 * 1);
                        productNameList.add(0, _clsMst);

                        if (response.products != null) for (ProductItem item : response.products) {
                            String productName = item.productName;
                        }

                        // The product extra is added only when the server returned a list. Title
                        // and month are copied from this screen's own launching intent, and the
                        // stockist id is passed through.
                        Intent intent = new Intent(activityRef.get(),
                                SecondaryProductActivity.class);
                        ArrayList<ProductItem> productItemsList = response.products;
                        if (productItemsList != null)
                            intent.putExtra("product", productItemsList);
                        intent.putExtra("productNameList", productNameList);
                        intent.putExtra("titleName", activityRef.get().getIntent().getStringExtra("stockiestName"));
                        intent.putExtra("month", activityRef.get().getIntent().getStringExtra("settingMonthName"));
                        intent.putExtra("stockiestID", activityRef.get().stockistId);

                        // Request code 101 is matched in onActivityResult, which finishes this
                        // activity when the product screen returns OK.
                        activityRef.get().startActivityForResult(intent,
                                101);

                    } else {
                        MessageDialog.dismissAll();
                        new MessageDialog(activityRef.get(), response.message, MessageType.ERROR).show();
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or building the intent, including a malformed JSON
                // body, ends with the generic server message after the dialog is closed.
                progressDialog.dismiss();
                MessageDialog.dismissAll();
                new MessageDialog(activityRef.get(), "Server not responding", MessageType.ERROR).show();
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground and creates the dialog that
            // onPostExecute dismisses. Because it is non-cancelable, the user cannot back out
            // while the request is in flight.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog
                    .setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Uploads one picked file as Base64 for a given slot, then updates that slot's caption, icons
     * and id from the server's JSON reply. Each success also enables the next slot's caption and
     * the save button.
     */
    public static class FileUploadTask extends AsyncTask<Object, Void, Object> {

        public String slot = "", response = "";
        public ProgressDialog progressDialog;
        public WeakReference<SecondaryNewActivity> activityRef;

        public FileUploadTask(SecondaryNewActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public Object doInBackground(Object... params) {
            String[] paramValues = (String[]) params;
            // The parameters are the slot number, the display file name and the absolute path, in
            // the order built by onActivityResult.
            slot = paramValues[0];
            String fileName = paramValues[1];

            // If encoding fails, the task returns "" before any network work, and onPostExecute
            // shows the server-not-responding message.
            String base64 = encodeFileToBase64(paramValues[2]);
            if (base64.isEmpty()) {
                return "";
            }
            String bytes = base64.length() + "";
            try {
                Map params1 = new HashMap();
                params1.clear();

                params1.put("fk_EmpGLCode", activityRef.get().dbAdapter.getFkEmpGlCode() + "");
                params1.put("varClientName", activityRef.get().dbAdapter.getClientName());
                params1.put("intStockist_id", activityRef.get().stockistId);
                params1.put("varImageName", fileName);
                // The whole file travels as a single Base64 string form field, alongside the same
                // employee, client and stockist fields used by the save request.
                params1.put("varBase64Image", base64);
                String clientName = activityRef.get().dbAdapter.getClientName();

                final RequestTickle queue = VolleyTickle
                        .newRequestTickle(activityRef.get());

                Request<String> postRequest = new FileUploadRequest(this,
                        Request.Method.POST, baseUrl + "OCRFileUpload",
                        null, null, params1);

                // Uses the same twelve-minute single-attempt policy as the other requests, since
                // large Base64 bodies can take long to send.
                postRequest.setRetryPolicy(new DefaultRetryPolicy(12 * 60 * 1000,
                        0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(postRequest);

                NetworkResponse networkResponse = queue.start();

                response = VolleyTickle.parseResponse(networkResponse);
                VolleyTickle.parseResponse(networkResponse);

            } catch (Exception e) {
                response = "";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public void onPostExecute(Object result) {

            String jsonString = (String) result;

            try {

                progressDialog.dismiss();

                if (!jsonString.isEmpty()) {
                    // optString and optInt fall back to "" and 0 when a key is absent. A reply
                    // without an id therefore stores "0" in the slot, and save will treat that as
                    // filled.
                    JSONObject response = new JSONObject(jsonString);
                    // Slot 1 unlocks slot 2 and slot 2 unlocks slot 3, by enabling the next
                    // caption and turning its label black. Any slot's success also enables save.
                    if (slot.equalsIgnoreCase("1")) {
                        activityRef.get().firstCaptionText.setText(response.optString("imageName"));
                        activityRef.get().firstCloseImage.setVisibility(View.VISIBLE);
                        activityRef.get().firstSuccessImage.setVisibility(View.VISIBLE);
                        activityRef.get().secondCaptionText.setEnabled(true);
                        activityRef.get().saveLayout.setEnabled(true);
                        activityRef.get().secondText.setTextColor(activityRef.get().getResources().getColor(R.color.black));
                        activityRef.get().firstFileId = response.optInt("id") + "";
                    } else if (slot.equalsIgnoreCase("2")) {
                        activityRef.get().secondCaptionText.setText(response.optString("imageName"));
                        activityRef.get().secondCloseImage.setVisibility(View.VISIBLE);
                        activityRef.get().secondSuccessImage.setVisibility(View.VISIBLE);
                        activityRef.get().thirdCaptionText.setEnabled(true);
                        activityRef.get().saveLayout.setEnabled(true);
                        activityRef.get().thirdText.setTextColor(activityRef.get().getResources().getColor(R.color.black));
                        activityRef.get().secondFileId = response.optInt("id") + "";
                    }
                    // This is a separate if rather than else-if, but a slot string can equal only
                    // one of "1", "2" or "3", so at most one branch runs.
                    if (slot.equalsIgnoreCase("3")) {
                        activityRef.get().thirdCaptionText.setText(response.optString("imageName"));
                        activityRef.get().thirdCloseImage.setVisibility(View.VISIBLE);
                        activityRef.get().thirdSuccessImage.setVisibility(View.VISIBLE);
                        activityRef.get().saveLayout.setEnabled(true);
                        activityRef.get().thirdFileId = response.optInt("id") + "";
                    }
                } else {
                    // An empty result, from an encoding failure, network error or exception,
                    // leaves the slot unchanged and reports the server as not responding.
                    MessageDialog.dismissAll();
                    new MessageDialog(activityRef.get(), "Server not responding", MessageType.ERROR).show();
                }
            } catch (Exception e) {
                // If the reply is not valid JSON, the dialog is closed with no message and the
                // slot stays empty.
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog
                    .setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Asks the server to delete one uploaded file by id, then clears that slot locally if the
     * reply's status is true. When no slot remains filled, it returns the screen to its starting
     * lock state.
     */
    public static class DeleteImageTask extends AsyncTask<Object, Void, Object> {

        public String result = "";
        public String slot = "";
        public ProgressDialog progressDialog;
        public WeakReference<SecondaryNewActivity> activityRef;

        public DeleteImageTask(SecondaryNewActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public Object doInBackground(Object... params) {
            String[] paramValues = (String[]) params;
            slot = paramValues[0];
            String fileUploadId = paramValues[1];

            try {
                Map params1 = new HashMap();
                params1.clear();

                // Only the upload id is sent; the employee and client fields used by the other two
                // requests are not included.
                params1.put("fileUploadId", fileUploadId);

                final RequestTickle queue = VolleyTickle
                        .newRequestTickle(activityRef.get());

                Request<String> postRequest = new DeleteImageRequest(this,
                        Request.Method.POST, baseUrl + "OCRDeleteImage",
                        null, null, params1);

                postRequest.setRetryPolicy(new DefaultRetryPolicy(12 * 60 * 1000,
                        0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(postRequest);

                NetworkResponse networkResponse = queue.start();

                result = VolleyTickle.parseResponse(networkResponse);
                VolleyTickle.parseResponse(networkResponse);

            } catch (Exception e) {
                result = "";
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {

            String jsonString = (String) result;

            try {
                progressDialog.dismiss();
                if (!jsonString.isEmpty()) {
                    JSONObject response = new JSONObject(jsonString);
                    // A false or missing status leaves the id and icons in place, so the file
                    // still counts toward save.
                    if (response.optBoolean("status")) {

                        if (slot.equalsIgnoreCase("1")) {
                            activityRef.get().firstFileId = "";
                            activityRef.get().firstCloseImage.setVisibility(View.GONE);
                            activityRef.get().firstSuccessImage.setVisibility(View.GONE);
                        } else if (slot.equalsIgnoreCase("2")) {
                            activityRef.get().secondFileId = "";
                            activityRef.get().secondCloseImage.setVisibility(View.GONE);
                            activityRef.get().secondSuccessImage.setVisibility(View.GONE);
                        } else if (slot.equalsIgnoreCase("3")) {
                            activityRef.get().thirdFileId = "";
                            activityRef.get().thirdCloseImage.setVisibility(View.GONE);
                            activityRef.get().thirdSuccessImage.setVisibility(View.GONE);
                        }

                        // Once all three ids are empty, only the first caption stays tappable. The
                        // other captions and save are disabled, their labels are greyed, and all
                        // captions get underlined again. If one slot remains filled, the current
                        // enablement is left as it is.
                        if (activityRef.get().firstFileId.isEmpty() && activityRef.get().secondFileId.isEmpty() && activityRef.get().thirdFileId.isEmpty()) {
                            activityRef.get().firstCaptionText.setEnabled(true);
                            activityRef.get().firstCaptionText.setPaintFlags(activityRef.get().firstCaptionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            activityRef.get().secondCaptionText.setPaintFlags(activityRef.get().secondCaptionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            activityRef.get().thirdCaptionText.setPaintFlags(activityRef.get().thirdCaptionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            activityRef.get().secondCaptionText.setEnabled(false);
                            activityRef.get().thirdCaptionText.setEnabled(false);
                            activityRef.get().saveLayout.setEnabled(false);
                            activityRef.get().secondText.setTextColor(activityRef.get().getResources().getColor(android.R.color.darker_gray));
                            activityRef.get().thirdText.setTextColor(activityRef.get().getResources().getColor(android.R.color.darker_gray));
                        }
                    }
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog
                    .setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Reads the file at path into memory and returns it as Base64, or "" if an IOException occurs
     * while opening or reading.
     */
    public static String encodeFileToBase64(String path) {
        String base64 = "";
        try {
            File file = new File(path);
            // The buffer is the file length plus 100 bytes. A single read call fills it, and the
            // stream is closed in finally whether or not the read throws.
            byte[] buffer = new byte[(int) file.length() + 100];
            FileInputStream in = new FileInputStream(file);
            int length;
            try {
                length = in.read(buffer);
            } finally {
                in.close();
            }
            // Only the first length bytes are encoded, so the spare capacity is not included.
            // Base64.DEFAULT also inserts line breaks into the output.
            base64 = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Returns true when the file may be uploaded; otherwise it shows the five-megabyte limit
     * message and returns false. The label from getSizeUnit decides the path: a GB or TB label is
     * rejected at once, and otherwise the numeric value from getSizeValue is compared with 5.
     */
    public final boolean isFileSizeValid(File imageFile) {
        String fileSizeLabel = WebServiceHelper.getSizeUnit(imageFile.length());
        // The size checks below run only when StringUtils2.matchesUnit accepts the label; any
        // other label lets the file through.
        if (StringUtils2.matchesUnit("", fileSizeLabel, "MB")) {
            if (fileSizeLabel.equalsIgnoreCase("GB") || fileSizeLabel.equalsIgnoreCase("TB")) {
                new MessageDialog(
                        SecondaryNewActivity.this,
                        "Maximum Upload File Size 5 MB",
                        MessageType.ERROR).show();
                return false;
            } else {
                String sizeInMb = WebServiceHelper.getSizeValue(imageFile.length());
                String sb = "" +
                        sizeInMb;
                String s = "" +
                        NetworkUtils.formatSize(imageFile.length());
                // The value is parsed as a double and must not exceed 5. For example, "6.2" is
                // rejected, while "5" and "4.8" pass.
                if (Double.parseDouble(sizeInMb) > 5) {
                    new MessageDialog(
                            SecondaryNewActivity.this,
                            "Maximum Upload File Size 5 MB",
                            MessageType.ERROR).show();
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Returns true only when both WebServiceHelper.isNetworkAvailable and NetworkUtils.isOnline
     * return true. If either helper returns false or throws, the user sees the Wi-Fi message and
     * false comes back, so callers do not need to show their own message.
     */
    public boolean isInternetAvailable() {
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isOnline())
                isProcess = true;
            else {
                isProcess = false;
            }
        } catch (Exception e) {
            isProcess = false;
            e.printStackTrace();
        }
        // Logs the outcome through StringUtils2 before the dialog decision.
        StringUtils2.log("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            return true;
        } else {
            new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ERROR)
                    .show();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondary_activity);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        if (getIntent().hasExtra("stockiestName")) {
            ab.setTitle(getIntent().getStringExtra("stockiestName"));
        }

        ab.setHomeAsUpIndicator(R.drawable.back_dark);
        // Opened here and closed in onDestroy. The tasks reach it through the activity, so it must
        // stay open for as long as a task can run.
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();

        saveLayout = (LinearLayout) findViewById(R.id.llSave);

        firstCaptionText = (AppCompatTextView) findViewById(R.id.txtCapture);
        secondCaptionText = (AppCompatTextView) findViewById(R.id.txtSecondCapture);
        thirdCaptionText = (AppCompatTextView) findViewById(R.id.txtThirdCapture);
        secondText = (AppCompatTextView) findViewById(R.id.txtSecondText);
        screenTitle = (AppCompatTextView) findViewById(R.id.screenTitle);
        firstCloseImage = (AppCompatImageView) findViewById(R.id.imgFirstClose);
        secondCloseImage = (AppCompatImageView) findViewById(R.id.imgSecondClose);
        firstSuccessImage = (AppCompatImageView) findViewById(R.id.imgFirstSuccess);
        secondSuccessImage = (AppCompatImageView) findViewById(R.id.imgSecondSuccess);
        thirdCloseImage = (AppCompatImageView) findViewById(R.id.imgThirdClose);
        thirdSuccessImage = (AppCompatImageView) findViewById(R.id.imgThirdSuccess);
        thirdText = (AppCompatTextView) findViewById(R.id.txtThird);

        saveLayout.setOnClickListener(this);
        // Save starts disabled and is enabled only after a successful upload.
        saveLayout.setEnabled(false);
        firstCaptionText.setOnClickListener(this);
        secondCaptionText.setOnClickListener(this);
        thirdCaptionText.setOnClickListener(this);
        firstCloseImage.setOnClickListener(this);
        secondCloseImage.setOnClickListener(this);
        thirdCloseImage.setOnClickListener(this);

        // The stockist id is read only when the month extra is present. Without it, stockistId
        // stays "" and is sent that way in every request.
        if(getIntent().hasExtra("settingMonthName")){
            screenTitle.setText(getIntent().getStringExtra("settingMonthName"));
            stockistId = getIntent().getStringExtra("stockiestID");
        }
    }

    @Override
    public void onDestroy() {
        // Closes the adapter opened in onCreate. The null check covers a destroy that happens
        // before onCreate assigned it.
        if (dbAdapter != null) {
            dbAdapter.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action-bar up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // For request code 1, a denied or cancelled grant offers a dialog that can open this app's
        // system settings page. A grant does nothing, and any other code goes to the superclass.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            this, R.style.AppCompatAlertDialogStyle);
                    String ok = "Settings";
                    String cancelBtn = "Cancel";

                    alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

                    alertDialogBuilder.setMessage("allow " + "ECP"
                            + " to access to your details. Tap settings > Permission, and turn on all");
                    alertDialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Open this app's system settings page
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            // NEW_TASK opens the system settings screen in its own task, separate
                            // from this app's back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    // A null listener means Cancel just dismisses the dialog. Because
                    // setCancelable(false) is set, tapping outside the dialog will not close it.
                    alertDialogBuilder.setNegativeButton(cancelBtn, null);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();

                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}

/*
 * Lets the user ask for deletion of the doctor record passed in the "docDetail" extra. onCreate
 * reads client name and employee code from the local database, shows the record's name and
 * details, and sets the screen title. The yes menu action requires a non-empty reason, asks for
 * confirmation, then posts the request with flag 1. handleResponse receives the reply and shows a
 * success dialog whose OK button returns RESULT_OK and finishes. showProgress and hideProgress
 * bracket the call, and showError reports failures in a red message dialog.
 */
package com.quatezo.ecp.master_request_approval.docDeleteRequest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.activitys.BaseWebAPICallActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.StringUtils2;

public class DeleteRequestActivity extends BaseWebAPICallActivity {
   public DBAdapter dbAdapter = null;
   public ProgressDialog progressDialog;
   public DocDeleteModel docDeleteModel;
   /**
    * Holds the database's employee code as a string, set in onCreate and sent as
    * fk_EmpGlCode_Login; it stays "" until then.
    */
   public String empGlCode = "";
   public String clientName = "";
   /**
    * The deletion reason entered by the user; it is read both before the confirmation dialog and
    * again when Yes is tapped.
    */
   public AppCompatEditText reasonField;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_doc_delete);
      // The adapter is opened only long enough to copy client name, employee code and the flag
      // stored in AppConstants.isDialogShowing into fields, then closed; later steps use only
      // those fields.
      dbAdapter = new DBAdapter(this);
      dbAdapter.open();
      clientName = dbAdapter.getClientName();
      empGlCode = String.valueOf(dbAdapter.getFkEmpGlCode());
      AppConstants.isDialogShowing = dbAdapter.checkVFlag();
      dbAdapter.close();

      ECPApplication application = (ECPApplication) getApplicationContext();
      TextView txtName = (TextView) findViewById(R.id.txtName),
              txtDetail = (TextView) findViewById(R.id.txtDetail);
      reasonField = (AppCompatEditText) findViewById(R.id.edtReason);

      ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

      // Without the extra, docDeleteModel stays null and the name and detail views keep the text
      // the layout gives them.
      if (getIntent().hasExtra("docDetail")) {
         docDeleteModel = (DocDeleteModel) getIntent().getSerializableExtra("docDetail");

         // Category, speciality and their separators are appended to the styled name; the city
         // goes to setDetails separately, together with the detail view.
         StringUtils2.setDetails(StringUtils2.styledName(txtName, docDeleteModel.varDrName)
                 .append(docDeleteModel.varCategory).append(" | ").append(docDeleteModel.varSpeciality)
                 .append(" | "), docDeleteModel.varCity, txtDetail);
      }

      // The title uses the short name of the "Dr" dynamic module when the application has one,
      // else a fixed string.
      if (application.getDynamicModule("Dr") != null) {
         actionBar.setTitle(getString(R.string.doctor_deletion_text, application.getDynamicModule("Dr").getShortName()));
      } else {
         actionBar.setTitle(getString(R.string.Screen_DR_List));
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.photo_doctor_list, menu);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDestroy() {
      hideProgress();
      super.onDestroy();
      MessageDialog.dismissAll();
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      MenuItem item = menu.findItem(R.id.action_settings);

      StringUtils2.setMenuVisibility(menu, R.id.action_sync, false, R.id.action_yes, true);
      // findItem returns null when the id is absent, so the settings item must exist in
      // R.menu.photo_doctor_list or this call throws.
      item.setVisible(false);
      return super.onPrepareOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {

      switch (item.getItemId()) {
         case android.R.id.home:
            onBackPressed();
            return true;
         case R.id.action_yes:
            // requireNonNull throws if the field has no text object. Trimming makes a reason of
            // only spaces count as empty, so it shows the red prompt and sends nothing.
            final String reason = Objects.requireNonNull(reasonField.getText()).toString().trim();
            if (reason.isEmpty()) {
               new MessageDialog(this, "Please enter reason for deletion.", MessageType.redStyle).show();
            } else {
               final String tabLabel = getString(R.string.send_request_msg);
               try {
                  AlertDialog.Builder builder = new AlertDialog.Builder(this,
                          R.style.AppCompatAlertDialogStyle);
                  builder.setTitle(getResources().getString(R.string.app_name));
                  builder.setMessage("" + tabLabel);
                  builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                     // The reason is read again when the user confirms rather than reusing the
                     // value checked above.
                     final String reason1 = Objects.requireNonNull(reasonField.getText()).toString().trim();
                     // With no network nothing is posted; the user must choose yes again to retry.
                     if(isNetworkAvailable()){
                        // The doctor, division and originating employee codes come from the passed
                        // record, and the logged-in employee and client come from the database;
                        // chrEntryFrom is always "A".
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("fk_DrGlCode", docDeleteModel.fkDrGlCode);
                        paramsMap.put("fk_EmpGlCode_Login", empGlCode);
                        paramsMap.put("varRejectReason", reason1);
                        paramsMap.put("fk_DivisionGlCode", docDeleteModel.fk_DivisionGlCode);
                        paramsMap.put("fk_EmpGlCode_BE", docDeleteModel.fk_EmpGlCodeFrom);
                        paramsMap.put("varClientName", clientName);
                        paramsMap.put("chrEntryFrom", "A");

                        // Posted with flag 1, which handleResponse treats as this request's reply.
                        sendPost(new StringBuilder()
                                .append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx")
                                .append("/").append("CMR_DrDeletion_Insert_Doctor_Mst_PreApproved").toString(),
                                paramsMap, 1, "delete_doctor_request");
                     }else{
                        showWifiMessage();
                     }
                  });
                  // No gets no listener, so it takes no action of its own.
                  builder.setNegativeButton(getString(R.string.no), null);
                  // The dialog is not cancelable, so it closes only through Yes or No.
                  builder.setCancelable(false);
                  builder.show();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }

   /**
    * Shown after the server accepts the request. OK sets RESULT_OK with an empty Intent and
    * finishes, which tells the calling screen the request went out. The dialog is not cancelable,
    * so OK is the only way out.
    */
   public final void showSuccessDialog() {
      try {
         AlertDialog.Builder builder = new AlertDialog.Builder(this,
                 R.style.AppCompatAlertDialogStyle);
         builder.setTitle(getResources().getString(R.string.app_name));
         builder.setMessage("Request has been sent successfully.");
         builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            setResult(RESULT_OK, new Intent());
            finish();
         });
         builder.setCancelable(false);
         builder.show();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void handleResponse(String response, int flag) {
      // Progress is hidden for every flag, but only flag 1 leads to a follow-up; any other flag is
      // ignored.
      hideProgress();

      // flag 1: the deletion request was accepted by the server
      if (flag == 1) {
         try {
            showSuccessDialog();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public void showError(String error) {
      hideProgress();
      new MessageDialog(this, error, MessageType.redStyle).show();
   }

   @Override
   public void showProgress() {
      // Each call builds a new dialog and stores it in progressDialog, the one hideProgress later
      // dismisses.
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage("Please wait...");
      progressDialog.setCancelable(false);
      progressDialog.show();
   }

   @Override
   public void hideProgress() {
      // The null check covers a hide that arrives before any show.
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
   }
}

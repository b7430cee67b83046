/*
 * Shows the details of one deletion request and lets the user approve or reject it. onCreate reads
 * the login values from DBAdapter, takes the DocDeleteModel from the "docDetail" extra and fills
 * the views by status. The approve button asks for confirmation. The reject button asks for a
 * reason. Both then post to the same web method with request code 1 and set the approved flag
 * first. The base class calls back onResponse or onError. A success dialog's OK sets RESULT_OK and
 * finishes, so the caller can reload its list.
 */
package com.quatezo.ecp.master_request_approval.docDeleteApproval;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils;

public class DocRequestApprovalDetailsActivity extends BaseActivityVolleyCall implements View.OnClickListener {

    /**
     * Set in onCreate only when the intent carries "docDetail". Both button handlers read
     * fk_DMPGlCode from it, so it must be set before either button is pressed.
     */
    public DocDeleteModel docModel;
    /**
     * These defaults hold until onCreate overwrites them from DBAdapter. They are sent unchanged
     * as request parameters in both the approve and reject calls.
     */
    public String clientName = "", personGlCode = "0", loginDesignation = "0", approvedByGlCode = "";
    public DBAdapter dbAdapter;

    /**
     * This is set just before each request is sent. onResponse reads it to choose the success
     * text. Both buttons share request code 1, so this flag is the only thing that tells the two
     * outcomes apart.
     */
    public boolean approved = false;
    /**
     * Created on the first showProgress call and then reused for every later request.
     */
    public ProgressDialog progressDialog;
    /**
     * Tests each inserted character on its own against the allowed set. If any one fails, it
     * returns "" and drops the whole inserted chunk, not only the bad character; returning null
     * keeps the input as typed. Example: pasting "ok!" inserts nothing because '!' fails, while
     * typing "ok" is kept.
     */
    public InputFilter rejectReasonFilter = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            Pattern pattern = Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_@$#&() -]*");
            boolean matched = pattern.matcher(String.valueOf(source.charAt(i))).matches();
            if (!matched) {
                return "";
            }
        }
        return null;
    };

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            // Not cancelable, so the user cannot dismiss it while a request is in flight; only
            // hideProgress closes it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // The isShowing guard makes repeated calls harmless, for example when both an error path
        // and a later hide run.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        hideProgress();
        if(approved){
            showMessageDialog ("Request has been approved successfully");
        }else{
            showMessageDialog ("Request has been rejected successfully");
        }
    }


    @Override
    public void onError(String errorMessage, int errorCode) {
        // No result is set and the activity stays open, so the user can try again.
        hideProgress();
        new MessageDialog(this, errorMessage, MessageType.ERROR).show();
    }

    /**
     * The dialog is not cancelable, so OK is the only way out. OK sets RESULT_OK with an empty
     * Intent and finishes. If building the dialog throws, the exception is only printed and the
     * activity stays open.
     */
    public final void showMessageDialog (String Msg) {
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
            builder1.setTitle(getResources().getString(R.string.app_name));
            String message = "" + Msg;
            builder1.setMessage(message);
            builder1.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                setResult(RESULT_OK, new Intent());
                finish();
            });
            builder1.setCancelable(false);
            builder1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Handles only the approve and reject buttons. Each path shows its own dialog before
        // anything is sent.
        switch (view.getId()) {
            case R.id.imgBtnAdd:

                try {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
                    builder1.setTitle(getResources().getString(R.string.app_name));
                    String message = "" + "Are you sure, you want to Approve the record?";
                    builder1.setMessage(message);
                    builder1.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
                        // The flag is set before the network check. If there is no network, no
                        // request is sent and the flag is simply overwritten on the next attempt.
                        approved = true;
                        if (isNetworkAvailable()) {
                            Map<String, String> params = new HashMap<>();
                            params.put("fk_PersonGlCode", personGlCode);
                            params.put("fk_DMPGlCode", docModel.fk_DMPGlCode);
                            // Status "A" marks approval and action "D" marks deletion. The
                            // parameter set matches the reject path except for the status and the
                            // empty reason.
                            params.put("chrStatus", "A");
                            params.put("chrAction", "D");
                            params.put("varRejectReason", "");
                            params.put("fk_DesigGlCode", loginDesignation);
                            params.put("fk_EmpGlCodeApprovedBy", approvedByGlCode);
                            params.put("varClientName", clientName);
                            params.put("chrEntryFrom", "A");

                            String url = "https://services.example/MobileWebService/MobileToWebSync.asmx" + "/" + "CMR_DrDeletionApprovalRejectRequest";
                            // Request code 1 and this tag are shared with the reject path, so
                            // onResponse tells the two outcomes apart only through the approved
                            // flag.
                            makeStringRequest(url, params, 1, "delete_doctor_request");
                        } else {
                            showNoNetworkMessage();
                        }
                    });
                    // A null listener lets No just close the confirmation without sending
                    // anything.
                    builder1.setNegativeButton(getString(R.string.no), null);
                    builder1.setCancelable(false);
                    builder1.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgBtnCancel:
                // This dialog carries a custom input view.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setCancelable(false);
                EditText input = new EditText(DocRequestApprovalDetailsActivity.this);
                builder.setTitle("Please enter rejection reason");
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                input.setSingleLine(false);
                input.setLines(4);
                input.setMaxLines(5);
                // The character filter runs first, then the length filter caps the reason at 250
                // characters.
                InputFilter[] filterArray = new InputFilter[2];
                filterArray[0] = rejectReasonFilter;
                filterArray[1] = new InputFilter.LengthFilter(250);
                input.setFilters(filterArray);
                input.setGravity(Gravity.START);
                input.setHorizontalScrollBarEnabled(false);
                input.setPadding(30,30,30,30);
                RelativeLayout container = new RelativeLayout(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(25, 10, 25, 10);
                container.addView(input, layoutParams);

                builder.setView(container);


                // The Submit button gets a null listener here and the real one is attached after
                // show(). A click then no longer closes the dialog automatically, so the dialog
                // stays open when validation fails. getButton only returns the button once the
                // dialog has been shown.
                builder.setPositiveButton("Submit", null);
                // An empty listener is enough, because a default negative click already dismisses
                // the dialog.
                DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
                };
                builder.setNegativeButton("Cancel", cancelListener);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                    String strInput = input.getText().toString();
                    // Checks the raw text only. A reason of just spaces passes, because the filter
                    // allows spaces.
                    if (strInput.isEmpty()) {
                        AlertHelper.showAlert(getString(R.string.app_name),"Please enter rejection reason.",DocRequestApprovalDetailsActivity.this);
                    } else {
                        if (NetworkUtils.isConnected(this)) {
                            approved = false;
                            String rejectReason = StringUtils.getText(input);

                            if (isNetworkAvailable()) {
                                Map<String, String> params = new HashMap<>();
                                params.put("fk_PersonGlCode", personGlCode);
                                params.put("fk_DMPGlCode", docModel.fk_DMPGlCode);
                                params.put("chrStatus", "R");
                                params.put("chrAction", "D");
                                params.put("varRejectReason", rejectReason);
                                params.put("fk_DesigGlCode", loginDesignation);
                                params.put("fk_EmpGlCodeApprovedBy", approvedByGlCode);
                                params.put("varClientName", clientName);
                                params.put("chrEntryFrom", "A");

                                String url = "https://services.example/MobileWebService/MobileToWebSync.asmx" + "/" + "CMR_DrDeletionApprovalRejectRequest";
                                makeStringRequest(url, params, 1, "delete_doctor_request");
                            } else {
                                showNoNetworkMessage();
                            }
                            // Reached after the request is sent or the no-network message is
                            // shown. On empty input or the not-connected alert, the dialog stays
                            // open and keeps the typed text.
                            alertDialog.dismiss();
                        } else {
                            AlertHelper.showAlert(getString(R.string.app_name), getString(R.string.MsgWiFi), DocRequestApprovalDetailsActivity.this);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login values are read between open() and close(). approvedByGlCode comes from the same
        // getFkEmpGlCode value as loginEmpGlCode.
        setContentView(R.layout.activity_approval_resquest_dr_details);
        ECPApplication app = (ECPApplication) getApplicationContext();
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        clientName = dbAdapter.getClientName();
        String loginEmpGlCode = String.valueOf(dbAdapter.getFkEmpGlCode());
        personGlCode = String.valueOf(dbAdapter.getFkPersonGlCode());
        loginDesignation = String.valueOf(dbAdapter.getLoginDesignaiton());
        approvedByGlCode = String.valueOf(dbAdapter.getFkEmpGlCode());
        // Writes a static shared through AppConstants, so other screens see the value set here.
        AppConstants.vFlag = dbAdapter.checkVFlag();
        dbAdapter.close();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        TextView txtName = (TextView) findViewById(R.id.txtName);
        ImageButton imgAdd = (ImageButton) findViewById(R.id.imgBtnAdd);
        TextView txtMessage = (TextView) findViewById(R.id.txtTitleMessage);
        ImageButton imgCancel = (ImageButton) findViewById(R.id.imgBtnCancel);
        TextView txtDetail = (TextView) findViewById(R.id.txtDetail);
        TextView requestedDate = (TextView) findViewById(R.id.requestedDate);
        TextView latestStatus = (TextView) findViewById(R.id.latestStatus);
        TextView requestedBy = (TextView) findViewById(R.id.requestedBy);
        TextView statusUpdatedBy = (TextView) findViewById(R.id.statusUpdatedBy);
        TextView statusUpdateOnView = (TextView) findViewById(R.id.txtStatusUpdateOn);
        TextView reason = (TextView) findViewById(R.id.reqRemarks);

        // Example: if the module short name is "X", the bar shows "X Deletion Approval" and the
        // header shows "X Deletion Approval Details".
        if (app.getDynamicModule("Dr") != null) {
            String title = app.getDynamicModule("Dr").getShortName()+ " Deletion Approval";
            actionBar.setTitle(title);
            txtMessage.setText(title +" Details");
        }
        else {
            actionBar.setTitle("Dr Deletion Approval");
            txtMessage.setText("Dr Deletion Approval Details");
        }

        // Without this extra the text views stay as laid out and docModel stays null.
        if (getIntent().hasExtra("docDetail")) {
            docModel = (DocDeleteModel) getIntent().getSerializableExtra("docDetail");
            // The name goes to txtName. The builder returned by the helper then collects "category
            // | speciality | ", and the city and txtDetail are passed to appendAndSetText.
            StringUtils.appendAndSetText(StringUtils.setTextAndCreateBuilder(txtName, docModel.varDrName )
                    .append(docModel.varCategory).append(" | ").append(docModel.varSpeciality).append(" | "), docModel.varCity, txtDetail);
            requestedDate.setText(getString(R.string.requested_date_msg, docModel.dtRequestedDate));
            requestedBy.setText(getString(R.string.requested_by_msg,  docModel.fk_EmpName_ReqBy + " | " + docModel.fk_EmpCode_ReqBy));

            // Status mapping: "A" shows Approved, "P" shows Pending and hides both approver rows,
            // and any other value is shown as Rejected with approver details. The comparison
            // ignores case, so "a" counts as approved.
            if (docModel.chrStatus.equalsIgnoreCase("A")) {
                latestStatus.setText(getString(R.string. latest_status) +" Approved");
                statusUpdateOnView.setVisibility(View.VISIBLE);
                statusUpdatedBy.setVisibility(View.VISIBLE);
                StringUtils.appendAndSetText(new StringBuilder().append(getString( R.string. status_updated_by)).append(" ").append(docModel.varEmpName_App).append(" | "), docModel.varEmpCode_App, statusUpdatedBy);
                statusUpdateOnView.setText(getString(R.string.status_updated_on, docModel.dtApproveDate));
            }
            else if (docModel.chrStatus.equalsIgnoreCase("P")) {
                latestStatus.setText(getString(R.string. latest_status)+" Pending");
                statusUpdateOnView.setVisibility(View.GONE);
                statusUpdatedBy.setVisibility(View.GONE);
            }

            else {
                latestStatus.setText(getString(R.string. latest_status)+" Rejected");
                statusUpdateOnView.setVisibility(View.VISIBLE);
                statusUpdatedBy.setVisibility(View.VISIBLE);
                StringUtils.appendAndSetText(new StringBuilder().append(getString( R.string. status_updated_by)).append(" ").append(docModel.varEmpName_App).append(" | "), docModel.varEmpCode_App, statusUpdatedBy);
                statusUpdateOnView.setText(getString(R.string.status_updated_on, docModel.dtApproveDate));
            }

            reason.setText(getString(R.string.reason_for_deletion_msg,  docModel.varDeletedRemarks));


        }


        // Both listeners are attached even when no extra was given.
        imgAdd.setOnClickListener(this);
        imgCancel.setOnClickListener(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any current MessageDialog, such as one opened by onError, as the activity goes
        // away.
        MessageDialog.dismissCurrent();
    }

     @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }
}

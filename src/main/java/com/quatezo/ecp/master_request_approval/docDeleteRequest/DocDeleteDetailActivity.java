/*
 * Read-only screen that shows one deletion request passed in the "docDetail" extra: its name,
 * detail line, request date, status, approver and reason. Nothing is sent or saved, and both back
 * and the home button just close it.
 */
package com.quatezo.ecp.master_request_approval.docDeleteRequest;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

import unnamed.StringUtils2;

public class DocDeleteDetailActivity extends AppCompatActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_doc_delete_detail);
      ECPApplication application = (ECPApplication) getApplicationContext();
      ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
      if (application.getDynamicModule("Dr") != null) {
         actionBar.setTitle(getString(R.string.doctor_deletion_text, application.getDynamicModule("Dr").getShortName()));
      } else {
         actionBar.setTitle(getString(R.string.Screen_DR_List));
      }

      TextView txtName = (TextView) findViewById(R.id.txtName),
              txtDetail = (TextView) findViewById(R.id.txtDetail),
              requestedDate = (TextView) findViewById(R.id.requestedDate),
              latestStatus = (TextView) findViewById(R.id.latestStatus),
              statusUpdatedBy = (TextView) findViewById(R.id.statusUpdatedBy),
              updatedOn = (TextView) findViewById(R.id.txtStatusUpdateOn),
              reqRemarks = (TextView) findViewById(R.id.reqRemarks);

      // Without the extra, every view keeps its layout text.
      if (getIntent().hasExtra("docDetail")) {
         DocDeleteModel docDeleteModel = (DocDeleteModel) getIntent().getSerializableExtra("docDetail");
         txtName.setText(docDeleteModel.varDrName);
         // concat throws on a null argument, so category, speciality and city must be non-null
         // strings in the model.
         txtDetail.setText(docDeleteModel.varCategory.concat(" | ").concat(docDeleteModel.varSpeciality)
                 .concat(" | ").concat(docDeleteModel.varCity));
         requestedDate.setText(getString(R.string.requested_date_msg, docDeleteModel.dtRequestedDate));

         // The status check ignores case. "A" or "a" shows Approved with the approve date, and "P"
         // shows Pending and hides the date row. Any other value, including an empty one, shows
         // Rejected with the approve date. chrStatus must not be null.
         if (docDeleteModel.chrStatus.equalsIgnoreCase("A")) {
            latestStatus.setText(getString(R.string.latest_status).concat(" Approved"));
            updatedOn.setVisibility(View.VISIBLE);
            updatedOn.setText(getString(R.string.status_updated_on, docDeleteModel.dtApproveDate));
         } else if (docDeleteModel.chrStatus.equalsIgnoreCase("P")) {
            updatedOn.setVisibility(View.GONE);
            latestStatus.setText(getString(R.string.latest_status).concat(" Pending"));
         } else {
            updatedOn.setVisibility(View.VISIBLE);
            latestStatus.setText(getString(R.string.latest_status).concat(" Rejected"));
            updatedOn.setText(getString(R.string.status_updated_on, docDeleteModel.dtApproveDate));
         }

         // The updated-by line appears only when an approver name is present, formatted as "name |
         // code"; an empty name hides the whole row.
         if (docDeleteModel.varEmpName_App.length() > 0) {
            statusUpdatedBy.setVisibility(View.VISIBLE);
            statusUpdatedBy.setText(getString(R.string.status_updated_by).concat(
                    StringUtils2.startDetail(" ").append(docDeleteModel.varEmpName_App.concat(" | ")
                            .concat(docDeleteModel.varEmpCode_App)).toString()));
         } else {
            statusUpdatedBy.setVisibility(View.GONE);
         }
         // The reason is shown whatever the status, even for pending requests.
         reqRemarks.setText(getString(R.string.reason_for_deletion_msg, docDeleteModel.varDeletedRemarks));
      }
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      finish();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            onBackPressed();
            return true;
      }
      // Every item other than home goes to the default handling.
      return super.onOptionsItemSelected(item);
   }
}

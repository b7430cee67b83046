/*
 * Shows the employees linked to one doctor, grouped by division, for the doctor picked in
 * DaySpecialActivity. onCreate reads the name, area, mobile and drGlCode extras, fills the header
 * text views, checks connectivity and starts LoadDetailsTask. The task posts drGlCode to the
 * service and flattens the nested reply into detailItems: a division header row (isHeader 1)
 * followed by that division's employee rows (isHeader 0). onPostExecute then attaches
 * DetailAdapter, which styles each row by that flag.
 */
package com.quatezo.ecp.views;

import androidx.core.content.ContextCompat;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.DaySpecialDrDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

/**
 * Activity to display details of a doctor's special day in ECP.
 */
public class DaySpecialDetailActivity extends AppCompatActivity {

    /**
     * Database adapter for data operations.
     */
     public DBAdapter dbAdapter;

     /**
      * Doctor's global code.
      */
     public int drGlCode = 0;

     /**
      * List of details for the selected doctor.
      */
     public ArrayList<DaySpecialDrDetails> detailItems = new ArrayList<>();

     /**ListView to display detail page in listview.*/
      public ListView detailListView;
      /**TextView to display is empty.*/
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the list screen's layout, so that layout must also hold txtDoctorName,
        // txtDoctorDetails, ifsList and noDataDrDetail.
        setContentView(R.layout.layout_dayspecial);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Days Special");

        dbAdapter = new DBAdapter(this);

        TextView drNameTV = findViewById(R.id.txtDoctorName);
        TextView drDetailTV = findViewById(R.id.txtDoctorDetails);
        emptyText = findViewById(R.id.noDataDrDetail);
        detailListView = findViewById(R.id.ifsList);
        detailListView.setVisibility(View.VISIBLE);

        //Read the values passed by the calling activity
        String drName = getIntent().getStringExtra("drName");
        String txtgeo = getIntent().getStringExtra("txtGeo");
        String txtmobile = getIntent().getStringExtra("txtmobile");
        // Defaults to 0 when the extra is absent; the task sends it as fk_DrGlCode.
        drGlCode = getIntent().getIntExtra("drGlCode",0);

        //show the values in the header views
         drNameTV.setText(drName);
         // Example: area "North" and mobile " - " give "North |  - "; a missing extra shows as the
         // text null through string concatenation.
         drDetailTV.setText(txtgeo + " | " + txtmobile);
        // A failure or exception in either check is treated as offline and shows the no-network
        // dialog.
        boolean isNetwork = false;
        try {
            if (WebServiceHelper.isOnline(this) && NetworkUtils.isConnected()) {
                isNetwork = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (isNetwork) {
            new LoadDetailsTask(this).execute("");
        } else {
            new MessageDialog(this,getString(R.string.MsgWiFi),MessageType.NO_NETWORK).show();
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

    /**
     * Caches a row's two text views, plus the name's original colours so rows can be restyled on
     * reuse.
     */
    public static class DetailViewHolder {

        /**
         * TextView for employee name.
         */
        public TextView nameText,
        /**
         * TextView for designation, area and phone.
         */

        detailsText;

        /**
         * Default text colours of the employee name.
         */
        public ColorStateList nameTextColors;
    }



    /**
     * Inner class so it can read detailItems and use the activity as the colour context.
     */
    public class DetailAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public DetailAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return detailItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View converyView, ViewGroup parent) {

            View vi = converyView;
            DetailViewHolder viewHolder;

            if (vi == null) {
                vi = inflater.inflate(R.layout.raw_doc_bday_details, parent, false);
                viewHolder = new DaySpecialDetailActivity.DetailViewHolder();

                //Get all the TextView
                viewHolder.nameText = vi.findViewById(R.id.txt_DrName);
                viewHolder.detailsText = vi.findViewById(R.id.txt_DrDetails);
                // Captured once when the row is inflated, before any header tint, so employee rows
                // can restore the default colour after a recycled header row.
                viewHolder.nameTextColors = viewHolder.nameText.getTextColors();

                vi.setTag(viewHolder);
            } else {
                viewHolder = (DaySpecialDetailActivity.DetailViewHolder) vi.getTag();
            }
            // 0 marks an employee row; any other value is drawn as a division header. Example:
            // designation "Manager", area "North" and phone "123" give "Manager | North | 123".
            if(detailItems.get(position).getIsHeader() == 0) {
                String details = detailItems.get(position).getVarDesignationName() + " | " + detailItems.get(position).getVarGeoName() + " | " + detailItems.get(position).getVarPhone();

                viewHolder.nameText.setText(detailItems.get(position).getVarEmpName());
                viewHolder.nameText.setTextColor(viewHolder.nameTextColors);
                viewHolder.nameText.setVisibility(View.VISIBLE);

                //set the details
                viewHolder.detailsText.setVisibility(View.VISIBLE);
                viewHolder.detailsText.setText(details);

            }else{
                viewHolder.nameText.setText(detailItems.get(position).getVarDivisionName());
                viewHolder.nameText.setVisibility(View.VISIBLE);
                viewHolder.detailsText.setVisibility(View.GONE);
                // Header rows are tinted with the accent colour; the other branch resets the
                // colour, so reuse in either direction shows the right style.
                viewHolder.nameText.setTextColor(ContextCompat.getColor(DaySpecialDetailActivity.this,R.color.colorAccent));
            }
            return vi;
        }

    }

    /** AsyncTask to load data from the server. */
    public static class LoadDetailsTask extends AsyncTask<String, Void, String> {

        /**
         * Weak so a pending task does not keep a closed activity alive; onPostExecute returns
         * early if it is cleared or the activity is finishing or destroyed.
         */
        public WeakReference<DaySpecialDetailActivity> activityRef;

        public ProgressDialog progressDialog;

        public LoadDetailsTask(DaySpecialDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            // Becomes "Done" only after the whole reply has been parsed; any exception leaves
            // "notDone".
            String result = "notDone";
            getDbAdapter(activityRef.get()).open();
            getDbAdapter(activityRef.get()).close();

            String methodName;

            methodName = "DaySpecial_Get_drDetails";

            int emp_gl_code = 0;

            String clientName = "";

            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + methodName;

            // Only the doctor code varies; with drGlCode 57 the body is
            // "fk_EmpGLCode=0&varClientName=&fk_DrGlCode=57".
            String param1 = StringUtils2.newBuilder("fk_EmpGLCode=", emp_gl_code, "&varClientName=", clientName, "&fk_DrGlCode=").append(activityRef.get().drGlCode).toString();

            // Logs the url and the parameters
            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logAndJoin("-->", url, Log.WARN, "param0", "-->", param1));
            // call url
            String response = WebServiceHelper.callService(activityRef.get(), url, param1);
            try {
                if (!response.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject
                                .optJSONArray("Status");
                        if (jsonArray != null) {
                            boolean status = false;
                            // Only the last Status entry decides validity; an empty array leaves
                            // it false.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonStatus = jsonArray.optJSONObject(i);
                                status = jsonStatus.optBoolean("isValid");
                            }
                            if (status) {
                                // Cleared before refilling so a repeated load does not append
                                // duplicates.
                                if(activityRef.get().detailItems.size() > 0){
                                    activityRef. get().detailItems.clear();
                                }

                                JSONArray lstDaySpecialDrArray = jsonObject.optJSONArray("lstDaySpecialDrDetail");

                                // A missing lstDaySpecialDrDetail makes requireNonNull throw. The
                                // catch below leaves "notDone", and detailItems has already been
                                // cleared.
                                for (int i = 0; i < Objects.requireNonNull(lstDaySpecialDrArray).length(); i++) {

                                    JSONObject jsonObject1 = lstDaySpecialDrArray.optJSONObject(i);

                                    // getJSONArray throws if the key is missing, which aborts the
                                    // whole parse. Rows added so far stay in detailItems, but
                                    // onPostExecute shows the empty state because the result stays
                                    // "notDone".
                                    JSONArray lstEmpDivisionWiseArray = jsonObject1.getJSONArray("lstEmpDivisionWise");

                                    if(lstEmpDivisionWiseArray.length() > 0) {
                                        for (int j = 0; j < lstEmpDivisionWiseArray.length(); j++) {

                                            JSONObject jsonObject2 = lstEmpDivisionWiseArray.optJSONObject(j);

                                            String varDivisionName = jsonObject2.optString("varDivisionName");

                                            //set the data and type
                                            if (!varDivisionName.equalsIgnoreCase("")) {

                                                DaySpecialDrDetails daySpecialDrDetails = new DaySpecialDrDetails();

                                                //set the data and header type
                                                daySpecialDrDetails.setVarDivisionName(varDivisionName);
                                                daySpecialDrDetails.setVarEmpName("");
                                                daySpecialDrDetails.setVarGeoName("");
                                                daySpecialDrDetails.setVarDesignationName("");
                                                daySpecialDrDetails.setVarPhone("");

                                                // The header row carries only the division name; its
                                                // blank employee fields are never shown because
                                                // DetailAdapter hides the details text for headers.
                                                daySpecialDrDetails.setIsHeader(1);
                                                activityRef. get().detailItems.add(daySpecialDrDetails);


                                                JSONArray detailsArray = jsonObject2.getJSONArray("lstEmpDetailForDoctor");

                                                for (int k = 0; k < detailsArray.length(); k++) {
                                                    JSONObject jsonObject3 = detailsArray.optJSONObject(k);

                                                    // getString throws if any of these keys is missing,
                                                    // which aborts the whole parse as above.
                                                    String varDivisionNameInside = jsonObject3.getString("varDivisionName");
                                                    String varEmpName = jsonObject3.getString("varEmpName");
                                                    String varDeisgnation = jsonObject3.getString("varDesignationName");
                                                    String varGeoName = jsonObject3.getString("varGeoName");
                                                    String varPhone = jsonObject3.getString("varPhone");

                                                    DaySpecialDrDetails daySpecialDrDetails2 = new DaySpecialDrDetails();
                                                    daySpecialDrDetails2.setVarDivisionName(varDivisionNameInside);
                                                    daySpecialDrDetails2.setVarEmpName(varEmpName);
                                                    daySpecialDrDetails2.setVarGeoName(varGeoName);
                                                    daySpecialDrDetails2.setVarDesignationName(varDeisgnation);
                                                    daySpecialDrDetails2.setVarPhone(varPhone);
                                                    daySpecialDrDetails2.setIsHeader(0);
                                                    activityRef.get().detailItems.add(daySpecialDrDetails2);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Set even when no rows were added. onPostExecute then finds
                                // detailItems empty and shows the empty state.
                                result = "Done";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            DaySpecialDetailActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            //dismissing progress dialog

            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Only a "Done" result with at least one row shows the list; every other outcome shows
            // emptyText.
            if(!s.equalsIgnoreCase("") && s.equalsIgnoreCase("Done")){

                if(activityRef.get().detailItems != null && activityRef.get(). detailItems.size() >0){
                    activityRef.get().detailListView.setVisibility(View.VISIBLE);
                    activityRef.get().emptyText.setVisibility(View.GONE);
                    activityRef.get().detailListView.setAdapter(activityRef.get().new DetailAdapter(activityRef.get()));
                }
                else{
                    showEmptyState(activityRef.get());
                }
            }else{
                showEmptyState(activityRef.get());
            }

        }

        @Override
        public void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Static so the task can call it with the activity taken from its reference.
     */
    public static void showEmptyState(DaySpecialDetailActivity activity) {
       activity.detailListView.setVisibility(View.GONE);
        activity.emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the static task reach the adapter of the activity it was given.
     */
    public static DBAdapter getDbAdapter(DaySpecialDetailActivity activity) {
        return activity.dbAdapter;
    }
}

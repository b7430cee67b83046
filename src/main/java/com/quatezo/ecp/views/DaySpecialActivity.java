/*
 * Fetches doctors' anniversary and birthday records from a web service in the background and shows
 * them as a sectioned list. onCreate checks connectivity and starts LoadDaySpecialTask. The task
 * reads employee, division and client values from the local database and posts them to the
 * service. If the reply's status is valid, it calls loadDaySpecials, which fills anniversaryList
 * and upcomingList and merges them into displayList. onPostExecute then attaches
 * DaySpecialAdapter, which picks a row style from each item's isTitle value. Tapping a detail
 * row's image opens DaySpecialDetailActivity for that doctor.
 */
package com.quatezo.ecp.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.DoctorDaySpecial;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

/**
 * Activity for displaying doctors' anniversaries and birthdays in ECP.
 */
public class DaySpecialActivity extends AppCompatActivity {

    /**
     * Database adapter for data operations.
     */
    public DBAdapter dbAdapter;

    //All the arraylist are needed set the data in listview.

    /**
     * Holds today's anniversaries and birthdays.
     */
    public ArrayList<DoctorDaySpecial> anniversaryList = new ArrayList<>();

    /**
     * Holds upcoming anniversaries and birthdays.
     */
    public ArrayList<DoctorDaySpecial> upcomingList = new ArrayList<>();

    /**
     * Holds the merged list shown in the ListView.
     */
    public ArrayList<DoctorDaySpecial> displayList = new ArrayList<>();

    /**
     * ListView to display specialList.
     */
    public ListView listView;

    /**
     * Shown in place of listView when loading fails; showEmptyState and showEmptyStateFor always
     * switch the two views together.
     */
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dayspecial);

        // Created here but opened and closed only inside LoadDaySpecialTask.doInBackground, around
        // the reads that build the request.
        dbAdapter = new DBAdapter(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Days Special");

        listView = findViewById(R.id.ifsList);
        emptyText = findViewById(R.id.noDataDrDetail);

        // Stays false if either check fails or throws, so an exception during the check is treated
        // as offline and leads to the no-network dialog.
        boolean isNetwork=false;
        try {
            if (WebServiceHelper.isOnline(this) && NetworkUtils.isConnected()) {
                isNetwork = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        if(isNetwork){
            // The empty string argument is not read by doInBackground; the task reaches the
            // activity only through its weak reference.
            new LoadDaySpecialTask(this).execute("");
        }else{
            new MessageDialog(this,getString(R.string.MsgWiFi),MessageType.NO_NETWORK).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Caches one row's views so getView looks them up only when a row is inflated; every row holds
     * all three layouts, and getView shows one of them.
     */
    public static class DaySpecialViewHolder {

        /**
         * TextView for headText.
         */
        public TextView titleText,
        /**
         * TextView for doctor name.
         */
        titleNameText,
        /**
         * TextView for subtitle.
         */
        titleSubNameText,
        /**
         * TextView for employee and area details.
         */
        detailsText,
        /**
         * TextView for mobile number.
         */
        mobileText;
        /**Layout for Title.*/
        public LinearLayout titleLine,
        /**Layout for Details.*/
        detailLine,
        /**Layout for Subtitle.*/
        detailLineSubtitle;
        /**ImageView for Details page.*/
        public ImageView detailImage;
    }

    
    /**
     * Inner, non-static class so it can read the activity's displayList and start activities;
     * onPostExecute creates it with the qualified new syntax.
     */
    public class DaySpecialAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public DaySpecialAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // Reads displayList live, so the list must be fully rebuilt by loadDaySpecials before
            // this adapter is attached.
            return displayList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the DoctorDaySpecial; code needing the model uses
            // displayList.get(position).
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View converyView, ViewGroup parent) {

            View vi = converyView;
            DaySpecialViewHolder viewHolder;

            // A null convertView means a fresh row must be inflated and its views cached in a
            // holder stored as the tag; otherwise the cached holder is reused.
            if (vi == null) {
                vi = inflater.inflate(R.layout.row_dayspecial_list, parent, false);
                viewHolder = new DaySpecialViewHolder();

                //Get all the TextView
                viewHolder.titleText = vi.findViewById(R.id.text_title);
                viewHolder.titleNameText = vi.findViewById(R.id.text_titleName);
                viewHolder.titleSubNameText = vi.findViewById(R.id.text_titlesubName);
                viewHolder.detailsText = vi.findViewById(R.id.text_ddetails);
                viewHolder.titleSubNameText = vi.findViewById(R.id.text_titlesubName);
                viewHolder.mobileText = vi.findViewById(R.id.text_dmobile);

                //Get all the ImageView
                viewHolder.detailImage = vi.findViewById(R.id.image_detail);

                //Get all the LinearLayout
                viewHolder.titleLine = vi.findViewById(R.id.title_line);
                viewHolder.detailLine = vi.findViewById(R.id.detail_line);
                viewHolder.detailLineSubtitle = vi.findViewById(R.id.detail_line_subtitle);

                vi.setTag(viewHolder);
            } else {
                viewHolder = (DaySpecialViewHolder) vi.getTag();
            }

            // 0 marks a section header ("Today"/"Upcoming"), 1 a subtitle ("Anniversary",
            // "Birthday" or the no-data text), and any other value a doctor row; the parse methods
            // use 2. Each branch sets the visibility of all three layouts because a recycled row
            // may still show another kind.
            switch (displayList.get(position).getIsTitle()) {

                //Header of the listView.
                case 0:

                    //Visible the headerLine
                    viewHolder.titleLine.setVisibility(View.VISIBLE);

                    //Gone the DetailLine
                    viewHolder.detailLine.setVisibility(View.GONE);
                    viewHolder.detailLineSubtitle.setVisibility(View.GONE);

                    //Header title of the listView
                    viewHolder.titleText.setText(displayList.get(position).getVarDrName());

                    break;

                //Subtile of the listview(Anniversary and Birthday).
                case 1:
                    //Gone the headerLine
                    viewHolder.titleLine.setVisibility(View.GONE);

                    //Gone the DetailLine, visible the subtitle
                    viewHolder.detailLine.setVisibility(View.GONE);
                    viewHolder.detailLineSubtitle.setVisibility(View.VISIBLE);


                    //Subtitle text of the listView
                    viewHolder.titleSubNameText.setText(displayList.get(position).getVarDrName());
                    break;

                 //Details data in the listview.
                default:
                    //Gone the headerLine
                    viewHolder.titleLine.setVisibility(View.GONE);

                    //Visible the DetailLine
                    viewHolder.detailLine.setVisibility(View.VISIBLE);
                    viewHolder.detailLineSubtitle.setVisibility(View.GONE);

                    //Doctor name
                    viewHolder.titleNameText.setText(displayList.get(position).getVarDrName());

                    //Details
                    String details = displayList.get(position).getVarEmpName() + " | " + displayList.get(position).getVarGeoName();

                    //set the details
                    viewHolder.detailsText.setText(details);

                    //set the mobileNumber
                    viewHolder.mobileText.setText(displayList.get(position).getVarMobile());

                    //Detail ImageView click opens DaySpecialDetailActivity.
                    viewHolder.detailImage.setOnClickListener(view -> {
                        Intent i = new Intent(DaySpecialActivity.this, DaySpecialDetailActivity.class);
                        i.putExtra("drName", displayList.get(position).getVarDrName());
                        i.putExtra("drGlCode", displayList.get(position).getFk_DrGlCode());
                        i.putExtra("txtGeo", displayList.get(position).getVarGeoName());
                        i.putExtra("txtmobile", displayList.get(position).getVarMobile());
                        startActivity(i);
                    });
                    break;
            }
            return vi;
        }

    }

    /**
     * AsyncTask to load data from the server.
     */
    public static class LoadDaySpecialTask extends AsyncTask<String, Void, String> {

        /**
         * Weak so a pending task does not keep a closed activity alive; onPostExecute stops early
         * if the reference is cleared or the activity is finishing or destroyed.
         */
        public WeakReference<DaySpecialActivity> activityRef;

        public ProgressDialog progressDialog;

        public LoadDaySpecialTask(DaySpecialActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getResources().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {

            // Stays "notDone" unless a valid status is read and loadDaySpecials finishes; any
            // exception while parsing leaves it unchanged.
            String result = "notDone";
            // The database is open only for the division, employee and client reads and for
            // building the URL, and it is closed before the network call.
            activityRef.get().dbAdapter.open();

            int divisionCode = activityRef.get().dbAdapter.get_DivisionCode();

            int emp_gl_code = activityRef.get().dbAdapter.getFkEmpGlCode();

            // Sent unchanged as the fk_DCGlCode parameter.
            String drcode = "NW";
            String clientName = activityRef.get().dbAdapter.getClientName();

            String methodName = "DaySpecial_Get_DrAnniBirthDetails";

            String url = StringUtils2.buildUrl(activityRef.get().dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);
            activityRef.get().dbAdapter.close();

            // Only the client name needs encoding; the codes are ints. Example: employee 12,
            // client "A B", division 3 give
            // "fk_EmpGLCode=12&varClientName=A%20B&fk_DivisionGlCode=3&fk_DCGlCode=NW".
            String param1 = StringUtils2.newBuilder("fk_EmpGLCode=", emp_gl_code, "&varClientName=", Uri.encode(clientName), "&fk_DivisionGlCode=").append(divisionCode).append("&fk_DCGlCode=").append(drcode).toString();

            // Logs the url and the parameters
            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logAndJoin("-->", url, Log.WARN, "param0", "-->", param1));

            String response = WebServiceHelper.callService(activityRef.get(), url, param1);

            try {
                // An empty reply skips parsing and leaves the result "notDone".
                if (!response.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject
                                .optJSONArray("Status");
                        if (jsonArray != null) {
                            boolean status = false;
                            // Each entry overwrites status, so only the last one decides:
                            // [{isValid:true},{isValid:false}] gives false, and an empty Status
                            // array leaves false.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonStatus = jsonArray.optJSONObject(i);
                                status = jsonStatus.optBoolean("isValid");
                            }
                            if (status) {
                                // Runs on the background thread and rewrites all three lists
                                // before onPostExecute attaches the adapter.
                                activityRef.get().loadDaySpecials(jsonObject);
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
        public void onProgressUpdate(Void... values) {

        }
        @Override
        public void onPostExecute(String result) {
            DaySpecialActivity activity = activityRef.get();
            // Checked before touching the dialog or views so a task that finishes after the screen
            // closes does nothing.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only a "Done" result, in any case, can show the list; anything else shows the empty
            // text.
            if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("Done")) {
                if (activityRef.get().displayList != null && activityRef.get().displayList.size() > 0) {
                    activityRef.get().listView.setVisibility(View.VISIBLE);
                    activityRef.get().emptyText.setVisibility(View.GONE);
                    // A new adapter is built for each successful load; it reads displayList
                    // directly rather than a copy.
                    activityRef.get().listView.setAdapter(activityRef.get().new DaySpecialAdapter(activityRef.get()));
                } else {
                    activityRef.get().showEmptyState();
                }
            } else {
                // A failed or invalid load hides the list and shows emptyText.
                showEmptyStateFor(activityRef.get());
            }
        }


    }


    /**
     * Keeps only entries whose chrType is "A" in any case; entries with a missing, null or empty
     * chrType are skipped. Each kept entry becomes a doctor row with isTitle 2, in the order of
     * the array. Missing or null text fields become "", a missing fk_DrGlCode becomes 0 through
     * optInt, and a missing, null or empty mobile becomes " - ".
     */
    public final ArrayList<DoctorDaySpecial> parseAnniversaries(JSONArray jsonArray) {
        ArrayList<DoctorDaySpecial> anniversaries = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
            // Testing isNull first keeps a JSON null as ""; optString alone would turn it into the
            // text "null".
            String nchrType = "";
            if (!jsonObject1.isNull("chrType")) {
                nchrType = jsonObject1
                        .optString("chrType");
            }

            if (!nchrType.equalsIgnoreCase("")) {

                //set the data in variables.
                //check DR title type is Anniversary or Birthday
                if (nchrType.equalsIgnoreCase("A")) {

                    String nvarDrCode = "";
                    if (!jsonObject1.isNull("varDrCode")) {
                        nvarDrCode = jsonObject1.optString("varDrCode");
                    }

                    String nvarDrName = "";
                    if (!jsonObject1.isNull("varDrName")) {
                        nvarDrName = jsonObject1.optString("varDrName");
                    }

                    String nvarEmpCode = "";
                    if (!jsonObject1.isNull("varEmpCode")) {
                        nvarEmpCode = jsonObject1.optString("varEmpCode");
                    }

                    String nvarEmpName = "";
                    if (!jsonObject1.isNull("varEmpName")) {
                        nvarEmpName = jsonObject1.optString("varEmpName");
                    }

                    String nvarGeoName = "";
                    if (!jsonObject1.isNull("varGeoName")) {
                        nvarGeoName = jsonObject1.optString("varGeoName");
                    }

                    // Starts as " - " for a missing value; the check before setVarMobile also
                    // replaces an empty string, so a doctor row never shows a blank mobile.
                    String nvarMobileNumber = " - ";
                    if (!jsonObject1.isNull("varMobile")) {
                        nvarMobileNumber = jsonObject1.optString("varMobile");
                    }

                    String nvarDateType = "";
                    if (!jsonObject1.isNull("chrTodayOrUpcoming")) {
                        nvarDateType = jsonObject1.optString("chrTodayOrUpcoming");
                    }

                    DoctorDaySpecial doctorDaySpecial = new DoctorDaySpecial();

                    //set the data in a doctor DaySpecial model.
                    doctorDaySpecial.setVarDrCode(nvarDrCode);
                    doctorDaySpecial.setFk_DrGlCode(jsonObject1.optInt("fk_DrGlCode"));
                    doctorDaySpecial.setVarDrName(nvarDrName);
                    doctorDaySpecial.setVarEmpCode(nvarEmpCode);
                    doctorDaySpecial.setVarEmpName(nvarEmpName);
                    doctorDaySpecial.setVarGeoName(nvarGeoName);

                    if (!nvarMobileNumber.equalsIgnoreCase("")) {
                        doctorDaySpecial.setVarMobile(nvarMobileNumber);
                    } else {
                        doctorDaySpecial.setVarMobile(" - ");
                    }

                    doctorDaySpecial.setChrType(nchrType);
                    doctorDaySpecial.setChrTodayOrUpcoming(nvarDateType);

                    // isTitle 2 sends this row to the default branch of getView.
                    doctorDaySpecial.setIsTitle(2);

                    anniversaries.add(doctorDaySpecial);
                }
            }
        }
        return anniversaries;
    }

    /**
     * Instance form used on the activity itself; it has the same effect as showEmptyStateFor.
     */
    public final void showEmptyState() {
       listView.setVisibility(View.GONE);
         emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Static form that onPostExecute calls with the activity taken from its reference.
     */
    public static void showEmptyStateFor(DaySpecialActivity activity) {
        activity.listView.setVisibility(View.GONE);
        activity.emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Same rules as parseAnniversaries but keeps chrType "B". Running both over one array splits
     * it into two lists; entries of any other type appear in neither list.
     */
    public final ArrayList<DoctorDaySpecial> parseBirthdays(JSONArray jsonArray) {
        ArrayList<DoctorDaySpecial> anniversaries = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject1 = jsonArray.optJSONObject(i);


            String nchrType = "";
            if (!jsonObject1.isNull("chrType")) {
                nchrType = jsonObject1
                        .optString("chrType");
            }

            if (!nchrType.equalsIgnoreCase("")) {

                //set the data in variables.
                if (nchrType.equalsIgnoreCase("B")) {

                    String nvarDrCode = "";
                    if (!jsonObject1.isNull("varDrCode")) {
                        nvarDrCode = jsonObject1.optString("varDrCode");
                    }

                    String nvarDrName = "";
                    if (!jsonObject1.isNull("varDrName")) {
                        nvarDrName = jsonObject1.optString("varDrName");
                    }

                    String nvarEmpCode = "";
                    if (!jsonObject1.isNull("varEmpCode")) {
                        nvarEmpCode = jsonObject1.optString("varEmpCode");
                    }

                    String nvarEmpName = "";
                    if (!jsonObject1.isNull("varEmpName")) {
                        nvarEmpName = jsonObject1.optString("varEmpName");
                    }

                    String nvarGeoName = "";
                    if (!jsonObject1.isNull("varGeoName")) {
                        nvarGeoName = jsonObject1.optString("varGeoName");
                    }

                    String nvarMobileNumber = " - ";
                    if (!jsonObject1.isNull("varMobile")) {
                        nvarMobileNumber = jsonObject1.optString("varMobile");
                    }

                    String nvarDateType = "";
                    if (!jsonObject1.isNull("chrTodayOrUpcoming")) {
                        nvarDateType = jsonObject1.optString("chrTodayOrUpcoming");
                    }

                    DoctorDaySpecial doctorDaySpecial = new DoctorDaySpecial();

                    doctorDaySpecial.setVarDrCode(nvarDrCode);
                    doctorDaySpecial.setFk_DrGlCode(jsonObject1.optInt("fk_DrGlCode"));
                    doctorDaySpecial.setVarDrName(nvarDrName);
                    doctorDaySpecial.setVarEmpCode(nvarEmpCode);
                    doctorDaySpecial.setVarEmpName(nvarEmpName);
                    doctorDaySpecial.setVarGeoName(nvarGeoName);

                    if (!nvarMobileNumber.equalsIgnoreCase("")) {
                        doctorDaySpecial.setVarMobile(nvarMobileNumber);
                    } else {
                        doctorDaySpecial.setVarMobile(" - ");
                    }

                    doctorDaySpecial.setChrType(nchrType);
                    doctorDaySpecial.setChrTodayOrUpcoming(nvarDateType);
                    doctorDaySpecial.setIsTitle(2);
                    anniversaries.add(doctorDaySpecial);
                }
            }
        }
        return anniversaries;
    }

    /**
     * Builds each section as a subtitle row followed by its doctors, anniversaries first. A
     * subtitle is added only when its group has entries. displayList then wraps the two sections
     * in the "Today" and "Upcoming" headers.
     */
    public final void loadDaySpecials(JSONObject jsonObject) {

        // If this key is missing, anniversaryList is neither cleared nor refilled, so rows from an
        // earlier load would stay.
        JSONArray lstDaySpecials = jsonObject.optJSONArray("DRAnniBirthToday");

        if (lstDaySpecials != null) {

            // Cleared before refilling so a repeated load does not append duplicates.
            if (anniversaryList.size() > 0) {
                anniversaryList.clear();
            }

            //Here Anniversary list
            ArrayList<DoctorDaySpecial> anniversaries = parseAnniversaries(lstDaySpecials);

            //After finish the adding list check source have data or not
            if (anniversaries.size() > 0) {

                // Create a new Anniversary list title.
                DoctorDaySpecial anniversaryListTitle = new DoctorDaySpecial();

                //set the data and type
                anniversaryListTitle.setVarDrName("Anniversary");
                // isTitle 1 renders as a subtitle row in getView.
                anniversaryListTitle.setIsTitle(1);
                anniversaryList.add(anniversaryListTitle);

                anniversaryList.addAll(anniversaries);
            }

            //Here Birthday list
            ArrayList<DoctorDaySpecial> birthdays = parseBirthdays(lstDaySpecials);

            //After finish the adding list check source have data or not
            if (birthdays.size() > 0) {

                // Add title for Birthdays
                DoctorDaySpecial birthdayListTitle = new DoctorDaySpecial();
                birthdayListTitle.setVarDrName("Birthday");
                birthdayListTitle.setIsTitle(1);
                anniversaryList.add(birthdayListTitle);

                anniversaryList.addAll(birthdays);
            }
        }


        // Upcoming records follow the same build rules as today's, into upcomingList.
        JSONArray lstDaySpecials1 = jsonObject.optJSONArray("DRAnniBirthUpComing");

        if (lstDaySpecials1 != null) {
            //Clear the the list
            if (upcomingList.size() > 0) {
                upcomingList.clear();
            }

            //Here Anniversary list
            ArrayList<DoctorDaySpecial> anniversaries = parseAnniversaries(lstDaySpecials1);

            //After finish the adding list check source have data or not
            if (anniversaries.size() > 0) {

                // Add title for Anniversary
                DoctorDaySpecial anniversaryListTitle = new DoctorDaySpecial();

                //set the data and type on
                anniversaryListTitle.setVarDrName("Anniversary");
                anniversaryListTitle.setIsTitle(1);
                upcomingList.add(anniversaryListTitle);

                upcomingList.addAll(anniversaries);
            }
            //Here Birthday list
            ArrayList<DoctorDaySpecial> birthdays = parseBirthdays(lstDaySpecials1);

            //After finish the adding list check source have data or not
            if (birthdays.size() > 0) {

                // Add title for Birthdays
                DoctorDaySpecial birthdayListTitle = new DoctorDaySpecial();
                birthdayListTitle.setVarDrName("Birthday");
                birthdayListTitle.setIsTitle(1);
                upcomingList.add(birthdayListTitle);
                upcomingList.addAll(birthdays);
            }
        }

        // Build the list shown in the ListView
        displayList.clear();

        // Today section
        DoctorDaySpecial mainListTitle = new DoctorDaySpecial();
        mainListTitle.setVarDrName("Today");
        mainListTitle.setIsTitle(0); // Section header row
        displayList.add(mainListTitle);

        // Example: today has one A and two B entries and upcoming is empty. The result is
        // Today(0), Anniversary(1), A(2), Birthday(1), B(2), B(2), Upcoming(0), no-data(1), which
        // is 8 rows.
        if (anniversaryList.size() > 0) {
            displayList.addAll(anniversaryList);
        } else {
            // Show "No Data" if today's list is empty
            DoctorDaySpecial noDataToday = new DoctorDaySpecial();
            // The no-data row uses isTitle 1, so it shows in the subtitle style rather than as a
            // tappable doctor row.
            noDataToday.setVarDrName(getResources().getString(R.string.no_data));
            noDataToday.setIsTitle(1); // Shown as a subtitle row
            displayList.add(noDataToday);
        }

        // Add Upcoming at the end
        DoctorDaySpecial upcomingTitle = new DoctorDaySpecial();
        upcomingTitle.setVarDrName("Upcoming");
        upcomingTitle.setIsTitle(0); // Section header row
        displayList.add(upcomingTitle);
        if (upcomingList.size() > 0) {
            displayList.addAll(upcomingList);
        } else {
            // Show "No Data" if upcoming list is empty
            DoctorDaySpecial noDataUpcoming = new DoctorDaySpecial();
            noDataUpcoming.setVarDrName(getResources().getString(R.string.no_data));
            noDataUpcoming.setIsTitle(1); // Shown as a subtitle row
            displayList.add(noDataUpcoming);
        }
    }
}

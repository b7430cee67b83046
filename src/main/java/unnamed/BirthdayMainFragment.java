/*
 * Loads today's and upcoming anniversary and birthday entries from a web service and shows them in
 * one sectioned RecyclerView. onAttach stores the host Activity, onCreateView builds the DBAdapter
 * and list views, and onActivityCreated, which the Fragment lifecycle runs after onCreateView,
 * calls loadData. loadData checks connectivity and starts LoadDaySpecialTask, whose background
 * step reads employee and client values from the DBAdapter, posts the request, checks the Status
 * block, splits entries by type through parseAnniversaries and parseBirthdays, and builds
 * displayList with heading rows. onPostExecute then hands displayList to a DaySpecialAdapter or
 * shows noDataView, so the three list fields are filled off the main thread and read on it.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_birthday;
import com.quatezo.ecp.views.DaySpecialDetailActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.DoctorDaySpecial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayMainFragment extends Fragment {

    public DBAdapter dbAdapter;
    public RecyclerView recyclerView;
    public TextView noDataView;
    /**
     * Set only in onAttach and only when the context is an Activity; otherwise it stays null for
     * the dialogs, DBAdapter and intents that use it.
     */
    public Activity activity;
    /**
     * todayList and upcomingList are cleared and refilled on each response that carries their JSON
     * key; displayList is replaced by a new list on each parse that reaches the assembly step.
     */
    public ArrayList<DoctorDaySpecial> todayList = new ArrayList<>();
    public ArrayList<DoctorDaySpecial> upcomingList = new ArrayList<>();
    public ArrayList<DoctorDaySpecial> displayList = new ArrayList<>();

   @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so dbAdapter, recyclerView and noDataView already exist when
        // the task uses them.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bday_main_display, container, false);
        // activity was stored in onAttach, which precedes onCreateView, so the adapter gets the
        // host Activity when the context was one.
        dbAdapter = new DBAdapter(activity);
        recyclerView = view.findViewById(R.id.recyclerview);
        noDataView = view.findViewById(R.id.noDataBday);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with the list shown and the no-data text hidden; onPostExecute swaps these
        // according to the result.
        recyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        return view;
    }

    public final void loadData() {
        boolean IsNetwork = false;
        try {
            // Both checks must pass, and any exception from them counts as offline because
            // IsNetwork keeps its false default.
            IsNetwork = WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isOnline();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (IsNetwork) {
            new LoadDaySpecialTask().execute("");
        } else {
            // When offline only a warning is shown and no task starts, so the views keep whatever
            // state they had.
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.WARNING).show();
        }
    }

    /**
     * Logs at level 10 and reruns the whole load; the "" + msg concatenation turns a null message
     * into the text "null" instead of failing.
     */
    public void logAndReload(String msg) {
        WebServiceHelper.log(10, "BdayMainFragment", "" + msg);
        loadData();
    }


    /**
     * Runs one load: a blocking progress dialog, the request and parse in doInBackground, then
     * view updates in onPostExecute.
     */
    public class LoadDaySpecialTask extends AsyncTask<String, Void, String> {
        public ProgressDialog dialog;

        @Override
        public void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(getResources().getString(R.string.json_wait_msg));
            // Not cancelable, so the user waits until onPostExecute dismisses it, which happens
            // whatever the result.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // Stays "notDone" unless parsing reaches the end; each early return and any exception
            // leave it unchanged, and onPostExecute shows noDataView for it.
            String Response = "notDone";
            dbAdapter.open();
            int fk_EmpGLCode = dbAdapter.getFkEmpGlCode();
            String varClientName = dbAdapter.getClientName();
            String varDRUrl = StringUtils2.buildServiceUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "DaySpecial_Get_DrAnniBirthDetails");
            // Form-encoded body; only the client name goes through Uri.encode, and the division
            // and designation codes are read from static fields of RightFragment_birthday at the
            // moment the task runs.
            String varDRUrlParams = "fk_EmpGLCode=" + fk_EmpGLCode + "&varClientName=" + Uri.encode(varClientName) + "&fk_DivisionGlCode=" + RightFragment_birthday.selectedDivisionCode + "&fk_DCGlCode=" + RightFragment_birthday.defaultDesignationCode;
            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.traceRequest("-->", varDRUrl, 5, "param0", "-->", varDRUrlParams));
            String jsonResult = WebServiceHelper.postRequest(activity, varDRUrl, varDRUrlParams);
            try {
                // An empty response skips all parsing and returns "notDone".
                if (!jsonResult.equalsIgnoreCase("")) {
                    JSONObject root = new JSONObject(jsonResult);
                    // Checking Status
                    JSONArray arrStatus = root.optJSONArray("Status");
                    boolean isValid = false;
                    if (arrStatus != null) {
                        JSONObject jsonStatus;
                        // isValid is overwritten on every pass, so only the last Status element
                        // decides; an empty array leaves it false. Example:
                        // [{isValid:true},{isValid:false}] ends false and the method returns
                        // "notDone".
                        for (int i = 0; i < arrStatus.length(); i++) {
                            // optJSONObject gives null for a non-object element, and the next call
                            // then throws into the catch below, which also yields "notDone".
                            jsonStatus = arrStatus.optJSONObject(i);
                            isValid = jsonStatus.optBoolean("isValid");
                        }
                    } else
                        return Response;

                    if (!isValid)
                        return Response;
                    // END Status

                    JSONArray arrToday = root.optJSONArray("DRAnniBirthToday");
                    // When the key is missing, todayList is not cleared and keeps entries from an
                    // earlier load.
                    if (arrToday != null) {
                        if (todayList.size() > 0) todayList.clear();
                        // Anniversaries go first, then birthdays, each group led by a subheading
                        // row (isTitle 1, header 0, so it binds as a title row); an empty group
                        // gets no subheading. Example: two "A" and one "B" entry give
                        // [Anniversary, A1, A2, Birthday, B1].
                        ArrayList<DoctorDaySpecial> anniversaryTodayS = parseAnniversaries(arrToday);
                        if (anniversaryTodayS.size() > 0) {
                            DoctorDaySpecial anniversary = new DoctorDaySpecial();
                            anniversary.setVarDrName("Anniversary");
                            anniversary.setIsTitle(1);
                            anniversary.setReycleHeader(0);
                            todayList.add(anniversary);
                            todayList.addAll(anniversaryTodayS);
                        }
                        ArrayList<DoctorDaySpecial> birthdaysS = parseBirthdays(arrToday);
                        if (birthdaysS.size() > 0) {
                            DoctorDaySpecial birthday = new DoctorDaySpecial();
                            birthday.setVarDrName("Birthday");
                            birthday.setIsTitle(1);
                            birthday.setReycleHeader(0);
                            todayList.add(birthday);
                            todayList.addAll(birthdaysS);
                        }
                    }
                    // Same grouping as the today block, applied to the upcoming array.
                    JSONArray arrUpcoming = root.optJSONArray("DRAnniBirthUpComing");
                    if (arrUpcoming != null) {
                        if (upcomingList.size() > 0) upcomingList.clear();
                        ArrayList<DoctorDaySpecial> anniversaryUpcomingS = parseAnniversaries(arrUpcoming);
                        if (anniversaryUpcomingS.size() > 0) {
                            DoctorDaySpecial anniversary = new DoctorDaySpecial();
                            anniversary.setVarDrName("Anniversary");
                            anniversary.setIsTitle(1);
                            upcomingList.add(anniversary);
                            // Setting the header after the add still takes effect, because the
                            // list holds the same object reference.
                            anniversary.setReycleHeader(0);
                            upcomingList.addAll(anniversaryUpcomingS);
                        }
                        ArrayList<DoctorDaySpecial> birthdaysS = parseBirthdays(arrUpcoming);
                        if (birthdaysS.size() > 0) {
                            DoctorDaySpecial birthday = new DoctorDaySpecial();
                            birthday.setVarDrName("Birthday");
                            birthday.setIsTitle(1);
                            birthday.setReycleHeader(0);
                            upcomingList.add(birthday);
                            upcomingList.addAll(birthdaysS);
                        }
                    }
                    // A new list each time, so an adapter built in an earlier run keeps pointing
                    // at its own older list.
                    displayList = new ArrayList<>();
                    DoctorDaySpecial initialTitle = new DoctorDaySpecial();
                    // Section heading with isTitle 0, which the adapter draws in the title line in
                    // the accent color; the date text comes from WebServiceHelper.getCurrentDate.
                    initialTitle.setVarDrName("Today" + "   " + WebServiceHelper.getCurrentDate());
                    initialTitle.setIsTitle(0);
                    initialTitle.setReycleHeader(0);
                    displayList.add(initialTitle);
                    // An empty section gets a single no-data row with isTitle 1 instead of
                    // entries. Example: no today entries and one upcoming birthday give [Today
                    // date, no data, Upcoming, Birthday, B1].
                    if (todayList.size() > 0) displayList.addAll(todayList);
                    else {
                        DoctorDaySpecial s = new DoctorDaySpecial();
                        s.setVarDrName(getResources().getString(R.string.no_data));
                        s.setIsTitle(1);
                        initialTitle.setReycleHeader(0);
                        displayList.add(s);
                    }
                    DoctorDaySpecial upcomingTitle = new DoctorDaySpecial();
                    upcomingTitle.setVarDrName("Upcoming");
                    upcomingTitle.setIsTitle(0);
                    initialTitle.setReycleHeader(0);
                    displayList.add(upcomingTitle);
                    if (upcomingList.size() > 0) displayList.addAll(upcomingList);
                    else {
                        DoctorDaySpecial s = new DoctorDaySpecial();
                        s.setVarDrName(getResources().getString(R.string.no_data));
                        s.setIsTitle(1);
                        initialTitle.setReycleHeader(0);
                        displayList.add(s);
                    }
                    // Reached only after both sections are assembled, which is the one path to
                    // "Done".
                    Response = "Done";
                }
            } catch (Exception e) {
                // Any parse failure is swallowed, leaving "notDone" while todayList or
                // upcomingList may already hold partly refilled data.
                e.printStackTrace();
            }
            return Response;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {

            // The dialog is dismissed before the views change, whatever the result.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // Only the exact text "Done", in any letter case, leads to the list being shown.
            if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("Done")) {
                if (displayList != null && displayList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    // A new adapter is bound on each successful load and takes the current
                    // displayList object.
                    DaySpecialAdapter rcHatedAdapter = new DaySpecialAdapter(displayList);
                    recyclerView.setAdapter(rcHatedAdapter);
                }else {
                    recyclerView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps only entries whose chrType is "A" in any letter case and maps each to a detail row
     * (isTitle 2, header 1). Null or missing fields become "", fk_DrGlCode becomes 0, and
     * speciality and mobile become " - ". Other entries are skipped and the array itself is not
     * changed.
     */
    public final ArrayList<DoctorDaySpecial> parseAnniversaries(JSONArray arr) {

        ArrayList<DoctorDaySpecial> anniversaries = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            String chrTodayOrUpcoming, varDrCode, varDrName, varEmpCode, varGeoName, varCategory, varMobile, varSMSCode, varSpeciality, varEmpName, chrType;
            int fk_DrGlCode;
            // A non-object element makes c null and the next line throws; doInBackground catches
            // that and returns "notDone".
            JSONObject c = arr.optJSONObject(i);
            chrType = !c.isNull("chrType") ? c.optString("chrType") : "";
            if (!chrType.equalsIgnoreCase("") && chrType.equalsIgnoreCase("A")) {
                varDrCode = !c.isNull("varDrCode") ? c.optString("varDrCode") : "";
                fk_DrGlCode = !c.isNull("fk_DrGlCode") ? c.optInt("fk_DrGlCode") : 0;
                varDrName = !c.isNull("varDrName") ? c.optString("varDrName") : "";
                varEmpCode = !c.isNull("varEmpCode") ? c.optString("varEmpCode") : "";
                varEmpName = !c.isNull("varEmpName") ? c.optString("varEmpName") : "";
                varGeoName = !c.isNull("varGeoName") ? c.optString("varGeoName") : "";
                // A null or missing mobile becomes " - ", and an empty string is also turned into
                // " - " further down, so the details line never ends with an empty mobile field.
                if (!c.isNull("varMobile"))
                    varMobile = c.optString("varMobile");
                else
                    varMobile = " - ";
                varSMSCode = !c.isNull("varSMSCode") ? c.optString("varSMSCode") : "";
                // Speciality defaults to " - " while most other text fields default to "".
                varSpeciality = !c.isNull("varSpeciality") ? c.optString("varSpeciality") : " - ";
                varCategory = !c.isNull("varCategory") ? c.optString("varCategory") : "";
                chrTodayOrUpcoming = !c.isNull("chrTodayOrUpcoming") ? c.optString("chrTodayOrUpcoming") : "";
                String mobiles = "-->>>" + varMobile;

                DoctorDaySpecial doctorDaySpecial = new DoctorDaySpecial();
                doctorDaySpecial.setFk_DrGlCode(fk_DrGlCode);
                doctorDaySpecial.setVarDrCode(varDrCode);
                doctorDaySpecial.setVarDrName(varDrName);
                doctorDaySpecial.setVarEmpCode(varEmpCode);
                doctorDaySpecial.setVarEmpName(varEmpName);
                doctorDaySpecial.setVarGeoName(varGeoName);
                doctorDaySpecial.setVarCategory(varCategory);
                doctorDaySpecial.setVarSpeciality(varSpeciality);
                doctorDaySpecial.setVarSMSCode(varSMSCode);
                if (!varMobile.equalsIgnoreCase("")) doctorDaySpecial.setVarMobile(varMobile);
                else doctorDaySpecial.setVarMobile(" - ");
                doctorDaySpecial.setChrType(chrType);
                doctorDaySpecial.setChrTodayOrUpcoming(chrTodayOrUpcoming);
                doctorDaySpecial.setIsTitle(2);
                doctorDaySpecial.setReycleHeader(1);
                anniversaries.add(doctorDaySpecial);
            }
        }
        return anniversaries;
    }

    /**
     * Same field mapping and defaults as parseAnniversaries, but keeps only entries whose chrType
     * is "B" in any letter case.
     */
    public final ArrayList<DoctorDaySpecial> parseBirthdays(JSONArray arr) {

        ArrayList<DoctorDaySpecial> birthdays = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            String chrTodayOrUpcoming, varDrCode, varDrName, varEmpCode, varEmpName, varGeoName, varCategory, varMobile, varSMSCode, varSpeciality, chrType;
            int fk_DrGlCode;

            JSONObject c = arr.optJSONObject(i);

            chrType = !c.isNull("chrType") ? c.optString("chrType") : "";
            if (!chrType.equalsIgnoreCase("") && chrType.equalsIgnoreCase("B")) {
                varDrCode = !c.isNull("varDrCode") ? c.optString("varDrCode") : "";
                fk_DrGlCode = !c.isNull("fk_DrGlCode") ? c.optInt("fk_DrGlCode") : 0;
                varDrName = !c.isNull("varDrName") ? c.optString("varDrName") : "";
                varEmpCode = !c.isNull("varEmpCode") ? c.optString("varEmpCode") : "";
                varEmpName = !c.isNull("varEmpName") ? c.optString("varEmpName") : "";
                varGeoName = !c.isNull("varGeoName") ? c.optString("varGeoName") : "";
                if (!c.isNull("varMobile"))
                    varMobile = c.optString("varMobile");
                else
                    varMobile = " - ";
                varSMSCode = !c.isNull("varSMSCode") ? c.optString("varSMSCode") : "";
                varSpeciality = !c.isNull("varSpeciality") ? c.optString("varSpeciality") : " - ";
                varCategory = !c.isNull("varCategory") ? c.optString("varCategory") : "";
                chrTodayOrUpcoming = !c.isNull("chrTodayOrUpcoming") ? c.optString("chrTodayOrUpcoming") : "";

                String mobiles = "-->>>" + varMobile;

                DoctorDaySpecial doctorDaySpecial = new DoctorDaySpecial();
                doctorDaySpecial.setFk_DrGlCode(fk_DrGlCode);
                doctorDaySpecial.setVarDrCode(varDrCode);
                doctorDaySpecial.setVarDrName(varDrName);
                doctorDaySpecial.setVarEmpCode(varEmpCode);
                doctorDaySpecial.setVarEmpName(varEmpName);
                doctorDaySpecial.setVarGeoName(varGeoName);
                doctorDaySpecial.setVarCategory(varCategory);
                doctorDaySpecial.setVarSpeciality(varSpeciality);
                doctorDaySpecial.setVarSMSCode(varSMSCode);
                // Example: a mobile of "" is stored as " - ".
                if (!varMobile.equalsIgnoreCase("")) doctorDaySpecial.setVarMobile(varMobile);
                else doctorDaySpecial.setVarMobile(" - ");
                doctorDaySpecial.setChrType(chrType);
                doctorDaySpecial.setChrTodayOrUpcoming(chrTodayOrUpcoming);
                doctorDaySpecial.setIsTitle(2);
                doctorDaySpecial.setReycleHeader(1);
                birthdays.add(doctorDaySpecial);
            }
        }
        return birthdays;
    }

    /**
     * Turns displayList rows into two view types that share one row layout: heading rows use
     * TitleViewHolder and entry rows use DetailViewHolder. Each bind sets the visibility of the
     * layout's sections explicitly, so recycled rows don't show parts left over from their
     * previous type.
     */
    public class DaySpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<DoctorDaySpecial> items;

        public DaySpecialAdapter(ArrayList<DoctorDaySpecial> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            switch (type) {
                // Both cases inflate the same layout, and the holder type alone decides which
                // parts are shown at bind time.
                case 0: {
                    View row = StringUtils2.inflate(parent, R.layout.row_dayspecial_list, parent, false);
                    return new TitleViewHolder(row);
                }
                case 1: {
                    View row = StringUtils2.inflate(parent, R.layout.row_dayspecial_list, parent, false);
                    return new DetailViewHolder(row);
                }
                default:
                    throw new RuntimeException("Not bound to RecyclerView");
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A header value of 0 maps to view type 0 (title) and every other value maps to 1
            // (detail), so onCreateViewHolder only receives 0 or 1 from here.
            switch (items.get(position).getReycleHeader()) {
                case 0:
                    return 0;
                default:
                    return 1;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final DoctorDaySpecial item = items.get(position);

            if (holder instanceof TitleViewHolder) {
                final TitleViewHolder viewHolder = (TitleViewHolder) holder;
                // Hides the detail line and the icon that the shared layout contains, since
                // heading rows show neither.
                viewHolder.detailLine.setVisibility(View.GONE);
                viewHolder.iconView.setVisibility(View.GONE);
                // isTitle 1 (group subheading or no-data row) is shown black in the subtitle line;
                // any other value, such as the section headings' 0, is shown in the accent color
                // in the title line.
                if (item.getIsTitle() == 1) {
                    viewHolder.subtitleView.setText(item.getVarDrName());
                    viewHolder.subtitleView.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    viewHolder.subtitleLine.setVisibility(View.VISIBLE);
                    viewHolder.titleLine.setVisibility(View.GONE);
                } else {
                    viewHolder.titleView.setText(item.getVarDrName());
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    viewHolder.titleLine.setVisibility(View.VISIBLE);
                    viewHolder.subtitleLine.setVisibility(View.GONE);
                }

            } else if (holder instanceof DetailViewHolder) {

                final DetailViewHolder viewHolder = (DetailViewHolder) holder;
                viewHolder.nameView.setText(item.getVarDrName());
                viewHolder.nameView.setVisibility(View.VISIBLE);
                viewHolder.detailsView.setVisibility(View.VISIBLE);
                viewHolder.mobileView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(item.getVarDrName());

                // Five fields joined with " | ". Example: SMS code "S1", speciality " - ", geo
                // "North", category "" and mobile " - " give "S1 |  -  | North |  |  - ".
                String details = item.getVarSMSCode() + " | " + item.getVarSpeciality() + " | " + item.getVarGeoName() + " | " + item.getVarCategory() + " | " + item.getVarMobile();

                viewHolder.detailsView.setText(details);
                // Cleared because the mobile number is already the last field of the details text.
                viewHolder.mobileView.setText("");
                viewHolder.iconView.setVisibility(View.VISIBLE);

                // The lambda captures this row's item, so tapping the icon opens
                // DaySpecialDetailActivity with that entry's name, code, geo name and mobile as
                // extras.
                viewHolder.iconView.setOnClickListener(view -> {
                    Intent mIntent = new Intent(activity, DaySpecialDetailActivity.class);
                    mIntent.putExtra("drName", item.getVarDrName());
                    mIntent.putExtra("drGlCode", item.getFk_DrGlCode());
                    mIntent.putExtra("txtGeo", item.getVarGeoName());
                    mIntent.putExtra("txtmobile", item.getVarMobile());
                    startActivity(mIntent);
                });
            }
        }
    }

    /**
     * Looks up the heading parts of the shared row layout, including image_detail, which
     * DetailViewHolder also reads.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView, subtitleView;
        public LinearLayout detailLine, titleLine, subtitleLine;

        public TitleViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.image_detail);
            titleView = itemView.findViewById(R.id.text_title);
            subtitleView = itemView.findViewById(R.id.text_titlesubName);
            detailLine = itemView.findViewById(R.id.detail_line);
            titleLine = itemView.findViewById(R.id.title_line);
            subtitleLine = itemView.findViewById(R.id.detail_line_subtitle);
        }
    }

    /**
     * Looks up the entry parts of the same row layout that TitleViewHolder uses.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, detailsView, mobileView;
        public ImageView iconView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_titleName);
            detailsView = itemView.findViewById(R.id.text_ddetails);
            mobileView = itemView.findViewById(R.id.text_dmobile);
            iconView = itemView.findViewById(R.id.image_detail);
        }
    }

}

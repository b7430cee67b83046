/*
 * Fetches today's and upcoming anniversaries and birthdays from a web service in the background
 * and shows them as one sectioned RecyclerView list. getBirthdayDetails checks connectivity, then
 * either starts LoadBirthdaysTask or shows a warning dialog. The task builds a request from
 * DBAdapter values and the division and designation codes selected in RightFragment_birthday,
 * parses the JSON into todayItems and upcomingItems, and merges them into displayItems.
 * onPostExecute gives displayItems to BirthdayAdapter, which picks a title or detail row from each
 * model's header flag and styles title rows by their title flag.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.EmpAnniBirthModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayFragment  extends Fragment {

    /**
     * Set in onAttach and used as the Context for DBAdapter, dialogs, the layout manager and color
     * lookups; it stays null if the attached context is not an Activity.
     */
    public Activity activity;

    public DBAdapter dbAdapter;
    public RecyclerView recyclerView;

    /**
     * Each section list holds a title row followed by its entries, anniversaries before birthdays;
     * a list is cleared and rebuilt only when the response carries its matching array, otherwise
     * it keeps the previous load's contents.
     */
    public ArrayList<EmpAnniBirthModel> todayItems = new ArrayList<>();
    public ArrayList<EmpAnniBirthModel> upcomingItems = new ArrayList<>();
    /**
     * Replaced with a fresh list on every parse that reaches the merge step; onPostExecute shows
     * it only when the task returned "Done".
     */
    public ArrayList<EmpAnniBirthModel> displayItems = new ArrayList<>();
    public TextView noDataView;

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        if (c instanceof Activity)
            activity = (Activity) c;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreateView has assigned dbAdapter, recyclerView and
        // noDataView, all of which the task's callbacks use.
        getBirthdayDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        View rootView = inflater.inflate(R.layout.fragment_bday_main_display, container, false);
        // Needs activity from onAttach, which the fragment lifecycle runs before onCreateView.
        dbAdapter = new DBAdapter(activity);

        noDataView = rootView.findViewById(R.id.noDataBday);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        noDataView = rootView.findViewById(R.id.noDataBday);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return rootView;
    }

    /**
     * Runs the same fetch again; the request filters come from RightFragment_birthday's selected
     * division and designation codes, read when the task's background step runs.
     */
    public void reload(String searchQuery) {
        String empCode = "ColleguesBdayFragement" + searchQuery;
        getBirthdayDetails();
    }

    public final void getBirthdayDetails() {
        boolean isWebServiceAvailable = false;
        try {
            // The && means internet reachability is only checked when a network is available; any
            // exception leaves the flag false, so the warning dialog is shown instead of loading.
            isWebServiceAvailable = WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isInternetReachable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isWebServiceAvailable) {
            // The empty-string argument is not read by doInBackground.
            new LoadBirthdaysTask().execute("");
        } else {
            new MessageDialog(activity, getString(R.string.MsgWiFi),
                    MessageType.WARNING).show();
        }

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
     * the background step returns "Done" when displayItems is fully built and "notDone" on every
     * other path.
     */
    public class LoadBirthdaysTask extends AsyncTask<String, Void, String> {
        public ProgressDialog pd;

        @Override
        public void onPreExecute() {
            pd = new ProgressDialog(activity);
            pd.setMessage(getResources().getString(R.string.json_wait_msg));
            // Not cancelable, so the user cannot dismiss it; only onPostExecute removes it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public String doInBackground(String... str) {
            // Default result returned by every early exit and catch below.
            String result = "notDone";

            // The database is opened to read the employee code and client name that go into the
            // request.
            dbAdapter.open();
            int toEmpGlCode = dbAdapter.getFkEmpGlCode();
            String varClientName = dbAdapter.getClientName();
            String baseUrl = StringUtils2.buildUrl(dbAdapter,
                    "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                    "DaySpecial_Get_EmpAnniBirthDetails");
            // Form-style parameters; only the client name is URI-encoded, while the numeric
            // employee code and the two selected codes are appended as they are.
            String parameterValues = "fk_EmpGLCode=" + toEmpGlCode + "&varClientName=" + Uri.encode(varClientName) + "&fk_DivisionGlCode=" + RightFragment_birthday.selectedDivisionCode +
                    "&fk_DesiGlCode=" + RightFragment_birthday.selectedDesignationCode;
            WebServiceHelper.log(10, "param1", StringUtils2.concatLog("-->", baseUrl, 10, "param0", "-->", parameterValues));
            // The raw response text; an empty string skips parsing and yields "notDone".
            String paramResult = WebServiceHelper.callService(activity, baseUrl, parameterValues);
            StringUtils2.logValue("", paramResult, 10, "result-->");

            boolean flag = false;
            JSONObject jObj;
            try {
                // A null response makes this call throw, and the outer catch then returns
                // "notDone".
                if (!paramResult.equalsIgnoreCase("")) {
                    try {
                        jObj = new JSONObject(paramResult);
                        // A response without a "Status" array is treated as invalid and yields
                        // "notDone".
                        JSONArray statusArray = jObj.optJSONArray("Status");
                        JSONArray jArray;
                        // Checking if response is valid
                        if (statusArray == null)
                            return result;

                        // flag ends up holding only the last entry's isValid; for
                        // [{isValid:true},{isValid:false}] it is false, and an empty Status array
                        // leaves it false.
                        for (int i = 0; i < statusArray.length(); i++) {
                            JSONObject statusObj = statusArray.optJSONObject(i);
                            flag = statusObj.optBoolean("isValid");
                        }

                        if (flag) {
                            //valid data
                            //EmpAnniBirthToday
                            jArray = jObj.optJSONArray("EmpAnniBirthToday");

                            try {
                                if (jArray != null) {
                                    // Clearing happens only inside this null check, so when the
                                    // response has no today array the previous today entries stay
                                    // and are shown again.
                                    if (todayItems.size() > 0)
                                        todayItems.clear();

                                    // The same array is scanned twice, once for type "A" and once
                                    // for type "B"; each non-empty group gets a title row (isTitle
                                    // 1, header flag 0) that the adapter draws as a black
                                    // subtitle.
                                    ArrayList<EmpAnniBirthModel> anniversaryItems = parseAnniversaries(jArray);
                                    if (anniversaryItems.size() > 0) {
                                        EmpAnniBirthModel empAnniBirthModel = new EmpAnniBirthModel();
                                        empAnniBirthModel.setVarEmpName("Anniversary");
                                        empAnniBirthModel.setIsTitle(1);
                                        empAnniBirthModel.setReycleHeader(0);
                                        todayItems.add(empAnniBirthModel);
                                        todayItems.addAll(anniversaryItems);
                                    }
                                    ArrayList<EmpAnniBirthModel> birthdayItems = parseBirthdays(jArray);
                                    if (birthdayItems.size() > 0) {
                                        EmpAnniBirthModel empAnniBirthModel = new EmpAnniBirthModel();
                                        empAnniBirthModel.setVarEmpName("Birthday");
                                        empAnniBirthModel.setIsTitle(1);
                                        empAnniBirthModel.setReycleHeader(0);
                                        todayItems.add(empAnniBirthModel);
                                        todayItems.addAll(birthdayItems);
                                    }
                                }

                                //EmpAnniBirthUpComing
                                jArray = jObj.optJSONArray("EmpAnniBirthUpComing");

                                // Same rules as the today array: cleared only when present, with
                                // an anniversary group first and a birthday group second.
                                if (jArray != null) {
                                    if (upcomingItems.size() > 0)
                                        upcomingItems.clear();

                                    ArrayList<EmpAnniBirthModel> anniversaryItems = parseAnniversaries(jArray);
                                    if (anniversaryItems.size() > 0) {
                                        EmpAnniBirthModel empAnniBirthModel = new EmpAnniBirthModel();
                                        empAnniBirthModel.setVarEmpName("Anniversary");
                                        empAnniBirthModel.setIsTitle(1);
                                        empAnniBirthModel.setReycleHeader(0);
                                        upcomingItems.add(empAnniBirthModel);
                                        upcomingItems.addAll(anniversaryItems);
                                    }
                                    ArrayList<EmpAnniBirthModel> birthdayItems = parseBirthdays(jArray);
                                    if (birthdayItems.size() > 0) {
                                        EmpAnniBirthModel empAnniBirthModel = new EmpAnniBirthModel();
                                        empAnniBirthModel.setVarEmpName("Birthday");
                                        empAnniBirthModel.setIsTitle(1);
                                        empAnniBirthModel.setReycleHeader(0);
                                        upcomingItems.add(empAnniBirthModel);
                                        upcomingItems.addAll(birthdayItems);
                                    }
                                }

                                // first start a new dispaly list and then add today items
                                displayItems = new ArrayList<>();
                                // Section heading with isTitle 0, which the adapter draws in the
                                // accent color; its text carries the date returned by
                                // WebServiceHelper.getTodayDate.
                                EmpAnniBirthModel todayModel = new EmpAnniBirthModel();
                                todayModel.setVarEmpName("Today " + "  " + WebServiceHelper.getTodayDate());
                                todayModel.setIsTitle(0);
                                todayModel.setReycleHeader(0);
                                displayItems.add(todayModel);

                                // An empty section still gets a row: a no_data placeholder styled
                                // like a subtitle, so each section heading always has something
                                // under it.
                                if (todayItems.size() > 0)
                                    displayItems.addAll(todayItems);
                                else {
                                    EmpAnniBirthModel empAnniBirthModel = new EmpAnniBirthModel();
                                    empAnniBirthModel.setVarEmpName(getResources().getString(R.string.no_data));
                                    empAnniBirthModel.setIsTitle(1);
                                    empAnniBirthModel.setReycleHeader(0);
                                    displayItems.add(empAnniBirthModel);
                                }

                                // For one anniversary and two birthdays today and nothing
                                // upcoming, the list ends as Today heading, Anniversary title, A1,
                                // Birthday title, B1, B2, Upcoming heading, no-data row: 8 rows.
                                EmpAnniBirthModel upcomingModel = new EmpAnniBirthModel();
                                upcomingModel.setVarEmpName("Upcoming");
                                upcomingModel.setIsTitle(0);
                                upcomingModel.setReycleHeader(0);
                                displayItems.add(upcomingModel);

                                // add upcoming items to dispaly items
                                if (upcomingItems.size() > 0)
                                    displayItems.addAll(upcomingItems);
                                else {
                                    EmpAnniBirthModel empAnniBirthModel = new EmpAnniBirthModel();
                                    empAnniBirthModel.setVarEmpName(getResources().getString(R.string.no_data));
                                    empAnniBirthModel.setIsTitle(1);
                                    empAnniBirthModel.setReycleHeader(0);
                                    displayItems.add(empAnniBirthModel);
                                }
                                // Set only after both headings and both sections have been added
                                // to displayItems.
                                result = "Done";
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure partway through can leave displayItems partly built,
                                // but onPostExecute shows it only when the result is "Done".
                                return result;
                            }
                        } else {
                            return result;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return result;
                    }
                } else {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissed before the result is checked, so the dialog closes on both success and
            // failure.
            if (pd != null && pd.isShowing())
                pd.dismiss();

            // doInBackground returns only "Done" or "notDone", so every result other than "Done"
            // hides the list and shows noDataView.
            if (!result.equalsIgnoreCase("")) {
                if (result.equalsIgnoreCase("Done")) {
                    if (displayItems != null && displayItems.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);

                        // A new adapter is attached on each successful load, replacing the earlier
                        // one.
                        BirthdayAdapter adapter = new BirthdayAdapter(displayItems);
                        recyclerView.setAdapter(adapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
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
     * Keeps only objects whose chrType equals "A", ignoring case; isNull is true for both missing
     * and JSON-null keys, so those fields become "". Each kept model gets isTitle 2 and header
     * flag 1, so the adapter binds it with DetailViewHolder. A non-object element makes
     * optJSONObject return null, and the resulting throw is turned into "notDone" by the caller's
     * catch.
     */
    public final ArrayList<EmpAnniBirthModel> parseAnniversaries(JSONArray jArray) {
        ArrayList<EmpAnniBirthModel> anniversaryItems = new ArrayList<>();

        for (int i = 0; i < jArray.length(); i++) {

            String varEmpName = "";
            String varDivisionName = "";
            String varDesignationCode = "";
            String varGeoName = "";
            String varMobile = "";
            String chrType = "";
            String chrTodayOrUpcoming = "";

            JSONObject jObj = jArray.optJSONObject(i);

            // Entries with no chrType are skipped entirely.
            chrType = !jObj.isNull("chrType") ? jObj.optString("chrType") : "";
            if (!chrType.equalsIgnoreCase("")) {

                if (!chrType.equalsIgnoreCase("") && chrType.equalsIgnoreCase("A")) {
                    varDivisionName = !jObj.isNull("varDivisionName") ? jObj.optString("varDivisionName") : "";
                    varDesignationCode = !jObj.isNull("varDesignationCode") ? jObj.optString("varDesignationCode") : "";
                    varGeoName = !jObj.isNull("varGeoName") ? jObj.optString("varGeoName") : "";
                    // A missing mobile defaults to " - " rather than "".
                    varMobile = !jObj.isNull("varMobile") ? jObj.optString("varMobile") : " - ";
                    varEmpName = !jObj.isNull("varEmpName") ? jObj.optString("varEmpName") : "";
                    chrTodayOrUpcoming = !jObj.isNull("chrTodayOrUpcoming") ? jObj.optString("chrTodayOrUpcoming") : "";

                    EmpAnniBirthModel model = new EmpAnniBirthModel();
                    model.setVarEmpName(varEmpName);
                    model.setVarDivisionName(varDivisionName);
                    model.setVarDesignationCode(varDesignationCode);
                    model.setVarGeoName(varGeoName);
                    model.setVarMobile(varMobile);

                    // This also maps an empty mobile string to " - "; "" becomes " - ", while
                    // "98765" is kept as is.
                    if (!varMobile.equalsIgnoreCase(""))
                        model.setVarMobile(varMobile);
                    else
                        model.setVarMobile(" - ");

                    model.setChrType(chrType);
                    model.setChrTodayOrUpcoming(chrTodayOrUpcoming);
                    model.setIsTitle(2);
                    model.setReycleHeader(1);

                    anniversaryItems.add(model);
                }
            }
        }

        return anniversaryItems;
    }

    /**
     * Mirrors parseAnniversaries but keeps entries whose chrType equals "B" (ignoring case), with
     * the same defaults, the " - " mobile fallback and the detail-row flags.
     */
    public final ArrayList<EmpAnniBirthModel> parseBirthdays(JSONArray jArray) {
        ArrayList<EmpAnniBirthModel> birthdayItems = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jObj = jArray.optJSONObject(i);

            String varEmpName = "";
            String varDivisionName = "";
            String varDesignationCode = "";
            String varGeoName = "";
            String varMobile = "";
            String chrType = "";
            String chrTodayOrUpcoming = "";

            chrType = !jObj.isNull("chrType") ? jObj.optString("chrType") : "";
            if (!chrType.equalsIgnoreCase("")) {

                if (!chrType.equalsIgnoreCase("") && chrType.equalsIgnoreCase("B")) {
                    varDivisionName = !jObj.isNull("varDivisionName") ? jObj.optString("varDivisionName") : "";
                    varDesignationCode = !jObj.isNull("varDesignationCode") ? jObj.optString("varDesignationCode") : "";
                    varGeoName = !jObj.isNull("varGeoName") ? jObj.optString("varGeoName") : "";
                    varMobile = !jObj.isNull("varMobile") ? jObj.optString("varMobile") : " - ";
                    varEmpName = !jObj.isNull("varEmpName") ? jObj.optString("varEmpName") : "";
                    chrTodayOrUpcoming = !jObj.isNull("chrTodayOrUpcoming") ? jObj.optString("chrTodayOrUpcoming") : "";

                    EmpAnniBirthModel model = new EmpAnniBirthModel();
                    model.setVarEmpName(varEmpName);
                    model.setVarDivisionName(varDivisionName);
                    model.setVarDesignationCode(varDesignationCode);
                    model.setVarGeoName(varGeoName);
                    model.setVarMobile(varMobile);

                    if (!varMobile.equalsIgnoreCase(""))
                        model.setVarMobile(varMobile);
                    else
                        model.setVarMobile(" - ");

                    model.setChrType(chrType);
                    model.setChrTodayOrUpcoming(chrTodayOrUpcoming);
                    model.setIsTitle(2);
                    model.setReycleHeader(1);
                    birthdayItems.add(model);
                }
            }
        }

        return birthdayItems;
    }

    /**
     * Views for heading and title rows in row_dayspecial_list; binding toggles detailLine,
     * titleLine and detailSubtitleLine, so one layout serves both title styles.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView subtitleView;
        public LinearLayout detailLine;
        public LinearLayout titleLine;
        public LinearLayout detailSubtitleLine;

        public TitleViewHolder(View row) {
            super(row);
            imageView = (ImageView) row.findViewById(R.id.image_detail);
            titleView = (TextView) row.findViewById(R.id.text_title);
            subtitleView = (TextView) row.findViewById(R.id.text_titlesubName);
            detailLine = (LinearLayout) row.findViewById(R.id.detail_line);
            titleLine = (LinearLayout) row.findViewById(R.id.title_line);
            detailSubtitleLine = (LinearLayout) row.findViewById(R.id.detail_line_subtitle);
        }
    }

    /**
     * Views for employee rows; it uses the same row_dayspecial_list layout as TitleViewHolder, but
     * with different view ids.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView detailsView;
        public TextView mobileView;
        public ImageView imageView;

        public DetailViewHolder(View row) {
            super(row);
            nameView = row.findViewById(R.id.text_titleName);
            detailsView = row.findViewById(R.id.text_ddetails);
            mobileView = row.findViewById(R.id.text_dmobile);
            imageView = row.findViewById(R.id.image_detail);
        }
    }

    /**
     * Keeps a reference to the list it is given rather than a copy, so the list must not change
     * while it is attached.
     */
    public class BirthdayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<EmpAnniBirthModel> items;

        public BirthdayAdapter(ArrayList<EmpAnniBirthModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // viewType 0 gives a TitleViewHolder and 1 a DetailViewHolder, both inflated from one
            // layout; getItemViewType only returns these two values.
            switch (viewType) {
                case 0:
                    View row = StringUtils2.inflate(parent,
                            R.layout.row_dayspecial_list, parent, false);
                    TitleViewHolder titleHolder = new TitleViewHolder(row);
                    return titleHolder;

                case 1:
                    View row1 = StringUtils2.inflate(parent,
                            R.layout.row_dayspecial_list, parent, false);
                    DetailViewHolder detailViewHolder = new DetailViewHolder(row1);
                    return detailViewHolder;

                default:
                    throw new RuntimeException("Not bound to RecyclerView");
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Get element from your dataset at this position and replace the contents of the view
            EmpAnniBirthModel item = items.get(position);
            // Both title branches set the visibility of both the title line and the subtitle line,
            // because recycled holders may still carry the other style's state.
            if (viewHolder instanceof TitleViewHolder) {

                ((TitleViewHolder) viewHolder).detailLine.setVisibility(View.GONE);
                ((TitleViewHolder) viewHolder).imageView.setVisibility(View.GONE);
                if (item.getIsTitle() == 1) {
                    ((TitleViewHolder) viewHolder).subtitleView.setText(item.getVarEmpName());
                    ((TitleViewHolder) viewHolder).subtitleView.setTextColor(ContextCompat.getColor(activity, R.color.Black));
                    ((TitleViewHolder) viewHolder).detailSubtitleLine.setVisibility(View.VISIBLE);
                    ((TitleViewHolder) viewHolder).titleLine.setVisibility(View.GONE);
                } else {
                    ((TitleViewHolder) viewHolder).titleView.setText(item.getVarEmpName());
                    ((TitleViewHolder) viewHolder).titleView.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    ((TitleViewHolder) viewHolder).titleLine.setVisibility(View.VISIBLE);
                    ((TitleViewHolder) viewHolder).detailSubtitleLine.setVisibility(View.GONE);
                }
            } else if (viewHolder instanceof DetailViewHolder) {
                ((DetailViewHolder) viewHolder).nameView.setText(item.getVarEmpName());
                ((DetailViewHolder) viewHolder).nameView.setVisibility(View.VISIBLE);
                ((DetailViewHolder) viewHolder).detailsView.setVisibility(View.VISIBLE);
                ((DetailViewHolder) viewHolder).mobileView.setVisibility(View.VISIBLE);
                // Fields are joined with " | "; for "Sales", "M1", "North" and " - " this gives
                // "Sales | M1 | North |  - ", and mobileView is left empty.
                String details = item.getVarDivisionName() + " | " + item.getVarDesignationCode() + " | " + item.getVarGeoName() + " | " + item.getVarMobile();
                ((DetailViewHolder) viewHolder).detailsView.setText(details);
                ((DetailViewHolder) viewHolder).mobileView.setText("");
                ((DetailViewHolder) viewHolder).imageView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Header flag 0 marks section headings and group titles; every other value, which the
            // parsers set to 1, is an employee row.
            if (items.get(position).getReycleHeader() == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}

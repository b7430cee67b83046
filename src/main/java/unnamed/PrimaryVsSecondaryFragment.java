/*
 * Shows a monthly primary-versus-secondary report. When the activity is created it loads the
 * division list, selects the first division if none is set, then requests the summary for the
 * chosen month and division. A valid summary response fills the header totals on the bound report
 * model. It also flattens the zone, region and HQ tree into one flat list of rows, each with a
 * flag of 1, 2 or 3 and an indent, and replaces the static chart data. setupContent then rebuilds
 * the chart pager and the row list from that shared state. Month picks, row taps and header taps
 * either refetch or open the target report with the current filters, and onDestroy cancels both
 * tagged requests.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.LstclsTSChartData;
import com.quatezo.ecp.databind.ModelPrimarySecReport;
import com.quatezo.ecp.databind.PrimaryVsSecondayModel;
import com.quatezo.ecp.fragments.RightFragmentPrimaryReport;
import com.quatezo.ecp.viewsnew.PrimarySecondaryTargerReportActivity;
import com.quatezo.ecp.viewsnew.PrimaryVsSecondaryReportActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.tdc.lstDivisionList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrimaryVsSecondaryFragment extends Fragment implements PrimaryVsSecondaryListener {

    /**
     * Static, so its contents outlive any one fragment instance. The division-list response
     * replaces its entries in place and never reassigns the list, so any code holding this
     * reference sees the new divisions.
     */
    public static ArrayList<lstDivisionList> DivisionList = new ArrayList<>();
    /**
     * Static chart points, replaced in place by each valid summary response and cleared on every
     * failure. setupContent shows the chart pager only when this list holds at least one entry.
     */
    public static List<LstclsTSChartData> chartData = new ArrayList<>();
    /**
     * Both startActivityForResult calls use this code; onActivityResult only passes results on to
     * super.
     */
    public static int REQUEST_CODE = 2;
    /**
     * Assigned in onCreateView. Every method here that reads binding.report or the layout views
     * must run after that point.
     */
    public PrimarySecondaryBinding binding;
    /**
     * Set only when the attached context is an Activity. While it stays null, fetchSummary does
     * nothing at all.
     */
    public Activity mContext;
    /**
     * Flattened report rows. The recycler adapter keeps this same list object, so clearing or
     * refilling it changes what the adapter shows on its next bind.
     */
    public ArrayList<PrimaryVsSecondayModel> list = new ArrayList<>();
    /**
     * Read from the local label-flag table in onCreateView and forwarded unchanged as an extra to
     * the target report.
     */
    public boolean chrTargetVisibleOnReport = false;
    /**
     * The division-list request is queued under this tag and the summary request under the next
     * one, so onDestroy can cancel each of them by tag.
     */
    public String REQUEST_TAG1 = "json_obj_req1";
    public String REQUEST_TAG2 = "json_obj_req2";
    /**
     * Set by showLoading and cleared by onLoadFinished. fetchSummary checks it so a summary
     * started while the division request is still loading does not call showLoading a second time.
     */
    public boolean isLoading = false;
    /**
     * Kept between calls so setupContent can remove the previous page listener before it adds a
     * new one.
     */
    private ViewPager.OnPageChangeListener unitPageListener;
    /**
     * Result codes for onLoadFinished; only OP_SUCCEED leads on to setupContent.
     */
    private static final int OP_SUCCEED = 1;
    private static final int OP_FAILED = 2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }
    /**
     * Builds the first report model for the current month, with all totals at "0" and an empty
     * division title. It also reads the client name, employee code and target-visibility flag from
     * the local database, and wires the month picker and the five underlined header labels.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_frag_rep_primary_sec, container, false);
        // The current date is formatted as "yyyy-MM-dd", so after splitting on '-' index 0 holds
        // the year and index 1 the month number, from 1 to 12.
        String selectedYear = WebServiceHelper.getCurrentDate("yyyy-MM-dd");
        String[] dateSplit = selectedYear.split("-");
        int month = Integer.parseInt(dateSplit[1]);
        int year = Integer.parseInt(dateSplit[0]);
        String monthName = WebServiceHelper.getMonthName(month);
        monthName = monthName + " - " + year;
        // The adapter is opened before the three reads and closed only after the flag lookup
        // below, so all local reads happen while it is open.
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        String clientName = dbAdapter.getClientName();
        int fkEmpGlCode = dbAdapter.getFkEmpGlCode();
        // The month key is always the first day of the month, written year first. It becomes
        // reportKey, while reportTag holds the display text "MonthName - year".
        String month3s = WebServiceHelper.getMonthCode(month);
        String StrMonth = year + "-" + month3s + "-01";

        ModelPrimarySecReport model = new ModelPrimarySecReport();

        chrTargetVisibleOnReport = dbAdapter.checkFlagLableMst("chrTargetVisibleOnReport");
        dbAdapter.close();
        // These static fields on the report activity hold the month selection outside this
        // fragment; restoreMonthSelection reads them back into the model.
        PrimaryVsSecondaryReportActivity.reportKey = StrMonth;
        PrimaryVsSecondaryReportActivity.reportTag = monthName;
        model.setMonthName(PrimaryVsSecondaryReportActivity.reportTag);
        model.setSelectedMonth(PrimaryVsSecondaryReportActivity.reportKey);
        // The header shows zeros until a valid summary response overwrites these values.
        model.setAchValue(String.valueOf(0));
        model.setPrimaryValue(String.valueOf(0));
        model.setSecondaryValue(String.valueOf(0));
        model.setTagetValue(String.valueOf(0));
        model.setDivisionTitle("");
        model.setClientName(clientName);
        model.setFk_EmpGlCode(fkEmpGlCode);
        binding.setReport(model);

        // The content header is shown and the no-data layout hidden straight away; loading is
        // shown by the swipe-refresh spinner instead.
        binding.listHeader.layoutLoading.setVisibility(View.GONE);
        binding.listHeader.layoutContent.setVisibility(View.VISIBLE);
        binding.layoutNoData.setVisibility(View.GONE);

        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ic_calender_gray);
        binding.txtMonth.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Opens a month picker whose first value is today. The day is ignored: DatePicker months
        // start at 0, so one is added before updateSelectedMonth receives a month from 1 to 12.
        binding.txtMonth.setOnClickListener(v -> {
            final Calendar calendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener mDateSetListener = (view, year1, monthOfYear, dayOfMonth) -> updateSelectedMonth(monthOfYear + 1, year1);
            // The picker's first year, month and day are read from the calendar here, before the
            // same calendar is shifted below to compute the minimum date.
            DatePickerDialog mDatePicker = new DatePickerDialog(Objects.requireNonNull(getActivity()), AlertDialog.THEME_HOLO_LIGHT, mDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            try {
                // hide the day spinner so that only month and year can be picked
                DatePicker dp = mDatePicker.getDatePicker();
                // Looks up the framework's "day" spinner by its resource name. If it is not found,
                // findViewById returns null and setVisibility throws; the catch then builds a
                // plain dialog in the default theme that still shows the day.
                dp.findViewById(getResources().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                // The minimum and maximum dates set below apply to whichever dialog ends up in
                // mDatePicker.
                mDatePicker = new DatePickerDialog(Objects.requireNonNull(getActivity()), mDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
            // The minimum is now minus five years with the month forced to January, keeping
            // today's day and time. A picker opened in any month of year Y therefore cannot go
            // earlier than January of year Y-5.
            calendar.add(Calendar.YEAR, -5);
            calendar.set(Calendar.MONTH, 0);
            long minDate = calendar.getTimeInMillis();
            mDatePicker.getDatePicker().setMinDate(minDate);

            // The maximum is three calendar months after the current moment, so months up to that
            // point can be picked.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, 3);
            long maxDate = cal.getTimeInMillis();
            mDatePicker.getDatePicker().setMaxDate(maxDate);
            mDatePicker.show();
        });

        // All five header labels open the target report without any zone, region or HQ filter. The
        // underline added below marks them as tappable.
        binding.txtPrimary.setOnClickListener(v -> openTargetReport());
        binding.txtSecondary.setOnClickListener(v -> openTargetReport());
        binding.txtTarget.setOnClickListener(v -> openTargetReport());
        binding.txtClosing.setOnClickListener(v -> openTargetReport());
        binding.txtAchievement.setOnClickListener(v -> openTargetReport());

        binding.txtPrimary.setPaintFlags(binding.txtPrimary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.txtSecondary.setPaintFlags(binding.txtSecondary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.txtTarget.setPaintFlags(binding.txtTarget.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.txtClosing.setPaintFlags(binding.txtClosing.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.txtAchievement.setPaintFlags(binding.txtAchievement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return binding.getRoot();
    }

    /**
     * Pushes the month held in the activity's static fields into the bound model, then refetches
     * the summary. The month picker reaches this method through updateSelectedMonth.
     */
    public void restoreMonthSelection() {
        String selectedMonth = PrimaryVsSecondaryReportActivity.reportKey;
        String monthName = PrimaryVsSecondaryReportActivity.reportTag;

        binding.report.setMonthName(monthName);
        binding.report.setSelectedMonth(selectedMonth);
        fetchSummary();
    }
    /**
     * Opens the target report for one row with its values and ids. Parsing sets only one level's
     * id per row: zone rows get a zone id, region rows a region id, HQ rows an HQ id. The
     * breadcrumb trims the indent from the name, so title "D" and row "  North" give "D>North".
     */
    @Override
    public void onRowClick(PrimaryVsSecondayModel item, int flag) {
        Intent intent = new Intent(mContext, PrimarySecondaryTargerReportActivity.class);
        intent.putExtra("selectedMonth", binding.report.getSelectedMonth());
        intent.putExtra("varName", item.getVarName());
        intent.putExtra("priVal", item.getDecPrimaryValue());
        intent.putExtra("secVal", item.getDecSecondaryValue());
        intent.putExtra("tarVal", item.getDecTargetValue());
        intent.putExtra("closingVal", item.getDecClosingValue());
        intent.putExtra("fk_GMGlCode_Zone", item.getFk_GMGlCode_Zone());
        intent.putExtra("fk_GMGlCode_Region", item.getFk_GMGlCode_Region());
        intent.putExtra("fk_GMGlCode_HQ", item.getFk_GMGlCode_HQ());
        intent.putExtra("fk_DivisonGlCode", RightFragmentPrimaryReport.selectedDivisionId);
        intent.putExtra("fk_EmpGLCode_Login", binding.report.getFk_EmpGlCode());
        intent.putExtra("varClientName", binding.report.getClientName());
        intent.putExtra("dtMonthName", binding.report.getMonthName());
        intent.putExtra("chrTargetVisibleOnReport", chrTargetVisibleOnReport);
        intent.putExtra("BreadCrumb", binding.report.getDivisionTitle() + ">" + item.getVarName().trim());
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Expects a month from 1 to 12. It builds the key as year, getMonthNumber's text for the
     * month, then "01", and the label as "MonthName - year". It stores both in the activity's
     * static fields and then refetches.
     */
    public final void updateSelectedMonth(int month, int year) {
        String month2s = WebServiceHelper.getMonthNumber(month);
        String monthName = WebServiceHelper.getMonthName(month);

        String StrMonth = year + "-" + month2s + "-01";
        String dtMonthName = monthName + " - " + year;

        PrimaryVsSecondaryReportActivity.reportKey = StrMonth;
        PrimaryVsSecondaryReportActivity.reportTag = dtMonthName;
        restoreMonthSelection();
    }

    /**
     * Requests the summary for the month in the bound model and the static selected division. It
     * does nothing when mContext is null. If the connectivity check throws, isProcess stays false
     * and the no-network message is shown.
     */
    public final void fetchSummary() {
        boolean isProcess = false;
        if (mContext != null) {
            try {
                if (WebServiceHelper.isNetworkAvailable(mContext) && NetworkUtils.isOnline())
                    isProcess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringUtils2.log("--->", isProcess, 5, "isProcess internet");

            if (isProcess) {

                // When the division request is still loading, the spinner is already running and
                // is left as it is.
                if (!isLoading)
                    showLoading();
                // Client name and month are URL-encoded. The employee code and the division id are
                // appended as they are.
                String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/"
                        + "GetPrimaryVsSecondary" + "?fk_EmpGLCode_Login=" + binding.report.getFk_EmpGlCode() + "&varClientName=" + Uri.encode(binding.report.getClientName())
                        + "&dtMonth=" + Uri.encode(binding.report.getSelectedMonth()) + "&fk_DivisonGlCode=" + RightFragmentPrimaryReport.selectedDivisionId;
                String params = "" + url;

                PrimaryVsSecondaryRequest primaryVsSecondaryRequest = new PrimaryVsSecondaryRequest(this, Request.Method.GET,
                        url, null,

                        //************************* WHEN SUCCESS **********************************************************
                        response -> {
                            String responseText = "" + response;
                            String requestStatus = "";
                            // Label for the try statement. "break parseResponse" leaves it at
                            // once, skipping the row-count check, so requestStatus keeps the
                            // server message and the failure path shows that text.
                            parseResponse:
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());

                                // Each Status entry overwrites the previous one, so only the last
                                // entry's isValid and Message count. An empty array leaves
                                // isInnerValid false with an empty message, which also takes the
                                // failure path.
                                JSONArray jStatus = jsonObject.optJSONArray("Status");
                                if (jStatus != null) {
                                    String Message = "";
                                    boolean isInnerValid = false;
                                    for (int j = 0; j < jStatus.length(); j++) {
                                        final JSONObject instance = jStatus.optJSONObject(j);
                                        isInnerValid = instance.optBoolean("isValid");
                                        Message = instance.optString("Message");
                                    }
                                    if (!isInnerValid) {
                                        // an invalid status reports the server message as it is
                                        requestStatus = Message;
                                        break parseResponse;
                                    }
                                    // The rows are rebuilt from scratch for each valid response,
                                    // after validity has been confirmed.
                                    list.clear();
                                    String breadCrumb = "";
                                    // A null or absent BreadCrumb becomes an empty title. The
                                    // title prefixes every row breadcrumb in onRowClick.
                                    if (!jsonObject.isNull("BreadCrumb")) {
                                        breadCrumb = jsonObject.getString("BreadCrumb");
                                    }
                                    String breadCrumbText = "" + breadCrumb;
                                    binding.report.setDivisionTitle(breadCrumb);
                                    // Each summary entry overwrites the header totals, so the last
                                    // entry wins. Missing fields become "" here, unlike the "0"
                                    // default used for rows. If the array is absent, the header
                                    // keeps its earlier values.
                                    JSONArray jTotalSummary = jsonObject.optJSONArray("dtTotalSummary");
                                    if (jTotalSummary != null) {
                                        for (int j = 0; j < jTotalSummary.length(); j++) {
                                            final JSONObject instance = jTotalSummary.optJSONObject(j);
                                            String decSecondaryValue = "";
                                            String decPrimaryValue = "";
                                            String decTargetValue = "";
                                            String decClosingValue = "";
                                            String decAchievement = "";

                                            if (!instance.isNull("decSecondaryValue")) {
                                                decSecondaryValue = instance.getString("decSecondaryValue");
                                            }
                                            if (!instance.isNull("decPrimaryValue")) {
                                                decPrimaryValue = instance.getString("decPrimaryValue");
                                            }
                                            if (!instance.isNull("decTargetValue")) {
                                                decTargetValue = instance.getString("decTargetValue");
                                            }
                                            if (!instance.isNull("decClosingValue")) {
                                                decClosingValue = instance.getString("decClosingValue");
                                            }
                                            if (!instance.isNull("decAchievement")) {
                                                decAchievement = instance.getString("decAchievement");
                                            }

                                            binding.report.setAchValue(decAchievement);
                                            binding.report.setTagetValue(String.valueOf(decTargetValue));
                                            binding.report.setDecClosingValue(String.valueOf(decClosingValue));
                                            binding.report.setPrimaryValue(String.valueOf(decPrimaryValue));
                                            binding.report.setSecondaryValue(String.valueOf(decSecondaryValue));
                                        }
                                    }
                                    // getJSONArray throws when "lstZone" is missing, and the same
                                    // holds for "lstRegion" and "lstHQ" below. That exception
                                    // lands in the catch and sets "ERROR".
                                    JSONArray lstZone = jsonObject.getJSONArray("lstZone");
                                    for (int j = 0; j < lstZone.length(); j++) {
                                        final JSONObject instance = lstZone.optJSONObject(j);
                                        // Row defaults: an empty name, "0" for each value and 0
                                        // for the id, used whenever the field is null or absent.
                                        String varZoneName = "";
                                        String decPrimaryValue = "0";
                                        String decSecondaryValue = "0";
                                        String decTargetValue = "0";
                                        String decClosingValue = "0";
                                        String decAchievement = "0";
                                        int fk_GMGlCode_Zone = 0;
                                        if (!instance.isNull("varZoneName")) {
                                            varZoneName = instance.getString("varZoneName");
                                        }
                                        if (!instance.isNull("decPrimaryValue")) {
                                            decPrimaryValue = instance.getString("decPrimaryValue");
                                        }
                                        if (!instance.isNull("decSecondaryValue")) {
                                            decSecondaryValue = instance.getString("decSecondaryValue");
                                        }
                                        if (!instance.isNull("decTargetValue")) {
                                            decTargetValue = instance.getString("decTargetValue");
                                        }
                                        if (!instance.isNull("decClosingValue")) {
                                            decClosingValue = instance.getString("decClosingValue");
                                        }
                                        if (!instance.isNull("fk_GMGlCode_Zone")) {
                                            fk_GMGlCode_Zone = instance.getInt("fk_GMGlCode_Zone");
                                        }
                                        if (!instance.isNull("decAchievement")) {
                                            decAchievement = instance.getString("decAchievement");
                                        }
                                        // Zone rows get flag 1, no indent and the darkest
                                        // background.
                                        PrimaryVsSecondayModel Iremodel = new PrimaryVsSecondayModel();
                                        Iremodel.setVarName(varZoneName);
                                        Iremodel.setDecPrimaryValue(decPrimaryValue);
                                        Iremodel.setDecSecondaryValue(decSecondaryValue);
                                        Iremodel.setDecTargetValue(decTargetValue);
                                        Iremodel.setDecClosingValue(decClosingValue);
                                        Iremodel.setDecAchievement(decAchievement);
                                        Iremodel.setFk_GMGlCode_Zone(fk_GMGlCode_Zone);
                                        Iremodel.setFlag(1);
                                        Iremodel.setBackColor(ContextCompat.getDrawable(mContext, R.color.colorPrimaryDark));
                                        list.add(Iremodel);
                                        // The tree is flattened depth first: each zone row, then
                                        // each of its regions followed by that region's HQs. Zone
                                        // Z with region R1 (HQs H1, H2) and region R2 (no HQs)
                                        // gives the rows Z, R1, H1, H2, R2.
                                        JSONArray lstRegion = instance.getJSONArray("lstRegion");
                                        for (int k = 0; k < lstRegion.length(); k++) {
                                            final JSONObject instanceRegion = lstRegion.optJSONObject(k);
                                            String varRegionName = "";
                                            String decPrimaryValueRegion = "0";
                                            String decSecondaryValueRegion = "0";
                                            int fk_GMGlCode_Region = 0;
                                            String decTargetValueRegion = "0";
                                            String decClosingValueRegion = "0";
                                            String decAchievementregion = "0";
                                            if (!instanceRegion.isNull("varRegionName")) {
                                                varRegionName = instanceRegion.getString("varRegionName");
                                            }
                                            if (!instanceRegion.isNull("decPrimaryValue")) {
                                                decPrimaryValueRegion = instanceRegion.getString("decPrimaryValue");
                                            }
                                            if (!instanceRegion.isNull("decSecondaryValue")) {
                                                decSecondaryValueRegion = instanceRegion.getString("decSecondaryValue");
                                            }
                                            if (!instanceRegion.isNull("fk_GMGlCode_Region")) {
                                                fk_GMGlCode_Region = instanceRegion.getInt("fk_GMGlCode_Region");
                                            }
                                            if (!instanceRegion.isNull("decTargetValue")) {
                                                decTargetValueRegion = instanceRegion.getString("decTargetValue");
                                            }
                                            if (!instanceRegion.isNull("decClosingValue")) {
                                                decClosingValueRegion = instanceRegion.getString("decClosingValue");
                                            }
                                            if (!instanceRegion.isNull("decAchievement")) {
                                                decAchievementregion = instanceRegion.getString("decAchievement");
                                            }
                                            PrimaryVsSecondayModel IreRegionModel = new PrimaryVsSecondayModel();
                                            // Region rows are indented by two spaces and get flag
                                            // 2; onRowClick trims the indent back off.
                                            IreRegionModel.setVarName("  " + varRegionName);
                                            IreRegionModel.setDecPrimaryValue(decPrimaryValueRegion);
                                            IreRegionModel.setDecSecondaryValue(decSecondaryValueRegion);
                                            IreRegionModel.setFk_GMGlCode_Region(fk_GMGlCode_Region);
                                            IreRegionModel.setDecTargetValue(decTargetValueRegion);
                                            IreRegionModel.setDecClosingValue(decClosingValueRegion);
                                            IreRegionModel.setDecAchievement(decAchievementregion);
                                            IreRegionModel.setFlag(2);
                                            IreRegionModel.setBackColor(ContextCompat.getDrawable(mContext, R.color.colorPrimary));
                                            list.add(IreRegionModel);
                                            JSONArray lstHQ = instanceRegion.getJSONArray("lstHQ");
                                            for (int l = 0; l < lstHQ.length(); l++) {
                                                final JSONObject instanceHq = lstHQ.optJSONObject(l);
                                                String varHQName = "";
                                                String decPrimaryValueHQ = "0";
                                                String decSecondaryValueHQ = "0";
                                                int fk_GMGlCode_HQ = 0;
                                                String decTargetValueHQ = "0";
                                                String decClosingValueHQ = "0";
                                                String decAchievementHQ = "0";
                                                if (!instanceHq.isNull("varHQName")) {
                                                    varHQName = instanceHq.getString("varHQName");
                                                }
                                                if (!instanceHq.isNull("decPrimaryValue")) {
                                                    decPrimaryValueHQ = instanceHq.getString("decPrimaryValue");
                                                }
                                                if (!instanceHq.isNull("decSecondaryValue")) {
                                                    decSecondaryValueHQ = instanceHq.getString("decSecondaryValue");
                                                }
                                                if (!instanceHq.isNull("fk_GMGlCode_HQ")) {
                                                    fk_GMGlCode_HQ = instanceHq.getInt("fk_GMGlCode_HQ");
                                                }
                                                if (!instanceHq.isNull("decTargetValue")) {
                                                    decTargetValueHQ = instanceHq.getString("decTargetValue");
                                                }
                                                if (!instanceHq.isNull("decClosingValue")) {
                                                    decClosingValueHQ = instanceHq.getString("decClosingValue");
                                                }
                                                if (!instanceHq.isNull("decAchievement")) {
                                                    decAchievementHQ = instanceHq.getString("decAchievement");
                                                }
                                                PrimaryVsSecondayModel IreHQModel = new PrimaryVsSecondayModel();
                                                // HQ rows are indented by four spaces and get flag 3
                                                // with the lightest background.
                                                IreHQModel.setVarName("    " + varHQName);
                                                IreHQModel.setDecPrimaryValue(decPrimaryValueHQ);
                                                IreHQModel.setDecSecondaryValue(decSecondaryValueHQ);
                                                IreHQModel.setFk_GMGlCode_HQ(fk_GMGlCode_HQ);
                                                IreHQModel.setDecTargetValue(decTargetValueHQ);
                                                IreHQModel.setDecClosingValue(decClosingValueHQ);
                                                IreHQModel.setDecAchievement(decAchievementHQ);
                                                IreHQModel.setFlag(3);
                                                IreHQModel.setBackColor(ContextCompat.getDrawable(mContext, R.color.colorLightPrimary2));
                                                list.add(IreHQModel);
                                            }
                                        }
                                    }
                                    // The chart points are parsed with Gson into an array and
                                    // copied to a list. If "lstclsTSChartData" is absent, Jsen is
                                    // null, toString throws, and the catch marks the response
                                    // "ERROR" even though the rows were already built.
                                    Gson jsonParser = new GsonBuilder().create();
                                    JSONArray Jsen = jsonObject.optJSONArray("lstclsTSChartData");
                                    List<LstclsTSChartData> DatatList = new ArrayList<>(Arrays.asList(
                                            jsonParser.fromJson(Jsen.toString(), LstclsTSChartData[].class)));

                                    String s = "" + DatatList.size();
                                    // The static list is filled in place so the reference other
                                    // code holds stays valid.
                                    chartData.clear();
                                    chartData.addAll(DatatList);
                                }
                                // Success depends only on having at least one row. A valid
                                // response with no zones is reported as "ERROR" and shows the
                                // generic retry message.
                                if (this.list.size() > 0) {
                                    requestStatus = "done";
                                } else {
                                    requestStatus = "ERROR";
                                }
                            } catch (Exception e) {
                                StringUtils2.logError(e, StringUtils2.builder("--->"), 5, "error parse json");
                                requestStatus = "ERROR";
                            }
                            // On success onLoadFinished calls setupContent. Otherwise the spinner
                            // stops and "ERROR" (matched case-insensitively) maps to the retry
                            // text, while any other status is shown as the server's message. Rows
                            // and chart data are then cleared and setupContent hides the chart and
                            // empties the list.
                            if (requestStatus.equalsIgnoreCase("done")) {
                                onLoadFinished(OP_SUCCEED);
                            } else {
                                onLoadFinished(OP_FAILED);
                                String Message;
                                if (requestStatus.equalsIgnoreCase("error"))
                                    Message = getString(R.string.please_try_again);
                                else
                                    Message = requestStatus;
                                StringUtils2.showMessage(mContext, Message, MessageType.ERROR);

                                if (chartData != null)
                                    chartData.clear();
                                if (list != null)
                                    list.clear();
                                setupContent();
                            }

                        },

                        //********************************* WHEN ERROR *********************************************************
                        error -> {
                            // Network or HTTP failure: the spinner stops, a retry dialog appears,
                            // and the shared data is cleared so the screen shows no stale rows or
                            // chart.
                            onLoadFinished(OP_FAILED);
                            MessageDialog messageDialog = new MessageDialog(mContext, getString(R.string.please_try_again), MessageType.ERROR);
                            messageDialog.show();
                            if (chartData != null)
                                chartData.clear();
                            if (list != null)
                                list.clear();
                            setupContent();
                        }

                );

                // Volley waits up to 60 seconds with no retries, so a timeout goes straight to the
                // error handler.
                primaryVsSecondaryRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        1.0F));

                // Adding request to request queue
                ECPApplication.getInstance().addToQueue(primaryVsSecondaryRequest, REQUEST_TAG2);
            } else {
                // Shown when the device appears offline; no request is queued and the loading
                // state is left as it was.
                StringUtils2.showMessage(mContext, getString(R.string.MsgWiFi), MessageType.ERROR);
            }
        }
    }

    /**
     * Opens the target report with the same extras as onRowClick, but with empty values and zero
     * zone, region and HQ ids. The breadcrumb is just the division title, so the report covers the
     * whole selected division.
     */
    public void openTargetReport() {
        Intent intent = new Intent(mContext, PrimarySecondaryTargerReportActivity.class);
        intent.putExtra("selectedMonth", binding.report.getSelectedMonth());
        intent.putExtra("varName", "");
        intent.putExtra("priVal", "");
        intent.putExtra("secVal", "");
        intent.putExtra("tarVal", "");
        intent.putExtra("closingVal", "");
        intent.putExtra("fk_GMGlCode_Zone",0);
        intent.putExtra("fk_GMGlCode_Region", 0);
        intent.putExtra("fk_GMGlCode_HQ", 0);
        intent.putExtra("fk_DivisonGlCode", RightFragmentPrimaryReport.selectedDivisionId);
        intent.putExtra("fk_EmpGLCode_Login", binding.report.getFk_EmpGlCode());
        intent.putExtra("varClientName", binding.report.getClientName());
        intent.putExtra("dtMonthName", binding.report.getMonthName());
        intent.putExtra("chrTargetVisibleOnReport", chrTargetVisibleOnReport);
        intent.putExtra("BreadCrumb",binding.report.getDivisionTitle());
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Sets up the swipe refresh, then loads the division list. A successful division response
     * chains into fetchSummary, so this is what first fills the report.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.pink, R.color.indigo);

        // A pull to refresh does not refetch anything; it only hides the spinner again after 2000
        // ms.
        binding.swipeRefresh.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            binding.swipeRefresh.setRefreshing(false);
        }, 2000));

        if(getActivity() != null) {

            boolean isProcess = false;
            try {
                if (WebServiceHelper.isNetworkAvailable(getActivity()) && NetworkUtils.isOnline())
                    isProcess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringUtils2.log("--->", isProcess, 5, "isProcess internet");

            if (isProcess) {
                // Sets isLoading, so the fetchSummary chained after this request keeps the same
                // spinner running.
                showLoading();
                String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/"
                        + "TSAGetDivisionList";

                DivisionListRequest mDivisionListRequest = new DivisionListRequest(this, Request.Method.GET,
                        url, null,

                        //************************* WHEN SUCCESS **********************************************************
                        response -> {
                            String responseString = response.toString();
                            StringUtils2.logMessage("", responseString);
                            String requestStatus = "";
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                Gson jsonParser = new GsonBuilder().create();

                                // Unlike the summary parser, a missing Status array throws here,
                                // and getString and getBoolean throw on missing keys; each case
                                // ends as "ERROR". Only the last entry's values are kept.
                                JSONArray jStatus = jsonObject.optJSONArray("Status");
                                String statusSize = "" + jStatus.length();
                                boolean isInnerValid = false;
                                String Message = "";
                                for (int j = 0; j < jStatus.length(); j++) {
                                    final JSONObject instance = jStatus.optJSONObject(j);
                                    Message = instance.getString("Message");
                                    isInnerValid = instance.getBoolean("isValid");
                                }
                                if (isInnerValid) {

                                    JSONArray jDivisionList = jsonObject.optJSONArray("lstDivisionList");

                                    // The division array is parsed with Gson, and its entries are
                                    // copied into a modifiable list before being moved into the
                                    // static DivisionList.
                                    Object jsonList = jsonParser.fromJson(String.valueOf(jDivisionList), lstDivisionList[].class);

                                    List<lstDivisionList> dataList = Arrays.asList(
                                            CollectionUtils.wrap(lstDivisionList[].class).cast(jsonList));
                                    List<lstDivisionList> divisionList = new ArrayList<>(dataList);
                                    String s = "" + divisionList.size();

                                    // DivisionList gets its own copies of the references, so
                                    // clearing the temporary list afterwards leaves DivisionList
                                    // filled.
                                    DivisionList.clear();
                                    DivisionList.addAll(divisionList);
                                    divisionList.clear();
                                    // An empty division list is treated as "error" and leads to
                                    // the generic retry message.
                                    if (DivisionList.size() > 0) {
                                        requestStatus = "done";

                                    } else {
                                        requestStatus = "error";
                                    }
                                } else {
                                    requestStatus = Message;
                                }
                            } catch (Exception e) {
                                StringUtils2.logError(e, StringUtils2.builder("--->"), 5, "error parse json");
                                requestStatus = "ERROR";
                            }
                            // The host must be a PrimaryVsSecondaryReportActivity, because
                            // mContext is cast to it. A selected id of 0 means no division is
                            // chosen, so the first division's id is used, and the drawer is
                            // refreshed again to show it. The summary is then requested.
                            if (requestStatus.equalsIgnoreCase("done")) {
                                if (getActivity() != null) {
                                    ((PrimaryVsSecondaryReportActivity) mContext).refreshRightDrawer();

                                    if(RightFragmentPrimaryReport.selectedDivisionId == 0 ){
                                        RightFragmentPrimaryReport.selectedDivisionId = DivisionList.get(0).getID();
                                    }
                                    ((PrimaryVsSecondaryReportActivity) mContext).refreshRightDrawer();
                                    fetchSummary();
                                }
                            } else {
                                // Failure: the spinner stops, and a dialog shows the server
                                // message or the retry text while the fragment is still attached.
                                onLoadFinished(OP_FAILED);
                                if (getActivity() != null) {
                                    String Message;
                                    if (requestStatus.equalsIgnoreCase("error"))
                                        Message = getString(R.string.please_try_again);
                                    else
                                        Message = requestStatus;
                                    MessageDialog messageDialog = new MessageDialog(getActivity(), Message, MessageType.ERROR);
                                    messageDialog.show();
                                }
                            }
                        },


                        //********************************* WHEN ERROR *********************************************************

                        error -> {
                            // Network failure on the division request; the summary is never
                            // requested in this case.
                            onLoadFinished(OP_FAILED);
                            if (getActivity() != null) {
                                MessageDialog messageDialog = new MessageDialog(getActivity(), getString(R.string.please_try_again), MessageType.ERROR);
                                messageDialog.show();
                            }
                        }
                );

                // Same policy as the summary request: a 60-second timeout and no retries.
                mDivisionListRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        1.0F));

                // Adding request to request queue
                ECPApplication.getInstance().addToQueue(mDivisionListRequest, REQUEST_TAG1);
            } else {
                // Offline: no request is queued, and since showLoading was not called the spinner
                // stays hidden.
                MessageDialog messageDialog = new MessageDialog(getActivity(), getString(R.string.MsgWiFi), MessageType.ERROR);
                messageDialog.show();
            }
        }

    }

    /**
     * Results from the target report are passed to super and not otherwise used here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels both tagged requests so Volley does not deliver their responses after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ECPApplication.getInstance().cancelRequests(REQUEST_TAG1);
        ECPApplication.getInstance().cancelRequests(REQUEST_TAG2);
    }

    /**
     * Rebuilds the chart pager and the row list from the shared chartData and list. It does
     * nothing once the fragment is detached, and it runs after every finished summary, successful
     * or not.
     */
    public final void setupContent() {
        if(getActivity()!= null) {
            if (chartData != null && chartData.size() > 0) {
                binding.chartLayout.layoutChart.setVisibility(View.VISIBLE);

                // Static mode fields on the three chart fragment classes are set before any of
                // them is created here.
                LineChartFragment.reportType = 1;
                BarChartFragment.dataMode = 1;
                PrimarySecondaryBarFragment.viewMode = 1;

                // A new pager adapter is made on each call, using the child fragment manager so
                // the chart pages belong to this fragment.
                ReportPagerAdapter pagerAdapter = new ReportPagerAdapter(getChildFragmentManager());

                // Page 0 is the line chart with no unit note; pages 1 and 2 are bar charts marked
                // "*In thousand". The page listener below keeps the unit label in step with this
                // order.
                Fragment FgPie = new LineChartFragment();

                // we are sending data using bundle
                Bundle data = new Bundle();
                data.putString("param1", "");
                FgPie.setArguments(data);
                pagerAdapter.fragments.add(FgPie);
                pagerAdapter.titles.add("Home");

                Fragment FgBar = new BarChartFragment();
                Bundle data1 = new Bundle();
                data1.putString("param1", "*In thousand");
                FgBar.setArguments(data1);
                pagerAdapter.fragments.add(FgBar);
                pagerAdapter.titles.add("Details");

                Fragment FgBar1 = new PrimarySecondaryBarFragment();
                Bundle data2 = new Bundle();
                data2.putString("param1", "*In thousand");
                FgBar1.setArguments(data2);
                pagerAdapter.fragments.add(FgBar1);
                pagerAdapter.titles.add("Details1");

                binding.chartLayout.viewPager.setAdapter(pagerAdapter);
                binding.chartLayout.viewPager.setCurrentItem(0, true);
                // Removing the previous listener first stops repeated setupContent calls from
                // stacking page listeners on the same pager.
                if (unitPageListener != null)
                    binding.chartLayout.viewPager.removeOnPageChangeListener(unitPageListener);
                unitPageListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // The first argument is the position of the leftmost visible page. While
                        // page 0 is showing the unit label is blank; from page 1 onward it reads
                        // "*In thousand".
                        if (i == 0) {
                            binding.chartLayout.txtUnit.setText("");
                        } else {
                            binding.chartLayout.txtUnit.setText("*In thousand");
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                    }
                };
                binding.chartLayout.viewPager.addOnPageChangeListener(unitPageListener);
            } else {
                // With no chart points the whole chart area stays hidden and only the row list is
                // shown.
                binding.chartLayout.layoutChart.setVisibility(View.GONE);

            }

            // A new layout manager and adapter are set on each call. The adapter wraps the field
            // list itself, not a copy, and this fragment receives row taps through onRowClick.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setNestedScrollingEnabled(false);
            PrimaryVsSecondaryAdapter adapter = new PrimaryVsSecondaryAdapter(list);
            adapter.listener = this;
            binding.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Hides the chart while data loads; setupContent shows it again only when chart points exist.
     */
    public final void showLoading() {
        isLoading = true;
        binding.chartLayout.layoutChart.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(true);
    }

    /**
     * Always stops the spinner and clears isLoading. Only OP_SUCCEED goes on to setupContent,
     * because the failure paths call setupContent themselves after clearing the data.
     */
    public final void onLoadFinished(int operation) {
        binding.swipeRefresh.setRefreshing(false);
        isLoading = false;
        if (operation == OP_SUCCEED) {
            setupContent();
        }
    }

    /**
     * The inverse of isLoading.
     */
    public boolean isNotLoading() {
        return !isLoading;
    }

    /**
     * Pager adapter backed by two parallel lists. Callers must add a fragment and its title in the
     * same order, because getPageTitle and getItem index both lists with the same position.
     */
    public static class ReportPagerAdapter extends FragmentPagerBase {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        /**
         * Constructor for this class
         *
         * @param fm FragmentManager for fragments transaction
         */
        public ReportPagerAdapter(FragmentManager fm) {
            super(fm, 0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Binds each flattened report row to a row layout. It keeps the caller's list reference, so
     * the row count follows that list's current size.
     */
    public static class PrimaryVsSecondaryAdapter extends RecyclerView.Adapter<PrimaryVsSecondaryAdapter.RowViewHolder> {

        public final List<PrimaryVsSecondayModel> items;
        public PrimaryVsSecondaryListener listener;
        public LayoutInflater inflater;

        public PrimaryVsSecondaryAdapter(List<PrimaryVsSecondayModel> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflater is created from the first parent's context and reused for later view
            // holders.
            if(inflater == null)
                inflater = LayoutInflater.from(parent.getContext());

            return new RowViewHolder(DataBindingUtil.inflate(inflater,R.layout.row_pvs_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowViewHolder viewHolder, int position) {
            // The click handler captures the position from this bind, and it always passes flag 2,
            // whatever level the row is.
            viewHolder.binding.setModel(items.get(position));
            viewHolder.binding.layoutRow.setOnClickListener(v -> {
                if(listener!= null)
                    listener.onRowClick(items.get(position),2);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the data binding for one row, so onBindViewHolder can set the model and the click
         * listener without looking up views.
         */
        public static class RowViewHolder extends RecyclerView.ViewHolder {
            private final RowPvsListItemBinding binding;

            public RowViewHolder(RowPvsListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

            }
        }
    }

}

/*
 * Builds the rows of an expandable tree of one month's tour plan sets and handles taps on a set.
 * Level-0 rows show a set's name and submit date and carry two actions. One action opens
 * MainActivity for editing, sometimes after offering to copy the previous set. The other checks
 * planned days against the month or month-cycle window before recording a submission. Deeper rows
 * show submission, review and approval details of a child record. Each database call opens the
 * shared DBAdapter just before and closes it just after, and a saved submission is reported to the
 * SetCallback host.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.SetListActivity;
import com.quatezo.ecp.views.MainActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.LockModule;
import com.quatezo.ecplibrary.doa.Tp_set;
import com.quatezo.ecplibrary.doa.TreeChilddata;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Tree adapter that lists the tour plan sets of a month with their submission and approval details.
 */
public class TourPlanSetAdapter extends ExpandableAdapterBase<String> {

    /**
     * Entry type, passed unchanged to MainActivity as TP_PASSING_PARAM_ENTRYFROM.
     */
    public final String entryFrom;
    public final Activity hostActivity;
    /**
     * One adapter is reused for every query and is opened and closed around each call, so no
     * method relies on it staying open between calls.
     */
    public final DBAdapter dbAdapter;
    /**
     * empCode selects sets in reads and is stored with submissions; empCodePlanned is used in the
     * copy, submitted and submission checks; personCode is only forwarded to MainActivity.
     */
    public final int empCode;
    public final int empCodePlanned;
    public final int personCode;
    /**
     * Numeric month and year; a zero in either blocks the direct edit path with the
     * select-month-and-year alert.
     */
    public int month;
    public int year;
    /**
     * Month as text, used in every database query and in the year-month-01 strings built for the
     * lock lookup and submissions.
     */
    public final String monthText;
    /**
     * Reloaded from the MONTHCYCLE flag on each submit check; "1" selects calendar-month counting,
     * and any other value must parse as an integer cycle number.
     */
    public String monthCycle = "1";
    public SetCallback callback;
    /**
     * Outcome of the last submit check; every path of that check assigns it before it is read, so
     * a value left from an earlier tap never decides a save.
     */
    public boolean submitAllowed = false;

    public String startDate = "";
    /**
     * Lock flag read once in the constructor; edit taps go ahead only when it equals "Y" ignoring
     * case, so the empty default shows the last-date-over alert.
     */
    public String uploadAllowed = "";

    public TourPlanSetAdapter(SetListActivity activity, DataList<String> childList, int explandableListViewId,
                              int empCode, int personCode, int sEmpcode, String entrytype, int s_month, int s_year,
                              String str_month) {
        super(activity, childList, explandableListViewId);
        this.hostActivity = activity;
        this.entryFrom = entrytype;
        this.empCode = empCode;
        this.empCodePlanned = sEmpcode;
        this.personCode = personCode;
        this.month = s_month;
        this.year = s_year;
        this.monthText = str_month;
        // First day of the selected month, formed as year-monthText-01, used as the key for the
        // tour plan lock lookup.
        startDate = year + "-" + this.monthText + "-" + "01";
        dbAdapter = new DBAdapter(hostActivity);
        dbAdapter.open();
        // Lock module "T" for this month sets uploadAllowed; a missing record or a null flag keeps
        // the empty default.
        LockModule lockModule = dbAdapter.TourPlanlockModule("T", startDate);
        if (lockModule != null && lockModule.getChrAllowToUpload() != null) {
            uploadAllowed = lockModule.getChrAllowToUpload();
        }
        dbAdapter.close();

        // The host activity receives onSetSubmitted once saveSubmission has written a submission.
        callback = activity;
        StringHelper.log(new StringBuilder().append("-->>").append(this.monthText).append("").append(s_month)
                .append(""), startDate, 5, "here is data");

    }


    /**
     * Top-level items get the set layout and every deeper level gets the child layout; bindRow
     * then fills the row according to the item's level.
     */
    @SuppressLint("InflateParams")
    @Override
    public View createRow(ExpandableItem<String> item) {
        View view = null;
        int level = item.level;
        if (level == 0) {
            LinearLayout layout = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.setinformation, null);
            view = bindRow(layout, item);

        } else if (level == 1) {
            LinearLayout layout = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.setinformation_child, null);

            view = bindRow(layout, item);
        } else {
            LinearLayout layout = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.setinformation_child, null);
            view = bindRow(layout, item);
        }

        return view;

    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public void handleItemClick(View view, Object data) {
        // data is the node id string; taps on nodes that are not expandable do nothing, and
        // expandable nodes toggle open or closed.
        if (treeModel.getNodeInfo((String) data).expandable) {
            super.toggleNode(data);
        }
    }

    @Override
    public LinearLayout bindRow(View row, ExpandableItem<String> item) {
        int level = item.level;
        LinearLayout localLayout = (LinearLayout) row;

        if (level == 0) {
            TextView txtsubmitby = (TextView) localLayout.findViewById(R.id.subdate);
            TextView txtheadertitle = (TextView) localLayout.findViewById(R.id.txtheadertitle);
            ImageView cancelActionImage = (ImageView) localLayout.findViewById(R.id.treeviewimg);
            ImageView cancelsubmitImage = (ImageView) localLayout.findViewById(R.id.submit);
            // Level-0 ids must be integer set codes; a non-numeric id throws NumberFormatException
            // here.
            int setcode = Integer.parseInt(item.id);
            String setname = "";
            dbAdapter.open();
            // The set read here is final, so both click listeners below use this snapshot taken at
            // bind time for its glcode, name and status.
            final Tp_set set = dbAdapter.getsetdatainfo(empCode, monthText, year, setcode);
            setname = set.getVarSetName();
            String submitdate = set.getDatesubmit();
            dbAdapter.close();
            // Edit action: decides whether MainActivity opens now, only after a copy offer, or not
            // at all.
            cancelActionImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Every edit path requires the lock flag; without it only the last-date-over
                    // alert is shown.
                    if (uploadAllowed.equalsIgnoreCase("Y")) {
                        // A set with glcode 1 opens for editing directly, with no previous-set or
                        // copy checks.
                        if (set.getIntGlcode() == 1) {
                            if (month != 0 && year != 0) {
                                // Each edit path builds the same nine extras: month, year, set
                                // code and name, entry type, both employee codes, person code and
                                // the set's status.
                                Intent inttourplan = new Intent(hostActivity, MainActivity.class);
                                inttourplan.putExtra("TP_PASSING_PARAM_MONTH", month);
                                inttourplan.putExtra("TP_PASSING_PARAM_YEAR", year);
                                inttourplan.putExtra("TP_PASSING_PARAM_SETCODE", setcode);
                                inttourplan.putExtra("TP_PASSING_PARAM_SETNAME", set.getVarSetName());
                                inttourplan.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                                inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                                inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", empCodePlanned);
                                inttourplan.putExtra("TP_PASSING_PARAM_PERSON_CODE", personCode);

                                inttourplan.putExtra("TP_PASSING_PARAM_STATUS", set.getStatus());

                                activity.startActivity(inttourplan);

                            } else {
                                AlertHelper.show("", hostActivity.getString(R.string.sel_m_and_y), activity);

                            }
                        } else {
                            // A set in status n depends on the set code one lower; for set code 3,
                            // set 2 is read.
                            if (set.getStatus().equalsIgnoreCase("n")) {
                                int pre_setcode = setcode - 1;
                                dbAdapter.open();
                                Tp_set previousSet = dbAdapter.getsetdatainfo(empCode, monthText, year, pre_setcode);
                                dbAdapter.close();

                                // A previous set still in n or p blocks with the pending alert, an
                                // R one lets this set open directly, and any other status falls
                                // through to the copy check.
                                if (previousSet.getStatus().equalsIgnoreCase("n") || previousSet.getStatus().equalsIgnoreCase("p")) {
                                    AlertHelper.show("", activity.getString(R.string.set_pending_not_create_another), activity);

                                } else if (previousSet.getStatus().equalsIgnoreCase("R")) {
                                    Intent inttourplan = new Intent(hostActivity, MainActivity.class);
                                    inttourplan.putExtra("TP_PASSING_PARAM_MONTH", month);
                                    inttourplan.putExtra("TP_PASSING_PARAM_YEAR", year);
                                    inttourplan.putExtra("TP_PASSING_PARAM_SETCODE", setcode);
                                    inttourplan.putExtra("TP_PASSING_PARAM_SETNAME", set.getVarSetName());
                                    inttourplan.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                                    inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                                    inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", empCodePlanned);
                                    inttourplan.putExtra("TP_PASSING_PARAM_PERSON_CODE", personCode);

                                    inttourplan.putExtra("TP_PASSING_PARAM_STATUS", set.getStatus());

                                    activity.startActivity(inttourplan);
                                } else {
                                    // current_setcode is setcode again (pre_setcode + 1); a
                                    // Copysetcount of 0 leads to the offer to copy pre_setcode
                                    // into it, and any other count opens the set directly.
                                    int current_setcode = pre_setcode + 1;
                                    dbAdapter.open();
                                    int count = dbAdapter.Copysetcount(empCodePlanned, monthText, year, current_setcode);
                                    dbAdapter.close();
                                    if (count == 0) {
                                        showCopyPrevDialog(activity.getString(R.string.copy_prev_set), pre_setcode, empCodePlanned, monthText, year, current_setcode, month, set.getVarSetName(), entryFrom, empCode, personCode, set.getStatus());
                                    } else {

                                        Intent inttourplan = new Intent(hostActivity, MainActivity.class);
                                        inttourplan.putExtra("TP_PASSING_PARAM_MONTH", month);
                                        inttourplan.putExtra("TP_PASSING_PARAM_YEAR", year);
                                        inttourplan.putExtra("TP_PASSING_PARAM_SETCODE", setcode);
                                        inttourplan.putExtra("TP_PASSING_PARAM_SETNAME", set.getVarSetName());
                                        inttourplan.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                                        inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                                        inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", empCodePlanned);
                                        inttourplan.putExtra("TP_PASSING_PARAM_PERSON_CODE", personCode);

                                        inttourplan.putExtra("TP_PASSING_PARAM_STATUS", set.getStatus());

                                        activity.startActivity(inttourplan);
                                    }
                                }
                            } else {
                                // Sets not in status n skip the previous-set check and take the
                                // same copy count test, offering a copy from setcode - 1 when the
                                // count is 0.
                                dbAdapter.open();
                                int count = dbAdapter.Copysetcount(empCodePlanned, monthText, year, setcode);
                                dbAdapter.close();
                                if (count == 0) {
                                    showCopyPrevDialog(activity.getString(R.string.copy_prev_set), setcode - 1,
                                            empCodePlanned, monthText, year, setcode, month, set.getVarSetName(),
                                            entryFrom, empCode, personCode,
                                            set.getStatus());
                                } else {

                                    Intent inttourplan = new Intent(hostActivity, MainActivity.class);
                                    inttourplan.putExtra("TP_PASSING_PARAM_MONTH", month);
                                    inttourplan.putExtra("TP_PASSING_PARAM_YEAR", year);
                                    inttourplan.putExtra("TP_PASSING_PARAM_SETCODE", setcode);
                                    inttourplan.putExtra("TP_PASSING_PARAM_SETNAME", set.getVarSetName());
                                    inttourplan.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                                    inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
                                    inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED",
                                            empCodePlanned);
                                    inttourplan.putExtra("TP_PASSING_PARAM_PERSON_CODE", personCode);

                                    inttourplan.putExtra("TP_PASSING_PARAM_STATUS",
                                            set.getStatus());
                                    activity.startActivity(inttourplan);
                                }
                            }

                        }
                    } else {

                        AlertHelper.show("", activity.getString(R.string.last_date_over_tp), activity);
                    }


                }
            });

            // Submit action: a chain of checks that ends in an alert, a confirm dialog, or
            // saveSubmission.
            cancelsubmitImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Re-parses the same item id; the status used is the one read when the row was
                    // bound.
                    final int setcode = Integer.parseInt(item.id);
                    final String status = set.getStatus();
                    dbAdapter.open();
                    // Only a zero result continues; any other value shows the already-submitted
                    // alert.
                    int ispendingrejected = dbAdapter.setisSubmitorNot(empCodePlanned, monthText, year, setcode);
                    dbAdapter.close();
                    if (ispendingrejected == 0) {
                        dbAdapter.open();
                        int notcompletedandsubmitcount = dbAdapter.submit_Set_Count(empCode, empCodePlanned, monthText, year, setcode);
                        dbAdapter.close();
                        // date is the month's first day in the same form as startDate, and
                        // formattedDate is today as yyyy-MM-dd; both go to saveSubmission or to
                        // the confirm listener.
                        String date = year + "-" + monthText + "" + "-01";
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = df.format(c.getTime());
                        // SetListActivity.invalidValue must be non-zero, and it is also stored
                        // with the submission; zero shows the select-employee alert.
                        if (SetListActivity.invalidValue != 0) {
                            // A positive submit_Set_Count and a status of n are both required;
                            // failing either shows the not-planned alert.
                            if (notcompletedandsubmitcount > 0) {
                                if (status.equalsIgnoreCase("n")) {

                                    dbAdapter.open();
                                    monthCycle = dbAdapter
                                            .CheckFlagLabelMasterGetValue("MONTHCYCLE");
                                    dbAdapter.close();


                                    // Calendar-month mode compares the planned non-holiday day
                                    // count with the working days of the month, or with the days
                                    // elapsed so far in the current month.
                                    if (monthCycle.equalsIgnoreCase("1")) {
                                        Date currentDate1 = new Date();
                                        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                        String currentDate = df1.format(currentDate1);
                                        int k = 0, l = 0;
                                        boolean maxcall = false;
                                        int add = 0;

                                        dbAdapter.open();
                                        maxcall = dbAdapter
                                                .checkFlagLableMst(AppConstants.TP_PASSING_PARAM_MAXTOURCALL_LABLE);
                                        k = dbAdapter.checkHolidaysNew(monthText, year, currentDate);
                                        add = dbAdapter
                                                .CheckCountTourplanNewNotHoliday(empCode, empCodePlanned, monthText,
                                                        year, currentDate);
                                        dbAdapter.close();

                                        // The mid-month instant is used only to read the month's
                                        // length from the maximum of dayOfMonth.
                                        CalendarDate start = new CalendarDate(year, month, 14, 12, 0, 0, 0);
                                        CalendarDate today = new CalendarDate();

                                        int daysInMonth = start.dayOfMonth().getMaximumValue();
                                        // In the current month only the days up to today count
                                        if (month == today.getMonth() && year == today.getYear()) {
                                            // For a 30-day month on the 10th, the difference from
                                            // the 1st is 9 days, so 30 - (30 - 9 - 1) = 10 days
                                            // are counted, today included.
                                            daysInMonth = daysInMonth - (today.dayOfMonth().getMaximumValue() - DateDiff
                                                    .between(today.dayOfMonth().withMinimumValue(), today).getDays() - 1);
                                        }
                                        // l is the required number of planned days: the counted
                                        // days minus the k holidays from checkHolidaysNew.
                                        l = daysInMonth - k;

                                        // With the max-tour-call flag set, a shortfall blocks with
                                        // a plain alert. Without the flag the user is asked to
                                        // confirm, and the dialog's listeners take over, so
                                        // submitAllowed stays false here. Only when the planned
                                        // days reach l does the set save directly below.
                                        if (maxcall && add < l) {
                                            MessageDialog.make(hostActivity, R.string.tourplan_message1, MessageType.ALERT)
                                                    .show();
                                            submitAllowed = false;
                                        } else if (add < l) {

                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                                    hostActivity, R.style.AppCompatAlertDialogStyle);
                                            String strmessagetitle = hostActivity.getResources().getString(R.string.app_name);

                                            alertDialogBuilder.setTitle(strmessagetitle);
                                            alertDialogBuilder.setMessage(R.string.tourplan_message);

                                            alertDialogBuilder.setPositiveButton(R.string.yes,
                                                    new ConfirmSetListener(TourPlanSetAdapter.this,
                                                            setcode, date, formattedDate));
                                            alertDialogBuilder.setNegativeButton(R.string.no,
                                                    new CancelSetListener(TourPlanSetAdapter.this));
                                            alertDialogBuilder.setCancelable(false);


                                            alertDialogBuilder.show();
                                            submitAllowed = false;
                                        } else {
                                            submitAllowed = true;
                                        }
                                    } else {
                                        // Month-cycle mode takes cyclenumber from the flag text,
                                        // so a non-numeric flag throws here.
                                        int k = 0, l = 0;
                                        int cyclenumber;
                                        cyclenumber = Integer.parseInt(monthCycle);
                                        boolean maxcall = false;
                                        int add = 0;

                                        CalendarDate a = new CalendarDate(year, Integer.parseInt(monthText), 1, 0, 0,
                                                0, 0);
                                        // The window runs from the month's first day minus
                                        // MonthOffsetUtil.of(cyclenumber - 2) to the next month's
                                        // first day minus MonthOffsetUtil.of(cyclenumber - 1).
                                        CalendarDate end = a.plusMonths(1).minus(MonthOffsetUtil.of(cyclenumber - 1));
                                        CalendarDate start = a.minus(MonthOffsetUtil.of(cyclenumber - 2));
                                        CalendarDate today = new CalendarDate();

                                        // A window whose end is already past is stretched to
                                        // today.
                                        if (today.isAfter(end)) {
                                            end = today;
                                        }
                                        // add is the inclusive day count of the window.
                                        add = DateDiff.between(start.toLocalDate(), end.toLocalDate()).getDays() + 1;
                                        dbAdapter.open();

                                        String starton = start.format("yyyy-MM-dd");
                                        String endon = end.format("yyyy-MM-dd");
                                        maxcall = dbAdapter
                                                .checkFlagLableMst(AppConstants.TP_PASSING_PARAM_MAXTOURCALL_LABLE);
                                        // k counts holidays and l counts planned non-holiday days,
                                        // both between starton and endon in yyyy-MM-dd form.
                                        k = dbAdapter.checkHolidaysNewMonthCycle(starton, endon);
                                        l = dbAdapter.CheckCountTourplanNewNotHolidayMonthCycle(empCode, empCodePlanned,
                                                monthText, year, starton, endon);
                                        dbAdapter.close();

                                        CalendarDate now = new CalendarDate(year, month, 14, 12, 0, 0, 0);
                                        CalendarDate currentDate = new CalendarDate();
                                        // Required days are the window length minus holidays; a
                                        // 30-day window with 4 holidays needs 26 planned days.
                                        int daysInMonth = add - k;

                                        // The outcome rules match the calendar-month branch, with
                                        // planned and required counts held in l and daysInMonth
                                        // instead. Here the yes button uses ConfirmCopyListener
                                        // and the no button NoOpDialogClickListener.
                                        if (maxcall && l < daysInMonth) {
                                            MessageDialog.make(hostActivity, R.string.tourplan_message1, MessageType.ALERT)
                                                    .show();
                                            submitAllowed = false;
                                        } else if (l < daysInMonth) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                                    hostActivity, R.style.AppCompatAlertDialogStyle);
                                            String strmessagetitle = hostActivity.getResources().getString(R.string.app_name);

                                            alertDialogBuilder.setTitle(strmessagetitle);
                                            alertDialogBuilder.setMessage(R.string.tourplan_message);

                                            alertDialogBuilder.setPositiveButton(R.string.yes,
                                                    new ConfirmCopyListener(TourPlanSetAdapter.this,
                                                            setcode, date, formattedDate));
                                            alertDialogBuilder.setNegativeButton(R.string.no,
                                                    new NoOpDialogClickListener(
                                                            TourPlanSetAdapter.this));
                                            alertDialogBuilder.setCancelable(false);

                                            alertDialogBuilder.show();
                                            submitAllowed = false;
                                        } else {
                                            submitAllowed = true;
                                        }


                                    }
                                    // Reached with true only when the planned days cover the
                                    // requirement, in either mode.
                                    if (submitAllowed) {
                                        saveSubmission(setcode, date, formattedDate);

                                    }

                                } else {
                                    AlertHelper.show("", activity.getString(R.string.set_notplanned_cant_sub), activity);
                                }
                            } else {
                                AlertHelper.show("", activity.getString(R.string.set_notplanned_cant_sub), activity);
                            }
                        } else {

                            AlertHelper.show("", activity.getString(R.string.select_employee), activity);
                        }

                    } else {
                        AlertHelper.show("", activity.getString(R.string.set_already_sub), activity);
                    }

                }
            });

            // The header shows the set name and, when a submit date exists, the submitted-on label
            // followed by the formatted date; otherwise the date line is blank.
            txtheadertitle.setText(setname);
            if (submitdate != null) {

                txtsubmitby.setText(activity.getString(R.string.subon) + formatDisplayDate(submitdate));

            } else {
                txtsubmitby.setText("");
            }


        } else {
            // Child rows show the submission, reviewer, approval and reject details of one child
            // record.
            TextView txtsubon = (TextView) localLayout.findViewById(R.id.subon);
            TextView txtreviewby = (TextView) localLayout.findViewById(R.id.subto);
            TextView txtapprovedate = (TextView) localLayout.findViewById(R.id.approve);
            TextView txtapprovedby = (TextView) localLayout.findViewById(R.id.appr);
            TextView txtaprovedbyname = (TextView) localLayout.findViewById(R.id.updated_by_text);
            TextView txtrejectreason = (TextView) localLayout.findViewById(R.id.reject);
            final LinearLayout ll_rejectreason = (LinearLayout) localLayout.findViewById(R.id.rejectreason);
            final LinearLayout ll_update_by = (LinearLayout) localLayout.findViewById(R.id.ll_updated_by);
            final TextView tv_updatedby = (TextView) localLayout.findViewById(R.id.updated_by_title);

            String id = item.id;
            String idText = "id is" + id;
            // The part of the id before the first hyphen is the key for the lookup; the other
            // parts are not used here.
            final String[] value_id = id.split("-");
            StringHelper.newBuilder("id is").append(value_id[0]).toString();

            final TreeChilddata tcd;
            dbAdapter.open();
            tcd = dbAdapter.getset_childinfo(empCode, monthText, year, value_id[0]);
            dbAdapter.close();
            // Each missing field falls back to a fixed string, and the reject reason uses the same
            // not-found text as the reviewer.
            if (tcd.getDateSubmit() != null) {
                txtsubon.setText(formatDisplayDate(tcd.getDateSubmit()));
            } else {
                txtsubon.setText(activity.getString(R.string.date_is_not_found));
            }
            if (tcd.getEmpSub() != null) {
                txtreviewby.setText(tcd.getEmpSub());
            } else {
                txtreviewby.setText(activity.getString(R.string.employee_is_not_found));
            }
            if (tcd.getVarRejectReason() != null) {
                txtrejectreason.setText(tcd.getVarRejectReason());
            } else {
                txtrejectreason.setText(activity.getString(R.string.employee_is_not_found));
            }
            // An approval flag of R switches the labels to rejected and shows the reject-reason
            // row; any other flag, or none, shows approved labels and hides that row.
            if (tcd.getChrApprove() != null) {

                if (tcd.getChrApprove().equalsIgnoreCase("R")) {
                    tv_updatedby.setText(activity.getString(R.string.rej_by_));

                    txtapprovedby.setText(activity.getString(R.string.rejected));
                    ll_rejectreason.setVisibility(View.VISIBLE);
                } else {
                    tv_updatedby.setText(activity.getString(R.string.app_by_));

                    txtapprovedby.setText(activity.getString(R.string.appr));
                    ll_rejectreason.setVisibility(View.GONE);
                }

            } else {
                tv_updatedby.setText(activity.getString(R.string.app_by_));
                txtapprovedby.setText(activity.getString(R.string.appr));
                ll_rejectreason.setVisibility(View.GONE);

            }
            // Without an approval date, a null flag shows the submit-date-not-found text, a p flag
            // goes through formatDisplayDate, and any other flag leaves the layout's own text.
            if (tcd.getDateApprove() != null) {
                txtapprovedate.setText(formatDisplayDate(tcd.getDateApprove()));
            } else {
                if (tcd.getChrApprove() != null) {
                    if (tcd.getChrApprove().equalsIgnoreCase("p")) {
                        txtapprovedate.setText(formatDisplayDate(tcd.getChrApprove()));
                    }

                } else {
                    txtapprovedate.setText(activity.getString(R.string.submit_date_not_found));
                }

            }
            txtaprovedbyname.setText(tcd.getVarAppRejBy());

        }
        return localLayout;

    }

    /**
     * Offers to copy set pre_setcode into current_setcode. Yes copies the set details and starts
     * no activity. No opens MainActivity on current_setcode with the given values, with the year
     * extra taken from the adapter field. An exception while building or showing the dialog is
     * printed and swallowed.
     */
    public final void showCopyPrevDialog(String message, final int pre_setcode, final int empcode_planned,
                                         final String monthtext, final int year, final int current_setcode,
                                         final int month_with_zero, final String set_name,
                                         final String entryFrom, final int empcode, final int emp_code_1,
                                         final String status) {

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    hostActivity, R.style.AppCompatAlertDialogStyle);
            String strmessagetitle = hostActivity.getResources().getString(R.string.app_name);

            alertDialogBuilder.setTitle(strmessagetitle);
            alertDialogBuilder.setMessage(message);

            alertDialogBuilder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String date = df.format(Calendar.getInstance().getTime());
                    StringHelper.newBuilder("previous setcode ").append(pre_setcode).toString();
                    String plannedText = "empcode_planned setcode " + empcode_planned;
                    StringHelper.appendPair(new StringBuilder().append("month "), monthtext, "year ").append(year)
                            .toString();
                    String currentText = "current_setcode " + current_setcode;
                    String dateText = "today date " + date;

                    // The copy is dated today in yyyy-MM-dd form, and the activity is handed to
                    // the copy call.
                    dbAdapter.open();
                    dbAdapter.CopyTourplanSetdetials(pre_setcode, empcode_planned, monthtext, year,
                            current_setcode, date, activity);
                    dbAdapter.close();
                }
            });
            alertDialogBuilder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // month_with_zero is sent as the month extra; the callers above pass the
                    // adapter's numeric month.
                    Intent inttourplan = new Intent(hostActivity, MainActivity.class);
                    inttourplan.putExtra("TP_PASSING_PARAM_MONTH", month_with_zero);
                    inttourplan.putExtra("TP_PASSING_PARAM_YEAR", TourPlanSetAdapter.this.year);
                    inttourplan.putExtra("TP_PASSING_PARAM_SETCODE", current_setcode);
                    inttourplan.putExtra("TP_PASSING_PARAM_SETNAME", set_name);
                    inttourplan.putExtra("TP_PASSING_PARAM_ENTRYFROM", entryFrom);
                    inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE", empcode);
                    inttourplan.putExtra("TP_PASSING_PARAM_EMPCODE_PLANNED", empcode_planned);
                    inttourplan.putExtra("TP_PASSING_PARAM_PERSON_CODE", emp_code_1);
                    inttourplan.putExtra("TP_PASSING_PARAM_STATUS", status);
                    activity.startActivity(inttourplan);
                }
            });

            // Not cancelable, so the user has to pick one of the two buttons.
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Turns a yyyy-MM-dd string into day-monthName-year with WebServiceHelper.monthName on the
     * middle part; parts a-b-c become c-monthName(b)-a. Null, empty or malformed input returns an
     * empty string, because result is assigned only after all three parts are read.
     */
    public final String formatDisplayDate(String date) {
        String result = "";
        try {
            if (!date.equalsIgnoreCase("")) {
                String[] date_st = date.split("-");
                result = date_st[2] + "-" + WebServiceHelper.monthName(Integer.parseInt(date_st[1])) + "-" + date_st[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Records the set as submitted with the flags P and Y. The record holds invalidValue, both
     * employee codes, the month's first day and today's date. The callback is notified only after
     * the adapter is closed.
     */
    public void saveSubmission(int selectedSet, String date, String todate) {
        dbAdapter.open();
        dbAdapter.insert_Set_Submit(selectedSet, date, empCodePlanned, empCode, todate,
                SetListActivity.invalidValue, "P", "Y");
        dbAdapter.close();

        callback.onSetSubmitted(month, year, monthText);

    }

}

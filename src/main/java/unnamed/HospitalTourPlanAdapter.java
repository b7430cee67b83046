/*
 * Binds a list of weekly plan sets to an expandable tree: level-0 rows show a set's week name,
 * status marker and action label, and deeper rows show when it was submitted, to whom, and who
 * approved it. Tapping a parent row's image runs SubmitTask with action V, which fetches the set's
 * code and then opens HospitalTPViewActivity. The submit and resubmit taps first ask for
 * confirmation and run ValidateTask (confirm-check Y), then chain into SubmitTask (confirm-check
 * N), whose success dialog asks the host activity to refresh. Click handlers, both tasks and their
 * dialog callbacks share the adapter's date, week, status and action-text fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.hstourplan.HospitalTPActivity;
import com.quatezo.ecp.hstourplan.HospitalTPViewActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row data lives in items, and every row id's part before the first hyphen is parsed as an index
 * into that list, so ids and list order must agree or parseInt or get throws.
 */
public class HospitalTourPlanAdapter extends ExpandableAdapterBase<String> {

    /**
     * Used to inflate rows, to build every dialog and as the context for service calls; the
     * success paths separately cast the base class's activity field to HospitalTPActivity to call
     * refreshPlan.
     */
    public final Activity hostActivity;
    public final int month;
    public final int year;
    /**
     * Sent as fk_EmpGlCode_Sub through getEmpCode on every request, and copied into SubmitTask for
     * the EMP_CODE extra of the view screen.
     */
    public final int empCode;
    /**
     * First-of-month string made by joining year, monthText and 01 with hyphens; the image handler
     * passes it as args[9], which SubmitTask forwards as MONTH_PASS.
     */
    public String startDate;
    public String toDate;
    public String fromDate;
    public String monthText;
    /**
     * Held by reference, so changes made to the list elsewhere are seen at the next bind or click,
     * since every handler rereads its item.
     */
    public ArrayList<PlanItem> items;
    /**
     * These three and the date fields are shared with the task dialogs: each Yes-button lambda
     * reads them when it is pressed, not when its dialog was built.
     */
    public String actionText = "";
    public String weekName = "";
    public String statusCode = "";

    /**
     * Opened and closed inside each task's background step to read the login code and client name.
     */
    public final DBAdapter database;

    public HospitalTourPlanAdapter(HospitalTPActivity activity, DataList<String> dataList, int rowId, int empCode, int month, int year, String monthText, ArrayList<PlanItem> items, String fromDate, String toDate) {
        super(activity, dataList, rowId);
        database = new DBAdapter(activity);
        this.hostActivity = activity;
        this.empCode = empCode;
        this.month = month;
        this.year = year;
        this.monthText = monthText;
        this.startDate = year + "-" + monthText + "-01";
        this.items = items;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    /**
     * Static accessor the tasks use to fill fk_EmpGlCode_Sub.
     */
    public static int getEmpCode(HospitalTourPlanAdapter adapter) {
        return adapter.empCode;
    }

    /**
     * Static route to showSuccess, so the text goes through the same mapping, for example S
     * becoming Submitted.
     */
    public static void notifySuccess(HospitalTourPlanAdapter adapter, String actionText) {
        adapter.showSuccess(actionText);
    }

    @Override
    @SuppressLint("InflateParams")
    public View createRow(ExpandableItem<String> item) {
        // Level 0 inflates the parent layout; level 1, level 2 and any other level fall through to
        // the child layout. Rows are inflated with a null root, which is why InflateParams is
        // suppressed, and bindRow then fills the new view.
        switch (item.level) {
            case 0: return bindRow((LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.set_information_parent_hospital, null), item);
            case 1: return bindRow((LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.set_information_child_hospital, null), item);
            default:
            case 2: return bindRow((LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.set_information_child_hospital, null), item);
        }
    }

    @Override
    public LinearLayout bindRow(View convertView, final ExpandableItem<String> item) {
        // Level 0 fills a set header and attaches its handlers; every other level fills the
        // submission details of the set named by the id prefix. The same view it was given is
        // returned, cast to LinearLayout.
        switch (item.level) {
            case 0:
                LinearLayout parentLayout = (LinearLayout) convertView;
                final TextView subdate = parentLayout.findViewById(R.id.subdate);
                final ImageView img = parentLayout.findViewById(R.id.treeviewimg);
                final TextView submit = parentLayout.findViewById(R.id.submit);
                final TextView submitStatus = parentLayout.findViewById(R.id.submitStatus);
                // For an id such as 3-1 the row reads items.get(3); a non-numeric prefix throws
                // NumberFormatException and an index past the list throws
                // IndexOutOfBoundsException.
                final String str[] = (item.id).split("-");
                // Despite the name this holds the set's week name; the image handler sends it as
                // args[10], which SubmitTask forwards as VarWeekList.
                final String startDate = items.get(Integer.parseInt(str[0])).weekName;

                // Adapter-wide fields are overwritten on every parent bind, so they describe the
                // most recently bound row. The click handlers reread the dates, week name, status
                // and lock flag for their own row.
                fromDate = items.get(Integer.parseInt(str[0])).fromDate;

                toDate = items.get(Integer.parseInt(str[0])).toDate;

                weekName = items.get(Integer.parseInt(str[0])).weekName;

                // Trimmed, so a whitespace-only status counts as empty in the label and marker
                // checks below.
                statusCode = items.get(Integer.parseInt(str[0])).statusCode.trim();

                String ac = items.get(Integer.parseInt(str[0])).actionLabel;

                String pln = items.get(Integer.parseInt(str[0])).lockFlag;

                int redFlag = items.get(Integer.parseInt(str[0])).redFlag;

                subdate.setText(startDate);

                // Unlocked sets with no status show S; any other case shows the server's action
                // label. Example: empty status with lock N gives S, while status RJ with lock N
                // gives the label.
                if (statusCode.equalsIgnoreCase("") && !pln.equalsIgnoreCase("Y")) {
                    submit.setText("S");
                } else {
                    submit.setText(ac);
                }

                // The second S label appears only for a rejected (RJ) unlocked set and acts as its
                // resubmit button; every other case leaves it blank, so its click handler does
                // nothing.
                if (!statusCode.equalsIgnoreCase("")) {
                    if (statusCode.equalsIgnoreCase("RJ") && !pln.equalsIgnoreCase("Y")) {
                        submitStatus.setText("S");
                    } else {
                        submitStatus.setText("");
                    }
                } else {
                    submitStatus.setText("");
                }

                // The red marker is only for sets with no status and redFlag 1; everything else
                // gets the normal icon.
                if (statusCode.trim().equalsIgnoreCase("") && redFlag == 1) {
                    img.setImageResource(R.mipmap.v_red);
                } else {
                    img.setImageResource(R.drawable.ic_v);
                }

                // Tag is the index followed by 1, so index 3 gives 31.
                img.setTag(str[0] + "1");

                // Reloads this row's values into the shared fields and, unless the set is locked
                // at click time, runs SubmitTask with action V and thirteen arguments in the order
                // its V branch reads them: dates, week, status, V, month, year, employee, month
                // text, first-of-month, week name, status again and lock flag.
                img.setOnClickListener(view -> {
                    String viewId = "1-->" + str[0] + "2-->" + view.getTag();

                    fromDate = items.get(Integer.parseInt(str[0])).fromDate;
                    toDate = items.get(Integer.parseInt(str[0])).toDate;
                    weekName = items.get(Integer.parseInt(str[0])).weekName;
                    statusCode = items.get(Integer.parseInt(str[0])).statusCode.trim();

                    String pln1 = items.get(Integer.parseInt(str[0])).lockFlag;

                    if (!pln1.equalsIgnoreCase("Y")) {
                        new SubmitTask().execute(new String[]{fromDate, toDate, "" + weekName, statusCode, "V", "" + month, "" + year, "" + empCode, "" + monthText, HospitalTourPlanAdapter.this.startDate, startDate, statusCode, pln1});
                    }
                });

                // Attached only to sets unlocked at bind time, and the click repeats the lock
                // check against the item's current flag.
                if (!pln.equalsIgnoreCase("Y")) {
                    submitStatus.setOnClickListener(view -> {
                        fromDate = items.get(Integer.parseInt(str[0])).fromDate;

                        toDate = items.get(Integer.parseInt(str[0])).toDate;
                        weekName = items.get(Integer.parseInt(str[0])).weekName;
                        statusCode = items.get(Integer.parseInt(str[0])).statusCode.trim();

                        // act is the label bindRow set, so only a row that showed S goes on to the
                        // checks below.
                        String act = submitStatus.getText().toString();

                        String pln12 = items.get(Integer.parseInt(str[0])).lockFlag;

                        if (act.equalsIgnoreCase("S")) {
                            // A positive selectedEmpCode means an employee is chosen; otherwise an
                            // error dialog asks for one.
                            if (SessionState.selectedEmpCode > 0) {
                                if (!pln12.equalsIgnoreCase("Y")) {
                                    actionText = submit.getText().toString();
                                    // Action text comes from the submit label; Submitted,
                                    // Approved, Auto Approved and Pending stop here with no
                                    // message, while Rejected is relabelled Submit for the prompt.
                                    // Example: label Rejected gives "Are you sure, want to Submit
                                    // ?".
                                    if (!actionText.equalsIgnoreCase("Submitted") && !actionText.equalsIgnoreCase("Approved") && !actionText.equalsIgnoreCase("Auto Approved") && !actionText.equalsIgnoreCase("Pending")) {
                                        if (actionText.equalsIgnoreCase("Rejected")) {
                                            actionText = "Submit";
                                        }

                                        AlertDialog.Builder dialog = new AlertDialog.Builder(HospitalTourPlanAdapter.this.hostActivity, R.style.AppCompatAlertDialogStyle);
                                        dialog.setTitle(activity.getResources().getString(R.string.app_name));
                                        dialog.setMessage("Are you sure, want to " + actionText + " ?");
                                        // Yes starts ValidateTask with action RS, and the action
                                        // text goes in args[5].
                                        dialog.setPositiveButton("Yes", (dialog1, which) -> new ValidateTask().execute(new String[]{fromDate, toDate, "" + weekName, statusCode, "RS", actionText}));
                                        dialog.setNegativeButton("No", null);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    }
                                } else {
                                    // Shown when the item's lock flag is Y at click time.
                                    new MessageDialog(HospitalTourPlanAdapter.this.hostActivity, "There is no plan saved in selected set.", MessageType.ERROR).show();
                                }
                            } else {
                                new MessageDialog(HospitalTourPlanAdapter.this.hostActivity, "Please select employee", MessageType.ERROR).show();
                            }
                        }
                    });
                }

                if (!pln.equalsIgnoreCase("Y")) {
                    // Same employee and lock checks as the resubmit handler, but reached from the
                    // main action label.
                    submit.setOnClickListener(view -> {
                        fromDate = items.get(Integer.parseInt(str[0])).fromDate;
                        toDate = items.get(Integer.parseInt(str[0])).toDate;
                        weekName = items.get(Integer.parseInt(str[0])).weekName;
                        statusCode = items.get(Integer.parseInt(str[0])).statusCode.trim();

                        String pln13 = items.get(Integer.parseInt(str[0])).lockFlag;
                        if (SessionState.selectedEmpCode > 0) {
                            if (!pln13.equalsIgnoreCase("Y")) {
                                actionText = submit.getText().toString();
                                // Here Rejected is refused as well, and the label S becomes Submit
                                // for the prompt; any other label, such as a server action word,
                                // is offered as is. Yes runs ValidateTask with action S.
                                if (!actionText.equalsIgnoreCase("Submitted") && !actionText.equalsIgnoreCase("Rejected") && !actionText.equalsIgnoreCase("Approved") && !actionText.equalsIgnoreCase("Auto Approved") && !actionText.equalsIgnoreCase("Pending")) {
                                    if (actionText.equalsIgnoreCase("S")) {
                                        actionText = "Submit";
                                    }
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(HospitalTourPlanAdapter.this.hostActivity, R.style.AppCompatAlertDialogStyle);
                                    dialog.setTitle(activity.getResources().getString(R.string.app_name));
                                    dialog.setMessage("Are you sure, want to " + actionText + " ?");
                                    dialog.setPositiveButton("Yes", (dialog12, which) -> new ValidateTask().execute(new String[]{fromDate, toDate, "" + weekName, statusCode, "S", actionText}));
                                    dialog.setNegativeButton("No", null);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                            } else {
                                new MessageDialog(HospitalTourPlanAdapter.this.hostActivity, "There is no plan saved in selected set.", MessageType.ERROR).show();
                            }
                        } else {
                            new MessageDialog(HospitalTourPlanAdapter.this.hostActivity, "Please select employee", MessageType.ERROR).show();
                        }
                    });
                }
                break;
            default:
                // Any non-zero level shows submitted-on, submitted-to and approved-by from
                // whichever set its id prefix names.
                LinearLayout childLayout1 = (LinearLayout) convertView;
                final TextView subon = childLayout1.findViewById(R.id.subon);
                final TextView subto = childLayout1.findViewById(R.id.subto);
                final TextView appv = childLayout1.findViewById(R.id.approve);
                final String subOn[] = (item.id).split("-");
                String data = "id is" + subOn[0];

                subon.setText(items.get(Integer.parseInt(subOn[0])).submittedOn);

                subto.setText(items.get(Integer.parseInt(subOn[0])).submittedTo);

                appv.setText(items.get(Integer.parseInt(subOn[0])).approvedBy);
                break;
        }

        return (LinearLayout) convertView;
    }

    @Override
    public void handleItemClick(View view, Object id) {
        String itemId = (String) id;
        String clickedId ="ClickedId is this: " + itemId+" ";

        // Only nodes flagged expandable reach the base click handling, so clicks on leaf rows are
        // dropped; id must be a String or the cast throws ClassCastException.
        if (treeModel.findById(itemId).expandable) {
            super.handleItemClick(view, id);
        }
    }

    /**
     * Maps the action word for the message: S in any case becomes Submitted, rejected and approved
     * in any case become their capitalised form, and other text is shown as given. Tapping Ok
     * calls refreshPlan on the host activity.
     */
    public final void showSuccess(String actionText) {
        if (actionText.equalsIgnoreCase("S")) {
            actionText = "Submitted";
        } else if (actionText.equalsIgnoreCase("Rejected")) {
            actionText = "Rejected";
        } else if (actionText.equalsIgnoreCase("Approved")) {
            actionText = "Approved";
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle(hostActivity.getResources().getString(R.string.app_name));
        dialog.setMessage("Data " + actionText + " successfully");
        dialog.setPositiveButton("Ok", (dialog1, which) -> ((HospitalTPActivity) activity).refreshPlan());
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Sends the final status change with chrConfirmValidCheck N or, for action V, fetches a set's
     * code before opening the view screen. Fields carry values from doInBackground to
     * onPostExecute; args[4] selects the action and args[5] onward are read only for V.
     */
    public class SubmitTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public boolean returnFlag;
        public String message = "";
        public String action = "";
        public int month = 0;
        public int year = 0;
        public int empCode = 0;
        public String monthLabel = "";
        public String monthPass = "";
        public String weekList = "";
        public String period = "";
        public String fromDate = "";
        public String toDate = "";
        public String status = "";
        public int glCode = 0;
        public String lockFlag = "";
        public String submitType = "";

        @Override
        public void onPreExecute() {
            // Not cancelable; onPostExecute dismisses it before acting on any result.
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // execute receives the String[] passed by the caller, so the cast holds; at least five
            // entries are needed, and V needs all thirteen or indexing throws.
            String[] args = (String[]) params;
            action = args[4];
            String temStatus = "";
            String id = "";
            String finalResult = "ERROR";

            String statusCode;

            // Maps display words to status codes: empty or Pending gives PN, Approved AR, Rejected
            // RJ, Auto Approved AA, and any other value, such as a code already like RJ, is sent
            // unchanged. submitType keeps S for the success text.
            if (action.equalsIgnoreCase("S")) {
                fromDate = args[0];
                toDate = args[1];
                period = args[2];
                statusCode = args[3];
                submitType = args[4];
                if (statusCode.equalsIgnoreCase("") || statusCode.equalsIgnoreCase("Pending")) {
                    temStatus = "PN";
                } else if (statusCode.equalsIgnoreCase("Approved")) {
                    temStatus = "AR";
                } else if (statusCode.equalsIgnoreCase("Rejected")) {
                    temStatus = "RJ";
                } else if (statusCode.equalsIgnoreCase("Auto Approved")) {
                    temStatus = "AA";
                } else {
                    temStatus = statusCode;
                }
            } else if (action.equalsIgnoreCase("RS")) {
                fromDate = args[0];
                toDate = args[1];
                period = args[2];
                statusCode = args[3];
                submitType = args[4];
                if (statusCode.equalsIgnoreCase("RJ")) {
                    temStatus = "PN";
                } else {
                    temStatus = statusCode;
                }
            } else {
                fromDate = args[0];
                toDate = args[1];
                period = args[2];
                statusCode = args[3];
                month = Integer.parseInt(args[5]);
                year = Integer.parseInt(args[6]);
                this.empCode = Integer.parseInt(args[7]);
                monthLabel = args[8];
                monthPass = args[9];
                weekList = args[10];
                status = args[11];
                lockFlag = args[12];
                if (statusCode.trim().equalsIgnoreCase("")) {
                    temStatus = "";
                } else if (statusCode.equalsIgnoreCase("Pending")) {
                    temStatus = "PN";
                } else if (statusCode.equalsIgnoreCase("Approved")) {
                    temStatus = "AR";
                } else if (statusCode.equalsIgnoreCase("Rejected")) {
                    temStatus = "RJ";
                } else if (statusCode.equalsIgnoreCase("Auto Approved")) {
                    temStatus = "AA";
                } else {
                    temStatus = statusCode;
                }
            }

            // get FK_EmpGLCode
            database.open();
            // Login code and client name are read on the background thread between open and close,
            // and both go into the parameter string and requestParams.
            int fkEmpGLCode = database.getFkEmpGlCode();
            String clientName = database.getClientName();
            database.close();

            // Dates go through WebServiceHelper.formatDate and are appended without URL encoding;
            // only the period is encoded.
            String fDate = WebServiceHelper.formatDate(fromDate);
            String tDate = WebServiceHelper.formatDate(toDate);

            try {
                // If encoding throws, id stays empty and varPeriod is sent blank.
                id = URLEncoder.encode(String.valueOf(period), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String webmethode = "DGTP_InsertUpdateDrGroupTPSubmitStatus";
            String url = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + webmethode;
            // Same web method as ValidateTask, but chrConfirmValidCheck is N; varRejectReason is
            // always empty and the subordinate comes from getEmpCode.
            String param = "fk_EmpGLCode_Login=" + fkEmpGLCode + "&dtFromDate=" + fDate + "&dtToDate=" + tDate + "&varPeriod=" + id + "&fk_EmpGlCode_Sub=" + getEmpCode(HospitalTourPlanAdapter.this) + "&chrStatus=" + temStatus +
                    "&varRejectReason=" + "&chrConfirmValidCheck=" + "N" + "&varClientName=" + clientName;

            // requestParams is static state on WebServiceHelper; it is cleared and refilled with
            // the login code and client name before each call.
            WebServiceHelper.requestParams.clear();
            WebServiceHelper.requestParams.put("fk_EmpGLCode_Login", "" + fkEmpGLCode);
            WebServiceHelper.requestParams.put("varClientName", "" + clientName);
            WebServiceHelper.log(Log.WARN, "param0", "*****" + url);
            WebServiceHelper.log(Log.WARN, "param1", "*****" + param);

            String result = WebServiceHelper.callService(hostActivity, url, param);
            WebServiceHelper.log(Log.WARN, "result", "*****" + result);

            // An empty result leaves ERROR. Within Status the last entry's isValid, Message and
            // varReturnFlag win. isValid and returnFlag with a lstDGPTSetGlCode array gives DONE;
            // isValid without returnFlag gives FALSE; anything else, including a parse exception
            // or a missing array, stays ERROR.
            if (!result.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean isValid = false;

                    JSONArray jsonArray1 = jsonObject.optJSONArray("Status");
                    if (jsonArray1 != null) {
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject2 = jsonArray1.optJSONObject(j);
                            isValid = jsonObject2.optBoolean("isValid");
                            this.message = jsonObject2.optString("Message");
                            this.returnFlag = jsonObject2.optBoolean("varReturnFlag");
                        }

                        if (isValid) {
                            if (returnFlag) {
                                JSONArray jsonArray2 = jsonObject.optJSONArray("lstDGPTSetGlCode");
                                if (jsonArray2 != null) {
                                    for (int k = 0; k < jsonArray2.length(); k++) {
                                        JSONObject jsonObject2 = jsonArray2.optJSONObject(k);
                                        // glCode keeps the last entry's fk_DGTPSGlCode, 0 when
                                        // that value is null or the array is empty.
                                        glCode = jsonObject2.isNull("fk_DGTPSGlCode") ? 0 : jsonObject2.getInt("fk_DGTPSGlCode");
                                    }
                                    finalResult = "DONE";
                                }
                            } else {
                                finalResult = "FALSE";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return finalResult;
        }

        @Override
        public void onPostExecute(Object res) {
            String result = (String) res;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // DONE dispatches on action: S shows Submitted because submitType holds S, RS turns RS
            // into Submitted, V opens the view screen with the fetched glCode, and any other
            // action asks the host to refresh.
            if (result.equalsIgnoreCase("Done")) {
                if (action.equalsIgnoreCase("S")) {
                    showSuccess(submitType);
                } else if (action.equalsIgnoreCase("V")) {
                    // MONTH_PASS carries the first-of-month string and VarWeekList the week name,
                    // following the argument order built in bindRow.
                    Intent intent = new Intent(hostActivity, HospitalTPViewActivity.class);
                    intent.putExtra("MONTH_SELECT", month);
                    intent.putExtra("YEAR_SELECT", year);
                    intent.putExtra("EMP_CODE", empCode);
                    intent.putExtra("MONTH_DOUBLE", monthLabel);
                    intent.putExtra("MONTH_PASS", monthPass);
                    intent.putExtra("fk_DGTPSGlCode", glCode);
                    intent.putExtra("VarWeekList", weekList);
                    intent.putExtra("dtFromDate", fromDate);
                    intent.putExtra("dtToDate", toDate);
                    intent.putExtra("varPeriod", period);
                    intent.putExtra("varStatus", status);
                    intent.putExtra("chrLock", lockFlag);
                    activity.startActivity(intent);
                } else if (action.equalsIgnoreCase("RS")) {
                    if (submitType.equalsIgnoreCase("RS")) {
                        submitType = "Submitted";
                    }
                    showSuccess(submitType);
                } else {
                    ((HospitalTPActivity) activity).refreshPlan();
                }

            } else if (result.equalsIgnoreCase("ERROR")) {
                // The server's Message is shown when present, otherwise a generic retry text.
                if (!message.equalsIgnoreCase("")) {
                    StringUtils2.showMessage(hostActivity, message, MessageType.ERROR);
                } else {
                    StringUtils2.showMessage(hostActivity, "Please try again", MessageType.ERROR);
                }
            } else if (result.equalsIgnoreCase("FALSE")) {
                // FALSE shows the server message as a Yes/No question and Yes repeats SubmitTask
                // with the same action; the retry takes dates from this task but week name, status
                // and action text from the adapter fields as they are at press time. For V nothing
                // is shown.
                if (action.equalsIgnoreCase("RS")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle);
                    dialog.setTitle(activity.getResources().getString(R.string.app_name));
                    dialog.setMessage("" + message);
                    dialog.setPositiveButton("Yes", (dialog1, whichButton) -> new SubmitTask().execute(new String[]{fromDate, toDate, "" + weekName, statusCode, "RS", actionText}));
                    dialog.setNegativeButton("No", null);
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (action.equalsIgnoreCase("S")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle);
                    dialog.setTitle(activity.getResources().getString(R.string.app_name));
                    dialog.setMessage("" + message);
                    dialog.setPositiveButton("Yes", (dialog12, whichButton) -> new SubmitTask().execute(new String[]{fromDate, toDate, "" + weekName, statusCode, "S", actionText}));
                    dialog.setNegativeButton("No", null);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Sends the same request as SubmitTask but with chrConfirmValidCheck Y; its result decides
     * whether SubmitTask runs straight away, runs after a confirmation dialog, or an error is
     * shown.
     */
    public class ValidateTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public boolean returnFlag;
        public String message = "";
        public String action = "";
        public String fromDate = "";
        public String toDate = "";

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] arg0) {
            String[] args = (String[]) arg0;
            // Only args[0] to args[4] are read; the follow-up SubmitTask takes its action text
            // from the adapter field, not from args[5].
            action = args[4];
            String temStatus = "";
            String id = "";
            String finalResult = "ERROR";
            String period, statusCode;
            // Same status mapping as SubmitTask's S branch: empty or Pending gives PN, and the
            // other display words map to AR, RJ and AA.
            if (action.equalsIgnoreCase("S")) {
                fromDate = args[0];
                toDate = args[1];
                period = args[2];
                statusCode = args[3];
                if (statusCode.equalsIgnoreCase("") || statusCode.equalsIgnoreCase("Pending")) {
                    temStatus = "PN";
                } else if (statusCode.equalsIgnoreCase("Approved")) {
                    temStatus = "AR";
                } else if (statusCode.equalsIgnoreCase("Rejected")) {
                    temStatus = "RJ";
                } else if (statusCode.equalsIgnoreCase("Auto Approved")) {
                    temStatus = "AA";
                } else {
                    temStatus = statusCode;
                }
            } else if (action.equalsIgnoreCase("RS")) {
                fromDate = args[0];
                toDate = args[1];
                period = args[2];
                statusCode = args[3];
                if (statusCode.equalsIgnoreCase("RJ")) {
                    temStatus = "PN";
                } else {
                    temStatus = statusCode;
                }
            } else {
                fromDate = args[0];
                toDate = args[1];
                period = args[2];
                statusCode = args[3];
                if (statusCode.trim().equalsIgnoreCase("")) {
                    temStatus = "";
                } else {
                    if (statusCode.equalsIgnoreCase("Pending")) {
                        temStatus = "PN";
                    } else if (statusCode.equalsIgnoreCase("Approved")) {
                        temStatus = "AR";
                    } else if (statusCode.equalsIgnoreCase("Rejected")) {
                        temStatus = "RJ";
                    } else if (statusCode.equalsIgnoreCase("Auto Approved")) {
                        temStatus = "AA";
                    } else {
                        temStatus = statusCode;
                    }
                }
            }

            // get FK_EmpGLCode
            database.open();

            int fkEmpGLCode = database.getFkEmpGlCode();
            String clientName = database.getClientName();
            database.close();

            String fDate = WebServiceHelper.formatDate(fromDate);
            String tDate = WebServiceHelper.formatDate(toDate);

            try {
                id = URLEncoder.encode(String.valueOf(period), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String webmethode = "DGTP_InsertUpdateDrGroupTPSubmitStatus";
            String url = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + webmethode;

            // Differs from SubmitTask's request only in chrConfirmValidCheck Y.
            String param = "fk_EmpGLCode_Login=" + fkEmpGLCode + "&dtFromDate=" + fDate + "&dtToDate=" + tDate + "&varPeriod=" + id + "&fk_EmpGlCode_Sub=" + getEmpCode(HospitalTourPlanAdapter.this) + "&chrStatus=" + temStatus +
                    "&varRejectReason=" + "&chrConfirmValidCheck=" + "Y" + "&varClientName=" + clientName;

            WebServiceHelper.requestParams.clear();
            WebServiceHelper.requestParams.put("fk_EmpGLCode_Login", "" + fkEmpGLCode);
            WebServiceHelper.requestParams.put("varClientName", "" + clientName);
            WebServiceHelper.log(Log.WARN, "param0", "*****" + url);
            WebServiceHelper.log(Log.WARN, "param1", "*****" + param);

            String result = WebServiceHelper.callService(hostActivity, url, param);
            WebServiceHelper.log(Log.WARN, "result", "*****" + result);

            if (!result.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    boolean isValid = false;

                    JSONArray jsonArray1 = jsonObject.optJSONArray("Status");
                    if (jsonArray1 != null) {
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject2 = jsonArray1.optJSONObject(j);
                            isValid = jsonObject2.optBoolean("isValid");
                            this.message = jsonObject2.optString("Message");
                            this.returnFlag = jsonObject2.optBoolean("varReturnFlag");
                        }
                        if (isValid) {
                            if (returnFlag) {
                                // Success with an empty message gives Complete, so the change is
                                // sent without asking; a non-empty message gives DONE, which shows
                                // it for confirmation. Valid without the return flag stays ERROR,
                                // so this task never yields FALSE.
                                finalResult = message.equalsIgnoreCase("") ? "Complete" : "DONE";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return finalResult;
        }

        @Override
        public void onPostExecute(Object res) {
            String result = (String) res;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // DONE asks the server's question for S and RS and, on Yes, sends the real change with
            // the same action; other actions show nothing.
            if (result.equalsIgnoreCase("Done")) {
                if (action.equalsIgnoreCase("S")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle);
                    dialog.setTitle(activity.getResources().getString(R.string.app_name));
                    dialog.setMessage("" + message);
                    dialog.setPositiveButton("Yes", (dialog1, whichButton) -> new SubmitTask().execute(new String[]{fromDate, toDate, "" + weekName, statusCode, "S", actionText}));
                    dialog.setNegativeButton("No", null);
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (action.equalsIgnoreCase("RS")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle);
                    dialog.setTitle(activity.getResources().getString(R.string.app_name));
                    dialog.setMessage("" + message);
                    dialog.setPositiveButton("Yes", (dialog1, whichButton) -> new SubmitTask().execute(new String[]{fromDate, toDate, "" + weekName, statusCode, "RS", actionText}));
                    dialog.setNegativeButton("No", null);
                    dialog.setCancelable(false);
                    dialog.show();
                }

            } else if (result.equalsIgnoreCase("ERROR")) {
                if (!message.equalsIgnoreCase("")) {
                    StringUtils2.showMessage(hostActivity, message, MessageType.ERROR);
                } else {
                    StringUtils2.showMessage(hostActivity, "Please try again", MessageType.ERROR);
                }
            } else if (result.equalsIgnoreCase("Complete")) {
                // Complete goes straight to SubmitTask with this task's action; for example, RS
                // validated with no message sends the RS change, which then reports Submitted.
                new SubmitTask().execute(new String[]{fromDate, toDate, "" + weekName, statusCode, action, actionText});
            }
        }
    }
}

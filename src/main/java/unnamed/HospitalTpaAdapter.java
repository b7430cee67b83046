/*
 * Expandable list adapter for approval entries. Level-0 rows show a period's submit date and
 * status, with approve and reject controls while it is pending; deeper rows show submission
 * details. Each row key's number before the first "-" indexes items. Approve and reject run
 * SubmitStatusTask, which reads login data from DBAdapter, posts the new status to a web service
 * and, on success, shows a dialog whose OK reloads the hosting HospitalTPAActivity. Clicks and
 * binds all overwrite the shared fromDate, toDate and rejectReason fields.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.hstourplan.HospitalTPAActivity;
import com.quatezo.ecp.hstourplan.HospitalTPAViewActivityDemo;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalTpaAdapter extends ExpandableAdapterBase<String> {

    /**
     * Indexed by the number before the first "-" in every row key, so each key must start with a
     * valid index into this list.
     */
    public ArrayList<ApprovalDetail> items;
    public String selectedMonth;
    /**
     * Overwritten by every parent bind and every click, so they hold the dates of whichever row
     * was handled last, not one copy per row.
     */
    public String fromDate = "", toDate = "";
    /**
     * Filled from the rejection dialog and passed to the task as its seventh argument.
     */
    public String rejectReason = "";
    public DBAdapter dbAdapter;
    public final Activity context;


    /**
     * list2 becomes items; selectedMonth is forwarded both to the task and to the view activity.
     */
    public HospitalTpaAdapter(Activity activity, DataList<String> list, int layoutId, ArrayList<ApprovalDetail> list2, String selectedMonth) {
        super(activity, list, layoutId);
        dbAdapter = new DBAdapter(activity);
        this.context = activity;
        items = list2;
        this.selectedMonth = selectedMonth;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createRow(ExpandableItem<String> item) {
        // Level 0 inflates the parent layout; every other level inflates the child layout. Both
        // are inflated without a parent and then filled by bindRow.
        switch (item.level) {
            case 0:
                final LinearLayout group = (LinearLayout) context.getLayoutInflater().inflate(R.layout.set_information_parent_tpa_hospital, null);
                return bindRow(group, item);
            case 1:
            default:
                LinearLayout child = (LinearLayout) context.getLayoutInflater().inflate(R.layout.set_information_child_tpa_hospital, null);
                return bindRow(child, item);
        }
    }

    @Override
    public LinearLayout bindRow(View view, final ExpandableItem<String> item) {
        LinearLayout v = (LinearLayout) view;

        switch (item.level) {
            case 0: //parent
                TextView subOn = (TextView) v.findViewById(R.id.subdate);
                ImageView treeview = (ImageView) v.findViewById(R.id.treeviewimg);//add icon for tree view//
                final ImageView submitImg = (ImageView) v.findViewById(R.id.submit);
                final ImageView approveImg = (ImageView) v.findViewById(R.id.approve);
                final LinearLayout linearImage = (LinearLayout) v.findViewById(R.id.linearImage);
                final LinearLayout linearText = (LinearLayout) v.findViewById(R.id.linearText);
                final TextView subStatus = (TextView) v.findViewById(R.id.subStatus);
                // For a key such as "3-x", sParts[0] is "3", so the row reads items.get(3). A
                // first part that is not a number throws NumberFormatException.
                String[] sParts = item.key.split("-");//splits the whole row id and store in array
                String whole_string = "id is" + sParts[0];
                boolean pending = false;
                final String status = items.get(Integer.parseInt(sParts[0])).status;
                // A status equal to "Pending", ignoring case, shows the image buttons. Any other
                // status hides them and shows the status text instead.
                if (status.equalsIgnoreCase("Pending")) {
                    pending = true;
                    linearImage.setVisibility(View.VISIBLE);
                    linearText.setVisibility(View.GONE);
                } else {
                    pending = false;
                    linearText.setVisibility(View.VISIBLE);
                    subStatus.setText(status);
                    linearImage.setVisibility(View.GONE);
                }
                // Read at bind time for the view listener; the click handlers below read the same
                // values again when clicked.
                fromDate = items.get(Integer.parseInt(sParts[0])).fromDate;
                toDate = items.get(Integer.parseInt(sParts[0])).toDate;
                String varPeriod = items.get(Integer.parseInt(sParts[0])).period;
                final int fk_DGTPSGlCode = items.get(Integer.parseInt(sParts[0])).tourPlanCode;
                final String finalVarPeriod = items.get(Integer.parseInt(sParts[0])).period;
                final String subOnText = items.get(Integer.parseInt(sParts[0])).subDate;
                final boolean finalPending = pending;
                final int finalFk_DGTPSGlCode = items.get(Integer.parseInt(sParts[0])).tourPlanCode;
                subOn.setText(subOnText);
                treeview.setImageResource(R.drawable.ic_v);
                treeview.setOnClickListener(new ViewOpenListener(this, sParts, fk_DGTPSGlCode, finalVarPeriod, varPeriod, status, finalFk_DGTPSGlCode));

                // approve and reject only react while the entry is pending
                if (finalPending) {
                    // Sends "Approve" with the row's dates, the month, the employee code as text
                    // and the period. The task reads indexes 1, 2, 4 and 5 of these arguments.
                    approveImg.setOnClickListener(v1 -> {
                        fromDate = items.get(Integer.parseInt(sParts[0])).fromDate;
                        toDate = items.get(Integer.parseInt(sParts[0])).toDate;
                        int empCode = items.get(Integer.parseInt(sParts[0])).empCode;
                        new SubmitStatusTask().execute("Approve", fromDate, toDate, selectedMonth, StringUtils2.joinInt("", empCode), StringUtils2.joinText("", finalVarPeriod));

                    });
                }

                if (finalPending) {
                    // Reject first asks for a reason in a dialog; the length filter below caps the
                    // reason at 150 characters.
                    submitImg.setOnClickListener(v12 -> {

                        fromDate = items.get(Integer.parseInt(sParts[0])).fromDate;
                        toDate = items.get(Integer.parseInt(sParts[0])).toDate;
                        int empCode = items.get(Integer.parseInt(sParts[0])).empCode;
                        // Local copies taken at click time, so the dialog's OK handler sends these
                        // values even if the fields change before OK is pressed.
                        String fromDate = HospitalTpaAdapter.this.fromDate;
                        String toDate = HospitalTpaAdapter.this.toDate;
                        String selectedMonth = HospitalTpaAdapter.this.selectedMonth;
                        String empCode1 = StringUtils2.joinInt("", empCode);
                        String finalVarPeriod1 = StringUtils2.joinText("", finalVarPeriod);
                        AlertDialog.Builder builder = new AlertDialog.Builder(HospitalTpaAdapter.this.context, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle("Rejection reason");
                        LayoutInflater inflater = HospitalTpaAdapter.this.context.getLayoutInflater();
                        View view1 = inflater.inflate(R.layout.layout_alert_edit_city, null, false);
                        builder.setView(view1);
                        final EditText reason = (EditText) view1.findViewById(R.id.edit1);
                        reason.setHint("Enter rejection reason");
                        reason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                        // Add the buttons
                        DialogInterface.OnClickListener okListener = (dialog, id) -> {
                            // A blank or whitespace-only reason only shows an error notice and
                            // sends nothing.
                            if (!reason.getText().toString().trim().equalsIgnoreCase("")) {
                                rejectReason = StringUtils2.textOf(reason);
                                String s = "New reason  -" + reason.getText().toString().trim();
                                if (!rejectReason.equalsIgnoreCase("")) {
                                    (HospitalTpaAdapter.this.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                    // The seventh argument is the adapter's rejectReason field,
                                    // since this inside the lambda is the adapter; the task uses
                                    // it only for "Reject".
                                    new SubmitStatusTask().execute("Reject", fromDate, toDate, selectedMonth, StringUtils2.joinText("", empCode1), StringUtils2.joinText("", finalVarPeriod1), this.rejectReason);
                                } else
                                    StringUtils2.showNotice(this.context, "Please enter rejection reason", MessageType.ERROR);
                            } else {
                                StringUtils2.showNotice(this.context, "Please enter rejection reason", MessageType.ERROR);
                            }
                        };
                        builder.setPositiveButton("Ok", okListener);
                        DialogInterface.OnClickListener cancelListener = (dialog, id) -> {
                            // User canceled the dialog
                            dialog.dismiss();
                            (this.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        };
                        builder.setNegativeButton("Cancel", cancelListener);
                        builder.show();

                    });
                }

                if (finalPending) {
                    // The action sent here is the row's status string, which is "Pending" in this
                    // branch. It matches neither "Approve" nor "Reject", so the task sends an
                    // empty chrStatus.
                    subStatus.setOnClickListener(v13 -> {
                        fromDate = items.get(Integer.parseInt(sParts[0])).fromDate;
                        toDate = items.get(Integer.parseInt(sParts[0])).toDate;
                        int empCode = items.get(Integer.parseInt(sParts[0])).empCode;
                        new SubmitStatusTask().execute(status, fromDate, toDate, selectedMonth, StringUtils2.joinInt("", empCode), StringUtils2.joinText("", finalVarPeriod));
                    });
                }
                break;
            default: //child
                TextView subOnc = (TextView) v.findViewById(R.id.subon);
                TextView subTo = (TextView) v.findViewById(R.id.subto);
                TextView approve = (TextView) v.findViewById(R.id.approve);
                // Child rows use the same key rule as parents: the number before the first "-"
                // picks the entry whose text fills the three fields.
                String[] sParts1 = item.key.split("-");//splits the whole row id and store in array
                String whole_string1 = "id is" + sParts1[0];
                subOnc.setText(items.get(Integer.parseInt(sParts1[0])).subOn);
                subTo.setText(items.get(Integer.parseInt(sParts1[0])).subTo);
                approve.setText(items.get(Integer.parseInt(sParts1[0])).approveText);
                break;
        }
        return v;
    }

    /**
     * Opens HospitalTPAViewActivityDemo with the row's dates, month, codes, period and status as
     * extras, but only while TourPlanFragment4.isLoading is true; otherwise it shows an error
     * dialog. The employee code is read again from items here.
     */
    public void openViewActivity(String[] sParts, int fk_DGTPSGlCode, String finalVarPeriod, String varPeriod, String status, int finalFk_DGTPSGlCode, View v) {
        fromDate = items.get(Integer.parseInt(sParts[0])).fromDate;
        toDate = items.get(Integer.parseInt(sParts[0])).toDate;
        int empCode = items.get(Integer.parseInt(sParts[0])).empCode;
        if (TourPlanFragment4.isLoading) {
            Intent intent = new Intent(context, HospitalTPAViewActivityDemo.class);
            intent.putExtra("dtFromDate", fromDate);
            intent.putExtra("dtToDate", toDate);
            intent.putExtra("selectedMonth", selectedMonth);
            intent.putExtra("fk_DGTPSGlCode", fk_DGTPSGlCode);
            intent.putExtra("varPeriod", finalVarPeriod);
            intent.putExtra("selectEmpCode", empCode);
            intent.putExtra("varWeekList", varPeriod);
            intent.putExtra("varStatus", status);
            intent.putExtra("Fk_DGTPSGlCode", finalFk_DGTPSGlCode);
            activity.startActivity(intent);
        } else {
            new MessageDialog(context, "Please select employee", MessageType.ERROR).show();
        }
    }

    /**
     * Argument layout: [0] action, [1] from date, [2] to date, [3] month (not read), [4] employee
     * code as integer text, [5] period, [6] reason, present only for "Reject".
     */
    public class SubmitStatusTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        public String action = "";
        public String rejectReason = "";

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            action = params[0];
            String fromDate = "", toDate = "", password = "";
            int empId = -1;
            String chrStatus = "";
            // The action picks chrStatus: "Approve" gives "AR", "Reject" gives "RJ" and any other
            // action gives an empty string, all compared ignoring case.
            if (action.equalsIgnoreCase("Approve")) {
                fromDate = params[1];
                toDate = params[2];
                // Throws NumberFormatException if the code text is not a number, which ends the
                // task without a result.
                empId = Integer.parseInt(params[4]);
                password = params[5];
                chrStatus = "AR";
            } else if (action.equalsIgnoreCase("Reject")) {
                fromDate = params[1];
                toDate = params[2];
                empId = Integer.parseInt(params[4]);
                password = params[5];
                rejectReason = params[6];
                try {
                    // Encoded because it goes into the form-style request body; if encoding fails,
                    // the raw text is kept.
                    rejectReason = URLEncoder.encode(rejectReason, "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                chrStatus = "RJ";
            } else {
                fromDate = params[1];
                toDate = params[2];
                empId = Integer.parseInt(params[4]);
                password = params[5];
                chrStatus = "";
            }
            // The database is opened only for these two reads and closed before the network call.
            dbAdapter.open();
            int empCode = dbAdapter.getFkEmpGlCode();
            String clientName = dbAdapter.getClientName();
            dbAdapter.close();

            try {
                // The period value is URL-encoded like the reason; any failure sends it blank.
                password = URLEncoder.encode(String.valueOf(password), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                password = "";
            }
            String URL = "https://services.example/ECPMobileWebService_Ver820/" +
                    "ecpMobileToWebSync.asmx/" + "DGTP_InsertUpdateDrGroupTPSubmitStatus";
            // This string is the body actually posted. It joins the encoded values with "&" in
            // name=value form.
            String parameters = "fk_EmpGLCode_Login=" + empId +
                    "&dtFromDate=" + fromDate + "&dtToDate=" + toDate
                    + "&varPeriod=" + password + "&fk_EmpGlCode_Sub=" + empCode
                    + "&chrStatus=" + chrStatus + "&chrConfirmValidCheck=" + "N"
                    + "&varRejectReason=" + rejectReason
                    + "&varClientName=" + clientName;
            // Cleared first so entries from an earlier call don't remain. It is then refilled with
            // the same values, and the log call below uses it.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", StringUtils2.joinInt("", empId));
            WebServiceHelper.params.put("dtFromDate", fromDate);
            WebServiceHelper.params.put("dtToDate", toDate);
            WebServiceHelper.params.put("varPeriod", password);
            WebServiceHelper.params.put("fk_EmpGlCode_Sub", StringUtils2.joinInt("", empCode));
            WebServiceHelper.params.put("chrStatus", chrStatus);
            WebServiceHelper.params.put("varRejectReason", rejectReason);
            WebServiceHelper.log(Log.WARN, "param1",
                    StringUtils2.appendLogAndJoin(StringUtils2.putJoinedAndStart("", clientName, WebServiceHelper.params, "varClientName", "*****"), URL, 5, "param0", "*****", parameters));
            String result = WebServiceHelper.post(context, URL, parameters);
            // A blank response counts as no result and leaves status at "ERROR".
            boolean noResult = StringUtils2.logAndEquals("*****", result, 5, "result", "");
            String status = "ERROR";
            if (!noResult) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray jsonArray = obj.optJSONArray("Status");
                    if (jsonArray != null) {
                        boolean check = false;
                        // check is overwritten on each row, so only the last row's isValid
                        // decides. An empty array leaves it false, so the result stays "ERROR".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.optJSONObject(i);
                            check = row.optBoolean("isValid");
                        }
                        if (check)
                            status = "Done";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return status;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // "Done" shows a success dialog only for "Approve" or "Reject"; "Done" for any other
            // action shows nothing. "ERROR" shows a retry notice.
            if (result.equalsIgnoreCase("Done")) {
                if (action.equalsIgnoreCase("Approve")) {
                    showMessage(HospitalTpaAdapter.this, "Data approved successfully");
                } else if (action.equalsIgnoreCase("Reject")) {
                    showMessage(HospitalTpaAdapter.this, "Data rejected successfully");
                }
            } else if (result.equalsIgnoreCase("ERROR")) {
                StringUtils2.showNotice(context, "Please try again", MessageType.ERROR);
            }
        }
    }

    /**
     * Shows a non-cancellable dialog titled with the app name. Its OK casts v.activity to
     * HospitalTPAActivity and calls reloadData, so the adapter must be hosted by that activity, or
     * OK throws ClassCastException.
     */
    public static void showMessage(final HospitalTpaAdapter v, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.context, R.style.AppCompatAlertDialogStyle);
        String title = v.context.getResources().getString(R.string.app_name);
        builder.setTitle(title);
        String msg = StringUtils2.joinText("", message);
        builder.setMessage(msg);
        DialogInterface.OnClickListener listener = (dialog, which) -> ((HospitalTPAActivity) v.activity).reloadData();
        builder.setPositiveButton("Ok", listener);
        builder.setCancelable(false);
        builder.show();
    }
}

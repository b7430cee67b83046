/*
 * Expandable tree of tour plan sets per employee, with open, approve and reject actions on each
 * set. Every row is bound by parsing its node id, querying DBAdapter for that node's record and
 * closing the database again, so no row holds a connection open. The constructor reads the month's
 * lock row once into allowUpload, and all three set actions check it for "Y" before doing anything
 * else. Approval writes today's date, while rejection first asks for a reason; both write through
 * DBAdapter and then report the new status to the ApprovalTreeFragment.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.TPA_MonthActivity;
import com.quatezo.ecp.TPA_MonthNewActivity;
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.LockModule;
import com.quatezo.ecplibrary.doa.Tp_approval_Childchilddata;
import com.quatezo.ecplibrary.doa.Tp_approval_parentchild;
import com.quatezo.ecplibrary.doa.Tp_approval_parentdata;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Items are String node ids whose format depends on level: a single employee code at level 0, and
 * two codes joined by '-' below that.
 */
public class TourPlanApprovalAdapter extends ExpandableAdapterBase<String> {
    /**
     * Source of the strings, intents and alerts used by the row actions.
     */
    public final Activity hostActivity;
    /**
     * Receives the status after each approve or reject write; it is not final, so it can be
     * swapped after construction.
     */
    public ApprovalTreeFragment statusListener;
    public final int personalId;
    public final int territoryCode;
    public final String companyCode;
    public final String month;
    public final int year;
    public final int loginEmployeeCode;
    public final int currentMonth;
    /**
     * Starts empty and stays so when no lock row or flag is found, which every action treats as
     * not allowed.
     */
    public String allowUpload = "";
    /**
     * Month-start key built in the constructor as year, '-', the month string verbatim, then
     * '-01'; month therefore needs its own zero padding to form a yyyy-MM-dd style value.
     */
    public String monthStart;
    /**
     * Shared by all binds and dialogs; each use opens it just before a query and closes it right
     * after.
     */
    public final DBAdapter dbAdapter;

    public TourPlanApprovalAdapter(Activity hostActivity, DataList<String> treeStateManager, int levelCount,
                                   String companyCode, int territoryCode, String month, int year, int loginEmployeeCode,
                                   int currentMonth, int personalId, ApprovalTreeFragment statusListener) {
        super(hostActivity, treeStateManager, levelCount);
        this.territoryCode = territoryCode;
        this.companyCode = companyCode;
        this.month = month;
        this.year = year;
        this.loginEmployeeCode = loginEmployeeCode;
        this.hostActivity = hostActivity;
        this.currentMonth = currentMonth;
        this.personalId = personalId;
        dbAdapter = new DBAdapter(activity);
        this.statusListener = statusListener;
        monthStart = StringHelper.appendAll(new StringBuilder().append(this.year).append("-"), this.month, "-01");
        dbAdapter.open();
        // Read only here, so allowUpload reflects the lock state at construction time; a later
        // change in the database needs a new adapter to take effect.
        LockModule module = dbAdapter.TourPlanlockModule("A", monthStart);
        if (module != null && module.getChrAllowToUpload() != null) {
            allowUpload = module.getChrAllowToUpload();
        }
        dbAdapter.close();
    }

    // Level 0: employee header, level 1: set row with actions, deeper: approval details.
    @Override
    @SuppressLint("InflateParams")
    public View createRow(ExpandableItem<String> nodeInfo) {
        int level = nodeInfo.level;
        if (level != 0) {
            // Levels 2 and deeper share the child-child layout, so both remaining branches inflate
            // the same view.
            if (level != 1) {
                if (level != 2) {
                    // With a null parent the layout root's own layout params are dropped; the lint
                    // check for this is suppressed on the method.
                    return bindRow((LinearLayout) activity.getLayoutInflater().inflate(R.layout.tp_approvalchild_child, null), nodeInfo);
                }
                return bindRow((LinearLayout) activity.getLayoutInflater().inflate(R.layout.tp_approvalchild_child, null), nodeInfo);
            }
            return bindRow((LinearLayout) activity.getLayoutInflater().inflate(R.layout.tp_approaval_parentchild, null), nodeInfo);
        }
        return bindRow((LinearLayout) activity.getLayoutInflater().inflate(R.layout.tp_approaval_parentnode, null), nodeInfo);
    }

    @Override
    public LinearLayout bindRow(View view, ExpandableItem<String> nodeInfo) {
        // bindRow queries the database on every call, so each row shown costs one open, query and
        // close.
        int level = nodeInfo.level;
        LinearLayout layout = (LinearLayout) view;
        if (level != 0) {
            if (level != 1) {
                TextView submittedToText = (TextView) layout.findViewById(R.id.subto_ta);
                TextView approveDateText = (TextView) layout.findViewById(R.id.approve_ta);
                TextView submittedOnText = (TextView) layout.findViewById(R.id.subon_ta);
                TextView statusText = (TextView) layout.findViewById(R.id.txtSetStatus);
                TextView rejectReasonText = (TextView) layout.findViewById(R.id.textreject);
                TextView updatedByText = (TextView) layout.findViewById(R.id.updated_by_text);
                TextView updatedByTitle = (TextView) layout.findViewById(R.id.updated_by_title);
                TextView approveLabel = (TextView) layout.findViewById(R.id.approve);
                LinearLayout rejectedLayout = (LinearLayout) layout.findViewById(R.id.catRejected);
                // Child node ids hold two codes separated by '-'.
                String[] parts = nodeInfo.id.split("-");
                // Both parts are parsed as ints, so an id without a '-' or with non-numeric parts
                // throws before the query runs.
                dbAdapter.open();
                Tp_approval_Childchilddata childchilddata = dbAdapter.chlidchildinfo(month, year, territoryCode,
                        loginEmployeeCode, companyCode, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                dbAdapter.close();
                // Null fields are written as empty text rather than skipped, so no text from the
                // layout stays visible.
                if (childchilddata.getDtApproveDate() != null) {
                    approveDateText.setText(childchilddata.getDtApproveDate());
                } else {
                    approveDateText.setText("");
                }
                if (childchilddata.getDtSubmitDate() != null) {
                    submittedOnText.setText(childchilddata.getDtSubmitDate());
                } else {
                    submittedOnText.setText("");
                }
                if (childchilddata.getVarEmpName() != null) {
                    submittedToText.setText(childchilddata.getVarEmpName());
                } else {
                    submittedToText.setText("");
                }
                if (childchilddata.getVarRejectReason() != null) {
                    rejectReasonText.setText(childchilddata.getVarRejectReason());
                } else {
                    rejectReasonText.setText("");
                }
                if (childchilddata.getVarAppRejBy() != null) {
                    updatedByText.setText(childchilddata.getVarAppRejBy());
                } else {
                    updatedByText.setText("");
                }
                // Status 'A' and 'R' relabel the date and updated-by fields and hide or show the
                // reject reason block; 'P' and any other code only show pending and hide that
                // block; a null status blanks the status text and leaves the block as it is.
                if (childchilddata.getApproveStatus() != null) {
                    if (childchilddata.getApproveStatus().equalsIgnoreCase("A")) {
                        approveLabel.setText(R.string.str_appr);
                        updatedByTitle.setText(R.string.app_by);
                        statusText.setText(R.string.str_approve_full);
                        rejectedLayout.setVisibility(View.GONE);
                    } else if (childchilddata.getApproveStatus().equalsIgnoreCase("R")) {
                        approveLabel.setText(R.string.rej);
                        updatedByTitle.setText(R.string.rej_by);
                        statusText.setText(R.string.str_rejected);
                        rejectedLayout.setVisibility(View.VISIBLE);
                    } else if (childchilddata.getApproveStatus().equalsIgnoreCase("P")) {
                        statusText.setText(R.string.str_pending);
                        rejectedLayout.setVisibility(View.GONE);
                    } else {
                        statusText.setText(R.string.str_pending);
                        rejectedLayout.setVisibility(View.GONE);
                    }
                } else {
                    statusText.setText("");
                }
            } else {
                TextView titleText = (TextView) layout.findViewById(R.id.tp_a_settitle);
                // Set node ids are "employeeCode-setCode".
                String[] parts = nodeInfo.id.split("-");
                dbAdapter.open();
                // Here the codes go to the query as strings, unparsed.
                Tp_approval_parentchild tp_approval_parentchild = dbAdapter.tp_parent_childinfo(month, year,
                        territoryCode, loginEmployeeCode, companyCode, parts[0], parts[1]);
                dbAdapter.close();
                ((ImageView) layout.findViewById(R.id.treeviewimg)).setOnClickListener(clicked -> {
                    // Checked at click time against the value fixed in the constructor; anything
                    // but 'Y', ignoring case, shows the deadline alert instead.
                    if (allowUpload.equalsIgnoreCase("Y")) {
                        // monthCycle '1' opens TPA_MonthActivity, any other value
                        // TPA_MonthNewActivity; both receive the same extras.
                        if (TourPlanActivity.monthCycle.equalsIgnoreCase("1")) {
                            Intent intent = new Intent(hostActivity, TPA_MonthActivity.class);
                            // Set and employee codes are parsed from the captured id parts;
                            // CurrentMonth carries the int currentMonth while monthdouble carries
                            // the month string.
                            intent.putExtra("setcode", Integer.parseInt(parts[1]));
                            intent.putExtra("setname", tp_approval_parentchild.getSetname());
                            intent.putExtra("empcode", Integer.parseInt(parts[0]));
                            intent.putExtra("CurrentMonth", currentMonth);
                            intent.putExtra("CurrentYear", year);
                            intent.putExtra("monthdouble", month);
                            intent.putExtra("empname", tp_approval_parentchild.getEmname());
                            intent.putExtra("loginemplycode", loginEmployeeCode);
                            intent.putExtra("fk_personal", personalId);
                            intent.putExtra("Status", tp_approval_parentchild.getChrApprove());
                            hostActivity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(hostActivity, TPA_MonthNewActivity.class);
                            intent.putExtra("setcode", Integer.parseInt(parts[1]));
                            intent.putExtra("setname", tp_approval_parentchild.getSetname());
                            intent.putExtra("empcode", Integer.parseInt(parts[0]));
                            intent.putExtra("CurrentMonth", currentMonth);
                            intent.putExtra("CurrentYear", year);
                            intent.putExtra("monthdouble", month);
                            intent.putExtra("empname", tp_approval_parentchild.getEmname());
                            intent.putExtra("loginemplycode", loginEmployeeCode);
                            intent.putExtra("fk_personal", personalId);
                            intent.putExtra("Status", tp_approval_parentchild.getChrApprove());
                            hostActivity.startActivity(intent);
                        }
                    } else {
                        AlertHelper.showAlert("", hostActivity.getString(R.string.last_date_over_tp), hostActivity);
                    }
                });
                ImageView approveButton = (ImageView) layout.findViewById(R.id.approval);
                // The action label is all confirmAction uses to tell approve from reject, so the
                // reject label must differ from str_approve_full ignoring case.
                approveButton.setOnClickListener(clicked -> {
                    if (allowUpload.equalsIgnoreCase("Y")) {
                        confirmAction(hostActivity.getString(R.string.alert_conform_approve),
                                hostActivity.getString(R.string.str_approve_full),
                                Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                    } else {
                        AlertHelper.showAlert("", hostActivity.getString(R.string.last_date_over_tp), hostActivity);
                    }
                });
                ImageView rejectButton = (ImageView) layout.findViewById(R.id.reject);
                rejectButton.setOnClickListener(clicked -> {
                    if (allowUpload.equalsIgnoreCase("Y")) {
                        confirmAction(hostActivity.getString(R.string.alert_conform_reject),
                                hostActivity.getString(R.string.reject),
                                Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                    } else {
                        AlertHelper.showAlert("", hostActivity.getString(R.string.last_date_over_tp), hostActivity);
                    }
                });
                // The buttons appear for any status other than 'A' or 'R', including 'P';
                // getChrApprove must not be null here.
                if (!tp_approval_parentchild.getChrApprove().equalsIgnoreCase("A")
                        && !tp_approval_parentchild.getChrApprove().equalsIgnoreCase("R")) {
                    approveButton.setVisibility(View.VISIBLE);
                    rejectButton.setVisibility(View.VISIBLE);
                } else {
                    approveButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.GONE);
                }
                titleText.setText(tp_approval_parentchild.getSetname());
            }
        } else {
            TextView headerText = (TextView) layout.findViewById(R.id.txtheadertitle);
            // Level-0 ids are a single employee code and must parse as an int.
            int employeeCode = Integer.parseInt(nodeInfo.id);
            dbAdapter.open();
            Tp_approval_parentdata tp_approval_parentdata = dbAdapter.getemp_name(month, year, territoryCode,
                    loginEmployeeCode, companyCode, employeeCode);
            dbAdapter.close();
            headerText.setText(tp_approval_parentdata.getEmpname());
        }
        return layout;
    }

    @Override
    public void handleItemClick(View view, Object o) {
        String id = (String) o;
        // Only nodes with children reach the base click handling; clicks on leaf rows do nothing.
        if (treeModel.getNodeInfo(id).withChildren) {
            super.handleItemClick(view, o);
        }
    }

    /**
     * Shows a Yes/No confirmation; on Yes, approve writes at once, while any other action opens a
     * second dialog asking for a reject reason.
     */
    public final void confirmAction(String message, String action, int employeeCode, int setCode) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppCompatAlertDialogStyle);
            String title = this.activity.getResources().getString(R.string.app_name);
            builder.setTitle(title);
            String text = "" + message;
            builder.setMessage(text);
            builder.setPositiveButton(this.hostActivity.getString(R.string.yes), (dialog, which) -> {
                // Compared against the same string resource the approve button passes, ignoring
                // case.
                if (action.equalsIgnoreCase(this.hostActivity.getString(R.string.str_approve_full))) {
                    Calendar instance = Calendar.getInstance();
                    // Locale.US keeps the digits ASCII in the stored yyyy-MM-dd date, whatever the
                    // device locale.
                    String approveDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(instance.getTime());
                    dbAdapter.open();
                    dbAdapter.tp_Approval_onclickApprove(month, year, employeeCode, setCode, approveDate);
                    dbAdapter.close();
                    // Called only after the write has finished and the database is closed, passing
                    // 'A' as the new status.
                    statusListener.submitApproval(currentMonth, year, month, "A");
                } else {
                    // The reject path opens a second dialog whose only content is a text field for
                    // the reason.
                    AlertDialog.Builder reasonBuilder = new AlertDialog.Builder(this.activity, R.style.AppCompatAlertDialogStyle);
                    EditText reasonInput = new EditText(this.activity);
                    String prompt = this.hostActivity.getString(R.string.enter_rej_reason);
                    reasonBuilder.setMessage(prompt);
                    reasonBuilder.setTitle(R.string.app_name);
                    // Limits the reason to 100 characters as typed.
                    reasonInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    reasonInput.setText("");
                    reasonBuilder.setView(reasonInput);
                    reasonBuilder.setPositiveButton(this.hostActivity.getString(R.string.save), (reasonDialog, reasonWhich) -> {
                        View currentFocus = this.activity.getCurrentFocus();
                        // getCurrentFocus can be null when no view has focus, so the keyboard is
                        // hidden only when there is one.
                        if (currentFocus != null) {
                            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                        String reason = reasonInput.getText().toString();
                        // Only an exactly empty reason is refused, and whitespace passes. The
                        // dialog has already closed by then, so after the warning the user must
                        // start the reject again.
                        if (!reason.equalsIgnoreCase("")) {
                            dbAdapter.open();
                            dbAdapter.tp_approval_onclickreject(month, year, employeeCode, setCode, reason);
                            dbAdapter.close();
                            statusListener.submitApproval(currentMonth, year, month, "R");
                        } else {
                            Activity toastActivity = this.hostActivity;
                            String missingReason = toastActivity.getString(R.string.plz_enter_rej_reason);
                            MessageType style = MessageType.WARNING;
                            new MessageDialog(toastActivity, missingReason, style).show();
                        }
                    });
                    // Cancel writes nothing and leaves the status unchanged.
                    reasonBuilder.setNegativeButton(this.hostActivity.getString(R.string.cancel), (reasonDialog, reasonWhich) -> {});
                    reasonBuilder.show();
                }
            });
            builder.setNegativeButton(this.hostActivity.getString(R.string.no), null);
            // Back press and outside touches cannot close the dialog, so the user must answer Yes
            // or No.
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0L;
    }
}

/*
 * Shows the comment thread for one employee's daily work report on one date. It lets the user
 * post, reply to, delete and mark comments read against a remote web service. Every user action
 * goes through runTask, which checks connectivity and starts a CommentSyncTask with an action code
 * of INSERT, GET, DELETE or READ. The task posts form parameters in the background and hands
 * "done" or "notdone" to onPostExecute. The activity's public fields are the shared state: the
 * task reads the date, report-of code, comment text, selected codes and reply fields from them,
 * and a GET refills the comments list that CommentAdapter draws. Every successful INSERT, DELETE
 * or READ is followed by a fresh GET, so after a change the screen shows the list the server
 * returns.
 */
package com.quatezo.ecp.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.LstCommentMst;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConfig;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class DailyWorkCommentActivity extends AppCompatActivity {

    static {
        AppConfig.setEnabled(true);
    }

    /**
     * Local database handle, opened and closed in doInBackground only long enough to read the
     * client name and login employee code that every request sends.
     */
    public DBAdapter dbAdapter;
    /**
     * Selected date after DateUtils.formatDate; every request sends it, as dtDate or strMsgDate.
     */
    public String strDate = "";

    /**
     * Code of the employee whose report is being commented on, taken from the launching intent; it
     * stays null if the extra is absent.
     */
    public String reportOfCode = "";
    /**
     * Text typed by the user; the INSERT branch overwrites it with its URL-encoded form before
     * building the request body.
     */
    public String commentText = "";
    public ListView commentList;
    public TextView noDataText;
    /**
     * Rows from the last successful GET, shared by the task, the adapter, the click listeners and
     * findCommentAuthor. It is cleared only when a GET receives a list array or a response whose
     * isValid is false.
     */
    public ArrayList<LstCommentMst> comments = new ArrayList<>();
    /**
     * Comment code chosen for deletion; set just before the delete confirmation opens and read by
     * the DELETE request.
     */
    public String selectedCommentCode = "";
    /**
     * Comment code list sent by the READ request: one code for a single row, or every unread code
     * joined by commas when markAllRead is set.
     */
    public String readCommentCode = "";

    public TextView remarksText;
    public EditText remarksEdit;
    /**
     * Cancel-reply icon beside the input; shown only while a reply is being composed.
     */
    public ImageView deleteImage;
    /**
     * List index the ListView scrolls to after the next GET redraws it.
     */
    public int selectedPosition = 0;
    /**
     * Chooses the chrRead value that GET sends: true sends "Y" and false sends "N". Each follow-up
     * GET in onPostExecute sets it back to true.
     */
    public boolean showUnreadOnly = true;
    /**
     * When true, the READ request collects every unread code instead of using readCommentCode. It
     * stays set until a single-row read clears it.
     */
    public boolean markAllRead = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_daily_comment);

        dbAdapter = new DBAdapter(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        String selectedDate = getIntent().getStringExtra("SelectedDate");
        actionBar.setTitle(getString(R.string.dw_rep)+ " - " + selectedDate);
        reportOfCode = getIntent().getStringExtra("fk_EmpGlCode_ReportOf");
        new StringBuilder("fk_EmpGlCode_ReportOf---->").append(reportOfCode).toString();

        noDataText = findViewById(R.id.text_nodata);
        remarksText = findViewById(R.id.txtChemistRemarks);
        deleteImage = findViewById(R.id.image_replay_delete);
        deleteImage.setVisibility(View.GONE);
        // The cancel icon resets the reply fields through clearReply.
        deleteImage.setOnClickListener(cancelReplyListener);

        commentList = findViewById(R.id.lstLVDayList);
        remarksEdit = findViewById(R.id.edtRemarks);
        ImageButton sendButton = findViewById(R.id.imgbtnLVSave);

        // Empty input shows a message and sends nothing. Otherwise the box is cleared and the
        // scroll target reset to the top before INSERT starts; the typed text survives in
        // commentText.
        sendButton.setOnClickListener(view -> {
            commentText = remarksEdit.getText().toString();
            if (!commentText.equalsIgnoreCase("")) {
                remarksEdit.setText("");
                selectedPosition = 0;
                // INSERT reads commentText, the reply fields and strDate from the activity, so
                // they must be set before this call.
                runTask("INSERT");
            } else {
                MessageDialog messageDialog = new MessageDialog(DailyWorkCommentActivity.this, getString(R.string.plz_enter_comment), MessageType.redStyle);
                messageDialog.show();
            }
        });
        showUnreadOnly = true;
        selectedPosition = 0;

        // strDate must be set before the first task, because every request reads it.
        strDate = DateUtils.formatDate(selectedDate);
        runTask("GET");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_allread:
                // Scans the current list for any row with chrRead "N"; the first match is enough.
                // An empty list and a list with no unread rows both get the same no-unread
                // message.
                boolean unreadAvailable = false;
                if (comments != null && comments.size() > 0) {

                    if (comments != null) {
                        for (int i = 0; i < comments.size(); i++) {
                            if (comments.get(i).getChrRead().equalsIgnoreCase("N")) {
                                unreadAvailable = true;
                                break;
                            }
                        }
                    }

                    if (unreadAvailable) {
                        String strMsg = getString(R.string.unreadall_comment_conform);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyWorkCommentActivity.this, R.style.AppCompatAlertDialogStyle);
                        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                        alertDialogBuilder.setMessage(strMsg);
                        // Confirming sets markAllRead, so the READ request builds its code list
                        // from all unread rows. showUnreadOnly is set false here, but
                        // onPostExecute sets it back to true before the follow-up GET.
                        alertDialogBuilder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                            showUnreadOnly = false;
                            markAllRead = true;
                            selectedPosition = 0;
                            runTask("READ");
                        });
                        alertDialogBuilder.setNegativeButton(getString(R.string.no), null);
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.show();
                    } else {
                        MessageDialog messageDialog = new MessageDialog(DailyWorkCommentActivity.this, getString(R.string.u_dont_have_unread_comment), MessageType.redStyle);
                        messageDialog.show();
                    }
                } else {
                    MessageDialog messageDialog = new MessageDialog(DailyWorkCommentActivity.this, getString(R.string.u_dont_have_unread_comment), MessageType.redStyle);
                    messageDialog.show();
                }
                break;
        }
        return true;
    }

    /**
     * Single entry point for network work. A task starts only when both
     * WebServiceHelper.isNetworkAvailable and NetworkUtils.isInternetAvailable return true. If
     * either check throws, isProcess stays false and the no-connection message appears instead.
     * Each call builds a new task because an AsyncTask instance can execute only once.
     */
    public final void runTask(String strActionCode) {
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable()) {
                isProcess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringUtils2.logBoolean("--->",isProcess,5,"isProcess internet");

        if (isProcess) {
            try {
                // The String[] is passed as the whole varargs array, which is why doInBackground
                // can cast params to String[] and read the action from index 0.
                new CommentSyncTask(DailyWorkCommentActivity.this).execute(new String[]{strActionCode});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MessageDialog messageDialog = new MessageDialog(DailyWorkCommentActivity.this, getString(R.string.MsgWiFi), MessageType.redStyle);
            messageDialog.show();
        }
    }

    /**
     * Static nested task that reaches the activity only through a WeakReference, so a running
     * request does not hold a strong reference to it. doInBackground stores the action code in a
     * field, and onPostExecute reads it again to choose the UI reaction.
     */
    public static class CommentSyncTask extends AsyncTask {

        public WeakReference<DailyWorkCommentActivity> activityRef;
        public String action = "";
        public ProgressDialog progressDialog;
        private ArrayList<LstCommentMst> loaded = null;

        public CommentSyncTask(DailyWorkCommentActivity activity) {
            activityRef = new WeakReference<DailyWorkCommentActivity>(activity);
        }

        @Override
        public void onPreExecute() {
            // Non-cancelable progress dialog shown for the whole request and dismissed at the
            // start of onPostExecute.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String method_Name = "";
            String subURL = "";
            String paramval = "";
            String resultString = "notdone";

            // The action is saved on the task because onPostExecute receives only the result
            // string and still needs to know which request ran.
            String[] values = (String[]) params;
            action = values[0];

            // The client name and login employee code are read afresh on every run and included in
            // each request.
            activityRef.get().dbAdapter.open();
            String clientName = activityRef.get().dbAdapter.getClientName();
            int login_gl_code = activityRef.get().dbAdapter.getFkEmpGlCode();
            activityRef.get().dbAdapter.close();

            if (action.equalsIgnoreCase("INSERT")) {

                method_Name = "InsertUpdate_DW_Comment_Mst_Detail";
                try {
                    // The encoded text is written back into commentText and then read into
                    // varComment, so characters such as & or = in the comment cannot split the
                    // form parameters. If encoding throws, the raw text is sent.
                    activityRef.get().commentText = URLEncoder.encode(getCommentText(activityRef.get()), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The body is a plain form string; clientName and strDate go in as they are, while
                // the comment and any parent text are URL-encoded first.
                paramval = "fk_EmpGLCode_Login=" + login_gl_code + "&varClientName=" + clientName +
                        "&dtDate=" + activityRef.get().strDate + "&varComment=" + getCommentText(activityRef.get())
                        + "&fk_EmpGlCode_ReportOf=" + getReportOfCode(activityRef.get()) + "&varReportCode=DWR";
                // A reply adds the parent's code and its encoded text with chrReply=Y. A top-level
                // comment sends parent code 0, an empty parent text and chrReply=N.
                if (isReplying(activityRef.get())) {
                    String parentComment = activityRef.get().parentComment;
                    try {
                        parentComment = URLEncoder.encode(parentComment, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    paramval += "&ref_CommentGlCodeParent=" + activityRef.get().parentCommentCode + "&varCommentParent=" + parentComment + "&chrReply=Y";
                } else {
                    paramval += "&ref_CommentGlCodeParent=0&varCommentParent=&chrReply=N";
                }

                // The method name is appended as the last path segment of the service address; the
                // DELETE and READ branches do the same.
                subURL = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
                subURL += "/" + method_Name;

                String result = WebServiceHelper.postData(activityRef.get(), subURL, paramval);
                WebServiceHelper.writeLog(11, "parma 1",
                        StringUtils2.logAndConcat("--->>>>>>", subURL, 11, "parma 0", "--->>>>>>", paramval));
                // Only a non-empty response is parsed; an empty string counts as failure.
                if (!result.equalsIgnoreCase("")) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        JSONArray jListRoot = jobj.optJSONArray("Status");
                        boolean isValid = false;
                        if (jListRoot != null) {
                            // Each pass overwrites isValid, so only the last Status entry counts;
                            // for example, entries with isValid true then false give "notdone".
                            for (int i = 0; i < jListRoot.length(); i++) {
                                JSONObject jCat = jListRoot.optJSONObject(i);
                                isValid = jCat.optBoolean("isValid");
                            }
                            if (isValid) {
                                // success
                                resultString = "done";
                            } else {
                                resultString = "notdone";
                            }
                        } else {
                            resultString = "notdone";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultString = "notdone";
                    }
                } else {
                    resultString = "notdone";
                }
            } else if (action.equalsIgnoreCase("GET")) {

                method_Name = "GetDWComment_Mst_Detail";

                String strCommentReadCode = "";
                // This is the only place showUnreadOnly is read: true sends chrRead=Y and false
                // sends N.
                if (activityRef.get().showUnreadOnly) {
                    strCommentReadCode = "Y";
                } else {
                    strCommentReadCode = "N";
                }

                // The view request names the login employee as viewer, plus the client, the date,
                // the report-of employee and the chrRead flag.
                paramval = "fk_EmpGlCode_ViewBy=" + login_gl_code + "&varClientName=" + clientName +
                        "&strMsgDate=" + activityRef.get().strDate + "&fk_EmpGlCode_ReportOf=" + getReportOfCode(activityRef.get()) +
                        "&chrRead=" + strCommentReadCode;

                subURL = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
                subURL += "/" + method_Name;

                WebServiceHelper.writeLog(11, "parma 1",
                        StringUtils2.logAndConcat("--->>>>>>", subURL, 11, "parma 0", "--->>>>>>", paramval));
                String reslt = WebServiceHelper.postData(activityRef.get(), subURL, paramval);
                // StringUtils2.logAndEquals compares the response with the empty string. When that
                // comparison is true, parsing is skipped and resultString stays "notdone".
                if (!StringUtils2.logAndEquals("--->>>>>>", reslt, 10, "reslt--1 ", "")) {
                    try {
                        JSONObject jobj = new JSONObject(reslt);
                        JSONArray jListRoot = jobj.optJSONArray("Status");
                        boolean isValid = false;
                        if (jListRoot != null) {
                            for (int i = 0; i < jListRoot.length(); i++) {
                                JSONObject jCat = jListRoot.optJSONObject(i);
                                isValid = jCat.optBoolean("isValid");
                            }
                            if (isValid) {
                                // success
                                JSONObject rootObject = jobj;
                                JSONArray jListVists = null;
                                // A null or absent lstComment_Mst leaves the current list
                                // untouched and returns "notdone". onPostExecute redraws GET from
                                // whatever comments holds, whatever the result.
                                if (!rootObject.isNull("lstComment_Mst")) {
                                    jListVists = rootObject.getJSONArray("lstComment_Mst");
                                }

                                if (jListVists != null) {
                                    // The rows go to loaded, which replaces the list in
                                    // onPostExecute, on the UI thread, so a response without a
                                    // list array keeps the previous rows.
                                    loaded = new ArrayList<>();
                                    for (int i = 0; i < jListVists.length(); i++) {
                                        // Defaults for absent or null fields: text fields show " -
                                        // ", chrMyComment defaults to "N" and chrRead to "Y", so
                                        // such a row shows a reply button but no delete or
                                        // mark-read button. An absent ref_CommentGlCodeParent
                                        // becomes " - ", which is neither "" nor "0", so the row
                                        // is handled as a reply.
                                        String varEmpName = " - ", varEmpCodeDesig = " - ", varComment = " - ", dtDate = " - ", chrMyComment = "N", chrRead = "Y",
                                                dtEntryDate = " - ", fkCMGlCode = " - ", RefCommentGlCodeParent = " - ", varCommentParent = " - ";
                                        JSONObject objmeList = jListVists.getJSONObject(i);

                                        if (!objmeList.isNull("varEmpName")) {
                                            varEmpName = objmeList.getString("varEmpName");
                                        }
                                        if (!objmeList.isNull("varEmpCodeDesig")) {
                                            varEmpCodeDesig = objmeList.getString("varEmpCodeDesig");
                                        }
                                        if (!objmeList.isNull("varComment")) {
                                            varComment = objmeList.getString("varComment");
                                        }
                                        if (!objmeList.isNull("dtDate")) {
                                            dtDate = objmeList.getString("dtDate");
                                        }
                                        if (!objmeList.isNull("chrMyComment")) {
                                            chrMyComment = objmeList.getString("chrMyComment");
                                        }
                                        if (!objmeList.isNull("chrRead")) {
                                            chrRead = objmeList.getString("chrRead");
                                        }

                                        if (!objmeList.isNull("dtEntryDate")) {
                                            dtEntryDate = objmeList.getString("dtEntryDate");
                                        }
                                        if (!objmeList.isNull("fk_CMGlCode")) {
                                            fkCMGlCode = objmeList.getString("fk_CMGlCode");
                                        }
                                        if (!objmeList.isNull("ref_CommentGlCodeParent")) {
                                            RefCommentGlCodeParent = objmeList.getString("ref_CommentGlCodeParent");
                                        }
                                        if (!objmeList.isNull("varCommentParent")) {
                                            varCommentParent = objmeList.getString("varCommentParent");
                                        }
                                        // dtDate is reformatted only when it contains a space. The
                                        // part before the space, if it contains "-", becomes first
                                        // part, month name, shortened last part. For example,
                                        // "15-03-2024 00:00:00" becomes "15-" + getMonthName(3) +
                                        // "-24". A date part without "-" replaces the value
                                        // without the time, and a failure such as a non-numeric
                                        // month leaves it as received.
                                        try {
                                            if (!dtDate.equalsIgnoreCase("")) {
                                                if (dtDate.contains(" ")) {
                                                    String[] splitlst = dtDate.split(" ");
                                                    String date = splitlst[0] != null ? (!splitlst[0].equalsIgnoreCase("") ? splitlst[0] : "") : "";
                                                    if (date.contains("-")) {
                                                        String[] splstDate = date.split("-");
                                                        dtDate = splstDate[0] + "-" + WebServiceHelper.getMonthName(Integer.parseInt(splstDate[1])) + "-" + shortenDateFor(activityRef.get(),splstDate[2]);
                                                    } else {
                                                        dtDate = date;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // dtEntryDate is reformatted when it contains "-", in the
                                        // same way as dtDate, with the text after the first space
                                        // appended. For example, "15-03-2024 10:45" becomes "15-"
                                        // + getMonthName(3) + "-24 10:45". Without a space,
                                        // dates[1] throws and the catch keeps the value as
                                        // received.
                                        try {
                                            if (!dtEntryDate.equalsIgnoreCase("")) {
                                                if (dtEntryDate.contains("-")) {
                                                    String logLine = "-->" + dtEntryDate;
                                                    String[] dates = dtEntryDate.split(" ");
                                                    String date = dates[0] != null ? (!dates[0].equalsIgnoreCase("") ? dates[0] : "") : "";
                                                    if (date.contains("-")) {
                                                        String[] splstDate = date.split("-");
                                                        dtEntryDate = splstDate[0] + "-" + WebServiceHelper.getMonthName(Integer.parseInt(splstDate[1])) + "-" + shortenDateFor(activityRef.get(),splstDate[2]) + " " + dates[1];
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        LstCommentMst commentMst = new LstCommentMst();
                                        commentMst.setDtDate(dtDate);
                                        commentMst.setVarComment(varComment);
                                        commentMst.setVarEmpCodeDesig(varEmpCodeDesig);
                                        commentMst.setVarEmpName(varEmpName);
                                        commentMst.setChrMyComment(chrMyComment);
                                        commentMst.setChrRead(chrRead);

                                        commentMst.setDtEntryDate(dtEntryDate);
                                        commentMst.setFk_CMGlCodel(fkCMGlCode);
                                        commentMst.setRef_CommentGlCodeParent(RefCommentGlCodeParent);
                                        commentMst.setVarCommentParent(varCommentParent);
                                        // The reply author starts empty and is filled in by the
                                        // second pass below, once every row is loaded.
                                        commentMst.setVarCommentReplayDetails("");

                                        loaded.add(commentMst);
                                    }

                                    // Second pass: a parent can appear anywhere in the list, so
                                    // the lookup waits until all rows are added. Rows whose parent
                                    // code is "" or "0" are top-level. Otherwise findCommentAuthor
                                    // supplies the parent's author, or "" when the parent row is
                                    // not in this list.
                                    if (loaded.size() > 0) {
                                        for(LstCommentMst mst : loaded){
                                            if(mst.getRef_CommentGlCodeParent() != null){
                                                if(!mst.getRef_CommentGlCodeParent().equalsIgnoreCase("") &&
                                                        !mst.getRef_CommentGlCodeParent().equalsIgnoreCase("0")){
                                                    mst.setVarCommentReplayDetails(findCommentAuthor(loaded, mst.getRef_CommentGlCodeParent()));
                                                }
                                            }
                                        }
                                        // A valid but empty list still counts as "done".
                                        resultString = "done";
                                    } else {
                                        resultString = "done";
                                    }
                                } else {
                                    resultString = "notdone";
                                }

                            } else {
                                // A response whose isValid is false empties the list, so the
                                // screen falls back to the no-data text.
                                loaded = new ArrayList<>();
                                resultString = "notdone";
                            }
                        } else {
                            resultString = "notdone";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultString = "notdone";
                    }
                }
            } else if (action.equalsIgnoreCase("DELETE")) {

                method_Name = "Delete_DW_Comment_Mst_Detail";

                // Deletes the row whose code was stored in selectedCommentCode when its
                // confirmation dialog opened.
                paramval = "fk_EmpGLCode_Login=" + login_gl_code
                        + "&fk_CMGlCode=" + activityRef.get().selectedCommentCode
                        + "&dtDate=" + activityRef.get().strDate +
                        "&varClientName=" + clientName;

                subURL = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
                subURL += "/" + method_Name;

                String result = WebServiceHelper.postData(activityRef.get(), subURL, paramval);
                WebServiceHelper.writeLog(10,"parma 0---delete",
                        StringUtils2.logAndConcat("--->>>>>>", subURL, 10, "parma 0---delete", "--->>>>>>", paramval));
                if (!result.equalsIgnoreCase("")) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        JSONArray jListRoot = jobj.optJSONArray("Status");
                        boolean isValid = false;
                        if (jListRoot != null) {
                            for (int i = 0; i < jListRoot.length(); i++) {
                                JSONObject jCat = jListRoot.optJSONObject(i);
                                isValid = jCat.optBoolean("isValid");
                            }
                            if (isValid) {
                                // success
                                resultString = "done";
                            } else {
                                resultString = "notdone";
                            }
                        } else {
                            resultString = "notdone";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultString = "notdone";
                    }
                } else {
                    resultString = "notdone";
                }

            } else if (action.equalsIgnoreCase("READ")) {

                method_Name = "InsertUpdate_Comment_ReadStatus";

                // For mark-all, the code list is rebuilt here from the current rows. For example,
                // unread rows with codes 12 and 15 give "12,15". With no unread rows the list is
                // empty and readCommentCode becomes "".
                if(activityRef.get().markAllRead){
                    // Collect the codes of all unread comments as a comma-separated list
                    DailyWorkCommentActivity activity = activityRef.get();
                    StringBuilder varComtCode = new StringBuilder();
                    if (activity.comments != null) {
                        for (int i = 0; i < activity.comments.size(); i++) {
                            if (activity.comments.get(i).getChrRead().equalsIgnoreCase("N")) {
                                // The first code starts the builder and each later code gets a
                                // comma in front, so the list has no leading or trailing comma.
                                if(!varComtCode.toString().equalsIgnoreCase("")) {
                                    varComtCode.append(",");
                                    varComtCode.append(activity.comments.get(i).getFk_CMGlCodel());
                                } else {
                                    varComtCode = new StringBuilder(activity.comments.get(i).getFk_CMGlCodel());
                                }
                            }
                        }
                    }
                    // Overwrites readCommentCode, which the request below reads in both the
                    // single-row and mark-all cases.
                    setReadCode(activity, varComtCode.toString());
                }

                // A single-row read sends the code stored by deleteOrReadListener; mark-all sends
                // the list built just above.
                paramval = "fk_EmpGLCode_Login=" + login_gl_code
                        + "&varCommentGlCode=" + activityRef.get().readCommentCode
                        + "&dtDate=" + activityRef.get().strDate +
                        "&varClientName=" + clientName;

                subURL = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
                subURL += "/" + method_Name;

                String result = WebServiceHelper.postData(activityRef.get(), subURL, paramval);
                WebServiceHelper.writeLog(10,"parma read 1",
                        StringUtils2.logAndConcat("--->>>>>>", subURL, 10, "parma read 0", "--->>>>>>", paramval));
                if (!result.equalsIgnoreCase("")) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        JSONArray jListRoot = jobj.optJSONArray("Status");
                        boolean isValid = false;
                        if (jListRoot != null) {
                            for (int i = 0; i < jListRoot.length(); i++) {
                                JSONObject jCat = jListRoot.optJSONObject(i);
                                isValid = jCat.optBoolean("isValid");
                            }
                            if (isValid) {
                                // success
                                resultString = "done";
                            } else {
                                resultString = "notdone";
                            }
                        } else {
                            resultString = "notdone";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultString = "notdone";
                    }
                } else {
                    resultString = "notdone";
                }
            }

            return resultString;
        }

        @Override
        public void onProgressUpdate(Object[] values) {

        }

        @Override
        public void onPostExecute(Object result) {
            String sucessMsg = (String) result;

            try {
                // Dismissal errors are swallowed so the result handling below still runs.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (action.equalsIgnoreCase("INSERT")) {
                if (sucessMsg.equalsIgnoreCase("done")) {
                    // Reply state is cleared only after a successful insert, so after a failure
                    // the reply target stays selected for another attempt.
                    if(isReplying(activityRef.get())){
                        clearReply(activityRef.get());
                    }
                    if (sucessMsg.equalsIgnoreCase("done")) {
                        StringUtils2.showMessage(activityRef.get(),activityRef.get().getString(R.string.comment_add_success), MessageType.greenStyle);
                        activityRef.get().showUnreadOnly = true;
                        activityRef.get().runTask("GET");
                    } else {
                        StringUtils2.showMessage(activityRef.get(),activityRef.get().getString(R.string.visit_insert_success_not), MessageType.redStyle);
                    }
                } else {
                    StringUtils2.showMessage(activityRef.get(),activityRef.get().getString(R.string.visit_insert_success_not), MessageType.redStyle);
                }
            } else if (action.equalsIgnoreCase("GET")) {
                if (loaded != null) {
                    activityRef.get().comments.clear();
                    activityRef.get().comments.addAll(loaded);
                }
                // A new adapter is built on each GET rather than refreshing the old one; the list
                // then scrolls to selectedPosition.
                if (activityRef.get().comments != null && activityRef.get().comments.size() > 0) {
                    activityRef.get().commentList.setVisibility(View.VISIBLE);
                    activityRef.get().noDataText.setVisibility(View.GONE);
                    CommentAdapter adapter = activityRef.get().new CommentAdapter(activityRef.get());
                    activityRef.get().commentList.setAdapter(adapter);
                    activityRef.get().commentList.setSelection(activityRef.get().selectedPosition);
                } else {
                    activityRef.get().commentList.setVisibility(View.GONE);
                    activityRef.get().noDataText.setVisibility(View.VISIBLE);
                }
            } else if (action.equalsIgnoreCase("DELETE")) {
                if (sucessMsg.equalsIgnoreCase("done")) {
                    StringUtils2.showMessage(activityRef.get(),activityRef.get().getString(R.string.comment_del_success), MessageType.greenStyle);
                    activityRef.get().showUnreadOnly = true;
                    activityRef.get().runTask("GET");
                } else {
                    StringUtils2.showMessage(activityRef.get(),activityRef.get().getString(R.string.visit_insert_success_not), MessageType.redStyle);
                }
            } else if (action.equalsIgnoreCase("READ")) {
                if (sucessMsg.equalsIgnoreCase("done")) {
                    StringUtils2.showMessage(activityRef.get(),activityRef.get().getString(R.string.comment_mark_read_success), MessageType.greenStyle);
                    activityRef.get().showUnreadOnly = true;
                    activityRef.get().runTask("GET");
                } else {
                    StringUtils2.showMessage(activityRef.get(),activityRef.get().getString(R.string.visit_insert_success_not), MessageType.redStyle);
                }
            } else {
                StringUtils2.showMessage(activityRef.get(),activityRef.get().getString(R.string.visit_insert_success_not), MessageType.redStyle);
            }
        }
    }

    /**
     * Serves the per-row action button, which the adapter shows as delete for the user's own
     * comments and as mark-read for others' unread ones. The branch order matches: own comments go
     * to delete before the read flag is checked, and read rows of others do nothing.
     */
    public final View.OnClickListener deleteOrReadListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The row position comes from the button's parent view, because this single listener
            // instance is shared by all rows and carries no position.
            int position = commentList.getPositionForView((View) v.getParent());
            StringUtils2.describeValue("position",position);

            if(comments.size() > 0) {

                if (comments.get(position).getChrMyComment().equalsIgnoreCase("Y")) {

                    selectedCommentCode = comments.get(position).getFk_CMGlCodel();
                    String strMsg = getString(R.string.delete_comment_conform);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyWorkCommentActivity.this, R.style.AppCompatAlertDialogStyle);
                    alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                    alertDialogBuilder.setMessage(strMsg);
                    alertDialogBuilder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        // After a delete, the scroll target is set to the row above the deleted
                        // one.
                        selectedPosition = (position - 1);
                        runTask("DELETE");
                    });
                    alertDialogBuilder.setNegativeButton(getString(R.string.no), null);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();

                } else if (comments.get(position).getChrRead().equalsIgnoreCase("N")) {
                    // Clearing markAllRead makes the READ request send only this row's code.
                    markAllRead = false;
                    readCommentCode = comments.get(position).getFk_CMGlCodel();
                    String strMsg = getString(R.string.unread_comment_conform);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyWorkCommentActivity.this, R.style.AppCompatAlertDialogStyle);
                    alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                    alertDialogBuilder.setMessage(strMsg);
                    alertDialogBuilder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        selectedPosition = position;
                        runTask("READ");
                    });
                    alertDialogBuilder.setNegativeButton(getString(R.string.no), null);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();
                }
            }
        }
    };

    /**
     * Starts a reply to the tapped row. It stores that row's text and code as the parent, relabels
     * the input and shows the cancel icon. Nothing is sent until the send button runs INSERT with
     * these fields.
     */
    public final View.OnClickListener replyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int position = commentList.getPositionForView((View) v.getParent());
            StringUtils2.describeValue("position",position);

            isReplying = true;
            remarksText.setText(getString(R.string.add_your_replay_to)+" "+comments.get(position).getVarEmpName()+" "+comments.get(position).getVarEmpCodeDesig());
            deleteImage.setVisibility(View.VISIBLE);

            parentComment = comments.get(position).getVarComment();
            parentCommentCode = comments.get(position).getFk_CMGlCodel();


        }
    };

    public final View.OnClickListener cancelReplyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            clearReply(DailyWorkCommentActivity.this);
        }
    };

    // Removes every "20" from the value, e.g. to shorten a year to two digits
    public final String shortenDate(String originalDate){
        // For example, "2024" splits into "" and "24" and rejoins as "24". An empty string or one
        // without "20" comes back unchanged.
        if(!originalDate.equalsIgnoreCase("") && originalDate.contains("20")){
            String[] strDate = originalDate.split("20");
            StringBuilder dateBuilder = new StringBuilder();
            for(int i = 0; i < strDate.length; i ++){
                dateBuilder.append(strDate[i]);
            }
            originalDate = dateBuilder.toString();
        }

        return originalDate;
    }

    /**
     * Holds one row's views so that recycled rows skip findViewById.
     */
    public static class CommentViewHolder {
        public TextView nameView;
        public TextView designView;
        public TextView dateView;
        public ImageView deleteButton, replyButton;
        public TextView replyLabelView, replyTextView;
    }

    /**
     * Inner adapter that reads the activity's comments list directly, so its count and rows follow
     * whatever that list holds when the ListView asks.
     */
    public class CommentAdapter extends BaseAdapter {

        public final LayoutInflater inflater;

        public CommentAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        /**
         * Returns the position itself rather than the comment; the row code reads
         * comments.get(position) instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, binds the author, comment, dates and reply
         * preview, and wires the row buttons to the activity's shared listeners.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CommentViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_layout_comments, parent, false);
                holder = new CommentViewHolder();
                holder.nameView = convertView.findViewById(R.id.textView1);
                holder.designView = convertView.findViewById(R.id.textView2);
                holder.dateView = convertView.findViewById(R.id.textView3);
                holder.deleteButton = convertView.findViewById(R.id.image_delete);
                holder.replyButton = convertView.findViewById(R.id.image_replay);
                holder.replyLabelView = convertView.findViewById(R.id.textreplay);
                holder.replyTextView = convertView.findViewById(R.id.textreplayComment);
                convertView.setTag(holder);
            } else
                holder = (CommentViewHolder) convertView.getTag();

            String authorName = comments.get(position).getVarEmpName() + " " + comments.get(position).getVarEmpCodeDesig();
            holder.nameView.setText(authorName);
            // StringUtils2.setTextAndBuilder receives designView and the comment text. The builder
            // it returns gets the "for" and "on" date parts appended, and the resulting string
            // goes to dateView.
            String strDate = StringUtils2.setTextAndBuilder(
                    holder.designView,
                    comments.get(position).getVarComment())
                            .append(getString(R.string.for_))
                            .append(": ")
                            .append(comments.get(position).getDtDate())
                            .append("  ")
                            .append(getString(R.string.on_)).append(": ").
                            append(comments.get(position).getDtEntryDate())
                            .toString();
            holder.dateView.setText(strDate);

            // Rows whose parent code is "" or "0" hide the reply preview. Every other row shows
            // the parent's author, filled in during GET, and the parent's text.
            if (comments.get(position).getRef_CommentGlCodeParent().equalsIgnoreCase("")
                    || comments.get(position).getRef_CommentGlCodeParent().equalsIgnoreCase("0")) {
                holder.replyLabelView.setVisibility(View.GONE);
                holder.replyTextView.setVisibility(View.GONE);
            } else {
                holder.replyLabelView.setVisibility(View.VISIBLE);
                holder.replyTextView.setVisibility(View.VISIBLE);
                comments.get(position).getVarCommentReplayDetails();
                holder.replyLabelView.setText(getString(R.string.replied_to)+": " + comments.get(position).getVarCommentReplayDetails());
                holder.replyTextView.setText(comments.get(position).getVarCommentParent());
            }

            // Each branch sets visibility explicitly, because a recycled row may still carry the
            // state of the row it showed before.
            if (comments.get(position).getChrMyComment().equalsIgnoreCase("Y")) {
                holder.replyButton.setVisibility(View.GONE);
            } else {
                holder.replyButton.setVisibility(View.VISIBLE);
                holder.replyButton.setOnClickListener(replyListener);
            }

            if (comments.get(position).getChrMyComment().equalsIgnoreCase("Y")) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setImageResource(R.drawable.ic_delete_gray);
                holder.deleteButton.setOnClickListener(deleteOrReadListener);
            } else {
                // Others' unread rows get the mark-read icon on the same button; others' read rows
                // hide it.
                if(comments.get(position).getChrRead().equalsIgnoreCase("N")) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setImageResource(R.drawable.ic_markunread_black_24dp);
                    holder.deleteButton.setOnClickListener(deleteOrReadListener);
                } else {
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

    /**
     * Static accessors used by the static task to reach instance fields; setReadCode also returns
     * the value it stored.
     */
    public static String setReadCode(DailyWorkCommentActivity activity, String strCode){
        return activity.readCommentCode = strCode;
    }

    public static String getCommentText(DailyWorkCommentActivity activity) {
        return activity.commentText;
    }

    public static String getReportOfCode(DailyWorkCommentActivity activity) {
        return activity.reportOfCode;
    }

    public static boolean isReplying(DailyWorkCommentActivity activity){
        return activity.isReplying;
    }

    /**
     * Static bridge to the instance method shortenDate, for use from the static task.
     */
    public static String shortenDateFor(DailyWorkCommentActivity activity, String dateStr){
        return activity.shortenDate(dateStr);
    }

    /**
     * Linear search for the row with the given comment code. It returns "name designation" from
     * the first match, or "" when nothing matches or the list is empty.
     */
    public static String findCommentAuthor(ArrayList<LstCommentMst> comments, String code){
        if(comments.size() > 0 ){
            for(LstCommentMst mst : comments){
                if(mst.getFk_CMGlCodel().equalsIgnoreCase(code)){
                    return mst.getVarEmpName()+" "+mst.getVarEmpCodeDesig();
                }
            }
        }

        return "";
    }

    /**
     * Resets all reply state and restores the default input label. The cancel icon calls it, and
     * so does onPostExecute after a successful reply insert.
     */
    public static void clearReply(DailyWorkCommentActivity activity){
        activity.isReplying = false;
        activity.remarksText.setText(activity.getString(R.string.add_your_comments_here));
        activity.deleteImage.setVisibility(View.GONE);
        activity.parentComment = "";
        activity.parentCommentCode = "";
    }

    /**
     * Reply state: replyListener sets it, the INSERT request reads it and clearReply resets it.
     */
    public boolean isReplying = false;
    public String parentCommentCode = "";
    public String parentComment = "";
}

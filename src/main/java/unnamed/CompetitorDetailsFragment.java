/*
 * Shows a form for a competitor's name, location and description, and on save sends them to a
 * remote service from a background task, together with the logged-in employee code and client
 * name. onCreateView loads the employee code and client name from the local database and wires
 * both buttons to onClick. onClick checks connectivity and the name before it starts
 * SaveCompetitorTask. The task reads and URL-encodes the fields on the UI thread, sends them,
 * parses the Status reply, and then reports success or the server's message, clearing the form
 * after a confirmed save.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This {@code Fragment} is used to capture competitor details like
 * competitor name, location, and description for the RCPA module.
 * <p>
 * It performs validation, handles user actions, and saves data to the server.
 */
public class CompetitorDetailsFragment extends Fragment implements View.OnClickListener {

    public EditText cmpName;
    public EditText location;
    public EditText description;
    public int Var_FkEmpGLCode_Login = 0;
    public Activity necAct;
    public String varClientName = "";

    /**
     * Keeps the host activity so dialogs can be built later, including from the task's callbacks;
     * a context that is not an activity leaves necAct unchanged.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);


        if (context instanceof Activity) {
            necAct = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.rcpa_add_compititor_details, container, false);

        // The database is opened only long enough to read the employee code and client name that
        // each save request sends.
        final DBAdapter db = new DBAdapter(getActivity());
        db.open();
        Var_FkEmpGLCode_Login = db.getFkEmpGlCode();
        varClientName = db.getClientName();
        db.close();


        cmpName = (EditText) view.findViewById(R.id.cmpName);
        location = (EditText) view.findViewById(R.id.location);
        description = (EditText) view.findViewById(R.id.description);

        final Button save = (Button) view.findViewById(R.id.btnSave);
        save.setOnClickListener(this);

        final Button cancel = (Button) view.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnSave) {

            boolean isNetwork = false;

            // Both the connection check and the reachability probe must pass, and any exception
            // from either counts as offline, so no save is attempted.
            try {
                if (WebServiceHelper.isNetworkConnected(getActivity()))
                {
                    if (NetworkUtils.isInternetReachable())
                    {
                        isNetwork = true;
                    }
                    else
                    {
                        isNetwork = false;
                    }

                }
                else
                {
                    isNetwork = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isNetwork = false;
            }

            if (isNetwork) {

                try {

                    // Only the competitor name is required; location and description may be left
                    // empty.
                    if (cmpName.getText().toString().length() > 0) {
                        final SaveCompetitorTask save = new SaveCompetitorTask();
                        // Runs on the thread pool rather than the default serial executor, so this
                        // save does not wait behind other queued tasks.
                        save.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new MessageDialog(necAct, "Please enter " + "Competitor name", MessageType.DEFAULT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                new MessageDialog(necAct, getString(R.string.MsgWiFi), MessageType.DEFAULT).show();
            }
        }

        // Cancel only clears the three fields; it does not stop a save that is already running.
        if (v.getId() == R.id.btnCancel) {
            cmpName.setText("");
            location.setText("");
            description.setText("");
        }
    }


    /**
     * Carries the encoded field values from onPreExecute to doInBackground, and the server message
     * on to onPostExecute.
     */
    public class SaveCompetitorTask extends AsyncTask<String, Void, Object> {
        public ProgressDialog progressDialog;
        public String message = "";
        public String cmpname = "";
        public String Var_Location = "";
        public String Var_Description = "";

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(necAct);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The fields are read here on the UI thread, where view access belongs, and
            // doInBackground uses these copies.
            cmpname = LogHelper.textOf(cmpName);
            Var_Location = LogHelper.textOf(location);
            Var_Description = LogHelper.textOf(description);


            // If encoding throws partway, any values not yet encoded stay as typed text.
            try {

                cmpname = URLEncoder.encode(cmpname, "utf-8");
                Var_Location = URLEncoder.encode(Var_Location, "utf-8");
                Var_Description = URLEncoder.encode(Var_Description, "utf-8");

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public Object doInBackground(String... params) {

            String result = "ERROR";
            String serviceName = "RCPA_InsertUpdateCompetitorMst";

            String url = LogHelper.joinPath("https://ws.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", serviceName);
            // The client name is encoded here, as the other fields are in onPreExecute.
            String param = "fk_EmpGLCode_Login=" + Var_FkEmpGLCode_Login + "&varCompetitorName=" + cmpname + "&varLocation=" + Var_Location + "&varDescription=" + Var_Description + "&varClientName=" + WebServiceHelper.encode(varClientName);

            // The shared parameter map is cleared first so that values from an earlier request do
            // not travel with this one.
            WebServiceHelper.parameters.clear();
            WebServiceHelper.parameters.put("fk_EmpGLCode_Login", "" + Var_FkEmpGLCode_Login);
            WebServiceHelper.parameters.put("varCompetitorName", cmpname);
            WebServiceHelper.parameters.put("varLocation", Var_Location);
            WebServiceHelper.parameters.put("varDescription", Var_Description);
            WebServiceHelper.parameters.put("varClientName", varClientName);

            LogHelper.logParams(Log.WARN, "param0", "*****" + url, "*****", param, 5, "param1");

            final String response = WebServiceHelper.callService(necAct, url, param);

            // When logAndCheck returns true for the response, the save stops and returns ERROR
            // without parsing anything.
            if (LogHelper.logAndCheck("*****", response, 5, "result", "")) {
                return result;
            }

            try {

                boolean isValid = false;

                JSONObject jObj = new JSONObject(response);
                // Each Status entry overwrites isValid and message, so only the last entry
                // decides. A missing array or an unparsable reply leaves the result as ERROR.
                JSONArray statusJsonArray = jObj.optJSONArray("Status");
                if (statusJsonArray != null) {
                    for (int i = 0; i < statusJsonArray.length(); i++) {
                        final JSONObject statusJsonObj = statusJsonArray.optJSONObject(i);
                        isValid = statusJsonObj.optBoolean("isValid");
                        message = statusJsonObj.optString("Message");
                    }
                }

                if (isValid) {

                    result = "DONE";
                }

            } catch (Exception ex) {

                ex.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPostExecute(final Object result) {

            // The dialog is dismissed before the activity check, so it is closed even when the
            // fragment has left its activity.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The screen was left or turned while saving: this fragment has no screen to answer on.
            if (getActivity() == null) {
                return;
            }

            String status = (String) result;
            // Any value other than DONE, including ERROR, takes the failure branch.
            if (status.length() > 0 && status.equalsIgnoreCase("DONE")) {

                final AlertDialog.Builder msg = new AlertDialog.Builder(necAct, R.style.AppCompatAlertDialogStyle);
                final String title = getResources().getString(R.string.app_name);
                msg.setTitle(title);
                msg.setMessage("Data saved successfully");
                // Pressing OK empties the form so that a new competitor can be entered.
                DialogInterface.OnClickListener listener = (dialog1, which) -> clearFields(dialog1, which);
                msg.setPositiveButton("OK", listener);
                msg.setCancelable(false);
                msg.show();
            } else {
                // Shows the server's Message when one came back; otherwise shows a generic retry
                // prompt.
                if (!message.equalsIgnoreCase("") && message.length() > 0)
                    LogHelper.showMessage(necAct, message, MessageType.DEFAULT);
                else
                    LogHelper.showMessage(necAct, "Please try again", MessageType.DEFAULT);
            }
        }
    }

    /**
     * Matches the DialogInterface.OnClickListener signature so it can serve as the OK button
     * action; both arguments are ignored.
     */
    public void clearFields(DialogInterface dialog, int which) {
        cmpName.setText("");
        location.setText("");
        description.setText("");
    }
    public void onSaveDismissed() {
    }
}

/*
 * Shows the doctor addition requests for the employee code stored in the local database, as a list
 * that can be narrowed by a status filter or a name search. LoadDrListTask runs off the UI thread:
 * LOAD calls the web service and parses its JSON, and FILTER narrows rows by status. It then
 * copies its results into the static allDrs and visibleDrs lists, which showList binds to a new
 * DrListAdapter. The adapter reads visibleDrs directly, and its Filter swaps that field for the
 * name matches typed in the search bar. Tapping a row opens a detail screen, and a row's second
 * flag icon starts photo capture after camera permission and location checks.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_MasterAddDr;
import com.quatezo.ecp.photoCapture.PhotoCaptureActivity;
import com.quatezo.ecp.views.AddMasterDetailsActivity;
import com.quatezo.ecp.views.MasterReqDrDetailsActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ModelMasterDrlist;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MasterDrRequestFragment extends Fragment {
    /**
     * Set in onAttach only when the context is an Activity; onCreate, every dialog and every
     * intent use it, so it stays null if the fragment is attached to any other context.
     */
    public Activity activity;
    public ListView listView;
    public TextView noDataView;
    public RelativeLayout searchLayout;
    public EditText searchEdit;
    public DBAdapter dbAdapter;
    /**
     * Toggled by the search button; onTextChanged filters only while this is true, and hiding the
     * bar leaves the typed text and the filtered rows in place.
     */
    public boolean searchVisible = false;
    public DrListAdapter drAdapter;
    /**
     * Static, so both lists are shared by every instance of this fragment and keep their rows when
     * the fragment is recreated. allDrs holds the rows parsed by the last LOAD; visibleDrs holds
     * what the list shows and is rebuilt by FILTER or replaced by the name search.
     */
    public static ArrayList<ModelMasterDrlist> allDrs = new ArrayList<>();
    public static ArrayList<ModelMasterDrlist> visibleDrs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate in the fragment lifecycle, so activity is already set when
        // the database adapter is built from it.
        dbAdapter = new DBAdapter(activity);
        dbAdapter.open();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_master_req, container, false);
        noDataView = v.findViewById(R.id.noData);
        listView = v.findViewById(R.id.lstChemistList);

        searchLayout = v.findViewById(R.id.searchLayout);
        // The search bar stays hidden until the search button opens it.
        searchLayout.setVisibility(View.GONE);

        ImageButton searchBtn = v.findViewById(R.id.imgBtnSearch);
        searchBtn.setOnClickListener(v1 -> {

            // The bar opens only when there are rows to search; with an empty list a dialog is
            // shown instead and searchVisible keeps its value.
            if (visibleDrs != null && visibleDrs.size() > 0) {
                searchVisible = !searchVisible;
                if (searchVisible) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
            } else {
                new MessageDialog(activity, "No data found", MessageType.ALERT).show();
            }
        });

        searchEdit = v.findViewById(R.id.edtSearch);
        ImageView clearSearch = v.findViewById(R.id.imgSearchClear);
        clearSearch.setOnClickListener(v12 -> {
            // Setting empty text fires onTextChanged, and the empty constraint makes the filter
            // publish the adapter's full list again.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchEdit.setText("");
            }
        });

        ImageButton addBtn = v.findViewById(R.id.imgBtnAdd);
        addBtn.setOnClickListener(v13 -> startActivity(new Intent(activity, AddMasterDetailsActivity.class)));

        // Closes the adapter opened in onCreate; showList and the LOAD branch of LoadDrListTask
        // call open again before they read.
        dbAdapter.close();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing filters only while the search bar is open and drAdapter exists, which
                // means showList ran with at least one row.
                if (searchVisible && drAdapter != null) {
                    drAdapter.createFilter().filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // position indexes visibleDrs, which after a name search is the filtered list the adapter
        // shows, so the tapped row and the row read match. Each field goes to the detail screen as
        // a String extra, and Details joins category, speciality and city, e.g. 'A | Cardiology |
        // Mumbai'.
        this.listView.setOnItemClickListener(((parent, view, position, id) -> {
            Intent i;
            WebServiceHelper.log(Log.WARN, "select Items", "position-->" + position);
            i = new Intent(activity, MasterReqDrDetailsActivity.class);
            i.putExtra("isFrom", "dr");
            i.putExtra("varDrReqCode", visibleDrs.get(position).getVarDrReqCode());
            i.putExtra("getVarDrName", visibleDrs.get(position).getVarDrName());
            i.putExtra("VarStatus", visibleDrs.get(position).getVarStatus());
            i.putExtra("getVarAppDate", visibleDrs.get(position).getVarAppDate());
            i.putExtra("getVarReqDate", visibleDrs.get(position).getVarReqDate());
            i.putExtra("getVarLatestStatus", visibleDrs.get(position).getVarLatestStatus());
            i.putExtra("getVarStatusUpdatedBy", visibleDrs.get(position).getVarStatusUpdatedBy());
            i.putExtra("getVarEmpCode", visibleDrs.get(position).getVarEmpCode());
            i.putExtra("getVarEmpName", visibleDrs.get(position).getVarEmpName());
            i.putExtra("getVarReqRemarks", visibleDrs.get(position).getVarReqRemarks());
            i.putExtra("getVarAppRemarks", visibleDrs.get(position).getVarAppRemarks());
            i.putExtra("varRejectReason", visibleDrs.get(position).getVarRejectReason());
            i.putExtra("Details", "" +
                    visibleDrs.get(position).getVarCategory() + " | " +
                    visibleDrs.get(position).getVarSpeciality() + " | " +
                    visibleDrs.get(position).getVarCity()
            );
            startActivity(i);
        }));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads from the server once the host activity exists; fetchDrs shows a dialog instead
        // when there is no network.
        fetchDrs("LOAD");
    }

    /**
     * Reloads from the server by the same path as the first load.
     */
    public void loadList() {
        fetchDrs("LOAD");
    }

    /**
     * Empties visibleDrs and shows the no-data view at once, then FILTER rebuilds the list from
     * allDrs using RightFragment_MasterAddDr.filter. The task copies visibleDrs after the clear,
     * so its working copy starts empty.
     */
    public void filterList() {
        visibleDrs.clear();
        showList();
        fetchDrs("FILTER");
    }

    public final void showList() {
        // Each call builds a new adapter over the current visibleDrs, so the search filter and the
        // highlight text start fresh. With no rows, drAdapter keeps the old adapter and only the
        // views switch to the no-data state.
        if (visibleDrs.size() > 0) {
            dbAdapter.open();
            String varConfigFlag = dbAdapter.getTAGName(AppConstants.MASTER_DR_IMAGE_TYPE);
            boolean showFlag;
            // The capture icon shows only when the stored config value for this image type is Y in
            // any case. Example: 'y' gives true, while 'N' or '' gives false.
            showFlag = !varConfigFlag.equalsIgnoreCase("") && varConfigFlag.equalsIgnoreCase("Y");
            drAdapter = new DrListAdapter(activity, visibleDrs, showFlag);
            listView.setAdapter(drAdapter);
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public final void fetchDrs(String action) {
        // With no network a dialog is shown and the lists keep their old contents. FILTER never
        // uses the network, so it always runs.
        if (action.equalsIgnoreCase("FILTER") || WebServiceHelper.isNetworkAvailable(activity)) {
            new LoadDrListTask().execute(action);
        } else {
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ALERT).show();
        }
    }

    /**
     * Takes one action string, LOAD or FILTER, and returns a result code: TRUE, MESSAGE (the
     * server marked the reply invalid, with its text in statusMessage) or ERROR. A non-cancelable
     * progress dialog covers the screen from onPreExecute until onPostExecute.
     */
    public class LoadDrListTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        /**
         * Filled from the last Status entry's Message during LOAD, and shown by onPostExecute when
         * the result is MESSAGE.
         */
        public String statusMessage = "";
        // Working copies taken on the UI thread. doInBackground changes only these, and
        // onPostExecute copies them back into the shared lists on the UI thread.
        private ArrayList<ModelMasterDrlist> allDrs = new ArrayList<>(MasterDrRequestFragment.allDrs);
        private ArrayList<ModelMasterDrlist> visibleDrs = new ArrayList<>(MasterDrRequestFragment.visibleDrs);

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            if (strings[0].equalsIgnoreCase("LOAD")) {
                // The employee code and client name from the local database go into the request;
                // the reply is parsed as a JSON object with a Status array and an optional Details
                // array.
                dbAdapter.open();
                int iEmpGLCode = dbAdapter.getFkEmpGlCode();
                String iClient = dbAdapter.getClientName();

                String webServiceURL = StringUtils2.buildServiceUrl(dbAdapter,
                        "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                        "Get_DrAdditionRequestDetails");
                // Sent as a query-style string: employee code 12 and client X give
                // fk_EmpGlCode=12&varClientName=X.
                String param = "fk_EmpGlCode=" + iEmpGLCode + "&varClientName=" + iClient;

                WebServiceHelper.log(Log.WARN, "param1", "-->" + webServiceURL);
                WebServiceHelper.log(Log.WARN, "param0", "-->" + param);
                WebServiceHelper.log(Log.WARN, "param2", "-->" + "HQWeekly");

                String result = WebServiceHelper.callWebService(activity, webServiceURL, param);

                WebServiceHelper.log(Log.WARN, "result", "-->" + result);

                // A missing or empty reply counts as a failure and leaves the working lists as
                // they were copied.
                if (result == null) {
                    return "ERROR";
                }

                if (result.equalsIgnoreCase("")) {
                    return "ERROR";
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray jArrayStauts = jsonObject.optJSONArray("Status");

                    // A reply without a Status array is a failure.
                    if (jArrayStauts == null) {
                        return "ERROR";
                    }

                    boolean isValid = false;

                    // Each entry overwrites isValid and statusMessage, so only the last entry
                    // decides. Example: [{isValid:true},{isValid:false,Message:'m'}] gives MESSAGE
                    // with 'm'. An empty array leaves isValid false and the message empty. An
                    // entry that is not an object makes nameJSONObject null, so the next call
                    // throws and the catch returns ERROR.
                    for (int j = 0; j < jArrayStauts.length(); j++) {

                        JSONObject nameJSONObject = jArrayStauts.optJSONObject(j);

                        isValid = nameJSONObject.optBoolean("isValid");
                        statusMessage = nameJSONObject.optString("Message");

                    }

                    // An invalid reply empties both working lists, so onPostExecute also empties
                    // the shared lists and no rows remain.
                    if (!isValid) {
                        if (allDrs.size() > 0) {
                            allDrs.clear();
                        }
                        if (visibleDrs.size() > 0) {
                            visibleDrs.clear();
                        }
                        return "MESSAGE";
                    }

                    JSONArray jArrayDetails = jsonObject.optJSONArray("Details");
                    // A valid status with no Details returns TRUE without touching the lists, so
                    // the rows from before the request stay on screen.
                    if (jArrayDetails == null) {
                        return "TRUE";
                    }

                    // The lists are cleared only after the Status check passes, so a reply that
                    // fails that check keeps the previous rows.
                    if (allDrs.size() > 0) {
                        allDrs.clear();
                    }
                    if (visibleDrs.size() > 0) {
                        visibleDrs.clear();
                    }
                    for (int i = 0; i < jArrayDetails.length(); i++) {
                        String varStatus;
                        String varDrName;
                        String varCategory;
                        String varSpeciality;
                        String varCity;
                        String varReqDate;
                        String varAppDate;
                        String varLatestStatus;
                        String varStatusUpdatedBy;
                        String varEmpCode;
                        String varEmpName;
                        String varReqRemarks;
                        String varAppRemarks;
                        String varDrReqCode;
                        String varRejectReason;

                        // getJSONObject throws if an entry is not an object, which ends the whole
                        // parse as ERROR. Each field that is missing or JSON null becomes an empty
                        // string, so later equalsIgnoreCase calls and string joins get a String.
                        JSONObject detailsJsonObject = jArrayDetails.getJSONObject(i);
                        if (!detailsJsonObject.isNull("varStatus")) {
                            varStatus = (detailsJsonObject.getString("varStatus"));
                        } else {
                            varStatus = "";
                        }
                        if (!detailsJsonObject.isNull("varDrName")) {
                            varDrName = (detailsJsonObject.getString("varDrName"));
                        } else {
                            varDrName = "";
                        }
                        if (!detailsJsonObject.isNull("varCategory")) {
                            varCategory = (detailsJsonObject.getString("varCategory"));
                        } else {
                            varCategory = "";
                        }
                        if (!detailsJsonObject.isNull("varSpeciality")) {
                            varSpeciality = (detailsJsonObject.getString("varSpeciality"));
                        } else {
                            varSpeciality = "";
                        }
                        if (!detailsJsonObject.isNull("varCity")) {
                            varCity = (detailsJsonObject.getString("varCity"));
                        } else {
                            varCity = "";
                        }
                        if (!detailsJsonObject.isNull("varReqDate")) {
                            varReqDate = (detailsJsonObject.getString("varReqDate"));
                        } else {
                            varReqDate = "";
                        }
                        if (!detailsJsonObject.isNull("varAppDate")) {
                            varAppDate = (detailsJsonObject.getString("varAppDate"));
                        } else {
                            varAppDate = "";
                        }
                        if (!detailsJsonObject.isNull("varLatestStatus")) {
                            varLatestStatus = (detailsJsonObject.getString("varLatestStatus"));
                        } else {
                            varLatestStatus = "";
                        }
                        if (!detailsJsonObject.isNull("varStatusUpdatedBy")) {
                            varStatusUpdatedBy = (detailsJsonObject.getString("varStatusUpdatedBy"));
                        } else {
                            varStatusUpdatedBy = "";
                        }
                        if (!detailsJsonObject.isNull("varEmpCode")) {
                            varEmpCode = (detailsJsonObject.getString("varEmpCode"));
                        } else {
                            varEmpCode = "";
                        }
                        if (!detailsJsonObject.isNull("varEmpName")) {
                            varEmpName = (detailsJsonObject.getString("varEmpName"));
                        } else {
                            varEmpName = "";
                        }
                        if (!detailsJsonObject.isNull("varReqRemarks")) {
                            varReqRemarks = (detailsJsonObject.getString("varReqRemarks"));
                        } else {
                            varReqRemarks = "";
                        }
                        if (!detailsJsonObject.isNull("varAppRemarks")) {
                            varAppRemarks = (detailsJsonObject.getString("varAppRemarks"));
                        } else {
                            varAppRemarks = "";
                        }
                        if (!detailsJsonObject.isNull("varDrReqCode")) {
                            varDrReqCode = (detailsJsonObject.getString("varDrReqCode"));
                        } else {
                            varDrReqCode = "";
                        }
                        if (!detailsJsonObject.isNull("varRejectReason")) {
                            varRejectReason = (detailsJsonObject.getString("varRejectReason"));
                        } else {
                            varRejectReason = "";
                        }
                        ModelMasterDrlist item = new ModelMasterDrlist();
                        item.setVarDrName(varDrName);
                        item.setVarCategory(varCategory);
                        item.setVarSpeciality(varSpeciality);
                        item.setVarCity(varCity);
                        item.setVarReqDate(varReqDate);
                        item.setVarStatus(varStatus);
                        item.setVarAppDate(varAppDate);
                        item.setVarLatestStatus(varLatestStatus);
                        item.setVarStatusUpdatedBy(varStatusUpdatedBy);
                        item.setVarEmpCode(varEmpCode);
                        item.setVarEmpName(varEmpName);
                        item.setVarReqRemarks(varReqRemarks);
                        item.setVarAppRemarks(varAppRemarks);
                        item.setVarDrReqCode(varDrReqCode);
                        item.setVarRejectReason(varRejectReason);

                        // The same model object goes into both lists, so a change made through one
                        // list shows through the other.
                        allDrs.add(item);

                        visibleDrs.add(item);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "ERROR";
                }
            } else if (strings[0].equalsIgnoreCase("FILTER")) {
                // Rebuilds visibleDrs from allDrs by comparing each row's status with
                // RightFragment_MasterAddDr.filter, ignoring case. Example: filter 'P' keeps rows
                // with status 'P' or 'p', and 'AL' keeps every row. When allDrs is empty,
                // visibleDrs stays as it was copied.
                if (allDrs.size() > 0) {
                    int drCnt = allDrs.size();
                    if (visibleDrs.size() > 0) {
                        visibleDrs.clear();
                    }
                    for (int i = 0; i < drCnt; i++) {
                        String status = allDrs.get(i).getVarStatus();
                        WebServiceHelper.log(Log.WARN, "status", "--->" + status);
                        WebServiceHelper.log(Log.WARN, "SELECTION_USER", "--->" + RightFragment_MasterAddDr.filter);
                        if (status.equalsIgnoreCase(RightFragment_MasterAddDr.filter)) {
                            WebServiceHelper.log(Log.WARN, "true", "true");
                            visibleDrs.add(allDrs.get(i));
                        } else if (RightFragment_MasterAddDr.filter.equalsIgnoreCase("AL")) {
                            visibleDrs.add(allDrs.get(i));
                        }
                    }
                }
            } else {
                // Any other action is an error and leaves the working copies as they were taken.
                return "ERROR";
            }
            return "TRUE";
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The working lists are copied back for every result, ERROR included, on the UI thread
            // where the adapter reads them.
            MasterDrRequestFragment.allDrs.clear();
            MasterDrRequestFragment.allDrs.addAll(allDrs);
            MasterDrRequestFragment.visibleDrs.clear();
            MasterDrRequestFragment.visibleDrs.addAll(visibleDrs);

            // ERROR shows a retry message and then, not being MESSAGE, also reaches refreshList
            // below.
            if (result.equalsIgnoreCase("ERROR")) {
                StringUtils2.showMessage(activity, activity.getString(R.string.please_try_again), MessageType.ALERT);
            }
            if (result.equalsIgnoreCase("MESSAGE")) {
                StringUtils2.showMessage(activity, statusMessage, MessageType.ALERT);

                // allDrs here is the task's working copy, which the invalid-reply path has just
                // emptied.
                if (allDrs.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    getListView(MasterDrRequestFragment.this).setVisibility(View.GONE);
                }
            } else {
                // TRUE and ERROR both rebind the list through showList.
                refreshList(MasterDrRequestFragment.this);
            }
        }
    }

    /**
     * Static helper the task uses to call showList on its outer fragment.
     */
    public static void refreshList(MasterDrRequestFragment masterDrRequestFragment) {
        masterDrRequestFragment.showList();
    }

    /**
     * One listener serves every row's capture icon; it finds the row from the tapped view at click
     * time, so it holds no row data itself.
     */
    public View.OnClickListener onCaptureClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            // Returns false and shows a settings dialog when camera permission is missing; the
            // user has to tap again after granting it.
            if (checkCameraAccess(MasterDrRequestFragment.this)) {

                if (WebServiceHelper.isLocationEnabled(activity)) {
                    // getPositionForView walks up from the icon's parent to its list row and gives
                    // that row's index into visibleDrs as currently shown.
                    int position = listView.getPositionForView((View) view.getParent());

                    Intent intent = new Intent(activity, PhotoCaptureActivity.class);
                    //From where its called
                    intent.putExtra("TYPE", AppConstants.MASTER_DR_IMAGE_TYPE);
                    //Dr req code
                    intent.putExtra("DRCODE", visibleDrs.get(position).getVarDrReqCode());

                    intent.putExtra("getVarDrName", visibleDrs.get(position).getVarDrName());
                    //Dr INTGL CODE is always zero here
                    intent.putExtra("DRINTGLCODE", "0");
                    //Any addthional details
                    intent.putExtra("getVarDrDetails", "" +
                            visibleDrs.get(position).getVarCategory() + " | " +
                            visibleDrs.get(position).getVarSpeciality() + " | " +
                            visibleDrs.get(position).getVarCity()
                    );

                    intent.putExtra("isSave", true);
                    //2 from Master Request image capture
                    intent.putExtra("isFrom", 2);
                    intent.putExtra("stringArrayList", "");

                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Location services disabled");
                    String message = getResources().getString(R.string.app_name) + " needs access to your location. Please turn on location access.";
                    builder.setMessage(message);
                    // The method reference matches DialogInterface.OnClickListener, so SETTINGS
                    // opens the device location settings and CANCEL only closes the dialog.
                    builder.setPositiveButton("SETTINGS", MasterDrRequestFragment.this::openLocationSettings);
                    builder.setNegativeButton("CANCEL", null);
                    builder.setCancelable(false);
                    builder.show();
                }
            }

        }
    };

    /**
     * Static wrapper so the anonymous listener can call checkCameraPermission on this fragment.
     */
    public static boolean checkCameraAccess(MasterDrRequestFragment masterDrRequestFragment) {
        return masterDrRequestFragment.checkCameraPermission();
    }

    public void openLocationSettings(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Below API level 23 camera permission is granted at install, so the check is skipped and true
     * is returned. From 23 on, a missing grant shows a dialog whose Settings button opens this
     * app's details screen; the permission itself is not requested here.
     */
    public final boolean checkCameraPermission() {
        boolean cameraAccess = true;

        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                cameraAccess = false;
            }
        }

        if (!cameraAccess) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getResources().getString(R.string.app_name));
            String message = "allow " + "ECP" + " to access to your details. Tap settings > Permission, and turn on all";
            builder.setMessage(message);
            builder.setPositiveButton("Settings", (dialogInterface, i) -> {

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
            builder.setNegativeButton("Cancel", null);
            builder.setCancelable(false);
            builder.show();
        }

        return cameraAccess;
    }

    /**
     * Caches a row's child views. It is stored with setTag when the row is first inflated, so
     * recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView detailsView;
        public TextView dateView;
        public ImageView flagImage;
        public ImageView secondFlagImage;
        public LinearLayout rowLayout;
    }

    /**
     * getCount, getItem and getView read the fragment's visibleDrs field, not drs, so whatever
     * list publishResults puts there is what the list shows. drs is the list passed in at
     * construction, and every search scans it.
     */
    public class DrListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public boolean showFlagIcon;
        public ArrayList<ModelMasterDrlist> drs;
        /**
         * The last search text, lowercased by performFiltering; getView bolds and colors its first
         * match in each name.
         */
        public String filterText = "";

        public DrListAdapter(Context context, ArrayList<ModelMasterDrlist> item, boolean showFlag) {
            inflater = LayoutInflater.from(context);
            this.drs = item;
            showFlagIcon = showFlag;
        }

        @Override
        public int getCount() {
            return visibleDrs.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleDrs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the row object's hashCode.
            return visibleDrs.get(position).hashCode();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder;
            String title;
            // A row is inflated only when no recycled view is offered; otherwise the cached holder
            // is read back from the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.row_master_drlist_item, parent, false);

                holder = new ViewHolder();
                holder.titleView = view.findViewById(R.id.txtTitle);
                holder.detailsView = view.findViewById(R.id.txtDetails);
                holder.dateView = view.findViewById(R.id.txtDate);
                holder.flagImage = view.findViewById(R.id.imgFlag);
                holder.secondFlagImage = view.findViewById(R.id.imgFlag1);
                holder.rowLayout = view.findViewById(R.id.line_row);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Only the status codes P, A and R set the date text and icon. Any other code clears
            // the date and puts back the layout's placeholder icon, so a recycled row shows
            // nothing stale.
            String status_drdetails = "--->" + visibleDrs.get(position).getVarStatus();
            if (visibleDrs.get(position).getVarStatus().equalsIgnoreCase("P")) {
                holder.dateView.setText("Pending" + "-" + visibleDrs.get(position).getVarReqDate());
                holder.flagImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_alert_error));
            } else if (visibleDrs.get(position).getVarStatus().equalsIgnoreCase("A")) {
                holder.dateView.setText("Approved" + "-" + visibleDrs.get(position).getVarAppDate());
                holder.flagImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_action_verified_user));
            } else if (visibleDrs.get(position).getVarStatus().equalsIgnoreCase("R")) {
                holder.dateView.setText("Rejected" + "-" + visibleDrs.get(position).getVarAppDate());
                holder.flagImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_av_not_interested));
            } else {
                holder.dateView.setText("");
                holder.flagImage.setImageResource(R.drawable.placeholder_image);
            }

            title = visibleDrs.get(position).getVarDrName();
            holder.titleView.setText(title);

            if (filterText != null && !filterText.isEmpty()) {
                //Filter fetures
                int startPos = title.toLowerCase(Locale.US).indexOf(filterText.toLowerCase(Locale.US));
                int endPos = startPos + filterText.length();

                if (startPos != -1) {
                    Spannable spannable = new SpannableString(title);
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#08A3F5")});

                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.titleView.setText(spannable);
                } else {
                    holder.titleView.setText(title);
                }
            } else {
                holder.titleView.setText(title);
            }

            // The same ' | '-joined category, speciality and city string as the detail extras.
            String details = "" +
                    visibleDrs.get(position).getVarCategory() + " | " +
                    visibleDrs.get(position).getVarSpeciality() + " | " +
                    visibleDrs.get(position).getVarCity();
            holder.detailsView.setText(details);

            // Reset on every bind so a recycled row is always shown.
            holder.rowLayout.setVisibility(View.VISIBLE);

            // The capture icon follows the config flag read in showList. Its click listener is set
            // on each bind, and the same shared listener serves every row.
            holder.secondFlagImage.setVisibility(showFlagIcon ? View.VISIBLE : View.GONE);
            holder.secondFlagImage.setOnClickListener(onCaptureClick);

            return view;
        }

        private Filter filter;

        /**
         * One Filter per adapter, built on first use; since showList builds a new adapter each
         * time, every rebind also gets a new Filter.
         */
        public Filter createFilter() {
            if (filter != null) {
                return filter;
            }
            return filter = new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();

                    filterText = (constraint != null && constraint.length() > 0) ? constraint.toString().toLowerCase() : "";

                    ArrayList<ModelMasterDrlist> results = new ArrayList<>();

                    // drs is null only if the adapter was built with null; then the visible list
                    // at that moment becomes the search source.
                    if (drs == null) {
                        drs = new ArrayList<>(visibleDrs);
                    }
                    if (constraint != null && constraint.length() != 0) {
                        String filterString = StringUtils2.toLowerCase(constraint).toString();
                        int count = drs.size();

                        for (int i = 0; i < count; i++) {
                            String titleContent = drs.get(i).getVarDrName().toLowerCase();
                            if (titleContent.contains(filterString)) {
                                results.add(drs.get(i));
                            }
                        }
                        filterResults.count = results.size();
                        filterResults.values = results;
                    } else {
                        filterResults.count = drs.size();
                        filterResults.values = drs;
                    }
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    visibleDrs = (ArrayList<ModelMasterDrlist>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

    /**
     * Static accessor the task uses to hide the list when a reply brings no rows.
     */
    public static ListView getListView(MasterDrRequestFragment masterDrRequestFragment) {
        return masterDrRequestFragment.listView;
    }

}

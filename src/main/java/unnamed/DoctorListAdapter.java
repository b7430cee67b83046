/*
 * Shows a list of doctors in a RecyclerView and turns taps on each row into visit registration,
 * visit deletion and info-screen flows. Rows are drawn from displayList, which the filter rebuilds
 * from sourceList by matching the query against name, city, category and institution. A visit tap
 * passes through handleVisitRegister, then submitVisitRecord, and for location checks
 * handleVisitStatus. The visit is then either posted through a WebServiceTask or VisitSyncTask, or
 * written to the local database through DBAdapter. The submit paths share several pieces of state:
 * the position field, the coordinates loaded by loadLocationPrefs, and the static
 * WebServiceHelper.params map, which each request clears and refills just before it starts.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DoctorListModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScroller;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.doa.clsSMS_Systems;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Filterable for the search box and the fast scroller's section-name contract, so one
 * adapter serves list, search and index bubble. The context handed in is cast to Activity for
 * every dialog and to DoctorListActivity for the map, so it must be that activity.
 */
public class DoctorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, FastScroller.SectionNameProvider {
    public final Context context;
    /**
     * Unfiltered list that every filter pass starts from; the constructor makes it the same object
     * as displayList.
     */
    public ArrayList<DoctorListModel> sourceList;
    /**
     * Rows currently shown; publishResults replaces it with the filter result. While no filter has
     * run it is the very list in sourceList, so removing a row here also removes it from
     * sourceList.
     */
    public ArrayList<DoctorListModel> displayList;
    /**
     * Opened in the constructor; most later methods reopen it before queries and close it after.
     */
    public final DBAdapter dbAdapter;
    /**
     * Index into displayList of the row whose visit is being submitted. submitVisitRecord sets it,
     * and saveVisitStatus and checkAndSubmitVisit read it later from dialog callbacks, so those
     * must run after a submitVisitRecord call for the same row.
     */
    public int position = 0;
    public final String clientName;
    /**
     * Used only for the per-date register alert count checked before a visit is submitted.
     */
    public final DateUtils prefs;

    /**
     * Visit date already passed through DateUtils.formatDate; the same string is used for database
     * lookups and as dtMsgDate in requests.
     */
    public final String visitDate;

    public final Fragment fragment;

    /**
     * Handed unchanged to every row binding.
     */
    public final boolean forceVisitEnabled;
    /**
     * Modes "C" and "F" demand non-empty coordinates before an online submit and, with the map
     * flag set, route the visit through the map screen.
     */
    public final String locationMode;

    /**
     * Lower-cased text of the last filter constraint, or empty when the constraint was null or
     * empty.
     */
    public String filterText = "";

    /**
     * Filled by loadLocationPrefs; an empty string means no location was stored.
     */
    public String latitude = "", longitude = "", locationProvider = "";

    /**
     * Read once from the database; the value "B" adds the category name to the fields the filter
     * searches.
     */
    public String mainScreen = "";

    /**
     * True hides the view bound from this flag by binding View.GONE.
     */
    public final boolean isNotStandardized;

    /**
     * True hides the info button in every row.
     */
    public final boolean hideInfoButton;

    public final ECPApplication app;
    /**
     * Read once in the constructor and reused in request payloads and log strings.
     */
    public final int empGlCode;

    /**
     * Both list fields start as the same list object. The database is opened to read client name,
     * employee code and main screen, and is left open.
     */
    public DoctorListAdapter(Context rcontext, final ArrayList<DoctorListModel> doctorList, final String visitDate,
                             final Fragment rfragment, final boolean forceVisitEnabled, final String locationMode, final boolean isNotStandardized, final boolean hideInfoButton) {
        context = rcontext;
        sourceList = doctorList;
        displayList = doctorList;
        this.locationMode = locationMode;
        // Stored formatted once, so each request and query uses the same form.
        this.visitDate = DateUtils.formatDate(visitDate);

        dbAdapter = new DBAdapter(rcontext);
        dbAdapter.open();
        clientName = dbAdapter.getClientName();
        empGlCode = dbAdapter.getFkEmpGlCode();
        prefs = new DateUtils(context);
        fragment = rfragment;
        // The application object must be an ECPApplication, or this cast throws.
        this.app = (ECPApplication) context.getApplicationContext();
        this.forceVisitEnabled = forceVisitEnabled;
        this.isNotStandardized = isNotStandardized;
        this.hideInfoButton = hideInfoButton;
        mainScreen = dbAdapter.getMainScreen();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates the row layout through data binding; the holder keeps the binding so
        // onBindViewHolder can set its variables.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_drrowitem_new2, parent, false);
        // Every row uses the same holder type, so viewType is ignored.
        return new DoctorViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DoctorViewHolder viewHolder = (DoctorViewHolder) holder;
        // Indexes the filtered list, so position matches what the RecyclerView was told by
        // getItemCount.
        DoctorListModel currentDoctorList = displayList.get(position);
        // Variable ids of the row layout binding
        viewHolder.binding.setVariable(169, currentDoctorList);

        // The row's adapter position is bound as an Integer alongside the model.
        viewHolder.binding.setVariable(197, position);

        viewHolder.binding.setVariable(201, forceVisitEnabled);

        // hideInfoButton true becomes View.GONE, false becomes View.VISIBLE.
        viewHolder.binding.setVariable(224, hideInfoButton ? View.GONE : View.VISIBLE);

        // Same pattern as above: isNotStandardized true hides, false shows.
        viewHolder.binding.setVariable(208, isNotStandardized ? View.GONE : View.VISIBLE);

        // The adapter itself is bound so the row can reach its methods.
        viewHolder.binding.setVariable(184, this);

        // Applies the variables now rather than on the next frame, so a recycled row never shows
        // the previous doctor's data.
        viewHolder.binding.executePendingBindings();
    }

    /**
     * Reads the stored map location and provider from the app preferences, falling back to the
     * "_SPE" keys only when both primary coordinates are empty. Example: lat "" and lon ""
     * triggers the fallback, but lat "12.3" with lon "" keeps the primary values. If reading
     * throws, the stack trace is printed and the fields keep whatever was assigned before the
     * failure.
     */
    public final void loadLocationPrefs() {
        try {
            latitude = app.getPrefs().getString("GMAP_LAT_LOC", "");
            longitude = app.getPrefs().getString("GMAP_LON_LOC", "");
            locationProvider = app.getPrefs().getString("GMAP_PROVIDER", "");

            // Falls back only when both are empty; one missing coordinate alone does not trigger
            // it.
            if (latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
                latitude = app.getPrefs().getString("GMAP_LAT_LOC_SPE", "");
                longitude = app.getPrefs().getString("GMAP_LON_LOC_SPE", "");
                locationProvider = app.getPrefs().getString("GMAP_PROVIDER_SPE", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides how to record a visit for row pos. If the force-visit flag is on and no record
     * exists yet for this doctor and date, it resolves the location status and hands it to
     * handleVisitStatus. Otherwise it posts the visit online, or in offline mode saves it locally.
     */
    public void submitVisitRecord(final int pos) {
        // Must be set first: handleVisitStatus and its callbacks read this field to find the row.
        this.position = pos;
        final DoctorListModel myModel = displayList.get(this.position);
        dbAdapter.open();
        // Reads the force-visit flag between open and close so the flag is current for this tap.
        final boolean isForceVisit = dbAdapter.checkForceVisitFlag();
        dbAdapter.close();

        // Stored statically so saveVisitLocally, which takes no argument, picks the same row.
        DoctorListActivity.pendingCount = pos;

        boolean isOnline = false;
        // Coordinates must be loaded before resolveDoctorInfo and the payload below use them.
        loadLocationPrefs();

        dbAdapter.open();
        // Number of visit records already stored for this doctor on visitDate; zero means none
        // yet.
        final int rowcount = dbAdapter.getCountRecordsVisitSmsSystem(myModel.getIntGLCode(), visitDate, true);
        // Only a first visit under the force-visit flag goes through the location-status check; a
        // repeat visit or an unflagged one takes the plain submit path.
        if (isForceVisit && rowcount == 0) {
            // Only DoctorListFragment2 can resolve the status; with any other fragment this branch
            // does nothing.
            if (fragment instanceof DoctorListFragment2) {
                // Returns a status code understood by handleVisitStatus ("OR", "WR" or "NS"); an
                // empty string means no location could be resolved.
                final String status = ((DoctorListFragment2) fragment).resolveDoctorInfo(myModel.getIntGLCode(), latitude, longitude);

                if (!status.equalsIgnoreCase("")) {
                    // An empty message lets handleVisitStatus pick its own default text for the
                    // status.
                    handleVisitStatus(status, "");
                } else {
                    new MessageDialog((Activity) context, context.getString(R.string.location_not_found), MessageType.ALERT).show();
                }
            }
        } else {
            if (AppConstants.isOnlineMode) {
                try {
                    // Needs both a network and real internet access; if the check throws, isOnline
                    // stays false and the offline message is shown.
                    if (WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.hasInternetAccess()) {
                        isOnline = true;
                    } else {
                        isOnline = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isOnline) {
                    // In modes "C" and "F" a request with no coordinates is refused. The check
                    // needs both values empty, so a half-filled pair still passes.
                    if ((locationMode.equalsIgnoreCase("C") || locationMode.equalsIgnoreCase("F")) && latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
                        new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi), MessageType.ALERT).show();
                    } else {
                        try {
                            // Builds a one-record visit payload; product, gift, sample, order and
                            // POB fields are sent as empty strings on this path.
                            final String url = "https://services85.sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "OM_InsertUpdate_DrVisit";
                            final String urlForLog = "fk_EmpGLCode_Login=" + empGlCode;

                            JSONObject jsonObj = new JSONObject();
                            // Every value is put as a string, including numeric codes, by
                            // prefixing "".
                            jsonObj.put("fk_EmpGlCode", "" + empGlCode);
                            jsonObj.put("fk_DrGlCode", "" + myModel.getIntGLCode());
                            jsonObj.put("dtMsgDate", "" + visitDate);
                            jsonObj.put("varProductGlCode", "");
                            jsonObj.put("varGiftGlCode", "");
                            jsonObj.put("varSampleGlCode", "");
                            jsonObj.put("varRemark", "");
                            jsonObj.put("varPOBOrderQty", "");
                            jsonObj.put("varPOBFreeQty", "");
                            jsonObj.put("varRemark_POB", "");
                            jsonObj.put("fk_StockistGlCode", "");
                            jsonObj.put("varOrderNo", "");
                            jsonObj.put("dtExpDeliveryDate", "");
                            // The doctor code is sent twice, here and as fk_DrGlCode.
                            jsonObj.put("fk_DrPOBGlCode", "" + myModel.getIntGLCode());
                            // Both stay empty on this path; checkAndSubmitVisit fills them with
                            // its standLocation and status arguments.
                            jsonObj.put("chrStandStatus", "");
                            jsonObj.put("varForceVisit", "");
                            jsonObj.put("chrEnterPOB", "N");
                            jsonObj.put("decPOBValue", "");
                            jsonObj.put("chrRequestFromPOB", "N");
                            jsonObj.put("ref_CampaignGlCode", "0");
                            jsonObj.put("varJointVisitWith", "");
                            jsonObj.put("dtNextFollowUpDate", "");
                            jsonObj.put("varTime", "");

                            try {
                                // If any of these puts throws, the catch block writes all three as
                                // empty strings so the keys are still present.
                                jsonObj.put("varLatitude", "" + latitude);
                                jsonObj.put("varLongitude", "" + longitude);
                                jsonObj.put("chrLocationType", "" + locationProvider);
                            } catch (Exception e) {
                                e.printStackTrace();
                                jsonObj.put("varLatitude", "");
                                jsonObj.put("varLongitude", "");
                                jsonObj.put("chrLocationType", "");
                            }

                            JSONArray jsonArr = new JSONArray();
                            // The server receives the record wrapped in a one-element array under
                            // "SMS_SYSTEM".
                            jsonArr.put(jsonObj);

                            final JSONObject mainJSON = new JSONObject();
                            mainJSON.put("SMS_SYSTEM", jsonArr);

                            // Launch the Async task
                            WebServiceHelper.params.clear();
                            // WebServiceHelper.params is a static map shared by every request in
                            // this class, so it is cleared and refilled immediately before the
                            // task starts.
                            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empGlCode);
                            WebServiceHelper.params.put("varClientName", clientName);
                            WebServiceHelper.params.put("JsonDataString", mainJSON.toString());
                            WebServiceHelper.params.put("varAppType", "ANDROID");
                            WebServiceHelper.params.put("chrRequestFromPOB", "N");
                            // Sends the device language code with every request built here.
                            WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(context));
                            String str1 = empGlCode + "";
                            str1 = clientName + "";
                            str1 = WebServiceHelper.params.toString() + "";

                            // A freshly constructed AsyncTask reports PENDING, so the PENDING
                            // branch is the one that executes it, with the URL, the log string and
                            // three fixed mode strings.
                            AsyncTask<String, Void, Object> webServiceTask = new WebServiceTask(context);
                            switch (webServiceTask.getStatus()) {
                                case PENDING:
                                    webServiceTask.execute(url, urlForLog, "stockistOnline", "1", "1");
                                    break;
                                case FINISHED:
                                    AsyncTask<String, Void, Object> mwebServiceTask = new WebServiceTask(context);
                                    mwebServiceTask.execute(url, urlForLog, "stockistOnline", "1", "1");
                                    break;
                                case RUNNING:
                                    // Cancel current running task(s)
                                    webServiceTask.cancel(true);
                                    // Replace it with new task(s)
                                    webServiceTask.execute(url, urlForLog, "stockistOnline", "1", "1");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Online mode with no connection: the visit is neither sent nor stored.
                    new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi), MessageType.ALERT).show();
                }
            } else {
                // Offline mode: the visit is written to the local database with default flags.
                saveVisitLocally();
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
        // displayList is only swapped on the UI thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();

                if (constraint != null && constraint.length() > 0) {
                    // Kept lower-cased in the field for other readers; the matching below uses the
                    // normalized query instead.
                    filterText = constraint.toString().toLowerCase();
                } else {
                    filterText = "";
                }

                final ArrayList<DoctorListModel> tempList = new ArrayList<DoctorListModel>();
                // Guard for a null sourceList: a copy of the current displayList becomes the base
                // list.
                if (sourceList == null) {
                    sourceList = new ArrayList<DoctorListModel>(
                            displayList);
                }

                // Empty or null query returns sourceList itself, restoring the full list.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.count = sourceList.size();
                    filterResults.values = sourceList;
                } else {
                    // The query is taken as StringUtils2.normalize returns it and compared to
                    // lower-cased fields, so it only matches where the normalized form is
                    // lower-case text.
                    String queryString = StringUtils2.normalize(constraint).toString();

                    int totalCount = sourceList.size();
                    for (int i = 0; i < totalCount; i++) {
                        // Name and city are lower-cased without a null check, so each model must
                        // have both non-null.
                        String drNm = sourceList.get(i).getVarDrName();
                        String cityName = sourceList.get(i).getVarCityName();

                        // Category is searched only when mainScreen is "B" and the value is
                        // non-null; otherwise it is "", which can match only an empty query, and
                        // that case never reaches here.
                        String categoryName = (mainScreen.equalsIgnoreCase("B") && sourceList.get(i).getVarCategoryNameDCM() != null) ? sourceList.get(i).getVarCategoryNameDCM() : "";

                        // A null or empty institution becomes "", so it never adds a match for a
                        // non-empty query.
                        String instiName = (sourceList.get(i).getVarInstitutionName() != null && !sourceList.get(i).getVarInstitutionName().isEmpty()) ? sourceList.get(i).getVarInstitutionName() : "";

                        // A doctor matches if any one field contains the query. Example: query
                        // "pune" matches a doctor whose city is "Pune", whatever the name.
                        if (drNm.toLowerCase().contains(queryString)
                                || cityName.toLowerCase().contains(queryString)
                                || categoryName.toLowerCase().contains(queryString)
                                || instiName.toLowerCase().contains(queryString)) {
                            tempList.add(sourceList.get(i));
                        }
                    }
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(final CharSequence constraint,
                                       final FilterResults results) {
                // Only displayList is replaced; sourceList stays whole, so every new query
                // searches the full list rather than the previous result.
                displayList = (ArrayList<DoctorListModel>) results.values;
                // Redraws every row, because the filtered list can differ anywhere.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public String getSectionName(final int position) {
        // The fast-scroll bubble shows the upper-cased first letter of the name. The name must be
        // non-empty, or charAt(0) throws.
        return String.valueOf(displayList.get(position).getVarDrName().charAt(0)).toUpperCase();
    }

    /**
     * Uptime of the previous visit-icon tap, shared by all rows so double taps across rows are
     * caught too.
     */
    public long lastClickTime;


    /**
     * Handles clicks on the views of a row.
     *
     * @param v View
     */
    public void onRowButtonClick(View v) {
        // The tapped view's tag must hold the row position as an Integer, or this cast throws.
        final int position = (Integer) v.getTag();
        int id = v.getId();
        // A tap on the row body opens a screen chosen by the fragment type; a fragment of any
        // other type ignores the tap.
        if (id == R.id.linearLayoutDrListItem) {
            if (fragment instanceof DoctorListFragment2) {
                ((DoctorListFragment2) fragment).openVisit(position);
            } else if (fragment instanceof DoctorListFragment3) {
                ((DoctorListFragment3) fragment).openCustomerVisit(position);
            } else if (fragment instanceof DoctorListFragment) {
                ((DoctorListFragment) fragment).openDoctorVisit(position);
            } else if (fragment instanceof DoctorListFragment4) {
                ((DoctorListFragment4) fragment).openDoctorDetail(position);
            }
        } else if (id == R.id.imgVisit) {
            // Ignore repeated taps within 600 ms
            long now = SystemClock.uptimeMillis();
            // The time is updated even for an ignored tap, so steady rapid tapping keeps being
            // ignored. Example: taps at 0, 500 and 1000 ms give gaps of 500 and 500, both at most
            // 600, so both later taps return. uptimeMillis does not change when the wall clock is
            // set.
            long elapsedTime = now - lastClickTime;
            lastClickTime = now;

            if (elapsedTime <= 600) {
                return;
            }
            // When this static flag is false, the visit is blocked with an informational dialog
            // and nothing is recorded.
            if (MockLocationActivity.isReportingDateAllowed) {
                // The row must allow visits ("Y"); otherwise a restriction message naming the
                // doctor module is shown.
                if (displayList.get(position).getChrVisitAllowed().equalsIgnoreCase("Y")) {
                    // "R" marks a row whose visit is already registered (saveVisitStatus and
                    // saveVisitLocally set it), so passing false leads handleVisitRegister to its
                    // delete path.
                    if (displayList.get(position).getVisitRegister().equalsIgnoreCase("R")) {
                        handleVisitRegister(position, false);
                    } else if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                        if (AppConstants.isGpsForced) {
                            if (WebServiceHelper.isGpsEnabled(context)) {
                                handleVisitRegister(position, true);
                            } else {
                                showLocationSettingsDialog(context);
                            }
                        } else {
                            if (WebServiceHelper.isLocationEnabled(context)) {
                                handleVisitRegister(position, true);
                            } else {
                                showLocationSettingsDialog(context);
                            }
                        }
                    } else {
                        // No GPS requirement: the visit goes straight to registration.
                        handleVisitRegister(position, true);
                    }
                } else {
                    // The doctor label comes from the dynamic module when one is defined,
                    // otherwise "Dr" is used.
                    ECPApplication application = ECPApplication.getInstance();
                    String drName = "Dr";

                    if (application.getDynamicModule("Dr") != null) {
                        drName = application.getDynamicModule("Dr").getDisplayName();
                    }

                    new MessageDialog((Activity) context, context.getString(R.string.restricted_visit_msg, drName), MessageType.ALERT).show();
                }
            } else {
                final AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                dialog.setTitle(context.getResources().getString(R.string.app_name));
                dialog.setMessage(context.getString(R.string.phone_dete_message));
                // The OK button only dismisses; the dialog is not cancelable, so this button is
                // the only way out.
                dialog.setPositiveButton(context.getString(R.string.ok), (d, which) -> {
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (id == R.id.imgInfo) {
            // The info screen needs a connection; without one only the offline message is shown.
            DoctorListModel doctorListModel = displayList.get(position);

            boolean isOnline = false;
            try {
                if (WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.hasInternetAccess()) {
                    isOnline = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isOnline) {
                ECPApplication application = ECPApplication.getInstance();

                // The selected doctor id is stored on the application object before the channel is
                // set up and the screen opened.
                application.selectedDrId = doctorListModel.getIntGLCode();

                application.initFlutterChannel(true);
                application.openFlutterScreen((Activity) context, "DrInfoScreen");
            } else {
                new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi), MessageType.ALERT).show();
            }
        }
    }

    /**
     * Acts on a location status code. For "OR" it offers a force visit if the force-visit label
     * flag allows it, or else only warns. "WR" submits at once as "NOTCALL", and "NS" asks before
     * submitting as "N". Any other code, empty included, asks the user to try again. An empty
     * message selects a default text for the code.
     */
    public final void handleVisitStatus(final String status, final String message) {
        // Example: with "OR", online mode and the flag set, the force-visit button calls
        // checkAndSubmitVisit("OR", "Y"). That sends varForceVisit "OR" and chrStandStatus "Y".
        if (!status.equalsIgnoreCase("") && status.equalsIgnoreCase("OR")) {
            // The flag decides whether the user may override the mismatch; without it the dialog
            // only has a cancel button.
            if (dbAdapter.checkFlagLableMst(AppConstants.forceVisitFlagLabel)) {
                String mssg = message;

                if (mssg.equalsIgnoreCase("")) {
                    mssg = context.getString(R.string.GPS_LatLong_does_not_match_standardized_LatLong_conform);
                }

                final AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                dialog.setMessage(mssg);
                dialog.setPositiveButton(context.getString(R.string.forcevisit), (d, which) -> {
                    if (AppConstants.isOnlineMode) {
                        checkAndSubmitVisit("OR", "Y");
                    } else {
                        // Offline, "Y" makes saveVisitStatus store the visit with the force flag
                        // set.
                        saveVisitStatus("Y");
                    }
                });
                // A null listener just dismisses the dialog, so nothing is saved.
                dialog.setNegativeButton(context.getString(R.string.cancel), null);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                String mssg = message;

                if (mssg.equalsIgnoreCase("")) {
                    // getDynamicModule("Dr") can be null here, as in onRowButtonClick.
                    String drName = app.getDynamicModule("Dr") != null ? app.getDynamicModule("Dr").getDisplayName() : "";

                    // Falls back to "Doctor" when no module label is defined or it is empty.
                    if (drName.equalsIgnoreCase("")) {
                        drName = "Doctor";
                    }

                    mssg = context.getString(R.string.GPS_LatLong_does_not_match_standardized_LatLong, drName);
                }

                final AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                dialog.setMessage(mssg);
                dialog.setPositiveButton(context.getString(R.string.cancel), null);
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (!status.equalsIgnoreCase("") && status.equalsIgnoreCase("WR")) {
            if (AppConstants.isOnlineMode) {
                checkAndSubmitVisit("WR", "NOTCALL");
            } else {
                // Offline "NOTCALL" stores the visit with both force and standard flags "N".
                saveVisitStatus("NOTCALL");
            }
        } else if (!status.equalsIgnoreCase("") && status.equalsIgnoreCase("NS")) {
            String mssg = message;

            if (mssg.equalsIgnoreCase("")) {
                String drName = app.getDynamicModule("Dr") != null ? app.getDynamicModule("Dr").getDisplayName() : "";

                if (drName.equalsIgnoreCase("")) {
                    drName = "Doctor";
                }

                mssg = context.getString(R.string.location_of_selected_dr_is_not_standardize, drName);
            }

            final AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            dialog.setMessage(mssg);
            // Online the answer is submitted as ("NS", "N"); offline saveVisitStatus("N") marks
            // the location as standardized.
            dialog.setPositiveButton(context.getString(R.string.yes), (d, which) -> {
                if (AppConstants.isOnlineMode) {
                    checkAndSubmitVisit("NS", "N");
                } else {
                    saveVisitStatus("N");
                }
            });
            dialog.setNegativeButton(context.getString(R.string.no), null);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Reached for an empty status or any code other than OR, WR and NS.
            AlertHelper.showMessage("", context.getString(R.string.please_try_again), (Activity) context);
        }
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Counts only the rows that passed the last filter; displayList must not be null.
        return displayList.size() > 0 ? displayList.size() : 0;
    }

    /**
     * Entry point for a visit-icon tap, active only when AppConstants.vFlag is true. Report flags
     * "Y" and "K" block the visit with a message. isOnline false comes only from rows already
     * registered and leads to a delete confirmation; true runs the visit-criteria check and then
     * the map or submitVisitRecord.
     */
    public final void handleVisitRegister(int position, boolean isOnline) {
        if (AppConstants.vFlag) {
            // The report flag and message are static fields of DoctorListFragment2, set outside
            // this adapter.
            if (DoctorListFragment2.reportFlag.equalsIgnoreCase("Y")) {
                AlertHelper.showMessage("", DoctorListFragment2.reportMessage, (Activity) context);
            } else if (DoctorListFragment2.reportFlag.equalsIgnoreCase("K")) {
                new MessageDialog((Activity) context, context.getString(R.string.visit_not_allow), MessageType.ALERT).show();
            } else {
                if (!isOnline) {
                    // Stored statically so other code can find the row being changed.
                    DoctorListActivity.pendingCount = position;
                    final String msg = context.getString(R.string.delete_alert_message);
                    try {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                        dialog.setTitle(context.getResources().getString(R.string.app_name));
                        dialog.setMessage(msg + "");
                        // Yes deletes the visit: online mode sends a delete request, offline mode
                        // removes the local records through deleteVisit.
                        dialog.setPositiveButton(context.getString(R.string.yes), (d, which) -> {
                            if (AppConstants.isOnlineMode) {
                                try {
                                    boolean online;

                                    try {
                                        // A failed check counts as offline.
                                        if (WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.hasInternetAccess()) {
                                            online = true;
                                        } else {
                                            online = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        online = false;
                                    }

                                    if (online) {
                                        // The database is closed before the request is built.
                                        dbAdapter.close();
                                        final String url = "https://services85.sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "OM_Delete_SMS_System_And_DrGiftSample";
                                        final String urlForLog = "fk_EmpGLCode_Login=" + empGlCode;

                                        WebServiceHelper.params.clear();
                                        WebServiceHelper.params.put("fk_EmpGLCode_Login", empGlCode + "");
                                        WebServiceHelper.params.put("varClientName", clientName);
                                        // Identifies the visit to delete by doctor code and
                                        // visitDate, read from displayList when the user confirms.
                                        WebServiceHelper.params.put("fk_DrGlCode", displayList.get(position).getIntGLCode() + "");
                                        WebServiceHelper.params.put("dtMsgDate", visitDate);
                                        WebServiceHelper.params.put("chrRequestFromPOB", "N");
                                        WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(context));
                                        String str1 = empGlCode + "";
                                        str1 = clientName + "";
                                        str1 = displayList.get(position).getIntGLCode() + "";
                                        str1 = visitDate + "";

                                        // A new task is always PENDING, so it is executed with the
                                        // delete URL; the fourth argument is "0" here instead of
                                        // "1" as in the insert calls.
                                        AsyncTask<String, Void, Object> webServiceTask = new WebServiceTask(context);
                                        switch (webServiceTask.getStatus()) {
                                            case PENDING:
                                                webServiceTask.execute(url, urlForLog, "stockistOnline", "0",
                                                        "1");
                                                break;
                                            case FINISHED:
                                                AsyncTask<String, Void, Object> mwebServiceTask = new WebServiceTask(context);
                                                mwebServiceTask.execute(url, urlForLog, "stockistOnline", "0",
                                                        "1");
                                                break;
                                            case RUNNING:
                                                // Cancel current running task(s)
                                                webServiceTask.cancel(true);
                                                // Replace it with new task(s)
                                                webServiceTask.execute(url, urlForLog, "stockistOnline", "0",
                                                        "1");
                                                break;
                                        }
                                    } else {
                                        new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi), MessageType.ALERT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Offline mode deletes the local records at once.
                                deleteVisit(position);
                            }
                        });
                        dialog.setNegativeButton(context.getString(R.string.no), null);
                        dialog.setCancelable(false);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // "done" means the visit may be recorded; any other text is the reason it
                        // may not, shown to the user below.
                        String msg = new DBAdapterNew().checkVisitCriteria(context, dbAdapter, displayList.get(position).getIntGLCode(), 0, visitDate);
                        String resultText = "" + msg;

                        if (msg.equalsIgnoreCase("done")) {
                            // A register alert already counted for this date shows an alert and
                            // stops, so no visit is submitted.
                            if (prefs.getRegisterAlertCount(visitDate) > 0) {
                                AlertHelper.showAlert(context.getString(R.string.Register_alert_title),
                                        context.getString(R.string.Register_alert_message), (Activity) context);
                            } else {
                                dbAdapter.open();
                                // Map-initialize flag, read between open and close.
                                boolean maprefresh = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
                                dbAdapter.close();

                                if (maprefresh) {
                                    // Flag set and mode "C" or "F": the visit goes through the map
                                    // screen, which in online mode requires a connection. Any
                                    // other mode, or the flag off, calls submitVisitRecord
                                    // directly. Example: mode "F", online mode, no network shows
                                    // the offline message.
                                    if (locationMode.equalsIgnoreCase("C") || locationMode.equalsIgnoreCase("F")) {
                                        if (AppConstants.isOnlineMode) {
                                            try {
                                                if (WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.hasInternetAccess()) {
                                                    // Reuses the parameter to hold the result of the
                                                    // connectivity check.
                                                    isOnline = true;
                                                } else {
                                                    isOnline = false;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                isOnline = false;
                                            }

                                            if (!isOnline) {
                                                new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi), MessageType.ALERT).show();
                                            } else {
                                                ((DoctorListActivity) context).openLocationMap(position);
                                            }
                                        } else {
                                            ((DoctorListActivity) context).openLocationMap(position);
                                        }
                                    } else {
                                        submitVisitRecord(position);
                                    }
                                } else {
                                    submitVisitRecord(position);
                                }
                            }
                        } else {
                            // Shows the reason text returned by checkVisitCriteria.
                            AlertHelper.showAlert(context.getString(R.string.Register_alert_title), "" + msg, (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Opens the system location settings when the user picks settings; cancel only dismisses. It
     * uses the passed context, which shadows the field of the same name.
     */
    public final void showLocationSettingsDialog(Context context) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle(context.getString(R.string.location_services_disabled));
        dialog.setMessage(context.getResources().getString(R.string.app_name) + " " + context.getString(R.string.location_services_disabled_msg));
        dialog.setPositiveButton(context.getString(R.string.action_settings), (d, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        });
        dialog.setNegativeButton(context.getString(R.string.cancel), null);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stores the visit for the row at this.position, so submitVisitRecord must have run for that
     * row. The force and standard flags come from status and mode. Offline: "Y" means force Y and
     * standard N; "N" means force Y and standard Y, and the doctor's location is updated; anything
     * else means both N. Online mode always stores force "N".
     */
    public final void saveVisitStatus(String status) {
        final DoctorListModel myModel = displayList.get(position);
        clsSMS_Systems mTourEntry = new clsSMS_Systems();

        // The row is marked registered before the database write, so the next redraw shows it as
        // visited.
        displayList.get(position).setVisitRegister("R");
        mTourEntry.setRef_DrGlCode(myModel.getIntGLCode());
        WebServiceHelper.params.clear();
        dbAdapter.open();
        // Client name and employee code are read again here and shadow the fields.
        final String clientName = dbAdapter.getClientName();
        final int empGlCode = dbAdapter.getFkEmpGlCode();
        dbAdapter.close();
        mTourEntry.setDtMsgDate(visitDate);
        mTourEntry.setDtEntryDate(AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
        mTourEntry.setChrEntryFrom("A");
        String isStandard = "N";
        mTourEntry.setChrDeleteFlag("N");
        String isForce = "Y";
        mTourEntry.setChrSyncFlag("Y");

        WebServiceHelper.params.clear();
        WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empGlCode);
        WebServiceHelper.params.put("varClientName", "" + clientName);
        WebServiceHelper.params.put("fk_DrGlCode", "" + mTourEntry.getRef_DrGlCode());
        WebServiceHelper.params.put("strDate", "" + mTourEntry.getDtMsgDate());
        WebServiceHelper.params.put("chrStandStatus", "" + status);

        dbAdapter.open();
        // Only online mode reloads the coordinates. Offline paths use the values loaded by the
        // earlier submitVisitRecord call, which the "N" branch writes into the doctor's record.
        if (AppConstants.isOnlineMode) {
            loadLocationPrefs();
            isForce = "N";
        } else {
            if (status.equalsIgnoreCase("Y")) {
                isForce = "Y";
            } else {
                if (status.equalsIgnoreCase("N")) {
                    isStandard = "Y";

                    // Makes the current coordinates the doctor's stored location.
                    dbAdapter.updateLocationDoctorDetails(myModel.getIntGLCode(), latitude, longitude);
                } else {
                    isForce = "N";
                }
            }
        }

        mTourEntry.setChrForceVisit(isForce);
        mTourEntry.setChrStandLocation(isStandard);
        // Designation and division are looked up for the current employee while the database is
        // open.
        mTourEntry.setRef_DesiGLCode(dbAdapter
                .getDesignationNameFromEmpMst(dbAdapter.getFkEmpGlCode()));
        mTourEntry.setRef_DivisionGLCode(dbAdapter.get_DivisionCode());
        dbAdapter.InsertVisitRegisterDirect(mTourEntry, true);

        try {
            // Stores the visit location and writes a log line with the coordinates. A failure here
            // is only printed; the visit record above is already inserted.
            dbAdapter.insertDoctorVisitLocation(myModel.getIntGLCode(), mTourEntry.getDtMsgDate(), latitude, longitude, locationProvider);
            String info1 = String.format(Locale.US,
                    " RECEIVER: Latitude %s, Longitude %s , getAccuracy %s, type %s",
                    latitude, longitude, locationProvider, "drv");

            String packageName = context.getPackageName();

            SharedPreferences prefs;
            // Preferences are read from a file named after the package for one specific package,
            // and from "ECP" otherwise; the local variable shadows the prefs field.
            if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
            } else {
                prefs = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
            }

            // The last synced app version is passed to writeLog with the log line.
            String previousAppVersion = prefs.getString("NEW_APP_VERSION_SYNC", "");

            WebServiceHelper.writeLog(info1 + " \n " + AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"), previousAppVersion, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();

        // In online mode every status except "NOTCALL" also goes to the server through
        // VisitSyncTask. Offline mode and "NOTCALL" end with the success message at once.
        if (!status.equalsIgnoreCase("NOTCALL") && AppConstants.isOnlineMode) {
            // Location fields are added to the params already filled above for this request.
            WebServiceHelper.params.put("varLongitude", longitude);
            WebServiceHelper.params.put("varLatitude", latitude);
            WebServiceHelper.params.put("chrLocationType", locationProvider);
            WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(context));

            boolean isOnline = false;

            // A server send needs latitude, longitude and provider all non-empty; otherwise
            // location-not-found is shown and nothing is sent.
            if (!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase("")) {
                if (!locationProvider.equalsIgnoreCase("")) {
                    try {
                        // Needs both a connection and real internet access; a check that throws
                        // leaves isOnline false.
                        if (NetworkUtils.isConnected(context) && NetworkUtils.hasInternetAccess()) {
                            isOnline = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isOnline) {
                        try {
                            // INSERT mode; the success message and row refresh come from
                            // onPostExecute.
                            new VisitSyncTask().execute("INSERT");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AlertHelper.showMessage("", context.getString(R.string.MsgWiFi), (Activity) context);
                    }
                } else {
                    AlertHelper.showMessage("", context.getString(R.string.location_not_found), (Activity) context);
                }
            } else {
                AlertHelper.showMessage("", context.getString(R.string.location_not_found), (Activity) context);
            }
        } else {
            AlertHelper.showMessage("", context.getString(R.string.visit_insert_success), (Activity) context);
            // Redraws so the row's new "R" state shows.
            notifyDataSetChanged();
    }
    }

    /**
     * Removes the visit for the row locally. The row is marked "U" and all its data for visitDate
     * is deleted. It is removed from the list only when the activity marker is 'V', and it leaves
     * the visited-doctor id set.
     */
    public void deleteVisit(final int position) {
        if (getItemCount() > 0) {
            // The code is read first because the row may be removed from the list below.
            int doctorGlCode = displayList.get(position).getIntGLCode();
            displayList.get(position).setVisitRegister("U");
            dbAdapter.open();
            dbAdapter.Delete_Visit_All_Data(displayList.get(position)
                    .getIntGLCode(), visitDate, false);
            dbAdapter.close();

            AlertHelper.showAlert("", context.getString(R.string.visit_delete_success), (Activity) context);

            // Only marker 'V' removes the row; in other modes it stays visible with its new state.
            if (DoctorListActivity.marker == 'V') {
                displayList.remove(position);
            }
            notifyDataSetChanged();

            // Integer.valueOf makes this remove(Object) rather than remove(int index), so the
            // doctor code is removed as a value.
            AppConstants.visitedDoctorIds.remove(Integer.valueOf(doctorGlCode));
        }
    }

    /**
     * Writes an offline visit for the row at DoctorListActivity.pendingCount, which
     * submitVisitRecord sets just before calling this. The record has force and standard flags
     * "N", campaign 0 and an empty time.
     */
    public void saveVisitLocally() {
        // Coordinates are reloaded so the location row and the log use current values.
        loadLocationPrefs();
        final DoctorListModel myModel = displayList.get(DoctorListActivity.pendingCount);
        clsSMS_Systems mTourEntry = new clsSMS_Systems();

        displayList.get(DoctorListActivity.pendingCount)
                .setVisitRegister("R");
        mTourEntry.setRef_DrGlCode(myModel.getIntGLCode());
        mTourEntry.setDtMsgDate(visitDate);
        mTourEntry.setDtEntryDate(AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
        mTourEntry.setChrEntryFrom("A");
        mTourEntry.setChrDeleteFlag("N");
        mTourEntry.setChrSyncFlag("Y");
        mTourEntry.setRef_CampaignGlCode(0);
        mTourEntry.setChrForceVisit("N");
        mTourEntry.setChrStandLocation("N");
        mTourEntry.setVarTime("");

        dbAdapter.open();
        mTourEntry.setRef_DesiGLCode(dbAdapter
                .getDesignationNameFromEmpMst(dbAdapter.getFkEmpGlCode()));
        mTourEntry.setRef_DivisionGLCode(dbAdapter.get_DivisionCode());
        // Inserted with false as the second argument, where saveVisitStatus passes true.
        dbAdapter.InsertVisitRegisterDirect(mTourEntry, false);

        // If inserting the location or writing the log throws, the same steps run once more in the
        // catch; a second failure is only printed.
        try {
            dbAdapter.insertDoctorVisitLocation(myModel.getIntGLCode(), mTourEntry.getDtMsgDate(), latitude, longitude, locationProvider);
            String info1 = String.format(Locale.US,
                    " RECEIVER: Latitude %s, Longitude %s , getAccuracy %s, type %s",
                    latitude, longitude, locationProvider, "drv");

            String packageName = context.getPackageName();

            SharedPreferences prefs;
            if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
            } else {
                prefs = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
            }

            String previousAppVersion = prefs.getString("NEW_APP_VERSION_SYNC", "");

            WebServiceHelper.writeLog(info1 + " \n " + AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"), previousAppVersion, context);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                dbAdapter.insertDoctorVisitLocation(myModel.getIntGLCode(), mTourEntry.getDtMsgDate(), latitude, longitude, locationProvider);
                String info1 = String.format(Locale.US,
                        " RECEIVER: Latitude %s, Longitude %s , getAccuracy %s, type %s",
                        latitude, longitude, locationProvider, "drv");

                String packageName = context.getPackageName();

                SharedPreferences prefs;
                if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                    prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
                } else {
                    prefs = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
                }

                String previousAppVersion = prefs.getString("NEW_APP_VERSION_SYNC", "");

                WebServiceHelper.writeLog(info1 + " \n " + AlertHelper.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"), previousAppVersion, context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        dbAdapter.close();

        // The success message and refresh follow even when the location steps failed, since the
        // visit row is already stored.
        AlertHelper.showMessage("", context.getString(R.string.visit_insert_success), (Activity) context);

        notifyDataSetChanged();
    }

    /**
     * Posts a visit for the row at this.position with status as varForceVisit and standLocation as
     * chrStandStatus. Example: ("WR", "NOTCALL") sends varForceVisit "WR" and chrStandStatus
     * "NOTCALL". Coordinates are reloaded first and the same connectivity and location-mode checks
     * as submitVisitRecord apply.
     */
    public final void checkAndSubmitVisit(final String status, final String standLocation) {
        loadLocationPrefs();

        boolean isOnline = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.hasInternetAccess()) {
                isOnline = true;
            } else {
                isOnline = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isOnline = false;
        }

        // JSON and task errors in this block are printed and the request is dropped without a
        // message.
        try {
            if (isOnline) {
                // Refused only when both coordinates are empty in mode "C" or "F".
                if ((locationMode.equalsIgnoreCase("C") || locationMode.equalsIgnoreCase("F")) && latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
                    new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi), MessageType.ALERT).show();
                } else {
                    // this.position must still point at the row chosen in submitVisitRecord.
                    DoctorListModel myModel = displayList.get(position);

                    dbAdapter.close();
                    final String url = "https://services85.sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "OM_InsertUpdate_DrVisit";
                    final String urlForLog = "fk_EmpGLCode_Login=" + empGlCode;

                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("fk_EmpGlCode", "" + empGlCode);
                    jsonObj.put("fk_DrGlCode", "" + myModel.getIntGLCode());
                    jsonObj.put("dtMsgDate", "" + visitDate);
                    jsonObj.put("varProductGlCode", "");
                    jsonObj.put("varGiftGlCode", "");
                    jsonObj.put("varSampleGlCode", "");
                    jsonObj.put("varRemark", "");
                    jsonObj.put("varPOBOrderQty", "");
                    jsonObj.put("varPOBFreeQty", "");
                    jsonObj.put("varRemark_POB", "");
                    jsonObj.put("fk_StockistGlCode", "");
                    jsonObj.put("varOrderNo", "");
                    jsonObj.put("dtExpDeliveryDate", "");
                    jsonObj.put("fk_DrPOBGlCode", "" + myModel.getIntGLCode());

                    // The two values that separate this request from the plain visit payload in
                    // submitVisitRecord.
                    jsonObj.put("chrStandStatus", "" + standLocation);
                    jsonObj.put("varForceVisit", "" + status);

                    jsonObj.put("chrEnterPOB", "N");
                    jsonObj.put("decPOBValue", "");
                    jsonObj.put("chrRequestFromPOB", "N");
                    jsonObj.put("ref_CampaignGlCode", "0");
                    jsonObj.put("varJointVisitWith", "");
                    jsonObj.put("dtNextFollowUpDate", "");
                    jsonObj.put("varTime", "");

                    try {
                        jsonObj.put("varLatitude", "" + latitude);
                        jsonObj.put("varLongitude", "" + longitude);
                        jsonObj.put("chrLocationType", "" + locationProvider);
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObj.put("varLatitude", "");
                        jsonObj.put("varLongitude", "");
                        jsonObj.put("chrLocationType", "");
                    }

                    JSONArray jsonArr = new JSONArray();
                    jsonArr.put(jsonObj);

                    final JSONObject mainJSON = new JSONObject();
                    mainJSON.put("SMS_SYSTEM", jsonArr);

                    // The shared static params map is cleared and refilled just before the task
                    // starts.
                    WebServiceHelper.params.clear();
                    WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empGlCode);
                    WebServiceHelper.params.put("varClientName", clientName);
                    WebServiceHelper.params.put("varAppType", "ANDROID");
                    WebServiceHelper.params.put("JsonDataString", mainJSON.toString());
                    WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(context));
                    String str1 = empGlCode + "";
                    str1 = clientName + "";
                    str1 = mainJSON.toString() + "";

                    // A new task is always PENDING, so it executes with the insert URL and the
                    // same fixed arguments as submitVisitRecord.
                    AsyncTask<String, Void, Object> webServiceTask = new WebServiceTask(context);
                    switch (webServiceTask.getStatus()) {
                        case PENDING:
                            webServiceTask.execute(url, urlForLog, "stockistOnline", "1", "1");
                            break;
                        case FINISHED:
                            AsyncTask<String, Void, Object> mwebServiceTask = new WebServiceTask(context);
                            mwebServiceTask.execute(url, urlForLog, "stockistOnline", "1", "1");
                            break;
                        case RUNNING:
                            // Cancel current running task(s)
                            webServiceTask.cancel(true);
                            // Replace it with new task(s)
                            webServiceTask.execute(url, urlForLog, "stockistOnline", "1", "1");
                            break;
                    }
                }
            } else {
                new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi), MessageType.ALERT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls a force-visit service in the background while a non-cancelable progress dialog is
     * shown. "CHECK" forwards the server message to handleVisitStatus, and "INSERT" confirms the
     * save. Being an inner class it holds the adapter and its context, which is what the lint
     * suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public class VisitSyncTask extends AsyncTask<String, Void, Object> {
        /**
         * Set from the first execute argument in doInBackground and read in onPostExecute;
         * AsyncTask makes fields written in doInBackground visible there.
         */
        public String visitAction = "";
        /**
         * Message from the last "Status" entry of a CHECK response.
         */
        public String displayMessage = "";
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // Shown before the call and dismissed in onPostExecute whatever the result.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(final String... params) {
            // Stays "notdone" unless the response parses and its last Status entry has isValid
            // true. A missing Status array, an empty array, unparsable JSON or an unknown action
            // all return "notdone".
            String result = "notdone";
            try {
                visitAction = params[0];

                if (!visitAction.equalsIgnoreCase("") && visitAction.equalsIgnoreCase("CHECK")) {
                    final String url = "https://services85.sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "OV_CheckForceLeaveCriteriaOnDrVisit";

                    String uurl = url;
                    String response = WebServiceHelper.callService(context, uurl);

                    if (response != null && !response.equalsIgnoreCase("")) {
                        try {
                            boolean isSuccess = false;
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.optJSONArray("Status");

                            if (jsonArray != null) {
                                // Each entry overwrites isSuccess, so only the last one counts.
                                // Example: [{"isValid":true},{"isValid":false}] gives "notdone". A
                                // null entry throws inside the try and also leaves "notdone".
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);

                                    isSuccess = object.optBoolean("isValid");
                                    displayMessage = object.optString("varDisplayMessage");
                                }
                            } else {
                                // No Status array ends the call early with "notdone".
                                return result;
                            }

                            if (isSuccess) {
                                result = "done";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!visitAction.equalsIgnoreCase("") && visitAction.equalsIgnoreCase("INSERT")) {
                    // Same parsing as CHECK but without a display message.
                    final String url = "https://services85.sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "OV_InsertUpdateSMSSystemForceVisit";

                    String uurl = url;
                    String response = WebServiceHelper.callService(context, uurl);

                    if (response != null && !response.equalsIgnoreCase("")) {
                        try {
                            boolean isSuccess = false;
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.optJSONArray("Status");

                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);

                                    isSuccess = object.optBoolean("isValid");
                                }
                            } else {
                                return result;
                            }

                            if (isSuccess) {
                                result = "done";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onProgressUpdate(final Void... values) {
        }

        @Override
        public void onPostExecute(final Object result) {
            // doInBackground only returns Strings, so this cast holds.
            final String result_final = (String) result;

            // Guard so a dialog that is already gone is not dismissed again.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (!visitAction.equalsIgnoreCase("") && visitAction.equalsIgnoreCase("CHECK")) {
                if (result_final != null && result_final.equalsIgnoreCase("done")) {
                    // An empty message is replaced by "-", so handleVisitStatus receives a
                    // non-empty text instead of choosing its default.
                    if (displayMessage.equalsIgnoreCase("")) {
                        displayMessage = "-";
                    }

                    // The action name is passed as the status code and the server text as the
                    // message.
                    showCheckResult(DoctorListAdapter.this, visitAction, displayMessage);
                } else {
                    AlertHelper.showMessage("", context.getString(R.string.please_try_again), (Activity) context);
                }
            } else {
                if (!visitAction.equalsIgnoreCase("") && visitAction.equalsIgnoreCase("INSERT")) {
                    if (result_final != null && result_final.equalsIgnoreCase("done")) {
                        AlertHelper.showMessage("", context.getString(R.string.visit_insert_success), (Activity) context);
                        // Redraws the rows after a confirmed insert.
                        notifyDataSetChanged();
                    } else {
                        AlertHelper.showMessage("", context.getString(R.string.please_try_again), (Activity) context);
                    }
                } else {
                    // Any other action falls through to the retry message.
                    AlertHelper.showMessage("", context.getString(R.string.please_try_again), (Activity) context);
                }
            }
        }
    }

    /**
     * Keeps the row's data binding so onBindViewHolder can set variables without looking up views
     * again; the binding's root becomes the item view.
     */
    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public DoctorViewHolder(final ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Static entry that forwards to the adapter's handleVisitStatus, used by VisitSyncTask after a
     * CHECK.
     */
    public static void showCheckResult(final DoctorListAdapter adapter, final String action, final String displayMessage) {
        adapter.handleVisitStatus(action, displayMessage);
    }
}

/*
 * Backs a RecyclerView of chemist rows for one visit date: it filters rows by name or city and
 * records or removes a visit per chemist. Each row is bound through data binding, and view clicks
 * come back through onViewClick. onViewClick sends the visit icon to setVisitState and the row
 * body to the host fragment. setVisitState runs permission and date-report gates. It then either
 * deletes the visit (locally via deleteVisit or by a server request) or calls submitVisit, which
 * posts the visit to the server or stores it through saveVisit. allChemists holds the full list
 * and filteredChemists the shown subset, which the positions passed between these methods index.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.quatezo.ecp.databind.ChemistModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScroller;
import com.quatezo.ecp.views.ChemistListActivityNew;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChemistListAdapter extends RecyclerView.Adapter implements Filterable, FastScroller.SectionIndexer {
    public Context context;
    /**
     * The list currently shown; getSectionName, onBindViewHolder and the visit methods index it by
     * position, and publishResults replaces it with each filter result.
     */
    public ArrayList<ChemistModel> filteredChemists;
    /**
     * Full list that performFiltering searches; the constructor points both fields at the same
     * list object, so until a filter result is published they are one list.
     */
    public ArrayList<ChemistModel> allChemists;
    public DBAdapter dbAdapter;
    public DateUtils sessionPrefs;
    /**
     * Visit date formatted from the constructor's milliseconds string; it keys every visit insert,
     * delete, count and registration check made here.
     */
    public String visitDate;
    /**
     * Lower-cased copy of the last filter query, or empty when the query was null or empty.
     */
    public String filterText = "";
    public String mapMode;
    public String locationProvider = "";
    public ECPApplication app;
    /**
     * Latitude, longitude and provider are filled by submitVisit from application preferences, and
     * saveVisit writes them into its location log line.
     */
    public String latitude = "";
    public String longitude = "";
    /**
     * Employee code read from the database before each server request; it stays 0 until the first
     * one.
     */
    public int empGlCode = 0;
    /**
     * Host fragment; its concrete type decides which open-visit method a row-body click calls.
     */
    public Fragment fragment;
    /**
     * Passed to each row binding, and also decides whether saveVisit writes anything to the
     * database.
     */
    public boolean trackLocation;

    /**
     * Builds the database adapter and preference helper once for the adapter's lifetime; the
     * context's application context must be an ECPApplication, since it is cast here.
     */
    public ChemistListAdapter(Context context, ArrayList<ChemistModel> chemistModels, String dateMillis, boolean trackLocation, String mapMode, Fragment fragment) {
        this.context = context;
        this.mapMode = mapMode;
        allChemists = chemistModels;
        filteredChemists = chemistModels;
        this.visitDate = DateUtils.formatDate(dateMillis);
        dbAdapter = new DBAdapter(this.context);
        sessionPrefs = new DateUtils(this.context);
        app = (ECPApplication) context.getApplicationContext();
        this.trackLocation = trackLocation;
        this.fragment = fragment;
    }

    @Override
    public String getSectionName(int position) {
        String firstChar;
        {
            firstChar = String.valueOf(filteredChemists.get(position).getChemistName().charAt(0)).toUpperCase();
        }

        return firstChar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding v;
        // Every row uses the same layout, and ChemistViewHolder casts the resulting binding to
        // ChemistRowBinding, so this layout must produce that binding type.
        v = BindingInflater.inflate(LayoutInflater.from(context), R.layout.activity_rowitem_chemistlist, parent, false);
        return new ChemistViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChemistViewHolder chemistViewHolder = (ChemistViewHolder) holder;
        ChemistModel cm = null;
        // With an empty shown list, cm stays null and the row is bound with a null model.
        if (filteredChemists.size() > 0)
            cm = filteredChemists.get(position);

        // The row binding receives the model, the boxed position, trackLocation and this adapter
        // under fixed variable ids.
        chemistViewHolder.binding.setVariable(169, cm);

        final Integer positionObj = position;
        chemistViewHolder.binding.setVariable(197, positionObj);
        chemistViewHolder.binding.setVariable(201, trackLocation);
        chemistViewHolder.binding.setVariable(184, this);
        // Applies the variables at once so a recycled row does not briefly show the previous
        // item's values.
        chemistViewHolder.binding.executePendingBindings();
    }

    /**
     * Clears the row's visit flag and remarks, deletes the stored visit for this chemist and
     * visitDate, confirms with an alert, and drops the chemist code from
     * AppConstants.pendingVisitIds, which saveVisit adds to.
     */
    public void deleteVisit(int position) {
        filteredChemists.get(position).setVisited(false);
        filteredChemists.get(position).setRemarks("");
        final int fk_ChemistGlCode = filteredChemists.get(position).getIntGlCode();
        // The database is open only around the delete call and is closed before any UI work.
        dbAdapter.open();
        dbAdapter.Delete_ChemistVisit(fk_ChemistGlCode, visitDate, false);
        dbAdapter.close();
        AlertHelper.showAlert("", context.getString(R.string.visit_delete_success), (Activity) context);

        notifyDataSetChanged();
        if (AppConstants.pendingVisitIds != null && AppConstants.pendingVisitIds.size() > 0) {
            // The code is boxed, so removal matches the stored chemist code by value.
            AppConstants.pendingVisitIds.remove(Integer.valueOf(filteredChemists.get(position).getIntGlCode()));
        }
        notifyDataSetChanged();
    }

    /**
     * Only clears the in-memory visit flag and remarks; unlike deleteVisit, nothing is written to
     * the database.
     */
    public void resetVisit(int position) {
        filteredChemists.get(position).setVisited(false);
        filteredChemists.get(position).setRemarks("");
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built per call; performFiltering runs on the filter's worker thread and
        // publishResults on the UI thread, so only publishResults swaps the shown list.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence oldFreeText) {
                final FilterResults filterResults = new FilterResults();
                // The lower-cased query is kept in the field, while matching below uses the
                // normalized query instead.
                filterText = oldFreeText != null && oldFreeText.length() > 0
                        ? oldFreeText.toString().toLowerCase() : "";
                ArrayList<ChemistModel> filteredList = new ArrayList<>();

                // If the full list was never set, a copy of the shown list becomes the full list.
                if (allChemists == null)
                    allChemists = new ArrayList<>(filteredChemists);


                // A null or empty query restores the full list, e.g. clearing the search box shows
                // every row again.
                if (oldFreeText == null || oldFreeText.length() == 0) {
                    filterResults.count = allChemists.size();
                    filterResults.values = allChemists;
                } else {
                    // A chemist is kept when the normalized query appears anywhere in its
                    // lower-cased name or its lower-cased city, so either field alone is enough;
                    // list order is preserved.
                    CharSequence freeText = StringUtils2.normalize(oldFreeText);
                    for (int i = 0, l = allChemists.size(); i < l; i++) {
                        String chemistName = allChemists.get(i).getChemistName().toLowerCase();
                        String placeName = allChemists.get(i).getChemistCity().toLowerCase();
                        if (chemistName.contains(freeText.toString()) || placeName.contains(freeText.toString()))
                            filteredList.add(allChemists.get(i));
                    }
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence oldFreeText, FilterResults results) {
                // The cast holds because both branches of performFiltering store an ArrayList;
                // after a cleared query the shown list is again the same object as allChemists.
                filteredChemists = (ArrayList<ChemistModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Reports 0 for an empty list and the list size otherwise.
        int count = 0;
        if (filteredChemists.size() > 0)
            count = filteredChemists.size();
        return count;
    }

    public void onViewClick(View view) {
        // The clicked view's tag carries the row position and must hold an Integer for this cast
        // to succeed.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.imgVisit:
                // Tapping a visited row leads to removing the visit; an unvisited row is marked,
                // possibly after a location check.
                if (filteredChemists.get(position).isVisited()) {
                    setVisitState(position, false);
                } else {

                    // location services are checked only when both flags ask for it
                    if (!AppConstants.gpsEnabled || !AppConstants.networkEnabled) {
                        setVisitState(position, true);
                    } else if (AppConstants.preferWifi) {
                        // With preferWifi set, the isWifiLocationOn result decides; when it is
                        // false the user is sent toward location settings and the visit is not
                        // marked.
                        boolean isGpsEnabled = WebServiceHelper.isWifiLocationOn(context);
                        if (isGpsEnabled)
                            setVisitState(position, true);
                        else
                            showLocationSettingsDialog(context);
                    } else {
                        // Otherwise isGpsLocationOn decides in the same way.
                        boolean isNetworkEnabled = WebServiceHelper.isGpsLocationOn(context);
                        if (isNetworkEnabled)
                            setVisitState(position, true);
                        else
                            showLocationSettingsDialog(context);
                    }
                }

                break;
            case R.id.linearLayoutChemistListItem:
                // Any other fragment type makes a row-body tap do nothing.
                if (fragment instanceof ChemistListFragment) {
                    ((ChemistListFragment) fragment).openChemistVisit(position);
                } else if (fragment instanceof ChemistListFragment2) {
                    ((ChemistListFragment2) fragment).openVisitScreen(position);
                }
                break;
        }
    }

    /**
     * Reads the stored location first, falling back to the _SPE keys only when both latitude and
     * longitude are empty. When onlineVisit is set, the visit is sent to the server; otherwise it
     * is saved locally through saveVisit.
     */
    public void submitVisit(int chemistGlCode, int position) {
        // Reading preferences is wrapped so a failure only logs and keeps whatever values were
        // already read.
        try {
            latitude = app.getPrefs().getString("GMAP_LAT_LOC", "");
            longitude = app.getPrefs().getString("GMAP_LON_LOC", "");
            locationProvider = app.getPrefs().getString("GMAP_PROVIDER", "");

            // The _SPE fallback needs both primary values empty; if only one coordinate is empty
            // the primary trio is kept.
            if (latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
                latitude = app.getPrefs().getString("GMAP_LAT_LOC_SPE", "");
                longitude = app.getPrefs().getString("GMAP_LON_LOC_SPE", "");
                locationProvider = app.getPrefs().getString("GMAP_PROVIDER_SPE", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The context must be a ChemistListActivityNew; when it reports no check needed, the
        // method returns having only refreshed the location fields.
        if (!((ChemistListActivityNew) context).isLocationCheckNeeded())
            return;

        boolean isConnected = false;
        if (AppConstants.onlineVisit) {
            try {
                isConnected = WebServiceHelper.isNetworkAvailable(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isConnected) {
                dbAdapter.open();
                // Employee code and client name come from the local database and feed both the
                // query string and the request parameters.
                empGlCode = dbAdapter.getFkEmpGlCode();

                String clientName = dbAdapter.getClientName();

                String methodName = "OM_InsertUpdate_ChemistVisit";
                String syncURL = StringUtils2.buildServiceUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);
                dbAdapter.close();
                // appendUserInfo is passed to the task as its own argument, separate from
                // requestParams, which also carries the employee code.
                String appendUserInfo = StringUtils2.newParamBuilder("fk_EmpGLCode_Login=").append(empGlCode).toString();
                // The row position reaches the activity through this static field, set before the
                // request starts.
                ChemistListActivityNew.pendingSyncCount = position;
                JSONObject jsonObject2 = new JSONObject();
                try {
                    JSONArray arrUser = new JSONArray();

                    JSONObject data42 = new JSONObject();

                    // Every value is sent as a string; fields this request does not fill go as
                    // empty strings and both POB flags as N.
                    data42.put("fk_EmpGlCode", "" + empGlCode);
                    data42.put("fk_ChemistGlCode", "" + chemistGlCode);
                    data42.put("dtMsgDate", "" + visitDate);
                    data42.put("varSampleGlCode", "");
                    data42.put("varGiftGlCode", "");
                    data42.put("varRemark", "");
                    data42.put("varPOBOrderQty", "");
                    data42.put("varPOBFreeQty", "");
                    data42.put("varRemark_POB", "");
                    data42.put("fk_StockistGlCode", "");
                    data42.put("varOrderNo", "");
                    data42.put("dtExpDeliveryDate", "");
                    data42.put("chrPOBEntered", "N");
                    data42.put("decPOBValue", "");
                    data42.put("decCollectionValue", "");
                    data42.put("varChemistStkAval", "");
                    data42.put("chrRequestFromPOB", "N");
                    data42.put("varTime", "");
                    try {
                        // If writing the location fails, the three location keys are written again
                        // as empty strings.
                        data42.put("varLatitude", "" + latitude);
                        data42.put("varLongitude", "" + longitude);
                        data42.put("chrLocationType", "" + locationProvider);
                    } catch (Exception e) {
                        e.printStackTrace();
                        data42.put("varLatitude", "");
                        data42.put("varLongitude", "");
                        data42.put("chrLocationType", "");
                    }

                    arrUser.put(data42);
                    // The single visit is wrapped in an array under JsonDataString; the whole
                    // object is later serialized into one request parameter of the same name.
                    jsonObject2.put("JsonDataString", arrUser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // requestParams is a static map shared by requests, so it is cleared first to drop
                // keys left from an earlier request.
                WebServiceHelper.requestParams.clear();
                StringUtils2.appendIntAndPut(StringUtils2.newParamBuilder(""), empGlCode, WebServiceHelper.requestParams, "fk_EmpGLCode_Login");
                WebServiceHelper.requestParams.put("varClientName", clientName);
                WebServiceHelper.requestParams.put("varAppType", "ANDROID");
                WebServiceHelper.requestParams.put("JsonDataString", jsonObject2.toString());
                WebServiceHelper.requestParams.put("fk_LanguageGlCode", DateUtils.getLanguageCode(context));
                WebServiceTask wst = new WebServiceTask(context);
                // Each branch executes a task with the same five arguments; the fourth is "1"
                // here, while the delete request in setVisitState passes "0".
                switch (wst.getStatus()) {
                    case PENDING:
                        wst.execute(syncURL, appendUserInfo, "stockistOnline", "1", "1");
                        break;
                    case RUNNING:
                        wst.cancel(true);
                        wst.execute(syncURL, appendUserInfo, "stockistOnline", "1", "1");
                        break;
                    case FINISHED:
                        wst = new WebServiceTask(context);
                        wst.execute(syncURL, appendUserInfo, "stockistOnline", "1", "1");
                        break;
                }
            } else {
                // Offline with onlineVisit set, only a warning is shown and the row stays
                // unvisited.
                StringUtils2.showMessage((Activity) context, context.getString(R.string.MsgWiFi), MessageType.WARNING);
            }
        } else {
            // Without onlineVisit the visit is stored locally at once, with no network check.
            saveVisit(chemistGlCode, position);
        }
    }

    /**
     * Marks the row visited; when trackLocation is set it also writes the visit for visitDate to
     * the database, then confirms and refreshes.
     */
    public void saveVisit(int _fk_ChemistGlCode, int position) {
        filteredChemists.get(position).setVisited(true);
        filteredChemists.get(position).setRemarks("");
        if (trackLocation) {
            dbAdapter.open();
            // An existing visit count decides the path: with a prior record the insert passes
            // false and the chemist code is queued in pendingVisitIds, otherwise it passes true
            // and the location is stored too.
            int affectedRows = dbAdapter.getCount_ChemistVisit(_fk_ChemistGlCode, visitDate);
            filteredChemists.get(position).setVisited(true);
            if (affectedRows > 0) {
                dbAdapter.Insert_ChemistVisit(_fk_ChemistGlCode, visitDate, false, "", "", true);
                AppConstants.pendingVisitIds.add(Integer.valueOf(_fk_ChemistGlCode));
            } else {
                dbAdapter.Insert_ChemistVisit(_fk_ChemistGlCode, visitDate, true, "", "", true);

                try {
                    // The location row is written from the primary GMAP preferences directly, not
                    // from the fields submitVisit may have filled from the _SPE keys.
                    dbAdapter.Insert_ChemistVisit_Location(_fk_ChemistGlCode, visitDate, app.getPrefs().getString("GMAP_LAT_LOC", ""), app.getPrefs().getString("GMAP_LON_LOC", ""), app.getPrefs().getString("GMAP_PROVIDER", ""));
                    // Locale.US keeps the log line's formatting independent of the device locale.
                    String lodString = String.format(Locale.US, "Latitude %s, Longitude %s , getAccuracy %s, type %s", latitude, longitude, locationProvider, "chv");
                    String pName = context.getPackageName();
                    SharedPreferences sharedPreferences = null;
                    // One package name reads a preferences file named after itself; every other
                    // build reads the ECP file for the last-sync value.
                    if (pName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
                        sharedPreferences = context.getSharedPreferences(pName, Context.MODE_PRIVATE);
                    else
                        sharedPreferences = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
                    String lastSYNC = sharedPreferences.getString("NEW_APP_VERSION_SYNC", "");
                    WebServiceHelper.saveLocationLog(lodString + " \n " + AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss"), lastSYNC, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dbAdapter.close();
        // The success message shows even when trackLocation skipped every database write.
        AlertHelper.showSuccess("", context.getString(R.string.visit_insert_success), (Activity) context);
        notifyDataSetChanged();
    }

    /**
     * The checks run in a fixed order: permission to visit, the global vFlag flag, then the
     * date-report flag (Y shows its message, K blocks). After that, false asks for confirmation
     * before deleting, and true goes on to registration and map checks.
     */
    public final void setVisitState(int position, boolean newState) {
        // Any chrVisitAllowed value other than Y, e.g. N, blocks the action with a
        // restricted-visit warning, whether marking or removing.
        if (!filteredChemists.get(position).getChrVisitAllowed().equalsIgnoreCase("Y")) {
            String drCaption = "Dr";

            ECPApplication application = ((ECPApplication) context.getApplicationContext());
            // The caption defaults to Dr and becomes the Ch dynamic module's display name when
            // that module exists.
            if (application.getDynamicModule("Ch") != null)
                drCaption = application.getDynamicModule("Ch").getDisplayName();

            new MessageDialog((Activity) context, context.getString(R.string.restricted_visit_msg, drCaption), MessageType.WARNING).show();
            return;
        }
        // When vFlag is false this method does nothing for either marking or removing.
        if (AppConstants.vFlag) {
            // Y only shows the stored date-report message and K a not-allowed warning; neither
            // changes the visit.
            if (ChemistListFragment.dateReportFlag.equalsIgnoreCase("Y")) {
                AlertHelper.showSuccess("", ChemistListFragment.dateReportMessage, (Activity) context);
            } else if (ChemistListFragment.dateReportFlag.equalsIgnoreCase("K")) {
                new MessageDialog((Activity) context, context.getString(R.string.visit_not_allow), MessageType.WARNING).show();
            } else {
                final int chemistGlCode = filteredChemists.get(position).getIntGlCode();
                if (!newState) {
                    String message = context.getString(R.string.delete_alert_message);
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(context.getResources().getString(R.string.app_name));
                        builder.setMessage("" + message + "");
                        // When onlineVisit is set, the delete is sent to the server; offline,
                        // only the warning is shown and nothing changes locally. When it is not
                        // required, the visit is deleted locally straight away.
                        builder.setPositiveButton("Yes", (dialog, id) -> {
                            if (AppConstants.onlineVisit) {
                                boolean isConnected = false;
                                try {
                                    isConnected = WebServiceHelper.isNetworkAvailable(context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (isConnected) {
                                    // pendingSyncCount again carries the row position to the
                                    // activity before the delete request is sent.
                                    ChemistListActivityNew.pendingSyncCount = position;
                                    dbAdapter.open();

                                    String clientName = dbAdapter.getClientName();
                                    empGlCode = dbAdapter.getFkEmpGlCode();
                                    String methodName = "OM_Delete_Chemist_Visit";
                                    String syncURL = StringUtils2.buildServiceUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);
                                    dbAdapter.close();
                                    String appendUserInfo = StringUtils2.newParamBuilder("fk_EmpGLCode_Login=").append(empGlCode).toString();
                                    // The delete sends only form fields: employee code, client,
                                    // chemist code, visit date, POB flag N and language, with no
                                    // JSON body.
                                    WebServiceHelper.requestParams.clear();
                                    StringUtils2.appendIntAndPut(StringUtils2.newParamBuilder(""), empGlCode, WebServiceHelper.requestParams, "fk_EmpGLCode_Login");
                                    WebServiceHelper.requestParams.put("varClientName", clientName);
                                    StringUtils2.putPrefixedInt("", chemistGlCode, WebServiceHelper.requestParams, "fk_ChemistGlCode");
                                    StringUtils2.appendStringAndPut(StringUtils2.newParamBuilder(""), visitDate, WebServiceHelper.requestParams, "dtMsgDate");
                                    WebServiceHelper.requestParams.put("chrRequestFromPOB", "N");
                                    WebServiceHelper.requestParams.put("fk_LanguageGlCode", DateUtils.getLanguageCode(context));
                                    WebServiceTask wst = new WebServiceTask(context);
                                    switch (wst.getStatus()) {
                                        case PENDING:
                                            wst.execute(syncURL, appendUserInfo, "stockistOnline", "0", "1");
                                            break;
                                        case RUNNING:
                                            wst.cancel(true);
                                            wst.execute(syncURL, appendUserInfo, "stockistOnline", "0", "1");
                                            break;
                                        case FINISHED:
                                            wst = new WebServiceTask(context);
                                            wst.execute(syncURL, appendUserInfo, "stockistOnline", "0", "1");
                                            break;
                                    }

                                } else {
                                    StringUtils2.showMessage((Activity) context, context.getString(R.string.MsgWiFi), MessageType.WARNING);
                                }
                            } else {
                                deleteVisit(position);
                            }
                        });
                        // No only dismisses; setCancelable(false) means the dialog cannot be
                        // closed without choosing a button.
                        builder.setNegativeButton("No", null);
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                        // A failure building or showing the dialog is only logged, so the visit
                        // stays as it was.
                        e.printStackTrace();
                    }
                } else if (sessionPrefs.countRegistrations(visitDate) > 0) {
                    AlertHelper.showAlert(context.getString(R.string.Register_alert_title), context.getString(R.string.Register_alert_message), (Activity) context);
                } else {
                    dbAdapter.open();
                    // When the chrMapInitializeMode flag is off, the visit is submitted without
                    // any map step, whatever mapMode is.
                    boolean chrMapInitializeMode = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
                    dbAdapter.close();

                    if (!chrMapInitializeMode)
                        submitVisit(chemistGlCode, position);
                    else {

                        // gpsOn here only records whether the connectivity check passed; it starts
                        // true so that without onlineVisit the map opens directly.
                        boolean gpsOn = true;

                        // Only map modes C and F open the map picker, and these need connectivity
                        // when onlineVisit is set. Every other mode submits directly.
                        if (mapMode.equalsIgnoreCase("C") || mapMode.equalsIgnoreCase("F")) {
                            boolean connected = false;
                            if (AppConstants.onlineVisit) {
                                try {
                                    connected = WebServiceHelper.isNetworkAvailable(context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!connected) {
                                    new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi), MessageType.WARNING).show();
                                    gpsOn = false;
                                }

                            }
                            if (gpsOn)
                                ((ChemistListActivityNew) context).openMapLocation(chemistGlCode, position);
                        } else {
                            submitVisit(chemistGlCode, position);
                        }
                    }

                }
            }
        }
    }

    /**
     * Shows a non-cancelable prompt whose SETTINGS button opens the system location settings; the
     * visit stays unmarked either way, so the row must be tapped again after enabling location.
     */
    public final void showLocationSettingsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Location services disabled");
        builder.setMessage(context.getResources().getString(R.string.app_name) + " needs access to your location. Please turn on location access(GPS and Wi-Fi).");
        builder.setPositiveButton("SETTINGS", (dialog, id) -> {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
        builder.setNegativeButton("CANCEL", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Holds the row's binding, cast to ChemistRowBinding in the constructor so onBindViewHolder
     * can set its variables.
     */
    public class ChemistViewHolder extends RecyclerView.ViewHolder {
        public ChemistRowBinding binding;

        public ChemistViewHolder(ViewDataBinding v) {
            super(v.getRoot());
            binding = (ChemistRowBinding) v;
        }
    }
}

/*
 * Backs a RecyclerView list of stockists for one visit date, with search filtering, fast-scroll
 * section letters, and visit and delete actions on each row. Each row binds its StockistModel, its
 * position, the edit flag and the adapter itself through data binding. A visit click goes from
 * onItemClick to handleVisitClick and then either to the map screen or to submitVisit. submitVisit
 * sends the visit to the web service when AppConstants.isRefreshing is set and otherwise saves it
 * through saveVisitLocally, and deletes split the same way between a server request and
 * deleteVisit. Static state in AppConstants, StockistListFragment2 and WebServiceHelper.soapParams
 * is read or written along these paths.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.quatezo.ecp.StockistListActivityNew;
import com.quatezo.ecp.databind.StockistModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScroller;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockistAdapter extends RecyclerView.Adapter
        implements Filterable, FastScroller.SectionNameProvider {

    public Context context;
    public Fragment parentFragment;
    /**
     * Unfiltered source list; the filter searches this one and rebuilds it from displayedStockists
     * if it is null.
     */
    public ArrayList<StockistModel> allStockists;
    /**
     * The list the rows show and the one that positions and currentIndex values index into; it
     * starts as the same list object as allStockists, and publishResults replaces it with each
     * filter result.
     */
    public ArrayList<StockistModel> displayedStockists;
    public DBAdapter dbAdapter;
    /**
     * Used by handleVisitClick to compare visitDate with today through daysFromToday.
     */
    public DateUtils settings;
    /**
     * Already converted by DateUtils.toDbDate; every database call and web request here uses this
     * form.
     */
    public String visitDate;
    /**
     * Only "C" or "F", compared without case, lets handleVisitClick open the map screen.
     */
    public String clientMode;
    public boolean allowVisitEdit;
    /**
     * Lower-cased text of the last filtering pass, empty when no query is set.
     */
    public String filterQuery = "";
    public ECPApplication app;



    /**
     * The message is the app name, a space, then the disabled-location text; the positive button
     * opens the system location settings, and because the dialog is not cancelable the user must
     * pick a button to close it.
     */
    public final void showLocationSettingsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.location_services_disabled));
        builder.setMessage(context.getResources().getString(R.string.app_name) + " " + context.getString(R.string.location_services_disabled_msg));

        builder.setPositiveButton(context.getString(R.string.action_settings), (paramDialogInterface, paramInt) -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        builder.setCancelable(false);
        builder.show();

    }


    /**
     * Both list fields point at listData until the first filter result replaces
     * displayedStockists; the visit date string is converted once here.
     */
    public StockistAdapter(Context context, ArrayList<StockistModel> listData, String strVisitDate, boolean allowVisitEdit, String clientMode, Fragment parentFragment) {
        this.context = context;
        dbAdapter = new DBAdapter(context);
        this.clientMode = clientMode;
        this.allStockists = listData;
        this.displayedStockists = listData;
        settings = new DateUtils(this.context);
        this.visitDate = DateUtils.toDbDate(strVisitDate);
        app = (ECPApplication) context.getApplicationContext();
        this.allowVisitEdit = allowVisitEdit;
        this.parentFragment = parentFragment;
    }

    @Override
    public int getItemCount() {

        if (displayedStockists.size() > 0) {
            return displayedStockists.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_rowitem_stockistlist, parent, false);
        return new StockistViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StockistViewHolder stockistViewHolder = (StockistViewHolder) holder;
        StockistModel currentStockist = null;

        // With an empty list currentStockist stays null and the binding receives null.
        if (displayedStockists.size() > 0) {
            currentStockist = displayedStockists.get(position);
        }

        // Generated binding variable ids of the row layout
        stockistViewHolder.binding.setVariable(169, currentStockist);
        stockistViewHolder.binding.setVariable(197, position);
        stockistViewHolder.binding.setVariable(201, allowVisitEdit);
        stockistViewHolder.binding.setVariable(184, this);
        // Applies the variables at once rather than on the next frame, so a recycled row does not
        // briefly show the previous stockist.
        stockistViewHolder.binding.executePendingBindings();
    }

    public class StockistViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        public StockistViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Local-only delete: clears the visited state and remarks on the shown model, removes its
     * visit row for visitDate from the database, confirms, and redraws.
     */
    public void deleteVisit(int currentIndex) {
        displayedStockists.get(currentIndex).setVisited(false);
        displayedStockists.get(currentIndex).setRemarks("");
        int stockistGLCode = displayedStockists.get(currentIndex).getIntGlCode();
        dbAdapter.open();
        dbAdapter.Delete_StockistVisit(stockistGLCode, visitDate, false);
        dbAdapter.close();
        AlertHelper.showDialog("", context.getString(R.string.visit_delete_success), (Activity) context);
        notifyDataSetChanged();
        // Integer.valueOf makes this remove the matching code object, not the element at an index
        // equal to the code.
        AppConstants.selectedIds.remove(Integer.valueOf(displayedStockists.get(currentIndex).getIntGlCode()));
    }

    /**
     * Resets only the in-memory model; the database row is left untouched.
     */
    public void clearVisit(int currentIndex) {
        displayedStockists.get(currentIndex).setVisited(false);
        displayedStockists.get(currentIndex).setRemarks("");
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; performFiltering runs on a worker thread and
        // publishResults on the main thread, so the shown list is swapped only in publishResults.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                filterQuery = constraint != null && constraint.length() > 0 ? constraint.toString().toLowerCase() : "";

                ArrayList<StockistModel> stockistListTemp = new ArrayList<>();

                if (allStockists == null) {
                    allStockists = new ArrayList<>(displayedStockists);
                }

                //No search applied
                if (constraint == null || constraint.length() == 0) {
                    // A null or empty query publishes allStockists itself, which restores the full
                    // list.
                    filterResults.count = allStockists.size();
                    filterResults.values = allStockists;
                }

                //Filtered with search keywords.
                else {

                    // A stockist is kept when its lower-cased name or place contains the
                    // normalized query; if normalizeQuery yields "ram", both a name "Ramesh
                    // Agency" and a place "Rampur" match.
                    CharSequence converted = StringUtils2.normalizeQuery(constraint);

                    int allStockistsSize = allStockists.size();

                    for (int i = 0; i < allStockistsSize; i++) {
                        String stockistName = allStockists.get(i).getStockistName().toLowerCase();
                        String stockistPlace = allStockists.get(i).getStockistPlace().toLowerCase();
                        if (stockistName.contains(converted.toString()) || (stockistPlace.contains(converted.toString()))) {
                            stockistListTemp.add(allStockists.get(i));
                        }
                    }
                    filterResults.count = stockistListTemp.size();
                    filterResults.values = stockistListTemp;
                }

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Unchecked cast; performFiltering always stores an ArrayList of StockistModel in
                // values.
                displayedStockists = (ArrayList) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public String getSectionName(int position) {
        // The fast-scroll label is the first character of the name, upper-cased: "mehta" gives
        // "M". Names must be non-empty.
        return String.valueOf(displayedStockists.get(position).getStockistName().charAt(0)).toUpperCase();
    }

    public void onItemClick(View view) {
        // The view's tag must hold the row position as an Integer, which this cast unboxes.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.imgVisit:

                // A stockist already visited sends the click to the delete confirmation instead.
                if (displayedStockists.get(position).isVisited()) {
                    handleVisitClick(position, false);
                    return;
                }

                // With both GPS flags set, the visit starts only if location is enabled, checked
                // by the online or offline helper according to AppConstants.isOnline; otherwise
                // the settings dialog is shown.
                if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {


                    if (AppConstants.isOnline) {
                        if (WebServiceHelper.isLocationEnabledOnline(context)) {
                            handleVisitClick(position, true);
                        } else {
                            showLocationSettingsDialog(context);
                        }
                    } else {
                        if (WebServiceHelper.isLocationEnabledOffline(context)) {
                            handleVisitClick(position, true);
                        } else {
                            showLocationSettingsDialog(context);
                        }
                    }


                    return;
                }

                handleVisitClick(position, true);
                break;

            case R.id.linearLayoutStockistListItem:
                // Row taps open the visit screen through whichever list fragment owns this
                // adapter; any other fragment type ignores the tap.
                if (parentFragment instanceof StockistListFragment2) {
                    ((StockistListFragment2) parentFragment).openVisitScreen(position);
                } else if (parentFragment instanceof StockistListFragment) {
                    ((StockistListFragment) parentFragment).openVisitScreen(position);
                }
                break;
        }
    }

    /**
     * Requires context to be a StockistListActivityNew and does nothing when its checkGpsFlag
     * returns false. With AppConstants.isRefreshing set, the visit goes to the server and needs a
     * working connection; without it, the visit is saved locally.
     */
    public void submitVisit(int stockistGLCode, int currentIndex) {

        if (((StockistListActivityNew) context).checkGpsFlag()) {

            if (AppConstants.isRefreshing) {
                //Check for online status
                boolean ONLINE_STATUS;
                try {
                    // Both the network check and the reachability test must pass; any exception
                    // counts as offline, and the Wi-Fi message is shown.
                    ONLINE_STATUS = WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.isInternetReachable();
                } catch (Exception e) {
                    e.printStackTrace();
                    ONLINE_STATUS = false;
                }
                if (ONLINE_STATUS) {
                    dbAdapter.open();
                    // The employee code and client name come from the local database, which is
                    // open only for these reads and the URL build.
                    int empGLCode = dbAdapter.getFkEmpGlCode();
                    String clientName = dbAdapter.getClientName();
                    String webserviceURI = StringUtils2.buildServiceUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "OM_InsertUpdate_StockistVisit");
                    dbAdapter.close();
                    // A query-style string with the employee code, passed to the task as its
                    // second argument.
                    String parameters = StringUtils2.joinInt("fk_EmpGLCode_Login=", empGLCode);
                    WebServiceHelper.soapParams.clear();
                    StringUtils2.putJoinedInt("", empGLCode, WebServiceHelper.soapParams, "fk_EmpGLCode_Login");
                    WebServiceHelper.soapParams.put("varClientName", clientName);
                    StringUtils2.putJoinedInt("", stockistGLCode, WebServiceHelper.soapParams, "fk_StkGlCode");
                    StringUtils2.putJoinedText(StringUtils2.newText(""), visitDate, WebServiceHelper.soapParams, "dtMsgDate");
                    WebServiceHelper.soapParams.put("varAppType", "ANDROID");
                    WebServiceHelper.soapParams.put("varRemark", "");
                    WebServiceHelper.soapParams.put("varTime", "");

                    // currentIndex is stored in a static field of StockistListActivityNew before
                    // the request starts.
                    StockistListActivityNew.defaultVisitType = currentIndex;
                    JSONObject jsonData = new JSONObject();
                    try {
                        // The request body is a one-element JSON array under "JsonDataString";
                        // fields with no value here are sent as empty strings, and both POB flags
                        // as "N".
                        JSONObject jVisitData = new JSONObject();
                        jVisitData.put("fk_EmpGlCode", "" + empGLCode);
                        jVisitData.put("fk_StkGlCode", "" + stockistGLCode);
                        jVisitData.put("dtMsgDate", "" + visitDate);
                        jVisitData.put("varGiftGlCode", "");
                        jVisitData.put("varRemark", "");
                        jVisitData.put("varPOBOrderQty", "");
                        jVisitData.put("varPOBFreeQty", "");
                        jVisitData.put("varRemark_POB", "");
                        jVisitData.put("varOrderNo", "");
                        jVisitData.put("dtExpDeliveryDate", "");
                        jVisitData.put("chrPOBEntered", "N");
                        jVisitData.put("decPOBValue", "");
                        jVisitData.put("decCollectionValue", "");
                        jVisitData.put("chrRequestFromPOB", "N");
                        jVisitData.put("varTime", "");

                        //Location
                        try {
                            // Location comes from the app preferences; if reading them throws, the
                            // three location fields are sent empty.
                            jVisitData.put("varLatitude", "" + app.getPrefs().getString("GMAP_LAT_LOC", ""));
                            jVisitData.put("varLongitude", "" + app.getPrefs().getString("GMAP_LON_LOC", ""));
                            jVisitData.put("chrLocationType", "" + app.getPrefs().getString("GMAP_PROVIDER", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                            jVisitData.put("varLatitude", "");
                            jVisitData.put("varLongitude", "");
                            jVisitData.put("chrLocationType", "");
                        }

                        JSONArray jArrayInventory = new JSONArray();
                        jArrayInventory.put(jVisitData);

                        jsonData.put("JsonDataString", jArrayInventory);
                    } catch (Exception e) {
                        // If building the JSON fails, whatever jsonData holds so far is still
                        // sent.
                        e.printStackTrace();
                    }

                    // soapParams is shared static state; it is cleared and rebuilt here, so the
                    // request carries only this set: login code, client name, app type, the JSON
                    // and the language code.
                    WebServiceHelper.soapParams.clear();
                    StringUtils2.putJoinedInt("", empGLCode, WebServiceHelper.soapParams, "fk_EmpGLCode_Login");
                    WebServiceHelper.soapParams.put("varClientName", clientName);
                    WebServiceHelper.soapParams.put("varAppType", "ANDROID");
                    WebServiceHelper.soapParams.put("JsonDataString", jsonData.toString());
                    WebServiceHelper.soapParams.put("fk_LanguageGlCode", DateUtils.getLanguageCode(context));

                    // The task gets the URI, the parameters string, the tag "stockistOnline", "1"
                    // as its fourth argument (the delete request in handleVisitClick passes "0"),
                    // and "1".
                    AsyncTask<String, Void, Object> webServiceTask = new WebServiceTask(context);

                    switch (webServiceTask.getStatus()) {
                        case FINISHED:
                            new WebServiceTask(context).execute(webserviceURI, parameters, "stockistOnline", "1", "1");
                            break;
                        case RUNNING:
                            webServiceTask.cancel(true);
                        case PENDING:
                            webServiceTask.execute(webserviceURI, parameters, "stockistOnline", "1", "1");
                            break;
                    }
                } else {
                    StringUtils2.showMessage((Activity) context, context.getString(R.string.MsgWiFi), MessageType.redStyle);
                }
            } else {
                saveVisitLocally(stockistGLCode, currentIndex);
            }
        }
    }

    /**
     * Marks the model visited, then counts existing visit rows for this stockist and date. With
     * rows present, Insert_StockistVisit gets false and nothing more is written; with none, it
     * gets true, and the current location and a log line are also stored.
     */
    public void saveVisitLocally(int stockistGLCode, int currentIndex) {
        displayedStockists.get(currentIndex).setVisited(true);
        displayedStockists.get(currentIndex).setRemarks("");

        dbAdapter.open();
        int dbDetailID = dbAdapter.getCount_StockistVisit(stockistGLCode, visitDate);
        displayedStockists.get(currentIndex).setVisited(true);

        if (dbDetailID > 0) {
            dbAdapter.Insert_StockistVisit(stockistGLCode, visitDate, false, "", "", true);
        } else {
            //Insert New
            dbAdapter.Insert_StockistVisit(stockistGLCode, visitDate, true, "", "", true);

            try {
                //Location
                dbAdapter.Insert_StockistVisit_Location(stockistGLCode, visitDate, app.getPrefs().getString("GMAP_LAT_LOC", ""), app.getPrefs().getString("GMAP_LON_LOC", ""), app.getPrefs().getString("GMAP_PROVIDER", ""));
                // With latitude "12.9", longitude "77.6" and frequency "20", the message reads "
                // RECIVER: Latitude 12.9, Longitude 77.6 , getAccuracy 20, type stv", followed by
                // a newline and the timestamp.
                String f = "%s";
                String msg = String.format(Locale.US, " RECIVER: Latitude " + f + ", Longitude " + f + " , getAccuracy " + f + ", type " + f, app.getPrefs().getString("GMAP_LAT_LOC", ""), app.getPrefs().getString("GMAP_LON_LOC", ""), app.getPrefs().getString("GMAP_FREQ", ""), "stv");
                // The package "com.quatezo.ecp.cdr" reads the version from its own preferences file;
                // every other package reads it from the "ECP" file.
                String version_info = context.getPackageName().equalsIgnoreCase("com.quatezo.ecp.cdr") ? context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("NEW_APP_VERSION_SYNC", "") : context.getSharedPreferences("ECP", Context.MODE_PRIVATE).getString("NEW_APP_VERSION_SYNC", "");
                msg = msg + " \n " + AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss");
                WebServiceHelper.writeLog(msg, version_info, context);

            } catch (Exception e) {
                // On any exception the same location insert and log are tried once more; a second
                // failure is only printed.
                e.printStackTrace();
                try {
                    dbAdapter.Insert_StockistVisit_Location(stockistGLCode, visitDate,
                            app.getPrefs().getString("GMAP_LAT_LOC", ""), app.getPrefs().getString("GMAP_LON_LOC", ""), app.getPrefs().getString("GMAP_PROVIDER", ""));
                    String f = "%s";
                    String msg = String.format(Locale.US, " RECIVER: Latitude " + f + ", Longitude " + f + " , getAccuracy " + f + ", type " + f, app.getPrefs().getString("GMAP_LAT_LOC", ""),
                            app.getPrefs().getString("GMAP_LON_LOC", ""),
                            app.getPrefs().getString("GMAP_FREQ", ""), "stv");

                    String version_info = context.getPackageName().equalsIgnoreCase("com.quatezo.ecp.cdr") ? context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("NEW_APP_VERSION_SYNC", "") : context.getSharedPreferences("ECP", Context.MODE_PRIVATE).getString("NEW_APP_VERSION_SYNC", "");
                    msg = msg + " \n " + AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss");
                    WebServiceHelper.writeLog(msg, version_info, context);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // The database stays open through both branches and is closed before the success dialog
        // and the redraw.
        dbAdapter.close();
        AlertHelper.showDialogWithDismiss("", context.getString(R.string.visit_insert_success), (Activity) context);
        notifyDataSetChanged();
    }


    /**
     * Entry point for visit and delete clicks, and nothing happens unless
     * AppConstants.vFlag (MainVisitAllowed, set by the list fragment) is set. isVisitClick true starts a visit; false asks to delete
     * the existing one.
     */
    public final void handleVisitClick(final int currentIndex, boolean isVisitClick) {

        if (AppConstants.vFlag) {

            // dateReportFlag "Y" shows the stored report message and "K" the not-allowed message,
            // and either one stops the click; any other value goes on.
            if (StockistListFragment2.dateReportFlag.equalsIgnoreCase("Y"))
                AlertHelper.showDialogWithDismiss("", StockistListFragment2.dateReportMessage, ((Activity) context));
            else if (StockistListFragment2.dateReportFlag.equalsIgnoreCase("K"))
                new MessageDialog(((Activity) context), context.getString(R.string.visit_not_allow), MessageType.redStyle)
                        .show();
            else {


                // Read before any dialog, so the lambda below uses the code of the row that was
                // clicked.
                final int stockistGLCode = displayedStockists.get(currentIndex).getIntGlCode();

                if (!isVisitClick) {
                    String strDeleteMsg = context.getString(R.string.delete_alert_message);
                    try {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(context.getResources().getString(R.string.app_name));
                        builder.setMessage("" + strDeleteMsg);
                        // On Yes, online mode sends a delete request for this stockist and date if
                        // the connection check passes and otherwise shows the Wi-Fi message;
                        // offline mode deletes locally through deleteVisit.
                        builder.setPositiveButton(context.getString(R.string.yes), (dialog, which) -> {

                            if ((AppConstants.isRefreshing)) {

                                //Check for online status
                                boolean isOnline;
                                try {
                                    isOnline = WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.isInternetReachable();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isOnline = false;
                                }
                                if (!isOnline)
                                    StringUtils2.showMessage((Activity) context, context.getString(R.string.MsgWiFi), MessageType.redStyle);
                                else {
                                    StockistListActivityNew.defaultVisitType = currentIndex;
                                    dbAdapter.open();
                                    int empGLCode = dbAdapter.getFkEmpGlCode();
                                    String clientName = dbAdapter.getClientName();
                                    String webserviceURI = StringUtils2.buildServiceUrl(dbAdapter, "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "OM_Delete_Stockist_Visit");
                                    dbAdapter.close();

                                    String parameters = StringUtils2.joinInt("fk_EmpGLCode_Login=", empGLCode);
                                    WebServiceHelper.soapParams.clear();
                                    StringUtils2.putJoinedInt("", empGLCode, WebServiceHelper.soapParams, "fk_EmpGLCode_Login");
                                    WebServiceHelper.soapParams.put("varClientName", clientName);
                                    // The delete request names the stockist key fk_StockistGlCode,
                                    // while the insert in submitVisit uses fk_StkGlCode.
                                    StringUtils2.putJoinedInt("", stockistGLCode, WebServiceHelper.soapParams, "fk_StockistGlCode");
                                    StringUtils2.putJoinedText(StringUtils2.newText(""), visitDate, WebServiceHelper.soapParams, "dtMsgDate");
                                    WebServiceHelper.soapParams.put("chrRequestFromPOB", "N");
                                    WebServiceHelper.soapParams.put("fk_LanguageGlCode", DateUtils.getLanguageCode(context));
                                    AsyncTask<String, Void, Object> webServiceTask = new WebServiceTask(context);

                                    switch (webServiceTask.getStatus()) {
                                        case FINISHED:
                                            new WebServiceTask(context).execute(webserviceURI, parameters, "stockistOnline", "0", "1");
                                            break;
                                        case RUNNING:
                                            webServiceTask.cancel(true);
                                        case PENDING:
                                            webServiceTask.execute(webserviceURI, parameters, "stockistOnline", "0", "1");
                                            break;
                                    }
                                }
                            } else {
                                deleteVisit(currentIndex);
                            }
                        });
                        builder.setNegativeButton(context.getString(R.string.no), null);
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                        // Any exception while building or showing the dialog is printed and the
                        // click is dropped.
                        e.printStackTrace();

                    }
                } else {

                    // A positive daysFromToday for visitDate shows the register alert and stops
                    // the visit.
                    if (settings.daysFromToday(visitDate) > 0) {

                        AlertHelper.showDialog(context.getString(R.string.Register_alert_title), context.getString(R.string.Register_alert_message), (Activity) context);

                    } else {

                        dbAdapter.open();
                        // Without the chrMapInitializeMode flag in the local table, the visit is
                        // submitted directly and the map is skipped.
                        boolean isMapInitializedMode_Exist = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
                        dbAdapter.close();
                        if (!isMapInitializedMode_Exist) {
                            submitVisit(stockistGLCode, currentIndex);
                            return;
                        }

                        //Open map
                        if (clientMode.equalsIgnoreCase("C") || clientMode.equalsIgnoreCase("F")) {

                            boolean checkStatus = true;

                            if (AppConstants.isRefreshing) {
                                //Check for online status
                                boolean ONLINE_STATUS = false;
                                // ONLINE_STATUS becomes true when the connection check fails or
                                // throws; the Wi-Fi message then shows and checkStatus keeps the
                                // map closed. Outside online mode the map opens with no check.
                                try {
                                    if (!(WebServiceHelper.isNetworkAvailable(context) && NetworkUtils.isInternetReachable()))
                                        ONLINE_STATUS = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ONLINE_STATUS = true;
                                }

                                if (ONLINE_STATUS) {
                                    new MessageDialog(((Activity) context), context.getString(R.string.MsgWiFi), MessageType.redStyle)
                                            .show();
                                    checkStatus = false;
                                }
                            }

                            if (checkStatus)
                                ((StockistListActivityNew) context).openMapLocation(stockistGLCode, currentIndex);

                        } else {
                            // Other client modes submit the visit without the map.
                            submitVisit(stockistGLCode, currentIndex);
                        }
                    }
                }
            }
        }
    }


    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

}

/*
 * Builds the home grid of module tiles for the signed-in user and sends each tap to a native
 * screen, a web lookup, or a module opened through app.openFlutterScreen. First,
 * loadDashboardItems turns stored visit-setting rows into DashboardVisitinfo entries in
 * visitItems. DashboardAdapter then binds those entries as tiles and filters them by name.
 * onCreateView reads login, date and master-data state into fields and statics that the open
 * methods check before starting anything. Most open methods use the same gate: hasEmpMaster, then
 * dateValid, then for visit screens isDayStartPending. Six screens also pass a tour-plan deviation
 * lookup through runDeviationCheck before they open.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.NWDay;
import com.quatezo.ecp.R;
import com.quatezo.ecp.SlideNewActivity;
import com.quatezo.ecp.StockistListActivityNew;
import com.quatezo.ecp.drprofile.DoctorProfileListActivity;
import com.quatezo.ecp.erisnew.DrSurvayMainActivity;
import com.quatezo.ecp.hospital.HospitalMainActivity;
import com.quatezo.ecp.hstourplan.HospitalTPMainActivity;
import com.quatezo.ecp.jointvisit.JointVisitDoctorListActivity;
import com.quatezo.ecp.master_request_approval.MasterRequestApprovalActivity;
import com.quatezo.ecp.nearbycustomer.NearByCustomerActivity;
import com.quatezo.ecp.photoCapture.PhotoDoctorFilterActivity;
import com.quatezo.ecp.pobnew.PobNewActivity;
import com.quatezo.ecp.stockiestSecondary.StockiestSecondaryStartActivity;
import com.quatezo.ecp.suportonline.SupportStartOnline;
import com.quatezo.ecp.tracksecondary.TrackSecondaryNewActivity;
import com.quatezo.ecp.views.ChemistListActivityNew;
import com.quatezo.ecp.views.ClaimRouteActivity;
import com.quatezo.ecp.views.DailyWorkRepActivity;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecp.views.DoctorSecondaryActivity;
import com.quatezo.ecp.views.JointWorkActivity;
import com.quatezo.ecp.views.LeaveDay;
import com.quatezo.ecp.views.ListReportActivity;
import com.quatezo.ecp.views.MasterRequestActivity;
import com.quatezo.ecp.views.RequestMissedReportingActivity;
import com.quatezo.ecp.views.SecondaryActivity;
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecp.views.VisualAdActivity;
import com.quatezo.ecp.views.customervisit.CustomerListActivity;
import com.quatezo.ecp.viewsnew.BirthdayStartActivity;
import com.quatezo.ecp.viewsnew.CampaignVerficationActivity;
import com.quatezo.ecp.viewsnew.ClaimNewActivity;
import com.quatezo.ecp.viewsnew.ClaimNewActivity2;
import com.quatezo.ecp.viewsnew.ExtraCustomerVisitActivity;
import com.quatezo.ecp.viewsnew.GiftSampleActivity;
import com.quatezo.ecp.viewsnew.RCPAProductMainActivity;
import com.quatezo.ecp.viewsnew.TpDeviationReasonActivity;
import com.quatezo.ecp.viewsnew.UserManualActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DashboardVisitinfo;
import com.quatezo.ecplibrary.doa.clsDesignation;
import com.quatezo.ecplibrary.models.DynamicModuleName;
import com.quatezo.ecplibrary.services.VersionAuthoriseService;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a SlideNewActivity, because snackbars, sync, update checks and dashboard
 * refresh are all reached by casting activity to that type. onCreate fills visitItems before any
 * view exists, so onCreateView can hand the adapter a ready list. View-bound fields such as
 * lastSyncText, searchClearIcon and recyclerView stay null until onCreateView runs.
 */
public class DashboardGridFragment extends Fragment{
    public Activity activity;
    public DBAdapter dbAdapter;
    public RecyclerView recyclerView;
    public LinearLayout visualAddLayout;
    public RelativeLayout searchLayout;
    /**
     * Static, so every instance shares it. onCreateView sets it from checkEmpMst, and nearly every
     * tile action stops with showSyncRequired while it is false.
     */
    public static boolean hasEmpMaster = false;
    /**
     * onCreateView reads this and clientName from the first login row. DesignationTask and
     * DeviationTask send both as request fields. Until that row is read they hold 0 and the empty
     * string, and those values are what a request would carry.
     */
    public int empGlCode = 0;
    public String clientName = "";
    /**
     * Holds one entry per tile in display order. The adapter receives this same list object as
     * both items and filteredItems, so tiles appended here before binding show up without any
     * copy.
     */
    public final ArrayList<DashboardVisitinfo> visitItems = new ArrayList<>();
    public DashboardAdapter adapter;
    public TextView lastSyncText,companyText;
    public String giftSampleLabel = "";
    public ImageView searchClearIcon;
    /**
     * The binder compares each tile name with this text to bold the first match. The clear icon
     * resets it to empty, which turns highlighting off and shows plain labels.
     */
    public String searchText = "";
    /**
     * DesignationTask and DeviationTask share this one dialog field. Each task creates a new
     * dialog in onPreExecute and dismisses it in onPostExecute only if it is still showing.
     */
    public ProgressDialog progressDialog;
    public View rootview;
    /**
     * These two flags come from the CLAIMSUB and CLAIMAPPR settings rows, which add no tile of
     * their own. openClaimNew2 passes both to the claim screen as the CLAIMSUB and CLAIMAPP
     * extras. Both stay false when those rows are absent or not "Y".
     */
    public boolean claimSub = false;
    public boolean claimApprove = false;
    /**
     * Both fields belong to launchModule. lastClickTime keeps the elapsedRealtime of the last
     * accepted tap for its three-second window. clickEnabled blocks a second launch from starting
     * while one is still running.
     */
    public long lastClickTime = 0L;
    public boolean clickEnabled = true;

    /**
     * Read only in showSyncRequired, where it picks which of two sync-required snackbar texts to
     * show.
     */
    public static boolean mainSyncDone = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is kept. Every later use of activity depends on this field: the
        // DBAdapter built in onCreate, the application lookup, and each SlideNewActivity cast.
        if (context instanceof Activity){
            this.activity =(Activity) context;
        }
    }

    public ECPApplication app;

    /**
     * Static, and set in onCreateView. It is true when the stored date is empty or
     * NetworkUtils.isValidDate accepts it. While it is false, most tiles show
     * showAccurateDateError instead of opening.
     */
    public static boolean dateValid = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and application must exist before loadDashboardItems, which reads labels
        // through both. If loading throws, the catch still appends the Check Updates and Sync
        // tiles, so the user can update or resync. Tiles added before the failure stay in the
        // list.
        try{

            dbAdapter = new DBAdapter(activity);
            app = (ECPApplication) activity.getApplicationContext();
            loadDashboardItems();
        } catch (Exception e){
            e.printStackTrace();
            addSyncAndUpdateItems();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.layout_dashboardgrid, container, false);

        if(rootview == null) return null;

        WebServiceHelper.log(Log.WARN,"DashboardGrid Fragment","DashboardGrid Fragment");

        visualAddLayout = (LinearLayout) rootview.findViewById(R.id.line_visual_add);
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerview);
        searchLayout = (RelativeLayout) rootview.findViewById(R.id.relSearch);
        // Sets up a two-column grid with the search bar shown and the visual-aid layout hidden.
        // setListVisible(true) later swaps this, hiding the grid and search and showing the
        // visual-aid layout.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(activity,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        visualAddLayout.setVisibility(View.GONE);

        adapter = new DashboardAdapter(visitItems);

        // The adapter is attached only when visitItems already holds tiles. With an empty list the
        // RecyclerView keeps no adapter and shows nothing.
        if(visitItems.size() > 0) recyclerView.setAdapter(adapter);



        Button vabtn = (Button) rootview.findViewById(R.id.btnVA);
        // Sets the three static VisualAdActivity fields before starting it, as openVisualAd does.
        // Unlike that tile, this button runs no hasEmpMaster or dateValid check.
        vabtn.setOnClickListener(v -> {
            Intent intent;
            VisualAdActivity.emptyText="I";
            VisualAdActivity.isComingFromDoctor=false;
            VisualAdActivity.customizationFlag=false;
            intent = new Intent(activity, VisualAdActivity.class);

            activity.startActivity(intent);
        });

        TextView textId = (TextView) rootview.findViewById(R.id.textWelCome);
        lastSyncText = (TextView) rootview.findViewById(R.id.lastSynctime);
        companyText = (TextView) rootview.findViewById(R.id.textWelCome1);
        try {
            // The login, welcome, GPS-flag, master and date reads share one open and close. If any
            // step throws, the rest of this block is skipped, including the welcome text, the
            // clear icon and the search listener, and only a warning is logged.
            dbAdapter.open();
            // process login details for emp gl code & client name
            Cursor cursorToLogin = dbAdapter.getLoginData();
            if (cursorToLogin.moveToFirst()) {
                empGlCode = cursorToLogin.getInt(cursorToLogin.getColumnIndex("fk_EmpGlCode"));
                clientName = cursorToLogin.getString(cursorToLogin.getColumnIndex("varClientName"));
            }
            cursorToLogin.close();

            Cursor cur = dbAdapter.getWelcomeInfo();
            // Stored on AppConstants so the location gate on every visit tile reads it at tap
            // time. No other check is done here.
            AppConstants.gpsFlag = dbAdapter.checkGPSFlag();

            hasEmpMaster = dbAdapter.checkEmpMst();

            // DATE STUFF
            String dbDate = dbAdapter.getCurrentDateDb();
            dbAdapter.close();
            String formattedDate = dbDate;
            // An empty stored date counts as valid and is not checked further. Any other value is
            // judged by NetworkUtils.isValidDate, and a false result blocks most tiles through
            // showAccurateDateError.
            dateValid = (formattedDate.equalsIgnoreCase(""))?true:(NetworkUtils.isValidDate(formattedDate));
            // Called after close because it opens and closes the adapter itself. Its result is
            // ignored here.
            isDayStartPending();
            ((SlideNewActivity)activity).refreshSyncDate();


            // Builds "Welcome, " + person name + " (" + username + ")" from the first row.
            // loadDashboardItems builds the same text for its header entry.
            if (cur != null && cur.getCount() > 0  ) {
                if (cur.moveToFirst()) {
                    String personName = cur.getString(
                            cur.getColumnIndex("varPersonName"));
                    String personCode = cur.getString(
                            cur.getColumnIndex("varUsername"));
                    textId.setText("Welcome, " + personName + " (" + personCode + ")");
                }
                cur.close();
            }
            EditText etSearch = (EditText) rootview.findViewById(R.id.etSearch);
            searchClearIcon = (ImageView) rootview.findViewById(R.id.imgSearchClear);
            // Empties the box, turns the icon grey and unclickable through updateSearchClear(""),
            // and resets searchText so the binder stops highlighting.
            searchClearIcon.setOnClickListener((v) -> {
                etSearch.setText("");
                updateSearchClear("");
                searchText = "";
            });

            etSearch.addTextChangedListener(new SearchTextWatcher(this));

        } catch (Exception e) {
            WebServiceHelper.log(Log.WARN, "error getWelcomeInfo", "-->" + e.getMessage());
        }
        // The news feed is read with its own open and close, outside the try above, so a failure
        // there does not hide the ticker.
        dbAdapter.open();
        String newsFeed = dbAdapter.getNewsFeed();

        TextView tvTicker = rootview.findViewById(R.id.tvNewsFeed);
        // A null or empty feed hides the ticker completely rather than leaving a blank strip.
        if(null == newsFeed || newsFeed.isEmpty()) {
            tvTicker.setVisibility(View.GONE);
        }else {
            // Selecting the TextView is what starts marquee scrolling, when the layout gives it
            // marquee ellipsizing.
            tvTicker.setSelected(true);
            // The whole chain is evaluated before the assignment, so every concat argument is the
            // original text. The result is 17 copies joined by single spaces plus one trailing
            // space. For example, "News" becomes "News News … News " with 17 words.
            newsFeed = newsFeed
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ").concat(newsFeed)
                    .concat(" ");

            tvTicker.setText(newsFeed);
        }
        dbAdapter.close();

        // lastSyncText now exists, so this call writes the label. The call made during onCreate
        // only computed the string.
        refreshLastSyncTime();
        // The company name is set in every case except one: the multi-division flag set while
        // hasEmpMaster is false. With master true and flag true the first branch runs, and with
        // the flag false the second branch runs. With master false and flag true the text keeps
        // its layout value.
        if(hasEmpMaster && app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG",false)){
            dbAdapter.open();
            String comapnyname = dbAdapter.getCompanyName();
            dbAdapter.close();
            companyText.setText(comapnyname);
        }else if(!app.getPrefs().getBoolean("IS_USER_MULTIDIV_FLAG", false)){
            dbAdapter.open();
            String comapnyname = dbAdapter.getCompanyName();
            dbAdapter.close();
            companyText.setText(comapnyname);
        }

        return rootview;
    }

    /**
     * Returns true when proceeding is allowed. That is the case when the start-day tag is not "Y"
     * (ignoring case), or when checkStartTime finds at least one entry for today's yyyy-MM-dd
     * date. Example: tag "Y" with zero entries gives false, and callers then show
     * showStartDayRequired. With no dbAdapter it returns false.
     */
    public boolean isDayStartPending(){
        boolean day = false;
        if(dbAdapter != null){
            dbAdapter.open();
            String strMessage = dbAdapter.getTAGName(AppConstants.TAG_START_DAY);

            String strDate = AlertHelper.getCurrentDate("yyyy-MM-dd");
            boolean checkData = dbAdapter.checkStartTime(strDate) > 0;
            dbAdapter.close();
            day = !strMessage.equalsIgnoreCase("Y") || checkData;
        }
        return day;
    }

    /**
     * Binds one tile per entry in items and filters by module name. The filter always searches
     * filteredItems, the full list, and replaces items with the matches.
     */
    public class DashboardAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements Filterable
    {
        /**
         * items is what the grid shows and counts, and filteredItems is the unfiltered source.
         * Both start as the same list object, so until a filter publishes its results they are the
         * same list.
         */
        public ArrayList<DashboardVisitinfo> items, filteredItems;

        public DashboardAdapter(ArrayList<DashboardVisitinfo> items){
            this.items = items;
            this.filteredItems = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gridview_row, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // position indexes items, the current filtered list, which matches the size that
            // getItemCount reports.
            DashboardVisitinfo order = items.get(position);
            if (holder instanceof HeaderHolder) {
                HeaderHolder mHolder = (HeaderHolder) holder;
                mHolder.syncTimeText.setText(order.getSynctime());
                mHolder.welcomeText.setText(order.getWelcome());
                mHolder.companyText.setText(order.getWelcome1());

            } else if (holder instanceof ItemHolder) {
                ItemHolder mHolder = (ItemHolder) holder;
                String moduleName = order.getModuleName();
                if(null == searchText || searchText.isEmpty()){
                    mHolder.labelText.setText(moduleName);
                }else {
                    // Locale.US keeps the case mapping the same on every device. Example: name
                    // "Doctor Survey" with search "sur" gives start 7 and end 10, so "Sur" gets a
                    // bold, colored span. When the text is not found, start is -1 and the plain
                    // label is shown.
                    int start = moduleName.toLowerCase(Locale.US)
                            .indexOf(searchText.toLowerCase(Locale.US));
                    int end = start + searchText.length();
                    if(start != -1){
                        Spannable spannable = new SpannableString(moduleName);

                        ColorStateList bc = new ColorStateList(new int[][] {new int[]{}}, new int[]{Color.parseColor("#08A3F5")});
                        spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, bc, null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        mHolder.labelText.setText(spannable);
                    } else {
                        mHolder.labelText.setText(moduleName);
                    }
                }
                // Each entry carries its code in one field, and several codes share a getter;
                // getMasterRequest alone holds over twenty. The tests are separate ifs, but the
                // loader sets one code per entry, so one branch matches. That branch sets the
                // icon, subText and click listener, replacing whatever a recycled holder kept from
                // its previous tile.
                if (Objects.equals(order.getDr(), "DR")) {
                    mHolder.actionButton.setBackgroundResource(R.drawable.doctor);
                    mHolder.subText.setText("");
                    // Location gate shared by the visit tiles. With gpsFlag and isGpsRequired both
                    // set, the chosen provider (GPS or network) must be on, or the settings dialog
                    // is shown. With gpsFlag alone, any provider will do, and the retry prompt's
                    // IGNORE still opens the screen. With no gpsFlag there is no check.
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {

                            if (AppConstants.isGpsForced) {
                                if (WebServiceHelper.isGpsLocationEnabled(activity)) {
                                    openDoctorList();
                                } else {
                                    showLocationDisabled();
                                }
                            } else {
                                if (WebServiceHelper.isNetworkLocationEnabled(activity)) {
                                    openDoctorList();
                                } else {
                                    showLocationDisabled();
                                }
                            }
                        } else if (AppConstants.gpsFlag) {
                            if (WebServiceHelper.isLocationEnabled(activity)) {
                                openDoctorList();
                            } else {
                                showRetryPrompt(1);
                            }
                        } else {
                            openDoctorList();
                        }
                    });
                }
                // CUSTVISIT is stored through setDr like the doctor tile and is told apart only by
                // its value. It uses the same location gate, and retry option 6 maps to
                // openCustomerList in showRetryPrompt.
                if (Objects.equals(order.getDr(), "CUSTVISIT")) {
                    mHolder.actionButton.setBackgroundResource(R.drawable.doctor);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                            if (AppConstants.isGpsForced) {
                                if (WebServiceHelper.isGpsLocationEnabled(activity)) {
                                    openCustomerList();
                                } else {
                                    showLocationDisabled();
                                }
                            } else {
                                if (WebServiceHelper.isNetworkLocationEnabled(activity)) {
                                    openCustomerList();
                                } else {
                                    showLocationDisabled();
                                }
                            }
                        } else if (AppConstants.gpsFlag) {
                            if (WebServiceHelper.isLocationEnabled(activity)) {
                                openCustomerList();
                            } else {
                                showRetryPrompt(6);
                            }
                        } else {
                            openCustomerList();
                        }
                    });
                }

                // Customer verification needs a live connection first. launchModule then runs with
                // needSyncCheck false, so the start-day check is skipped.
                if (Objects.equals(order.getCust_very(), "CUSTVERI")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_customer_verification);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (NetworkUtils.isConnected(activity))
                            launchModule("CustomerVerification", false);
                        else {
                            ((SlideNewActivity) activity).showSnackbar(getString(R.string.MsgWiFi), true);
                        }
                    });
                }
                // Joint visit checks connection, then hasEmpMaster, dateValid and
                // isDayStartPending in that order. The first check that fails decides the message
                // shown. No tour-plan deviation lookup is made.
                if (Objects.equals(order.getMasterRequest(), AppConstants.JOINT_VISIT_TYPE)) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.doctor);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (NetworkUtils.isConnected(activity)) {
                            if (hasEmpMaster) {
                                if (dateValid) {
                                    boolean startDayDone = isDayStartPending();
                                    if (startDayDone) {
                                        startActivity(new Intent(activity, JointVisitDoctorListActivity.class));
                                    } else {
                                        showStartDayRequired();
                                    }
                                } else {
                                    showAccurateDateError();
                                }
                            } else {
                                showSyncRequired();
                            }
                        } else {
                            ((SlideNewActivity) activity).showSnackbar(getString(R.string.MsgWiFi), true);
                        }
                    });
                }
                // Chemist tile: the same location gate as the doctor tile. When only gpsFlag is
                // set and location is off, retry option 2 lets IGNORE open openChemistList.
                if (Objects.equals(order.getCh(), "CH")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.chemist);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                            if (AppConstants.isGpsForced) {
                                if (WebServiceHelper.isGpsLocationEnabled(activity)) {
                                    openChemistList();
                                } else {
                                    showLocationDisabled();
                                }
                            } else {
                                if (WebServiceHelper.isNetworkLocationEnabled(activity)) {
                                    openChemistList();
                                } else {
                                    showLocationDisabled();
                                }
                            }
                        } else if (AppConstants.gpsFlag) {
                            if (WebServiceHelper.isLocationEnabled(activity)) {
                                openChemistList();
                            } else {
                                showRetryPrompt(2);
                            }
                        } else {
                            openChemistList();
                        }
                    });
                }
                // Leave tile: the same location gate, with retry option 7. In showRetryPrompt
                // option 7 maps to openLeaveDay, but openListForType maps 4 to leave, so the two
                // numberings differ.
                if (Objects.equals(order.getLv(), "LV")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.leave);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                            if (AppConstants.isGpsForced) {
                                if (WebServiceHelper.isGpsLocationEnabled(activity)) {
                                    openLeaveDay();
                                } else {
                                    showLocationDisabled();
                                }
                            } else {
                                if (WebServiceHelper.isNetworkLocationEnabled(activity)) {
                                    openLeaveDay();
                                } else {
                                    showLocationDisabled();
                                }
                            }
                        } else if (AppConstants.gpsFlag) {
                            if (WebServiceHelper.isLocationEnabled(activity)) {
                                openLeaveDay();
                            } else {
                                showRetryPrompt(7);
                            }
                        } else {
                            openLeaveDay();
                        }
                    });
                }
                // Non-working-day tile: the same location gate, with retry option 5, which matches
                // module id 5 in openListForType.
                if (Objects.equals(order.getNw(), "NW")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.new_day);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                            if (AppConstants.isGpsForced) {
                                if (WebServiceHelper.isGpsLocationEnabled(activity)) {
                                    openNwDay();
                                } else {
                                    showLocationDisabled();
                                }
                            } else {
                                if (WebServiceHelper.isNetworkLocationEnabled(activity)) {
                                    openNwDay();
                                } else {
                                    showLocationDisabled();
                                }
                            }
                        } else if (AppConstants.gpsFlag) {
                            if (WebServiceHelper.isLocationEnabled(activity)) {
                                openNwDay();
                            } else {
                                showRetryPrompt(5);
                            }
                        } else {
                            openNwDay();
                        }
                    });
                }
                // Stockist tile: the same location gate, with retry option 3 leading to
                // openStockistList.
                if (Objects.equals(order.getSt(), "ST")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.stockist);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                            if (AppConstants.isGpsForced) {
                                if (WebServiceHelper.isGpsLocationEnabled(activity)) {
                                    openStockistList();
                                } else {
                                    showLocationDisabled();
                                }
                            } else {
                                if (WebServiceHelper.isNetworkLocationEnabled(activity)) {
                                    openStockistList();
                                } else {
                                    showLocationDisabled();
                                }
                            }
                        } else if (AppConstants.gpsFlag) {
                            if (WebServiceHelper.isLocationEnabled(activity)) {
                                openStockistList();
                            } else {
                                showRetryPrompt(3);
                            }
                        } else {
                            openStockistList();
                        }
                    });
                }
                if (Objects.equals(order.getReport(), "REPORT")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.report);
                    mHolder.actionButton.setOnClickListener(v -> openListReport());
                }
                // ED and RCPA are stored through setReport like REPORT and are told apart by
                // value. Only ED goes through checkLocationThenVisit. RCPA opens directly, subject
                // to the master and date checks in openRcpaProduct.
                if (Objects.equals(order.getReport(), "ED")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.dr_extra_visit);
                    mHolder.actionButton.setOnClickListener(v -> checkLocationThenVisit());
                }
                if (Objects.equals(order.getReport(), "RCPA")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.dr_extra_visit);
                    mHolder.actionButton.setOnClickListener(v -> openRcpaProduct());
                }
                if (Objects.equals(order.getTourPlan(), "TP")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.tour_plan);
                    mHolder.actionButton.setOnClickListener(v -> openTourPlan());
                }
                // HOSPTP shares getTourPlan with TP but opens the hospital tour plan screen
                // instead.
                if (Objects.equals(order.getTourPlan(), "HOSPTP")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.tour_plan);
                    mHolder.actionButton.setOnClickListener(v -> openHospitalTourPlan());
                }
                // SEC116 and TRACKSEC share getSecondarySales and open different secondary
                // screens.
                if (Objects.equals(order.getSecondarySales(), "SEC116")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.secondary);
                    mHolder.actionButton.setOnClickListener(v -> openSecondary());
                }
                if (Objects.equals(order.getSecondarySales(), "TRACKSEC")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.secondary);
                    mHolder.actionButton.setOnClickListener(v -> openTrackSecondary());
                }
                if (Objects.equals(order.getVisualAd(), "VA")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.visual_aid);
                    mHolder.actionButton.setOnClickListener(v -> openVisualAd());
                }
                if (Objects.equals(order.getDrWiseSupport(), "SUP")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.support);
                    mHolder.actionButton.setOnClickListener(v -> openSupport());
                }
                // Joint work uses the master, date and start-day gate inline. Unlike joint visit,
                // it needs no connection.
                if (Objects.equals(order.getJointWork(), "EJW")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.joint_work);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (hasEmpMaster) {
                            if (dateValid) {
                                boolean startDayDone = isDayStartPending();
                                if (startDayDone) {
                                    startActivity(new Intent(activity, JointWorkActivity.class));
                                } else {
                                    showStartDayRequired();
                                }
                            } else {
                                showAccurateDateError();
                            }
                        } else {
                            showSyncRequired();
                        }
                    });
                }
                if (Objects.equals(order.getMasterRequest(), "MSTREQ")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.joint_work);
                    mHolder.actionButton.setOnClickListener(v -> openMasterRequest());
                }
                if (Objects.equals(order.getMasterRequest(), "DOCSEC")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.doctor_secondary);
                    mHolder.actionButton.setOnClickListener(v -> openDoctorSecondary());
                }
                if (Objects.equals(order.getMasterRequest(), "DWR")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_daily_report);
                    mHolder.actionButton.setOnClickListener(v -> openDailyWorkReport());
                }
                // Both the label and the button start checkForUpdate. Only this tile puts a
                // listener on labelText.
                if (Objects.equals(order.getUpdates(), "Check Updates")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_update);
                    mHolder.labelText.setOnClickListener(v -> ((SlideNewActivity) activity).checkForUpdate());
                    mHolder.actionButton.setOnClickListener(v -> ((SlideNewActivity) activity).checkForUpdate());
                }
                // Order of checks: dateValid, then both connectivity tests, then free storage. A
                // failed date shows the accurate-date dialog, and no connection shows an alert.
                // Only with enough storage does it go to confirmSync.
                if (Objects.equals(order.getSync(), "Sync")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.syncnew);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (dateValid) {
                            if (WebServiceHelper.isInternetAvailable(activity) && NetworkUtils.isOnline()) {
                                // When getAvailableStorage returns less than 25, a non-cancelable
                                // dialog warns about space. Its Sync button calls
                                // onSyncDialogClick, which goes straight to startFullSync instead
                                // of confirmSync. Cancel only closes the dialog.
                                if (BitmapUtils.getAvailableStorage(app.getSdkVersion()) >= 25) {
                                    ((SlideNewActivity) activity).confirmSync();
                                } else {
                                    String content = "" + activity.getResources().getString(R.string.storage_space);
                                    AlertDialog.Builder alertbox = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                                    alertbox.setTitle(getResources().getString(R.string.app_name));
                                    String message = "" + content;
                                    alertbox.setMessage(message);
                                    alertbox.setPositiveButton(getString(R.string.sync), (dialog, which) -> onSyncDialogClick(dialog, which));
                                    alertbox.setNegativeButton(getString(R.string.cancel), null);
                                    alertbox.setCancelable(false);
                                    alertbox.show();
                                }
                            } else {
                                AlertHelper.showAlert(getString(R.string.sel_internet_conn), getString(R.string.MsgWiFi), activity);
                            }
                        } else {
                            showAccurateDateError();
                        }
                    });
                }
                if (Objects.equals(order.getMasterRequest(), "CVS")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.claim);
                    mHolder.actionButton.setOnClickListener(v -> openClaimRoute());
                }
                if (Objects.equals(order.getMasterRequest(), "TPDR")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_tpdeviation);
                    mHolder.actionButton.setOnClickListener(v -> openTpDeviationReason());
                }
                if (Objects.equals(order.getMasterRequest(), "DSL")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_dayspecial);
                    mHolder.actionButton.setOnClickListener(v -> fetchDesignations());
                }
                // Reads the unread count saved under PREF_UNREAD_MSG_COUNT. A positive count shows
                // a badge of type 1 with that number after a leading space, and zero or less
                // clears subText.
                if (Objects.equals(order.getMasterRequest(), "MSG")) {
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_msgbox);
                    int unreadCount = app.getPrefs().getInt(AppConstants.PREF_UNREAD_MSG_COUNT, 0);
                    if(unreadCount > 0){
                        UnreadBadge.UnreadBadgeBuilder badgeBuilder = new UnreadBadge.UnreadBadgeBuilder(null);
                        badgeBuilder.type = 1;
                        badgeBuilder.number = unreadCount;
                        UnreadBadge badge = new UnreadBadge(badgeBuilder, null);
                        SpannableString badgeSS = new SpannableString(TextUtils.concat(" ", badge.getBadgeText()));
                        mHolder.subText.setText(badgeSS);
                    }else {
                        mHolder.subText.setText("");
                    }

                    mHolder.actionButton.setOnClickListener(v -> {
                        if(hasEmpMaster) {
                            if(dateValid) {
                                // While the activity reports its auth service idle, starts
                                // VersionAuthoriseService with the user, device and token extras
                                // for the CheckAuthorisationOfUser call. The database stays open
                                // from reading the client name until after startService.
                                if(((SlideNewActivity)activity).isAuthServiceIdle()) {
                                    String url = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "CheckAuthorisationOfUser";
                                    String deviceToken = PreferenceManager.getDefaultSharedPreferences(activity).getString("DeviceTocken", "");
                                    dbAdapter.open();
                                    String cName = "";
                                    // A failed client-name read is retried once. If both attempts
                                    // throw, cName stays empty.
                                    try { cName = dbAdapter.getClientName();}catch (Exception e){ e.printStackTrace(); try { cName = dbAdapter.getClientName();}catch (Exception e2){ e2.printStackTrace();}}
                                    Intent intent = new Intent(activity, VersionAuthoriseService.class);
                                    intent.putExtra("URL", url);
                                    intent.putExtra("PARAM2", "true");
                                    intent.putExtra("fk_EmpGLCode", String.valueOf(dbAdapter.getFkEmpGlCode()));
                                    intent.putExtra("varIMEInumber", AlertHelper.getDeviceId(activity));
                                    // An empty client name is replaced by the fixed fallback name
                                    // in the extra.
                                    intent.putExtra("varClientName", cName.equals("") ? "IQAA1" : cName);
                                    intent.putExtra("strNotificationToken", deviceToken);
                                    intent.putExtra("flagMAILAvailable", "Y");
                                    intent.putExtra("isFROMECP", "true");

                                    activity.startService(intent);
                                    dbAdapter.close();
                                }

                                // The inbox opens whether or not the service was started.
                                // launchModule repeats its own connection, master and date checks.
                                launchModule("MessageInboxScreen", false);
                            } else showAccurateDateError();
                        } else showSyncRequired();
                    });

                }
                if (Objects.equals(order.getMasterRequest(), "DRSURVEY")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_drsurvay);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> openDrSurvey());
                }
                if (Objects.equals(order.getMasterRequest(), "GSREPORT")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_gift_sample);
                    mHolder.actionButton.setOnClickListener(v -> openGiftSample());
                }
                if (Objects.equals(order.getMasterRequest(), "CUSTPOB")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_pob_n);
                    mHolder.actionButton.setOnClickListener(v -> openPob());
                }
                // MOBCLAIM is stored through setHospitalVisit and opens the first claim screen.
                // CLAIM uses getClaimData and opens openClaimNew2, which passes the claimSub and
                // claimApprove flags.
                if (Objects.equals(order.getHospitalVisit(), "MOBCLAIM")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_pob_n);
                    mHolder.actionButton.setOnClickListener(v -> openClaimNew());
                }
                if (Objects.equals(order.getClaimData(), "CLAIM")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.claim);
                    mHolder.actionButton.setOnClickListener(v -> openClaimNew2());
                }
                if (Objects.equals(order.getMasterRequest(), "MISREPREQ")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_plan);
                    mHolder.actionButton.setOnClickListener(v -> openMissedReporting());
                }
                // Hospital visit uses the master, date and start-day gate, with no connection or
                // location check.
                if (Objects.equals(order.getMasterRequest(), "NH")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_plan);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (hasEmpMaster) {
                            if (dateValid) {
                                boolean startDayDone = isDayStartPending();
                                if (startDayDone) {
                                    startActivity(new Intent(activity, HospitalMainActivity.class));
                                } else {
                                    showStartDayRequired();
                                }
                            } else {
                                showAccurateDateError();
                            }
                        } else {
                            showSyncRequired();
                        }
                    });
                }
                if (Objects.equals(order.getMasterRequest(), "SECSWCS")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.secondary);
                    mHolder.actionButton.setOnClickListener(v -> openStockiestSecondary());
                }
                if (Objects.equals(order.getMasterRequest(), AppConstants.CAMPAIGN_VERIFICATION_TYPE)) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_plan);
                    mHolder.actionButton.setOnClickListener(v -> {
                        openCampaignVerification();
                    });
                }

                // Day plan checks only master and date here. launchModule then adds its own
                // connection check, and needSyncCheck false skips the start-day test.
                if (Objects.equals(order.getMasterRequest(), "DCP")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_plan);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (hasEmpMaster) {
                            if (dateValid) {
                                launchModule("DayPlan", false);
                            } else {
                                showAccurateDateError();
                            }
                        } else {
                            showSyncRequired();
                        }
                    });
                }

                if (Objects.equals(order.getMasterRequest(), "PCMCL")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_plan);
                    mHolder.actionButton.setOnClickListener(v -> openPhotoDoctorFilter());
                }
                if (Objects.equals(order.getMasterRequest(), "SOVG")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.cart_icon);
                    mHolder.actionButton.setOnClickListener(v -> openSovgApp());
                }
                // DMS checks connection, then master, date and start day, before opening the user
                // manual screen.
                if (Objects.equals(order.getMasterRequest(), "DMS")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.claim);
                    mHolder.actionButton.setOnClickListener(v->{
                        if (NetworkUtils.isConnected(activity)){
                            if (hasEmpMaster) {
                                if (dateValid) {
                                    boolean startDayDone = isDayStartPending();
                                    if (startDayDone) {
                                        startActivity(new Intent(activity, UserManualActivity.class));
                                    } else {
                                        showStartDayRequired();
                                    }
                                } else {
                                    showAccurateDateError();
                                }
                            } else {
                                showSyncRequired();
                            }
                        } else {
                            ((SlideNewActivity)activity).showSnackbar(getString(R.string.MsgWiFi), true);
                        }
                    });
                }

                // Nearby customer needs a connection here. openNearByCustomer then checks master
                // and date.
                if (Objects.equals(order.getMasterRequest(), "NBC")) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.near_cust);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if(NetworkUtils.isConnected(activity)){
                            openNearByCustomer();
                        } else {
                            ((SlideNewActivity)activity).showSnackbar(getString(R.string.MsgWiFi), true);
                        }
                    });
                }

                if (Objects.equals(order.getMasterRequest(), AppConstants.MASTER_REQ_APPROVAL_TYPE)) {
                    mHolder.subText.setText("");
                    mHolder.actionButton.setBackgroundResource(R.drawable.joint_work);
                    mHolder.actionButton.setOnClickListener(v -> {
                        if (NetworkUtils.isConnected(activity)) {
                            openMasterRequestApproval();
                        } else {
                            ((SlideNewActivity) activity).showSnackbar(getString(R.string.MsgWiFi), true);
                        }
                    });
                }

                if (Objects.equals(order.getDrProfile(), "DRPROFILE")) {
                    mHolder.actionButton.setBackgroundResource(R.drawable.dr_profile);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> openDoctorProfileList());
                }

                if (Objects.equals(order.getDrPrdMapping(), "DRPRDMAP")) {
                    mHolder.actionButton.setBackgroundResource(R.drawable.dr_prod_map);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> launchModule("DrPrdMapping",false));
                }

                if (Objects.equals(order.getLms(), "LMS")) {
                    mHolder.actionButton.setBackgroundResource(R.drawable.lms_icon);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> launchModule("LMSScreen",false));
                }

                if(Objects.equals(order.getJwp(), "TPJWP")){
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_jwp);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> launchModule("JWPHomeScreen", false));
                }

                if(Objects.equals(order.getTpClass(), "TPBIT")){
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_bitwise_tp);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> launchModule("TPCLASSScreen", false));
                }

                // These modules pass needSyncCheck true, so launchModule also requires
                // isDayStartPending before opening the screen.
                if(Objects.equals(order.getInfoMsg(), "INFO")){
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_info_msg);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> launchModule("InfoMsgScreen", true));
                }

                if(Objects.equals(order.getPob_status(), "POBSTATUS")){
                    mHolder.actionButton.setBackgroundResource(R.drawable.pob_status);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> launchModule("POBStatusScreen", true));
                }

                if(Objects.equals(order.getPob_approval(), "POBREQAPP")){
                    mHolder.actionButton.setBackgroundResource(R.drawable.pob_approval);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> launchModule("POBApprovalScreen", true));
                }

                if(Objects.equals(order.getOCRSecondary(), "OCRSEC")){
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_ocr_secondary);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> launchModule("OCRSecondary", true));
                }

                // The designation code is read at tap time. Code 4 opens "FinalPOBReq" and any
                // other code opens "FinalPOBApp", both with the start-day check.
                if(Objects.equals(order.getFinalPOB(), "FinalPOB")){
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_repob);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> {
                        dbAdapter.open();
                        int designation= dbAdapter.getDesignationCodeSelf();
                        dbAdapter.close();
                        launchModule(designation==4?"FinalPOBReq":"FinalPOBApp", true);
                    });
                }

                if(Objects.equals(order.getACTIVATION(), "ACTIVATION")){
                    mHolder.actionButton.setBackgroundResource(R.drawable.ic_activation);
                    mHolder.subText.setText("");
                    mHolder.actionButton.setOnClickListener(v -> launchModule("Activation", true));
                }

            }
        }

        @Override
        public int getItemViewType(int position) {
            // Always 1, so every row has the same view type.
            return 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Filter getFilter() {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread.
            // Only publishResults touches items and notifies the grid.
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {

                    FilterResults filterResults = new FilterResults();
                    ArrayList<DashboardVisitinfo> filterList = new ArrayList<>();

                    // filteredItems is only null if something cleared it. In that case a copy of
                    // the current items becomes the new source.
                    if(null == filteredItems) filteredItems = new ArrayList<>(items);

                    // An empty query returns the full source list, which restores every tile.
                    if (charSequence == null || charSequence.length() == 0) {
                        filterResults.count = filteredItems.size();
                        filterResults.values = filteredItems;
                    } else {
                        // The query is lower-cased with the default locale and trimmed. Example: "
                        // Doc " becomes "doc", which matches "Doctor" and "Doctor Survey" anywhere
                        // in the name. The highlight in the binder instead uses Locale.US and the
                        // untrimmed searchText.
                        String filterPattern = charSequence.toString().toLowerCase().trim();

                        int i = 0; final int count=filteredItems.size();
                        while (i < count) {
                            String moduleName = filteredItems.get(i).getModuleName().toLowerCase();
                            if (moduleName.contains(filterPattern)) {
                                filterList.add(filteredItems.get(i));
                            }
                            i++;
                        }
                        filterResults.count = filterList.size();
                        filterResults.values = filterList;
                    }
                    return filterResults;
                }

                @Override public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces items with the matches and redraws. filteredItems is left alone, so
                    // the next query still searches the full list.
                    if (filterResults.values instanceof ArrayList<?>)
                        items = (ArrayList<DashboardVisitinfo>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * The header branch of onBindViewHolder fills these with the sync time, welcome text and
         * company name from the entry.
         */
        public TextView syncTimeText, welcomeText, companyText;

        protected HeaderHolder() {
            super(null);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView labelText, subText;
        public Button actionButton;

        public ItemHolder(View view) {
            super(view);

            // Looks up btnDoctor, btn_text and textView22 from gridview_row. The binder uses them
            // as the icon button, the tile label and the badge line.
            this.actionButton = (Button) view.findViewById(R.id.btnDoctor);
            this.labelText = (TextView) view.findViewById(R.id.btn_text);
            this.subText = (TextView) view.findViewById(R.id.textView22);

        }
    }

    /**
     * Non-working-day gate: master, then date, then start day. If the tour-plan deviation flag is
     * off, NWDay opens directly. If it is on, runDeviationCheck(5) opens it only when the server
     * reports no pending deviations.
     */
    public final void openNwDay() {
        if (hasEmpMaster) {
            if (dateValid) {
                if (isDayStartPending()) {
                    dbAdapter.open();
                    boolean falCustTp = dbAdapter.checkTPDFlag();
                    dbAdapter.close();

                    if (!falCustTp) startActivity(new Intent(activity, NWDay.class));
                    else runDeviationCheck(5);
                } else {
                    showStartDayRequired();
                }
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Leave skips the start-day check that the other deviation-checked screens apply. Master and
     * date still apply, and a set deviation flag routes through runDeviationCheck(4).
     */
    public final void openLeaveDay() {
        if (hasEmpMaster) {
            if (dateValid) {
                dbAdapter.open();
                boolean falCustTp = dbAdapter.checkTPDFlag();
                dbAdapter.close();

                if (!falCustTp) startActivity(new Intent(activity, LeaveDay.class));
                else runDeviationCheck(4);
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Chemist list: the same order as openNwDay, with module id 2 for the deviation lookup.
     */
    public final void openChemistList() {
        if (hasEmpMaster) {
            if (dateValid) {
                if (isDayStartPending()) {
                    dbAdapter.open();
                    boolean falCustTp = dbAdapter.checkTPDFlag();
                    dbAdapter.close();

                    if (!falCustTp) startActivity(new Intent(activity, ChemistListActivityNew.class));
                    else runDeviationCheck(2);
                } else {
                    showStartDayRequired();
                }
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * The customer list sends module id 6 to the deviation check, so when no deviation is pending
     * openListForType opens CustomerListActivity.
     */
    public final void openCustomerList() {
        if (hasEmpMaster) {
            if (dateValid) {
                dbAdapter.open();
                boolean falCustTp = dbAdapter.checkTPDFlag();
                dbAdapter.close();

                if (isDayStartPending()) {
                    if (!falCustTp) startActivity(new Intent(activity, CustomerListActivity.class));
                    else runDeviationCheck(6);
                } else {
                    showStartDayRequired();
                }
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }

    }

    public final void openDoctorProfileList() {
        if (hasEmpMaster) {
            if (dateValid) startActivity(new Intent(activity, DoctorProfileListActivity.class));
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Reads the deviation flag before the start-day check, while chemist and stockist read it
     * after. Either way, the list opens only when both pass and the flag is off. Otherwise
     * runDeviationCheck(1) runs.
     */
    public final void openDoctorList() {
        if (hasEmpMaster) {
            if (dateValid) {
                dbAdapter.open();
                boolean falCustTp = dbAdapter.checkTPDFlag();
                dbAdapter.close();

                if (isDayStartPending()) {
                    if (!falCustTp) startActivity(new Intent(activity, DoctorListActivity.class));
                    else runDeviationCheck(1);
                } else {
                    showStartDayRequired();
                }
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Stockist list: the same order as openChemistList, with module id 3.
     */
    public final void openStockistList() {
        if (hasEmpMaster) {
            if (dateValid) {
                if (isDayStartPending()) {
                    dbAdapter.open();
                    boolean falCustTp = dbAdapter.checkTPDFlag();
                    dbAdapter.close();

                    if (!falCustTp) startActivity(new Intent(activity, StockistListActivityNew.class));
                    else runDeviationCheck(3);
                } else {
                    showStartDayRequired();
                }
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Daily work report needs only master and date, with no start-day or deviation check.
     */
    public final void openDailyWorkReport() {
        if (hasEmpMaster) {
            if (dateValid) startActivity(new Intent(activity, DailyWorkRepActivity.class));
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Extra customer visit requires start day but makes no tour-plan deviation lookup. It is
     * reached only through checkLocationThenVisit or retry option 4.
     */
    public final void openExtraCustomerVisit() {
        if (hasEmpMaster) {
            if (dateValid) {
                if (isDayStartPending()) {
                    startActivity(new Intent(activity, ExtraCustomerVisitActivity.class));
                } else {
                    showStartDayRequired();
                }
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Adding at index size() is a plain append, so Check Updates and then Sync always land after
     * every tile added so far. Each module name equals its code, so the search box finds them by
     * those words.
     */
    public final void addSyncAndUpdateItems(){
        int index = visitItems.size();
        DashboardVisitinfo dgInfo3 = new DashboardVisitinfo();
        String str = "Check Updates";
        dgInfo3.setUpdates(str);
        dgInfo3.setIsHeader(1);
        dgInfo3.setModuleName(str);
        visitItems.add(index, dgInfo3);

        int index2 = visitItems.size();
        DashboardVisitinfo dgInfo2 = new DashboardVisitinfo();
        str = "Sync";
        dgInfo2.setSync(str);
        dgInfo2.setIsHeader(1);
        dgInfo2.setModuleName(str);
        visitItems.add(index2, dgInfo2);
    }

    /**
     * Opens the missed-reporting screen with PLAN_OR_NOT set to "P".
     */
    public final void openMissedReporting() {
        if (hasEmpMaster) {
            if (dateValid) {
                Intent intent = new Intent(activity, RequestMissedReportingActivity.class);
                intent.putExtra("PLAN_OR_NOT", "P");
                startActivity(intent);
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openNearByCustomer(){
        if (hasEmpMaster) {
            if (dateValid) startActivity(new Intent(activity, NearByCustomerActivity.class));
            else showAccurateDateError();
        } else showSyncRequired();
    }

    public final void openCampaignVerification(){
        if (hasEmpMaster) {
            if (dateValid) startActivity(new Intent(activity, CampaignVerficationActivity.class));
            else showAccurateDateError();
        } else showSyncRequired();
    }

    public final void openStockiestSecondary(){
        if (hasEmpMaster) {
            if (dateValid) startActivity(new Intent(activity, StockiestSecondaryStartActivity.class));
            else showAccurateDateError();
        } else showSyncRequired();
    }

    public final void openMasterRequest() {
        if (hasEmpMaster) {
            if (dateValid)
                startActivity(new Intent(activity, MasterRequestActivity.class));
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openMasterRequestApproval(){
        if (hasEmpMaster) {
            if (dateValid) startActivity(new Intent(activity, MasterRequestApprovalActivity.class));
            else showAccurateDateError();
        } else showSyncRequired();
    }

    public final void openTrackSecondary() {
        if (hasEmpMaster) {
            if (dateValid) {
                startActivity(new Intent(activity, TrackSecondaryNewActivity.class));
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * The same location gate as the inline visit tiles. Retry option 4 lets IGNORE open
     * openExtraCustomerVisit.
     */
    public final void checkLocationThenVisit() {
        if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
            if (AppConstants.isGpsForced) {
                if (WebServiceHelper.isGpsLocationEnabled(activity)) {
                    openExtraCustomerVisit();
                } else {
                    showLocationDisabled();
                }
            } else {
                if (WebServiceHelper.isNetworkLocationEnabled(activity)) {
                    openExtraCustomerVisit();
                } else {
                    showLocationDisabled();
                }
            }
        } else if (AppConstants.gpsFlag) {
            if (WebServiceHelper.isLocationEnabled(activity)) {
                openExtraCustomerVisit();
            } else {
                showRetryPrompt(4);
            }
        } else {
            openExtraCustomerVisit();
        }
    }

    public final void openListReport() {
        if (hasEmpMaster) {
            if (dateValid) startActivity(new Intent(activity, ListReportActivity.class));
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Redraws the grid from the adapter's current items. Before onCreateView there is no adapter,
     * and the call does nothing.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void openGiftSample() {
        if (hasEmpMaster) {
            if (dateValid)
                startActivity(new Intent(activity, GiftSampleActivity.class));
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openDrSurvey() {
        if (hasEmpMaster) {
            if (dateValid)
                startActivity(new Intent(activity, DrSurvayMainActivity.class));
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }


    /**
     * Passes claimSub and claimApprove, which came from the CLAIMSUB and CLAIMAPPR settings rows.
     * Both are false when those rows were missing.
     */
    public final void openClaimNew2() {
        if (hasEmpMaster) {
            if (dateValid) {
                Intent intent = new Intent(activity, ClaimNewActivity2.class);
                intent.putExtra("CLAIMSUB", claimSub);
                intent.putExtra("CLAIMAPP", claimApprove);
                startActivity(intent);
            }
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openClaimNew() {
        if (hasEmpMaster) {
            if (dateValid)
                startActivity(new Intent(activity, ClaimNewActivity.class));
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openPob() {
        if (hasEmpMaster) {
            if (dateValid)
                startActivity(new Intent(activity, PobNewActivity.class));
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openDoctorSecondary() {
        if (hasEmpMaster) {
            if (dateValid)
                startActivity(new Intent(activity, DoctorSecondaryActivity.class));
            else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Connectivity requires both isInternetAvailable and isOnline. An exception from either check
     * counts as offline and shows the Wi-Fi snackbar instead of starting DesignationTask.
     */
    public final void fetchDesignations() {
        if (hasEmpMaster) {
            if (dateValid) {
                boolean isProcess = false;
                try {
                    isProcess = (WebServiceHelper.isInternetAvailable(activity)
                            && NetworkUtils.isOnline());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WebServiceHelper.log(Log.WARN, "isProcess internet", "--->" + isProcess);
                if (isProcess) {
                    try {
                        new DesignationTask()
                                .execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((SlideNewActivity)activity).showSnackbar(getString(R.string.MsgWiFi), true);
                }
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Fetches the designation list, rebuilds AppConstants.designationList from it, and opens
     * BirthdayStartActivity on success. message keeps the last server status text for the error
     * snackbar.
     */
    public class DesignationTask extends AsyncTask<String, String, String> {
        public String message = "";

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... arg0) {
            String url = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
                    + "/" + "GetDesingnationDetail";
            // The body is sent both as this encoded string and as the static requestParams map,
            // which postRequest receives too. The map is cleared first, so only these four keys go
            // out and none are left from an earlier request.
            String data = "fk_EmpGLCode_Login=" + empGlCode +
                    "&varClientName=" + clientName +
                    "&fk_LanguageGlCode=" + DateUtils.getLanguageCode(activity) +
                    "&strType=MB";

            String logUrl = "-->" + url;
            String logData = "-->" + data;

            WebServiceHelper.requestParams.clear();
            WebServiceHelper.requestParams.put("fk_EmpGLCode_Login", empGlCode + "");
            WebServiceHelper.requestParams.put("varClientName", clientName);
            WebServiceHelper.requestParams.put("fk_LanguageGlCode", DateUtils.getLanguageCode(activity));
            WebServiceHelper.requestParams.put("strType", "MB");
            data = WebServiceHelper.postRequest(activity, url, data);
            // The result stays "ERROR" unless the parse reaches a present Designation array. An
            // empty reply skips parsing entirely.
            String result = "ERROR";

            if (!data.equalsIgnoreCase("")) {
                try {
                    JSONObject res = new JSONObject(data);

                    // status
                    JSONArray status = res.optJSONArray("Status");
                    if (status != null) {
                        boolean dataVal = false;
                        // Only the last status entry counts. Example: entries [isValid true,
                        // isValid false with a message] give dataVal false and that message.
                        for (int i = 0; i < status.length(); i++) {
                            JSONObject statusObj = status.optJSONObject(i);

                            dataVal = statusObj.optBoolean("isValid");
                            message = statusObj.optString("Message");
                        }
                        if (dataVal) {
                            // The shared list is cleared and starts with an "All" entry, code 0,
                            // unchecked. The server's designations follow in reply order.
                            AppConstants.designationList.clear();

                            clsDesignation clsDesignation = new clsDesignation();
                            clsDesignation.setIntGlCode(0);
                            clsDesignation.setVarDisplayName("All");
                            clsDesignation.setIsChecked(false);

                            AppConstants.designationList.add(clsDesignation);

                            JSONArray desginationArray = res.optJSONArray("Designation");
                            if (desginationArray != null) {
                                for (int i = 0; i < desginationArray.length(); i++) {
                                    JSONObject desinObj = desginationArray.optJSONObject(i);

                                    // getInt and getString throw on a missing field. The catch
                                    // below then logs it and leaves "ERROR", and the list keeps
                                    // the entries added before that field.
                                    int intGlCode = desinObj.getInt("intGlCode");
                                    String varDesignationCode = desinObj.getString("varDesignationCode");

                                    String logGlCode = "--->>>" + intGlCode;
                                    String logCode = "--->>>" + varDesignationCode;

                                    clsDesignation = new clsDesignation();
                                    clsDesignation.setIntGlCode(intGlCode);
                                    clsDesignation.setVarDisplayName(varDesignationCode);
                                    // Only a code equal to "self", ignoring case, starts checked.
                                    // "SELF" is checked, while any other code or an empty one is
                                    // not.
                                    clsDesignation.setIsChecked(!(varDesignationCode.equalsIgnoreCase(""))
                                            && (varDesignationCode.equalsIgnoreCase("self")));

                                    AppConstants.designationList.add(clsDesignation);
                                }
                                result = "TRUE";
                            }
                        }
                    }
                } catch (Exception e) {
                    WebServiceHelper.log(Log.WARN, "error parse json", "--->" + e.getMessage());
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(String msg) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An ERROR result shows the server's last status message, or a try-again text when
            // that was empty. TRUE opens the birthday screen, and any other value does nothing.
            if (msg.equalsIgnoreCase("ERROR")) {
                if (message.equalsIgnoreCase(""))
                    message = getString(R.string.please_try_again);

                ((SlideNewActivity)activity).showSnackbar(message, true);
            } else if (msg.equalsIgnoreCase("TRUE")) {
                Intent intent = new Intent(activity, BirthdayStartActivity.class);
                startActivity(intent);
            }
        }
    }

    public void setListVisible(boolean dismiss) {

        // With no view inflated yet, the host activity is asked to refresh the dashboard instead
        // of changing visibility here.
        if(DashboardGridFragment.this.rootview == null) {
            ((SlideNewActivity)activity).refreshDashboard();
        } else {
            // Here dismiss true hides the grid and search bar and shows the visual-aid layout.
            // Fields still null are looked up from rootview first.
            if (dismiss) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    recyclerView = (RecyclerView) DashboardGridFragment.this.rootview.findViewById(R.id.recyclerview);
                    recyclerView.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                }
                if (visualAddLayout != null) {
                    visualAddLayout.setVisibility(View.VISIBLE);
                } else {
                    visualAddLayout = (LinearLayout) DashboardGridFragment.this.rootview.findViewById(R.id.line_visual_add);
                    visualAddLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Here dismiss false shows the grid and hides the visual-aid layout. The search
                // bar is hidden in both modes, unlike the initial state set in onCreateView.
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    recyclerView = (RecyclerView) DashboardGridFragment.this.rootview.findViewById(R.id.recyclerview);
                    recyclerView.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                }
                if (visualAddLayout != null) {
                    visualAddLayout.setVisibility(View.GONE);
                } else {
                    visualAddLayout = (LinearLayout) DashboardGridFragment.this.rootview.findViewById(R.id.line_visual_add);
                    visualAddLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets VisualAdActivity's static flags before starting it, so the screen opens in its
     * non-doctor, non-customized mode as the button in onCreateView does.
     */
    public final void openVisualAd() {
        if (hasEmpMaster) {
            if (dateValid) {
                Intent intent = null;
                VisualAdActivity.emptyText="I";
                VisualAdActivity.isComingFromDoctor=false;
                VisualAdActivity.customizationFlag=false;
                intent = new Intent(activity, VisualAdActivity.class);


                startActivity(intent);
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }

    }


    public final void openSupport() {
        if (hasEmpMaster) {
            if (dateValid) {
                startActivity(new Intent(activity, SupportStartOnline.class));
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openSecondary() {
        if (hasEmpMaster) {
            if (dateValid) {
                startActivity(new Intent(activity, SecondaryActivity.class));
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }

    }

    public final void openTourPlan() {
        if (hasEmpMaster) {
            if (dateValid) {
                startActivity(new Intent(activity, TourPlanActivity.class));
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openHospitalTourPlan() {
        if (hasEmpMaster) {
            if (dateValid) {
                startActivity(new Intent(activity, HospitalTPMainActivity.class));
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }

    }

    public final void openTpDeviationReason() {
        if (hasEmpMaster) {
            if (dateValid) {
                startActivity(new Intent(activity, TpDeviationReasonActivity.class));
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openClaimRoute() {
        if (hasEmpMaster) {
            if (dateValid) {
                startActivity(new Intent(activity, ClaimRouteActivity.class));
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openRcpaProduct() {
        if (hasEmpMaster) {
            if (dateValid) {
                Intent intent = new Intent(activity, RCPAProductMainActivity.class);
                startActivity(intent);
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    public final void openPhotoDoctorFilter() {
        if (hasEmpMaster) {
            if (dateValid) {
                Intent intent = new Intent(activity, PhotoDoctorFilterActivity.class);
                startActivity(intent);
            } else {
                showAccurateDateError();
            }
        } else {
            showSyncRequired();
        }
    }

    /**
     * Being installed is checked first, and only then master and date. Any exception, including a
     * launch that cannot start, ends in the same not-installed snackbar.
     */
    public final void openSovgApp() {
        try {
            PackageManager manager = activity.getPackageManager();
            boolean installed;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent. That is
                // the only way installed becomes false.
                manager.getPackageInfo("com.quatezo.sovg", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                installed = false;
            }
            if (installed) {
                if (hasEmpMaster) {
                    if (dateValid) {
                        Intent i = activity.getPackageManager().getLaunchIntentForPackage("com.quatezo.sovg");
                        activity.startActivity(i);
                    } else {
                        showAccurateDateError();
                    }
                } else {
                    showSyncRequired();
                }
            } else {
                ((SlideNewActivity)activity).showSnackbar(getString(R.string.parent_app_not_install), true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ((SlideNewActivity)activity).showSnackbar(getString(R.string.parent_app_not_install), true);
        }
    }

    /**
     * Trims before testing, so whitespace-only text counts as empty and leaves the icon grey and
     * unclickable.
     */
    public final void updateSearchClear(String text){
        if(text.trim().length() > 0) {
            searchClearIcon.setImageResource(R.drawable.ic_delete_red);
            searchClearIcon.setEnabled(true);
            searchClearIcon.setClickable(true);
        } else {
            searchClearIcon.setImageResource(R.drawable.ic_delete_gray);
            searchClearIcon.setEnabled(false);
            searchClearIcon.setClickable(false);
        }
    }

    /**
     * Populate dashboard list with items
     */

    public final void loadDashboardItems() {

        // get configure label names
        dbAdapter.open();
        // Label rows are copied into the application under short keys so later label lookups need
        // no query.
        Cursor dbCursor = dbAdapter.dynamicLabel();
        dbAdapter.close();

        if (dbCursor != null && dbCursor.getCount() > 0) {
            if (dbCursor.moveToFirst()) {
                for (int i = 0; i < dbCursor.getCount(); i++) {
                    String varType = dbCursor.getString(dbCursor.getColumnIndex("varType"));
                    String varShortname = dbCursor.getString(dbCursor.getColumnIndex("varShortName"));
                    String varDisplayName = dbCursor.getString(dbCursor.getColumnIndex("varDisplayName"));

                    DynamicModuleName moduleName = new DynamicModuleName();
                    moduleName.setType(varType);
                    moduleName.setShortName(varShortname);
                    moduleName.setDisplayName(varDisplayName);
                    // Doctor, Chemist, Stockist, TourPlan, Speciality and Hospital map to Dr, Ch,
                    // St, Tp, Sp and Hosp. Other or empty types are skipped, and a repeated type
                    // replaces the earlier entry.
                    if (varType != null && varType.trim().length() > 0 && varType.equals("Doctor")) {
                        app.putDynamicModule("Dr", moduleName);
                    } else if (varType != null && varType.trim().length() > 0 && varType.equals("Chemist")) {
                        app.putDynamicModule("Ch", moduleName);
                    } else if (varType != null && varType.trim().length() > 0 && varType.equals("Stockist")) {
                        app.putDynamicModule("St", moduleName);
                    } else if (varType != null && varType.trim().length() > 0 && varType.equals("TourPlan")) {
                        app.putDynamicModule("Tp", moduleName);
                    } else if (varType != null && varType.trim().length() > 0 && varType.equals("Speciality")) {
                        app.putDynamicModule("Sp", moduleName);
                    } else if (varType != null && varType.trim().length() > 0 && varType.equals("Hospital")) {
                        app.putDynamicModule("Hosp", moduleName);
                    }

                    dbCursor.moveToNext();
                }
            }
            dbCursor.close();
        }

        // During onCreate lastSyncText is still null, so this only returns the label text. It is
        // empty when no sync time is stored.
        String strLastSyncTime = refreshLastSyncTime();
        String welcomeStr = "";
        try {
            dbAdapter.open();
            Cursor cur = dbAdapter.getWelcomeInfo();
            dbAdapter.close();
            if (cur != null && cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                    String personName = cur.getString(
                            cur.getColumnIndex("varPersonName"));
                    String personCode = cur.getString(
                            cur.getColumnIndex("varUsername"));
                    welcomeStr = "Welcome, " + personName + " (" + personCode + ")";
                }
            }
            dbAdapter.closeCursor(cur);
        } catch (Exception e) {
            WebServiceHelper.log(Log.WARN, "error getWelcomeInfo", "-->" + e.getMessage());
        }

        dbAdapter.open();
        String comapnyname = dbAdapter.getCompanyName();
        // A stored gift label gets " & Sample" appended, so "Gift" becomes "Gift & Sample". An
        // empty label falls back to the gift_sample string resource.
        giftSampleLabel = dbAdapter.getLableName(AppConstants.LABEL_GIFT);
        if (!giftSampleLabel.equalsIgnoreCase(""))
            giftSampleLabel = giftSampleLabel + " & Sample";
        else
            giftSampleLabel = getString(R.string.gift_sample);

        // get visible
        Cursor cursor = dbAdapter.getVisitSettingData();

        if (cursor != null && cursor.getCount() > 0) {
            DashboardVisitinfo dgInfo0 = new DashboardVisitinfo();
            dgInfo0.setSynctime(strLastSyncTime);
            dgInfo0.setWelcome(welcomeStr);
            dgInfo0.setWelcome1(comapnyname);
        }

        // Each row adds at most one tile, in cursor order, and only when chrVisible equals "Y"
        // ignoring case. varVisitType picks the branch by case-insensitive comparison.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            do {
                String visible = cursor.getString(cursor.getColumnIndex("chrVisible"));
                String type = cursor.getString(cursor.getColumnIndex("varVisitType"));
                DashboardVisitinfo dgInfo = new DashboardVisitinfo();
                String str = "";

                if (type.equalsIgnoreCase("DR")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "DR";
                        dgInfo.setDr(str);
                        dgInfo.setIsHeader(1);
                        // Stored labels win over string resources. The doctor tile shows the Dr
                        // display name when one was stored, and otherwise the doctor resource.
                        if (app.getDynamicModule("Dr") != null)
                            dgInfo.setModuleName(app.getDynamicModule("Dr").getDisplayName());
                        else dgInfo.setModuleName(getString(R.string.doctor));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("CUSTVISIT")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "CUSTVISIT";
                        dgInfo.setDr(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.cust_visit));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("CUSTVERI")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "CUSTVERI";
                        dgInfo.setCust_very(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.cust_verification));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("DRPROFILE")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "DRPROFILE";
                        dgInfo.setDrProfile(str);
                        dgInfo.setIsHeader(1);
                        // The profile label uses the Dr short name, so a short name "Dr" gives "Dr
                        // Profile".
                        if (app.getDynamicModule("Dr") != null)
                            dgInfo.setModuleName(app.getDynamicModule("Dr").getShortName() + " Profile");
                        else dgInfo.setModuleName(getString(R.string.doctor_profile));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase(AppConstants.JOINT_VISIT_TYPE)) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = AppConstants.JOINT_VISIT_TYPE;
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.joint_visit));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("CH")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "CH";
                        dgInfo.setCh(str);
                        dgInfo.setIsHeader(1);
                        if (app.getDynamicModule("Ch") != null)
                            dgInfo.setModuleName(app.getDynamicModule("Ch").getDisplayName());
                        else dgInfo.setModuleName(getString(R.string.chemist));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("LV")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "LV";
                        dgInfo.setLv(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_leave));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("NW")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "NW";
                        dgInfo.setNw(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_nwday));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("ST")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "ST";
                        dgInfo.setSt(str);
                        dgInfo.setIsHeader(1);
                        if (app.getDynamicModule("St") != null)
                            dgInfo.setModuleName(app.getDynamicModule("St").getDisplayName());
                        else dgInfo.setModuleName(getString(R.string.stockist));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("REPORT")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "REPORT";
                        dgInfo.setReport(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_report));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("ED")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "ED";
                        dgInfo.setReport(str);
                        dgInfo.setIsHeader(1);
                        // The extra-visit label comes from the TAG_EXTRA_VISIT tag. An empty tag
                        // falls back to the extra_visit resource.
                        String labelExtra = dbAdapter.getTAGName(AppConstants.TAG_EXTRA_VISIT);

                        if (labelExtra.equalsIgnoreCase("")) {
                            labelExtra = getString(R.string.extra_visit);
                        }

                        dgInfo.setModuleName(labelExtra);
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("RCPA")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "RCPA";
                        dgInfo.setReport(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.RCPA));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("TP")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "TP";
                        dgInfo.setTourPlan(str);
                        dgInfo.setIsHeader(1);
                        if (app.getDynamicModule("Tp") != null)
                            dgInfo.setModuleName(app.getDynamicModule("Tp").getDisplayName());
                        else dgInfo.setModuleName(getString(R.string.tour_plan));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("HOSPTP")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "HOSPTP";
                        dgInfo.setTourPlan(str);
                        dgInfo.setIsHeader(1);
                        if (app.getDynamicModule("Tp") != null)
                            dgInfo.setModuleName(app.getDynamicModule("Tp").getDisplayName());
                        else dgInfo.setModuleName(getString(R.string.tour_plan_HTP));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("SEC116")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "SEC116";
                        dgInfo.setSecondarySales(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_secondary));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("VA")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "VA";
                        dgInfo.setVisualAd(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.visual_aid));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("SUP")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "SUP";
                        dgInfo.setDrWiseSupport(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_support));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("EJW")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "EJW";
                        dgInfo.setJointWork(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_joint_work));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("MOBCLAIM")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "MOBCLAIM";
                        dgInfo.setHospitalVisit(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_claim));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("CVS")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "CVS";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_claim_route));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("DSL")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "DSL";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_days_special));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("TPDR")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "TPDR";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        if (app.getDynamicModule("Tp") != null)
                            dgInfo.setModuleName(app.getDynamicModule("Tp").getDisplayName() + " Deviation Reason");
                        else dgInfo.setModuleName(getString(R.string.tp_deviation_reason));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("MSTREQ")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "MSTREQ";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_master_request));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("DWR")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "DWR";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_daily_work_report));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("DOCSEC")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "DOCSEC";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_doctor_secondary));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("MSG")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "MSG";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_message_box));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("DRSURVEY")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "DRSURVEY";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        // With a stored Dr label the tile reads its display name plus " Survey ",
                        // trailing space included. Otherwise it reads "Doctor Survey".
                        dgInfo.setModuleName(app.getDynamicModule("Dr") != null ? app.getDynamicModule("Dr").getDisplayName() + " Survey " : "Doctor Survey");
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("GSREPORT")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "GSREPORT";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(giftSampleLabel);
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("CUSTPOB")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "CUSTPOB";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.str_pob));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("MISREPREQ")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "MISREPREQ";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.missed_reporting));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("NH")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "NH";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(app.getDynamicModule("Hosp") != null ? app.getDynamicModule("Hosp").getDisplayName() + " Visit " : "Hospital Visit");
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("SECSWCS")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "SECSWCS";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        if (app.getDynamicModule("Ch") != null)
                            dgInfo.setModuleName(app.getDynamicModule("Ch").getDisplayName() + " Sales");
                        else dgInfo.setModuleName(getString(R.string.chemist_sales));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase(AppConstants.CAMPAIGN_VERIFICATION_TYPE)) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = AppConstants.CAMPAIGN_VERIFICATION_TYPE;
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.campaign_verification));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("DCP")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "DCP";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.day_plan));
                        visitItems.add(dgInfo);
                    }
                }

                // adding photo capture to menu block

                if (type.equalsIgnoreCase("PCMCL")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        String photoCapLabel = getString(R.string.photo_cap);
                        str = "PCMCL";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(photoCapLabel);
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("SOVG")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "SOVG";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.sovg_app));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("DMS")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "DMS";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName("Guide");
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("NBC")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "NBC";
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        // Like the other Dr labels, NBC falls back to the string resource when no
                        // Doctor label was stored above.
                        dgInfo.setModuleName("Nearby " + (app.getDynamicModule("Dr") != null ? app.getDynamicModule("Dr").getDisplayName() : getString(R.string.doctor)));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase(AppConstants.MASTER_REQ_APPROVAL_TYPE)) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = AppConstants.MASTER_REQ_APPROVAL_TYPE;
                        dgInfo.setMasterRequest(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName("Master Req Approval");
                        visitItems.add(dgInfo);
                    }

                } else if (type.equalsIgnoreCase("DRPRDMAP")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "DRPRDMAP";
                        dgInfo.setDrPrdMapping(str);
                        dgInfo.setIsHeader(1);
                        if (app.getDynamicModule("Dr") != null)
                            dgInfo.setModuleName(app.getDynamicModule("Dr").getShortName() + " Product Mapping");
                        else
                            dgInfo.setModuleName(getString(R.string.dr_prd_mapping));
                        visitItems.add(dgInfo);
                    }

                } else if (type.equalsIgnoreCase("LMS")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "LMS";
                        dgInfo.setLms(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.lms));
                        visitItems.add(dgInfo);
                    }

                } else if (type.equalsIgnoreCase("TPJWP")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "TPJWP";
                        dgInfo.setJwp(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.jwp));
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("TPBIT")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "TPBIT";
                        dgInfo.setTpClass(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(app.getDynamicModule("Tp").getDisplayName() + "");
                        visitItems.add(dgInfo);
                    }

                } else if (type.equalsIgnoreCase("INFO")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "INFO";
                        dgInfo.setInfoMsg(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName(getString(R.string.info_msg));
                        visitItems.add(dgInfo);
                    }

                } else if (type.equalsIgnoreCase("TRACKSEC")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "TRACKSEC";
                        dgInfo.setSecondarySales(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName("Track Secondary");
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("POBSTATUS")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "POBSTATUS";
                        dgInfo.setPob_status(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName("POB Status");
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("POBREQAPP")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "POBREQAPP";
                        dgInfo.setPob_approval(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName("POB Approval");
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("OCRSEC")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "OCRSEC";
                        dgInfo.setOCRSecondary(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName("Track Secondary");
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("FinalPOB")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "FinalPOB";
                        dgInfo.setFinalPOB(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName("Pneumosil Monthly Final POB");
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("ACTIVATION")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "ACTIVATION";
                        dgInfo.setACTIVATION(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName("Activation");
                        visitItems.add(dgInfo);
                    }
                } else if (type.equalsIgnoreCase("CLAIM")) {
                    if (visible.equalsIgnoreCase("Y")) {
                        str = "CLAIM";
                        dgInfo.setDataClaim(str);
                        dgInfo.setIsHeader(1);
                        dgInfo.setModuleName("Expense Claim");
                        visitItems.add(dgInfo);
                    }
                }  else if (type.equalsIgnoreCase("CLAIMSUB")) {
                    // These two rows add no tile. They only set the claim flags passed by
                    // openClaimNew2, and any value other than "Y" sets the flag false.
                    this.claimSub = visible.equalsIgnoreCase("Y");
                } else if (type.equalsIgnoreCase("CLAIMAPPR")) {
                    claimApprove = visible.equalsIgnoreCase("Y");
                }
            } while (cursor.moveToNext());
            // Check Updates and Sync are appended after the loop, so they always follow every
            // configured tile. With no settings rows they are the only tiles.
            addSyncAndUpdateItems();
        } else {
            addSyncAndUpdateItems();
        }

        try {
            if (visitItems.size() > 0)
                for (DashboardVisitinfo info : visitItems) {
                    String moduleName = "" + info.getModuleName();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        dbAdapter.close();
    }

    /**
     * Maps a deviation-check module id to its screen: 1 doctor, 2 chemist, 3 stockist, 4 leave, 5
     * non-working day, 6 customer. Other ids do nothing.
     */
    public final void openListForType(int moduleId) {
        switch (moduleId) {
            case 1:
                startActivity(new Intent(activity, DoctorListActivity.class));
                break;

            case 2:
                startActivity(new Intent(activity, ChemistListActivityNew.class));
                break;

            case 3:
                startActivity(new Intent(activity, StockistListActivityNew.class));
                break;

            case 4:
                startActivity(new Intent(activity, LeaveDay.class));
                break;

            case 5:
                startActivity(new Intent(activity, NWDay.class));
                break;

            case 6:
                startActivity(new Intent(activity, CustomerListActivity.class));
                break;
        }
    }

    /**
     * Asks the server whether tour-plan deviations are pending. moduleId remembers which screen to
     * open when none are.
     */
    public class DeviationTask extends AsyncTask<String, String, String> {
        public String message = "";
        public int moduleId = 0;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... arg0) {
            String result = "ERROR";
            try {
                // runDeviationCheck passes the id as text, so "2" becomes 2. A missing or
                // non-numeric argument is caught below and leaves "ERROR".
                moduleId = Integer.parseInt(arg0[0]);

                String url = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx"
                        + "/" + "Tourplan_GetDeviationDetails";

                String data = "fk_EmpGLCode=" + empGlCode
                        + "&varClientName=" + clientName;

                String logUrl = "-->" + url;
                String logData = "-->" + data;

                data = WebServiceHelper.postRequest(activity, url, data);

                if (!data.equalsIgnoreCase("")) {
                    try {
                        JSONObject res = new JSONObject(data);

                        // status
                        JSONArray status = res.optJSONArray("Status");
                        if (status != null) {
                            boolean dataflag = false;

                            // As in DesignationTask, only the last status entry decides dataflag
                            // and message.
                            for (int i = 0; i < status.length(); i++) {
                                JSONObject statusObj = status.optJSONObject(i);

                                dataflag = statusObj.optBoolean("isValid");
                                message = statusObj.optString("Message");
                            }

                            if (dataflag) {

                                // A non-empty deviation array gives "done" and an empty array
                                // gives "notdone". A missing array, invalid status, empty reply or
                                // parse failure keeps "ERROR".
                                JSONArray dataobj = res.optJSONArray("lstTourPlannDevation");

                                if (dataobj != null) {
                                    if (dataobj.length() > 0) {
                                        result = "done";
                                    } else {
                                        result = "notdone";
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPostExecute(String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // "done" shows a non-cancelable alert naming the Tp label, or "TP" when none is
            // stored. Its OK button opens the deviation-reason screen. "notdone" opens the screen
            // chosen by moduleId, and any other result asks the user to try again.
            if (msg.equalsIgnoreCase("MESSAGE")) {
                ((SlideNewActivity)activity).showSnackbar(message, true);
            } else if (msg.equalsIgnoreCase("done")) {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                alertbox.setTitle(getResources().getString(R.string.app_name));
                String message;

                if(app.getDynamicModule("Tp") != null) message = getString(R.string.plz_add_tp_dev_reason,
                        app.getDynamicModule("Tp").getDisplayName());
                else message = getString(R.string.plz_add_tp_dev_reason, "TP");
                alertbox.setMessage(message);
                alertbox.setPositiveButton(getString(R.string.ok), (dialog, which) -> openTpDeviationReason());
                alertbox.setCancelable(false);
                alertbox.show();
            } else if (msg.equalsIgnoreCase("notdone")) {
                openListForType(moduleId);
            } else {
                ((SlideNewActivity)activity).showSnackbar(getString(R.string.please_try_again), true);
            }
        }
    }

    /**
     * The same connectivity rule as fetchDesignations. Only when both checks pass does
     * DeviationTask start, carrying moduleId as a string.
     */
    public final void runDeviationCheck(int moduleId) {
        boolean isProcess = false;
        try {
            isProcess = (WebServiceHelper.isInternetAvailable(activity)
                    && NetworkUtils.isOnline());
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebServiceHelper.log(Log.WARN, "isProcess internet", "--->" + isProcess);
        if (isProcess) {
            try {
                new DeviationTask()
                        .execute(moduleId + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((SlideNewActivity)activity).showSnackbar(getString(R.string.MsgWiFi), true);
        }
    }

    /**
     * The low-storage dialog's Sync button lands here and starts a full sync through the activity,
     * bypassing confirmSync.
     */
    public void onSyncDialogClick(DialogInterface dialog, int which) {
        ((SlideNewActivity)activity).startFullSync();
    }

    /**
     * Shared entry for modules opened by screen name. It drops re-entrant and rapid taps, then
     * requires a connection, then master and date. When needSyncCheck is true it also requires
     * isDayStartPending, before initializing the channel and opening the screen.
     */
    public final void launchModule(String screen, boolean needSyncCheck){
        if (clickEnabled) {
            clickEnabled = false;
            try{
                // ignore repeated taps within three seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 3000L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // lastClickTime is already updated, so an offline tap also starts a new
                // three-second window before the snackbar.
                if (!NetworkUtils.isConnected(activity)) {
                    ((SlideNewActivity)activity).showSnackbar(getString(R.string.MsgWiFi), true);
                    return;
                }
                if (hasEmpMaster) {
                    if (dateValid) {
                        if(needSyncCheck){
                            if(isDayStartPending()){
                                clickEnabled = true;
                                // The channel is initialized before each open, and clickEnabled is
                                // restored first so the next tap is not blocked.
                                app.initFlutterChannel(true);
                                app.openFlutterScreen(activity, screen);
                            } else {
                                showStartDayRequired();
                            }
                        } else {
                            clickEnabled = true;
                            app.initFlutterChannel(true);
                            app.openFlutterScreen(activity, screen);
                        }
                    } else {
                        showAccurateDateError();
                    }
                } else {
                    showSyncRequired();
                }
            } catch (Exception e){
                e.printStackTrace();
                ((SlideNewActivity)activity).showSnackbar(e.getMessage(), true);
            } finally {
                // Runs on every exit path, including the early returns and exceptions, so a failed
                // launch never leaves taps disabled.
                clickEnabled = true;
            }
        }
    }

    /**
     * Returns "Last Sync Time : " plus the converted stored time, or an empty string when none is
     * stored. The label is updated only when the view exists.
     */
    public final String refreshLastSyncTime(){
        String tagtime = "";
        dbAdapter.open();
        String strLastSyncTime = dbAdapter.getTAGName("SYNCDATETIME");
        dbAdapter.close();
        if (!strLastSyncTime.equalsIgnoreCase("")) {
            tagtime += strLastSyncTime;
            // Reformats the stored yyyy-MM-dd HH:mm:ss value as dd/MM/yyyy HH:mm:ss for display.
            strLastSyncTime = app.convertDateFormat(strLastSyncTime, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss");
            tagtime = "Last Sync Time : " + strLastSyncTime;
            if(lastSyncText != null) {
                lastSyncText.setText(tagtime);
            }
        } else {
            if(lastSyncText != null) {
                lastSyncText.setText("");
            }
        }

        return tagtime;
    }

    /**
     * The message differs by whether mainSyncDone is set. Both texts ask the user to run the main
     * sync.
     */
    public final void showSyncRequired(){
        if(mainSyncDone) {
            ((SlideNewActivity)activity).showSnackbar(getString(R.string.plz_perform_main_sync), true);
        } else {
            ((SlideNewActivity)activity).showSnackbar(getString(R.string.kindly_perform_main_sync), true);
        }
    }

    public final void showStartDayRequired(){
        ((SlideNewActivity)activity).showSnackbar(getString(R.string.plz_tap_strt_day), true);
    }

    /**
     * A non-cancelable alert whose Ok button only closes it. The user must tap Ok to return to the
     * grid.
     */
    public final void showAccurateDateError(){
        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        alertbox.setTitle(getResources().getString(R.string.app_name));
        alertbox.setMessage(getString(R.string.accurate_date_err));
        alertbox.setPositiveButton("Ok", (dialog, which) -> {
        });
        alertbox.setCancelable(false);
        alertbox.show();
    }

    /*
        Dialog to show when GPS Off
     */
    public final void showLocationDisabled(){
        // Shown when the location gate requires a provider that is off. Settings opens the system
        // location screen, Cancel closes, and the blocked screen is not opened.
        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        alertbox.setTitle(getString(R.string.location_services_disabled));
        alertbox.setMessage(getResources().getString(R.string.app_name) + " "+
                getString(R.string.location_services_disabled_msg));
        alertbox.setPositiveButton(getString(R.string.action_settings), (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        alertbox.setNegativeButton(getString(R.string.cancel), null);
        alertbox.setCancelable(false);
        alertbox.show();
    }

    /**
     * Shown when gpsFlag is set but isGpsRequired is not, and location is off. SETTINGS opens the
     * system location screen. IGNORE opens the tile's screen anyway through its normal checks.
     */
    public final void showRetryPrompt(int option){
        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        alertbox.setTitle(getResources().getString(R.string.app_name));
        alertbox.setMessage(getResources().getString(R.string.app_name) +
                " needs access to your location. Please turn on location access.");
        alertbox.setPositiveButton("SETTINGS", (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        alertbox.setNegativeButton("IGNORE", (dialog, which) -> {
            // These option numbers are separate from openListForType's ids. Here 4 is the extra
            // customer visit and 7 is leave, while there 4 is leave. Unknown options do nothing.
            switch (option){
                case 1: openDoctorList(); break;
                case 2: openChemistList(); break;
                case 3: openStockistList(); break;
                case 4: openExtraCustomerVisit(); break;
                case 5: openNwDay(); break;
                case 6: openCustomerList(); break;
                case 7: openLeaveDay(); break;
            }
        });
        alertbox.setCancelable(false);
        alertbox.show();
    }


}

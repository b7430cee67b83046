/*
 * Shows one employee's daily work report for a chosen date as up to eight collapsible sections,
 * each built from a card, a header layout with a label and a count, an expand icon and a list of
 * detail rows. onCreate reads the header details and the report keys from the launching Intent,
 * loads flags from the local database, and wires every header and icon to its toggle method. If a
 * network check passes, it starts FetchSummaryTask, which posts the date and report-of code to a
 * web service and turns each section object in the JSON reply into a one-entry list with parsed
 * detail rows. Back on the UI thread, the task then fills or hides each section. The options menu
 * sets mapEnabled, which every ReportDetailAdapter built afterwards receives, and opens the
 * comment or map screens with the same date and code.
 */
package com.quatezo.ecp.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.utils.ExpandableHeightListView;
import com.quatezo.ecp.viewsnew.DailyWorkMapActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.DailyWorkReportMain;
import com.quatezo.ecplibrary.models.DailyWorkReportMainDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.ReportDetailAdapter;
import unnamed.WebServiceHelper;

/**
 * Every section follows one pattern: an xItems list, views whose names share its prefix, an
 * xExpanded flag, a toggleX method and a hideX method. A new section needs all of these, plus a
 * parse block in FetchSummaryTask.doInBackground and a fill block in onPostExecute. If one is
 * missing, taps, fills or hides reach fields that were never bound.
 */
public class DailyWorkDetailActivity extends AppCompatActivity {

    //region variables
    public ExpandableHeightListView chList, drList, stList, nwList, edList, jwList, leList, hsList;
    /**
     * Each icon switches between the expand-less and expand-more drawables to show whether the
     * list under its header is shown or collapsed. Both the icon and its header layout get a click
     * listener in onCreate.
     */
    public ImageView drExpandIcon, chExpandIcon, stExpandIcon, nwExpandIcon, edExpandIcon, jwExpandIcon, leExpandIcon, hsExpandIcon;
    public LinearLayout drLayout, chLayout, stLayout, nwLayout, edLayout, jwLayout, leLayout, hsLayout;
    public CardView drCard, chCard, stCard, nwCard, editCard, jwCard, leaveCard, hsCard;
    public TextView drVisitText, chVisitText, stVisitText, nwVisitText, edVisitText, jwVisitText, leVisitText, hsVisitText;
    public TextView drCountText, chCountText, stCountText, nwCountText, edCountText, jwCountText, leCountText, hsCountText;

    /**
     * Each flag means "the next tap expands": when it is true, the toggle shows the list and sets
     * it false; when it is false, the toggle hides the list and sets it true. The flags start
     * true. A fill step that shows a populated list sets its flag to false, so the first tap after
     * loading collapses that list.
     */
    public boolean drExpanded = true, chExpanded = true, stExpanded = true, nwExpanded = true,
            edExpanded = true, jwExpanded = true, leExpanded = true, hsExpanded = true;

    /**
     * Opened once in onCreate and never reassigned. It is read on the UI thread for flags and the
     * employee code, on the task's worker thread for the client name, and in onPostExecute for the
     * extra-visit tag name.
     */
    public DBAdapter dbAdapter;
    /**
     * Both values come from Intent extras. They feed the screen title, the web request, and the
     * extras passed to the comment and map screens. They stay empty only when the Intent carries
     * no extras bundle; if the bundle exists but a key is missing, getStringExtra returns null and
     * that null is stored.
     */
    public String selectedDate = "", reportOfCode = "";
    /**
     * After a fetch, each list holds at most one DailyWorkReportMain. The task clears a list and
     * adds one entry only when the matching JSON object is present, and leaves the list as it was
     * otherwise. Every reader looks at index 0 only, after checking the size.
     */
    public ArrayList<DailyWorkReportMain> drItems = new ArrayList<>();
    public ArrayList<DailyWorkReportMain> chItems = new ArrayList<>();
    public ArrayList<DailyWorkReportMain> stItems = new ArrayList<>();
    public ArrayList<DailyWorkReportMain> nwItems = new ArrayList<>();
    public ArrayList<DailyWorkReportMain> edItems = new ArrayList<>();
    public ArrayList<DailyWorkReportMain> jwItems = new ArrayList<>();
    public ArrayList<DailyWorkReportMain> leItems = new ArrayList<>();
    public ArrayList<DailyWorkReportMain> hsItems = new ArrayList<>();
    //endregion
    public boolean mapEnabled, visitLocationFlag, visitLocationForFieldFlag, stockQtyFlag;
    /**
     * Read from the employee master for the logged-in employee's code. onCreateOptionsMenu treats
     * the value 0 as one of the two conditions that enable the map.
     */
    public int designationId;


    /**
     * Builds the screen in a fixed order: flags first, then Intent extras, views and listeners,
     * then the map-rule values, and last the network check that starts the fetch. The sections
     * stay as the layout defines them until FetchSummaryTask finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_daily_work_detail);

        // The adapter stays open for the activity's lifetime, because it is queried again further
        // down and later from FetchSummaryTask and onPostExecute.
        dbAdapter = new DBAdapter(DailyWorkDetailActivity.this);
        dbAdapter.open();
        // stockQtyFlag has to be set before parseDetails runs, because that method blanks every
        // stock quantity when the flag is false.
        stockQtyFlag = dbAdapter.checkFlagLableMst(AppConstants.cvcsaqKey);

        // These defaults apply only when the Intent has no extras bundle at all. In that case the
        // header shows empty pieces, such as " | | | " for the address line.
        String doctorCode ="", doctorName ="", addressZone ="", addressRegion ="",
                addressHq ="", addressMno ="", dcrPOBValue ="", dcrRepVisit ="", flagLEMst ="", decPOBValueProduct ="";

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.back_dark);

        // Keys are read only when an extras bundle exists. Any single key missing from a present
        // bundle still comes back as null rather than an empty string.
        if (getIntent().getExtras() != null){
            doctorName = getIntent().getStringExtra("NAME");
            doctorCode = getIntent().getStringExtra("CODE");
            addressZone = getIntent().getStringExtra("ZONE");
            addressRegion = getIntent().getStringExtra("REGION");
            addressHq = getIntent().getStringExtra("HQ");
            addressMno = getIntent().getStringExtra("MNO");
            dcrPOBValue = getIntent().getStringExtra("POBVAL");
            dcrRepVisit = getIntent().getStringExtra("VISITS");
            flagLEMst = getIntent().getStringExtra("LEAVE");
            decPOBValueProduct = getIntent().getStringExtra("decPOBValue_Product");
            reportOfCode = getIntent().getStringExtra("fk_EmpGlCode_ReportOf");

            selectedDate = getIntent().getStringExtra("SelectedDate");

        }
        // The title is the report label, then " - ", then selectedDate. With no extras the title
        // ends in " - ", because selectedDate keeps its empty default.
        actionbar.setTitle(getString(R.string.dw_rep)+ " - "+selectedDate);

        drCard = findViewById(R.id.carddrVisit);
        hsCard = findViewById(R.id.cardhsVisit);
        chCard = findViewById(R.id.cardchVisit);
        stCard = findViewById(R.id.cardstVisit);
        nwCard = findViewById(R.id.cardnwVisit);
        leaveCard = findViewById(R.id.cardleVisit);
        editCard = findViewById(R.id.cardedVisit);
        jwCard = findViewById(R.id.cardjwVisit);

        drLayout = findViewById(R.id.lytdrVisit);
        chLayout = findViewById(R.id.lytchVisit);
        stLayout = findViewById(R.id.lytstVisit);
        nwLayout = findViewById(R.id.lytnwVisit);
        edLayout = findViewById(R.id.lytedVisit);
        jwLayout = findViewById(R.id.lytjwVisit);
        leLayout = findViewById(R.id.lytleVisit);
        hsLayout = findViewById(R.id.lythsVisit);

        drVisitText = findViewById(R.id.txt_dr_visit);
        drCountText = findViewById(R.id.text_dr_count);

        hsVisitText = findViewById(R.id.text_hs_visit);
        hsCountText = findViewById(R.id.text_hs_count);

        chVisitText = findViewById(R.id.text_ch_visit);
        chCountText = findViewById(R.id.text_ch_count);

        stVisitText = findViewById(R.id.text_st_visit);
        stCountText = findViewById(R.id.text_st_count);

        nwVisitText = findViewById(R.id.text_nw_visit);
        nwCountText = findViewById(R.id.text_nw_count);

        edVisitText = findViewById(R.id.text_ed_visit);
        edCountText = findViewById(R.id.text_ed_count);

        jwVisitText = findViewById(R.id.text_jw_visit);
        jwCountText = findViewById(R.id.text_jw_count);

        leVisitText = findViewById(R.id.text_le_visit);
        leCountText = findViewById(R.id.text_le_count);

        // These four header rows are filled once, from the Intent values only; the web reply never
        // updates them.
        TextView txtName = findViewById(R.id.txt_emnp_detail_1);
        TextView txtAddress = findViewById(R.id.txt_emnp_detail_2);
        TextView txtVists = findViewById(R.id.txt_emnp_detail_3);
        TextView txtPOBVal = findViewById(R.id.txt_emnp_detail_4);

        // The leading empty string forces string concatenation. A null value prints as the text
        // null, so a missing NAME extra with code "A1" shows "null (A1)".
        txtName.setText(""+doctorName +" ("+doctorCode +")");
        txtAddress.setText(""+addressZone+" | "+addressRegion+" | "+addressHq+" | "+addressMno);

        // The LEAVE extra must be present: if it is null, requireNonNull throws
        // NullPointerException and onCreate stops here. Both parts of the test together mean "not
        // Y in any case". For example, "" or "N" show the visits text and POB line, while "y" or
        // "Y" take the leave branch.
        if (Objects.requireNonNull(flagLEMst).equalsIgnoreCase("") || !flagLEMst.equalsIgnoreCase("Y")){
            txtVists.setText(""+dcrRepVisit);
            // The POB line is the label, ": ", the product POB value, two spaces, and then the
            // report's POB value, each taken from its own Intent extra.
            txtPOBVal.setText(getString(R.string.str_pob_value) +": "+ decPOBValueProduct +"  "+dcrPOBValue);
        }else {
            txtVists.setText("");
            // On a leave day the visits text is blanked and the POB row is removed from the layout
            // entirely, not just left empty.
            txtPOBVal.setVisibility(View.GONE);
        }

        chList = findViewById(R.id.lstchvisit);
        drList = findViewById(R.id.lstdrvisit);
        stList = findViewById(R.id.lststvisit);
        nwList = findViewById(R.id.lstnwvisit);
        edList = findViewById(R.id.lstedvisit);
        jwList = findViewById(R.id.lstjwvisit);
        leList = findViewById(R.id.lstlevisit);
        hsList = findViewById(R.id.lsthsvisit);

        drExpandIcon = findViewById(R.id.img_dr_exp);
        hsExpandIcon = findViewById(R.id.img_hs_exp);
        chExpandIcon = findViewById(R.id.img_ch_exp);
        stExpandIcon = findViewById(R.id.img_st_exp);
        nwExpandIcon = findViewById(R.id.img_nw_exp);
        leExpandIcon = findViewById(R.id.img_le_exp);
        edExpandIcon = findViewById(R.id.img_ed_exp);
        jwExpandIcon = findViewById(R.id.img_jw_exp);

        // All eight lists are switched to their expanded mode before any adapter is attached or
        // data arrives.
        drList.setExpanded(true);
        chList.setExpanded(true);
        stList.setExpanded(true);
        nwList.setExpanded(true);
        edList.setExpanded(true);
        jwList.setExpanded(true);
        leList.setExpanded(true);
        hsList.setExpanded(true);

        // Tapping either the header layout or its icon calls the same toggle, so both flip the
        // same flag and the icon always matches the list.
        drExpandIcon.setOnClickListener(v -> toggleDr());
        drLayout.setOnClickListener(v -> toggleDr());

        chLayout.setOnClickListener(v -> toggleCh());
        chExpandIcon.setOnClickListener(v -> toggleCh());

        stExpandIcon.setOnClickListener(v -> toggleSt());
        stLayout.setOnClickListener(v -> toggleSt());

        nwExpandIcon.setOnClickListener(v -> toggleNw());
        nwLayout.setOnClickListener(v -> toggleNw());

        edExpandIcon.setOnClickListener(v -> toggleEd());
        edLayout.setOnClickListener(v -> toggleEd());

        jwExpandIcon.setOnClickListener(v -> toggleJw());
        jwLayout.setOnClickListener(v -> toggleJw());

        leExpandIcon.setOnClickListener(v -> toggleLe());
        leLayout.setOnClickListener(v -> toggleLe());

        hsExpandIcon.setOnClickListener(v -> toggleHs());
        hsLayout.setOnClickListener(v -> toggleHs());

        // These three values are inputs to the map rule in onCreateOptionsMenu, so they must be
        // loaded before that method reads them.
        int empGlCode = dbAdapter.getFkEmpGlCode();
        designationId = dbAdapter.getDesignationNameFromEmpMst(empGlCode);
        visitLocationFlag = dbAdapter.checkFlagLableMst(AppConstants.actualVisitLocationKey);
        visitLocationForFieldFlag = dbAdapter.checkFlagLableMst(AppConstants.actualVisitLocationForFieldKey);

        // isProcess becomes true only if both the network check and the internet check pass. If
        // either check throws, it stays false and the code shows the no-network message instead of
        // starting the fetch.
        boolean isProcess = false;
        try {
            isProcess = WebServiceHelper.isNetworkAvailable(DailyWorkDetailActivity.this) && NetworkUtils.isInternetAvailable();
        } catch (Exception exn) {
            exn.printStackTrace();
        }
        WebServiceHelper.log(Log.WARN, "--->" + isProcess, "isProcess internet");
        // Without connectivity no task starts, so the item lists stay empty and every toggle does
        // nothing, because of its size guard.
        if (isProcess) {
            try {
                // The task gets this activity but keeps it only through a WeakReference, and it
                // reads and writes the activity's public fields directly.
                new FetchSummaryTask(this).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            new MessageDialog(DailyWorkDetailActivity.this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
        }

    }

    // Fills the doctor visit section, or hides it when it is not visible
    public final void showDr() {
        // onPostExecute calls this only after confirming drItems has an entry, so index 0 exists.
        // Any other failure in here is caught and printed, which leaves the section in whatever
        // state it had reached.
        try {
            if (drItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                List<DailyWorkReportMainDetail> details = drItems.get(0).getDaily_work_report_main_detail();
                drVisitText.setText(drItems.get(0).getVarParameter());
                drCountText.setText("" + drItems.get(0).getIntVisitCount());
                // With detail rows, the list, header and card are shown with the collapse icon,
                // and drExpanded becomes false so the first tap collapses the list. With no rows,
                // only the header and card remain, showing the label and visit count.
                if (details != null && details.size() > 0) {
                    drList.setVisibility(View.VISIBLE);
                    drLayout.setVisibility(View.VISIBLE);
                    drExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    drCard.setVisibility(View.VISIBLE);
                    // The adapter receives the section's chrCode and mapEnabled as they are at
                    // this moment; changing mapEnabled later does not affect an adapter already
                    // built.
                    drList.setAdapter(new ReportDetailAdapter(this, details, drItems.get(0).getChrCode(), mapEnabled));
                    drExpanded = false;
                } else {
                    drList.setVisibility(View.GONE);
                    drLayout.setVisibility(View.VISIBLE);
                    drCard.setVisibility(View.VISIBLE);
                }
            } else {
                hideDr();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the fetch has stored a ch entry marked visible ("Y", in any case). For
     * example, with chExpanded true a tap shows the list, sets the expand-less icon and sets
     * chExpanded to false; the next tap hides the list, sets the expand-more icon and sets it back
     * to true.
     */
    public final void toggleCh() {
        if (chItems.size()>0) {
            if (chItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                if (chExpanded){
                    chList.setVisibility(View.VISIBLE);
                    chExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    chExpanded = !chExpanded;
                }else{
                    chList.setVisibility(View.GONE);
                    chExpandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
                    chExpanded = !chExpanded;
                }
            }
        }
    }

    /**
     * Works the same way as toggleCh, but for the dr section. After showDr fills a non-empty list,
     * drExpanded is already false, so the first tap hides the rows instead of showing them again.
     */
    public final void toggleDr() {
        if (drItems.size()>0) {
            if (drItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                if (drExpanded){
                    drList.setVisibility(View.VISIBLE);
                    drExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    drExpanded = !drExpanded;
                }else {
                    drList.setVisibility(View.GONE);
                    drExpanded = !drExpanded;
                    drExpandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        }
    }

    /**
     * The size guard stops an index-0 read while the fetch is still running, or when the reply had
     * no EDList object. In those cases a tap on the header does nothing.
     */
    public final void toggleEd() {
        if (edItems.size()>0) {
            if (edItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                if (edExpanded){
                    edList.setVisibility(View.VISIBLE);
                    edExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    edExpanded = !edExpanded;
                }else{
                    edList.setVisibility(View.GONE);
                    edExpanded  = !edExpanded;
                    edExpandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        }
    }

    /**
     * A visible hs section with no detail rows has its whole card hidden by onPostExecute. So this
     * toggle is reachable only when rows exist and an adapter is attached.
     */
    public final void toggleHs() {
        if (hsItems.size()>0) {
            if (hsItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                if (hsExpanded){
                    hsList.setVisibility(View.VISIBLE);
                    hsExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    hsExpanded = !hsExpanded;
                }else{
                    hsList.setVisibility(View.GONE);
                    hsExpanded = !hsExpanded;
                    hsExpandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        }
    }

    /**
     * Works the same way as the other toggles. When the leave section has rows, the other sections
     * have already been hidden, so this is the only toggle still reachable on screen.
     */
    public final void toggleLe() {
        if (leItems.size()>0) {
            if (leItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                if (leExpanded){
                    leList.setVisibility(View.VISIBLE);
                    leExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    leExpanded = !leExpanded;
                }else{
                    leList.setVisibility(View.GONE);
                    leExpanded = !leExpanded;
                    leExpandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        }
    }

    /**
     * Flips jwExpanded and the jw list visibility together. It runs only when jwItems has an entry
     * whose chrVisible equals "Y", ignoring case.
     */
    public final void toggleJw() {
        if (jwItems.size()>0) {
            if (jwItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                if (jwExpanded){
                    jwList.setVisibility(View.VISIBLE);
                    jwExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    jwExpanded = !jwExpanded;
                }else{
                    jwList.setVisibility(View.GONE);
                    jwExpanded = !jwExpanded;
                    jwExpandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        }
    }

    /**
     * Same flip for the nw section. Here the flag is updated before the icon, but the final state
     * after each tap matches the other toggles.
     */
    public final void toggleNw() {
        if (nwItems.size()>0) {
            if (nwItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                if (nwExpanded){
                    nwList.setVisibility(View.VISIBLE);
                    nwExpanded = !nwExpanded;
                    nwExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                }else{
                    nwList.setVisibility(View.GONE);
                    nwExpanded = !nwExpanded;
                    nwExpandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        }
    }

    /**
     * Same flip for the st section, guarded by the size check and the visible flag, so a tap
     * before the fetch completes is ignored.
     */
    public final void toggleSt() {
        if (stItems.size()>0) {
            if (stItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                if (stExpanded){
                    stList.setVisibility(View.VISIBLE);
                    stExpanded = !stExpanded;
                    stExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                }else{
                    stList.setVisibility(View.GONE);
                    stExpanded = !stExpanded;
                    stExpandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        }
    }

    /**
     * Menu creation is the only place mapEnabled is assigned. Its value is read later when each
     * ReportDetailAdapter is built, and the map item's visibility follows the same rule.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_map, menu);
        MenuItem help = menu.findItem(R.id.action_help);
        help.setIcon(R.drawable.ic_action_speech);
        help.setTitle(getString(R.string.msg));

        // Map rule: enabled when both visit-location flags are on, or when the visit-location flag
        // is on and designationId is 0. For example, flags true and false with designationId 0
        // enable it; the same flags with designationId 3 disable it and hide the item.
        MenuItem map = menu.findItem(R.id.action_map);
        map.setIcon(R.mipmap.ic_map);

        //region map diabled condition
        if (visitLocationFlag && visitLocationForFieldFlag) {
            mapEnabled = true;
            map.setVisible(true);
        }

        else if (visitLocationFlag && designationId == 0) {
            mapEnabled = true;
            map.setVisible(true);
        }

        else {
            mapEnabled = false;
            map.setVisible(false);
        }
        //endregion

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles three items and passes anything else to the superclass. Both new screens receive the
     * same two extras, SelectedDate and fk_EmpGlCode_ReportOf, that this activity was started
     * with.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_help:{

                Intent intentComment = new Intent(this, DailyWorkCommentActivity.class);
                intentComment.putExtra("SelectedDate",selectedDate);
                intentComment.putExtra("fk_EmpGlCode_ReportOf",reportOfCode);
                startActivity(intentComment);
                return true;
            }

            case R.id.action_map:{

                // The map screen opens only while location services are on. Otherwise a
                // non-cancelable dialog offers the system location settings or a dismiss button
                // that does nothing. Either way the item counts as handled.
                boolean status = WebServiceHelper.isLocationEnabled(DailyWorkDetailActivity.this);
                if (status) {
                    Intent intentMap = new Intent(this, DailyWorkMapActivity.class);
                    intentMap.putExtra("SelectedDate", selectedDate);
                    intentMap.putExtra("fk_EmpGlCode_ReportOf", reportOfCode);
                    startActivity(intentMap);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    alertDialog.setTitle(getResources().getString(R.string.app_name));
                    // The message is the app name directly followed by the disabled-services text,
                    // with no separator added here.
                    alertDialog.setMessage(getResources().getString(R.string.app_name) + getString(R.string.location_services_disabled_msg));
                    alertDialog.setPositiveButton(getString(R.string.action_settings), (dialog, which) ->
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
                    alertDialog.setNegativeButton(getString(R.string.ignore), (dialog, which) -> {
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
                return true;
            }

            // The toolbar home arrow behaves like the back button, returning to whatever screen
            // launched this one.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the task's worker thread. Missing or JSON-null text fields become " - ", except the
     * follow-up date, other category and stock quantity, which become empty strings; numeric
     * fields default to 0 or 0.0. If an element fails partway, for example element 2 of 3 is not
     * an object, the loop stops and the rows already built are returned. So the result may be
     * partial, but it is never null.
     */
    public final ArrayList<DailyWorkReportMainDetail> parseDetails(JSONArray daily_work_report_main_detail){
        ArrayList<DailyWorkReportMainDetail>dataListDetail = new ArrayList<>();
        try
        {
            for ( int j = 0; j < daily_work_report_main_detail.length(); j++)
            {
                DailyWorkReportMainDetail data2mdl = new DailyWorkReportMainDetail();
                JSONObject data2  = daily_work_report_main_detail.getJSONObject(j);
                final String chrCode = !data2.isNull("chrCode") ? data2.getString("chrCode") : " - ";
                final String varName = !data2.isNull("varName") ? data2.getString("varName") : " - ";
                final String varSMSCode = !data2.isNull("varSMSCode") ? data2.getString("varSMSCode") : " - ";
                final String varSpeciality = !data2.isNull("varSpeciality") ? data2.getString("varSpeciality") : " - ";
                final String varCity = !data2.isNull("varCity") ? data2.getString("varCity") : " - ";
                final String varCategory = !data2.isNull("varCategory") ? data2.getString("varCategory") : " - ";
                final String varGiftQuantity = !data2.isNull("varGiftQuantity") ? data2.getString("varGiftQuantity") : " - ";
                final String varSampleQuantity = !data2.isNull("varSampleQuantity") ? data2.getString("varSampleQuantity") : " - ";
                final String varRemarks = !data2.isNull("varRemarks") ? data2.getString("varRemarks") : " - ";
                final String varJWWith = !data2.isNull("varJWWith") ? data2.getString("varJWWith") : " - ";
                // getInt converts whole and fractional numbers, and numeric strings, to int, so
                // 12.9 is stored as 12. Non-numeric text throws and ends the parse at this row.
                final int decTotalPOB = !data2.isNull("decTotalPOB") ? data2.getInt("decTotalPOB") : 0 ;
                final String varPOB = !data2.isNull("varPOB") ? data2.getString("varPOB") : " - ";
                final String varPlace = !data2.isNull("varPlace") ? data2.getString("varPlace") : " - ";
                final String varNWLeaveCode = !data2.isNull("varNWLeaveCode") ? data2.getString("varNWLeaveCode") : " - ";
                final String dtRepOn = !data2.isNull("dtRepOn") ? data2.getString("dtRepOn") : " - ";

                String varLatLong = " - ";
                try{
                    // isNull covers both an absent key and a JSON null, so either gives " - " for
                    // the location.
                    varLatLong = !data2.isNull("varLatLong") ? data2.getString("varLatLong") : " - ";
                } catch (Exception ex){
                    ex.printStackTrace();
                    varLatLong = !data2.isNull("varLatLong") ? data2.getString("varLatLong") : " - ";
                }

                // decPOBValue and decCollectionValue keep their fractional part as doubles, unlike
                // decTotalPOB, which is truncated to an int.
                final double decPOBValue = !data2.isNull("decPOBValue") ? data2.getDouble("decPOBValue") : 0.0;

                final double decCollectionValue = !data2.isNull("decCollectionValue") ? data2.getDouble("decCollectionValue") : 0.0;

                final String dtNextFollowUpDate = !data2.isNull("dtNextFollowUpDate") ? data2.getString("dtNextFollowUpDate") : "";

                final String varOTHDrCategory = !data2.isNull("varOTHDrCategory") ? data2.getString("varOTHDrCategory") : "";
                String varStockAvailableQty = "";
                varStockAvailableQty = !data2.isNull("varStockAvailableQty") ? data2.getString("varStockAvailableQty") : "";


                data2mdl.setChrCode(chrCode);
                data2mdl.setVarName(varName);
                data2mdl.setVarSMSCode(varSMSCode);
                data2mdl.setVarSpeciality(varSpeciality);
                data2mdl.setVarCity(varCity);
                data2mdl.setVarCategory(varCategory);
                data2mdl.setVarGiftQuantity(varGiftQuantity);
                data2mdl.setVarSampleQuantity(varSampleQuantity);
                data2mdl.setVarRemarks(varRemarks);
                data2mdl.setVarJWWith(varJWWith);
                data2mdl.setDecTotalPOB(decTotalPOB);
                data2mdl.setVarPOB(varPOB);
                data2mdl.setVarPlace(varPlace);
                data2mdl.setVarNWLeaveCode(varNWLeaveCode);
                data2mdl.setDtRepOn(dtRepOn);
                data2mdl.setVarLatLong(varLatLong);
                data2mdl.setDecPOBValue(decPOBValue);
                data2mdl.setDecCollectionValue(decCollectionValue);
                data2mdl.setDtNextFollowUpDate(dtNextFollowUpDate);
                data2mdl.setVarOTHDrCategory(varOTHDrCategory);
                data2mdl.setVarPlace(varPlace);
                // When the stock label flag loaded in onCreate is off, the stock quantity is
                // always stored as an empty string, whatever the server sent.
                if (!stockQtyFlag){
                    varStockAvailableQty = "";
                }
                data2mdl.setVarStockAvailableQty(varStockAvailableQty);
                // Rows are added in the same order as the JSON array, and the adapter shows them
                // in that order.
                dataListDetail.add(data2mdl);

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return dataListDetail;
    }

    /**
     * A static class, so it does not capture the activity implicitly; every access goes through
     * activityRef.get(). onPreExecute shows a blocking dialog, doInBackground calls the service
     * and writes the eight item lists, and onPostExecute dismisses the dialog and builds the
     * views. The only results returned are "ERROR" and "done".
     */
    public static class FetchSummaryTask extends AsyncTask<String, Void, String> {

        public final WeakReference<DailyWorkDetailActivity> activityRef;
        public ProgressDialog progressDialog;
        /**
         * Holds the Message field of the last Status entry read in doInBackground. It stays an
         * empty string if parsing ends before that loop runs.
         */
        public String message = "";

        public FetchSummaryTask(DailyWorkDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Builds the request, calls the service synchronously on this worker thread, then fills
         * each section list. Writes made here are visible to onPostExecute, because AsyncTask runs
         * that method on the UI thread after this one returns.
         */
        @Override
        public String doInBackground(String... params) {

            String url = "";

            // The client name comes from the local database, and the query runs here on the worker
            // thread.
            String clientName = activityRef.get().dbAdapter.getClientName();
            url = "https://services.app.example/MobileWebService/MobileSync.asmx" + "/" + "GetDWEmployeeWiseSummary";
            // DateUtils converts the selected date to the server's format before it is sent as
            // strMsgDate.
            String dt = DateUtils.formatServerDate(activityRef.get().selectedDate);
            // The body is a form-style string:
            // fk_EmpGLCode_Login=<reportOfCode>&varClientName=<client>&strMsgDate=<date>&fk_LanguageGlCode=<language>.
            // Each value is appended exactly as returned by its source.
            StringBuilder reqParam = new StringBuilder();
            reqParam.append("fk_EmpGLCode_Login=");reqParam.append(activityRef.get().reportOfCode);
            reqParam.append("&varClientName=");reqParam.append(clientName);
            reqParam.append("&strMsgDate=");reqParam.append(dt);
            String fk_languageCode = NetworkUtils.getLanguageCode(activityRef.get());
            reqParam.append("&fk_LanguageGlCode="); reqParam.append(fk_languageCode);

            String json = WebServiceHelper.callWebService(activityRef.get(), url, reqParam.toString());

            // An empty reply is treated as a failure before any JSON parsing, so no section list
            // is touched.
            if (json.equalsIgnoreCase(""))
                return "ERROR";
            else {

                try {
                    JSONObject jsonObjMain = new JSONObject(json);
                    // If the Status array is missing, the call fails. Only the last entry decides
                    // the outcome: [{isValid:true},{isValid:false}] gives ERROR, and an empty
                    // array also gives ERROR, because isValid stays false.
                    JSONArray Status = jsonObjMain.optJSONArray("Status");
                    if (Status == null)
                        return "ERROR";
                    boolean isValid = false;
                    for (int x = 0; x < Status.length(); x++) {
                        JSONObject serverResp = Status.optJSONObject(x);
                        isValid = serverResp.optBoolean("isValid");
                        message = serverResp.optString("Message");
                    }

                    if (!isValid)
                        return "ERROR";
                    // All section objects sit under lstDailyWorkDetailSummary. If it is missing,
                    // the whole fetch fails with every list left as it was.
                    JSONObject lstDailyWorkDetailSummary = jsonObjMain.optJSONObject("lstDailyWorkDetailSummary");
                    if (lstDailyWorkDetailSummary ==  null)
                        return "ERROR";

                    JSONObject DRlst= null;

                    // An absent key and a JSON null both leave DRlst null, so drItems keeps its
                    // previous contents and onPostExecute decides from them.
                    if (!lstDailyWorkDetailSummary.isNull("DRList")) {
                        DRlst = lstDailyWorkDetailSummary.getJSONObject("DRList");
                    }

                    if (DRlst != null) {
                        // The list is cleared just before the single add, so it holds at most one
                        // entry even when the task runs more than once.
                        activityRef.get().drItems.clear();
                        String chrCode = !DRlst.isNull("chrCode") ? DRlst.getString("chrCode") : "";
                        String varParameter = !DRlst.isNull("varParameter") ? DRlst.getString("varParameter") : "";
                        // chrVisible defaults to "N", so a section whose flag is missing is hidden
                        // by onPostExecute. intVisitCount defaults to 0.
                        String chrVisible = !DRlst.isNull("chrVisible") ? DRlst.getString("chrVisible") : "N";
                        int intVisitCount = !DRlst.isNull("intVisitCount") ? DRlst.getInt("intVisitCount") : 0;

                        ArrayList<DailyWorkReportMainDetail> daily_work_report_main_detail = null;
                        JSONArray lstDailyWorkDetailSummaryDetail = null;

                        if (!DRlst.isNull("lstDailyWorkDetailSummaryDetail")) {
                            lstDailyWorkDetailSummaryDetail = DRlst.getJSONArray("lstDailyWorkDetailSummaryDetail");
                        }
                        // The details stay null when the array is absent or empty. The fill step
                        // treats null and empty the same way and shows only the header and card.
                        if (lstDailyWorkDetailSummaryDetail != null && lstDailyWorkDetailSummaryDetail.length()>0){
                            daily_work_report_main_detail = activityRef.get().parseDetails(lstDailyWorkDetailSummaryDetail);
                            try {
                                // Pauses this worker thread for 500 ms after parsing the dr rows.
                                // Only this block and the NW block pause; the rest go straight on.
                                Thread.sleep(500);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        DailyWorkReportMain dwrm = new DailyWorkReportMain();
                        dwrm.setChrCode(chrCode);
                        dwrm.setVarParameter(varParameter);
                        dwrm.setChrVisible(chrVisible);
                        dwrm.setIntVisitCount(intVisitCount);
                        dwrm.setDaily_work_report_main_detail(daily_work_report_main_detail);
                        activityRef.get().drItems.add(dwrm);
                    }

                    // Same build as the dr block, but reading CHList into chItems, with no pause
                    // after parsing.
                    JSONObject CHlst = null;
                    if ( !lstDailyWorkDetailSummary.isNull("CHList")) {
                        CHlst = lstDailyWorkDetailSummary.getJSONObject("CHList");
                    }

                    if (CHlst != null) {
                        activityRef.get().chItems.clear();
                        String chrCode = !CHlst.isNull("chrCode") ? CHlst.getString("chrCode") : "";
                        String varParameter = !CHlst.isNull("varParameter") ? CHlst.getString("varParameter") : "";
                        String chrVisible = !CHlst.isNull("chrVisible") ? CHlst.getString("chrVisible") : "N";
                        int intVisitCount = !CHlst.isNull("intVisitCount") ? CHlst.getInt("intVisitCount") : 0;
                        ArrayList<DailyWorkReportMainDetail> daily_work_report_main_detail = null;
                        JSONArray lstDailyWorkDetailSummaryDetail = null;
                        if ( !CHlst.isNull("lstDailyWorkDetailSummaryDetail"))
                            lstDailyWorkDetailSummaryDetail = CHlst.getJSONArray("lstDailyWorkDetailSummaryDetail");
                        if (lstDailyWorkDetailSummaryDetail != null && lstDailyWorkDetailSummaryDetail.length() > 0) {
                            daily_work_report_main_detail = activityRef.get().parseDetails(lstDailyWorkDetailSummaryDetail);
                        }
                        DailyWorkReportMain dwrm = new DailyWorkReportMain();
                        dwrm.setChrCode(chrCode);
                        dwrm.setVarParameter(varParameter);
                        dwrm.setChrVisible(chrVisible);
                        dwrm.setIntVisitCount(intVisitCount);
                        dwrm.setDaily_work_report_main_detail(daily_work_report_main_detail);
                        activityRef.get().chItems.add(dwrm);
                    }
                    // STList is parsed with the same defaults and stored as the single entry of
                    // stItems.
                    JSONObject STlst = null;
                    if ( !lstDailyWorkDetailSummary.isNull("STList")) {
                        STlst = lstDailyWorkDetailSummary.getJSONObject("STList");
                    }
                    if (STlst != null) {
                        activityRef.get().stItems.clear();
                        String chrCode = !STlst.isNull("chrCode") ? STlst.getString("chrCode") : "";
                        String varParameter = !STlst.isNull("varParameter") ? STlst.getString("varParameter") : "";
                        String chrVisible = !STlst.isNull("chrVisible") ? STlst.getString("chrVisible") : "N";
                        int intVisitCount = !STlst.isNull("intVisitCount") ? STlst.getInt("intVisitCount") : 0;

                        ArrayList<DailyWorkReportMainDetail> daily_work_report_main_detail = null;
                        JSONArray lstDailyWorkDetailSummaryDetail = null;
                        if ( !STlst.isNull("lstDailyWorkDetailSummaryDetail"))
                            lstDailyWorkDetailSummaryDetail = STlst.getJSONArray("lstDailyWorkDetailSummaryDetail");
                        if (lstDailyWorkDetailSummaryDetail != null && lstDailyWorkDetailSummaryDetail.length()>0){
                            daily_work_report_main_detail = activityRef.get().parseDetails(lstDailyWorkDetailSummaryDetail);

                        }
                        DailyWorkReportMain dwrm = new DailyWorkReportMain();
                        dwrm.setChrCode(chrCode);
                        dwrm.setVarParameter(varParameter);
                        dwrm.setChrVisible(chrVisible);
                        dwrm.setIntVisitCount(intVisitCount);
                        dwrm.setDaily_work_report_main_detail(daily_work_report_main_detail);
                        activityRef.get().stItems.add(dwrm);
                    }

                    // NWList is stored in nwItems. Like the dr block, this one pauses 500 ms after
                    // parsing non-empty detail rows.
                    JSONObject NWlst = null;
                    if ( !lstDailyWorkDetailSummary.isNull("NWList")) {
                        NWlst = lstDailyWorkDetailSummary.getJSONObject("NWList");
                    }
                    if (NWlst != null) {
                        activityRef.get().nwItems.clear();
                        String chrCode = !NWlst.isNull("chrCode") ? NWlst.getString("chrCode") : "";
                        String varParameter = !NWlst.isNull("varParameter") ? NWlst.getString("varParameter") : "";
                        String chrVisible = !NWlst.isNull("chrVisible") ? NWlst.getString("chrVisible") : "N";
                        int intVisitCount = !NWlst.isNull("intVisitCount") ? NWlst.getInt("intVisitCount") : 0;

                        ArrayList<DailyWorkReportMainDetail> daily_work_report_main_detail = null;
                        JSONArray lstDailyWorkDetailSummaryDetail = null;
                        if ( !NWlst.isNull("lstDailyWorkDetailSummaryDetail")) {
                            lstDailyWorkDetailSummaryDetail = NWlst.getJSONArray("lstDailyWorkDetailSummaryDetail");
                        }
                        if (lstDailyWorkDetailSummaryDetail != null && lstDailyWorkDetailSummaryDetail.length()>0){
                            daily_work_report_main_detail = activityRef.get().parseDetails(lstDailyWorkDetailSummaryDetail);
                            try {
                                Thread.sleep(500);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        DailyWorkReportMain dwrm = new DailyWorkReportMain();
                        dwrm.setChrCode(chrCode);
                        dwrm.setVarParameter(varParameter);
                        dwrm.setChrVisible(chrVisible);
                        dwrm.setIntVisitCount(intVisitCount);
                        dwrm.setDaily_work_report_main_detail(daily_work_report_main_detail);
                        activityRef.get().nwItems.add(dwrm);
                    }
                    // EDList is stored in edItems. Its label may later be replaced by a tag name
                    // from the database in onPostExecute.
                    JSONObject EDlst = null;
                    if ( !lstDailyWorkDetailSummary.isNull("EDList")) {
                        EDlst = lstDailyWorkDetailSummary.getJSONObject("EDList");
                    }
                    if (EDlst != null) {
                        activityRef.get().edItems.clear();
                        String chrCode = !EDlst.isNull("chrCode") ? EDlst.getString("chrCode") : "";
                        String varParameter = !EDlst.isNull("varParameter") ? EDlst.getString("varParameter") : "";
                        String chrVisible = !EDlst.isNull("chrVisible") ? EDlst.getString("chrVisible") : "N";
                        int intVisitCount = !EDlst.isNull("intVisitCount") ? EDlst.getInt("intVisitCount") : 0;
                        ArrayList<DailyWorkReportMainDetail> daily_work_report_main_detail = null;
                        JSONArray lstDailyWorkDetailSummaryDetail = null;
                        if ( !EDlst.isNull("lstDailyWorkDetailSummaryDetail")) {
                            lstDailyWorkDetailSummaryDetail = EDlst.getJSONArray("lstDailyWorkDetailSummaryDetail");
                        } if (lstDailyWorkDetailSummaryDetail != null && lstDailyWorkDetailSummaryDetail.length() > 0) {
                            daily_work_report_main_detail = activityRef.get().parseDetails(lstDailyWorkDetailSummaryDetail);
                        }
                        DailyWorkReportMain dwrm = new DailyWorkReportMain();
                        dwrm.setChrCode(chrCode);
                        dwrm.setVarParameter(varParameter);
                        dwrm.setChrVisible(chrVisible);
                        dwrm.setIntVisitCount(intVisitCount);
                        dwrm.setDaily_work_report_main_detail(daily_work_report_main_detail);
                        activityRef.get().edItems.add(dwrm);
                    }

                    // JWList is parsed with the same defaults into the single entry of jwItems.
                    JSONObject JWlst = null;
                    if ( !lstDailyWorkDetailSummary.isNull("JWList")) {
                        JWlst = lstDailyWorkDetailSummary.getJSONObject("JWList");
                    }
                    if (JWlst != null) {
                        activityRef.get().jwItems.clear();
                        String chrCode = !JWlst.isNull("chrCode") ? JWlst.getString("chrCode") : "";
                        String varParameter = !JWlst.isNull("varParameter") ? JWlst.getString("varParameter") : "";
                        String chrVisible = !JWlst.isNull("chrVisible") ? JWlst.getString("chrVisible") : "N";
                        int intVisitCount = !JWlst.isNull("intVisitCount") ? JWlst.getInt("intVisitCount") : 0;

                        ArrayList<DailyWorkReportMainDetail> daily_work_report_main_detail = null;
                        JSONArray lstDailyWorkDetailSummaryDetail = null;
                        if ( !JWlst.isNull("lstDailyWorkDetailSummaryDetail")) {
                            lstDailyWorkDetailSummaryDetail = JWlst.getJSONArray("lstDailyWorkDetailSummaryDetail");
                        }
                        if (lstDailyWorkDetailSummaryDetail != null && lstDailyWorkDetailSummaryDetail.length() > 0) {
                            daily_work_report_main_detail = activityRef.get().parseDetails(lstDailyWorkDetailSummaryDetail);
                        }

                        DailyWorkReportMain dwrm = new DailyWorkReportMain();
                        dwrm.setChrCode(chrCode);
                        dwrm.setVarParameter(varParameter);
                        dwrm.setChrVisible(chrVisible);
                        dwrm.setIntVisitCount(intVisitCount);
                        dwrm.setDaily_work_report_main_detail(daily_work_report_main_detail);
                        activityRef.get().jwItems.add(dwrm);
                    }
                    // The hs section is read from the key HSVisit rather than a key ending in
                    // List.
                    JSONObject HSlst = null;
                    if ( !lstDailyWorkDetailSummary.isNull("HSVisit")) {
                        HSlst = lstDailyWorkDetailSummary.getJSONObject("HSVisit");
                    }
                    if (HSlst != null) {
                        activityRef.get().hsItems.clear();
                        String chrCode = !HSlst.isNull("chrCode") ? HSlst.getString("chrCode") : "";
                        String varParameter = !HSlst.isNull("varParameter") ? HSlst.getString("varParameter") : "";
                        String chrVisible = !HSlst.isNull("chrVisible") ? HSlst.getString("chrVisible") : "N";
                        int intVisitCount = !HSlst.isNull("intVisitCount") ? HSlst.getInt("intVisitCount") : 0;
                        ArrayList<DailyWorkReportMainDetail> daily_work_report_main_detail = null;
                        JSONArray lstDailyWorkDetailSummaryDetail = null;
                        if ( !HSlst.isNull("lstDailyWorkDetailSummaryDetail")) {
                            lstDailyWorkDetailSummaryDetail = HSlst.getJSONArray("lstDailyWorkDetailSummaryDetail");
                        }
                        if (lstDailyWorkDetailSummaryDetail != null && lstDailyWorkDetailSummaryDetail.length() > 0) {
                            daily_work_report_main_detail = activityRef.get().parseDetails(lstDailyWorkDetailSummaryDetail);
                        }
                        DailyWorkReportMain dwrm = new DailyWorkReportMain();
                        dwrm.setChrCode(chrCode);
                        dwrm.setVarParameter(varParameter);
                        dwrm.setChrVisible(chrVisible);
                        dwrm.setIntVisitCount(intVisitCount);
                        dwrm.setDaily_work_report_main_detail(daily_work_report_main_detail);
                        activityRef.get().hsItems.add(dwrm);
                    }
                    // Leave data comes from the LVList key and is stored in leItems.
                    JSONObject LVlst = null;
                    if ( !lstDailyWorkDetailSummary.isNull("LVList")) {
                        LVlst = lstDailyWorkDetailSummary.getJSONObject("LVList");
                    }
                    if (LVlst != null) {
                        activityRef.get().leItems.clear();
                        String chrCode = !LVlst.isNull("chrCode") ? LVlst.getString("chrCode") : "";
                        String varParameter = !LVlst.isNull("varParameter") ? LVlst.getString("varParameter") : "";
                        String chrVisible = !LVlst.isNull("chrVisible") ? LVlst.getString("chrVisible") : "N";
                        int intVisitCount = !LVlst.isNull("intVisitCount") ? LVlst.getInt("intVisitCount") : 0;
                        ArrayList<DailyWorkReportMainDetail> daily_work_report_main_detail = null;
                        JSONArray lstDailyWorkDetailSummaryDetail = null;
                        if ( !LVlst.isNull("lstDailyWorkDetailSummaryDetail")) {
                            lstDailyWorkDetailSummaryDetail = LVlst.getJSONArray("lstDailyWorkDetailSummaryDetail");
                        }
                        if (lstDailyWorkDetailSummaryDetail != null && lstDailyWorkDetailSummaryDetail.length() > 0) {
                            daily_work_report_main_detail = activityRef.get().parseDetails(lstDailyWorkDetailSummaryDetail);
                        }
                        DailyWorkReportMain dwrm = new DailyWorkReportMain();
                        dwrm.setChrCode(chrCode);
                        dwrm.setVarParameter(varParameter);
                        dwrm.setChrVisible(chrVisible);
                        dwrm.setIntVisitCount(intVisitCount);
                        dwrm.setDaily_work_report_main_detail(daily_work_report_main_detail);
                        activityRef.get().leItems.add(dwrm);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any JSON error in any section returns ERROR. Sections handled earlier in
                    // this sequence have already replaced their lists, while later sections keep
                    // their old contents.
                    return "ERROR";
                }
                return "done";
            }

        }

        /**
         * Runs on the UI thread before the worker starts. Because the dialog cannot be cancelled,
         * the screen stays blocked until onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(final String flag) {

            // The dialog is dismissed for every outcome, before any message is shown or any
            // section changes.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // On failure only the retry message appears, and the section views stay as they were
            // before the task ran.
            if (flag.equalsIgnoreCase("ERROR")) {
                new MessageDialog(activityRef.get(), activityRef.get().getString(R.string.please_try_again), MessageType.redStyle).show();
            } else if (flag.equalsIgnoreCase("MESSAGE")) {
                new MessageDialog(activityRef.get(), message, MessageType.redStyle).show();
            } else {
                // Success path: each section is decided in a fixed order, dr, ch, st, nw, ed, jw,
                // hs and leave last. Each is either filled or hidden.
                WebServiceHelper.log(Log.WARN, "got responce", "got responce");
                WebServiceHelper.log(10, "listitems size", "-->" + activityRef.get().drItems.size());
                // The dr section goes through showDr; the other sections are filled inline below
                // with the same visible, rows and no-entry rules.
                if (activityRef.get().drItems.size() > 0 ) {
                    activityRef.get().showDr();
                }else {
                    activityRef.get().hideDr();
                }
                // ch section: visible with rows shows the list, card and collapse icon, and sets
                // chExpanded to false. Visible with no rows keeps the header and card with the
                // label and count only. Not visible, or no entry at all, calls hideCh.
                if (activityRef.get().chItems.size()>0) {
                    if (activityRef.get().chItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                        List<DailyWorkReportMainDetail> details = activityRef.get().chItems.get(0).getDaily_work_report_main_detail();
                        activityRef.get().chVisitText.setText(activityRef.get().chItems.get(0).getVarParameter());
                        activityRef.get().chCountText.setText("" + activityRef.get().chItems.get(0).getIntVisitCount());
                        if (details != null && details.size() > 0) {
                            activityRef.get().chList.setVisibility(View.VISIBLE);
                            activityRef.get().chCard.setVisibility(View.VISIBLE);
                            activityRef.get().chExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            activityRef.get().chList.setAdapter(new ReportDetailAdapter(activityRef.get(), details,activityRef.get().chItems.get(0).getChrCode(),activityRef.get().mapEnabled));
                            activityRef.get().chExpanded = false;
                        } else {
                            activityRef.get().chList.setVisibility(View.GONE);
                            activityRef.get().chLayout.setVisibility(View.VISIBLE);
                            activityRef.get().chCard.setVisibility(View.VISIBLE);
                        }
                    } else
                        activityRef.get().hideCh();
                } else {
                    activityRef.get().hideCh();
                }
                // st section follows the same three cases as ch, and it also sets stLayout visible
                // explicitly when rows exist.
                if (activityRef.get().stItems.size()>0) {
                    if (activityRef.get().stItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                        List<DailyWorkReportMainDetail> details = activityRef.get().stItems.get(0).getDaily_work_report_main_detail();
                        activityRef.get().stVisitText.setText(activityRef.get().stItems.get(0).getVarParameter());
                        activityRef.get().stCountText.setText("" + activityRef.get().stItems.get(0).getIntVisitCount());
                        if (details != null && details.size() > 0) {
                            activityRef.get().stList.setVisibility(View.VISIBLE);
                            activityRef.get().stLayout.setVisibility(View.VISIBLE);
                            activityRef.get().stCard.setVisibility(View.VISIBLE);
                            activityRef.get().stExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            activityRef.get().stList.setAdapter(new ReportDetailAdapter(activityRef.get(), details, activityRef.get().stItems.get(0).getChrCode(),activityRef.get().mapEnabled));
                            activityRef.get().stExpanded = false;
                        } else {
                            activityRef.get().stList.setVisibility(View.GONE);
                            activityRef.get().stLayout.setVisibility(View.VISIBLE);
                            activityRef.get().stCard.setVisibility(View.VISIBLE);
                        }
                    } else
                        activityRef.get().hideSt();
                } else {
                    activityRef.get().hideSt();
                }
                // nw section: when rows exist, this branch does not set nwLayout visible, so the
                // header keeps whatever visibility the layout gave it.
                if (activityRef.get().nwItems.size()>0) {
                    if (activityRef.get().nwItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                        List<DailyWorkReportMainDetail> details = activityRef.get().nwItems.get(0).getDaily_work_report_main_detail();
                        activityRef.get().nwVisitText.setText(activityRef.get().nwItems.get(0).getVarParameter());
                        activityRef.get().nwCountText.setText("" + activityRef.get().nwItems.get(0).getIntVisitCount());
                        if (details != null && details.size() > 0) {
                            activityRef.get().nwList.setVisibility(View.VISIBLE);
                            activityRef.get().nwExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            activityRef.get().nwCard.setVisibility(View.VISIBLE);
                            activityRef.get().nwList.setAdapter(new ReportDetailAdapter(activityRef.get(), details,activityRef.get().nwItems.get(0).getChrCode(),activityRef.get().mapEnabled));
                            activityRef.get().nwExpanded = false;
                        } else {
                            activityRef.get().nwList.setVisibility(View.GONE);
                            activityRef.get().nwLayout.setVisibility(View.VISIBLE);
                            activityRef.get().nwCard.setVisibility(View.VISIBLE);
                        }
                    } else
                        activityRef.get().hideNw();
                } else {
                    activityRef.get().hideNw();
                }
                if (activityRef.get().edItems.size()>0) {
                    if (activityRef.get().edItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                        List<DailyWorkReportMainDetail> details = activityRef.get().edItems.get(0).getDaily_work_report_main_detail();
                        // The database tag name for extra visits takes priority as the label. An
                        // empty tag name falls back to the server's varParameter.
                        String tagName = activityRef.get().dbAdapter.getTAGName(AppConstants.extraVisitKey);

                        if (tagName.equalsIgnoreCase(""))
                            tagName = activityRef.get().edItems.get(0).getVarParameter();

                        activityRef.get().edVisitText.setText(tagName);
                        activityRef.get().edCountText.setText("" + activityRef.get().edItems.get(0).getIntVisitCount());
                        if (details != null && details.size() > 0) {
                            activityRef.get().edList.setVisibility(View.VISIBLE);
                            activityRef.get().edLayout.setVisibility(View.VISIBLE);
                            activityRef.get().editCard.setVisibility(View.VISIBLE);
                            activityRef.get().edExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            activityRef.get().edList.setAdapter(new ReportDetailAdapter(activityRef.get(), details,activityRef.get().edItems.get(0).getChrCode(),activityRef.get().mapEnabled));
                            activityRef.get().edExpanded = false;

                        } else {
                            activityRef.get().edList.setVisibility(View.GONE);
                            activityRef.get().edLayout.setVisibility(View.VISIBLE);
                            activityRef.get().editCard.setVisibility(View.VISIBLE);
                        }
                    } else
                        activityRef.get().hideEd();
                } else {
                    activityRef.get().hideEd();
                }
                // jw section follows the same rules as st: with rows, the list, header, card and
                // collapse icon are all shown and jwExpanded becomes false.
                if (activityRef.get().jwItems.size()>0) {
                    if (activityRef.get().jwItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                        List<DailyWorkReportMainDetail> details = activityRef.get().jwItems.get(0).getDaily_work_report_main_detail();
                        activityRef.get().jwVisitText.setText(activityRef.get().jwItems.get(0).getVarParameter());
                        activityRef.get().jwCountText.setText("" + activityRef.get().jwItems.get(0).getIntVisitCount());
                        if (details != null && details.size() > 0) {
                            activityRef.get().jwList.setVisibility(View.VISIBLE);
                            activityRef.get().jwLayout.setVisibility(View.VISIBLE);
                            activityRef.get().jwCard.setVisibility(View.VISIBLE);
                            activityRef.get().jwExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            activityRef.get().jwList.setAdapter(new ReportDetailAdapter(activityRef.get(), details,activityRef.get().jwItems.get(0).getChrCode(),activityRef.get().mapEnabled));
                            activityRef.get().jwExpanded = false;
                        } else {
                            activityRef.get().jwList.setVisibility(View.GONE);
                            activityRef.get().jwLayout.setVisibility(View.VISIBLE);
                            activityRef.get().jwCard.setVisibility(View.VISIBLE);
                        }
                    } else
                        activityRef.get().hideJw();
                } else {
                    activityRef.get().hideJw();
                }

                // hs section: unlike the other sections, a visible entry with no detail rows hides
                // the whole section instead of leaving the header and card visible.
                if (activityRef.get().hsItems.size()>0) {
                    if (activityRef.get().hsItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                        List<DailyWorkReportMainDetail> details = activityRef.get().hsItems.get(0).getDaily_work_report_main_detail();
                        activityRef.get().hsVisitText.setText(activityRef.get().hsItems.get(0).getVarParameter());
                        activityRef.get().hsCountText.setText("" + activityRef.get().hsItems.get(0).getIntVisitCount());
                        if (details != null && details.size() > 0) {
                            activityRef.get().hsList.setVisibility(View.VISIBLE);
                            activityRef.get().hsLayout.setVisibility(View.VISIBLE);
                            activityRef.get().hsExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            activityRef.get().hsList.setAdapter(new ReportDetailAdapter(activityRef.get(), details,activityRef.get().hsItems.get(0).getChrCode(),activityRef.get().mapEnabled));
                            activityRef.get().hsExpanded = false;
                        } else {
                            activityRef.get().hsList.setVisibility(View.GONE);
                            activityRef.get().hsLayout.setVisibility(View.GONE);
                            activityRef.get().hsCard.setVisibility(View.GONE);
                        }
                    } else
                        activityRef.get().hideHs();
                } else {
                    activityRef.get().hideHs();
                }

                // The leave section is handled last, so when it has rows its hide calls override
                // anything the earlier blocks made visible.
                if (activityRef.get().leItems.size()>0) {
                    if (activityRef.get().leItems.get(0).getChrVisible().equalsIgnoreCase("Y")) {
                        List<DailyWorkReportMainDetail> details = activityRef.get().leItems.get(0).getDaily_work_report_main_detail();
                        activityRef.get().leVisitText.setText(activityRef.get().leItems.get(0).getVarParameter());
                        activityRef.get().leCountText.setText("" + activityRef.get().leItems.get(0).getIntVisitCount());
                        if (details != null && details.size() > 0) {
                            activityRef.get().leList.setVisibility(View.VISIBLE);
                            activityRef.get().leLayout.setVisibility(View.VISIBLE);
                            activityRef.get().leaveCard.setVisibility(View.VISIBLE);
                            activityRef.get().leExpandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            activityRef.get().leList.setAdapter(new ReportDetailAdapter(activityRef.get(), details,activityRef.get().leItems.get(0).getChrCode(),activityRef.get().mapEnabled));
                            activityRef.get().leExpanded = false;
                            // A leave day hides every other section
                            activityRef.get().hideCh();
                            activityRef.get().hideDr();
                            activityRef.get().hideEd();
                            activityRef.get().hideJw();
                            activityRef.get().hideSt();
                            activityRef.get().hideNw();
                            activityRef.get().hideHs();
                        } else {
                            // A visible leave entry with no rows keeps the header layout visible
                            // but hides its card, and the other sections stay as filled above.
                            activityRef.get().leList.setVisibility(View.GONE);
                            activityRef.get().leLayout.setVisibility(View.VISIBLE);
                            activityRef.get().leaveCard.setVisibility(View.GONE);
                        }
                    } else
                        activityRef.get().hideLe();

                } else {
                    activityRef.get().hideLe();
                }
            }
        }
    }

    /**
     * Hiding the list, header and card removes the ch section from the layout. chExpanded is left
     * unchanged, and nothing here makes the section visible again.
     */
    public final void hideCh() {
        chList.setVisibility(View.GONE);
        chLayout.setVisibility(View.GONE);
        chCard.setVisibility(View.GONE);
    }

    /**
     * Called by showDr when chrVisible is not "Y", by onPostExecute when drItems is empty, and by
     * the leave block when leave has rows.
     */
    public final void hideDr() {
        drList.setVisibility(View.GONE);
        drLayout.setVisibility(View.GONE);
        drCard.setVisibility(View.GONE);
    }

    /**
     * Removes the st list, header and card from the layout. The leave block calls it too, when
     * leave has detail rows.
     */
    public final void hideSt() {
        stList.setVisibility(View.GONE);
        stLayout.setVisibility(View.GONE);
        stCard.setVisibility(View.GONE);
    }

    /**
     * Removes the nw list, header and card from the layout. The views come back only if a later
     * fill step sets them visible again.
     */
    public final void hideNw() {
        nwList.setVisibility(View.GONE);
        nwLayout.setVisibility(View.GONE);
        nwCard.setVisibility(View.GONE);
    }

    /**
     * The ed section's card field is named editCard, not edCard, so it must be matched by that
     * name here and in onPostExecute.
     */
    public final void hideEd() {
        edList.setVisibility(View.GONE);
        edLayout.setVisibility(View.GONE);
        editCard.setVisibility(View.GONE);
    }

    /**
     * Removes the jw list, header and card from the layout, whether the cause is a missing entry,
     * a non-visible flag or a leave day.
     */
    public final void hideJw() {
        jwList.setVisibility(View.GONE);
        jwLayout.setVisibility(View.GONE);
        jwCard.setVisibility(View.GONE);
    }

    /**
     * Hides the leave header, list and card. This happens when leItems is empty or its entry is
     * not marked visible.
     */
    public final void hideLe() {
        leLayout.setVisibility(View.GONE);
        leList.setVisibility(View.GONE);
        leaveCard.setVisibility(View.GONE);
    }

    /**
     * Hides the hs card, header and list. This also happens for a visible hs entry with no detail
     * rows, where onPostExecute sets the same three views to GONE inline.
     */
    public final void hideHs() {
        hsCard.setVisibility(View.GONE);
        hsLayout.setVisibility(View.GONE);
        hsList.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (dbAdapter != null) {
            dbAdapter.close();
        }
        super.onDestroy();
    }
}

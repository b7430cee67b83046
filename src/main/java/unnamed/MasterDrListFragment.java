/*
 * Shows addition requests fetched from a web service and narrows them by the status in
 * RightFragment_MasterAddDr.filter or by a name search. Tapping a row opens a details screen, and
 * its photo button opens a photo capture screen. onActivityCreated starts LoadTask with LOAD,
 * which posts to the service off the UI thread and parses the JSON into allDoctors and a fresh
 * list; onPostExecute swaps that list into filteredDoctors, and updateListView builds a new
 * DrListAdapter. refreshFilteredList runs FILTER to rebuild filteredDoctors from allDoctors
 * without the network. Both lists are static and shared by every instance, and the adapter, the
 * search and the click handlers all index filteredDoctors.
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
import com.quatezo.ecp.views.MasterReqDrDetailsActivity;
import com.quatezo.ecp.viewsnew.AddChemistMasterDetailsActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ModelMasterDrlist;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MasterDrListFragment extends Fragment {
    /**
     * Shared by every row's photo button. If the camera is not granted, nothing happens after the
     * check, since ensureCameraPermission has already shown its own dialog. With the camera
     * allowed, location must also be on before PhotoCaptureActivity starts; otherwise a dialog
     * offers the location settings.
     */
    public View.OnClickListener photoCaptureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (checkCameraPermission(MasterDrListFragment.this)) {
                if (WebServiceHelper.isLocationEnabled(activity)) {
                    String category;
                    // The button sits inside the row, so its parent is the view the ListView can
                    // map to a position. That position indexes filteredDoctors, the same list that
                    // getCount and getItem read.
                    int position = listView.getPositionForView((View) view.getParent());
                    Intent captureIntent = new Intent(activity, PhotoCaptureActivity.class);
                    captureIntent.putExtra("TYPE", AppConstants.PHOTO_CAPTURE_TAG);
                    captureIntent.putExtra("DRCODE", filteredDoctors.get(position).getVarDrReqCode());
                    captureIntent.putExtra("DRINTGLCODE", "0");
                    captureIntent.putExtra("getVarDrName", filteredDoctors.get(position).getVarDrName());
                    category = filteredDoctors.get(position).getVarCategory();
                    // The details text is built from the category, the " | " separator and the
                    // city; the "" prefix turns a null category into the text "null" instead of
                    // failing.
                    captureIntent.putExtra("getVarDrDetails", StringUtils2.concatBuilder("" + category, " | ").append(filteredDoctors.get(position).getVarCity()).toString());
                    captureIntent.putExtra("isSave", true);
                    captureIntent.putExtra("isFrom", 2);
                    captureIntent.putExtra("stringArrayList", "");
                    startActivity(captureIntent);
                }
                else {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                    alertBuilder.setTitle("Location services disabled");
                    String message = getResources().getString(R.string.app_name) + " needs access to your location. Please turn on location access.";
                    alertBuilder.setMessage(message);
                    // SETTINGS opens the system location settings through openLocationSettings.
                    // CANCEL has no listener and only closes the dialog, and setCancelable(false)
                    // stops back presses or outside taps from dismissing it.
                    DialogInterface.OnClickListener listener = (dialogInterface, i) -> openLocationSettings(dialogInterface, i);
                    alertBuilder.setPositiveButton("SETTINGS", listener);
                    alertBuilder.setNegativeButton("CANCEL", null);
                    alertBuilder.setCancelable(false);
                    alertBuilder.show();
                }
            }
        }
    };
    /**
     * Holds every row from the last successful LOAD, in server order. FILTER reads only from this
     * list, so a status filter shows nothing until a load has filled it. It is static, so it
     * outlives the fragment and is shared across instances.
     */
    public static ArrayList<ModelMasterDrlist> allDoctors = new ArrayList<>();
    /**
     * Null until updateListView first runs with rows. Each such call replaces it with a new
     * instance, which also resets the search text and highlight.
     */
    public DrListAdapter adapter;
    /**
     * Set in onAttach and used as the Context for dialogs, intents, the database and network
     * checks. onCreate's DBAdapter therefore relies on onAttach having run first, which the
     * fragment lifecycle provides.
     */
    public Activity activity;
    public DBAdapter dbAdapter;
    public TextView noDataView;
    public EditText searchEditText;
    public RelativeLayout searchLayout;
    public ListView listView;
    /**
     * Toggled by the search button; while it is false, typing in the search box does not filter.
     */
    public boolean searchVisible = false;
    /**
     * Holds the rows currently shown. onPostExecute replaces it after a LOAD, and publishResults
     * replaces it after a search. FILTER and refreshFilteredList instead clear and refill the same
     * object.
     */
    public static ArrayList<ModelMasterDrlist> filteredDoctors = new ArrayList<>();

    /**
     * Static entry point used by the photo listener; it only delegates to the instance check.
     */
    public static boolean checkCameraPermission(MasterDrListFragment fragment) {
        return fragment.ensureCameraPermission();
    }

    /**
     * Returns true when the camera may be used. Before API 23, permissions are granted at install,
     * so the check is skipped. On later versions, a denied CAMERA permission shows a
     * non-cancelable dialog whose Settings button opens this app's details screen, and false is
     * returned. The permission is never requested at runtime here.
     */
    public final boolean ensureCameraPermission() {
        int hasPermission;
        boolean isAllowed = true;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = 1;
        }
        else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = 1;
            }
            else {
                hasPermission = 0;
            }
        }

        // Only the denied case (0) builds the dialog. The method returns before the user responds,
        // so a grant made in Settings takes effect on the next tap.
        if (hasPermission == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            String nameApp = getResources().getString(R.string.app_name);
            builder.setTitle(nameApp);
            String message = StringUtils2.concat("allow ", "ECP", " to access to your details. Tap settings > Permission, and turn on all");
            builder.setMessage(message);
            DialogInterface.OnClickListener listener = (dialogInterface, i) -> {
                // The "package" scheme with this app's package name forms the URI that opens this
                // app's detail page. NEW_TASK starts the settings screen in its own task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), (String) null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            };
            builder.setPositiveButton("Settings", listener);
            builder.setNegativeButton("Cancel", null);
            builder.setCancelable(false);
            builder.show();
            isAllowed = false;
        }
        return isAllowed;
    }

    /**
     * Rebinds the list to filteredDoctors. With rows, it reads the photo capture tag from the
     * database and shows each row's photo button only when the tag is "Y" in any case; an empty or
     * other value hides it. A new adapter is built every time, so any earlier search filter and
     * highlight are dropped. With no rows, the no-data text replaces the list.
     */
    public final void updateListView() {
        if (filteredDoctors.size() > 0) {
            dbAdapter.open();
            String status = dbAdapter.getTAGName(AppConstants.PHOTO_CAPTURE_TAG);
            boolean isAvailable = false;
            if (!status.equalsIgnoreCase("")) {
                if (status.equalsIgnoreCase("Y")) {
                    isAvailable = true;
                }
            }
            // The adapter receives filteredDoctors itself, not a copy, as its search base.
            adapter = new DrListAdapter(activity, filteredDoctors, isAvailable);
            listView.setAdapter(adapter);
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        else {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the initial load from the service once the host activity exists; when offline,
        // runTask shows a network message instead.
        runTask("LOAD");
    }

    /**
     * Shows the empty state at once. FILTER then refills filteredDoctors from allDoctors in the
     * background, and onPostExecute rebinds the list; no network is needed.
     */
    public void refreshFilteredList() {
        filteredDoctors.clear();
        updateListView();
        runTask("FILTER");
    }

    /**
     * Fetches the list from the service again; a successful reply replaces allDoctors and the
     * shown list.
     */
    public void loadList() {
        runTask("LOAD");
    }

    /**
     * Static hook used by LoadTask.onPostExecute to rebind the list.
     */
    public static void refreshList(MasterDrListFragment fragment) {
        fragment.updateListView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only when the host context is an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Opened here so onCreateView can read the add flag. onCreateView closes it afterwards,
        // and updateListView and the LOAD task open it again before their own reads.
        dbAdapter = new DBAdapter(activity);
        dbAdapter.open();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View layout = layoutInflater.inflate(R.layout.fragment_master_req, viewGroup, false);
        noDataView = layout.findViewById(R.id.noData);
        listView = layout.findViewById(R.id.lstChemistList);
        searchLayout = layout.findViewById(R.id.searchLayout);
        // The search bar starts hidden, matching the initial false value of searchVisible.
        searchLayout.setVisibility(View.GONE);
        ImageButton searchButton = layout.findViewById(R.id.imgBtnSearch);
        searchButton.setOnClickListener(v -> {
            // With no rows, a message is shown and the search bar stays as it is, so search can
            // only be opened on a non-empty list.
            if (filteredDoctors == null || filteredDoctors.size() <= 0) {
                new MessageDialog(activity, "No data found", MessageType.ALERT).show();
                return;
            }
            searchVisible = !searchVisible;
            if (searchVisible) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }
        });
        searchEditText = layout.findViewById(R.id.edtSearch);
        ImageView clearButton = layout.findViewById(R.id.imgSearchClear);
        clearButton.setOnClickListener(v -> {
            // Clearing the text fires onTextChanged with an empty string. While search is visible
            // and an adapter exists, that filters back to the full base list.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchEditText.setText("");
            }
        });
        ImageButton addButton = layout.findViewById(R.id.imgBtnAdd);
        // The database flag decides whether the add button appears at all. When shown, it opens
        // AddChemistMasterDetailsActivity only if a network is available.
        Boolean masterFlag = dbAdapter.checkFlagLableMst(AppConstants.ADD_CHEMIST_FLAG);
        if (masterFlag) {
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(v -> {
                if (WebServiceHelper.isNetworkAvailable(activity)) {
                    startActivity(new Intent(activity, AddChemistMasterDetailsActivity.class));
                } else {
                    new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ALERT).show();
                }
            });
        } else {
            addButton.setVisibility(View.GONE);
        }
        dbAdapter.close();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (searchVisible && adapter != null) {
                    // Each keystroke reuses the adapter's Filter, which drops an older pending
                    // query; adapter is still null before the first non-empty load, so typing then
                    // does nothing.
                    adapter.createFilter().filter(charSequence.toString().trim());
                }
            }
        });
        // Opens MasterReqDrDetailsActivity with the tapped row's fields as extras. The position
        // indexes filteredDoctors, so it follows whichever list the search or status filter last
        // produced.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            String varDrReqCode;
            String codeText;
            Intent intent;
            WebServiceHelper.log(Log.WARN, "select Items", "position-->" + position);
            varDrReqCode = filteredDoctors.get(position).getVarDrReqCode();
            codeText = "-->" + varDrReqCode;
            intent = new Intent(activity, MasterReqDrDetailsActivity.class);
            intent.putExtra("isFrom", "chemist");
            intent.putExtra("getVarDrName", filteredDoctors.get(position).getVarDrName());
            intent.putExtra("varDrReqCode1", varDrReqCode);
            intent.putExtra("VarStatus", filteredDoctors.get(position).getVarStatus());
            intent.putExtra("getVarAppDate", filteredDoctors.get(position).getVarAppDate());
            intent.putExtra("getVarReqDate", filteredDoctors.get(position).getVarReqDate());
            intent.putExtra("getVarLatestStatus", filteredDoctors.get(position).getVarLatestStatus());
            intent.putExtra("getVarStatusUpdatedBy", filteredDoctors.get(position).getVarStatusUpdatedBy());
            intent.putExtra("getVarEmpCode", filteredDoctors.get(position).getVarEmpCode());
            intent.putExtra("getVarEmpName", filteredDoctors.get(position).getVarEmpName());
            intent.putExtra("getVarReqRemarks", filteredDoctors.get(position).getVarReqRemarks());
            intent.putExtra("getVarAppRemarks", filteredDoctors.get(position).getVarAppRemarks());
            intent.putExtra("varRejectReason", filteredDoctors.get(position).getVarRejectReason());
            String varCategory = filteredDoctors.get(position).getVarCategory();
            // Uses the same "category | city" details text that the row itself shows.
            intent.putExtra("Details", StringUtils2.concatBuilder(("" + varCategory), " | ").append(filteredDoctors.get(position).getVarCity()).toString());
            startActivity(intent);
        });
        return layout;
    }

    /**
     * Target of the location dialog's SETTINGS button; both arguments are ignored.
     */
    public void openLocationSettings(DialogInterface dialogInterface, int i) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Runs LoadTask with "FILTER" at any time, or with "LOAD" only when a network is available.
     */
    public final void runTask(String param) {
        if (param.equalsIgnoreCase("FILTER") || WebServiceHelper.isNetworkAvailable(activity)) {
            // A fresh LoadTask is made for every call because an AsyncTask instance can be
            // executed only once.
            new LoadTask().execute(param);
        } else {
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ALERT).show();
        }
    }

    /**
     * Binds row views, but getCount, getItem and getView read the outer static filteredDoctors
     * rather than originalValues. The screen updates when that list is replaced or changed and
     * notifyDataSetChanged is called.
     */
    public class DrListAdapter extends BaseAdapter {
        /**
         * True when the database photo capture tag was "Y"; it controls the photo button on every
         * row.
         */
        public boolean availableStandards;
        /**
         * Holds the lowercased last search text. performFiltering writes it and getView reads it
         * to highlight matches; an empty value means no highlight.
         */
        public String filterText = "";
        public LayoutInflater inflater;
        public ArrayList<ModelMasterDrlist> originalValues;

        public DrListAdapter(Context context, ArrayList<ModelMasterDrlist> arrayList, boolean z) {
            inflater = LayoutInflater.from(context);
            // Kept as the base for searching; this is the same list object as filteredDoctors when
            // built, and a later LOAD puts a new list in filteredDoctors instead of changing it.
            originalValues = arrayList;
            availableStandards = z;
        }

        /**
         * Created once by createFilter and reused for all later searches.
         */
        private Filter filter;

        public Filter createFilter() {
            if (filter != null) {
                return filter;
            }
            return filter = new Filter() {
                @Override
                public void publishResults(CharSequence charSequence, Filter.FilterResults results) {

                    // Runs on the UI thread and replaces the filteredDoctors reference. For an
                    // empty query the result is originalValues itself, so both names then refer to
                    // the same list.
                    filteredDoctors = (ArrayList<ModelMasterDrlist>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                public Filter.FilterResults performFiltering(CharSequence charSequence) {
                    Filter.FilterResults results = new Filter.FilterResults();
                    filterText = "";
                    if (charSequence != null && charSequence.length() > 0) {
                        filterText = charSequence.toString().toLowerCase();
                    }
                    ArrayList<ModelMasterDrlist> arrayList = new ArrayList<>();
                    // When the adapter was built without a base list, a copy of the shown rows
                    // becomes the base, so later queries keep searching the same rows.
                    if (originalValues == null) {
                        originalValues = new ArrayList<>(filteredDoctors);
                    }
                    if (charSequence == null || charSequence.length() == 0) {
                        results.count = originalValues.size();
                        results.values = originalValues;
                        return results;
                    }

                    // Only the query goes through normalize, while the names are just lowercased.
                    // filterText keeps the lowercase query from before normalize for highlighting.
                    charSequence = StringUtils2.normalize(charSequence);
                    int length = originalValues.size();
                    for (int i = 0; i < length; i++) {
                        String string = originalValues.get(i).getVarDrName().toLowerCase();
                        if (string.contains(charSequence.toString())) {
                            arrayList.add(originalValues.get(i));
                        }
                    }
                    results.count = arrayList.size();
                    results.values = arrayList;
                    return results;
                }
            };
        }

        @Override
        public int getCount() {
            return filteredDoctors.size();
        }

        @Override
        public Object getItem(int i) {
            return filteredDoctors.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids come from the row object's hashCode, so they are not guaranteed unique;
            // BaseAdapter's hasStableIds stays false.
            return filteredDoctors.get(i).hashCode();
        }

        /**
         * Reuses a recycled row's ViewHolder from its tag instead of looking up the child views
         * again. Every field is set on each call, because recycled rows still hold the previous
         * row's content.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String category;
            ViewHolder holder = null;
            int position;
            if (view == null) {
                view = inflater.inflate(R.layout.row_master_drlist_item, viewGroup, false);
                holder = new ViewHolder();
                holder.titleView = view.findViewById(R.id.txtTitle);
                holder.detailsView = view.findViewById(R.id.txtDetails);
                holder.dateView = view.findViewById(R.id.txtDate);
                holder.statusIcon = view.findViewById(R.id.imgFlag);
                holder.photoButton = view.findViewById(R.id.imgFlag1);
                holder.rowLayout = view.findViewById(R.id.line_row);
                view.setTag(holder);
            }
            else {
                 holder = (ViewHolder) view.getTag();
            }

            StringUtils2.builderOf("--->").append(filteredDoctors.get(i).getVarStatus()).toString();
            // Status "P" shows the request date, while "A" and "R" show the approval date; any
            // other status clears the date text and puts back the layout's placeholder icon.
            if (filteredDoctors.get(i).getVarStatus().equalsIgnoreCase("P")) {
                category = StringUtils2.builderOf("Pending-").append(filteredDoctors.get(i).getVarReqDate()).toString();
                holder.dateView.setText(category);
                holder.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_alert_error));
            } else if (filteredDoctors.get(i).getVarStatus().equalsIgnoreCase("A")) {
                category = StringUtils2.builderOf("Approved-").append(filteredDoctors.get(i).getVarAppDate()).toString();
                holder.dateView.setText(category);
                holder.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_action_verified_user));
            } else if (filteredDoctors.get(i).getVarStatus().equalsIgnoreCase("R")) {
                category = StringUtils2.builderOf("Rejected-").append(filteredDoctors.get(i).getVarAppDate()).toString();
                holder.dateView.setText(category);
                holder.statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_av_not_interested));
            } else {
                holder.dateView.setText("");
                holder.statusIcon.setImageResource(R.drawable.placeholder_image);
            }
            String varDrName = filteredDoctors.get(i).getVarDrName();
            holder.titleView.setText(varDrName);
            // Highlights the first case-insensitive occurrence of filterText. For example, the
            // name "ABC Road" with filterText "road" gives indexOf 4 and end 8, so characters 4 to
            // 7 become bold and take the highlight color. When there is no occurrence, the name
            // stays plain text.
            if (filterText != null && !filterText.isEmpty()) {
                int indexOf = varDrName.toLowerCase(Locale.US).indexOf(filterText.toLowerCase(Locale.US));
                // Here position is the exclusive end of the match, and it is only used when
                // indexOf is not -1.
                position = filterText.length() + indexOf;
                if (indexOf != -1) {
                    // Highlight the matched part of the name
                    Spannable span = new SpannableString(varDrName);
                    // An empty state array matches every state, so the single color applies
                    // whether the text is pressed, focused or neither.
                    ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor("#08A3F5")});
                    // -1 keeps the current text size.
                    span.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null), indexOf, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.titleView.setText(span);
                } else {
                    holder.titleView.setText(varDrName);
                }
            } else {
                holder.titleView.setText(varDrName);
            }

            category = StringUtils2.builderOf("").append(filteredDoctors.get(i).getVarCategory()).toString();
            category = StringUtils2.concatBuilder(category, " | ").append(filteredDoctors.get(i).getVarCity()).toString();
            holder.detailsView.setText(category);
            // Each bind sets the row layout visible, whatever its state in the inflated or
            // recycled view.
            holder.rowLayout.setVisibility(View.VISIBLE);
            ImageView photoButton = holder.photoButton;
            // position is reused to hold the visibility constant: VISIBLE when photo capture is
            // enabled, GONE otherwise.
            position = availableStandards ? View.VISIBLE : View.GONE;
            photoButton.setVisibility(position);
            // One listener serves every row, because the row is found from the clicked view at
            // click time and nothing per row needs storing.
            holder.photoButton.setOnClickListener(photoCaptureClickListener);
            return view;
        }
    }

    /**
     * Holds a row's child views; getView stores it as the row's tag.
     */
    public static class ViewHolder {
        public ImageView statusIcon;
        public ImageView photoButton;
        public TextView titleView;
        public TextView detailsView;
        public TextView dateView;
        public LinearLayout rowLayout;
    }

    /**
     * Takes one parameter, LOAD or FILTER, and reports "TRUE", "MESSAGE" or "ERROR". onPreExecute
     * shows a blocking progress dialog on the UI thread, and doInBackground does the fetch or
     * filtering on a worker thread. onPostExecute then dismisses the dialog, shows any message and
     * rebinds the list.
     */
    public class LoadTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        /**
         * Holds the message text of the last Status entry, shown when the result is MESSAGE.
         */
        public String message;
        /**
         * Only LOAD sets this: to a new list of the rows it parsed, or to an empty list when the
         * server reports the request as not valid. It stays null for FILTER, for a missing Details
         * array and for failures before parsing, and onPostExecute then leaves filteredDoctors as
         * it is.
         */
        private ArrayList<ModelMasterDrlist> loadedDoctors;

        private LoadTask() {
            message = "";
        }

        @Override
        public String doInBackground(String... strArr) {
            // LOAD posts the employee code and client name from the database to the service and
            // parses the reply.
            if (strArr[0].equalsIgnoreCase("LOAD")) {
                dbAdapter.open();
                int fkEmpGlCode = dbAdapter.getFkEmpGlCode();
                String clientName = dbAdapter.getClientName();
                String url = StringUtils2.buildServiceUrl(dbAdapter, "https://services.example/MobileWebService/mobileToWebSync.asmx", "/", "Get_ChemistAdditionRequestDetails");
                // Builds a form-style body; for example, employee code 12 and client name X give
                // "fk_EmpGlCode=12&varClientName=X".
                String str = "fk_EmpGlCode=" + fkEmpGlCode + "&varClientName=" + clientName;
                WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logAndConcat("-->", url, 5, "param0", "-->", str));
                String result = WebServiceHelper.postRequest(activity, url, str);
                StringUtils2.logWithPrefix("-->", result, 5, "result");
                // No reply, or an empty one, counts as a failure and leaves both lists untouched.
                if (result == null) {
                    return "ERROR";
                }
                if (result.equalsIgnoreCase("")) {
                    return "ERROR";
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    // The reply must be a JSON object with a "Status" array; without it the result
                    // is ERROR.
                    JSONArray jsonArray = obj.optJSONArray("Status");
                    if (jsonArray == null) {
                        return "ERROR";
                    }
                    boolean isValid = false;
                    // Each pass overwrites isValid and message, so only the last Status entry
                    // counts. An empty array leaves isValid false and gives MESSAGE with an empty
                    // message, and a missing isValid key reads as false.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj1 = jsonArray.optJSONObject(i);
                        isValid = obj1.optBoolean("isValid");
                        message = obj1.optString("Message");
                    }
                    // An invalid reply empties allDoctors and hands onPostExecute an empty list,
                    // so the no-data view appears.
                    if (!isValid) {
                        if (allDoctors.size() > 0) {
                            allDoctors.clear();
                        }
                        loadedDoctors = new ArrayList<>();
                        return "MESSAGE";
                    }
                    // Without a Details array, nothing is cleared and TRUE is returned, so the
                    // previously shown rows stay.
                    JSONArray dataObj = obj.optJSONArray("Details");
                    if (dataObj != null) {
                        if (allDoctors.size() > 0) {
                            allDoctors.clear();
                        }
                        loadedDoctors = new ArrayList<>();
                        // These are declared outside the loop, but each is reassigned on every
                        // pass, so no value carries over from one row to the next.
                        String drName = null;
                        String category = null;
                        String speciality = null;
                        String city = null;
                        String reqDate = null;
                        String varStatus = null;
                        String appDate = null;
                        String statusUpdate = null;
                        String varStatusUpdatedBy = null;
                        String empCode = null;
                        String empName = null;
                        String reqRemarks = null;
                        String appRemarks = null;
                        String reqCode = null;
                        String rejectReason = null;
                        for (int i1 = 0; i1 < dataObj.length(); i1++) {
                            JSONObject obj2 = dataObj.getJSONObject(i1);
                            // isNull is true for both a missing key and a JSON null, and either
                            // case gives an empty string.
                            if (!obj2.isNull("varStatus")) {
                                varStatus = obj2.getString("varStatus");
                            } else {
                                varStatus = "";
                            }
                            if (!obj2.isNull("varDrName")) {
                                drName = obj2.getString("varDrName");
                            } else {
                                drName = "";
                            }
                            if (!obj2.isNull("varCategory")) {
                                category = obj2.getString("varCategory");
                            } else {
                                category = "";
                            }
                            if (!obj2.isNull("varSpeciality")) {
                                speciality = obj2.getString("varSpeciality");
                            } else {
                                speciality = "";
                            }
                            if (!obj2.isNull("varCity")) {
                                city = obj2.getString("varCity");
                            } else {
                                city = "";
                            }
                            if (!obj2.isNull("varReqDate")) {
                                reqDate = obj2.getString("varReqDate");
                            } else {
                                reqDate = "";
                            }
                            if (!obj2.isNull("varAppDate")) {
                                appDate = obj2.getString("varAppDate");
                            } else {
                                appDate = "";
                            }
                            if (!obj2.isNull("varLatestStatus")) {
                                statusUpdate = obj2.getString("varLatestStatus");
                            } else {
                                statusUpdate = "";
                            }
                            if (!obj2.isNull("varStatusUpdatedBy")) {
                                varStatusUpdatedBy = obj2.getString("varStatusUpdatedBy");
                            } else {
                                varStatusUpdatedBy = "";
                            }
                            if (!obj2.isNull("varEmpCode")) {
                                empCode = obj2.getString("varEmpCode");
                            } else {
                                empCode = "";
                            }
                            if (!obj2.isNull("varEmpName")) {
                                empName = obj2.getString("varEmpName");
                            } else {
                                empName = "";
                            }
                            if (!obj2.isNull("varReqRemarks")) {
                                reqRemarks = obj2.getString("varReqRemarks");
                            } else {
                                reqRemarks = "";
                            }
                            if (!obj2.isNull("varAppRemarks")) {
                                appRemarks = obj2.getString("varAppRemarks");
                            } else {
                                appRemarks = "";
                            }
                            if (!obj2.isNull("varDrReqCode")) {
                                reqCode = obj2.getString("varDrReqCode");
                            } else {
                                reqCode = "";
                            }
                            if (!obj2.isNull("varRejectReason")) {
                                rejectReason = obj2.getString("varRejectReason");
                            } else {
                                rejectReason = "";
                            }
                            ModelMasterDrlist data = new ModelMasterDrlist();
                            data.setVarDrName(drName);
                            data.setVarCategory(category);
                            data.setVarSpeciality(speciality);
                            data.setVarCity(city);
                            data.setVarReqDate(reqDate);
                            data.setVarStatus(varStatus);
                            data.setVarAppDate(appDate);
                            data.setVarLatestStatus(statusUpdate);
                            data.setVarStatusUpdatedBy(varStatusUpdatedBy);
                            data.setVarEmpCode(empCode);
                            data.setVarEmpName(empName);
                            data.setVarReqRemarks(reqRemarks);
                            data.setVarAppRemarks(appRemarks);
                            data.setVarDrReqCode(reqCode);
                            data.setVarRejectReason(rejectReason);
                            // The same object goes into allDoctors, kept for later FILTER runs,
                            // and into loadedDoctors, which becomes the shown list.
                            allDoctors.add(data);
                            loadedDoctors.add(data);
                        }
                    }
                }
                catch (Exception ex) {
                    // Any parsing exception, such as malformed JSON or an entry that is not an
                    // object, returns ERROR.
                    ex.printStackTrace();
                    return "ERROR";
                }
                return "TRUE";
            } else if (strArr[0].equalsIgnoreCase("FILTER")) {
                if (allDoctors.size() > 0) {
                    int count = allDoctors.size();
                    if (filteredDoctors.size() > 0) {
                        filteredDoctors.clear();
                    }
                    for (int index = 0; index < count; index++) {
                        String varStatus = allDoctors.get(index).getVarStatus();
                        WebServiceHelper.log(Log.WARN, "status", "--->" + varStatus);
                        StringUtils2.logBuilder(new StringBuilder().append("--->"), RightFragment_MasterAddDr.filter, 5, "SELECTION_USER");
                        if (varStatus.equalsIgnoreCase(RightFragment_MasterAddDr.filter)) {
                            WebServiceHelper.log(Log.WARN, "true", "true");
                            filteredDoctors.add(allDoctors.get(index));
                        } else if (RightFragment_MasterAddDr.filter.equalsIgnoreCase("AL")) {
                            filteredDoctors.add(allDoctors.get(index));
                        }
                    }
                }
                return "TRUE";
            }

            // Any other parameter is a failure.
            return "ERROR";
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Rows built by LOAD replace the shown list here, on the UI thread.
            if (loadedDoctors != null) {
                filteredDoctors = loadedDoctors;
            }
            if (result.equalsIgnoreCase("ERROR")) {
                StringUtils2.showMessage(activity, activity.getString(R.string.please_try_again), MessageType.ALERT);
            }
            if (result.equalsIgnoreCase("MESSAGE")) {
                StringUtils2.showMessage(activity, message, MessageType.ALERT);
                // "MESSAGE" leaves the lists empty, so the adapter is told and the no-data view is
                // shown.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                MasterDrListFragment.refreshList(MasterDrListFragment.this);
                return;
            }
            // Both TRUE and ERROR end here, so the list is redrawn from whatever filteredDoctors
            // now holds.
            MasterDrListFragment.refreshList(MasterDrListFragment.this);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... voidArr) {
        }
    }
}

/*
 * Shows, for one month and channel passed in by the launching screen, a list of chemists with
 * their code, name, city and amount, loaded from a web service and searchable by name or city.
 * onCreate reads the intent extras, sets up headings and search controls, and starts
 * ChemistListTask only when a network is available and Wi-Fi is connected. The task loads the
 * chemists off the UI thread, copies them into the shared list on it, then hands its status and message back through
 * deliverResult to showResult, which binds ChemistAdapter and hooks the search box to the
 * adapter's filter. Tapping a row opens the product screen for result, and returning from it
 * reloads the list.
 */
package com.quatezo.ecp.stockiestSecondary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StockistItem;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

/**
 * Holds the list state that ChemistListTask writes and ChemistAdapter reads, so both reach these
 * fields through the activity rather than their own copies.
 */
public class StockiestSecondarySecondActivity extends AppCompatActivity {

    // Variable Declaration
    public DBAdapter db;
    /**
     * Static, so the chosen search field (0 = name, 1 = city) is shared by every instance of this
     * screen and stays in effect across openings while the process lives; the filter reads it on
     * every keystroke.
     */
    public static int searchMode = 0;
    public EditText searchEdit;
    public RelativeLayout searchLayout;
    public ImageView clearButton;
    /**
     * Stays empty when the activity is started without extras, and onActivityResult then skips the
     * reload.
     */
    public String month = "";
    public String displayDate = "";
    public String channelName = "";
    public ListView listView;
    public TextView noDataView;
    public String chemistLabel = "";
    public int channelGlCode = 0;
    /**
     * Refilled on the UI thread from what ChemistListTask parsed in the background; the
     * same list object is handed to the adapter.
     */
    public ArrayList<StockistItem> chemists = new ArrayList<StockistItem>();
    /**
     * Toggled by the search button; the text watcher filters only while it is true.
     */
    public boolean searchVisible = false;
    private TextWatcher searchWatcher;
    public ChemistAdapter adapter = null;
    /**
     * Passed to startActivityForResult for the product screen and matched again in
     * onActivityResult.
     */
    public int requestCode = 1;

    /**
     * Bridge used by the static task, which has no implicit reference to the activity, to reach
     * showResult.
     */
    public static void deliverResult(StockiestSecondarySecondActivity activity, String result, String message) {
        activity.showResult(result, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for the product screen's request code and when a month was given, whatever
        // the result code, so amounts changed there show up here; the search bar is then hidden
        // because the new adapter starts unfiltered.
        if (requestCode == this.requestCode && this.month.length() > 0) {
            new ChemistListTask(StockiestSecondarySecondActivity.this).execute("onRestart");
            this.searchLayout.setVisibility(View.GONE);
            this.searchVisible = false;
        }
    }

    // OnCreate Method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockiest_second);

        final ActionBar ab = this.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        ab.setHomeAsUpIndicator(R.drawable.back_dark);

        ECPApplication appState = (ECPApplication) this.getApplicationContext();

        db = new DBAdapter(this);

        // Extras stay at their defaults (empty strings, channel 0) when none are supplied.
        if (getIntent().getExtras() != null) {
            this.month = getIntent().getStringExtra("selctedMonth");
            this.channelGlCode = getIntent().getIntExtra("fk_ChannelGlCode", 0);
            this.displayDate = getIntent().getStringExtra("displayDate");
            this.channelName = getIntent().getStringExtra("channelName");
        }

        ab.setTitle(this.channelName);

        // Uses the configured display name for the "Ch" entity type in headings and the search
        // dialog, falling back to "Chemist".
        if (appState.getDynamicModule("Ch") != null) {
            this.chemistLabel = appState.getDynamicModule("Ch").getDisplayName();
        } else {
            this.chemistLabel = "Chemist";
        }

        this.listView = (ListView) this.findViewById(R.id.listView);
        TextView drVisitDate = (TextView) this.findViewById(R.id.txtDrVisitDate);
        this.noDataView = (TextView) this.findViewById(R.id.txtNoData);
        TextView chemistCode = (TextView) this.findViewById(R.id.cheCode);
        TextView chemistName = (TextView) this.findViewById(R.id.cheName);
        ImageButton imgbtnSearch = (ImageButton) this.findViewById(R.id.imgbtnSearch);
        imgbtnSearch.setOnClickListener(view -> {
            // Search can be opened only once some chemists are loaded, so the adapter and text
            // watcher already exist when typing starts.
            if (StockiestSecondarySecondActivity.this.chemists != null && StockiestSecondarySecondActivity.this.chemists.size() > 0) {
                StockiestSecondarySecondActivity.this.searchVisible = !StockiestSecondarySecondActivity.this.searchVisible;

                if (StockiestSecondarySecondActivity.this.searchVisible) {
                    // Clearing the text before showing the bar puts the list back to its
                    // unfiltered state through the text watcher.
                    StockiestSecondarySecondActivity.this.searchEdit.setText("");
                    StockiestSecondarySecondActivity.this.searchLayout.setVisibility(View.VISIBLE);
                    updateClearButton("");

                    // Single-choice "search by" dialog; the Ok button applies the checked item
                    final String[] choices = {"Name", "City"};
                    // The dialog is built by setting its parameters directly; with no item click
                    // listener, picking an option only moves the check mark, and the choice takes
                    // effect on Ok.
                    final AlertDialog.Builder dialogSearchBy = new AlertDialog.Builder(StockiestSecondarySecondActivity.this, R.style.AppCompatAlertDialogStyle);
                    dialogSearchBy.setTitle(StringUtils2.concat(new StringBuilder(), chemistLabel, " - Search by"));
                    // Pre-checks the mode chosen last time.
                    dialogSearchBy.setSingleChoiceItems(choices, StockiestSecondarySecondActivity.searchMode, null);
                    dialogSearchBy.setPositiveButton("Ok", (dialogSearchByInterface, which) -> {
                        dialogSearchByInterface.dismiss();
                        // Reads the checked row from the dialog's list after dismissal and stores
                        // it as the static search mode, e.g. choosing "City" sets 1.
                        StockiestSecondarySecondActivity.searchMode = ((AlertDialog) dialogSearchByInterface).getListView().getCheckedItemPosition();

                        // Matches the hint to the mode; any other value falls back to a generic
                        // hint.
                        switch (StockiestSecondarySecondActivity.searchMode) {
                            case 0:
                                searchEdit.setHint(getString(R.string.search_name));
                                break;
                            case 1:
                                searchEdit.setHint(getString(R.string.search_city));
                                break;
                            default:
                                searchEdit.setHint(getString(R.string.search_key));
                                break;
                        }

                        WebServiceHelper.log(Log.WARN, "selectedPosition", "--->" + StockiestSecondarySecondActivity.searchMode);
                    });
                    dialogSearchBy.show();
                } else {
                    StockiestSecondarySecondActivity.this.searchLayout.setVisibility(View.GONE);
                }
            }
        });

        this.searchEdit = (EditText) this.findViewById(R.id.etSearch);
        this.searchLayout = (RelativeLayout) this.findViewById(R.id.relSearch);
        // Search bar is hidden until the search button is pressed.
        this.searchLayout.setVisibility(View.GONE);
        this.clearButton = (ImageView) this.findViewById(R.id.imgSearchClear);
        // Clearing only while the bar is visible; setting empty text fires the watcher, which
        // restores the full list and disables this button.
        this.clearButton.setOnClickListener(v -> {
            if (StockiestSecondarySecondActivity.this.searchLayout
                    .getVisibility() == View.VISIBLE) {
                StockiestSecondarySecondActivity.this.searchEdit
                        .setText("");
            }
        });

        // Builds the column headings from the configured chemist label, e.g. "Chemist Code" and
        // "Chemist Name"; the date helper also fills the visit date view.
        chemistCode.setText(StringUtils2.dateLabel(drVisitDate, this.displayDate).append(this.chemistLabel).append(" Code").toString());
        StringUtils2.setLabelText(new StringBuilder(), this.chemistLabel, " Name", chemistName);

        boolean isOnline = false;

        // Loading requires both a network and Wi-Fi; if the check throws, isOnline stays false and
        // the Wi-Fi message is shown instead.
        try {
            isOnline = WebServiceHelper.isNetworkAvailable(StockiestSecondarySecondActivity.this)
                    && NetworkUtils.isWifiConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isOnline) {
            try {
                new ChemistListTask(StockiestSecondarySecondActivity.this).execute("onStart");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(StockiestSecondarySecondActivity.this, this.getString(R.string.MsgWiFi),
                    MessageType.redStyle).show();
        }
    }

    /**
     * This is the Adapter class for ListView
     *
     */
    public class ChemistAdapter extends BaseAdapter implements Filterable {
        /**
         * The list currently displayed; getCount, getItem, getView and row clicks all read this
         * one, so positions refer to visible rows.
         */
        public ArrayList<StockistItem> items;
        /**
         * The full list as loaded; every filter pass searches this one, never the shown subset.
         */
        public ArrayList<StockistItem> filteredItems;
        public LayoutInflater inflater;

        public ChemistAdapter(Activity context, ArrayList<StockistItem> items) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            // Both start as the same list, so before any filtering the adapter shows everything.
            this.filteredItems = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // Replaces the shown list with the filter output, which is either the full
                    // list or a new subset.
                    ChemistAdapter.this.items = (ArrayList<StockistItem>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                public Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults results = new Filter.FilterResults();
                    ArrayList<StockistItem> FilteredArrList = new ArrayList<StockistItem>();

                    // Guards against a null shown list by copying the full list before filtering.
                    if (ChemistAdapter.this.items == null) {
                        ChemistAdapter.this.items = new ArrayList<StockistItem>(ChemistAdapter.this.filteredItems);
                    }

                    // An empty query, as after clearing the search box, restores the full list.
                    if (constraint == null || constraint.length() == 0) {
                        results.count = ChemistAdapter.this.filteredItems.size();
                        results.values = ChemistAdapter.this.filteredItems;
                    } else {
                        // The query is normalized by the helper and compared with the lower-cased
                        // field below.
                        constraint = StringUtils2.normalize(constraint);

                        int jlen = ChemistAdapter.this.filteredItems.size();

                        for (int j = 0; j < jlen; j++) {
                            String data = "";

                            // Picks the field for the current mode; for any other mode data stays
                            // empty, so a non-empty query matches nothing.
                            switch (searchMode) {
                                case 0:
                                    data = ChemistAdapter.this.filteredItems.get(j).name;
                                    break;
                                case 1:
                                    data = ChemistAdapter.this.filteredItems.get(j).city;
                                    break;
                                default:
                                    break;
                            }

                            // Prefix match, e.g. in city mode the query "pu" keeps a chemist whose
                            // city is "Pune" but not one in "Kanpur".
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(ChemistAdapter.this.filteredItems.get(j));
                            }
                        }

                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }

                    return results;
                }
            };
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, which change as the filter narrows the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // holder pattern
            RowHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a RowHolder tag
            // only when no old row is passed in.
            View row = convertView;

            if (row == null) {
                row = this.inflater.inflate(R.layout.stockiest_second_row, parent, false);
                holder = new RowHolder();

                holder.bar = (LinearLayout) row.findViewById(R.id.chemistBar);

                holder.codeView = (TextView) row.findViewById(R.id.cheCode);
                holder.nameView = (TextView) row.findViewById(R.id.cheName);
                holder.cityView = (TextView) row.findViewById(R.id.cheCity);
                holder.valueView = (TextView) row.findViewById(R.id.cheValue);

                row.setTag(holder);
            } else {
                holder = (RowHolder) row.getTag();
            }

            // A null item leaves the recycled row showing its previous texts.
            StockistItem item = this.items.get(position);

            if (item != null) {
                holder.codeView.setText(item.code);
                holder.nameView.setText(item.name);
                holder.cityView.setText(item.city);
                holder.valueView.setText(item.value);
            }

            // The listener is replaced on every bind so that it refers to this row's position; the
            // chemist is looked up in the shown list at click time.
            holder.bar.setOnClickListener(v -> {
                // Creating Intent
                Intent intent = new Intent(
                        StockiestSecondarySecondActivity.this,
                        StockiestSecondaryProductActivity.class);

                // Month, channel and display date are passed through unchanged so the product
                // screen loads the same period and channel.
                intent.putExtra("selctedMonth", StockiestSecondarySecondActivity.this.month);
                intent.putExtra("fk_ChannelGlCode",
                        StockiestSecondarySecondActivity.this.channelGlCode);

                intent.putExtra("fk_ChemistGlCode",
                        ChemistAdapter.this.items
                                .get(position).id);
                intent.putExtra("chemistName", ChemistAdapter.this.items
                        .get(position).name);
                intent.putExtra("displayDate", StockiestSecondarySecondActivity.this.displayDate);

                // Started for result so that returning triggers the reload in onActivityResult.
                startActivityForResult(intent, StockiestSecondarySecondActivity.this.requestCode);
            });

            return row;
        }

        public class RowHolder {
            public LinearLayout bar;

            public TextView codeView;
            public TextView nameView;
            public TextView cityView;
            public TextView valueView;
        }
    }

    /**
     * This task is used for getting data
     *
     */
    public static class ChemistListTask extends AsyncTask<String, String, String> {
        /**
         * Weak reference so the running task does not keep a closed screen alive; every step below
         * dereferences it again.
         */
        public WeakReference<StockiestSecondarySecondActivity> activityReference;
        public ProgressDialog progressDialog;
        public String message = "";
        private ArrayList<StockistItem> loaded = null;

        public ChemistListTask(StockiestSecondarySecondActivity context) {
            this.activityReference = new WeakReference(context);
        }

        @Override
        public void onPreExecute() {
            // A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
            this.progressDialog = new ProgressDialog(this.activityReference.get());
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public String doInBackground(String... method) {
            // Stays "ERROR" unless a valid response carrying a chemist list is parsed.
            String status = "ERROR";

            String response = "";

            // The database must be open before the client name, employee code and service address
            // are read from it.
            this.activityReference.get().db.open();

            String clientCode = this.activityReference.get().db.getClientName();
            int fkEmpCode = this.activityReference.get().db.getFkEmpGlCode();
            String serviceUrl = StringUtils2.buildUrl(this.activityReference.get().db, "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "ChemistSales_GetChemistList");
            // Request body in form-encoded key=value pairs: login employee code, channel code,
            // month and client name.
            final String serviceData = StringUtils2.joinParams(StringUtils2.paramPrefix("fk_EmpGLCode_Login=", fkEmpCode, "&fk_ChannelGLCode=")
                    .append(this.activityReference.get().channelGlCode)
                    .append("&dtMonth="), this.activityReference.get().month, "&varClientName=", clientCode);

            // The helper's shared static parameter map is cleared first so values from an earlier
            // request are not sent again, then refilled with the same four values.
            WebServiceHelper.params.clear();
            StringUtils2.putParam("", fkEmpCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.appendIntAndPut(StringUtils2.newBuilder(""), this.activityReference.get().channelGlCode, WebServiceHelper.params, "fk_ChannelGLCode");
            StringUtils2.appendTextAndPut(StringUtils2.newBuilder(""), this.activityReference.get().month, WebServiceHelper.params, "dtMonth");

            // Logs the request with the client name and some values masked.
            WebServiceHelper.log(Log.WARN, "param1", StringUtils2.logRequest(
                    StringUtils2.putParamAndBegin("", clientCode, WebServiceHelper.params, "varClientName", "*****"),
                    serviceUrl, 5, "param0", "*****", serviceData));

            // Blocking POST, allowed here because this runs on the background thread.
            response = WebServiceHelper.postRequest(this.activityReference.get(), serviceUrl, serviceData);

            // An empty result skips parsing and leaves the status as "ERROR".
            if (!StringUtils2.isEmptyResult("*****", response, 5, "result", "")) {
                try {
                    JSONObject jsonData = new JSONObject(response);
                    JSONArray status_array = jsonData.optJSONArray("Status");
                    JSONObject status_json = null;
                    boolean isValid = false;

                    if (status_array != null) {
                        // With several Status entries, only the last one's isValid and Message are
                        // kept.
                        for (int i = 0; i < status_array.length(); i++) {
                            status_json = status_array.optJSONObject(i);
                            isValid = status_json.optBoolean("isValid");
                            this.message = status_json.optString("Message");
                        }

                        if (isValid) {
                            // A new list is started as soon as the response is valid, before
                            // checking that a chemist array is present; if it is absent the list
                            // stays empty and the status remains "ERROR".
                            this.loaded = new ArrayList<StockistItem>();

                            JSONArray emp_JsonArray = jsonData.optJSONArray("lstCSChemistList");
                            JSONObject emp_JsonObject = null;

                            int id = 0;
                            String code = "";
                            String name = "";
                            String city = "";
                            String value = "";

                            if (emp_JsonArray != null) {
                                for (int i = 0; i < emp_JsonArray.length(); i++) {
                                    emp_JsonObject = emp_JsonArray.optJSONObject(i);

                                    // Missing or null fields default to 0 or empty text instead of
                                    // throwing.
                                    id = !emp_JsonObject.isNull("fk_ChemistGlCode") ? emp_JsonObject.getInt("fk_ChemistGlCode") : 0;
                                    code = !emp_JsonObject.isNull("varChemistCode") ? emp_JsonObject.getString("varChemistCode") : "";
                                    name = !emp_JsonObject.isNull("varChemistName") ? emp_JsonObject.getString("varChemistName") : "";
                                    city = !emp_JsonObject.isNull("varCityName") ? emp_JsonObject.getString("varCityName") : "";
                                    value = !emp_JsonObject.isNull("decAmount") ? emp_JsonObject.getString("decAmount") : "";

                                    StockistItem item = new StockistItem();

                                    item.id = id;
                                    item.code = code;
                                    item.name = name;
                                    item.city = city;

                                    // Drop trailing zeros and a trailing decimal point
                                    if (value.contains(".")) {
                                        // Trims the amount only when it has a decimal point, e.g.
                                        // "120.500" becomes "120.5" and "120.00" becomes "120";
                                        // "100" is left as is so its zeros survive.
                                        value = value.replaceAll("0*$", "").replaceAll("\\.$", "");
                                    }

                                    item.value = value;

                                    this.loaded.add(item);
                                }

                                // Set even for an empty array; showResult then shows the no-data
                                // view.
                                status = "DONE";
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse error turns the whole load into a failure, even if some rows were
                    // already added.
                    status = "ERROR";
                    e.printStackTrace();
                }
            } else {
                status = "ERROR";
            }

            return status;
        }

        @Override
        public void onPostExecute(String result) {
            StockiestSecondarySecondActivity activity = this.activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // Dismissed before handing over, so the result dialog is not hidden behind it.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            // The message is the last Status message, or empty if none came back.
            if (this.loaded != null) {
                activity.chemists.clear();
                activity.chemists.addAll(this.loaded);
            }
            StockiestSecondarySecondActivity.deliverResult(activity, result, this.message);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Action bar back arrow behaves like the device back button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * #############################################################################
     * # Method_Name: updateClearButton #
     * ##############################################
     */
    public final void updateClearButton(String text) {
        // Whitespace-only text counts as empty: the button switches to its dark icon and stops
        // responding.
        if (text.trim().length() > 0) {
            this.clearButton.setImageResource(R.drawable.delete_light);
            this.clearButton.setEnabled(true);
            this.clearButton.setClickable(true);
        } else {
            this.clearButton.setImageResource(R.drawable.delete_dark);
            this.clearButton.setEnabled(false);
            this.clearButton.setClickable(false);
        }
    }

    // Method_Name: showResult #
    /**
     * This method is used for updating UI when result obtained
     *
     */
    public final void showResult(String result, String message) {
        // Only "DONE", in any letter case, counts as success; anything else shows the no-data view
        // and an error dialog.
        if (result.length() > 0 && result.equalsIgnoreCase("DONE")) {
            if (this.chemists != null && this.chemists.size() > 0) {
                this.listView.setVisibility(View.VISIBLE);
                this.noDataView.setVisibility(View.GONE);

                // A fresh adapter over the shared list each time, so any earlier filter is
                // dropped.
                this.adapter = new ChemistAdapter(
                        StockiestSecondarySecondActivity.this, this.chemists);
                this.listView.setAdapter(this.adapter);

                // Typing drives the adapter's filter through this watcher; the one of the
                // previous load is removed first.
                if (this.searchWatcher != null)
                    this.searchEdit.removeTextChangedListener(this.searchWatcher);
                this.searchWatcher = new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count,
                            int after) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        // Ignores text changes while the search bar is hidden.
                        if (StockiestSecondarySecondActivity.this.searchVisible) {
                            try {
                                // The trimmed text is filtered asynchronously; the clear button
                                // state follows the same trimmed text.
                                StockiestSecondarySecondActivity.this.adapter.getFilter().filter(s.toString().trim());
                                updateClearButton(s.toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                this.searchEdit.addTextChangedListener(this.searchWatcher);
            } else {
                // Success with no rows shows the no-data text instead of an empty list.
                this.listView.setVisibility(View.GONE);
                this.noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            this.listView.setVisibility(View.GONE);
            this.noDataView.setVisibility(View.VISIBLE);

            // Shows the server's message when one came back, otherwise a generic retry prompt.
            if (!message.equalsIgnoreCase("") && message.length() > 0) {
                new MessageDialog(this, message, MessageType.redStyle).show();
            } else {
                new MessageDialog(this, "Please try again", MessageType.redStyle).show();
            }
        }
    }
}

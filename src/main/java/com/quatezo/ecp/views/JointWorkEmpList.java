/*
 * Lets the user choose employees for a joint visit and returns their codes to the calling screen.
 * The caller passes its current choice as the "JointVisitEmpID" integer list. onCreate fills
 * designations through loadEmployees and binds it to EmpAdapter, whose checkboxes edit selectedIds
 * directly. The sync menu action sends selectedIds back with RESULT_OK, or shows an alert when
 * nothing is chosen. The entry with code 0, shown as "Individual", excludes all real employees:
 * choosing it clears the others, and choosing an employee clears it.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

import unnamed.AlertHelper;
import unnamed.StringUtils2;
import unnamed.DateUtils;
import unnamed.SearchTextWatcher;
import unnamed.CrashHandler;

public class JointWorkEmpList extends AppCompatActivity implements View.OnClickListener {
    public DBAdapter dbAdapter = null;
    public ActionBar actionBar;

    public ECPApplication app;
    /**
     * Codes of the ticked rows, shared by the adapter's click handlers and the sync action;
     * onCreate replaces it with the list from the intent extras, so boxes open already ticked.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    /**
     * Backing list for EmpAdapter; position 0 always holds the Individual entry added by
     * loadEmployees.
     */
    public ArrayList<clsDesignation> designations = new ArrayList<clsDesignation>();
    public EmpAdapter joinVisitEmpAdapter;
    public EditText etSearch = null;
    public ImageView imgClear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);

        app = ((ECPApplication) getApplicationContext());
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Installs CrashHandler as the process-wide default for uncaught exceptions on any thread
        // that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        dbAdapter = new DBAdapter(JointWorkEmpList.this);

        // Any exception while reading extras or building the list is printed and logged through
        // DateUtils.logError instead of ending the activity.
        try {

            Bundle extras = getIntent().getExtras();
            selectedIds = extras.getIntegerArrayList("JointVisitEmpID");

            actionBar.setTitle(getString(R.string.str_joint_work));

            loadEmployees();

            ListView lstProduct = (ListView) findViewById(R.id.lstProductList);

            joinVisitEmpAdapter = new EmpAdapter(JointWorkEmpList.this, designations);
            lstProduct.setAdapter(joinVisitEmpAdapter);

            etSearch = (EditText) findViewById(R.id.etSearch);
            etSearch.addTextChangedListener(new SearchTextWatcher(this));

            imgClear = (ImageView) findViewById(R.id.imgSearchClear);
            imgClear.setOnClickListener(this);

            // Starts with the clear button grey and disabled to match the empty search field.
            updateClearButton("");

            View rel_search = findViewById(R.id.relSearch);
            // The search row is hidden, even though its watcher and clear button were wired above.
            rel_search.setVisibility(View.GONE);

        } catch (Exception e) {

            e.printStackTrace();

            String errTitle = DateUtils.getErrorText(e);

            String errItem = getString(R.string.Screen_Product);
            String errProcess = "initControl Product List";
            String SError = errTitle;
            String canSendErrorId = "";
            DateUtils.logError("ECP_Mobile", "", errItem, errProcess, SError, canSendErrorId, JointWorkEmpList.this);
        }

    }

    /**
     * Rebuilds designations in place. It clears the list, adds Individual with code 0 and an empty
     * designation, then appends one entry per cursor row with its name, designation and code.
     * Because the list is refilled rather than replaced, an adapter already holding it sees the
     * new rows.
     */
    public final void loadEmployees() {
        designations.clear();
        clsDesignation allbase = new clsDesignation();
        allbase.setIntGlCode(0);
        allbase.setVarDisplayName("Individual");
        allbase.setDesignation("");
        designations.add(allbase);
        // The database is left open after this read and is closed in onDestroy.
        dbAdapter.open();
        Cursor cursor = dbAdapter.getEmployeeJointVisit();

        // getting data from database and inserting into list
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    clsDesignation desgObj = new clsDesignation();
                    desgObj.setVarDisplayName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    desgObj.setDesignation(cursor.getString(cursor.getColumnIndex("varDesignation")));
                    desgObj.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    designations.add(desgObj);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared lists and closes the database opened by loadEmployees; any error from
        // close is only printed.
        designations.clear();
        selectedIds.clear();
        try {
            if (dbAdapter != null)
                dbAdapter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The web-search item inflated from menu_product is always hidden, and choosing it does
        // nothing.
        menu.findItem(R.id.action_websearch).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_websearch:
                return true;

            case R.id.action_sync:

                // With at least one code chosen, including 0 for Individual, the list goes back to
                // the caller with RESULT_OK. An empty list keeps the screen open and shows the
                // select-at-least-one alert.
                if (selectedIds.size() > 0) {
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("JointVisitEmpID", selectedIds);
                    // Set the result code and return to this activity along with the
                    // intent.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    AlertHelper.showDialog("", getString(R.string.select_at_least_1_emp), JointWorkEmpList.this);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * tempItems and filterList both start as the designations list: tempItems is the unfiltered
     * source and filterList is what the list shows. getItem and getItemId return the position
     * itself, not the entry.
     */
    public class EmpAdapter extends BaseAdapter implements Filterable {

        public LayoutInflater li;
        public ArrayList<clsDesignation> tempItems, filterList;

        public EmpAdapter(Activity activity, ArrayList<clsDesignation> dr) {
            tempItems = dr;
            filterList = dr;
            li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return filterList.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {

                    filterList = (ArrayList<clsDesignation>) results.values; // has
                    // the
                    // filtered
                    // values
                    notifyDataSetChanged(); // notifies the data with new
                    // filtered values
                }

                @Override
                public FilterResults performFiltering(CharSequence constraint) {

                    FilterResults fResults = new FilterResults(); // Holds the results of a
                    // filtering operation in
                    // values
                    ArrayList<clsDesignation> filteredList = new ArrayList<clsDesignation>();

                    if (tempItems == null)
                        tempItems = new ArrayList<clsDesignation>(filterList);
                    // An empty constraint brings back the full list. Otherwise an entry is kept
                    // when its lowercased display name starts with the normalized constraint, so
                    // matching must begin at the first character: a constraint of "ind" keeps
                    // "Individual".
                    if (constraint == null || constraint.length() == 0) {
                        fResults.count = tempItems.size();
                        fResults.values = tempItems;
                    } else {
                        constraint = StringUtils2.normalize(constraint);
                        for (int i = 0; i < tempItems.size(); i++) {
                            String data = tempItems.get(i).getVarDisplayName().toLowerCase();
                            if (data.startsWith(constraint.toString())) {
                                filteredList.add(tempItems.get(i));
                            }
                        }
                        fResults.count = filteredList.size();
                        fResults.values = filteredList;

                        // set the Filtered result to return
                    }
                    return fResults;
                }
            };
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Rows are recycled, so the text, tag, checked state and listener are all reset below
            // for the current entry.
            if (view == null) {
                view = li.inflate(R.layout.list_prducts, viewGroup, false);
            }

            TextView txtempname = (TextView) view.findViewById(R.id.txtListProductName);
            final CheckBox productItem = (CheckBox) view.findViewById(R.id.cbListProductItem);
            clsDesignation designationObj = filterList.get(i);
            String name = designationObj.getVarDisplayName();
            // Only real employees get their designation in brackets; the Individual entry with
            // code 0 shows its name alone.
            if (designationObj.getIntGlCode() != 0)
                name = name + StringUtils2.newBuilder(" (").append(designationObj.getDesignation()).append(")");

            txtempname.setText(name);

            // Bind checkbox data
            productItem.setTag(designationObj.getIntGlCode());

            // The box is ticked when its code is in selectedIds, which keeps recycled rows right
            // after scrolling or filtering.
            boolean isChecked = (selectedIds.stream().anyMatch(x -> x == designationObj.getIntGlCode()));

            if (isChecked) {
                productItem.setChecked(true);
            } else {
                productItem.setChecked(false);
            }

            // Tapping Individual (tag 0) clears every choice, keeps only 0 if the box is now
            // ticked, and redraws so the other boxes untick. Tapping an employee first drops a
            // chosen Individual and then adds or removes its own code. Example: from [0], ticking
            // employee 12 gives [] and then [12]. getTag returns an Integer object, so remove uses
            // the remove-by-value overload rather than the index one.
            productItem.setOnClickListener(v -> {
                int id = (int) v.getTag();
                if (id == 0) {
                    selectedIds.clear();
                    if (productItem.isChecked())
                        selectedIds.add(id);

                    this.notifyDataSetChanged();
                } else {
                    if (selectedIds.contains(0)) {
                        selectedIds.clear();
                        this.notifyDataSetChanged();
                    }
                    if (productItem.isChecked())
                        selectedIds.add(id);
                    else
                        selectedIds.remove(productItem.getTag());
                }

            });

            return view;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing the search text also greys out the clear button.
            case R.id.imgSearchClear:
                etSearch.setText("");
                updateClearButton("");
                break;
        }
    }

    public final void updateClearButton(String text) {
        // The clear button is red and clickable only when the text has content other than leading
        // and trailing whitespace; text of spaces alone counts as empty.
        if (text.trim().length() > 0) {
            imgClear.setImageResource(R.drawable.ic_delete_red);
            imgClear.setEnabled(true);
            imgClear.setClickable(true);
        } else {
            imgClear.setImageResource(R.drawable.ic_delete_gray);
            imgClear.setEnabled(false);
            imgClear.setClickable(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // app is set at the start of onCreate, and the null check guards this lifecycle call to
        // the application.
        if (app != null) {
            app.onActivityPaused();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (app != null) {
            app.onActivityResumed();
        }

    }

}

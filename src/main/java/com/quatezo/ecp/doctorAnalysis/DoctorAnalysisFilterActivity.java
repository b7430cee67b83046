/*
 * Builds the doctor analysis screen. The activity sets up a back-arrow action bar and a drawer
 * layout locked closed, whose end-side pane is a DoctorAnalysisFilterFragment looked up by id. It
 * also places a DoctorAnalysisListFragment in the content frame. Because of the lock mode the user
 * cannot swipe the drawer open, so only the menu's search item opens and closes it from code. The
 * list fragment shows a year label that launches MonthPickerNew and writes back the year it
 * returns, an employee spinner used only when employees is non-empty, and a RecyclerView filled
 * from doctorNames through DoctorListAdapter.
 */
package com.quatezo.ecp.doctorAnalysis;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageDialog;
import unnamed.StringUtils2;

/**
 * Hosts the filter drawer and the list fragment; drawerLayout, rightDrawerFragment and
 * fragmentManager are assigned only in onCreate.
 */
public class DoctorAnalysisFilterActivity extends AppCompatActivity {

    /**
     * Read by onOptionsItemSelected to toggle the drawer, so the menu relies on onCreate having
     * run first.
     */
    public DrawerLayout drawerLayout;
    public DoctorAnalysisFilterFragment rightDrawerFragment;
    public FragmentManager fragmentManager;

    @Override
    public void onBackPressed() {
        // When super only pops a fragment back stack entry, finish() still closes the activity, so
        // back always leaves this screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_analysis_filter);

        // getSupportActionBar returns null when the theme has no action bar, so this code needs a
        // theme that provides one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Doctor Analysis");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, the drawer ignores swipe gestures, but openDrawer and closeDrawer from
        // code still work.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        fragmentManager = getSupportFragmentManager();
        // The cast requires the right_drawer container in activity_doctor_analysis_filter to hold
        // a DoctorAnalysisFilterFragment, or a ClassCastException is thrown.
        rightDrawerFragment = (DoctorAnalysisFilterFragment) fragmentManager.findFragmentById(R.id.right_drawer);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // With the drawer indicator off, the action bar keeps the back arrow set just below
        // instead of the drawer glyph.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        // The toggle is registered as the drawer's listener so it receives the drawer's open and
        // close events.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, new DoctorAnalysisListFragment(), "DoctorAnalysisDetailFragment");
        ft.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates every item of menu_doctor; which items show is decided each time in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super so that whichever MessageDialog is current is dismissed along with this
        // activity.
        MessageDialog.dismissCurrent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The home arrow goes through onBackPressed, so it ends in the same finish() as
                // the hardware back key.
                onBackPressed();
                return true;
            case R.id.action_websearch:

                // Toggle the filter drawer on the end side
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;

            default:

                // Items other than home and search fall through to the default handling.
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        // Each item id is paired with a visibility flag: the search item that toggles the drawer
        // is shown and the sync item is hidden.
        StringUtils2.setItemsVisible(menu, R.id.action_websearch, true, R.id.action_sync, false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Static, so the framework can recreate the fragment without an instance of the enclosing
     * activity.
     */
    public static class DoctorAnalysisListFragment extends Fragment {
        public RecyclerView doctorRecycler;
        /**
         * Backs DoctorListAdapter; any change here needs an adapter notify call to show.
         */
        public List<String> doctorNames = new ArrayList<>();
        public DoctorAnalysisFilterActivity.DoctorAnalysisListFragment.DoctorListAdapter doctorListAdapter;
        public TextView yearText;
        public TextView categoryLabel;
        public TextView doctorLabel;
        public ImageView goImage;
        /**
         * Tags the year picker request so onActivityResult can tell its result apart.
         */
        public static int monthPickerRequestCode = 7192;
        public LinearLayout searchLayout;
        /**
         * Starts empty and nothing in this class fills it, so the spinner setup in onCreateView
         * runs only if it is filled before the view is created.
         */
        public ArrayList<EmployeeObject> employees = new ArrayList<>();
        /**
         * Static, so one list is shared by every instance of this fragment; it feeds the spinner
         * by position.
         */
        public static ArrayList<String> spinnerItems = new ArrayList<>();
        public Spinner employeeSpinner;
        public EditText searchInput;
        public ImageView clearImage;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // A cancelled picker or any other request code leaves the year label unchanged.
            if (requestCode == monthPickerRequestCode && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Falls back to 2016 when the extra is missing; a returned 2019 shows "Year -
                    // 2019".
                    yearText.setText(StringUtils2.startBuilder("Year - ").append(data.getIntExtra("year", 2016)).toString());
                }

            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_doctor_analysis_list, container, false);

            yearText = (TextView) view.findViewById(R.id.txtYearSelection);
            goImage = (ImageView) view.findViewById(R.id.imgGo);

            // The go button and the category header are hidden because this list has no category
            // column.
            goImage.setVisibility(View.GONE);
            categoryLabel = (TextView) view.findViewById(R.id.txtCategoryLabel);
            categoryLabel.setVisibility(View.GONE);

            doctorLabel = (TextView) view.findViewById(R.id.txtDoctorLabel);
            doctorLabel.setText("Doctor Name");
            doctorRecycler = (RecyclerView) view.findViewById(R.id.recyclerViewAnalysisList);
            TextView potentialText = (TextView) view.findViewById(R.id.txtPotential);
            TextView supportText = (TextView) view.findViewById(R.id.txtSupport);
            TextView differenceText = (TextView) view.findViewById(R.id.txtDifference);


            yearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MonthPickerNew.class);
                    i.putExtra("month", 1);
                    i.putExtra("year", 10);
                    i.putExtra("screenCome", "TP");
                    // Calling startActivityForResult on the fragment routes the result back to
                    // this fragment's onActivityResult.
                    startActivityForResult(i, monthPickerRequestCode);
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // setHasFixedSize tells the RecyclerView that changes to the adapter's content will
            // not change its own size.
            doctorRecycler.setHasFixedSize(true);
            doctorRecycler.setLayoutManager(linearLayoutManager);
            doctorRecycler.setItemAnimator(new DefaultItemAnimator());

            searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
            searchLayout.setVisibility(View.VISIBLE);
            employeeSpinner = (Spinner) view.findViewById(R.id.spinnerEmployee);
            searchInput = (EditText) view.findViewById(R.id.txtSearch);
            clearImage = (ImageView) view.findViewById(R.id.imgSearchClear);

            clearImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clear icon only empties the search box; it does not touch the list or
                    // the spinner.
                    searchInput.setText(null);
                }
            });

            if (employees != null && employees.size() > 0) {
                // The spinner shows spinnerItems, not employees, so the two lists must line up by
                // position.
                ArrayAdapter<String> empAdapte = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_iteam, R.id.text1, spinnerItems);
                employeeSpinner.setAdapter(empAdapte);

                employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        // Position 0 counts as no employee chosen and hides the list; any later
                        // position clears and hides the search box instead.
                        if (position > 0) {
                            searchInput.setText("");
                            searchInput.setVisibility(View.GONE);
                        } else {
                            doctorRecycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // With exactly two entries, index 1 is the only choice after position 0, so it is
                // chosen automatically and the listener then fires for position 1. Any other count
                // hides the list until the user picks.
                if (employees.size() == 2) {
                    employeeSpinner.setSelection(1);
                } else {
                    doctorRecycler.setVisibility(View.GONE);
                }

            }

            // doctorNames lives on the fragment, so each call to onCreateView appends another ten
            // entries, "Item 0" to "Item 9".
            for (int i = 0; i < 10; i++) {
                doctorNames.add("Item " + i);
            }
            doctorListAdapter = new DoctorAnalysisFilterActivity.DoctorAnalysisListFragment.DoctorListAdapter();
            doctorRecycler.setAdapter(doctorListAdapter);

            return view;
        }

        /**
         * An inner class, so it reads doctorNames from the enclosing fragment; the row count
         * always follows that list's size.
         */
        public class DoctorListAdapter extends RecyclerView.Adapter {

            @Override
            public int getItemCount() {
                return doctorNames.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The row is inflated against the parent for layout parameters but not attached,
                // because the RecyclerView attaches it itself.
                View view = StringUtils2.inflate(parent, R.layout.row_doctor_analysis_list, parent, false);
                return new DoctorListAdapter.DoctorRowHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The cast holds because onCreateViewHolder only ever returns DoctorRowHolder.
                DoctorRowHolder summaryRowHolder = (DoctorRowHolder) holder;

                // The same name string is written into all four columns of the row.
                summaryRowHolder.drsText.setText(doctorNames.get(position));
                summaryRowHolder.potentialText.setText(doctorNames.get(position));
                summaryRowHolder.supportText.setText(doctorNames.get(position));
                summaryRowHolder.differenceText.setText(doctorNames.get(position));
            }

            /**
             * Class for holding the Row items of Recycler View to hold that in Objects
             */
            public class DoctorRowHolder extends RecyclerView.ViewHolder {
                public TextView categoryText;
                public TextView drsText;
                public TextView potentialText;
                public TextView supportText;
                public TextView differenceText;

                /**
                 * Row holder constructor
                 *
                 * @param itemView view of the recycler view
                 */
                public DoctorRowHolder(View itemView) {
                    super(itemView);
                    categoryText = (TextView) itemView.findViewById(R.id.txtCategory);
                    // The category column is hidden because row_doctor_analysis_list is shared
                    // with the category summary list, which uses it.
                    categoryText.setVisibility(View.GONE);
                    drsText = (TextView) itemView.findViewById(R.id.txtDrs);
                    potentialText = (TextView) itemView.findViewById(R.id.txtPotential);
                    supportText = (TextView) itemView.findViewById(R.id.txtSupport);
                    differenceText = (TextView) itemView.findViewById(R.id.txtDifference);

                    // Every row opens DoctorAnalysisDetailsActivity with no extras, so the details
                    // screen is not told which row was tapped.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent =
                                    new Intent(getActivity(), DoctorAnalysisDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }
}

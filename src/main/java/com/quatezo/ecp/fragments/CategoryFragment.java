/*
 * Lets the user pick a customer type (doctor, chemist or stockist), a day range, a grouping and a
 * designation, storing each choice in static fields that other code reads directly. onCreate loads
 * designations and resets defaults; onCreateView reads which types may be visited, hides the
 * others, and preselects the first allowed type in the order doctor, chemist, stockist. Only then
 * does it attach listeners that keep the fields in step with the buttons. Doctors may group by
 * speciality or category, chemists only by category, and stockists not at all, stored as an empty
 * string.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.CategorySelectionListener;
import unnamed.DesignationListAdapter;

public class CategoryFragment extends Fragment {

    /**
     * Static, so values persist across instances; selectedTypeLabel holds the shown button text
     * and is not reset in onCreate.
     */
    public static String selectedType = "DR";
    public static String selectedTypeLabel = "DR";
    public static String selectedDays = "Today";
    public static String selectedGroup = "Speciality";
    public static int selectedGlCode = -1;
    public static String selectedDisplayName = "Self";
    public static CategorySelectionListener callback;
    /**
     * Created once and reused, then opened and closed around each read in onCreate and
     * onCreateView.
     */
    public DBAdapter dbAdapter = null;
    public ECPApplication app;
    public ArrayList<clsDesignation> designations = null;
    public DesignationListAdapter designationAdapter = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The host activity must implement CategorySelectionListener, or this cast throws
            // ClassCastException.
            callback = (CategorySelectionListener) ((Activity) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (dbAdapter == null) {
            dbAdapter = new DBAdapter(getActivity());
        }
        dbAdapter.open();
        designations = dbAdapter.getDesignations();
        dbAdapter.close();

        // requireNonNull throws if the fragment is not attached; the application supplies the
        // dynamic module labels in onCreateView.
        app = (ECPApplication) Objects.requireNonNull(getActivity()).getApplicationContext();

        // selectedDays starts as "Today" when the class loads, but each onCreate sets "Last 7
        // Days".
        selectedType = "DR";
        selectedDays = "Last 7 Days";
        selectedGroup = "Speciality";
        if (designations != null && designations.size() > 0) {
            selectedGlCode = designations.get(0).getIntGlCode();
            selectedDisplayName = designations.get(0).getVarDisplayName();
            designationAdapter = new DesignationListAdapter(getActivity(), designations, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_fragment_category, container, false);
        RadioButton specialityGroup = view.findViewById(R.id.catSpeciality);
        // A dynamic module "Sp" overrides the speciality label, otherwise the string resource is
        // used; "Dr", "Ch" and "St" below follow the same pattern.
        if (app.getDynamicModule("Sp") != null) {
            specialityGroup.setText(app.getDynamicModule("Sp").getDisplayName());
        } else {
            specialityGroup.setText(R.string.str_peciality);
        }
        if (dbAdapter == null) {
            dbAdapter = new DBAdapter(getActivity());
        }
        dbAdapter.open();
        boolean isDrCanVisit = dbAdapter.getVisitSettingDatabyName("DR");
        boolean isChmCanVisit = dbAdapter.getVisitSettingDatabyName("CH");
        boolean isStkCanVisit = dbAdapter.getVisitSettingDatabyName("ST");
        // The adapter is closed once the visit settings are read.
        dbAdapter.close();

        // Counts types already preselected, so a later allowed type is preselected only when no
        // earlier one was; the stockist branch does not increment it, as no branch follows.
        int selectedOption = 0;
        // When doctors are allowed, selectedType stays the "DR" from onCreate and only the label
        // is taken; otherwise the type is cleared and the button hidden.
        if (isDrCanVisit) {
            if (app.getDynamicModule("Dr") != null) {
                String sdrlabel = app.getDynamicModule("Dr").getDisplayName();
                RadioButton selectedRadioButton = view.findViewById(R.id.rbDoctor);
                selectedRadioButton.setText(sdrlabel);
            }
            selectedTypeLabel = ((RadioButton) view.findViewById(R.id.rbDoctor)).getText().toString();
            selectedOption++;
        } else {
            selectedType = "";
            view.findViewById(R.id.rbDoctor).setVisibility(View.GONE);
        }

        if (isChmCanVisit) {
            if (app.getDynamicModule("Ch") != null) {
                String schlabel = app.getDynamicModule("Ch").getDisplayName();
                RadioButton selectedRadioButton = view.findViewById(R.id.rbChemist);
                selectedRadioButton.setText(schlabel);
            }

            // Worked case: doctors not allowed, chemists and stockists allowed; chemist and
            // category are checked here, speciality hidden and type set to "CH", so the stockist
            // branch skips preselection but keeps its button visible.
            if (selectedOption == 0) {
                ((RadioButton) view.findViewById(R.id.rbChemist)).setChecked(true);
                ((RadioButton) view.findViewById(R.id.catCategory)).setChecked(true);
                view.findViewById(R.id.catSpeciality).setVisibility(View.GONE);
                selectedGroup = "Category";
                selectedType = "CH";
                selectedTypeLabel = ((RadioButton) view.findViewById(R.id.rbChemist)).getText().toString();
                selectedOption++;
            }
        } else {
            view.findViewById(R.id.rbChemist).setVisibility(View.GONE);
        }

        if (isStkCanVisit) {
            if (app.getDynamicModule("St") != null) {
                String sstlabel = app.getDynamicModule("St").getDisplayName();
                RadioButton selectedRadioButton = view.findViewById(R.id.rbStockiest);
                selectedRadioButton.setText(sstlabel);
            }
            // Reached only when neither doctors nor chemists are allowed; the whole grouping group
            // is hidden and the grouping cleared.
            if (selectedOption == 0) {
                ((RadioButton) view.findViewById(R.id.rbStockiest)).setChecked(true);
                selectedType = "ST";
                selectedTypeLabel = ((RadioButton) view.findViewById(R.id.rbStockiest)).getText().toString();
                view.findViewById(R.id.catGrp).setVisibility(View.GONE);
                selectedGroup = "";
            }
        } else {
            view.findViewById(R.id.rbStockiest).setVisibility(View.GONE);
        }

        // Listeners are attached only after the preselection above, so those programmatic checks
        // did not fire them and the fields were set by hand. If no type is allowed, every button
        // is hidden, selectedType is empty, selectedGroup stays "Speciality" and selectedTypeLabel
        // keeps its old value.
        RadioGroup rg = view.findViewById(R.id.rgCustType);
        rg.setOnCheckedChangeListener((group, checkedId) -> {

            switch (group.getCheckedRadioButtonId()) {
                // Chemists cannot group by speciality, so that option is hidden and category
                // forced; checking catCategory also fires the grouping listener, which stores the
                // same value.
                case R.id.rbChemist:
                    selectedType = "CH";
                    selectedTypeLabel = ((RadioButton) view.findViewById(group.getCheckedRadioButtonId())).getText().toString();
                    view.findViewById(R.id.catGrp).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.catSpeciality).setVisibility(View.GONE);
                    ((RadioButton) view.findViewById(R.id.catCategory)).setChecked(true);
                    selectedGroup = "Category";
                    break;

                case R.id.rbDoctor:
                    selectedType = "DR";
                    selectedTypeLabel = ((RadioButton) view.findViewById(group.getCheckedRadioButtonId())).getText().toString();
                    view.findViewById(R.id.catGrp).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.catSpeciality).setVisibility(View.VISIBLE);
                    // Coming from stockist left the grouping empty, so speciality is restored;
                    // coming from chemist keeps "Category", since that button stays checked.
                    if (selectedGroup.equalsIgnoreCase("")) {
                        ((RadioButton) view.findViewById(R.id.catSpeciality)).setChecked(true);
                        selectedGroup = "Speciality";
                    }

                    break;

                // Stockists have no grouping: the group is hidden and the value cleared, which the
                // doctor case checks for.
                case R.id.rbStockiest:
                    selectedType = "ST";
                    selectedTypeLabel = ((RadioButton) view.findViewById(group.getCheckedRadioButtonId())).getText().toString();
                    view.findViewById(R.id.catGrp).setVisibility(View.GONE);
                    selectedGroup = "";
                    break;
            }
        });

        RadioGroup rg2 = view.findViewById(R.id.catDaysGrp);
        rg2.setOnCheckedChangeListener((group, checkedId) -> {

            // Any id other than the two day buttons, including -1 when cleared, gives "Today".
            switch (group.getCheckedRadioButtonId()) {
                case R.id.catToday:
                    selectedDays = "Today";
                    break;
                case R.id.catLastDays:
                    selectedDays = "Last 7 Days";
                    break;
                default:
                    selectedDays = "Today";
                    break;
            }
        });

        RadioGroup rg3 = view.findViewById(R.id.catGrp);
        rg3.setOnCheckedChangeListener((group, checkedId) -> {

            switch (group.getCheckedRadioButtonId()) {
                case R.id.catSpeciality:
                    selectedGroup = "Speciality";
                    break;
                case R.id.catCategory:
                    selectedGroup = "Category";
                    break;
                default:
                    selectedGroup = "Speciality";
                    break;
            }
        });

        ListView categoryListView = view.findViewById(R.id.catList);
        if (designations != null && designations.size() > 0) {

            categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            categoryListView.setAdapter(designationAdapter);
            // Row 0 is checked to match the first designation chosen in onCreate.
            categoryListView.setItemChecked(0, true);
            categoryListView.setOnItemClickListener(new CategoryItemClickListener());
        }

        return view;
    }

    public class CategoryItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            ((DesignationListAdapter) parent.getAdapter()).checkedPosition = position;
            // Setting checkedPosition before notifyDataSetChanged lets the adapter redraw with the
            // tapped row marked; the static fields take that designation's code and name.
            clsDesignation node = ((DesignationListAdapter) parent.getAdapter()).getItem(position);

            selectedGlCode = node.getIntGlCode();
            selectedDisplayName = node.getVarDisplayName();

            ((DesignationListAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }
}

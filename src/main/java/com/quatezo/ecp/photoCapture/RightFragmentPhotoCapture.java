/*
 * Filter drawer for the doctor list. It shows a radio button for each visit type enabled in
 * settings (doctor, chemist, stockist) and a recycler of employees. onAttach stores the host
 * activity as both context and DoctorFilterListener. onCreate opens DBAdapter with that context,
 * so onAttach must run first. notifyFilterChanged turns the checked radio and the selected
 * employee into a type letter and GL code and hands them to the listener.
 */
package com.quatezo.ecp.photoCapture;

import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;

import unnamed.EmployeeAdapter;
import unnamed.WebServiceHelper;
import unnamed.FragmentPhotoRightBinding;
import unnamed.DoctorFilterListener;

public class RightFragmentPhotoCapture extends Fragment{


    /**
     * Set only when the attached context is an Activity; both DBAdapter and the visit labels use
     * it.
     */
    public Activity context;
    public EmployeeAdapter adapter = null;
    public DoctorFilterListener listener;

    public DBAdapter dbAdapter1;
    public FragmentPhotoRightBinding binding;

    /* Override methods */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.context = (Activity) context;
        }

        // The host must implement DoctorFilterListener, or this cast throws ClassCastException.
        listener = (DoctorFilterListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already stored the activity in context.
        dbAdapter1 = new DBAdapter(this.context);
        dbAdapter1.open();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbAdapter1.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photoright_right, container, false);

        // Each flag decides whether the matching radio button is shown, labelled and possibly
        // checked.
        boolean isDrVisible = dbAdapter1.getVisitSettingDatabyName("DR");
        boolean isChemVisible = dbAdapter1.getVisitSettingDatabyName("CH");
        boolean isStVisible = dbAdapter1.getVisitSettingDatabyName("ST");
        boolean isSomeVisible = false;

        if (isDrVisible) {
            binding.radioDr.setText(WebServiceHelper.getVisitLabel("D", context));
            binding.radioDr.setVisibility(View.VISIBLE);
            isSomeVisible = true;
        } else {
            binding.radioDr.setChecked(false);
            binding.radioDr.setVisibility(View.GONE);
        }

        if (isChemVisible) {
            binding.radioCh.setText(WebServiceHelper.getVisitLabel("C", context));
            binding.radioCh.setVisibility(View.VISIBLE);
            isSomeVisible = true;
            // Chemist is pre-checked only when doctor is hidden, so it becomes the default choice.
            if (!isDrVisible)
                binding.radioCh.setChecked(true);
        } else {
            if (!isDrVisible)
                isSomeVisible = false;
            binding.radioCh.setChecked(false);
            binding.radioCh.setVisibility(View.GONE);
        }

        if (isStVisible) {
            binding.radioSt.setText(WebServiceHelper.getVisitLabel("S", context));
            binding.radioSt.setVisibility(View.VISIBLE);
            isSomeVisible = true;
            // Stockist is pre-checked only when both doctor and chemist are hidden.
            if (!isDrVisible && !isChemVisible)
                binding.radioSt.setChecked(true);
        } else {
            if (!isDrVisible && !isChemVisible)
                isSomeVisible = false;
            binding.radioSt.setChecked(false);
            binding.radioSt.setVisibility(View.GONE);
        }

        // With doctor, chemist and stockist all disabled, every else branch leaves isSomeVisible
        // false and the whole group is unchecked. With only stockist enabled, stockist is checked
        // and the group is kept.
        if (!isSomeVisible){
            binding.radioGroup.clearCheck();
        }

        return binding.getRoot();
    }

    public void loadDoctors(){
        ArrayList<EmployeeObject> empList = dbAdapter1.getEmployee(false, false);

        if (empList != null && empList.size() > 0) {
            adapter = new EmployeeAdapter(context, empList);
            binding.recyclerView.setAdapter(adapter);

            // The first employee starts selected, so a filter applied without touching the list
            // uses position 0.
            adapter.selectedPosition = 0;
        }
    }

    public void notifyFilterChanged(){
        String filterType = "";
        int empGlIntCode = 0;

        // Stays 0 when no employees were loaded.
        if (adapter != null && adapter.getCount() > 0)
            empGlIntCode = adapter.getItem(adapter.selectedPosition).getIntGlCode();

        // filterType stays "" when no radio is checked or the checked id matches none of the
        // cases.
        switch (binding.radioGroup.getCheckedRadioButtonId()) {
            case R.id.radDr:
                filterType = "D";
                break;
            case R.id.radCh:
                filterType = "C";
                break;
            case R.id.radSt:
                filterType = "S";
                break;
        }

        listener.onFilterChanged(filterType, empGlIntCode);
    }
}

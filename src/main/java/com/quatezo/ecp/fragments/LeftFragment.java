/*
 * Holds a working, leave or non-working day choice as localized text and can push it to the host
 * activity through LeftCallback. The choice lives in a static field, reset to the working-days
 * text on each onCreate, so every instance reads and writes the same value.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;

import unnamed.LeftCallback;

public class LeftFragment extends Fragment {

    public static String selectedDays;

    public LeftCallback callback;

    public RadioButton leaveButton;

    public String getSelectedDays() {
        return selectedDays;
    }

    /**
     * callback is set only in onAttach and never cleared, so calling this before attach throws a
     * NullPointerException; the host receives the resource text, not a code.
     */
    public void notifyDaysChanged() {
        callback.onDaysSelected(selectedDays);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The host activity must implement LeftCallback, or this cast throws
            // ClassCastException.
            callback = (LeftCallback) ((Activity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedDays = getString(R.string.str_work_days);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_left, container, false);

        RadioGroup rg = view.findViewById(R.id.catDaysGrp);
        leaveButton = view.findViewById(R.id.catLeave);
        rg.setOnCheckedChangeListener((group, checkedId) -> {

            switch (group.getCheckedRadioButtonId()) {
                case R.id.catWorking:
                    selectedDays = getString(R.string.str_work_days);
                    break;
                case R.id.catLeave:
                    selectedDays = getString(R.string.Screen_Leave_Day);
                    break;
                case R.id.catNW:
                    selectedDays = getString(R.string.nw_days);
                    break;
                default:
                    selectedDays = getString(R.string.str_work_days);
                    break;
            }
        });

        return view;
    }


    /**
     * leaveButton is assigned in onCreateView, so this must be called after the view exists;
     * hiding it does not change selectedDays if leave was already chosen.
     */
    public void setLeaveHidden(boolean hidden) {
        if (hidden)
            leaveButton.setVisibility(View.GONE);
        else
            leaveButton.setVisibility(View.VISIBLE);
    }
}

/*
 * Holds a working or non-working day choice as localized text in an instance field and can push it
 * to the host activity through LeftCallback; onCreate resets it to the working-days text.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;

import unnamed.LeftCallback;

public class LeftFragmentApproval extends Fragment {

    public String selectedDays;

    public LeftCallback callback;

    public String getSelectedDays() {
        return selectedDays;
    }

    public void notifyDaysChanged() {
        // Throws a NullPointerException if called before onAttach has set callback; nothing clears
        // the callback on detach.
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

        View view = inflater.inflate(R.layout.fragment_left_approval, container, false);

        RadioGroup rg = view.findViewById(R.id.catDaysGrp);
        rg.setOnCheckedChangeListener((group, checkedId) -> {

            switch (group.getCheckedRadioButtonId()) {
                case R.id.catWorking:
                    selectedDays = getString(R.string.str_work_days);
                    break;
                case R.id.catNW:
                    selectedDays = getString(R.string.nw_days);
                    break;
                // Any other id, including -1 when the group is cleared, falls back to the
                // working-days text.
                default:
                    selectedDays = getString(R.string.str_work_days);
                    break;
            }
        });

        return view;
    }
}

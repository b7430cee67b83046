package com.quatezo.ecp.hstourplan.fragment;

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

/**
 * Left drawer of the hospital tour plan screens: picks the day type (work days, leave day or
 * non-working days). The choice is kept in the static selectedDayType, which a host may also set
 * before asking the drawer to announce it; notifyDayTypeChanged hands it to the host.
 */
public class LeftFragmentNew extends Fragment {

    public static String selectedDayType;

    public LeftCallback callback;

    public RadioButton leaveButton;

    public String getSelectedDayType() {
        return selectedDayType;
    }

    public void notifyDayTypeChanged() {
        callback.onDaysSelected(selectedDayType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            callback = (LeftCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedDayType = getString(R.string.str_work_days);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_left, container, false);

        RadioGroup dayGroup = view.findViewById(R.id.catDaysGrp);
        leaveButton = view.findViewById(R.id.catLeave);
        dayGroup.check(R.id.catWorking);
        dayGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.catLeave) {
                selectedDayType = getString(R.string.Screen_Leave_Day);
            } else if (checkedId == R.id.catNW) {
                selectedDayType = getString(R.string.nw_days);
            } else {
                selectedDayType = getString(R.string.str_work_days);
            }
        });
        return view;
    }

    public void setLeaveButtonVisible(boolean visible) {
        leaveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

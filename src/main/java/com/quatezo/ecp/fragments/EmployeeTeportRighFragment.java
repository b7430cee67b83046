/*
 * Offers a planned, reported or all filter and stores the choice in the static selectedType, which
 * each onCreate resets to "All".
 */
package com.quatezo.ecp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;

public class EmployeeTeportRighFragment extends Fragment {
    public static String selectedType = "All";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedType = "All";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_right_hqdaily, container, false);

        RadioGroup rg = view.findViewById(R.id.catTypeGrp);

        // The button with id catUnplanned is labelled and mapped as planned, and catPlanned as
        // reported, so each label agrees with the value stored for it.
        RadioButton rbTypePlanned = view.findViewById(R.id.catUnplanned);
        rbTypePlanned.setText(R.string.str_planned);

        RadioButton rbTypeReported = view.findViewById(R.id.catPlanned);
        rbTypeReported.setText(R.string.str_reported);

        RadioButton rbTypeAll = view.findViewById(R.id.catAll);
        rbTypeAll.setText(R.string.str_all);

        // All is checked before the listener is attached, so this does not fire it; the field
        // already holds "All" from onCreate.
        rg.check(R.id.catAll);
        rg.setOnCheckedChangeListener((group, checkedId) -> {

            switch (group.getCheckedRadioButtonId()) {
                case R.id.catUnplanned:
                    selectedType = "Planned";
                    break;
                case R.id.catPlanned:
                    selectedType = "Reported";
                    break;
                case R.id.catAll:
                    selectedType = "All";
                    break;
                // Any other id, including -1 when the group is cleared, gives "Planned", not
                // "All".
                default:
                    selectedType = "Planned";
                    break;
            }
        });

        return view;
    }
}

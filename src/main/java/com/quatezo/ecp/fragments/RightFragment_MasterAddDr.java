/*
 * A filter panel for the doctor-approval list. Its radio group writes a shared status code to
 * filter: "AL" for all, "P", "A" or "R". onCreateView and resetFilter both return it to "AL" with
 * the "all" button checked.
 */
package com.quatezo.ecp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;

public class RightFragment_MasterAddDr extends Fragment {

    /**
     * Public static, so the value is shared by every instance and survives the view being
     * recreated.
     */
    public static String filter = "AL";
    public RadioGroup categoryGroup;

    /**
     * categoryGroup is set in onCreateView, so calling this earlier throws. filter is assigned
     * directly because RadioGroup.check fires no change callback when catAll is already checked.
     */
    public void resetFilter() {
        filter = "AL";
        categoryGroup.check(R.id.catAll);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_masterdr_right, container, false);

        filter = "AL";
        categoryGroup = (RadioGroup) view.findViewById(R.id.catTypeGrp);
        // This runs before the listener exists, which is why filter is set by hand just above.
        categoryGroup.check(R.id.catAll);

        categoryGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {

                case R.id.catAll:
                    filter = "AL";
                    break;

                case R.id.catPandding:
                    filter = "P";
                    break;

                case R.id.catApproved:
                    filter = "A";
                    break;

                case R.id.catRejected:
                    filter = "R";
                    break;

                // Unknown ids fall back to "P", not "AL".
                default:
                    filter = "P";
                    break;
            }
        });

        return view;
    }
}

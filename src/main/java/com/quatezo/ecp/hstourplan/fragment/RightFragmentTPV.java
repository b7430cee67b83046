package com.quatezo.ecp.hstourplan.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;

import unnamed.ChemistCategoryAdapter;
import unnamed.OnTypeSelectedListener;

/**
 * Right drawer of the hospital tour plan screens: the visit type (All / Planned / UnPlanned) and
 * the doctor categories to show (all checked at first). The visit type is kept in the static selectedVisitType and leaveFour,
 * which the hosts pass to their plan fragments as LeaveFour; notifySpecialitySelection hands the
 * visit type and the checked categories to the host.
 */
public class RightFragmentTPV extends Fragment {

    public static String selectedVisitType = "All";
    public static String leaveFour = "All";

    public OnTypeSelectedListener listener;
    public ArrayList<clsVisitedMedSpe> categories;
    public ChemistCategoryAdapter categoryAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            listener = (OnTypeSelectedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedVisitType = "All";
        leaveFour = "All";

        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        categories = dbAdapter.getMSLFirstLevelRelationId(false, 0);
        dbAdapter.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right, container, false);

        RadioGroup typeGroup = view.findViewById(R.id.catTypeGrp);
        typeGroup.check(R.id.catAll);
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.catPlanned) {
                selectedVisitType = "Planned";
            } else if (checkedId == R.id.catUnplanned) {
                selectedVisitType = "UnPlanned";
            } else {
                selectedVisitType = "All";
            }
            leaveFour = selectedVisitType;
        });

        ListView categoryList = view.findViewById(R.id.catList);
        if (categories != null && categories.size() > 0) {
            categoryAdapter = new ChemistCategoryAdapter(getActivity(),
                    android.R.layout.simple_list_item_multiple_choice, categories);
            categoryList.setAdapter(categoryAdapter);
            categoryAdapter.initChecked();
        }
        return view;
    }

    /**
     * Sends the visit type and the codes of the checked categories, joined by ", " ("" when none
     * is checked).
     */
    public void notifySpecialitySelection() {
        StringBuilder names = new StringBuilder();
        if (categoryAdapter != null) {
            for (int i = 0; i < categoryAdapter.getCount(); i++) {
                String name = categoryAdapter.getCheckedText(i);
                if (name.trim().length() > 0) {
                    if (names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(name);
                }
            }
        }
        listener.onTypeSelected(selectedVisitType, names.toString());
    }
}

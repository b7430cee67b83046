/*
 * A single-choice list of secondary regions read from the local database, with the chosen code and
 * name kept in static fields shared across instances. onAttach stores the host and callback,
 * onCreate builds the DBAdapter, and onCreateView binds the list. loadRegions then fills the list
 * and picks the initial row. applySelection copies the current row into the statics and reports
 * name and code to the host.
 */
package com.quatezo.ecp.fragments;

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
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

import unnamed.DesignationAdapter;
import unnamed.OnTypeSelectedListener;

public class RightFragment_Secondary extends Fragment {

    public Activity activity;
    public OnTypeSelectedListener callback;
    public com.quatezo.ecplibrary.doa.DBAdapter dbAdapter;

    public ArrayList<clsDesignation> regions = null;
    public DesignationAdapter adapter;

    /**
     * These static fields outlive any one fragment. applySelection writes the first two, and
     * loadRegions reads selectSecond, which nothing in this class sets.
     */
    public static int selectedGlCode = 0;
    public static String  selectedName = "";
    public static boolean selectSecond = false;
    public ListView list;

    /**
     * Returns 0 when no regions are loaded. It indexes regions directly with the adapter's
     * selectedPosition.
     */
    public int getSelectedGlCode() {
        int selectedCode = 0;
        if (regions != null && regions.size() > 0) {
            selectedCode = regions.get(adapter.selectedPosition).getIntGlCode();
        }
        return selectedCode;
    }

    /**
     * This local variable shadows the static selectedName, so calling the method leaves the static
     * field unchanged.
     */
    public String getSelectedName() {
        String selectedName = "";
        if (regions != null && regions.size() > 0) {
            selectedName = regions.get(adapter.selectedPosition).getVarDisplayName();
        }
        return selectedName;
    }

    /**
     * The statics change only when regions exist. Otherwise the previous values are sent, which
     * start as "" and 0. The argument order is (name, code as string), the reverse of the other
     * panels' leading gl code.
     */
    public void applySelection() {
        if (regions != null && regions.size() > 0) {
            selectedGlCode = regions.get(adapter.selectedPosition).getIntGlCode();
            selectedName = regions.get(adapter.selectedPosition).getVarDisplayName();
        }
        callback.onTypeSelected(selectedName, String.valueOf(selectedGlCode));
    }

    /**
     * Needs list from onCreateView and dbAdapter from onCreate. With no regions, the adapter is
     * not built.
     */
    public void loadRegions() {
        dbAdapter.open();
        regions = dbAdapter.getSecondaryRegions();
        dbAdapter.close();

        if (regions != null && regions.size() > 0) {
            adapter = new DesignationAdapter(activity, regions);
            adapter.selectedPosition = 0;
            list.setAdapter(adapter);


            // The second row is picked only with exactly two regions. For example, with two
            // regions and selectSecond true the index becomes 1, while with three regions it stays
            // 0.
            if(selectSecond && regions.size() == 2) {
                adapter.selectedPosition = 1;
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            callback = (OnTypeSelectedListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity was set in onAttach before this runs.
        dbAdapter = new DBAdapter(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_claim_approval_left, container, false);
        // The layout is reused from claim approval. Its tab group is hidden and catList holds the
        // regions.
        RadioGroup tab = (RadioGroup) view.findViewById(R.id.catTypeGrp);
        tab.setVisibility(View.GONE);

        list = (ListView) view.findViewById(R.id.catList);
        return view;
    }


}

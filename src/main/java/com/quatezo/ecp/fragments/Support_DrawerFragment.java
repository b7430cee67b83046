/*
 * Loads geo names from the database into a single-choice list and keeps the chosen code and name
 * in static fields. onCreate defaults to the first entry, onCreateView binds the list with row 0
 * checked, and GeoClickListener updates both statics on each tap. The static callback holds the
 * attached activity as a DrawerItemListener.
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

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Supportdrawerdata;

import java.util.ArrayList;

import unnamed.DrawerItemListener;
import unnamed.GeoAdapter;

/**
 * Right side menu list with single selection.
 *
 */
public class Support_DrawerFragment extends Fragment {

    public ArrayList<Supportdrawerdata> geoNames = null;

    public GeoAdapter geoAdapter = null;

    public static int selectedGeoCode = -1;
    /**
     * Stays "Self" until a non-empty geo list supplies a name.
     */
    public static String selectedGeoName = "Self";

    /**
     * Static, points at the attached activity and is cleared on detach.
     */
    public static DrawerItemListener callback;


    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        if (c instanceof Activity) {
            // A host that does not implement DrawerItemListener fails here with a
            // ClassCastException.
            callback = (DrawerItemListener) (Activity) c;
        }
    }

    @Override
    public void onDetach() {
        // Clears the reference only if it still points at this fragment's activity, so one
        // attached to another activity meanwhile is kept.
        if (callback == getActivity()) {
            callback = null;
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        geoNames = dbAdapter.getGeoName();
        dbAdapter.close();

        if (geoNames != null && geoNames.size() > 0) {
            // The first entry is the default, matching row 0 checked in onCreateView.
            selectedGeoCode = geoNames.get(0).getGeocode();
            selectedGeoName = geoNames.get(0).getGeoname();
            geoAdapter = new GeoAdapter(getActivity(), geoNames);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.support_drawer, container, false);



        ListView lView = (ListView) view.findViewById(R.id.catList);


        if (geoNames != null && geoNames.size() > 0) {
            lView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lView.setAdapter(geoAdapter);
            // Row 0 checked keeps the list in step with the default code and name.
            lView.setItemChecked(0, true);
            lView.setOnItemClickListener(new GeoClickListener());
        }


        return view;
    }

    /**
     * handle geo item selections
     *
     */
    public class GeoClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // checked position
            ((GeoAdapter) adapterView.getAdapter()).checkedPosition = position;
            Supportdrawerdata selectedItem = ((GeoAdapter) adapterView.getAdapter()).getItem(position);

            // Code and name are updated together so they always describe the same entry.
            selectedGeoCode = selectedItem.getGeocode();
            selectedGeoName = selectedItem.getGeoname();

            ((GeoAdapter) adapterView.getAdapter()).notifyDataSetChanged();
        }
    }

}

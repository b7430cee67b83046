/*
 * A single-choice list of stockists (employee rows from the local database) that reports the
 * chosen gl code to the host activity. onAttach takes the host as OnTypeSelectedListener, onCreate
 * builds the DBAdapter, and onCreateView binds the list. The host calls loadData before reading
 * getSelectedGlCode or calling applySelection.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;

import unnamed.EmployeeAdapter;
import unnamed.OnTypeSelectedListener;

public class RightFragment_StockistList extends Fragment {

    public com.quatezo.ecplibrary.doa.DBAdapter dbAdapter;
    public OnTypeSelectedListener callback;

    /**
     * Filled by loadData. The getter treats a null or empty list as "no selection".
     */
    public ArrayList<EmployeeObject> stockists;
    public EmployeeAdapter adapter = null;
    public ListView list;

    /**
     * Returns "0" until loadData fills stockists. It then reads the row at
     * adapter.selectedPosition, which is 0 right after loading.
     */
    public String getSelectedGlCode() {
        String selectedGLCode = "0";
        if (stockists != null && stockists.size() > 0) {
            selectedGLCode = String.valueOf(adapter.getItem(adapter.selectedPosition).getIntGlCode());
        }

        return selectedGLCode;
    }

    /**
     * The guard here is on the adapter rather than the list. The second callback argument is
     * always empty because this panel has no categories.
     */
    public void applySelection() {
        String selectedGLCode = "0";
        if (adapter != null && adapter.getCount() > 0) {
            selectedGLCode = String.valueOf(adapter.getItem(adapter.selectedPosition).getIntGlCode());
        }
        callback.onTypeSelected(selectedGLCode, "");
    }

    /**
     * Uses getEmployee(false, false), the same query the hospital panel uses. Row 0 is selected so
     * the getters have a valid index.
     */
    public void loadData() {
        dbAdapter.open();
        stockists = dbAdapter.getEmployee(false, false);
        dbAdapter.close();
        if (stockists != null && stockists.size() > 0) {
            adapter = new EmployeeAdapter(getActivity(), stockists);
            list.setAdapter(adapter);
            adapter.selectedPosition = 0;
        }
    }

    /**
     * The activity is kept only as a local; the host must implement OnTypeSelectedListener, or the
     * cast throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            callback = (OnTypeSelectedListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() already returns the host here, because onCreate follows onAttach.
        dbAdapter = new DBAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_doctorlist_right, container, false);
        // The doctor-list layout is reused. Its category and region lists are hidden and empList
        // shows the stockists.
        ListView categoryList = (ListView) view.findViewById(R.id.catList);
        categoryList.setVisibility(View.GONE);

        list = (ListView) view.findViewById(R.id.empList);
        ListView lstRegion = (ListView) view.findViewById(R.id.list_region);
        lstRegion.setVisibility(View.GONE);
        return view;
    }

}

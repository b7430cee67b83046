/*
 * Shows the shared PrimaryVsSecondaryFragment.DivisionList as rows of radio buttons and tracks one
 * pick both as a row index and as the matching division ID. The ID sits in a static field that
 * other code reads, while the index lives on this instance and decides which row is checked. The
 * binding is inflated in onCreateView and the adapter is attached later, in onActivityCreated.
 * After the shared list changes, callers can use updateSelectedDivisionId to keep the ID valid and
 * refreshAdapter to redraw the rows.
 */
package com.quatezo.ecp.fragments;

import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.tdc.lstDivisionList;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentPrimaryRightBinding;
import unnamed.PrimaryVsSecondaryFragment;

public class RightFragmentPrimaryReport extends Fragment {
    public FragmentPrimaryRightBinding binding;
    public int selectedIndex = 0;
    /**
     * With an empty list, selectedDivisionId keeps its old value. Example: if the index is 4 and
     * the list shrinks to 3 items, the index falls back to 0 and the ID becomes that of the first
     * division.
     */
    public void updateSelectedDivisionId() {
        if (PrimaryVsSecondaryFragment.DivisionList.size() > 0) {
            // Resets selectedIndex if it is past the end of a list that has become shorter.
            if (selectedIndex >= PrimaryVsSecondaryFragment.DivisionList.size()) {
                selectedIndex = 0;
            }
            selectedDivisionId = PrimaryVsSecondaryFragment.DivisionList.get(selectedIndex).getID();
        }
    }
    /**
     * Does nothing until onActivityCreated has built the adapter.
     */
    public void refreshAdapter() {
        if (divisionAdapter != null) {
            divisionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, so one value is shared by all instances and stays set after the fragment is gone. It
     * is 0 until a division is tapped or updateSelectedDivisionId runs.
     */
    static public int selectedDivisionId = 0;

    public Activity activity;
    public RightFragmentPrimaryReport.DivisionAdapter divisionAdapter;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter stores a reference to the shared list rather than a copy, so changes made to
        // that list in place appear after refreshAdapter.
        divisionAdapter = new RightFragmentPrimaryReport.DivisionAdapter(activity, PrimaryVsSecondaryFragment.DivisionList);
        binding.headerLayout.setVisibility(View.GONE);
        binding.listView.setAdapter(divisionAdapter);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (FragmentPrimaryRightBinding) DataBindingUtil.inflate(inflater, R.layout.layout_frag_primary_right, container, false);
        return binding.getRoot();
    }

    public class DivisionAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public List<lstDivisionList> divisions;


        public DivisionAdapter(Context context, ArrayList<lstDivisionList> divisions) {
            inflater = LayoutInflater.from(context);
            this.divisions = divisions;

        }

        @Override
        public int getCount() {
            return divisions.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RightFragmentPrimaryReport.RadioHolder holder = null;
            // Rows are recycled: a view is inflated only when none is passed in, and its
            // RadioHolder rides on the view's tag so the button lookup is not repeated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_claim_approval_left_row, parent, false);
                holder = new RightFragmentPrimaryReport.RadioHolder();
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.catRadio);
                convertView.setTag(holder);
            } else {
                holder = (RightFragmentPrimaryReport.RadioHolder) convertView.getTag();
            }

            final lstDivisionList division = divisions.get(position);
            holder.radioButton.setText(division.getName());
            // The checked state is derived from selectedIndex on every bind, because a recycled
            // button would otherwise keep the state of the row it showed before.
            if (selectedIndex == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }

            // Set again on every bind so that a recycled button captures this row's position.
            // notifyDataSetChanged redraws all rows, which unchecks the previous pick.
            holder.radioButton.setOnClickListener(view -> {
                selectedIndex = position;
                selectedDivisionId = PrimaryVsSecondaryFragment.DivisionList.get(selectedIndex).getID();
                notifyDataSetChanged();

            });


            return convertView;
        }
    }
    public static class RadioHolder {
        public RadioButton radioButton;
    }
}

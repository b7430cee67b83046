/*
 * Loads the first-level MSL relations from the database and shows them in a single-choice list
 * with the first row checked, next to a current or previous month radio group. The chosen period,
 * the selected relations and the report title are kept in static fields, so they can be read
 * without holding this fragment. A new instance resets them to "Current Month", "MSL Report" and
 * the full relation list. A row click narrows the selection to that one relation and uses its name
 * as the title. The attaching activity is held in the static host field until detach.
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
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;

import unnamed.MonthSelectionListener;
import unnamed.RelationAdapter;

/**
 * Handles view and button click for MSL module
 */

public class MSLFragment extends Fragment {
	/**
	 * Set from the attaching activity, which must implement MonthSelectionListener or the cast throws
	 * ClassCastException.
	 */
	public static MonthSelectionListener host;
	/**
	 * Created only when the relation query returns a non-empty list; otherwise it stays null and
	 * the list gets no adapter.
	 */
	public RelationAdapter relationAdapter;

	public ArrayList<clsVisitedMedSpe> relations = null;

	/**
	 * Holds either the full relation list set in onCreate or a one-item list built by a row click.
	 */
	public static ArrayList<clsVisitedMedSpe> selectedRelations;
	public static String reportPeriod = "Current Month", reportTitle = "";

	public MSLFragment() { }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity){
			host = (MonthSelectionListener) (Activity) context;
		}
	}

	@Override
	public void onDetach() {
		// Clears the static host only while it still points at this fragment's activity, so a host
		// set by another instance is left in place.
		if (host == getActivity()) {
			host = null;
		}
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DBAdapter dbAdapter = new DBAdapter(getActivity());
		dbAdapter.open();
		relations = dbAdapter.getMSLFirstLevelRelationId(false, 0);
		dbAdapter.close();
		// Relation adapter
		if (relations != null && relations.size() > 0) {
			// When the query returns null or empty, selectedRelations keeps whatever value an
			// earlier instance left there.
			selectedRelations = relations;
			relationAdapter = new RelationAdapter(getActivity(), relations);
		}

		reportPeriod = "Current Month";
		reportTitle = "MSL Report";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_fragment_msl, container, false);

		// Select report period (Current or Previous month)
		RadioGroup radioGroup = view.findViewById(R.id.mslMonthsGrp);
		// Reads the checked id from the group instead of checkedId; an unexpected id falls back to
		// "Current Month".
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			int iSelectedOption = group.getCheckedRadioButtonId();
			switch (iSelectedOption) {
				case R.id.mslCurrentMonth:
					reportPeriod = "Current Month";
					break;
				case R.id.mslPreviousMonth:
					reportPeriod = "Previous Month";
					break;
				default:
					reportPeriod = "Current Month";
					break;
			}
		});

		ListView listView = view.findViewById(R.id.mslList);
		if (relations != null && relations.size() > 0) {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setAdapter(relationAdapter);
			// Row 0 is shown as checked, but selectedRelations still holds the full list until a
			// row is clicked.
			listView.setItemChecked(0, true);
			listView.setOnItemClickListener(new ItemClickListener());
		}

		return view;
	}

	public class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// A fresh list is built on each click, so the list set in onCreate is never changed.
			ArrayList<clsVisitedMedSpe> selectedGLObjList = new ArrayList<>();

			((RelationAdapter) parent.getAdapter()).selectedPosition = position;

			// Sets the adapter's selectedPosition before notifyDataSetChanged below redraws the
			// rows.
			clsVisitedMedSpe glObj = ((RelationAdapter) parent.getAdapter()).getItem(position);
			selectedGLObjList.add(glObj);
			selectedRelations = selectedGLObjList;
			reportTitle = glObj.getName();

			((RelationAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
	}
}

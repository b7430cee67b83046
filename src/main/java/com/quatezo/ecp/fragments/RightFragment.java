/*
 * Filter panel for a report: a radio group for All, Planned or UnPlanned, and a multiple-choice
 * category list shown only when the stored main screen equals "D", ignoring case. onCreate loads
 * the relations and the main-screen setting and resets the type and the static categoryFilter to
 * "All". onCreateView builds the category adapter when relations exist. submitCategories joins the
 * non-blank category codes and hands them, with the selected type, to the activity cast to
 * OnTypeSelectedListener in onAttach.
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
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;

import unnamed.ChemistCategoryAdapter;
import unnamed.OnTypeSelectedListener;

/**
 *
 * Handles the category list view and the report type selection
 *
 */
public class RightFragment extends Fragment {

	/**
	 * The cast in onAttach throws ClassCastException when the activity does not implement
	 * OnTypeSelectedListener.
	 */
	public OnTypeSelectedListener listener;
	public String selectedType;
	/**
	 * Static copy of the type choice, kept equal to selectedType by onCreate and the radio
	 * listener.
	 */
	public static String categoryFilter = "All";

	public ArrayList<clsVisitedMedSpe> relations;
	/**
	 * Static; overwritten by each onCreate and compared to "D" in onCreateView to decide whether
	 * the category list is shown.
	 */
	public static String mainScreen = "";

	public ChemistCategoryAdapter categoryAdapter = null;

	public RightFragment() { }

	/**
	 * Joins the category codes the adapter returns and sends them with the selected type to the
	 * listener.
	 */
	public void submitCategories(){
		// Category
		StringBuilder catName = new StringBuilder();
		String categoryName = "";
		// With no adapter or no rows, an empty string is sent as the category list.
		if (categoryAdapter != null && categoryAdapter.getCount() > 0) {
			for (int i = 0; i < categoryAdapter.getCount(); i++) {
				categoryName = categoryAdapter.getCategoryName(i);
				// Blank codes are skipped, so only non-blank codes are joined.
				if (categoryName.trim().length() > 0) {
					catName.append(categoryName).append(", ");
				}
			}
		}

		categoryName = catName.toString();
		// Drops the trailing comma. For example, codes "4" and "9" build "4, 9, ", which trims to
		// "4, 9," (length 5), and substring(0, 4) gives "4, 9".
		categoryName = (categoryName.trim().length() > 0) ?
				categoryName.substring(0, categoryName.trim().length() - 1) : categoryName;

		listener.onTypeSelected(selectedType, categoryName);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity){
			listener = (OnTypeSelectedListener) (Activity) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectedType = "All";
		categoryFilter = "All";

		DBAdapter dbAdapter = new DBAdapter(getActivity());
		dbAdapter.open();
		relations = dbAdapter.getMSLFirstLevelRelationId(false, 0);
		dbAdapter.close();

		// Opened again for the second query, since the first close released the connection.
		dbAdapter.open();
		mainScreen = dbAdapter.getMainScreen();
		dbAdapter.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_right, container, false);

		// Select report type (All / Planned / Unplanned)
		RadioGroup radioGroup = view.findViewById(R.id.catTypeGrp);
		// Checked before the listener is attached, so this initial check does not run it;
		// selectedType is already "All" from onCreate.
		radioGroup.check(R.id.catAll);
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			// Reads the id from the group instead of checkedId; an unknown id falls back to "All".
			int iSelectedOption = group.getCheckedRadioButtonId();
			switch (iSelectedOption) {
				case R.id.catAll:
					selectedType = "All";
					categoryFilter = "All";
					break;
				case R.id.catPlanned:
					selectedType = "Planned";
					categoryFilter = "Planned";
					break;
				case R.id.catUnplanned:
					selectedType = "UnPlanned";
					categoryFilter = "UnPlanned";
					break;
				default:
					selectedType = "All";
					categoryFilter = "All";
					break;
			}
		});

		ListView catList = view.findViewById(R.id.catList);
		if (mainScreen.equalsIgnoreCase("D")) {
			catList.setVisibility(View.VISIBLE);
		} else {
			catList.setVisibility(View.GONE);
		}

		// The adapter is built even when the list is hidden, so submitCategories still joins codes
		// from it.
		if (relations != null && relations.size() > 0) {
			categoryAdapter = new ChemistCategoryAdapter(getActivity(),
					 android.R.layout.simple_list_item_multiple_choice, relations);
			catList.setAdapter(categoryAdapter);
			categoryAdapter.initChecked();
		}

		return view;
	}
}

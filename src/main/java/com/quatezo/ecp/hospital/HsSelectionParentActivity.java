/*
 * Base activity for selection screens. It holds the shared lists of models and codes, reads the
 * caller's extras and earlier selection, and offers lookups by campaign code. onCreate sets up the
 * action bar and a database adapter, which subclasses use after calling super. readExtras decodes
 * the earlier selection from JSON into selectedItems; collectSelectedCodes turns it into
 * selectedCodes, and getDetailedFlag and getFeedback read saved values back by code.
 */
package com.quatezo.ecp.hospital;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.CompagnModel;

import java.util.ArrayList;

import unnamed.StringUtils2;

@SuppressLint("Registered")
public class HsSelectionParentActivity extends AppCompatActivity {

	// Action bar
	public ActionBar actionBar;

	/**
	 * Campaign codes of the current selection, matched against each model's campaign code.
	 */
	public ArrayList<Integer> selectedCodes = new ArrayList<Integer>();
	/**
	 * Campaign models shown on screen; the subclass adapter is bound to this very list, so it is
	 * refilled rather than replaced.
	 */
	public ArrayList<CompagnModel> items = new ArrayList<CompagnModel>();
	/**
	 * Models from the caller's earlier selection, decoded in readExtras; empty when none was
	 * passed.
	 */
	public ArrayList<CompagnModel> selectedItems = new ArrayList<CompagnModel>();
	
	// EXTRAS
	public String proLineCode = "0";
	/**
	 * Overwritten in readExtras, where a missing key sets the value to null.
	 */
	public String drCode = "0";
	public String dgmCode = "0";
	public String empCode = "0";
	public String visitDate = "0";
	
	public DBAdapter dbAdapter = null;
	public boolean isPeramedical = false;


	public int parentTableCode = 0;


	/**
	 * Expects a non-null bundle. When "selectArray" is present and non-empty, it must be a JSON
	 * array of campaign models.
	 */
	public void readExtras(Bundle extras) {
		proLineCode = extras.getString("fk_ProLineGlCode");
		drCode = extras.getString("fk_DrGlCode");
		dgmCode = extras.getString("fk_DGMGlCode");
		empCode = extras.getString("fk_EmpGlCode");
		visitDate = extras.getString("dtVisitDate");

		parentTableCode = extras.getInt("parentTableCode", 0);
		isPeramedical = extras.getBoolean("isPeramedical",false);

		
		if(extras.getString("selectArray")!=null) {
			String campaignSelectedCode = extras.getString("selectArray");
			if (campaignSelectedCode != null
					&& !campaignSelectedCode.equalsIgnoreCase("")) {

				Gson jp = new Gson();
				
				selectedItems = (ArrayList<CompagnModel>) jp.fromJson(campaignSelectedCode, new TypeToken<ArrayList<CompagnModel>>() {}.getType());

				StringBuilder builder = StringUtils2.newBuilder("");
				StringUtils2.appendTo(selectedItems, builder);
			}
		}
		
		
	}

	/**
	 * Needs onCreate to have run first, since that is where actionBar is set.
	 */
	public void setActionBarTitle(String title) {

		actionBar.setTitle(title);
	}

	/**
	 * Scans items in order for the model with this campaign code.
	 */
	public CompagnModel findModelByCode(int code) {
		int index = 0;
		for (int k = 0; k < items.size(); k++) {
			if (items.get(k).getFk_ServiceGlCode_Camp() == code) {
				index = k;
				break;
			}
		}
		if (items.get(index).getVarFeedback() != null
				&& items.get(index).getVarFeedback()
						.equalsIgnoreCase("")) {
			items.get(index).setVarFeedback("");
		}

		return items.get(index);
	}

	/**
	 * Returns the detailed flag of the first earlier-selected model with this code, or "" when
	 * there is none.
	 */
	public String getDetailedFlag(int itemCode) {
		String detailed = "";
		if (selectedItems.size() <= 0)
			return detailed;

		for (CompagnModel jm : selectedItems) {

			if (itemCode == jm.getFk_ServiceGlCode_Camp()) {
				detailed = jm.getDetailed();
				break;
			}
		}
		return detailed;

	}

	/**
	 * Returns that model's feedback the same way, or "" when no earlier-selected model matches.
	 */
	public String getFeedback(int itemCode) {
		String detailed = "";
		if (selectedItems.size() <= 0)
			return detailed;

		for (CompagnModel jm : selectedItems) {

			if (itemCode == jm.getFk_ServiceGlCode_Camp()) {
				detailed = jm.getVarFeedback();
				break;
			}
		}
		return detailed;

	}

	/**
	 * Toggles rather than hides, so a hidden keyboard is shown again.
	 */
	public void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	/**
	 * Replaces selectedCodes with the codes of selectedItems; when selectedItems is empty,
	 * selectedCodes is left as it is.
	 */
	public void collectSelectedCodes() {
		// COLLECTING ALL SELECTED CODES
		if (selectedItems.size() <= 0) {
			return;
		}

		selectedCodes.clear();

		// looping through detail data to get selected products

		for (CompagnModel jm : selectedItems) {
			selectedCodes.add(jm.getFk_ServiceGlCode_Camp());
		}
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// getting the ACTION Bar
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

		// creating a database Adapter
		dbAdapter = new DBAdapter(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.menu_product, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	 @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
		 // Hides the web search entry on every screen that uses this menu.
		 MenuItem item = menu.findItem(R.id.action_websearch);
		 item.setVisible(false);
	        return super.onPrepareOptionsMenu(menu);
	    }


	/**
	 * Linear scan. Comparing an Integer element with an int unboxes it, so values compare
	 * numerically.
	 */
	public boolean isSelected(int code) {
		boolean isPresent = false;

		for (int k = 0; k < selectedCodes.size(); k++) {
			if (selectedCodes.get(k) == code) {
				isPresent = true;
				break;
			}
		}

		return isPresent;

	}

	/**
	 * Returns the number before the first dash of a "code-position" tag, for example 105 from
	 * "105-3". It returns 0 when the tag is empty or has no dash, and the tag must be a String.
	 */
	public int parseFirstCode(Object tag) {
		String tagText = (String) tag;

		int foundCode = 0;
		if (!tagText.equalsIgnoreCase("") && tagText.contains("-")) {
			String[] parsedString = tagText.split("-");

			StringUtils2.newBuilder("").append(parsedString[0]).toString();
			foundCode = Integer.parseInt(parsedString[0]);
		}
		
		return foundCode;
	}

	/**
	 * Returns the number after the first dash, for example 3 from "105-3", with the same 0
	 * default.
	 */
	public int parseSecondCode(Object tag) {
		String tagText = (String) tag;

		int foundCode = 0;
		if (!tagText.equalsIgnoreCase("") && tagText.contains("-")) {
			String[] parsedString = tagText.split("-");

			StringUtils2.newBuilder("").append(parsedString[1]).toString();
			foundCode = Integer.parseInt(parsedString[1]);
		}

		return foundCode;
	}
	
}

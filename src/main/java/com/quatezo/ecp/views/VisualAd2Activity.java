/*
 * Lists the visual aids of one category item and starts an image or video viewer for the chosen
 * aids. onCreate reads the category keys from the launching intent, loads the aid rows from the
 * local database through DBAdapter and hands them to VisualAidAdapter. The "all" checkbox and the
 * search bar both change the adapter's checked state. When Start is pressed, onClick reads the
 * checked items back from the adapter, logs a feedback row for the doctor code and passes the
 * selection, plus that row's id, on to the viewer screen. onPause resets the search bar, and
 * onResume and onPause toggle a flag on the application object.
 */
package com.quatezo.ecp.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.util.ArrayList;

import unnamed.VisualAidAdapter;
import unnamed.AppLogger;
import unnamed.AppState;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.VisualAidSearchWatcher;

public class VisualAd2Activity extends AppCompatActivity implements View.OnClickListener {
	public ListView categoryList;
	public TextView txtNoData;
	public TextView txtCategoryItem;
	public RelativeLayout relSearch;
	public EditText etSearch;
	public ImageView imgSearchClear;
	public LinearLayout allLinearLayout;
	public DBAdapter dbAdapter;
	public VisualAidAdapter visualAidAdapter;
	public ECPApplication app;

	/**
	 * Holds the aid type from the intent; onClick opens the image pager for "I" and the video
	 * flipper for "V", ignoring case.
	 */
	public String type = "";
	public String categoryItemName = "";
	public String multipleCategory = "";
	public String selectedDateExtra = "";
	public String varSelectedDate = "";
	/**
	 * Passed unchanged into every aid query so the database can leave those aids out.
	 */
	public String notDisplayAids = "";
	/**
	 * -1 means the extra was not supplied; either value at -1 makes onCreate show the no-data view
	 * instead of querying.
	 */
	public int categoryId = -1, categoryItemId = -1;
	public boolean isComingFromDr = false;
	public int intDrCode = 0;
	/**
	 * Flipped by the search button only while the search text is empty, and forced back to false
	 * in onPause.
	 */
	public boolean isSearchVisible = false;

	public VisualAd2Activity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visual_aid_screen_two);
		ActionBar aBar = getSupportActionBar();
		aBar.setDisplayHomeAsUpEnabled(true);
		aBar.setHomeAsUpIndicator(R.drawable.back_dark);// set drawable inseated of back arrow
		aBar.setTitle(getResources().getString(R.string.visual_aid));

		dbAdapter = new DBAdapter(this);
		dbAdapter.open();
		// Stores the database flag in process-wide AppState, so it is refreshed each time this
		// screen is created.
		AppState.visualAidFlag = dbAdapter.checkVisualAddFlag();	//visual aid flag from the database
		dbAdapter.close();

		app = (ECPApplication) getApplicationContext();

		if (getIntent().getExtras() != null) {
			type = getIntent().getStringExtra("Type");
			categoryId = getIntent().getIntExtra("CategoryId", -1);
			categoryItemId = getIntent().getIntExtra("CategoryItemId", -1);
			categoryItemName = getIntent().getStringExtra("CategoryItemName");
			if (getIntent().getStringExtra("MultipleCategory") != null) {
				multipleCategory = getIntent().getStringExtra("MultipleCategory");
			}
			isComingFromDr = getIntent().getBooleanExtra("isComingFromDr", false);
			intDrCode = getIntent().getIntExtra("intDrCode", 0);
			selectedDateExtra = getIntent().getStringExtra("SelectedDate");
			notDisplayAids = getIntent().getStringExtra("varVisualAidNotDisplay");
		}

		AppLogger.log(Log.WARN, "VisualAd2Activity isComingFromDr", "--->" + isComingFromDr);
		AppLogger.log(Log.WARN, "VisualAd2Activity intDrCode", "--->" + intDrCode);
		AppLogger.log(Log.WARN, "VisualAd2Activity selectedDate",
				"--->" + varSelectedDate);

		// The date is copied here, so the log line above still prints the empty initial value.
		varSelectedDate = selectedDateExtra;
		AppLogger.log(Log.WARN, "VisualAd2Activity selectedDate",
				"--->" + varSelectedDate);

		txtCategoryItem = (TextView) findViewById(R.id.txtCategoryItem);
		Button btnStart = (Button) findViewById(R.id.btnStart);
		btnStart.setOnClickListener(this);

		categoryList = (ListView) findViewById(R.id.categoryList);
		txtNoData = (TextView) findViewById(R.id.txtNoData);
		relSearch = (RelativeLayout) findViewById(R.id.relSearch);
		relSearch.setVisibility(View.GONE);
		etSearch = (EditText) findViewById(R.id.etSearch);

		imgSearchClear = (ImageView) findViewById(R.id.imgSearchClear);
		ImageButton imgbtnSearch = (ImageButton) findViewById(R.id.imgbtnSearch);
		allLinearLayout = (LinearLayout) findViewById(R.id.allLinearLayout);
		CheckBox checkbox = (CheckBox) findViewById(R.id.chkVisualAidsAll);
		// Checked before the listener is attached, so this call cannot reach the adapter while it
		// is still null.
		checkbox.setChecked(true);
		checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				visualAidAdapter.setAllChecked(true);
				visualAidAdapter.notifyDataSetChanged();
			} else {
				visualAidAdapter.setAllChecked(false);
				visualAidAdapter.notifyDataSetChanged();
			}
		});
		imgSearchClear.setOnClickListener(view -> {
			if (relSearch.getVisibility() == View.VISIBLE) {
				//textwatcher for etSearch will be called
				etSearch.setText("");
			}
		});
		// Does nothing unless the adapter has items and the search text is empty, so the bar
		// cannot be hidden while a query is typed.
		imgbtnSearch.setOnClickListener(view -> {
			if (visualAidAdapter != null) {
				if (visualAidAdapter.items != null && visualAidAdapter.items.size() > 0) {
					if (etSearch.getText().toString().length() <= 0) {
						isSearchVisible = !isSearchVisible;
						// Opening search hides the "all" row and clears every check; unticking the
						// checkbox then fires its listener, which clears the checks a second time.
						if (isSearchVisible) {
							relSearch.setVisibility(View.VISIBLE);
							updateSearchClearIcon("");
							allLinearLayout.setVisibility(View.GONE);
							visualAidAdapter.setAllChecked(false);
							visualAidAdapter.notifyDataSetChanged();
							checkbox.setChecked(false);
						} else {
							relSearch.setVisibility(View.GONE);
							allLinearLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		/*..........Set Category Item Name....................*/
		txtCategoryItem.setText(categoryItemName.trim());
		// Created in both branches below, so onClick and the search button find a non-null adapter
		// whenever the intent carried extras.
		visualAidAdapter = new VisualAidAdapter(this);
		/*..........Get Selected Category Item List....................*/
		if (type.trim().length() == 0 || categoryId == -1 || categoryItemId == -1)
			showContent(false);
		else if (type.trim().length() > 0 && categoryId > -1 && categoryItemId > -1) {
			final String fType = type;
			final int fCatId = categoryId, fCatItemId = categoryItemId;
			// call method for data retrival

			dbAdapter.open();
			// Only the null check below uses this list; the rows shown in the list come from
			// arrTmp.
			ArrayList<VisualAidObject> arrayListData = dbAdapter.getAllAidItems(fType,
					fCatId, fCatItemId, multipleCategory,
					notDisplayAids);
			ArrayList<VisualAidObject> arrTmp = dbAdapter
					.getAllAidItemsDisplay(fType, fCatId, fCatItemId,
							multipleCategory, notDisplayAids);

			dbAdapter.close();

			if (arrayListData != null) {
				showContent(true);
				// Position 0 is selected first; onClick later reads the code of the aid at this
				// position for the "CategoryItemCode" extra.
				visualAidAdapter.setItems(arrTmp);
				visualAidAdapter.setSelectedPosition(0);
				categoryList.setAdapter(visualAidAdapter);

				categoryList.setOnItemClickListener((parent, view, position, id) -> {
				});
				// Registered only when data was found, so typing in the search box has no effect
				// in the no-data case.
				etSearch.addTextChangedListener(new VisualAidSearchWatcher(this));
			} else {

				showContent(false);
				visualAidAdapter.setSelectedPosition(-1);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the active MessageDialog after the activity is torn down.
		MessageDialog.dismissActive();
	}

	/**
	 * @param isChecked whether to show the list or the no-data view
	 */
	public final void showContent(boolean isChecked) {
		if (isChecked) {
			categoryList.setVisibility(View.VISIBLE);
			txtNoData.setVisibility(View.GONE);
			allLinearLayout.setVisibility(View.VISIBLE);
		} else {//No Data Case
			categoryList.setVisibility(View.GONE);
			txtNoData.setVisibility(View.VISIBLE);
			allLinearLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		//application class
		if (app != null) {
			// Paired with the clear call in onResume, so the flag is set only while this screen is
			// paused.
			app.setMultiDivCloseHome();
		}
		// Clearing the text resets the search state so a return to this screen starts with the
		// full list.
		etSearch.setText("");
		isSearchVisible = false;
		relSearch.setVisibility(View.GONE);
		// The "all" row reappears only if the list itself is showing, so the no-data case keeps it
		// hidden.
		allLinearLayout.setVisibility(categoryList.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (app != null) {
			app.clearMultiDivCloseHome();
		}
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * Updates the search clear icon for the given search text
	 *
	 * @param strKey current search text
	 */
	public final void updateSearchClearIcon(String strKey) {
		if (strKey.trim().length() > 0) {
			imgSearchClear.setImageResource(R.drawable.delete_light);
			imgSearchClear.setEnabled(true);
			imgSearchClear.setClickable(true);
		} else {
			imgSearchClear.setImageResource(R.drawable.delete_dark);
			imgSearchClear.setEnabled(false);
			imgSearchClear.setClickable(false);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/*---------------------------------------------------
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnStart:
				// Set when at least one adapter item is checked; this picks which of the two
				// branches below builds the viewer bundle.
				boolean blnSelected = false;
				if (visualAidAdapter != null) {
					ArrayList<VisualAidObject> arrTmp = visualAidAdapter.items;
					if (arrTmp != null && arrTmp.size() > 0) {
						for (VisualAidObject item : arrTmp) {
							if (item.isChecked())
								blnSelected = true;
						}
					}
				}

				if (blnSelected) {
					ArrayList<VisualAidObject> arrSelected = null;
					int intCode = 0;
					if (visualAidAdapter != null) {
						ArrayList<VisualAidObject> arrTmp = visualAidAdapter.items;
						if (arrTmp != null && arrTmp.size() > 0) {
							// Builds the code list for the query; items with code 999999 are left
							// out even when checked.
							StringBuilder strTmpString = new StringBuilder("");
							for (VisualAidObject item : arrTmp) {
								if (item.isChecked())
									if (item.getCode() != 999999) {
										strTmpString.append(item.getCode());
										strTmpString.append(" ").append(",");
									}
							}

							String strtmp = strTmpString.toString();
							// Drops the final comma: codes 12 and 34 give "12 ,34 ,", trimmed
							// length 8, and substring(0, 7) leaves "12 ,34 ".
							if (strtmp.trim().length() > 0)
								strtmp = strtmp.substring(0,
										strtmp.trim().length() - 1);

							dbAdapter.open();
							// With no usable codes the query is skipped, arrSelected stays null
							// and the warning below is shown.
							if (!strtmp.equalsIgnoreCase(""))
								arrSelected = dbAdapter
										.allSelectedAidItemsNew(
												type,
												multipleCategory,
												categoryId, strtmp,
												notDisplayAids);
							dbAdapter.close();
						}
					}

					if (arrSelected != null && arrSelected.size() > 0) {
						// The first returned aid's code is the one logged in the feedback row.
						intCode = arrSelected.get(0).getCode();
						String strDateTime = AppLogger.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");

						dbAdapter.open();
						int visitedId = dbAdapter.getFkEmpGlCode();
						// The returned row id is passed on as "insertId", so the viewer can refer
						// to the same feedback record.
						long insertId = dbAdapter.insertVisualAdDrFeeedbackData(
								intDrCode, intCode, strDateTime, visitedId,
								"Y");
						dbAdapter.close();

						Bundle bundle = new Bundle();
						bundle.putString("Type", type);
						bundle.putInt("CategoryId", categoryId);
						bundle.putInt("CategoryItemId", categoryItemId);
						// This branch always labels the selection "All", whereas the other branch
						// uses the first aid's name.
						bundle.putString("CategoryItemName", "All");
						bundle.putInt("CategoryItemCode",
								visualAidAdapter.getAidItem(visualAidAdapter.selectedPosition).getCode());
						bundle.putInt("ClickedPosition", visualAidAdapter.selectedPosition);
						bundle.putBoolean("isComingFromDr", isComingFromDr);
						bundle.putInt("intDrCode", intDrCode);
						bundle.putLong("insertId", insertId);
						bundle.putString("SelectedDate", varSelectedDate);
						bundle.putString("isCustomize", "o");
						bundle.putSerializable("AllData", arrSelected);
						// For any type other than "I" or "V" the feedback row is still written but
						// no screen is started.
						if (type.equalsIgnoreCase("I")) {
							// Call image screen and pass the value of view
							// pager from this bundle
							Intent mIntent = new Intent(this, ImageViewPagerActivitySelectImages.class);
							mIntent.putExtras(bundle);
							startActivity(mIntent);
						} else if (type.equalsIgnoreCase("V")) {
							// Call video screen and pass the value of view
							// pager from this bundle
							Intent mIntent = new Intent(this, VisualAdVideoFlipper.class);
							mIntent.putExtras(bundle);
							startActivity(mIntent);
						}
					} else {
						new MessageDialog(this,	getString(R.string.no_data_for_start_present), MessageType.WARNING).show();
					}
				} else {
					ArrayList<VisualAidObject> arrSelected = null;
					if (visualAidAdapter != null) {
						ArrayList<VisualAidObject> arrTmp = visualAidAdapter.items;
						if (arrTmp != null && arrTmp.size() > 0) {
							// Gathers the checked items straight from the adapter without a
							// database query.
							arrSelected = new ArrayList<>();
							for (VisualAidObject item : arrTmp) {
								if (item.isChecked())
									arrSelected.add(item);
							}
						}
					}

					if (arrSelected != null && arrSelected.size() > 0) {
						String strDateTime = AppLogger.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");

						dbAdapter.open();
						int visitedId = dbAdapter.getFkEmpGlCode();
						// The first collected aid supplies both the logged code and the item name
						// and code placed in the bundle.
						long insertId = dbAdapter.insertVisualAdDrFeeedbackData(
								intDrCode, arrSelected.get(0).getCode(),
								strDateTime, visitedId, "Y");
						dbAdapter.close();

						Bundle bundle = new Bundle();
						bundle.putString("Type", type);
						bundle.putInt("CategoryId", categoryId);
						bundle.putInt("CategoryItemId", categoryItemId);
						bundle.putString("CategoryItemName",
								arrSelected.get(0).getVatName());
						bundle.putInt("CategoryItemCode",
								arrSelected.get(0).getCode());
						// Position 0 is sent here because the collected list starts at the first
						// checked item.
						bundle.putInt("ClickedPosition", 0);
						bundle.putBoolean("isComingFromDr", isComingFromDr);
						bundle.putInt("intDrCode", intDrCode);
						bundle.putLong("insertId", insertId);
						bundle.putString("SelectedDate", varSelectedDate);
						bundle.putString("isCustomize", "o");
						bundle.putSerializable("AllData", arrSelected);

						if (type.equalsIgnoreCase("I")) {
							// Call image screen and pass the value of view
							// pager from this bundle
							Intent mIntent = new Intent(this, ImageViewPagerActivitySelectImages.class);
							mIntent.putExtras(bundle);
							startActivity(mIntent);
						} else if (type.equalsIgnoreCase("V")) {
							// Call video screen and pass the value of view
							// pager from this bundle
							Intent mIntent = new Intent(this, VisualAdVideoFlipper.class);
							mIntent.putExtras(bundle);
							startActivity(mIntent);
						}
					} else {
						// Shown when the adapter holds no checked items.
						new MessageDialog(this, getString(R.string.sel_1_va_to_proceed), MessageType.WARNING).show();
					}
				}
				break;
			case R.id.header_back:
				// Goes through onBackPressed, so the screen is also finished explicitly.
				onBackPressed();
				break;
		}
	}
}

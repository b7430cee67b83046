/*
 * Lets the user pick campaigns for a visit, mark each one as detailed and type feedback for it,
 * then returns the choice to the caller as JSON. onCreate reads the caller's extras through the
 * parent class, binds CampaignAdapter to the shared items list and starts CampaignLoadTask. The
 * task rebuilds selectedCodes from the earlier selection, loads campaigns from the database and
 * copies saved flags and feedback back onto them; on the UI thread it then refills items and
 * refreshes the list. The adapter writes flags and feedback straight into the models, and the sync
 * menu action saves pending feedback before returnSelection serializes the chosen models.
 */
package com.quatezo.ecp.hospital;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.CompagnModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.StringUtils2;

public class HsCampaignSelectionActivity extends HsSelectionParentActivity {
	


	// Components
	public ListView productList;
	public ImageView clearButton;
	public EditText searchEdit;

	/**
	 * Wraps the same items list the activity owns, so refilling items in place is enough for the
	 * adapter to see new data.
	 */
	public CampaignAdapter campaignAdapter;
	
	/**
	 * Runs on the UI thread after loading. Anything other than "done" shows an error dialog; the
	 * task returns "error" when loading throws. A successful load with no campaigns leaves the
	 * list as it is.
	 */
	public final void onCampaignsLoaded(String result) {
		if (result != null && result.equalsIgnoreCase("done")) {
			if (items.size() > 0 && campaignAdapter != null)
					campaignAdapter.notifyDataSetChanged();
			
		} else {
			new MessageDialog(this, "Please try again letter", MessageType.ERROR).show();
		}
	}

	/**
	 * Enables the clear icon only when the query has non-blank text; for example "  " counts as
	 * empty and shows the dark, disabled icon.
	 */
	public final void updateClearButton(String searchQuery) {

		if (searchQuery.trim().length() > 0) {
			clearButton.setImageResource(R.drawable.delete_light);
			clearButton.setEnabled(true);
			clearButton.setClickable(true);
		} else {
			clearButton.setImageResource(R.drawable.delete_dark);
			clearButton.setEnabled(false);
			clearButton.setClickable(false);

		}
	}
	
	/**
	 * Builds the result for the caller and finishes. With any selected codes, the result is OK and
	 * "Hash_Data" holds a JSON array of campaign models; with none, the result is canceled with an
	 * empty string. Exceptions are only printed, and the activity then stays open.
	 */
	public final void returnSelection() {

		try {
			
			int rowsAffected = selectedCodes.size();
			Gson jsonParser = new Gson();

			if (rowsAffected > 0) {

				// When the number of selected codes equals the item count, every item is
				// serialized as it is, without looking codes up one by one.
				if (rowsAffected == items.size()) {
					String jsonString = jsonParser.toJson(items);
					
					String str = "" + jsonString;
					Intent myIntent = new Intent();
					myIntent.putExtra("Hash_Data", jsonString);
					setResult(RESULT_OK, myIntent);
					finish();

				} else {

					ArrayList<CompagnModel> filteredList = new ArrayList<>();
					filteredList.clear();

					// The output keeps the order in which codes sit in selectedCodes, since each
					// model is looked up by code in that order.
					for (int k = 0; k < rowsAffected; k++) {
						int selectedCode = selectedCodes.get(k);
						CompagnModel dao = findModelByCode(selectedCode);
						filteredList.add(dao);
					}


					String jsonString = jsonParser.toJson(filteredList);

					String str = "" + jsonString;
					Intent myIntent = new Intent();
					myIntent.putExtra("Hash_Data", jsonString);
					setResult(RESULT_OK, myIntent);
					finish();

				}

			} else {

				String jsonString = "";
				String str = "" + jsonString;
				
				Intent myIntent = new Intent();
				
				// NO Selection - Result = 0
				myIntent.putExtra("Hash_Data", jsonString);
				setResult(RESULT_CANCELED, myIntent);
				finish();

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_hs_compititor);

		// set Action Bar Title
		setActionBarTitle("Campaign Details");
		
		// read Extras
		readExtras(getIntent().getExtras());

		// Setup Views
		productList = (ListView) findViewById(R.id.lstProductList);
		
		// The adapter receives the activity's items list itself, which is still empty here; the
		// load task fills that same list later.
		campaignAdapter = new CampaignAdapter(this, items);
		productList.setAdapter(campaignAdapter);
		
		searchEdit = (EditText) findViewById(R.id.etSearch);
		

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			                              int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
			                          int arg3) {
				
				// Filtering runs asynchronously and the adapter swaps its shown list when results
				// are published, so list positions afterwards refer to the filtered list.
				campaignAdapter.getFilter().filter(arg0.toString());
				
				updateClearButton(arg0.toString().trim());

			}

		});

		// clear Button
		clearButton = (ImageView) findViewById(R.id.imgSearchClear);
		clearButton.setOnClickListener(view -> {
            try {
                // clear search text and update
                searchEdit.setText("");
                updateClearButton("");

                // Converts the adapter position of the last touched feedback row into a ListView
                // child index, because only on-screen rows have views. For example, position 7
                // with first visible position 5 and no headers gives child 2. Rows outside the
                // visible range are skipped.
                int HeaderCount = productList.getHeaderViewsCount();

                int position = campaignAdapter.getSelectedPosition();
                if (position != -1) {
                    int first = productList.getFirstVisiblePosition();
                    int positionToUpdate = position - (first - HeaderCount);
                    int last = productList.getChildCount();
                    if (positionToUpdate >= 0 && (positionToUpdate < last)) {

                        ViewHolder vh = (ViewHolder) productList.getChildAt(positionToUpdate)
                                .getTag();
                        String name = vh.feedbackEdit.getText().toString().trim();

                        if (name.length() > 0)
                            campaignAdapter.saveFeedback(position, name);
                    }
                }

                // removing Focus from Text Field when selection made
                if (selectedCodes.size() > 0) {
                    // Moving focus onto and then off the current holder's feedback field fires its
                    // focus listener, which saves that field's text into its model.
                    campaignAdapter.currentHolder.feedbackEdit.requestFocus();
                    campaignAdapter.currentHolder.feedbackEdit.clearFocus();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Soft Key Board toggle
            toggleKeyboard();
        });

		// loading campaign data
		CampaignLoadTask campaignLoadTask = new CampaignLoadTask(this);
		// Runs on the thread pool; readExtras must already have filled the codes that the task
		// parses as integers.
		campaignLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

	}
	
	 @Override
	 public void onDestroy() {
		 super.onDestroy();
		 selectedCodes.clear();
	    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				break;

			// Saves the feedback of the last touched row if it is still on screen, drops focus so
			// the focused field saves too, then returns the selection. If that row has scrolled
			// away, the selection is returned at once and the method reports false.
			case R.id.action_sync:
				toggleKeyboard();

				// COLLECT ALL SELECTED DETAILS
				int position = campaignAdapter.getSelectedPosition();
				
				if (position != -1) {
					int HeaderCount = productList.getHeaderViewsCount();
					int first = productList.getFirstVisiblePosition();
					int positionToUpdate = position - (first - HeaderCount);
					
					if (positionToUpdate < 0 || positionToUpdate >= productList.getChildCount()) {
						// edited row is not on screen
						returnSelection();
						return false;
					}
					
					ViewHolder vh = (ViewHolder) productList.getChildAt(positionToUpdate).getTag();
					String name = StringUtils2.getTrimmedText(vh.feedbackEdit);
					
					if (name.length() > 0) {

						campaignAdapter.saveFeedback(position, name);
					}
						
				}
				
				// removing Focus from Text Field when selection made
				if (selectedCodes.size() > 0) {
					campaignAdapter.currentHolder.feedbackEdit.requestFocus();
					campaignAdapter.currentHolder.feedbackEdit.clearFocus();
				}
				
				returnSelection();
				return true;
				
			// This item is hidden by the parent's onPrepareOptionsMenu, so nothing is done here.
			case R.id.action_websearch:
				break;

			default:
				return super.onOptionsItemSelected(item);

		}

		return true;
	}
	
	/**
	 * Static with a weak reference, so the task itself does not hold a strong reference to the
	 * activity.
	 */
	public static class CampaignLoadTask extends AsyncTask<String, Void, String> {

		public WeakReference<HsCampaignSelectionActivity> activityRef;
		public ProgressDialog progressDialog;
		/**
		 * Stays null when the database returns no campaigns; onPostExecute then keeps the current
		 * items.
		 */
		private ArrayList<CompagnModel> loadedCampaigns;
		
		public CampaignLoadTask(HsCampaignSelectionActivity activity) {
			
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
			// Not cancelable, so the list cannot be used while campaigns load.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			String result = "error";
			try {
				String str = "ss" + activityRef.get().selectedItems.size();
				
				// Resets selectedCodes and refills them from the caller's earlier selection before
				// the loaded models are checked against them.
				activityRef.get().selectedCodes.clear();

				activityRef.get().collectSelectedCodes();
				
				DBAdapterNew dbAdapterNew = new DBAdapterNew();
				// Integer.parseInt throws on missing or non-numeric codes. The catch then leaves
				// the result as "error", which makes onCampaignsLoaded show the error dialog.
				ArrayList<CompagnModel> allCompaign = dbAdapterNew.getCampaignDetails(activityRef.get().dbAdapter, false,Integer.parseInt(activityRef.get().drCode),
						Integer.parseInt(activityRef.get().dgmCode),Integer.parseInt(activityRef.get().empCode), activityRef.get().visitDate,0,activityRef.get().isPeramedical);

				if (allCompaign.size() > 0) {
					loadedCampaigns = allCompaign;
				}
				// Restores saved state onto the freshly loaded models, or onto the current items
				// when nothing loaded. Each campaign whose code was selected before gets the
				// detailed flag and feedback of the matching earlier model; for example, code 12
				// selected with feedback "ok" gets "ok" back.
				ArrayList<CompagnModel> restoreList = allCompaign.size() > 0 ? allCompaign : activityRef.get().items;
				
				String s = "";
				boolean selectionCode = false;

				if (restoreList.size() > 0)
					for (CompagnModel sc : restoreList) {
						selectionCode = activityRef.get().isSelected(sc.getFk_ServiceGlCode_Camp());
						if (selectionCode) {
							sc.setDetailed(activityRef.get().getDetailedFlag(sc.getFk_ServiceGlCode_Camp()));
							sc.setVarFeedback(activityRef.get().getFeedback(sc.getFk_ServiceGlCode_Camp()));

						}
					}
				
				
				s = "" + activityRef.get().selectedCodes.size();
				
				result = "done";

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		public void onProgressUpdate(Void... progress) {
		}

		@Override
		public void onPostExecute(String result) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Nothing is passed on when the activity is already gone.
			HsCampaignSelectionActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// Refills the existing list instead of replacing it, because the adapter holds
			// references to this same list object.
			if (loadedCampaigns != null) {
				activity.items.clear();
				activity.items.addAll(loadedCampaigns);
			}
			finishLoading(activity, result);
		}

	}

	public static void finishLoading(HsCampaignSelectionActivity activity, String result) {
		activity.onCampaignsLoaded(result);
	}


	/**
	 * Holds a row's views. It is stored as the row view's tag so that recycled rows, and the menu
	 * and clear actions, can reach the feedback field of a visible row.
	 */
	public class ViewHolder {
		public TextView nameText;
		public CheckBox checkBox;
		public EditText feedbackEdit;
	}


	/**
	 * Shows campaigns filtered by name prefix. Each row has a checkbox for the detailed flag and a
	 * feedback field, and both write directly into the shared models.
	 */
	public class CampaignAdapter extends BaseAdapter implements Filterable {
		/**
		 * items is the full list and filteredItems the shown one. Both start as the same list, and
		 * the filter points filteredItems either at a new list or back at items.
		 */
		public ArrayList<CompagnModel> items;
		public ArrayList<CompagnModel> filteredItems;
		public LayoutInflater inflater;

		/**
		 * Position of the row whose feedback field was touched last. It starts at 0 and is read by
		 * the activity to save that row's text.
		 */
		public int selectedPosition;
		/**
		 * The holder bound most recently in getView, not necessarily the focused row.
		 */
		public ViewHolder currentHolder;

		public CampaignAdapter(Activity activity, ArrayList<CompagnModel> campaignArray) {

			this.items = campaignArray;
			this.filteredItems = campaignArray;
			this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public int getCount() {
			return filteredItems.size();
		}

		@Override
		public Filter getFilter() {
			return new Filter() {

				@Override
				public void publishResults(CharSequence query, FilterResults results) {

					filteredItems = (ArrayList<CompagnModel>) results.values;
					notifyDataSetChanged();
				}

				/**
				 * Querying for result by search text 
				 */
				@Override
				public FilterResults performFiltering(CharSequence query) {

					FilterResults filterResults = new FilterResults();
					ArrayList<CompagnModel> filteredList = new ArrayList<>();

					if(items==null)
						items = new ArrayList<CompagnModel>(filteredItems);

					if (query != null && query.length() != 0) {

						query = StringUtils2.normalizeQuery(query);

						// Keeps items whose lowercased service name starts with the normalized
						// query; a null or empty query publishes the full list instead.
						for (int wb = 0; wb < items.size(); wb++) {
							if (items.get(wb).getVarServiceName().toLowerCase().startsWith(query.toString())) {
								filteredList.add(items.get(wb));
							}

						}

						filterResults.count = filteredList.size();
						filterResults.values = filteredList;

					} else {

						filterResults.count = items.size();
						filterResults.values = items;
					}
					return filterResults;
				}
			};

		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the model; the data is read from
			// filteredItems.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Inflates a row only when there is no view to recycle; otherwise it reuses the holder
			// stored as the view's tag.
			if (convertView == null) {

				// create a new view holder
				currentHolder = new ViewHolder();

				convertView = inflater.inflate(R.layout.list_prducts_copititor, parent, false);

				currentHolder.nameText = (TextView) convertView.findViewById(R.id.txtListProductName);
				currentHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbListProductItem);
				currentHolder.feedbackEdit = (EditText) convertView.findViewById(R.id.checkedTextEdt);

				currentHolder.feedbackEdit.setVisibility(View.VISIBLE);

				// tagging the View holder to be used latter
				convertView.setTag(currentHolder);

			} else {
				// recycle existing view

				currentHolder = (ViewHolder) convertView.getTag();
			}

			final CompagnModel product = filteredItems.get(position);
			currentHolder.nameText.setText(product.getVarServiceName());

			// Tag in the form "code-position", for example "105-3", which the listeners split with
			// parseFirstCode and parseSecondCode.
			String checkboxTag = product.getFk_ServiceGlCode_Camp() + "-" + position;

			currentHolder.checkBox.setTag(checkboxTag);
			currentHolder.feedbackEdit.setTag(position);
			
			
			// Installed before setChecked below, so binding a row writes the model's own flag back
			// onto the model named by the tag just set.
			CompoundButton.OnCheckedChangeListener chkListener = (buttonView, isChecked) -> {

                int position1 = parseSecondCode(buttonView.getTag());

                // The filtered list holds the full list's own models, so this marks the campaign
                // in both.
                if (isChecked) {
                    filteredItems.get(position1).setDetailed("Y");
                } else {
                    filteredItems.get(position1).setDetailed("N");
                }
            };
            currentHolder.checkBox.setOnCheckedChangeListener(chkListener);
            
            
            currentHolder.feedbackEdit.setText(product.getVarFeedback());
			if (product.getDetailed() != null && product.getDetailed().equalsIgnoreCase("Y")) {
				currentHolder.checkBox.setChecked(true);
			} else {
				currentHolder.checkBox.setChecked(false);
			}
			
			
			
            // A click adds or removes the campaign code in selectedCodes without duplicates.
            // Integer.valueOf makes remove drop the value rather than the element at that index.
            currentHolder.checkBox.setOnClickListener(v -> {
                CheckBox cbox = (CheckBox) v;

                int modelCode = parseFirstCode(cbox.getTag());

                try {
                    if (cbox.isChecked()) {

                        // add code to selected codes
                        if (!selectedCodes.contains(modelCode)) {
                            selectedCodes.add(modelCode);
                        }

                    } else {

                        // remove code from selected codes
                        if (selectedCodes.contains(modelCode)) {
                            selectedCodes.remove(Integer.valueOf(modelCode));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                notifyDataSetChanged();

            });
			

            // On losing focus, the trimmed text is saved even when empty, to the position captured
            // when this row was bound.
            currentHolder.feedbackEdit.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    EditText etFront = (EditText) view.findViewById(R.id.checkedTextEdt);
                    String str = etFront.getText().toString().trim();
                    saveFeedback(position, str);
                }
            });

            // Saves only non-empty text and returns false so the default editor action still runs.
            currentHolder.feedbackEdit.setOnEditorActionListener((v, actionId, event) -> {
                String qty = StringUtils2.getTrimmedText((EditText) v);

                if (qty.length() > 0) {
                    saveFeedback(position, qty);
                }
                return false;
            });
			
			
			// Records which row is being edited; returning false lets the field handle the touch
			// normally.
			currentHolder.feedbackEdit.setOnTouchListener((v, event) -> {
                int position1 = Integer.parseInt(v.getTag().toString());
                selectedPosition = position1;
                return false;
            });
			
			
			return convertView;
		}

		/**
		 * Writes into the shown list, so position must be a position in filteredItems as currently
		 * published.
		 */
		public void saveFeedback(int position, String qty) {

			String log = "SetQty:" + position;
			String str = "SetQty:" + qty;
			
			// The filtered list holds the full list's own models, so this also sets it there.
			filteredItems.get(position).setVarFeedback(qty);
		}

	}
	
}

/*
 * Lists visual aids (images or videos) for one category item from a local database, and opens
 * viewer activities for the checked aids, but only when every aid file the database names is found
 * under the app's Visual_Aid folder. showCategory is the hub: view creation, the mapped/all toggle
 * and the product lookup all call it. It either fills the list with saved customisations or with
 * aids, and it records type, categoryId, category and selectedItem, which the Go and Start
 * handlers later read. Fields such as mappedOnly, customizationActive, searchActive and canClick
 * carry state between listeners. ProductDetailTask fetches a product code from a web service and
 * then reloads the list. CustomImageCopyTask copies brand images into a custom folder, records
 * them, and then opens the customisation screen.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.vidNew.VidCustomizationActivity;
import com.quatezo.ecp.views.ImageViewPagerActivitySelectImages;
import com.quatezo.ecp.views.VisualAd2Activity;
import com.quatezo.ecp.views.VisualAdActivity;
import com.quatezo.ecp.views.VisualAdVideoFlipper;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.CustomisationMasterBean;
import com.quatezo.ecplibrary.models.CustomisedImageBean;
import com.quatezo.ecplibrary.models.RightObject;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Depends on onAttach having set activity before onCreate runs, because onCreate builds the
 * database adapters and reads the files directory through it.
 */
public class VisualAidMainFragment extends Fragment {
	public Activity activity;
	public ListView categoryListView;
	public VisualAidAdapter visualAidAdapter;
	public DBAdapter dbAdapter;
	public TextView headerText, noDataText;
	/**
	 * canClick blocks a second launch from a customisation row until onStart sets it back to true;
	 * isMapping, isComingFromDr and intDrCode come from the fragment arguments.
	 */
	public boolean canClick = true, isComingFromDr = false,allFilesPresent = false, isMapping=false;
	public String filesPath;
	public CheckBox selectAllCheckBox;
	public ImageView searchClearButton, customizeButton;

	/**
	 * categoryId and type are overwritten by the aid branch of showCategory, and the Go and Start
	 * handlers use them as query keys.
	 */
	public int intDrCode = 0, categoryId = 0;
	public ImageButton searchButton,goButton;
	public LinearLayout contentLayout;
	public RelativeLayout searchLayout;

	/**
	 * multipleCategory holds the checked aid codes joined as "12 ,34 " with the final comma cut
	 * off; an empty productCode makes the mapped toggle ask the server for one first.
	 */
	public String multipleCategory = "", type = "", selectedDate = "", productCode="",varVisualAidNotDisplay="";
	/**
	 * When true, the aid query is restricted to mapped aids unless showCategory is called with
	 * showAll set, which forces the restriction on regardless.
	 */
	public boolean mappedOnly=false;
	public RightObject category = null, selectedItem = null;
	public Dialog customDialog;
	public DBAdapterNew dbAdapterNew;
	public ArrayList<CustomisationMasterBean> customisationList;
	public CustomisationAdapter customisationAdapter;
	/**
	 * Set from the tapped customisation row; CustomImageCopyTask reads it through getCustomId, so
	 * it must be assigned before that task is started.
	 */
	public int selectedCustomId = 0;
	/**
	 * True while a customisation list (image or video) is on screen, which switches the Start
	 * button from launching aids to launching a customisation.
	 */
	public boolean customizationActive = false;
	public Button startAButton;
	public int customItemId = 0;
	public String customItemName = "";
	public EditText searchEditText;
	public boolean searchActive = false,isVideoCustomisation=false;
	public ProgressDialog progressDialog;

	/**
	 * Static entry point that CustomImageCopyTask uses to rerun the file check against the
	 * fragment instance it belongs to.
	 */
	public static boolean isAllFilesReady(VisualAidMainFragment fragment) {
		return fragment.areAllFilesPresent();
	}

	public static int getCustomId(VisualAidMainFragment fragment) {
		return fragment.selectedCustomId;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// activity stays null when the host context is not an Activity, and every later use of it
		// assumes it was set here.
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbAdapter = new DBAdapter(activity);
		dbAdapterNew = new DBAdapterNew();
		visualAidAdapter = new VisualAidAdapter(activity);
		allFilesPresent=false;
		// Root of the app's internal storage; the Visual_Aid and Visual_Aid_Custom folders are
		// resolved under it.
		filesPath = activity.getFilesDir().getAbsolutePath();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.visualad_main_fragment, container,
				false);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen clears the search and hides the search bar, so the user returns to
		// the unfiltered list.
		searchEditText.setText("");
		searchLayout.setVisibility(View.GONE);
		if (this.visualAidAdapter != null) {
			if (this.visualAidAdapter.visibleItems != null && this.visualAidAdapter.visibleItems.size() > 0) {
				// The select-all bar is restored only for a non-empty aid list whose item is
				// neither named Customization nor coded 111; in every other case it stays hidden.
				if (!this.selectedItem.getName().equalsIgnoreCase("Customization") && !this.selectedItem.getCode().equalsIgnoreCase("111")) {
					contentLayout.setVisibility(View.VISIBLE);
				} else {
					contentLayout.setVisibility(View.GONE);
				}
			} else {
				contentLayout.setVisibility(View.GONE);
			}
		} else {
			contentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-enables customisation row taps, which were disabled when the previous customisation
		// activity or copy task was started.
		canClick = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Reads the chosen category and item, the doctor context, the date, the mapping flag and
		// the optional product code; without arguments these keep their defaults.
		if (getArguments() != null) {
			category = (RightObject) getArguments().getSerializable(
					"LeaveThree");
			selectedItem = (RightObject) getArguments().getSerializable(
					"LeaveFour");
			isComingFromDr = getArguments().getBoolean("LeaveFive");
			intDrCode = getArguments().getInt("LeaveSix");
			selectedDate = getArguments().getString("SelectedDate");
			isMapping = getArguments().getBoolean("isMapping");
			productCode = getArguments().getString("productCode");
			varVisualAidNotDisplay = getArguments().getString("varVisualAidNotDisplay");
		}
		WebServiceHelper.log(Log.WARN, "VisualAdMainFragment isComingFromDr", "--->" + isComingFromDr);
		WebServiceHelper.log(Log.WARN, "VisualAdMainFragment intDrCode", "--->" + intDrCode);
		WebServiceHelper.log(Log.WARN, "VisualAdMainFragment selectedDate", "--->" + selectedDate);


		headerText = (TextView) view.findViewById(R.id.header);
		categoryListView = (ListView) view.findViewById(R.id.categoryList);
		noDataText = (TextView) view.findViewById(R.id.txtNoData);
		customizeButton = (ImageView) view.findViewById(R.id.image_cust);
		customizeButton.setVisibility(View.GONE);
		// customDialog exists only after showCategory has taken the image-customisation branch;
		// that branch is also the only place this button is made visible.
		customizeButton.setOnClickListener(v -> customDialog.show());
		goButton = (ImageButton) view.findViewById(R.id.imgBtnGo);
		goButton.setVisibility(View.VISIBLE);
		searchLayout = (RelativeLayout) view.findViewById(R.id.relSearch);
		searchLayout.setVisibility(View.GONE);
		searchEditText = (EditText) view.findViewById(R.id.etSearch);
		searchClearButton = (ImageView) view.findViewById(R.id.imgSearchClear);
		contentLayout = (LinearLayout) view.findViewById(R.id.allLinearLayout);
		selectAllCheckBox = (CheckBox) view.findViewById(R.id.chkVisualAidsAll);
		// Checked before its listener is attached further down, so this initial state does not
		// touch the adapter.
		selectAllCheckBox.setChecked(true);
		Button startButton = (Button) view.findViewById(R.id.btnStart);
		searchButton = (ImageButton) view.findViewById(R.id.imgbtnSearch);
		startAButton= (Button) view.findViewById(R.id.btnStartA);

		// Go collects the codes of the checked visible aids and opens the multi-aid viewer;
		// pressing it with nothing checked only shows a prompt.
		goButton.setOnClickListener(view1 -> {
			boolean isSelected = false;
			if (visualAidAdapter != null) {
				if (visualAidAdapter.visibleItems.size() > 0) {
					for (VisualAidObject visualAidObject : visualAidAdapter.visibleItems) {
						if (visualAidObject.isChecked()) {
							isSelected = true;
						}
					}
				}
			}

			if (isSelected) {
				if (this.visualAidAdapter != null) {
					if (this.visualAidAdapter.visibleItems != null && this.visualAidAdapter.visibleItems.size() > 0) {
						StringBuilder builder=new StringBuilder();
						for (VisualAidObject visualAidObject : visualAidAdapter.visibleItems) {
							if (visualAidObject.isChecked()) {
								// Code 999999 is skipped wherever codes are collected, so it never
								// reaches the comma list.
								if (visualAidObject.getCode() != 999999) {
									builder.append(visualAidObject.getCode()).append(" ,");
								}
							}
						}
						multipleCategory=builder.toString();
						if (multipleCategory.trim().length() > 0) {
							// The builder leaves a trailing comma, which trim does not remove. For
							// two codes, "12 ,34 ," has length 8, and substring(0, 7) gives "12
							// ,34 ".
							multipleCategory = multipleCategory.substring(0, multipleCategory.trim().length() - 1);
						}
						StringUtils.newBuilder("::::").append(multipleCategory).toString();

						// The viewer opens only when every file the database lists is on disk;
						// otherwise the user is asked to sync.
						boolean isProcess = areAllFilesPresent();
						if (isProcess) {
							Intent intent = new Intent(activity,
									VisualAd2Activity.class);
							intent.putExtra("Type", type);
							intent.putExtra("CategoryId", categoryId);
							intent.putExtra("CategoryItemId", 0);
							intent.putExtra("MultipleCategory", multipleCategory);
							intent.putExtra("isComingFromDr", isComingFromDr);
							intent.putExtra("CategoryItemName", "MultipleAids");
							intent.putExtra("intDrCode", intDrCode);
							intent.putExtra("SelectedDate", selectedDate);
							intent.putExtra("varVisualAidNotDisplay", varVisualAidNotDisplay);
							startActivity(intent);
						} else {
							StringUtils.showMessage(activity, getString(R.string.kindly_perform_sync), MessageType.INFO);
						}
					}
				}
			} else {
				StringUtils.showMessage(Objects.requireNonNull(activity), getString(R.string.plz_sel_va), MessageType.INFO);
			}
		});

		// Search is hidden for the customisation item, because its list uses a different adapter.
		if (selectedItem.getName().equalsIgnoreCase("Customization") && selectedItem.getCode().equalsIgnoreCase("111")) {
			searchButton.setVisibility(View.GONE);
		} else {
			searchButton.setVisibility(View.VISIBLE);
		}

		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text changes filter the list only while search mode is on, so the setText("")
				// calls made elsewhere while it is off do not trigger filtering.
				if (VisualAidMainFragment.this.searchActive) {
					try {
						if (VisualAidMainFragment.this.selectedItem.getName().equalsIgnoreCase("Customization")
								&& VisualAidMainFragment.this.selectedItem.getCode().equalsIgnoreCase("111")) {
							// Customisation rows are filtered through their own adapter; aid rows
							// through visualAidAdapter.
							customisationAdapter.getFilter().filter(s.toString().trim());
							updateSearchClearIcon(s.toString().trim());
						} else {
							visualAidAdapter.getFilter().filter(s.toString().trim());
							updateSearchClearIcon(s.toString().trim());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Checking or unchecking this box sets every aid in the current adapter to the same state
		// and redraws the list.
		selectAllCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
			if (b) {
				visualAidAdapter.setAllChecked(true);
				visualAidAdapter.notifyDataSetChanged();
			} else {
				visualAidAdapter.setAllChecked(false);
				visualAidAdapter.notifyDataSetChanged();
			}
		});

		searchClearButton.setOnClickListener(v -> {
			if (searchLayout.getVisibility() == View.VISIBLE) {
				searchEditText.setText("");
			}
		});

		// Search toggles only when there is a non-empty aid list, the item is not a customisation,
		// and the search box is empty; in the other cases the search bar and select-all bar are
		// hidden.
		searchButton.setOnClickListener(v -> {
			if (visualAidAdapter != null) {
				if (visualAidAdapter.visibleItems != null && visualAidAdapter.visibleItems.size() > 0) {
					if (!selectedItem.getName().equalsIgnoreCase("Customization") && !selectedItem.getCode().equalsIgnoreCase("111")) {
						if (searchEditText.getText().toString().length() <= 0) {
							// Turning search on unchecks every aid and clears select-all, so a
							// later Start or Go acts only on aids checked from the filtered
							// results.
							VisualAidMainFragment.this.searchActive = !VisualAidMainFragment.this.searchActive;
							if (VisualAidMainFragment.this.searchActive) {
								searchLayout.setVisibility(View.VISIBLE);
								updateSearchClearIcon("");
								contentLayout.setVisibility(View.GONE);
								visualAidAdapter.setAllChecked(false);
								visualAidAdapter.notifyDataSetChanged();
								selectAllCheckBox.setChecked(false);
							} else {
								searchEditText.setText("");
								searchLayout.setVisibility(View.GONE);
								contentLayout.setVisibility(View.VISIBLE);
								updateSearchClearIcon("");
							}
						}
					} else {
						searchEditText.setText("");
						searchLayout.setVisibility(View.GONE);
						contentLayout.setVisibility(View.GONE);
						updateSearchClearIcon("");
					}
				} else {
					searchEditText.setText("");
					searchLayout.setVisibility(View.GONE);
					contentLayout.setVisibility(View.GONE);
					updateSearchClearIcon("");
				}
			} else {
				searchEditText.setText("");
				searchLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				updateSearchClearIcon("");
			}

		});

		startButton.setOnClickListener(v -> {
			// In customisation mode Start opens the first checked customisation; for video
			// customisation it only clears the search.
			if (customizationActive) {
				searchEditText.setText("");
				searchLayout.setVisibility(View.GONE);
				
				if (!isVideoCustomisation) {
					if (customisationAdapter != null) {
						boolean isSelected = false;
						// the first checked customisation is used
						for (CustomisationMasterBean customisationMasterBean : customisationAdapter.visibleItems) {
							if (customisationMasterBean.isChecked()) {
								isSelected = true;
								StringUtils.newBuilder("pos: found check *** ").append(customisationMasterBean.getId()).toString();
								customItemId = customisationMasterBean.getId();
								customItemName = customisationMasterBean.getName();
								break;
							}
						}
						// Needs a checked customisation, at least one stored image for it, and a
						// non-empty customisation list; each missing piece shows its own prompt.
						if (isSelected) {
							Bundle args = new Bundle();
							ArrayList<CustomisedImageBean> customisedImageBeans = dbAdapterNew.getCustomData(dbAdapter, customItemId, "");
							if (customisedImageBeans != null && customisedImageBeans.size() > 0) {
								if (customisationList != null && customisationList.size() > 0) {
									args.putSerializable("customImageBean", customisedImageBeans);
									// "C" tells the image pager it is showing a customisation; the
									// aid path below passes "o" instead.
									args.putString("isCustomize", "C");
									args.putSerializable("customizeMasterBean", customisationList);
									args.putString("categoryItemName", customItemName);
									args.putInt("ClickedPosition", 0);

									Intent intent = new Intent(activity, ImageViewPagerActivitySelectImages.class);
									intent.putExtras(args);
									startActivity(intent);
								} else {
									StringUtils.showMessage(Objects.requireNonNull(activity), getString(R.string.plz_add_va_first), MessageType.INFO);
								}
							} else {
								StringUtils.showMessage(Objects.requireNonNull(activity), getString(R.string.kindly_add_customize_images), MessageType.INFO);
							}
						} else {
							StringUtils.showMessage(Objects.requireNonNull(activity), getString(R.string.plz_sel_customize_first), MessageType.INFO);
						}
					} else {
						StringUtils.showMessage(Objects.requireNonNull(activity), getString(R.string.plz_sel_customize_first), MessageType.INFO);
					}
				}
			} else {
				// The aid path also requires every file to be on disk before anything is queried.
				boolean isProcess = areAllFilesPresent();
				if (isProcess) {
					this.customizationActive = false;
					if (visualAidAdapter != null) {
						if (visualAidAdapter.visibleItems != null && visualAidAdapter.visibleItems.size() > 0) {
							StringBuilder builder=new StringBuilder();
							for (VisualAidObject visualAidObject : visualAidAdapter.visibleItems) {
								if (visualAidObject.isChecked()) {
									if (visualAidObject.getCode() != 999999) {
										builder.append(visualAidObject.getCode()).append(" ,");
									}
								}
							}
							multipleCategory=builder.toString();
							if (multipleCategory.trim().length() > 0) {
								multipleCategory = multipleCategory.substring(0, multipleCategory.trim().length() - 1);
							}

							ArrayList<VisualAidObject> allitemsAidsNew;
							dbAdapter.open();
							// Loads the display items for the checked codes; the first one's code
							// is passed on as CategoryItemCode.
							allitemsAidsNew = dbAdapter
									.getAllAidItemsDisplay(type, categoryId, 0, multipleCategory, varVisualAidNotDisplay);
							dbAdapter.close();

							if (allitemsAidsNew != null && allitemsAidsNew.size() > 0) {
								StringBuilder builder1=new StringBuilder();
								for (VisualAidObject visualAidObject : allitemsAidsNew) {
									if (visualAidObject.getCode() != 999999) {
										builder1.append(visualAidObject.getCode()).append(" ,");
									}
								}
								int categoryItemCode = allitemsAidsNew.get(0).getCode();
								ArrayList<VisualAidObject> selectedList;
								dbAdapter.open();
								// Loads the full selected list handed to the viewer as AllData,
								// whose first code is logged as the visited item below.
								selectedList = dbAdapter.allSelectedAidItemsNew(type, multipleCategory, categoryId, "", varVisualAidNotDisplay);
								dbAdapter.close();

								if (selectedList != null) {
									int categoryitemId;
									String visitDate;
									long insertId;

									categoryitemId = selectedList.get(0).getCode();
									// Records a feedback row for the doctor with the current
									// timestamp, the employee code from the database and the flag
									// "Y"; the returned row id travels to the viewer as insertId.
									visitDate = WebServiceHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss");

									int empGlCode;
									dbAdapter.open();
									empGlCode = dbAdapter.getFkEmpGlCode();
									insertId = dbAdapter.insertVisualAdDrFeeedbackData(
											intDrCode, categoryitemId, visitDate, empGlCode, "Y");
									dbAdapter.close();

									Bundle args = new Bundle();
									args.putString("Type", type);
									args.putInt("CategoryId", categoryId);
									args.putInt("CategoryItemId", 0);
									args.putString("CategoryItemName", "ALL");
									args.putInt("CategoryItemCode", categoryItemCode);
									args.putInt("ClickedPosition", 0);
									args.putBoolean("isComingFromDr", isComingFromDr);
									args.putInt("intDrCode", intDrCode);
									args.putLong("insertId", insertId);
									args.putString("SelectedDate", selectedDate);
									args.putSerializable("AllData", selectedList);
									args.putString("isCustomize", "o");

									// Type "I" opens the image pager and "V" the video flipper;
									// any other type opens nothing.
									if (type.equalsIgnoreCase("I")) {
										Intent intent = new Intent(activity, ImageViewPagerActivitySelectImages.class);
										intent.putExtras(args);
										startActivity(intent);
									} else if (type.equalsIgnoreCase("V")) {
										Intent intent = new Intent(activity, VisualAdVideoFlipper.class);
										intent.putExtras(args);
										startActivity(intent);
									}
								}
							}
						}
					}
				} else {
					StringUtils.showMessage(Objects.requireNonNull(activity), getString(R.string.kindly_perform_sync), MessageType.INFO);
				}
			}
		});
		// Toggles between all aids and mapped aids. The label set in each branch is replaced by
		// updateStartAButton(3) at the end, so once mapped mode is on the button offers "all", and
		// the reverse.
		startAButton.setOnClickListener(view1 -> {
			if(mappedOnly){
				mappedOnly=false;
				startAButton.setText(R.string.str_all);
				showCategory(category, selectedItem, false, false);
			}else{
				mappedOnly=true;
				startAButton.setText(R.string.str_mapped);
				//Call Service here
				if (productCode.equalsIgnoreCase("")) {
					boolean isProcess = false;
					try {
						// The assignment inside the condition keeps the reachability result, and a
						// reachable server is then confirmed by the connectivity check.
						if (isProcess = WebServiceHelper.isServerReachable(Objects.requireNonNull(activity))) {
							isProcess = NetworkUtils.isConnected();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						isProcess = false;
					}

					StringUtils.getLog("--->", isProcess, 5, "isProcess internet");
					if (isProcess) {
						try {
							new ProductDetailTask().execute();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						StringUtils.showMessage(activity,getString(R.string.MsgWiFi), MessageType.INFO);
						// Offline, the user is told to connect and the list is still reloaded with
						// showAll set, using whatever product code is already stored.
						showCategory(category, selectedItem, true, false);
					}
				} else {
					showCategory(category, selectedItem, true, false);
				}
			}
			updateStartAButton(3);
		});
		// On first display the mapped view is forced when the activity says the visit comes from a
		// doctor with customisation enabled.
		if(VisualAdActivity.isComingFromDoctor && VisualAdActivity.customizationFlag){
			showCategory(category , selectedItem, true,true);
		}else{
			showCategory(category, selectedItem, false,true);
		}

	}

	public void setCustomizeVisible(boolean isVisible) {
		if (isVisible) {
			customizeButton.setVisibility(View.VISIBLE);
		} else {
			customizeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The Customization item is recognised only when id 111, code "111" and name "Customization"
	 * all match; any other item loads aids for category.getCode() and the item's id.
	 */
	public void showCategory(RightObject category, RightObject selectedItem,
			boolean showAll, boolean isPressedViaButton) {
		searchEditText.setText("");
		searchLayout.setVisibility(View.GONE);

		if (selectedItem.getId() == 111
				&& selectedItem.getCode().equalsIgnoreCase("111")
				&& selectedItem.getName().equalsIgnoreCase("Customization")) {

			searchButton.setVisibility(View.GONE);

			this.category = category;
			this.selectedItem = selectedItem;
			contentLayout.setVisibility(View.GONE);

			searchEditText.setText("");
			searchLayout.setVisibility(View.GONE);

			// Video customisation has no list here: it shows the no-data text and disables the
			// customise, mapped/all and Go buttons.
			if (category.getName().equalsIgnoreCase("Video")) {
				customizationActive = true;
				isVideoCustomisation = true;

				headerText.setText("Video - Customized".trim());
				categoryListView.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);

				goButton.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				customizeButton.setEnabled(false);
				startAButton.setEnabled(false);

				goButton.setEnabled(false);

			} else {

				contentLayout.setVisibility(View.GONE);
				isVideoCustomisation = false;
				setListVisible(true);

				goButton.setVisibility(View.GONE);
				// The naming dialog is rebuilt on each call to this branch and is opened later by
				// customizeButton.
				customDialog = new Dialog(activity);

				Objects.requireNonNull(customDialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);

				customDialog.setContentView(R.layout.customisation_dialog);

				TextView customTitleText = customDialog.findViewById(R.id.txtCustomisationTitle);
				ImageView closeImageView = customDialog.findViewById(R.id.imgClose);
				final EditText nameText = customDialog.findViewById(R.id.edtName);
				Button saveButton = customDialog.findViewById(R.id.btnSave);
				Button cancelButton = customDialog.findViewById(R.id.btnCancel);
				final TextView errorText = customDialog.findViewById(R.id.errorTitle);

				customTitleText.setText(R.string.name_customization);

				searchLayout.setVisibility(View.GONE);

				contentLayout.setVisibility(View.GONE);

				saveButton.setOnClickListener(v -> {
					if (nameText.getText().toString().trim().equalsIgnoreCase("")) {
						errorText.setVisibility(View.VISIBLE);
						errorText.setText(R.string.please_enter_name);
						// An empty name shows an error and keeps the dialog open by making it
						// non-cancelable.
						customDialog.setCancelable(false);
					} else {
						errorText.setVisibility(View.GONE);
						errorText.setText("");
						// A name is added only while the list has at most four entries, which caps
						// customisations at five: with four stored the fifth is saved, and with
						// five the limit message shows.
						if (customisationList == null || customisationList.size() <= 4) {
							// A count above zero from checkCustomizeName means the name already
							// exists, and the duplicate message is shown instead.
							if (dbAdapterNew
									.checkCustomizeName(
											dbAdapter,
											nameText.getText()
													.toString()
													.trim()) <= 0) {
								dbAdapterNew.addCustomisedMaster(
										dbAdapter,
										nameText.getText()
												.toString()
												.trim());
								if (customisationList != null
										&& customisationList.size() > 0) {
									customisationList.clear();
								}
								// After inserting, the list is reloaded from the database and a
								// new adapter is bound, so the new entry appears.
								customisationList = dbAdapterNew
										.getAllCustomData(dbAdapter);

								if (customisationList != null
										&& customisationList.size() > 0) {
									noDataText.setVisibility(View.GONE);
									categoryListView.setVisibility(View.VISIBLE);
									searchLayout.setVisibility(View.GONE);
									contentLayout.setVisibility(View.GONE);

									customisationAdapter = new CustomisationAdapter(
											activity, customisationList);
									categoryListView
											.setAdapter(customisationAdapter);

								} else {
									contentLayout.setVisibility(View.GONE);
									searchLayout.setVisibility(View.GONE);
									categoryListView.setVisibility(View.GONE);
									noDataText.setVisibility(View.VISIBLE);
								}
							} else {
								new MessageDialog(activity, getString(R.string.duplicate_record_found), MessageType.INFO).show();
							}
						} else {
							new MessageDialog(activity, getString(R.string.u_cant_add_more_than5), MessageType.INFO).show();
						}
						// Any non-empty attempt, whether saved or refused, clears the field and
						// closes the dialog.
						nameText.setText("");
						customDialog.dismiss();
					}
				});

				cancelButton.setOnClickListener(v -> {
					// Cancel and close only hide the dialog, so it can be shown again by
					// customizeButton.
					customDialog.hide();
					nameText.setText("");
					errorText.setVisibility(View.GONE);
				});

				closeImageView.setOnClickListener(v -> {
					customDialog.hide();
					nameText.setText("");
					errorText.setVisibility(View.GONE);
				});

				this.customizationActive = true;

				customisationList = new ArrayList<>();

				customisationList = dbAdapterNew.getAllCustomData(dbAdapter);

				if (customisationList != null && customisationList.size() > 0) {
					noDataText.setVisibility(View.GONE);
					categoryListView.setVisibility(View.VISIBLE);
					customisationAdapter = new CustomisationAdapter(activity, customisationList);
					categoryListView.setAdapter(customisationAdapter);
				} else {
					searchLayout.setVisibility(View.GONE);
					categoryListView.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
				}

				// Tapping a customisation requires the aid files to be present; canClick then
				// allows one launch until onStart resets it.
				categoryListView.setOnItemClickListener((adapterView, view, position, l) -> {
					boolean isProcess = areAllFilesPresent();
					if (isProcess) {
						selectedCustomId = customisationList.get(position).getId();

						if (canClick) {
							// A customisation with no images yet is first filled by
							// CustomImageCopyTask, which opens the customisation screen when it
							// finishes; otherwise the screen opens directly.
							if (dbAdapterNew.checkHaveImages(dbAdapter, selectedCustomId) <= 0) {
								canClick = false;
								new CustomImageCopyTask().execute(selectedCustomId + "",
										customisationList.get(position).getName());
							} else {
								canClick = false;
								Bundle b = new Bundle();
								b.putInt("ClickedId", selectedCustomId);
								b.putSerializable("customName",
										customisationList.get(position).getName());
								Intent intent = new Intent(activity, VidCustomizationActivity.class);
								intent.putExtras(b);
								startActivity(intent);
							}
						}
					} else {
						StringUtils.showMessage(activity, getString(R.string.kindly_perform_sync), MessageType.INFO);
					}
				});

				headerText.setText("Image - Customized".trim());
				customizeButton.setEnabled(true);
				startAButton.setEnabled(true);
				goButton.setEnabled(true);
			}
		} else {
			searchButton.setVisibility(View.VISIBLE);
			// Setting the box fires the select-all listener against whichever aid adapter is
			// current, before the query below replaces it.
			selectAllCheckBox.setChecked(true);
			contentLayout.setVisibility(View.VISIBLE);

			customizationActive = false;
				// Go stays hidden when the activity is in doctor mode with customisation enabled.
				if (VisualAdActivity.isComingFromDoctor && VisualAdActivity.customizationFlag) {
					goButton.setVisibility(View.GONE);
				}else{
					goButton.setVisibility(View.VISIBLE);
				}
			// Only calls from the initial load and the product lookup pass true, which lets the
			// item id decide the toggle label and visibility.
			if (isPressedViaButton) {
				updateStartAButton(selectedItem.getId());
			}

			this.category = category;
			this.selectedItem = selectedItem;

			StringBuilder builder = new StringBuilder();
			// Header reads "category - item", for example "Images - Brand"; with an empty category
			// name only the item name remains.
			if (category != null) {
				builder.append(category.getName());
			}
			if (builder.toString().trim().length() > 0) {
				builder.append(" - ");
			}
			builder.append(selectedItem.getName());
			setHeaderText(builder.toString().trim());

			int categoryId = selectedItem.getId();
			String type = category.getCode();
			ArrayList<VisualAidObject> allitemsAids;
			this.type = category.getCode();
			this.categoryId = selectedItem.getId();

			boolean isMapped=false;
			// Without showAll the mapped/all toggle decides the filter; with showAll the query is
			// always restricted to mapped aids.
			if (!showAll) {
				isMapped=mappedOnly;
			} else {
				isMapped=showAll;
			}

			dbAdapter.open();
			allitemsAids = dbAdapter.getAllAidsTypes(categoryId, type, isMapped, productCode, varVisualAidNotDisplay);
			dbAdapter.close();

			if (allitemsAids != null && allitemsAids.size() > 0) {
				setListVisible(true);
				// A fresh adapter is built on each load, with the filtered and full lists starting
				// as the same list.
				visualAidAdapter = new VisualAidAdapter(activity);
				visualAidAdapter.allItems = allitemsAids;
				visualAidAdapter.visibleItems = allitemsAids;
				categoryListView.setAdapter(visualAidAdapter);

			} else {
				if (visualAidAdapter != null) {
					// Dropping the adapter makes Go, search and onPause treat the list as empty.
					visualAidAdapter = null;
				}
				setListVisible(false);
			}
		}
	}

	/**
	 * Counts how many database file names appear in the Visual_Aid folder and returns true only
	 * when all of them do. A missing folder, no names in the database or an empty folder all give
	 * false. For example, 3 names with 2 files on disk gives 2 versus 3, so false.
	 */
	public final boolean areAllFilesPresent(){
		allFilesPresent = false;
		String path = filesPath + File.separator + "Visual_Aid";
		ArrayList<String> list;
		if(NetworkUtils.directoryExists(path)){
			list = NetworkUtils.listFileNames(path);
			ArrayList<VisualAidObject> allitemsAids;
			dbAdapter.open();
			allitemsAids = dbAdapter.getAllAidFileNames();
			dbAdapter.close();

			if (allitemsAids != null && allitemsAids.size() > 0) {
				int totalFileCount=allitemsAids.size();
				int fileFoundCount=0;
				if(list.size()>0){
					for (VisualAidObject visualAidObject : allitemsAids) {
						// Names are trimmed before matching, so spaces around a stored name do not
						// cause a miss.
						if (list.contains(visualAidObject.getFileName().trim())) {
							fileFoundCount=fileFoundCount+1;
						}
					}
					if(totalFileCount==fileFoundCount){
						allFilesPresent = true;
					}
				}
			}
		}
		return allFilesPresent;
	}

	/**
	 * Asks the web service for the product linked to the current doctor, and on success stores it
	 * as productCode and reloads the list in mapped form.
	 */
	public class ProductDetailTask extends AsyncTask<String, Void, String> {
		public String productGlCode="";

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		public String doInBackground(String... params) {
			int empGlCode;
			String url, request;

			dbAdapter.open();
			dbAdapter.getClientName();
			empGlCode = dbAdapter.getFkEmpGlCode();

			// The URL and form parameters are built from the database's employee code, the device
			// language code and the doctor code, while the database is open.
			url = StringUtils.buildServiceUrl(dbAdapter, "https://services.example/MobileWebService/MobileToWebSync.asmx", "/", "GetVisualAIDDoctorProductDetail");
			request = StringUtils.buildParams("fk_EmpGLCode_Login=", empGlCode, "&fk_LanguageGlCode=") + DateUtils.getLanguageGlCode(activity) + "&fk_DrGlCode=" + intDrCode;
			dbAdapter.close();

			String responseText = WebServiceHelper.postRequest(activity, url, request);

			WebServiceHelper.log(10, "parma 1", StringUtils.logAndConcat("--->>>>>>", url, 10, "parma 0", "--->>>>>>", request));

			WebServiceHelper.log(10, "result", "--->>>>>>" + responseText);
			String returnResult = "notdone";
			// An empty response leaves the result "notdone", as do a parse failure and a missing
			// Status array.
			if (!responseText.equalsIgnoreCase("")) {
				try {
					JSONArray jsonArray = new JSONObject(responseText).optJSONArray("Status");
					if (jsonArray != null) {
						boolean loadFinishedNew = false;
						// Each element overwrites the flag and product code, so only the last one
						// decides. For example, with elements marked invalid and then valid with a
						// code, the result is "done" with that code.
						for (int index = 0; index < jsonArray.length(); index++) {
							JSONObject object = jsonArray.optJSONObject(index);
							loadFinishedNew = object.optBoolean("isValid");
							// A JSON null is turned into an empty string rather than the text
							// optString would return for it.
							if (object.isNull("varProuductGlCode")) {
								productGlCode = "";
							} else {
								productGlCode = object.optString("varProuductGlCode");
							}
						}
						if (loadFinishedNew) {
							returnResult = "done";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return returnResult;
		}

		@Override
		public void onProgressUpdate(Void... result) {

		}

		@Override
		public void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result.equalsIgnoreCase("done")) {
				// Storing the product code means later mapped toggles skip the server call.
				productCode = productGlCode;
				showCategory(category, selectedItem, true,true);

			} else {
				StringUtils.showMessage(activity, getString(R.string.visit_insert_success_not), MessageType.INFO);

			}
		}

	}

	/**
	 * Shows the light, enabled clear icon only when the trimmed text is non-empty; otherwise the
	 * dark icon, disabled.
	 */
	public final void updateSearchClearIcon(String text) {
		if (text.trim().length() > 0) {
			searchClearButton.setImageResource(R.drawable.delete_light);
			searchClearButton.setEnabled(true);
			searchClearButton.setClickable(true);
		} else {
			searchClearButton.setImageResource(R.drawable.delete_dark);
			searchClearButton.setEnabled(false);
			searchClearButton.setClickable(false);
		}
	}

	/**
	 * Item id 3 keeps the mapped state and labels the button with the opposite view; any other id
	 * resets to unmapped with the "mapped" label.
	 */
	public final void updateStartAButton(int id) {
		if(id==3){
			if(mappedOnly){
				startAButton.setText(R.string.str_all);
			}else{
				startAButton.setText(R.string.str_mapped);
			}
		}else{
			startAButton.setText(R.string.str_mapped);
			mappedOnly=false;
		}
		if (VisualAdActivity.customizationFlag) {
			startAButton.setVisibility(View.GONE);
		} else {
			// The toggle is shown only when customisation is off, the visit comes from a doctor,
			// the item id is 3 and mapping is enabled.
			if(isComingFromDr && id ==3 && isMapping){
				startAButton.setVisibility(View.VISIBLE);
			}else{
				startAButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hiding the list also hides the select-all and search bars and shows the no-data text.
	 */
	public final void setListVisible(boolean isVisible) {
		if (isVisible) {
			categoryListView.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		} else {
			categoryListView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		}
	}

	public final void setHeaderText(String name) {
		headerText.setText(name.trim());
	}

	/**
	 * Copies the whole file through NIO channels and returns silently when the source is missing.
	 * The nested finally closes the source channel first and then the destination, even if closing
	 * the source throws.
	 */
	public final void copyFile(File source, File destination) throws IOException {

		if (!source.exists()) {
			return;
		}

		FileChannel src = null;

		FileInputStream fis = new FileInputStream(source);
		src = fis.getChannel();
		FileChannel dst = null;
		try {
			FileOutputStream fos = new FileOutputStream(destination);
			dst = fos.getChannel();

			if (src != null) {
				dst.transferFrom(src, 0, src.size());
			}
		} finally {
			try {
				if (src != null) {
					src.close();
				}
			} finally {
				if (dst != null) {
					dst.close();
				}
			}
		}

	}

	/**
	 * Copies every selected brand image from Visual_Aid into Visual_Aid_Custom and records each
	 * one against the customisation, then opens the customisation screen. params[0] is the
	 * customisation id as text and params[1] its name.
	 */
	public class CustomImageCopyTask extends AsyncTask<String, String, String> {
		public ProgressDialog progressDialog;
		public String customName = "";
		public int customId = 0;

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			String status = "";
			try {
				int selectedId = Integer.parseInt(params[0]);
				customId = selectedId;
				customName = params[1];
				int selectedCategoryId;
				String nMultipleCategory;
				ArrayList<VisualAidObject> allitemsAids;
				String type = "I";

				dbAdapter.open();
				// The brand image category id from the database is used in place of the fragment's
				// own category, and the type is fixed to images.
				selectedCategoryId = dbAdapter.selectBrandImages();

				allitemsAids = dbAdapter.getAllAidsTypes(selectedCategoryId,
						"I", false, productCode, varVisualAidNotDisplay);

				StringBuilder builder=new StringBuilder();
				for (VisualAidObject visualAidObject : allitemsAids) {
					if (visualAidObject.isChecked()) {
						if (visualAidObject.getCode() != 999999) {
							builder.append(visualAidObject.getCode()).append(" ,");
						}
					}
				}
				nMultipleCategory=builder.toString();
				if (nMultipleCategory.trim().length() > 0) {
					nMultipleCategory = nMultipleCategory.substring(0, nMultipleCategory.trim().length() - 1);
				}

				ArrayList<VisualAidObject> allitemsAidsNew;

				allitemsAidsNew = dbAdapter
						.getAllAidItemsDisplay(type, selectedCategoryId, 0, nMultipleCategory, varVisualAidNotDisplay);
				StringBuilder builder1=new StringBuilder();
				for (VisualAidObject visualAidObject : allitemsAidsNew) {
					if (visualAidObject.isChecked()) {
						if (visualAidObject.getCode() != 999999) {
							builder1.append(visualAidObject.getCode()).append(" ,");
						}
					}
				}

				ArrayList<VisualAidObject> selectedList;
				selectedList = dbAdapter.allSelectedAidItemsNew(type, nMultipleCategory, selectedCategoryId, "", varVisualAidNotDisplay);

				dbAdapter.close();

				String sourcePath = filesPath + "/Visual_Aid/";
				String destinationPath = filesPath + "/Visual_Aid_Custom";
				File destinationFile = new File(destinationPath);
				// Creates the custom folder on first use, together with any missing parent
				// folders.
				if (!(new File(destinationPath).exists())) {
					destinationFile.mkdirs();
				}

				destinationPath = destinationPath + "/";

				// Ids and positions continue from the values the database returns. For example,
				// starting at 10 and 4, the first image gets id 11 and position 5.
				int id = dbAdapterNew.getIdImages1(dbAdapter,
						getCustomId(VisualAidMainFragment.this));
				int position = dbAdapterNew.getPositionImages(dbAdapter);

				for (int i = 0; i < selectedList.size(); i++) {
					File source = new File(sourcePath + selectedList.get(i).getFileName());
					File destination = new File(destinationPath + selectedList.get(i).getFileName());

					// A file is copied only if the source exists and no copy exists yet, but a
					// database row is inserted for every selected item either way.
					if (source.exists() && !destination.exists()) {
						try {
							copyFile(source, destination);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					id = id + 1;
					position = position + 1;
					dbAdapterNew.insertBrandImages(dbAdapter, destinationPath + selectedList.get(i).getFileName(), id,
							position, getCustomId(VisualAidMainFragment.this));
				}

				status = "Done";
			} catch (Exception ex) {
				ex.printStackTrace();
				dbAdapter.close();
				status = "Error";
			}
			return status;
		}

		@Override
		public void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result.equalsIgnoreCase("Done")) {
				// Files are checked again before the customisation screen opens; if any is missing
				// the user is asked to sync.
				if (VisualAidMainFragment.isAllFilesReady(VisualAidMainFragment.this)) {
					Bundle b = new Bundle();
					b.putInt("ClickedId", customId);
					b.putSerializable("customName", customName);
					Intent intent = new Intent(activity, VidCustomizationActivity.class);
					intent.putExtras(b);
					startActivity(intent);
				} else {
					StringUtils.showMessage(activity, getString(R.string.kindly_perform_sync), MessageType.INFO);
				}
			} else if (result.equalsIgnoreCase("Error")) {
				StringUtils.showMessage(activity, getString(R.string.visit_insert_success_not), MessageType.INFO);
			}
		}
	}
}

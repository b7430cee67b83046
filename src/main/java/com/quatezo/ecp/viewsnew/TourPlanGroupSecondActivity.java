/*
 * Lets the user pick filters and a group name in a bottom sheet, lists the matching doctors with
 * checkboxes, and saves the checked ones as members of the named group. onCreate loads the MR,
 * city and category lists from DBAdapter and opens the sheet. The sheet's Done button stores the
 * chosen codes and names in fields and starts LoadSaveTask with LOAD. That task queries doctors
 * off the UI thread and hands doctorList and checkedMembers back in onPostExecute, after which
 * runAction attaches DoctorAdapter, whose checkboxes edit checkedMembers. The save button runs the
 * same task with SAVE, which writes one member row per checked index.
 */
package com.quatezo.ecp.viewsnew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDoctor_List;
import com.quatezo.ecplibrary.models.BrandModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;

public class TourPlanGroupSecondActivity extends AppCompatActivity {
	public ListView groupListView;
	/**
	 * Mode flag read from the isNew extra. While it equals N (ignoring case), the sheet lets the
	 * name be edited and Done rejects a name already in the group table. The save dialog changes
	 * it to O afterwards.
	 */
	public String isNew = "N";
    public String tagName,groupName = "";
	public DoctorAdapter adapter;
    public ECPApplication app;

	public ArrayList<BrandModel> mrList = null;
    public ArrayList<BrandModel> categoryList = null;
    public ArrayList<BrandModel> cityList = null;
    public ArrayList<clsDoctor_List> doctorList = null;

	public DBAdapter db = null;

    /**
     * Filter codes chosen in the sheet, and the values the LOAD query receives. A code is 0 when
     * its spinner sits at position 0, meaning no selection.
     */
    public int mrCode = 0;
    public int categoryCode = 0;
    public int cityCode = 0;

    public String mrName = "";
    public String categoryName = "";
    public String cityName = "";

    /**
     * One flag per doctorList row, index for index. It stays null until the first LOAD finishes,
     * which the save button checks before looking for a true entry.
     */
    public boolean[] checkedMembers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tourplan_group_first);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		actionBar.setTitle("Manage Group");

		// isNew is used without a null check in later equalsIgnoreCase calls, so the caller must
		// supply this extra.
		isNew = getIntent().getStringExtra("isNew");
		groupName = getIntent().getStringExtra("GROUPNAME");

		app = (ECPApplication)getApplicationContext();

		db = new DBAdapter(getApplicationContext());
        db.open();
        // Text used for the MR label and the sheet's title. An empty result leaves the layout's
        // own label text on screen.
        tagName = db.getTAGName("BE");

		// Shows the alternate save/delete bar and hides the other bar and the group spinner row.
		RelativeLayout rlSaveBarNew = (RelativeLayout) findViewById(R.id.saveDeleteBarNew);
		rlSaveBarNew.setVisibility(View.VISIBLE);
		RelativeLayout rlSaveBar = (RelativeLayout) findViewById(R.id.saveDeleteBar);
		rlSaveBar.setVisibility(View.GONE);
		LinearLayout lineDate = (LinearLayout) findViewById(R.id.line_GroupSpinner);
		lineDate.setVisibility(View.GONE);
		ImageButton imgbtnDelete = (ImageButton) findViewById(R.id.imgbtnDelete);
		final ImageButton imgbtnSave1 = (ImageButton) findViewById(R.id.imgbtnSave1);
		final ImageView imageViewFilter = (ImageView) findViewById(R.id.imageView2);

        groupListView = (ListView) findViewById(R.id.groupList);

        TextView mrDataLable = (TextView) findViewById(R.id.textMRTitrle);
        if(!tagName.equalsIgnoreCase("")){
            mrDataLable.setText("Select "+tagName);
        }

        final TextView noData = (TextView) findViewById(R.id.noData);
        groupListView.setEmptyView(noData);

		// The three lookup lists back the sheet's spinners by position. A failure here is only
		// logged, which leaves them null.
		try {

            db.open();
            int desigCode = db.getDesignationCode();
            mrList = db.getTPMR(db.getFkEmpGlCode(), desigCode);
            cityList = db.getTPGroupCity(db.getFkEmpGlCode(), desigCode);
            categoryList = db.getTPGroupCategory();
            db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		imgbtnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(TourPlanGroupSecondActivity.this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("Are you sure want to delete group & group members?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        db.open();
                        // Deletes by the current group name, then closes the screen once the user
                        // confirms.
                        db.deleteGroup(groupName,0,1);
                        db.close();
                        finish();
                    }
                });
                builder.setNegativeButton("NO", null);
                builder.setCancelable(false);
                builder.show();

			}
		});
		imgbtnSave1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

                // The save goes ahead only if at least one row is checked. Before any load,
                // checkedMembers is null and the warning is shown instead.
                boolean isValid = false;
                if(checkedMembers != null) {
                    String memberIdStr = "";
                    for (int i = 0; i < checkedMembers.length; i++) {
                        if (checkedMembers[i]) {
                            memberIdStr = "" + i;
                            isValid = true;
                        }
                    }
                }

                if(!isValid){
                    new MessageDialog(TourPlanGroupSecondActivity.this,"Please select group members", MessageType.Warning).show();
                }else{
                    new LoadSaveTask(TourPlanGroupSecondActivity.this).execute("SAVE");
                }
			}
		});
        imageViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGroupSheet();
            }
        });

        try {
            // Opens the sheet right away, so the list stays empty until the user presses Done.
            showGroupSheet();
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

    /**
     * Builds a fresh sheet on each call. It refills the spinners from the shared name lists in
     * AppConstants and restores earlier choices from the saved codes.
     */
    public final void showGroupSheet() {
        final View view = getLayoutInflater().inflate(R.layout.bottom_sheet_tourplan, null);

        final Spinner spinMrValue = view.findViewById(R.id.spinMrValue);
        final Spinner cityValue = view.findViewById(R.id.cityValue);
        final Spinner catValue = view.findViewById(R.id.catValue);

        final Button btnDone = view.findViewById(R.id.btnDone);
        final EditText etGroupname = view.findViewById(R.id.etGroupname);
        final ImageView imgbtnClose = view.findViewById(R.id.actionHome);

        final TextView textView3 = view.findViewById(R.id.textView3);
        textView3.setText("Select "+tagName+"*");

        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        // The sheet fills the window and sits at the bottom. requireNonNull throws if the dialog
        // has no window.
        Objects.requireNonNull(mBottomSheetDialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        mBottomSheetDialog.show();

        // The name can only be edited for a new group. For an existing group it shows the
        // passed-in name locked.
        if(!isNew.equalsIgnoreCase("N")){
            etGroupname.setEnabled(false);
        }


        etGroupname.setText(groupName);

        // Spinner position i is matched against mrList entry i, so AppConstants.mrNames must line
        // up with mrList index for index. The same pairing holds for cities and categories below.
        if(AppConstants.mrNames.size() > 0){
            spinMrValue.setAdapter(new ArrayAdapter<>(TourPlanGroupSecondActivity.this, android.R.layout.simple_dropdown_item_1line, AppConstants.mrNames));
            if(mrCode > 0){
                int listCount = mrList.size();
                for(int i = 0; i < listCount; i++) {
                    if(mrCode == mrList.get(i).getIntGlCode()){
                        spinMrValue.setSelection(i);
                        break;
                    }
                }
            }else{
                // With no MR chosen yet, position 1 is preselected when it exists, since the Done
                // handler maps position 0 to All MR.
                if(AppConstants.mrNames.size() > 1){
                    spinMrValue.setSelection(1);
                }
            }
        }

        if(AppConstants.cityNames.size() > 0) {
            cityValue.setAdapter(new ArrayAdapter<>(TourPlanGroupSecondActivity.this, android.R.layout.simple_dropdown_item_1line, AppConstants.cityNames));

            if (cityCode > 0) {
                int listCount = cityList.size();
                for (int i = 0; i < listCount; i++) {
                    if (cityCode == cityList.get(i).getIntGlCode()) {
                        cityValue.setSelection(i);
                        break;
                    }
                }
            }
        }

        if(AppConstants.categoryNames.size() > 0) {
            catValue.setAdapter(new ArrayAdapter<>(TourPlanGroupSecondActivity.this, android.R.layout.simple_dropdown_item_1line, AppConstants.categoryNames));

            if(categoryCode > 0){
                int listCount = categoryList.size();
                for(int i = 0; i < listCount; i++) {
                    if(categoryCode == categoryList.get(i).getIntGlCode()){
                        catValue.setSelection(i);
                        break;
                    }
                }
            }
        }

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the all entry. For example, MR position 0 gives mrCode 0 and All
                // MR, while position 2 takes the code and name from mrList.get(2).
                int MRPos = spinMrValue.getSelectedItemPosition();
                if(MRPos > 0){
                    mrCode = mrList.get(MRPos).getIntGlCode();
                    mrName = mrList.get(MRPos).getName();
                }else{
                    mrCode = 0;
                    mrName = "All MR";
                }

                int CATPos = catValue.getSelectedItemPosition();
                if(CATPos > 0){
                    categoryCode = categoryList.get(CATPos).getIntGlCode();
                    categoryName = categoryList.get(CATPos).getName();
                }else{
                    categoryCode = 0;
                    categoryName = "";
                }

                int CITYPos = cityValue.getSelectedItemPosition();
                if(CITYPos > 0){
                    cityCode = cityList.get(CITYPos).getIntGlCode();
                    cityName = cityList.get(CITYPos).getName();
                }else{
                    cityCode = 0;
                    cityName = "";
                }
                groupName = etGroupname.getText().toString();
                // An empty name keeps the sheet open with an error. Otherwise the group table is
                // checked for the name.
                if(!groupName.equalsIgnoreCase("")) {
                    db.open();
                    boolean isExist = db.checkInTableGroup(groupName, 0);
                    db.close();
                    // A taken name blocks only new groups. Once isNew is no longer N, the existing
                    // group's name is accepted.
                    if (isExist && isNew.equalsIgnoreCase("N")) {
                        etGroupname.setError("Group name already exist");
                    } else {
                        mBottomSheetDialog.dismiss();

                        String strGname = "Group name: " + groupName;
                        ((TextView) findViewById(R.id.textView)).setText(strGname);
                        String MRData = tagName + ":  " + mrName;
                        TextView textviewMRTitle = (TextView) findViewById(R.id.textMRTitrle);
                        textviewMRTitle.setText(MRData);

                        // The empty names set for position 0 are stored back as All city and All
                        // category, and the header shows them.
                        if (cityName.equalsIgnoreCase("")) {
                            cityName = "All city";
                        }
                        String strcityName = "City:   " + cityName;
                        TextView textViewCity = findViewById(R.id.textView3);
                        textViewCity.setText(strcityName);

                        if (categoryName.equalsIgnoreCase("")) {
                            categoryName = "All category";
                        }
                        String strcatName = "Category:   " + categoryName;
                        TextView textView4 = findViewById(R.id.textView4);
                        textView4.setText(strcatName);

                        // Reloads the doctor list with the codes just stored in the fields.
                        new LoadSaveTask(TourPlanGroupSecondActivity.this).execute("LOAD");
                    }
                }else{
                    etGroupname.setError("Please enter group name");
                }
            }
        });

        imgbtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Closes any MessageDialog still shown, such as the selection warning, when the activity
        // is destroyed.
        MessageDialog.dismissActive();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		// The search action reopens the filter sheet.
		case R.id.action_websearch:
			showGroupSheet();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public static class ViewHolder {
		public TextView nameView;
        public TextView detailsView;
        public CheckBox checkBox;
	}

    /**
     * Runs on the UI thread once LoadSaveTask finishes, reached through forwardAction.
     */
    public final void runAction(String action) {
        if (action.equalsIgnoreCase("LOAD")) {

            try{
                // A non-empty result gets a new adapter. An empty one only refreshes an existing
                // adapter, whose getCount then reads the new doctorList.
                if(doctorList != null && doctorList.size() > 0){
                    adapter = new DoctorAdapter(TourPlanGroupSecondActivity.this);
                    groupListView.setAdapter(adapter);
                }else{
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }else if (action.equalsIgnoreCase("SAVE")) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(TourPlanGroupSecondActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Data saved Successfully");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming the first save switches the screen to existing-group mode. From
                    // then on the name field locks and the duplicate-name check stops applying.
                    if (isNew.equalsIgnoreCase("N")) {
                        isNew = "O";
                    }
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

	/**
	 * Holds the activity weakly and runs one DB action per execute call. LOAD results are kept in
	 * private fields and copied onto the activity only in onPostExecute, on the UI thread.
	 */
	public static class LoadSaveTask extends AsyncTask<String, Void, Object> {
		public WeakReference<TourPlanGroupSecondActivity> activityRef;
        public ProgressDialog progressDialog;
        public String action = "";
        private ArrayList<clsDoctor_List> loadedDoctors;
        private boolean[] loadedChecked;

		public LoadSaveTask(TourPlanGroupSecondActivity context) {
			activityRef = new WeakReference<>(context);
		}

		@Override
		public void onPreExecute() {

			// Shows a non-cancelable progress dialog for the whole action.
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		public Object doInBackground(String... params) {
            // params[0] is expected to be LOAD or SAVE. Any other value does no DB work but still
            // reaches runAction, which ignores it.
            action = params[0];
            if (action.equalsIgnoreCase("LOAD")) {
                //Load all doctors
                activityRef.get().db.open();
                // Filters by the stored MR, city and category codes and the group name. The second
                // argument is always 0 here.
                loadedDoctors = activityRef.get().db.getTPGroupDoctor(activityRef.get().mrCode, 0, activityRef.get().cityCode, activityRef.get().categoryCode,activityRef.get().groupName);

                // checkedMembers is rebuilt from every load, seeded from each doctor's stored
                // checked state. An empty result gives an empty array. Both are applied to the
                // activity on the UI thread in onPostExecute.
                loadedChecked = new boolean[loadedDoctors != null ? loadedDoctors.size() : 0];
                for (int i = 0; i < loadedChecked.length; i++) {
                    loadedChecked[i] = loadedDoctors.get(i).ischecked();
                }
                activityRef.get().db.close();
            } else if (action.equalsIgnoreCase("SAVE")) {
                activityRef.get().db.open();
                if(activityRef.get().checkedMembers != null && activityRef.get().checkedMembers.length > 0){
                    // Calls updateAllGroupFlag for the group first, then adds one member row per
                    // checked index.
                    activityRef.get().db.updateAllGroupFlag(activityRef.get().groupName);

                    // One timestamp is taken per save, so every member row inserted by it shares
                    // the same creation time.
                    String gCreateDateTime = activityRef.get().app.formatCurrentDate("yyyy-MM-dd HH:mm:ss");

                    for (int i = 0; i < activityRef.get().checkedMembers.length; i++) {
                        if (activityRef.get().checkedMembers[i]) {
                            // Index i of checkedMembers picks doctorList entry i. With rows 0 and
                            // 3 checked, the doctors at positions 0 and 3 are inserted.
                            int drCode = activityRef.get().doctorList.get(i).getIntGLCode();
                            activityRef.get().db.insertGroupMember(activityRef.get().groupName,activityRef.get().db.get_DivisionCode(),drCode,activityRef.get().db.getFkEmpGlCode(),gCreateDateTime);
                        }
                    }
                }
                activityRef.get().db.close();
            }
			// The returned value is not read in onPostExecute; the action field decides what
			// happens next.
			return "Executed";
		}

		@Override
		public void onPostExecute(Object result) {
			if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); }
            if (action.equalsIgnoreCase("LOAD")) {
                // Replacing both lists together keeps their lengths equal before runAction
                // rebuilds the adapter.
                activityRef.get().doctorList = loadedDoctors;
                activityRef.get().checkedMembers = loadedChecked;
            }
            forwardAction(activityRef.get(),action);
		}

		@Override
		public void onProgressUpdate(Void... values) { }

	}

    /**
     * Static bridge from the nested static task to the activity's instance method.
     */
    public static void forwardAction(final TourPlanGroupSecondActivity activity, String action){
        activity.runAction(action);
    }

	/**
	 * Row i shows doctorList[i], and its checkbox reads and writes checkedMembers[i]. Both arrays
	 * must stay the same length, which LoadSaveTask ensures by rebuilding checkedMembers from each
	 * load.
	 */
	public class DoctorAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		public DoctorAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return doctorList.size();
		}
		@Override
        public Object getItem(int position) {
            // Returns the position itself rather than a doctor. getView reads doctorList directly.
            return position;
        }
		@Override
        public long getItemId(int position) {
           return position;
        }
		@SuppressLint("SetTextI18n") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_doctor_list_group, parent, false);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.textDocName);
				holder.detailsView = (TextView) convertView.findViewById(R.id.textDocDetails);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row's views take the row position as their id. This lets the click listener
			// below recover the row from the checkbox id after the view is recycled for another
			// row.
			holder.checkBox.setId(position);
			holder.nameView.setId(position);
			holder.detailsView.setId(position);

			holder.nameView.setText(doctorList.get(position).getVarDrName());
			String docDetails = doctorList.get(position).getVarDrCode()+" | "+doctorList.get(position).getVarSpeciality()+" | "+doctorList.get(position).getVarCityName()+" | "+doctorList.get(position).getVarCategory();
			holder.detailsView.setText(docDetails);

			// A new listener replaces the old one on every bind. It flips checkedMembers at the id
			// and sets the box to match, overriding the toggle made by the click itself.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					if (checkedMembers[id]) {
						cb.setChecked(false);
						checkedMembers[id] = false;
					} else {
						cb.setChecked(true);
						checkedMembers[id] = true;
					}
				}
			});

			// Setting the box from the array on every bind keeps recycled rows from showing the
			// previous row's state.
			holder.checkBox.setChecked(checkedMembers[position]);

			return convertView;
		}

	}

}

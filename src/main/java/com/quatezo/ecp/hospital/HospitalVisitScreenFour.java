/*
 * Shows the paramedical entries recorded for one hospital visit date, lets the user tick rows and
 * delete them, and opens HospitalVisitPeramedicalActivity to add or view an entry. onCreate reads
 * the visit context from the intent and the employee code from the local database, and derives
 * formattedDate and timestamp before it starts LoadParamedicalTask. That task fills
 * paramedicalList, the list that ParamedicalAdapter, both click paths and DeleteParamedicalTask
 * all read. Row selection is stored as the checked flag on each model, not in the views. After a
 * delete, the success dialog's OK reloads the list, and onRestart reloads it when the user returns
 * from the detail screen.
 */
package com.quatezo.ecp.hospital;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.ParamedicalDetailModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AlertHelper;
import androidx.appcompat.app.AlertDialog;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.DateUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class HospitalVisitScreenFour extends AppCompatActivity {
	
	public TextView dateView,noDataView;
	public ListView listView;
	/**
	 * The group fields start as "" but are overwritten from the extras in onCreate, where a
	 * missing key gives null; timestamp is taken once in onCreate and reused by every delete in
	 * DeleteParamedicalTask.
	 */
	public String docName,cityName,category,smsCode,speciality,formattedDate,timestamp,groupName="",groupTypeName="",groupCityName="";
	public int empGlCode=0,groupVisitedCount=0,groupDrCount=0;
	public DBAdapter dbAdapter;
    public DBAdapterNew dbAdapterNew;
    /**
     * Static so the static task classes can read fkDgmGlCode directly; the value is shared by
     * every instance and the last onCreate that had extras sets it.
     */
    public static int docCode=0,fkDgmGlCode=0;
	public ProgressDialog progressDialog;
	/**
	 * Display-form visit date; onCreate converts it with DateUtils.toDbDate into formattedDate,
	 * which the database calls use.
	 */
	public static String VisitDate;
	public String chrVisited;
	public String chrPlanned;
	/**
	 * Replaced by each load; the adapter and click handlers read this field on every call, so they
	 * always see the latest list.
	 */
	public ArrayList<ParamedicalDetailModel> paramedicalList = new ArrayList<>();

	
	/**
	 * Holds the activity weakly so a running query does not keep it alive; the query runs off the
	 * UI thread and the list is bound on the UI thread afterwards.
	 */
	public static class LoadParamedicalTask extends AsyncTask<String, Void, String> {
		public final WeakReference<HospitalVisitScreenFour> activityRef;
		private ArrayList<ParamedicalDetailModel> loadedList;

		public LoadParamedicalTask(HospitalVisitScreenFour activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public String doInBackground(String... params) {
			// The rows for this hospital code, database date and employee code are read here;
			// the field is replaced with them on the UI thread in onPostExecute.
			loadedList = activityRef.get().dbAdapterNew.getHospitalNameDesignationData(
					activityRef.get().dbAdapter, fkDgmGlCode, activityRef.get().formattedDate, activityRef.get().empGlCode);
			// Both a null result and an empty list give "NotDone", which shows the no-data view
			// instead of the list.
			if (loadedList != null && loadedList.size() > 0)
				return "Done";
			else
				return "NotDone";
		}

		@Override
		public void onPreExecute() {
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			activityRef.get().progressDialog = new ProgressDialog(activityRef.get());
			activityRef.get().progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
			activityRef.get().progressDialog.setCancelable(false);
			activityRef.get().progressDialog.show();
		}

		@Override
		public void onPostExecute(String result) {
			activityRef.get().paramedicalList = loadedList;
			if (activityRef.get().progressDialog != null 
						&& activityRef.get().progressDialog.isShowing()) {
				activityRef.get().progressDialog.dismiss();
			}
			 if (result.equalsIgnoreCase("NotDone")) {
				activityRef.get().noDataView.setVisibility(View.VISIBLE);
				activityRef.get().listView.setVisibility(View.GONE);

			} else if (result.equalsIgnoreCase("Done")) {
				activityRef.get().noDataView.setVisibility(View.GONE);
				activityRef.get().listView.setVisibility(View.VISIBLE);

				// A new adapter is bound only when rows exist; on "NotDone" the list is just
				// hidden.
				activityRef.get().showParamedicalList();
			}
		}
	}
	
	public final void loadParamedicalData() {
		new LoadParamedicalTask(this).execute();
		
	}

	public final void showParamedicalList() {
		ParamedicalAdapter itemsAdapter = new ParamedicalAdapter(this);
	    listView.setAdapter(itemsAdapter);

	}

	/**
	 * Binds rows straight from the outer paramedicalList; the checked state lives in each
	 * ParamedicalDetailModel, so it survives scrolling and view recycling.
	 */
	public class ParamedicalAdapter extends BaseAdapter {
		
		public LayoutInflater inflater;
		
		public ParamedicalAdapter(Activity activity) {

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return paramedicalList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;        
	        // Recycled rows are reused, so every view below is reset for the current position.
	        if(convertView==null)
	            vi = inflater.inflate(R.layout.row_hosvisitscreenfour, parent,false);
	        
	        TextView txtDocName=(TextView)vi.findViewById(R.id.txtDocNameScrn);
	        TextView txtDocDesignation=(TextView)vi.findViewById(R.id.txtDocDesignation);
	        LinearLayout txtDocCheck=(LinearLayout)vi.findViewById(R.id.txtDocCheck);
	        CheckBox _txtDocCheck=(CheckBox)vi.findViewById(R.id._txtDocCheck);
	        ImageView imgInfo=(ImageView)vi.findViewById(R.id.infoImage);
	        
	        ParamedicalDetailModel item=paramedicalList.get(position);
	        	        
	        txtDocName.setText(item.getVarParamedicalName());
	        txtDocDesignation.setText(item.getVarParaQualification());
	        
	        // The row position is kept in the tag so the click handlers can find their item
	        _txtDocCheck.setTag(Integer.valueOf(position));
	        txtDocCheck.setTag(Integer.valueOf(position));
	        imgInfo.setTag(Integer.valueOf(position));
	        
	        WebServiceHelper.log(Log.WARN, "---","intGlCode------"+item.getIntGlCode());
	        // Set on every bind because a recycled row still carries the checkbox state of
	        // whatever row it showed before.
	        if(item.isChecked()) {
	        	 _txtDocCheck.setChecked(true);
	        } else
	        	 _txtDocCheck.setChecked(false);
	        
	        // Tapping the checkbox flips the model's flag, then notifyDataSetChanged rebinds the
	        // rows. For example, tapping an unchecked row 2 sets item 2 to checked, and the redraw
	        // shows it ticked through the isChecked branch above.
	        _txtDocCheck.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	ParamedicalDetailModel bean = paramedicalList.get((int)v.getTag());

	                if(bean.isChecked()) {
	                	bean.setChecked(false);
	                }
	                else {
	                	bean.setChecked(true);
	                }
	                notifyDataSetChanged();
                }
            });

            // The surrounding layout toggles the same model the same way, so the whole row area
            // acts as the checkbox.
            txtDocCheck.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	ParamedicalDetailModel bean = paramedicalList.get((int)v.getTag());

	                if(bean.isChecked()) {
	                	bean.setChecked(false);
	                }
	                else {
	                	bean.setChecked(true);
	                }
	                notifyDataSetChanged();
                }
            });
	        
	        // The info icon opens the detail screen in fetch mode for this row's position.
	        imgInfo.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	int pos=(int)v.getTag();
	                openPeramedical(pos, true);
	            }
	        });
	        
	        return vi;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_visit_screenfour);
		ActionBar screenOne = this.getSupportActionBar();
		screenOne.setDisplayHomeAsUpEnabled(true);
		screenOne.setHomeAsUpIndicator(R.drawable.back_dark);
		screenOne.setTitle(getResources().getString(R.string.Screen_hospital_visit_pera));

		dbAdapter = new DBAdapter(this);
        dbAdapterNew = new DBAdapterNew();
        
        // The database is opened only for this one read and closed right away.
        dbAdapter.open();
        empGlCode=dbAdapter.getFkEmpGlCode();
        dbAdapter.close();
        
		// Without extras, the fields keep their defaults and the static VisitDate and codes keep
		// the values from an earlier instance.
		if (getIntent().getExtras() != null) {

            docName = getIntent().getStringExtra("docName");
            docCode = getIntent().getIntExtra("docCode",0);
            cityName = getIntent().getStringExtra("cityName");
            category = getIntent().getStringExtra("category");
            smsCode = getIntent().getStringExtra("smsCode");
            speciality = getIntent().getStringExtra("speciality");
            VisitDate = getIntent().getStringExtra("date");
            fkDgmGlCode = getIntent().getIntExtra("fk_DGMGlCode", 0);
			chrVisited = getIntent().getStringExtra("chrVisited");
			chrPlanned = getIntent().getStringExtra("chrPlanned");

			groupName = getIntent().getStringExtra("groupName");
			groupTypeName = getIntent().getStringExtra("groupTypeName");
			groupCityName = getIntent().getStringExtra("groupCityName");

			groupDrCount = getIntent().getIntExtra("groupDrCount",0);
			groupVisitedCount = getIntent().getIntExtra("groupVisitedCount",0);
            
        }
		dateView=(TextView)findViewById(R.id.txtDate);
		dateView.setText(VisitDate);
		
		ImageView imgBtnAdd=(ImageView)findViewById(R.id.imgBtnAdd);
		ImageView imgBtnCancel=(ImageView)findViewById(R.id.imgBtnCancel);
		
		listView=(ListView)findViewById(R.id.lstDoctorsList);
		noDataView=(TextView)findViewById(R.id.noData);
		
		TextView txtHospitalName=(TextView)findViewById(R.id.txtHospitalName);
		TextView txtHospitalType=(TextView)findViewById(R.id.txtHospitalType);
		
		// The header uses HospitalDetailActivity's static group fields rather than the group
		// extras read above, and joins type and city with " | ".
		txtHospitalType.setText(StringUtils2.setTextAndNewBuilder(txtHospitalName, HospitalDetailActivity.groupName)
				.append(HospitalDetailActivity.groupTypeName).append(" | ")
				.append(HospitalDetailActivity.groupCityName).toString());
		
		imgBtnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Add mode passes isFetchData false, so the position 0 is not used and the detail
				// screen gets blank name, degree and parent code 0.
				openPeramedical(0,false);
				
			}
		});
		
		
		imgBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// An empty list and a list with nothing ticked both lead to the same error
				// message; the confirmation appears only when at least one row is checked.
				if(paramedicalList!=null && paramedicalList.size()>0) {
					boolean isSelected=false;
					for(int i=0;i<paramedicalList.size();i++) {
						if(paramedicalList.get(i).isChecked()) {
							isSelected=true;
							break;
						}
					}
					if(isSelected) {
						AlertDialog.Builder builder = new AlertDialog.Builder(HospitalVisitScreenFour.this, R.style.AppCompatAlertDialogStyle);
						builder.setTitle(getString(R.string.app_name));
						builder.setMessage("Are you sure, want to delete?");
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface paramDialogInterface, int paramInt) {

								// Yes starts the background delete of every checked row.
								new DeleteParamedicalTask(HospitalVisitScreenFour.this).execute();
							}
						});
						builder.setNegativeButton("No", null);
						builder.setCancelable(false);
						builder.show();
					} else {
						MessageDialog messageDialog = new MessageDialog(HospitalVisitScreenFour.this, "Please select at least one record to delete", MessageType.ERROR);
                        messageDialog.show();
					}
				} else {
					MessageDialog messageDialog = new MessageDialog(HospitalVisitScreenFour.this, "Please select at least one record to delete", MessageType.ERROR);
                    messageDialog.show();
				}				
			}
		});
		
		// Both values must exist before loadParamedicalData runs, because the load and delete
		// tasks pass formattedDate and timestamp to the database.
		formattedDate= DateUtils.toDbDate(VisitDate);
		timestamp= AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss");

		loadParamedicalData();
	}
	
	/**
	 * Walks the whole list and, for each checked model, deletes its records through several
	 * DBAdapterNew calls. The result is always "done", even when nothing matched.
	 */
	public static class DeleteParamedicalTask extends AsyncTask<String, Void, String> {
		public final WeakReference<HospitalVisitScreenFour> activityRef;

		public DeleteParamedicalTask(HospitalVisitScreenFour activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public String doInBackground(String... params) {
			
			for(int i=0;i<activityRef.get().paramedicalList.size();i++) {
				ParamedicalDetailModel model=activityRef.get().paramedicalList.get(i);
				if(model.isChecked()) {
					StringUtils2.logValue("pos:", i);
					int paramedicalCode=model.getIntGlCode();
					String paramedicalName=model.getVarParamedicalName();
					
					// The employee code is read again for each checked entry, opening and closing
					// the database around the read.
					activityRef.get().dbAdapter.open();
					int empCode=activityRef.get().dbAdapter.getFkEmpGlCode();
					activityRef.get().dbAdapter.close();
					
					
					// The two delete calls are keyed by the entry's code, the database date, the
					// hospital code and the timestamp taken in onCreate.
					activityRef.get().dbAdapterNew.deletePeramedicalDetails(activityRef.get().dbAdapter, 
							paramedicalCode, activityRef.get().formattedDate, HospitalVisitScreenFour.fkDgmGlCode, activityRef.get().timestamp,paramedicalCode);
					
					activityRef.get().dbAdapterNew.deleteParamedicalData(activityRef.get().dbAdapter, 
							paramedicalCode, activityRef.get().formattedDate,
							fkDgmGlCode, activityRef.get().timestamp, activityRef.get().empGlCode);
					
					
					// The parent code is looked up by the entry's name and then used as the key
					// for the three brand-detail deletions below.
					int GlCodeParent=activityRef.get().dbAdapterNew.getIntGlcodeParent(activityRef.get().dbAdapter,
							true,empCode,0, fkDgmGlCode, activityRef.get().formattedDate,
								paramedicalName,0);
					
					// Remove the brand details of each type linked to the deleted entry
					String timeStamp= AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss");
					// timeStamp is taken fresh for each entry here, while the two calls above
					// reuse the activity's onCreate timestamp.
					activityRef.get().dbAdapterNew.deletePrevDetails_Brand(activityRef.get().dbAdapter, true, empCode, 0, fkDgmGlCode,activityRef.get().formattedDate, "C",GlCodeParent,timeStamp);
					activityRef.get().dbAdapterNew.deletePrevDetails_Brand(activityRef.get().dbAdapter, true, empCode, 0, fkDgmGlCode,activityRef.get().formattedDate, "B",GlCodeParent,timeStamp);
					activityRef.get().dbAdapterNew.deletePrevDetails_Brand(activityRef.get().dbAdapter, true, empCode, 0, fkDgmGlCode,activityRef.get().formattedDate, "T",GlCodeParent,timeStamp);
				}
			}
			return "done";
		}

		@Override
		public void onPreExecute() {
			activityRef.get().progressDialog = new ProgressDialog(activityRef.get());
			activityRef.get().progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
			activityRef.get().progressDialog.setCancelable(false);
			activityRef.get().progressDialog.show();
		}

		@Override
		public void onPostExecute(String result) {
			if (activityRef.get().progressDialog != null
						&& activityRef.get().progressDialog.isShowing()) {
				activityRef.get().progressDialog.dismiss();
			}
			// The success dialog's OK reloads the list, and that reload is what removes the
			// deleted rows from the screen.
			if (result.equalsIgnoreCase("done")) {
				activityRef.get().showMessage(activityRef.get().getResources().getString(R.string.visit_delete_success));
			} else
				StringUtils2.showMessageDialog(activityRef.get(),activityRef.get().getString(R.string.please_try_again),MessageType.ERROR);
		}
	}
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any MessageDialog still showing, such as the delete-selection error, when the
        // activity goes away.
        MessageDialog.dismissAll();
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
    		onBackPressed();
    		return true;
        }

        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onRestart() {
		super.onRestart();
		// Returning from the detail screen restarts this activity, so an entry added or edited
		// there shows up here.
		new LoadParamedicalTask(HospitalVisitScreenFour.this).execute();
	}
	
	/**
	 * Packs the visit context into a bundle for HospitalVisitPeramedicalActivity. When isFetchData
	 * is true, pos must be a valid index into paramedicalList, because the row's name, degree and
	 * code are read from it.
	 */
	public final void openPeramedical(int pos,boolean isFetchData) {
		Intent i=new Intent(HospitalVisitScreenFour.this, HospitalVisitPeramedicalActivity.class);
		Bundle b=new Bundle();
		b.putString("docName", docName);
		b.putInt("docCode", docCode);
		b.putString("cityName", cityName);
		b.putString("category", category);
		b.putString("smsCode", smsCode);
		b.putString("speciality", speciality);
		b.putInt("fk_DGMGlCode", HospitalDetailActivity.dgmGlCode);
		// Sends the display-form date shown on screen, not formattedDate.
		b.putString("date", dateView.getText().toString());
		b.putString("groupName", groupName);
		b.putString("groupTypeName", groupTypeName);
		b.putString("groupCityName", groupCityName);
		b.putInt("groupDrCount", groupDrCount);
		b.putInt("groupVisitedCount", groupVisitedCount);
		// Same key as above, so this screen's fkDgmGlCode replaces
		// HospitalDetailActivity.dgmGlCode in the bundle.
		b.putInt("fk_DGMGlCode", fkDgmGlCode);
		b.putString("chrVisited", chrVisited);
		b.putString("chrPlanned", chrPlanned);
		b.putBoolean("isFetchData", isFetchData);
		if(isFetchData) {
			b.putString("name", paramedicalList.get(pos).getVarParamedicalName());
			b.putString("deg", paramedicalList.get(pos).getVarParaQualification());
			b.putInt("parentTableCode", paramedicalList.get(pos).getIntGlCode());
		} else {
			b.putString("name", "");
			b.putString("deg", "");
			b.putInt("parentTableCode", 0);
		}
		i.putExtras(b);
		// The list is refreshed through onRestart once the started screen finishes.
		startActivityForResult(i, 0);
	}
	
	/**
	 * Shows a message dialog whose OK button reloads the list from the database.
	 */
	public final void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setMessage(StringUtils2.concat("", message));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Reloading here runs LoadParamedicalTask again, which rebuilds
						// paramedicalList from the database.
						loadParamedicalData();
						
					}
				});
		builder.setCancelable(false);
		builder.show();
		
	}
}

/*
 * Screen that loads a list from the local database. onCreate opens DBAdapter and reads the login
 * employee code, client name, main-screen search setting and employee list into a
 * ModelPhotoCaptureDrList bound to the layout. It then sets the title and hint from the "Dr"
 * dynamic module. Finally it runs DoctorListLoadTask with "D". The task queries the doctor,
 * chemist or stockist table according to its type letter, flattens each row into a ModelDrClass
 * with a name and a " | "-separated details string, and hides the progress dialog when it
 * finishes.
 */
package com.quatezo.ecp.photoCapture;

import androidx.databinding.DataBindingUtil;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelDrClass;
import com.quatezo.ecp.databind.ModelPhotoCaptureDrList;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.WebServiceHelper;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.ActivityPhotoDoctorListBinding;

public class PhotoDoctorListActivity extends BaseActivityPhoto {

    /**
     * Opened in onCreate before the task starts; the task queries it from its worker thread.
     */
    public DBAdapter dbAdapter7;
    public ActivityPhotoDoctorListBinding binding;

    /**
     * Static accessor so the static nested task can reach the binding through the activity it
     * holds.
     */
    public static ActivityPhotoDoctorListBinding getBinding(PhotoDoctorListActivity activity) {
        return activity.binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the ViewDataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_doctor_list);

        // Configure the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Upload Photo");
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        dbAdapter7 = new DBAdapter(this);
        dbAdapter7.open();
        int fk_EmpGlCode = dbAdapter7.getFkEmpGlCode();
        String clientName = dbAdapter7.getClientName();
        String searchDefaultSetting = dbAdapter7.getMainScreen();
        ArrayList<EmployeeObject> list1 = dbAdapter7.getEmployee(false, false);

        // Prepare the ViewModel
        ModelPhotoCaptureDrList model = new ModelPhotoCaptureDrList();
        model.setName("test");
        model.setCityORDr(searchDefaultSetting);
        model.setFk_EmpGlCode(fk_EmpGlCode);
        model.setSearchOpen(false);
        model.setSeaching(false);
        model.setClientName(clientName);
        // Replaced further down by a hint built from the module display name.
        model.setEditHint("Enter Doctor Name");
        model.setCurrentModCode(AppConstants.pcMslDrKey);
        model.setEmployeeDataList(list1);

        // Set data in binding
        binding.setModel(model);

        // If the module's short name were "Dr", the title would be "Dr List"; with no "Dr" module
        // it is " List", with a leading space.
        String moduleNameDr = "";
        ECPApplication application = (ECPApplication) getApplicationContext();
        if (application.getDynamicModule("Dr") != null) {
            moduleNameDr = application.getDynamicModule("Dr").getShortName();
        }
        binding.model.setScreenTitle(moduleNameDr + " List");
        moduleNameDr = "";
        ECPApplication application1 = (ECPApplication) getApplicationContext();
        if (application1.getDynamicModule("Dr") != null) {
            moduleNameDr = application1.getDynamicModule("Dr").getDisplayName();
        }
        // A display name of "Doctor" would give "Enter Doctor Name"; with no module the hint
        // becomes "Enter  Name".
        binding.model.setEditHint("Enter " + moduleNameDr + " Name");
        DoctorListLoadTask task = new DoctorListLoadTask(PhotoDoctorListActivity.this);
        // "D" selects the doctor branch in doInBackground; this is the only type this activity
        // passes.
        task.execute("D");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_doctor_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without acting on it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static task that holds the activity weakly and collects rows into its own doctorList. The
     * progress dialog is shown before the query and hidden after it.
     */
    public static class DoctorListLoadTask extends AsyncTask<String, Void, String> {

        public WeakReference<PhotoDoctorListActivity> activityRef;
        /**
         * Belongs to the task instance and is cleared at the start of doInBackground.
         */
        public ArrayList<ModelDrClass> doctorList = new ArrayList<>();

        public DoctorListLoadTask(PhotoDoctorListActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void onPreExecute() {
            activityRef.get().showProgressDialog();
        }

        @Override
        public String doInBackground(String... strings) {
            // Requires at least one argument; a missing one throws ArrayIndexOutOfBoundsException.
            String mType = strings[0];

            doctorList.clear();

            String currentDate = WebServiceHelper.formatToday("yyyy-MM-dd");
            Cursor cursor;
            if (mType.equalsIgnoreCase("D")) {
                // The search setting and employee code come from the bound model, which must
                // already be set, as it is before execute is called.
                cursor = activityRef.get().dbAdapter7.getCityOrDrWiseDataList('A', currentDate, 0, "", getBinding(activityRef.get()).model.getCityORDr(), getBinding(activityRef.get()).model.getFk_EmpGlCode(), 2);

                // moveToFirst returns false on an empty cursor, so no rows are added, but the
                // cursor is still closed below.
                if (cursor.moveToFirst()) {
                    do {
                        ModelDrClass model1 = new ModelDrClass();
                        String isGkNull, drName, wDrSpecialization, wDrCityName, wDrCode;
                        drName = StringUtils2.getColumnString(cursor, "varDrName");
                        isGkNull = StringUtils2.getColumnString(cursor, "varCategory");
                        wDrSpecialization = StringUtils2.getColumnString(cursor, "varSpeciality");
                        wDrCityName = StringUtils2.getColumnString(cursor, "varCityName");
                        wDrCode = StringUtils2.getColumnString(cursor, "varDrCode");
                        model1.setIntGlcode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        // The details string starts with the code and " | ", appendParts then adds
                        // speciality and city with " | " separators, and the category is appended
                        // last.
                        StringBuilder dataFrom = new StringBuilder();
                        dataFrom.append(wDrCode).append(" | ");
                        StringUtils2.appendParts(dataFrom, wDrSpecialization, " | ", wDrCityName, " | ");
                        StringBuilder detailsHtml = dataFrom.append(isGkNull);
                        model1.setVarDrDetails(detailsHtml.toString());
                        model1.setVarDrName(drName);
                        doctorList.add(model1);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else if (mType.equalsIgnoreCase("C")) {
                cursor = activityRef.get().dbAdapter7.getChemistListDataAll(currentDate, "0", "");

                if (cursor.moveToFirst()) {
                    do {
                        ModelDrClass model1 = new ModelDrClass();
                        String instutionName, category, placeName;
                        instutionName = StringUtils2.getColumnString(cursor, "varChemistName");
                        category = StringUtils2.getColumnString(cursor, "varCatName");
                        placeName = StringUtils2.getColumnString(cursor, "varCityName");

                        model1.setIntGlcode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        // Chemist details are the place then the category, so place "A" and
                        // category "B" give "A | B".
                        model1.setVarDrDetails(placeName + " | " + category);
                        model1.setVarDrName(instutionName);
                        doctorList.add(model1);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else if (mType.equalsIgnoreCase("S")) {
                cursor = activityRef.get().dbAdapter7.getStockistListDataAll(currentDate, "0", false);

                if (cursor.moveToFirst()) {
                    do {
                        ModelDrClass model1 = new ModelDrClass();
                        String instutionName, category, placeName;
                        instutionName = StringUtils2.getColumnString(cursor, "varStockistName");
                        // For stockists, the category slot holds varState and the place slot holds
                        // varPlace.
                        category = StringUtils2.getColumnString(cursor, "varState");
                        placeName = StringUtils2.getColumnString(cursor, "varPlace");

                        model1.setIntGlcode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        model1.setVarDrDetails(placeName + " | " + category);
                        model1.setVarDrName(instutionName);
                        doctorList.add(model1);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            // Always returns "done"; an unrecognised type letter simply leaves doctorList empty.
            return "done";
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            PhotoDoctorListActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideProgressDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (dbAdapter7 != null) {
            dbAdapter7.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open START drawer, and only otherwise leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}

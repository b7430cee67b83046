/*
 * Shows a searchable list of doctors, chemists or stockists from the local database and opens the
 * photo-capture or details screen for a row. The DBAdapter is opened in onCreate, read in
 * onCreateView to seed the bound ModelPhotoCaptureDrList, and closed in onDestroy.
 * onActivityCreated logs access, wires the search box to the adapter's filter and loads the first
 * enabled type. loadList sets title, hint and mode code, then starts LoadDrListTask, which builds
 * ModelDrClass rows from a cursor off the UI thread and then installs a new DrListAdapter or shows
 * the empty view. The host must be a PhotoDoctorFilterActivity.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelDrClass;
import com.quatezo.ecp.databind.ModelPhotoCaptureDrList;
import com.quatezo.ecp.databind.PhotoCaptureDrListContract;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;
import com.quatezo.ecp.photoCapture.PhotoCaptureActivity;
import com.quatezo.ecp.photoCapture.PhotoDocDetailsActivity;
import com.quatezo.ecp.photoCapture.PhotoDoctorFilterActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;

/**
 * Serves both as the presenter's view, receiving search, clear and upload callbacks, and as the
 * row click listener for DrListAdapter.
 */
public class PhotoCaptureDrListFragment extends Fragment implements PhotoCaptureDrListContract.view, DrListAdapter.DrItemListener {
    public DrListAdapter adapter;
    /**
     * Set in onAttach only when the context is an Activity; onCreate, the task and every click
     * handler use it as their Context.
     */
    public Activity activity;
    /**
     * Open from onCreate until onDestroy; view setup, the access log and LoadDrListTask all query
     * it in between.
     */
    public DBAdapter dbAdapter;
    public ActivityPhotoDoctorListBinding binding;

    public static Activity getHostActivity(PhotoCaptureDrListFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here so onCreateView can read the employee code, client name and main-screen
        // setting from it.
        dbAdapter = new DBAdapter(activity);
        dbAdapter.open();
    }

    @Override
    public void onDestroy() {
        // Pairs with the open in onCreate.
        dbAdapter.close();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (ActivityPhotoDoctorListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_photo_doctor_list, container, false);

        // These values seed the binding model: the employee code is reused for the access log and
        // the doctor query, and cityorDr filters the doctor cursor.
        int fk = dbAdapter.getFkEmpGlCode();
        String clientName = dbAdapter.getClientName();
        String cityorDr = dbAdapter.getMainScreen();
        ModelPhotoCaptureDrList modelDrList = new ModelPhotoCaptureDrList();
        modelDrList.setName("test");
        modelDrList.setCityORDr(cityorDr);
        modelDrList.setFk_EmpGlCode(fk);
        modelDrList.setSearchOpen(false);
        modelDrList.setSeaching(false);
        modelDrList.setClientName(clientName);
        // The doctor hint and mode code are only defaults; loadList overwrites title, hint and
        // mode code for whichever type it loads.
        modelDrList.setEditHint("Enter Doctor Name");
        modelDrList.setCurrentModCode(AppConstants.MOD_CODE_DOCTOR);

        // The presenter receives this fragment as its view along with the application context.
        PhotoCaptureDrListPresenter presenter = new PhotoCaptureDrListPresenter(this, activity.getApplicationContext());
        binding.setPresenter(presenter);
        binding.setModel(modelDrList);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Fixed size lets RecyclerView skip relayout of itself when item contents change.
        binding.recyclerView.setHasFixedSize(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ECPApplication) activity.getApplicationContext()).insertAccessLog(dbAdapter.getDBObj(), "PCMCL", binding.model.getFk_EmpGlCode());
        // Filtering runs only while the search bar is open; setSeaching marks a non-empty query
        // and the trimmed text goes to the adapter's Filter. Before any list has loaded, adapter
        // is null, and that exception is caught and printed.
        binding.editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.model.isSearchOpen()) {
                    try {
                        binding.model.setSeaching(s.toString().length() > 0);
                        adapter.getFilter().filter(s.toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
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
        // load makes only the first enabled type load, checked in the order DR, CH, ST; with DR
        // and CH both enabled only the doctor list loads, and with none enabled nothing loads.
        boolean load = true;

        if (dbAdapter.getVisitSettingDatabyName("DR")) {
            load = false;
            String currentModCode = "D";
            loadList(currentModCode, 0);
        }
        if (dbAdapter.getVisitSettingDatabyName("CH") && load) {
            load = false;
            String currentModCode = "C";
            loadList(currentModCode, 0);
        }
        if (dbAdapter.getVisitSettingDatabyName("ST") && load) {
            String currentModCode = "S";
            loadList(currentModCode, 0);
        }
    }

    @Override
    public void onClearSearchText() {
        binding.editSearch.setText("");
    }

    @Override
    public void onSearch() {
        // Toggles the search bar, hiding the keyboard when closing it; searching is reset either
        // way, but the typed text is left in place.
        boolean isOpen = binding.model.isSearchOpen();
        if (isOpen)
            hideKeyboard();
        binding.searchLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        binding.model.setSearchOpen(!isOpen);
        binding.model.setSeaching(false);
    }

    @Override
    public void onUpload() {

    }

    /**
     * The keyboard is hidden only if some view has focus, since the window token comes from that
     * view.
     */
    public final void hideKeyboard() {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onNameClick(ModelDrClass item) {

        StringUtils2.builder("").append(item.getVarDrName()).toString();
        // The details screen gets name, details, id, client name, employee code and the current
        // mode code.
        Intent i = new Intent(activity, PhotoDocDetailsActivity.class);
        i.putExtra("DrName", StringUtils2.builder("").append(item.getVarDrName()).toString());
        i.putExtra("DrDetails", "" + item.getVarDrDetails());
        i.putExtra("intglcode", item.getIntGlcode());
        i.putExtra("getClientName", "" + binding.model.getClientName());
        i.putExtra("getFk_EmpGlCode", binding.model.getFk_EmpGlCode());
        i.putExtra("getCurrentModCode", binding.model.getCurrentModCode());
        startActivity(i);
    }

    @Override
    public void onVisitClick(ModelDrClass item) {


        String intGlcode = StringUtils2.builder("").append(item.getIntGlcode()).toString();

        // TYPE carries the current mode code rather than the D, C or S letter, and the id is sent
        // as a String under DRINTGLCODE.
        Intent intent = new Intent(activity, PhotoCaptureActivity.class);
        intent.putExtra("TYPE", binding.model.getCurrentModCode());
        intent.putExtra("DRCODE", "");
        intent.putExtra("DRINTGLCODE", String.valueOf(item.getIntGlcode()));
        intent.putExtra("getVarDrName", item.getVarDrName());
        intent.putExtra("getVarDrDetails", item.getVarDrDetails());
        intent.putExtra("isSave", true);
        intent.putExtra("isFrom", 2);
        intent.putExtra("stringArrayList", "");
        startActivityForResult(intent, 115);
    }


    /**
     * type is D, C or S and MODE is passed to the queries; an empty type does nothing. An unknown
     * type such as X gives the title " List", the hint "Enter  Name" and an empty mode code, and
     * the task builds no rows, so the empty view shows.
     */
    public void loadList(String type, int MODE) {
        if (!type.equalsIgnoreCase("")) {

            ModelPhotoCaptureDrList d = binding.model; // Data Binding
            ECPApplication gcm = (ECPApplication) activity.getApplicationContext();
            String screenTitle = "";
            if (type.equalsIgnoreCase("D")) {
                // A missing module leaves screenTitle empty, so the title reads just " List".
                if (null != gcm.getDynamicModule("Dr"))
                    screenTitle = gcm.getDynamicModule("Dr").getShortName();
            } else if (type.equalsIgnoreCase("C")) {
                if (null != gcm.getDynamicModule("Ch"))
                    screenTitle = gcm.getDynamicModule("Ch").getShortName();
            } else {
                if (type.equalsIgnoreCase("S")) {
                    if (null != gcm.getDynamicModule("St"))
                        screenTitle = gcm.getDynamicModule("St").getShortName();
                }
            }
            d.setScreenTitle(screenTitle + " List");
            ECPApplication gcm1 = (ECPApplication) activity.getApplicationContext();
            String modname = "";
            if (type.equalsIgnoreCase("D")) {
                if (null != gcm1.getDynamicModule("Dr"))
                    modname = gcm1.getDynamicModule("Dr").getDisplayName();
            } else if (type.equalsIgnoreCase("C")) {
                if (null != gcm1.getDynamicModule("Ch"))
                    modname = gcm1.getDynamicModule("Ch").getDisplayName();
            } else {
                if (type.equalsIgnoreCase("S")) {
                    if (null != gcm1.getDynamicModule("St"))
                        modname = gcm1.getDynamicModule("St").getDisplayName();
                }
            }
            String hintOFName = StringUtils2.concat("", modname);

            // A module display name of Chemist, for example, gives the hint "Enter Chemist Name".
            d.setEditHint("Enter " + modname + " Name");


            String modcode = "";
            if (type.equalsIgnoreCase("D")) {
                modcode = AppConstants.MOD_CODE_DOCTOR;
            } else if (type.equalsIgnoreCase("C")) {
                modcode = AppConstants.MOD_CODE_CHEMIST;
            } else if (type.equalsIgnoreCase("S")) {
                modcode = AppConstants.MOD_CODE_STOCKIST;
            }
            d.setCurrentModCode(modcode);
            // Search is closed before the text is cleared, so the TextWatcher skips filtering on
            // that change and the old query isn't applied to the new list.
            binding.searchLayout.setVisibility(View.GONE);
            binding.model.setSearchOpen(false);
            binding.model.setSeaching(false);
            binding.editSearch.setText("");
            hideKeyboard();

            // MODE travels as a String and is parsed back to an int in doInBackground.
            new LoadDrListTask().execute(type, String.valueOf(MODE));
        }
    }

    /**
     * Runs the query on a background thread and fills items, which onPostExecute hands to a new
     * DrListAdapter on the UI thread; each loadList call creates a new task with its own list.
     */
    public class LoadDrListTask extends AsyncTask<Object, Void, Object> {

        public ArrayList<ModelDrClass> items = new ArrayList<>();

        @Override
        public Object doInBackground(Object... params) {


            // params[0] is the type letter and params[1] the mode string; a non-numeric mode
            // throws NumberFormatException.
            String mode = (String) params[0];
            int i = Integer.parseInt(params[1].toString());

            items.clear();
            // The same yyyy-MM-dd date string is passed to each of the three queries.
            String service_date = WebServiceHelper.getCurrentDate("yyyy-MM-dd");

            if (mode.equalsIgnoreCase("D")) {

                // Doctor rows are filtered by the model's cityORDr setting and employee code; the
                // 'A' and empty-string arguments are fixed.
                Cursor cursor = dbAdapter.getCityOrDrWiseData('A', service_date, i, "", binding.model.getCityORDr(), binding.model.getFk_EmpGlCode());
                // moveToFirst returns false on an empty cursor, so the do-while body runs only
                // when at least one row exists.
                if (cursor.moveToFirst()) {
                    do {
                        String message;
                        ModelDrClass dyncdr = new ModelDrClass();
                        String DrName = StringUtils2.getString(cursor, "varDrName");
                        String category = StringUtils2.getString(cursor, "varCategory");
                        String speciality = StringUtils2.getString(cursor, "varSpeciality");
                        String clinicName = StringUtils2.getString(cursor, "varCityName");
                        String varDrCode = StringUtils2.getString(cursor, "varDrCode");

                        int GlCode = cursor.getInt(cursor.getColumnIndex("intGlCode"));

                        dyncdr.setIntGlcode(GlCode);
                        // The doctor details line is code | speciality | city | category, for
                        // example "D12 | ENT | Town | A".
                        message = "" + varDrCode + " | " + speciality + " | " + clinicName + " | " + category;

                        dyncdr.setVarDrDetails(message);

                        dyncdr.setVarDrName(DrName);
                        items.add(dyncdr);
                    } while (cursor.moveToNext());
                }
                // Each cursor is closed once its rows have been copied into items.
                cursor.close();
            } else if (mode.equalsIgnoreCase("C")) {
                Cursor chemideListcursor = dbAdapter.getChemistListDataAll(service_date, String.valueOf(i), "");
                if (chemideListcursor.moveToFirst()) {
                    do {
                        ModelDrClass dyncdr = new ModelDrClass();
                        String chemistName = StringUtils2.getString(chemideListcursor, "varChemistName");
                        String catName = StringUtils2.getString(chemideListcursor, "varCatName");
                        String varCityName = StringUtils2.getString(chemideListcursor, "varCityName");
                        int intglcode = chemideListcursor.getInt(chemideListcursor.getColumnIndex("intGlCode"));
                        String s = "";
                        dyncdr.setIntGlcode(intglcode);
                        // Chemist details are city | category.
                        s += varCityName + " | " +
                                catName;
                        dyncdr.setVarDrDetails(s);
                        dyncdr.setVarDrName(chemistName);
                        items.add(dyncdr);
                    } while (chemideListcursor.moveToNext());
                }
                chemideListcursor.close();
            } else if (mode.equalsIgnoreCase("S")) {

                Cursor manageStockistCursor = dbAdapter.getStockistListDataAll(service_date, String.valueOf(i), false);

                if (manageStockistCursor.moveToFirst()) {
                    do {
                        ModelDrClass dyncdr = new ModelDrClass();
                        String stoctistName = StringUtils2.getString(manageStockistCursor, "varStockistName");
                        String state = StringUtils2.getString(manageStockistCursor, "varState");
                        String place = StringUtils2.getString(manageStockistCursor, "varPlace");
                        int intglcode = manageStockistCursor.getInt(manageStockistCursor.getColumnIndex("intGlCode"));
                        String m = "";
                        dyncdr.setIntGlcode(intglcode);
                        // Stockist details are place | state.
                        m += place + " | " +
                                state;
                        dyncdr.setVarDrDetails(m);
                        dyncdr.setVarDrName(stoctistName);
                        items.add(dyncdr);
                    } while (manageStockistCursor.moveToNext());
                }
                manageStockistCursor.close();
            }

            // The result is "done" whatever the type, and onPostExecute keys off this string.
            return "done";

        }

        /**
         * The cast requires a PhotoDoctorFilterActivity host; its loading indicator is shown here
         * and hidden in onPostExecute.
         */
        @Override
        public void onPreExecute() {
            ((PhotoDoctorFilterActivity) activity).showLoading();
        }

        @Override
        public void onProgressUpdate(Void... values) {

        }

        @Override
        public void onPostExecute(Object msg) {
            String result = (String) msg;
            ((PhotoDoctorFilterActivity) activity).hideLoading();
            // Only "done" updates the list; the loading indicator is hidden in every case.
            if (!result.equalsIgnoreCase("")) {
                if (result.equalsIgnoreCase("done")) {
                    // Rows show the list and hide the empty view; no rows does the reverse and
                    // leaves the previous adapter in place.
                    if (items != null && items.size() > 0) {
                        binding.listLayout.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);
                        if (adapter != null) {
                            // Later loads replace the adapter with a new one over the fresh items
                            // instead of updating the old one.
                            adapter = new DrListAdapter(items, PhotoCaptureDrListFragment.this);
                            binding.recyclerView.setAdapter(adapter);
                            binding.recyclerView.invalidate();
                        } else {
                            // On the first load only, DrListLayoutManager replaces the
                            // LinearLayoutManager from onCreateView and the fast scroller is
                            // attached with its bubble and handle views.
                            adapter = new DrListAdapter(items, PhotoCaptureDrListFragment.this);
                            binding.recyclerView.setAdapter(adapter);
                            binding.recyclerView.setLayoutManager(new DrListLayoutManager(PhotoCaptureDrListFragment.this, activity, LinearLayoutManager.VERTICAL, false));
                            binding.fastScroller.setRecyclerView(binding.recyclerView);
                            binding.fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
                            binding.recyclerView.invalidate();
                        }

                    } else {
                        binding.listLayout.setVisibility(View.GONE);
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }
                }


            }
        }
    }


}

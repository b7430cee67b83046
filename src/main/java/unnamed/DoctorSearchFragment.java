/*
 * Shows doctor or chemist entries in a fragment, loads them off the main thread, and lets the user
 * filter the list or pick one entry. onActivityCreated and setFilterData each start a
 * LoadDoctorsTask. The task shows a blocking progress dialog and builds a new list in the
 * background. When the load succeeds with rows, it swaps that list into doctors, creates a fresh
 * DoctorListAdapter and attaches a single search TextWatcher. Typing runs the adapter's filter
 * against doctors. Checking a row returns that entry through DocCheListActivity.finishWithResult.
 * Static fields of DocCheListActivity and RCPAProductMainActivity act as shared state throughout.
 */
package unnamed;

import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.viewsnew.DocCheListActivity;
import com.quatezo.ecp.viewsnew.RCPAProductMainActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.DocCheModel;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists doctors or chemists, depending on DocCheListActivity.sourceType. "D", compared ignoring
 * case, reads the local database; any other value fetches chemists from the web service. The
 * search bar filters by name or by city.
 */
public class DoctorSearchFragment extends Fragment implements View.OnClickListener {
    /**
     * This is the master list the filter searches. Each load replaces it with a new list object
     * instead of refilling it, and a new adapter's filterDr starts out as this same object.
     */
    public ArrayList<DocCheModel> doctors = new ArrayList<DocCheModel>();

    public Activity activity;
    public DoctorListAdapter adapter;
    public ListView ltDoctors;
    public RelativeLayout searchLayout;
    public EditText etSearch;
    public TextView noData;
    public DBAdapter dbAdapter;
    public ImageView imgClearSearch;
    public String locCode = "0";
    public String locName = "";
    /**
     * The search button flips this flag; true means the last press asked to open the search bar.
     */
    public boolean isShowSearch = false;
    /**
     * Kept so that each successful load can remove the watcher the previous load added before
     * adding its own, which leaves one active watcher on etSearch.
     */
    private TextWatcher searchWatcher;


    //*************************** Set Filter   ****************************************
    //*******************************************************************************
    public void setFilterData(String locCode, String locName) {
        // The task's database query reads these two fields in the background, so they are set
        // before the reload starts.
        this.locCode = locCode;
        this.locName = locName;

        // get data
        new LoadDoctorsTask().execute();
    }

    //*************************** # 1 Get doctorList  ****************************************
    //************************************************************************************
    public class LoadDoctorsTask extends AsyncTask<String, Integer, Object> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute. It cannot be cancelled, so the
         * user waits for every load to finish.
         */
        public ProgressDialog dialog;
        private ArrayList<DocCheModel> loaded = new ArrayList<DocCheModel>();

        /**
         * Returns "done", "ERROR" or "not". An empty reply or a JSON parse failure gives "ERROR";
         * any other exception gives "not". Only "done" updates the views.
         */
        @Override
        public Object doInBackground(String... files) {
            String result = "done";
            try {
                // Rows are collected in loaded, not in doctors, which the adapter may be reading;
                // doctors takes loaded in onPostExecute. The "D" branch swaps in a new list object.
                loaded.clear();

                if (DocCheListActivity.sourceType.equalsIgnoreCase("D")) {
                    // The database is opened and closed around each read, so it is closed again
                    // before onPostExecute runs.
                    dbAdapter.open();
                    // The query takes "D" as the type, an empty second argument, and the location
                    // name and code. The list it returns replaces loaded outright.
                    loaded = dbAdapter.getDocCheListData("D", "", locName, locCode);
                    dbAdapter.close();

                } else {
                    // The three login values are read in one open/close pass before the network
                    // call, so the database is not held open while the service responds.
                    dbAdapter.open();
                    String varSupervisorName = dbAdapter.getClientName();
                    int fkEmpGLCode_Login = dbAdapter.getFkEmpGlCode();
                    int fk_DivisionGlCode = dbAdapter.get_DivisionCode();
                    dbAdapter.close();

                    String Url = "https://sync.example/MobileWebService/mobileToWebSync.asmx"
                            + "/" + "RCPA_GetDoctorChemistMappingList";
                    String param = "fk_EmpGLCode_Login=" + fkEmpGLCode_Login
                            + "&varClientName=" + varSupervisorName
                            + "&fk_DrGlCode=" + RCPAProductMainActivity.selectedDrCode
                            + "&fk_DivisionGlCode=" + fk_DivisionGlCode;

                    // The map is static and shared, so it is cleared first and no entry from an
                    // earlier use of it remains.
                    WebServiceHelper.requestParams.clear();
                    WebServiceHelper.requestParams.put("fk_EmpGLCode_Login", "" + fkEmpGLCode_Login);
                    WebServiceHelper.requestParams.put("varClientName", "" + varSupervisorName);
                    WebServiceHelper.requestParams.put("fk_DrGlCode", "" + RCPAProductMainActivity.selectedDrCode);
                    WebServiceHelper.requestParams.put("fk_DivisionGlCode", "" + fk_DivisionGlCode);

                    boolean isValid = false;
                    String jsonStr = "-->" + Url;

                    // An empty reply counts as an error. A non-empty reply must parse as a JSON
                    // object, or the inner catch sets "ERROR".
                    String jsnStr = WebServiceHelper.callService(activity, Url);
                    if (!jsnStr.equalsIgnoreCase("")) {
                        try {
                            JSONObject obj = new JSONObject(jsnStr);
                            JSONArray jsnarryStatus = obj.optJSONArray("Status");

                            // isValid ends as the value of the last Status entry. For example,
                            // entries true then false give false. With a missing or empty Status
                            // array it stays false: no rows are added, the result stays "done",
                            // and the no-data text appears.
                            if (jsnarryStatus != null) {
                                for (int i = 0; i < jsnarryStatus.length(); i++) {
                                    JSONObject c = jsnarryStatus.optJSONObject(i);
                                    isValid = c.optBoolean("isValid");
                                }
                            }
                            if (isValid) {
                                JSONArray JsnArray = obj.optJSONArray("lstRCPADoctorChemistMapping");
                                if (JsnArray != null) {
                                    // A field that is null or absent falls back to 0 or an empty
                                    // string. isNull is true for a missing key too, so getInt and
                                    // getString are only reached for present values.
                                    for (int i = 0; i < JsnArray.length(); i++) {
                                        JSONObject c = JsnArray.optJSONObject(i);
                                        int fk_ChemistGlCode;
                                        if (!c.isNull("fk_ChemistGlCode")) {
                                            // A non-numeric value makes getInt throw. The inner
                                            // catch then sets "ERROR", and rows added before that
                                            // point stay in loaded.
                                            fk_ChemistGlCode = c.getInt("fk_ChemistGlCode");
                                        } else {
                                            fk_ChemistGlCode = 0;
                                        }
                                        String varChemistCode;
                                        if (!c.isNull("varChemistCode")) {
                                            varChemistCode = c.getString("varChemistCode");
                                        } else {
                                            varChemistCode = "";
                                        }
                                        String varChemistName;
                                        if (!c.isNull("varChemistName")) {
                                            varChemistName = c.getString("varChemistName");
                                        } else {
                                            varChemistName = "";
                                        }
                                        String varCityName;
                                        if (!c.isNull("varCityName")) {
                                            varCityName = c.getString("varCityName");
                                        } else {
                                            varCityName = "";
                                        }

                                        String msg = "--->>>" + varChemistName;

                                        // Web rows carry only id, code, name and city, with the BE
                                        // id fixed at 0. Speciality and category are not set here,
                                        // which is why these rows use the shorter detail line.
                                        DocCheModel ddd = new DocCheModel();
                                        ddd.setFk_EmpGlCode_BE(0);
                                        ddd.setIntGlCode(fk_ChemistGlCode);
                                        ddd.setDrCode(varChemistCode);
                                        ddd.setDrName(varChemistName);
                                        ddd.setCity(varCityName);
                                        loaded.add(ddd);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures are logged at warning level and reported as "ERROR",
                            // which leaves the views and the current adapter as they were.
                            String eStr = "--->" + e.getMessage();
                            WebServiceHelper.log(Log.WARN, "error parse json", eStr);
                            result = "ERROR";
                        }
                    } else {
                        result = "ERROR";
                    }

                }


            } catch (Exception e) {
                // Any other failure, including one from the database, gives "not", which also
                // leaves the views unchanged.
                result = "not";
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPreExecute() {
            // Create a progressdialog
            dialog = new ProgressDialog(activity);
            // Set progressdialog message
            dialog.setMessage(activity.getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            // Show progressdialog
            dialog.show();
        }

        @Override
        public void onPostExecute(Object result) {
            String resultStr = (String) result;
            // This runs before the result check, so doctors takes loaded on every result,
            // including "ERROR" and "not".
            doctors = loaded;
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // Only "done" passes this check, matched ignoring case.
            if (resultStr.equalsIgnoreCase("DONE")) {

                if (doctors != null && doctors.size() > 0) {
                    ltDoctors.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);

                    // Each successful load builds a new adapter. Its filterDr points at the same
                    // list as doctors until the first filter result replaces it.
                    adapter = new DoctorListAdapter(activity, doctors);
                    ltDoctors.setAdapter(adapter);

                    // Removes the watcher from the previous load, so text changes never run two
                    // filters. On the first load searchWatcher is still null.
                    etSearch.removeTextChangedListener(searchWatcher);
                    etSearch.addTextChangedListener(searchWatcher = new TextWatcher() {

                        // Each text change filters on the lowercased text and refreshes the clear
                        // icon, so the icon is enabled only while the text has non-blank content.
                        @Override
                        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                            // When user changed the Text
                            adapter.getFilter().filter(StringUtils2.lowerCase(cs));

                            updateClearButton(StringUtils2.lowerCase(cs).toString());
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                } else {
                    // A successful load with no rows hides the list and shows the no-data text.
                    ltDoctors.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //*************************** # 2 Doctor List Adapter    ***************
    //*************************************************************************
    public class DoctorListAdapter extends BaseAdapter implements Filterable {
        public LayoutInflater inflater;
        /**
         * Holds the rows currently shown. It starts as the list given to the constructor, and each
         * filter result replaces it.
         */
        public ArrayList<DocCheModel> filterDr;

        public DoctorListAdapter(Context context, ArrayList<DocCheModel> doctors) {
            this.inflater = LayoutInflater.from(context);
            this.filterDr = doctors;
        }

        @Override
        public int getCount() {
            return filterDr.size();
        }

        @Override
        public Object getItem(int position) {
            return filterDr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The ViewHolder stored in the view's tag lets recycled rows skip findViewById; the
            // lookups run only when a row is first inflated.
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.activity_docche_drrowitem, parent, false);
                holder = new ViewHolder();
                holder.imgVisit = (RadioButton) view.findViewById(R.id.imgVisit);
                holder.txtDrName = (TextView) view.findViewById(R.id.txtTitle);
                holder.txtDetails = (TextView) view.findViewById(R.id.txtDetails);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final DocCheModel dc = filterDr.get(position);
            holder.txtDrName.setText(dc.getDrName());

            // Doctor rows show code, speciality, city and category. Other rows show only code and
            // city, the fields the web load fills.
            if (DocCheListActivity.sourceType.equalsIgnoreCase("D")) {

                String details = dc.getDrCode()
                        + " | " + dc.getSpeciality()
                        + " | " + dc.getCity()
                        + " | " + dc.getCategory();
                holder.txtDetails.setText(details);
            } else {
                String details = dc.getDrCode()
                        + " | " + dc.getCity();
                holder.txtDetails.setText(details);
            }

            // Each bind sets a new listener, replacing the one left from the row this view last
            // showed, so a check refers to the entry now at this position.
            holder.imgVisit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking returns a result; unchecking does nothing. The intent carries
                    // the name, intGlCode, BE id and the same detail line the row shows.
                    if (isChecked == true) {
                        holder.txtDrName.setTextColor(getResources().getColor(R.color.ablue));

                        Intent intent = new Intent(activity, DocCheListActivity.class);
                        intent.putExtra("drName", dc.getDrName());
                        intent.putExtra("intGlCode", dc.getIntGlCode());
                        intent.putExtra("beGlCode", dc.getFk_EmpGlCode_BE());

                        String details = dc.getDrCode()
                                + " | " + dc.getSpeciality()
                                + " | " + dc.getCity()
                                + " | " + dc.getCategory();

                        if (!DocCheListActivity.sourceType.equalsIgnoreCase("D")) {
                            details = dc.getDrCode()
                                    + " | " + dc.getCity();
                        }

                        // The cast requires this fragment to be hosted by a DocCheListActivity.
                        intent.putExtra("drDetails", details);
                        ((DocCheListActivity) activity).finishWithResult(intent);
                    }

                }
            });

            return view;
        }

        @Override
        public Filter getFilter() {

            // A new Filter is returned on every call, and the watcher calls getFilter on each text
            // change.
            return new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint,
                                              Filter.FilterResults results) {
                    // publishResults runs on the main thread, so filterDr is swapped and the list
                    // redrawn there, while performFiltering runs on a worker thread.
                    filterDr = (ArrayList<DocCheModel>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                public Filter.FilterResults performFiltering(CharSequence constraint) {

                    Filter.FilterResults results = new Filter.FilterResults();
                    ArrayList<DocCheModel> filteredArrayList = new ArrayList<DocCheModel>();

                    // When doctors is null, the rows currently shown become the master list.
                    if (doctors == null) {
                        doctors = new ArrayList<DocCheModel>(filterDr); // keeps the original data
                    }

                    // An empty constraint shows the full list; otherwise names or cities
                    // starting with the constraint are kept.
                    if (constraint == null || constraint.length() == 0) {

                        results.count = doctors.size();
                        results.values = doctors;
                    } else {
                        // The watcher has already lowercased the text. Lowercasing it again keeps
                        // the match case-insensitive for any other caller.
                        constraint = StringUtils2.lowerCase(constraint);

                        for (int i = 0, l = doctors.size(); i < l; i++) {
                            String dName = " ";
                            // searchByIndex 0 matches on name and any other value matches on city.
                            // Only prefixes count: with "ab", a name "Abc" is kept and "Cab" is
                            // not.
                            if (DocCheListActivity.searchByIndex == 0) {
                                dName = doctors.get(i).getDrName();
                            } else {
                                dName = doctors.get(i).getCity();
                            }

                            if (dName.toLowerCase().startsWith(constraint.toString())) {
                                DocCheModel dd = doctors.get(i);
                                filteredArrayList.add(dd);
                            }
                        }

                        // Now we have to inform the adapter about the new list filtered

                        results.count = filteredArrayList.size();
                        results.values = filteredArrayList;
                    }
                    return results;
                }
            };

        }
    }

    public static class ViewHolder {
        public RadioButton imgVisit;
        public TextView txtDrName, txtDetails;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only when the context is an Activity. The task, the adapter and the row
        // listener all rely on it.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.activity_doctorlist, container, false);

        // The database adapter is created here, so a load must not start before onCreateView.
        // onActivityCreated runs after it.
        dbAdapter = new DBAdapter(activity);
        // Arguments replace the default location. A missing key yields null for locCode or
        // locName.
        if (getArguments() != null) {
            locCode = getArguments().getString("LeaveThree");
            locName = getArguments().getString("LeaveFour");
        }

        ltDoctors = (ListView) v.findViewById(R.id.lstDoctorsList);
        etSearch = (EditText) v.findViewById(R.id.etSearch);
        etSearch.setOnClickListener(this);
        noData = (TextView) v.findViewById(R.id.noData);
        TextView txtDate = (TextView) v.findViewById(R.id.txtDate);

        ImageButton imgbtn = (ImageButton) v.findViewById(R.id.imgbtnQMenu);
        imgbtn.setVisibility(View.GONE);

        imgbtn = (ImageButton) v.findViewById(R.id.imgbtnSearch);
        imgbtn.setOnClickListener(this);

        // Layout for Search
        searchLayout = (RelativeLayout) v.findViewById(R.id.relSearch);
        // The search bar starts hidden and only the search button opens it.
        searchLayout.setVisibility(View.GONE);
        searchLayout.setOnClickListener(this);
        imgClearSearch = (ImageView) v.findViewById(R.id.imgSearchClear);
        imgClearSearch.setOnClickListener(this);

        txtDate.setText(DocCheListActivity.savedFilter);

        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        new LoadDoctorsTask().execute();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.imgbtnSearch) {
            // The search button does nothing while doctors is null or empty.
            if (doctors != null && doctors.size() > 0) {
                isShowSearch = (isShowSearch) ? false : true;
                if (isShowSearch) {
                    etSearch.setText("");
                    searchLayout.setVisibility(View.VISIBLE);
                    updateClearButton("");
                    ((DocCheListActivity) activity).showSearchDialog();
                } else {
                    // Closing is refused while the search text is non-empty. isShowSearch still
                    // flips to false, so the bar stays visible, and the next press reopens it with
                    // the text cleared.
                    if (etSearch.getText().toString().length()<=0){
                        // Closing resets the search mode to name.
                        DocCheListActivity.searchByIndex = 0;
                        searchLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (v.getId()==R.id.imgSearchClear) {
            // The clear icon only acts while the bar is visible. Setting empty text fires the
            // watcher, which filters back to the full list and disables the icon.
            if (searchLayout.getVisibility()==View.VISIBLE){
                etSearch.setText("");
            }
        }
    }

    public void hideSearch() {
        // requireNonNull throws if the input method service is unavailable. Otherwise the keyboard
        // is hidden before the bar is closed and the mode reset to name.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).hideSoftInputFromWindow(etSearch.getWindowToken(), 0);

        DocCheListActivity.searchByIndex = 0;
        searchLayout.setVisibility(View.GONE);
    }

    public void updateSearchHint() {
        // 0 gives the name hint, 1 the city hint, and any other value a generic hint. The filter
        // treats every nonzero value as city.
        switch (DocCheListActivity.searchByIndex) {
            case 0:
                etSearch.setHint(activity.getString(R.string.search_name));
                break;
            case 1:
                etSearch.setHint(activity.getString(R.string.search_city));
                break;
            default:
                etSearch.setHint(activity.getString(R.string.search_key));
                break;
        }
    }

    public final void updateClearButton(String searchedKey) {
        // Whitespace-only text counts as empty, so the icon shows dark and cannot be clicked.
        if (searchedKey.trim().length() > 0) {
            imgClearSearch.setImageResource(R.drawable.delete_light);
            imgClearSearch.setEnabled(true);
            imgClearSearch.setClickable(true);
        } else {
            imgClearSearch.setImageResource(R.drawable.delete_dark);
            imgClearSearch.setEnabled(false);
            imgClearSearch.setClickable(false);
        }
    }
}

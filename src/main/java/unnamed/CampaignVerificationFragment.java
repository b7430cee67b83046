/*
 * Shows a list of doctors fetched from a remote service, lets the user filter it by name or city,
 * and runs one-time-password checks for each doctor's services. fetchDoctors runs DoctorFetchTask,
 * which parses the reply into a private list and copies it into doctors on the UI thread;
 * DoctorListAdapter then shows that list. Tapping a row opens a full-screen dialog whose
 * ServiceAdapter sends, resends and submits codes through SendOtpTask and SubmitOtpTask. Both OTP
 * tasks write their outcome into validationMsg and otpDialog, fields that each row tap replaces. A
 * successful submit fetches the list again so the verified flags refresh.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.viewsnew.CampaignVerficationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.CategoryListModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that owns the doctor list, the search bar and the OTP dialog. It is also the click
 * listener for the search and clear icons. Its inner adapters and tasks are non-static so they can
 * read and write the fields below.
 */
@SuppressWarnings("ALL")
public class CampaignVerificationFragment extends Fragment implements View.OnClickListener {
    /**
     * Created on the first fetch that returns rows, then reused; later fetches only call
     * notifyDataSetChanged on it.
     */
    public DoctorListAdapter adapter;
    public TextView dateText;
    public TextView noDataText;
    public TextView validationMsg;
    public ListView listView;
    public ImageView clearSearch;
    /**
     * True while the search bar is open; each tap on the search icon flips it, but only when there
     * are rows.
     */
    public boolean searchFlag = false;
    public RelativeLayout relSearch;
    public EditText searchEditText;
    /**
     * Kept so the previous watcher can be detached before a new one is attached.
     */
    private CampaignVerificationSearchWatcher searchWatcher;
    public DBAdapter dbAdapter;
    public Activity activity;
    /**
     * Rows from the last successful fetch. The adapter starts out reading this same list, so
     * clearing and refilling it in place is what lets notifyDataSetChanged show new data.
     */
    public ArrayList<CategoryListModel>doctors = new ArrayList<>();
    /**
     * Sent as fk_EmpGlCode_BE, while filterdValue is sent as fk_DCGlCode. Both come from the
     * arguments bundle or reloadWithParams.
     */
    public String filterdType = "0";
    public String filterdValue = "";
    /**
     * Last raw result of an OTP task. Each task's onPostExecute writes it before deciding which
     * message to show.
     */
    public String otpStatus="";

    /**
     * Picks the search hint from the activity's static selectedSearchIndex. 0 gives the name hint,
     * 1 the city hint, and any other value the key hint.
     */
    @SuppressLint("SimpleDateFormat")
    public void updateSearchFieldName() {
        if (CampaignVerficationActivity.selectedSearchIndex == 0) {
            searchEditText.setHint(activity.getString(R.string.search_name));
        } else if (CampaignVerficationActivity.selectedSearchIndex == 1) {
            searchEditText.setHint(activity.getString(R.string.search_city));
        } else {
            searchEditText.setHint(activity.getString(R.string.search_key));
        }
    }

    /**
     * Keeps the context as activity only when it really is an Activity. With any other context the
     * field keeps its earlier value.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof Activity)
            this.activity = (Activity) activity;
    }

    /**
     * Dispatches clicks by view id. The search and clear icons get this fragment as their listener
     * in onCreateView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchImage:
                // Toggle the search bar when there is data to search
                if (!(doctors == null) && doctors.size() > 0) {
                    // Example: with rows loaded, the first tap sets the flag true and opens the
                    // bar; the second tap sets it false and hides it.
                    searchFlag = !searchFlag;
                    if (searchFlag) {

                        // Empties the field before the bar appears, so the search starts fresh and
                        // the clear icon is drawn in its disabled state.
                        searchEditText.setText("");
                        relSearch.setVisibility(View.VISIBLE);
                        updateClearIcon("");

                        ((CampaignVerficationActivity) activity).showSearchByDialog();


                    } else {
                        relSearch.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.imgSearchClear:
                // Clearing is ignored while the bar is hidden.
                if (relSearch.getVisibility() == View.VISIBLE){
                    searchEditText.setText("");
                }
                break;

            case R.id.imgbtnQMenu:
                // Hides the search bar without changing searchFlag.
                relSearch.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    // create view
    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // initialize view ui
        View mainView = inflater.inflate(R.layout.compaign_verification_fragment,
                container, false);

        // Must be created before fetchDoctors below, because every task opens it and reads the
        // login code and client name from it.
        dbAdapter = new DBAdapter(activity);

        // Bundle values replace the defaults before the first fetch, so the first request already
        // carries them.
        if (getArguments() != null) {
            filterdType = getArguments().getString(CampaignVerficationActivity.bundleKeyOne);
            filterdValue = getArguments().getString(CampaignVerficationActivity.bundleKeyTwo);
        }

        dateText = (TextView) mainView.findViewById(R.id.dateTxt);
        noDataText = (TextView) mainView.findViewById(R.id.noData);

        ImageView searchImage = (ImageView) mainView.findViewById(R.id.searchImage);
        listView = (ListView) mainView.findViewById(R.id.listView);
        clearSearch = (ImageView) mainView.findViewById(R.id.imgSearchClear);
        relSearch = (RelativeLayout) mainView.findViewById(R.id.relSearch);
        searchEditText = (EditText) mainView.findViewById(R.id.etSearch);

        // The bar starts hidden, which matches searchFlag starting false.
        relSearch.setVisibility(View.GONE);

        // set current date to the date text view
        String dateValue = DateUtils.formatDate(new Date());
        // Resets a shared static index each time the view is built.
        AppConstants.selectedIndex = -1;
        dateText.setText(dateValue);

        // Runs after all views are looked up, since the task's onPostExecute writes to listView
        // and noDataText.
        fetchDoctors();

        searchImage.setOnClickListener(this);
        clearSearch.setOnClickListener(this);

        return mainView;
    }

    /**
     * Starts DoctorFetchTask only when both network checks pass; otherwise it shows the Wi-Fi
     * message. Any exception from the checks counts as offline. Besides onCreateView, a successful
     * OTP submit and reloadWithParams also call it.
     */
    public final void fetchDoctors() {
        boolean isProcess = false;
        try{
            // Both checks must be true. The second is skipped when the first is false.
            isProcess = (WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isOnline());
        }
        catch(Exception e){
            e.printStackTrace();
            isProcess=false;
        }

        StringUtils2.logValue("--->",isProcess,5,"isProcess internet");

        if (isProcess){
            try{
                DoctorFetchTask vehicleListTask = new DoctorFetchTask();
                vehicleListTask.execute();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }else{
            StringUtils2.showMessage(activity,getString(R.string.MsgWiFi), MessageType.ERROR);
        }

    }

    /**
     * Shows a blocking progress dialog, calls the service on AsyncTask's background thread, and
     * reports success back to the UI thread. doInBackground returns "done" on success, the
     * server's message when Status says the request is not valid, and "ERROR" otherwise.
     */
    public class DoctorFetchTask extends AsyncTask<String, Void, Object> {
        public ProgressDialog dialog;
        public String errorMessage = "";
        /**
         * Rows are collected here off the UI thread and only copied into doctors in onPostExecute.
         * That way the adapter's list is never changed from the background thread.
         */
        private final ArrayList<CategoryListModel> fetched = new ArrayList<>();

        /**
         * Not cancelable, so the user can't interact with the list until onPostExecute dismisses
         * it.
         */
        @Override
        public void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public Object doInBackground(String... param) {
            dbAdapter.open();
            int intFkEmpGLCode = dbAdapter.getFkEmpGlCode();
            String varClientName = dbAdapter.getClientName();

            // Builds the endpoint from dbAdapter, the service path and the method name.
            String URL = StringUtils2.buildServiceUrl(dbAdapter,
                    "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                    "CVOTP_GetServiceDetails");

            StringUtils2.logRequest("-->",URL,"-->","fk_EmpGLCode_Login=" + intFkEmpGLCode +
                    "&fk_DCGlCode="+filterdValue +
                    "&fk_EmpGlCode_BE="+filterdType+
                    "&varClientName="+ varClientName);

            // The parameter map is a static field shared by every task, so it is cleared first to
            // drop the previous request's keys. execute() queues tasks on AsyncTask's default
            // serial executor, so each clear, fill and call finishes before the next task's
            // starts.
            WebServiceHelper.params.clear();
            StringUtils2.putIntParam("", intFkEmpGLCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            WebServiceHelper.params.put("fk_DCGlCode", StringUtils2.newBuilder("").append(filterdValue).toString());
            WebServiceHelper.params.put("fk_EmpGlCode_BE", StringUtils2.newBuilder("").append(filterdType).toString());
            WebServiceHelper.params.put("varClientName", varClientName);

            // The result is compared to "" below. An empty reply skips parsing and ends in
            // "ERROR".
            String result = WebServiceHelper.callService(activity, URL);

            // Parses only a non-empty reply. Any JSON failure inside drops to the catch and then
            // to "ERROR".
            if (!result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    boolean errorfound = false;
                    JSONArray jsonArrayStatusMsg = jsonObject
                            .optJSONArray("Status");

                    // A reply without a Status array returns "ERROR". An empty Status array leaves
                    // the flag false and the message "", so the task returns "" and onPostExecute
                    // swaps in the retry text.
                    if (jsonArrayStatusMsg != null) {

                        JSONObject jsonObjectMessage;

                        // Every entry overwrites both values, so with several entries the last one
                        // decides. Example:
                        // [{isValid:false,Message:"A"},{isValid:true,Message:"B"}] leads to
                        // parsing the list.
                        for (int i = 0; i < jsonArrayStatusMsg.length(); i++) {
                            jsonObjectMessage = jsonArrayStatusMsg
                                    .optJSONObject(i);
                            errorfound = jsonObjectMessage.optBoolean("isValid");
                            errorMessage = jsonObjectMessage.optString("Message");
                        }

                        // The flag holds the isValid value from Status, so true here means the
                        // server accepted the request.
                        if (errorfound) {

                            JSONArray jsonArray = jsonObject.getJSONArray("lstVCDrList");
                            CategoryListModel categoryListModel;
                            // Empties the list in case it still holds rows.
                            fetched.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);

                                // Null or missing fields fall back to 0 or "". Example:
                                // {"varCity":null} yields city "".
                                int fk_DrGlCode = 0;
                                if (!object.isNull("fk_DrGlCode")) {
                                    fk_DrGlCode = object.getInt("fk_DrGlCode");
                                }

                                String varDrCode = "";
                                if (!object.isNull("varDrCode")) {
                                    varDrCode = object.getString("varDrCode");
                                }

                                String varDrName = "";
                                if (!object.isNull("varDrName")) {
                                    varDrName = object.getString("varDrName");
                                }

                                String varCategory = "";
                                if (!object.isNull("varCategory")) {
                                    varCategory = object.getString("varCategory");
                                }

                                String varCity = "";
                                if (!object.isNull("varCity")) {
                                    varCity = object.getString("varCity");
                                }
                                String varSpeciality = "";
                                if (!object.isNull("varSpeciality")) {
                                    varSpeciality = object.getString("varSpeciality");
                                }

                                // Each doctor model also gets a child list of service models
                                // below.
                                categoryListModel = new CategoryListModel();
                                categoryListModel.setFk_DrGlCode(fk_DrGlCode);
                                categoryListModel.setVarDrCode(varDrCode);
                                categoryListModel.setVarDrName(varDrName);
                                categoryListModel.setVarCategory(varCategory);
                                categoryListModel.setVarCity(varCity);
                                categoryListModel.setVarSpeciality(varSpeciality);

                                // getJSONArray throws when a doctor has no service list, which
                                // ends parsing through the catch below and returns "ERROR". Rows
                                // added before that point are not shown.
                                JSONArray serviceArray = object.getJSONArray("lstVCDrServiceList");
                                // The doctor is added to fetched only after all of its services
                                // have been parsed.
                                if (serviceArray != null) {
                                    ArrayList<CategoryListModel> categoryChildList = new ArrayList<>();
                                    CategoryListModel categoryListModelSub;
                                    for (int j = 0; j < serviceArray.length(); j++) {

                                        JSONObject childObject = serviceArray.getJSONObject(j);

                                        int fk_DrGlCodeSub = 0;
                                        if (!childObject.isNull("fk_DrGlCode")) {
                                            fk_DrGlCodeSub = childObject.getInt("fk_DrGlCode");
                                        }

                                        String varServiceCode = "";
                                        if (!childObject.isNull("varServiceCode")) {
                                            varServiceCode = childObject.getString("varServiceCode");
                                        }

                                        String varServiceName = "";
                                        if (!childObject.isNull("varServiceName")) {
                                            varServiceName = childObject.getString("varServiceName");
                                        }

                                        String varServiceID = "";
                                        if (!childObject.isNull("varServiceID")) {
                                            varServiceID = childObject.getString("varServiceID");
                                        }

                                        // Stays "" when absent. ServiceAdapter treats anything but
                                        // "Y", in any case, as not yet verified.
                                        String chrOTPVerified = "";
                                        if (!childObject.isNull("chrOTPVerified")) {
                                            chrOTPVerified = childObject.getString("chrOTPVerified");
                                        }

                                        String varMonth = "";
                                        if (!childObject.isNull("varMonth")) {
                                            varMonth = childObject.getString("varMonth");
                                        }

                                        categoryListModelSub = new CategoryListModel();
                                        categoryListModelSub.setFk_DrGlCodeSub(fk_DrGlCodeSub);
                                        categoryListModelSub.setVarServiceCode(varServiceCode);
                                        categoryListModelSub.setVarServiceName(varServiceName);
                                        categoryListModelSub.setVarServiceID(varServiceID);
                                        categoryListModelSub.setChrOTPVerified(chrOTPVerified);
                                        categoryListModelSub.setVarMonth(varMonth);

                                        categoryChildList.add(categoryListModelSub);
                                    }

                                    // Each service's fk_DrGlCode goes in through
                                    // setFk_DrGlCodeSub, a separate setter from the parent's.
                                    categoryListModel.setCategoryChildModel(categoryChildList);
                                    fetched.add(categoryListModel);
                                }
                            }

                            // parsing complete
                            return "done";
                        }else{
                            // The server's message for an invalid request goes back as the result,
                            // and onPostExecute shows it as an error.
                            return errorMessage;
                        }
                    }
                } catch (Exception e) {
                    StringUtils2.logError(e,StringUtils2.newBuilder("--->"),5,"error parse json");
                }
            }
            // Reached on an empty reply, a missing Status array or a parse exception.
            return "ERROR";
        }

        /**
         * Runs on the UI thread. It always dismisses the progress dialog first and then handles
         * one of three cases: "ERROR", "done" (matched ignoring case) or any other text, which is
         * shown as the server's message.
         */
        @Override
        public void onPostExecute(Object obj) {
            String result = (String) obj;

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Shows errorMessage if a Status entry was read before the failure, and the generic
            // retry text otherwise.
            if (result.equalsIgnoreCase("ERROR")) {
                if(errorMessage.equalsIgnoreCase(""))
                    errorMessage = getString(R.string.please_try_again);
                StringUtils2.showMessage(activity, errorMessage, MessageType.ERROR);

            } else if (result.equalsIgnoreCase("DONE")) {
                // update doctor list view
                doctors.clear();
                // Copies into the same list object the adapter was built on, instead of assigning
                // a new one.
                doctors.addAll(fetched);


                // Zero rows hides the list and shows the no-data text instead.
                if (!(doctors== null) && doctors.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    // The adapter is built only once; later fetches just refresh it.
                    if (adapter == null) {
                        adapter = new DoctorListAdapter(activity);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // The previous watcher is removed before a new one is registered each time a
                    // fetch succeeds with rows.
                    if (searchWatcher != null) searchEditText.removeTextChangedListener(searchWatcher);
                    searchWatcher = new CampaignVerificationSearchWatcher(CampaignVerificationFragment.this);
                    searchEditText.addTextChangedListener(searchWatcher);
                } else {
                    // An empty result leaves the old adapter and search watcher in place but hides
                    // the list.
                    listView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty server message is replaced by the retry text, so the error toast never
                // shows blank.
                if(result.equalsIgnoreCase(""))
                    result = getString(R.string.please_try_again);
                StringUtils2.showMessage(activity, result, MessageType.ERROR);
            }
        }
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip findViewById.
     */
    public static class DoctorViewHolder {
        public TextView titleText;
        public TextView detailsText;
        public ImageView visitImage;
        public ImageView infoImage;
        public LinearLayout rowLayout;
    }

    /**
     * Both fields are replaced on every row tap. The OTP tasks reach the open dialog only through
     * otpDialog.
     */
    public Dialog otpDialog;
    public ServiceAdapter serviceAdapter;

    /**
     * List adapter for the doctor rows. It also provides a prefix filter over name or city, and
     * each row opens the OTP dialog for that doctor.
     */
    public class DoctorListAdapter extends BaseAdapter implements Filterable {
        public LayoutInflater inflater;
        public ArrayList<CategoryListModel> items;

        public DoctorListAdapter(Activity activity) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Starts as the same list object as doctors. A filter result later replaces this
            // reference.
            items = doctors;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Builds a new Filter on each call. It matches against doctors, not items, so each search
         * starts from the full fetched list.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @SuppressWarnings({ "unchecked" })
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<CategoryListModel> list = new ArrayList<>();
                    // Falls back to a copy of items if doctors is null.
                    if (doctors == null) {
                        doctors = new ArrayList<>(items);
                    }
                    // An empty or null constraint returns the whole list.
                    if (constraint == null || constraint.length() == 0) {
                        results.values = doctors;
                        results.count = doctors.size();
                    } else {
                        // The row value is lower-cased and must start with the result of
                        // StringUtils2.lowerCase. Example: if that result is "ra", then "Rajan"
                        // matches and "Arun" does not.
                        CharSequence filterString = StringUtils2.lowerCase(constraint);
                        String value = "";
                        CategoryListModel g;
                        for (int i = 0, l = doctors.size(); i < l; i++) {
                            // Index 0 compares names and 1 compares cities. For any other index
                            // value stays "", so a non-empty constraint matches no rows.
                            if (CampaignVerficationActivity.selectedSearchIndex == 0) {
                                value = doctors.get(i).getVarDrName();
                            } else if (CampaignVerficationActivity.selectedSearchIndex == 1) {
                                value = doctors.get(i).getVarCity();
                            }
                            if (value.toLowerCase().startsWith(filterString.toString())) {

                                g = doctors.get(i);
                                list.add(g);
                            }
                        }
                        results.values = list;
                        results.count = list.size();
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Switches the adapter to the filtered list and redraws it. getCount and
                    // getView then read this list.
                    items = (ArrayList<CategoryListModel>) results.values;
                    adapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Returns the position itself, not the model. Rows are read from items by index in
         * getView.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint({"SetTextI18n", "ResourceAsColor"})
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a row and its holder only when there is no view to recycle. Otherwise it
            // reuses the holder stored in the view's tag.
            DoctorViewHolder holder;

            if (view == null) {

                view = inflater.inflate(R.layout.activity_drrowitem, viewGroup, false);

                holder = new DoctorViewHolder();
                holder.titleText = (TextView) view.findViewById(R.id.txtTitle);
                holder.detailsText = (TextView) view.findViewById(R.id.txtDetails);
                holder.visitImage = (ImageView) view.findViewById(R.id.imgVisit);
                holder.infoImage = (ImageView) view.findViewById(R.id.imgInfo);
                holder.rowLayout = view.findViewById(R.id.linearLayout);

                view.setTag(holder);
            } else {
                holder = (DoctorViewHolder) view.getTag();
            }

            // Indexes items, so the row shows the filtered list when a search is active.
            final CategoryListModel hold= items.get(i);

            // Visit and info icons are hidden on every bind, including recycled rows.
            holder.visitImage.setVisibility(View.GONE);
            holder.infoImage.setVisibility(View.GONE);

            holder.titleText.setText(hold.getVarDrName());
            // Example: code "D12", speciality "Cardio", city "Pune", category "A" gives "D12 |
            // Cardio | Pune | A". The same string is shown again in the dialog.
            final String details = hold.getVarDrCode()+ " | "+hold.getVarSpeciality()+" | "+hold.getVarCity()+" | "+hold.getVarCategory();
            holder.detailsText.setText(details);

            // Each tap builds a new dialog for this row's doctor and lists that doctor's services.
            holder.rowLayout.setOnClickListener(v -> {

                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                // Replaces the previous dialog reference, so OTP task results go to this dialog.
                otpDialog = new Dialog(activity);
                otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View row1 = inflater.inflate(R.layout.dialog_otp_details, null, false);

                TextView headr =  row1.findViewById(R.id.txtTitle);
                ImageView backImgView = row1.findViewById(R.id.backImage);

                TextView drName = row1.findViewById(R.id.drName);
                TextView drDetail = row1.findViewById(R.id.drDetails);
                RecyclerView recyclerView = row1.findViewById(R.id.recycleView);
                // Stored in the field so the OTP tasks can write their result into this dialog. It
                // starts empty.
                validationMsg = row1.findViewById(R.id.validationMsg);

                headr.setText(getResources().getString(R.string.app_name));

                validationMsg.setText("");

                drName.setText(hold.getVarDrName());
                drDetail.setText(details);

                // The back icon is the only way out, since the dialog is not cancelable. Closing
                // it also refreshes the list.
                backImgView.setOnClickListener(v1 -> {
                    otpDialog.dismiss();
                    adapter.notifyDataSetChanged();

                });

                recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setHasFixedSize(true);

                // The service list comes from the model at this position in items.
                serviceAdapter = new ServiceAdapter(items.get(i).getCategoryChildModel());
                recyclerView.setAdapter(serviceAdapter);

                otpDialog.setContentView(row1);
                // Not cancelable, so back-press and outside taps don't close it.
                otpDialog.setCancelable(false);

                // Copies the window's current attributes and then sets both sizes to MATCH_PARENT,
                // so the dialog fills the screen.
                params.copyFrom(Objects.requireNonNull(otpDialog.getWindow()).getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;

                otpDialog.getWindow().setAttributes(params);

                otpDialog.show();

            });
            return view;
        }
    }

    /**
     * Binds one row per service of the chosen doctor. Each row has send, resend and submit buttons
     * that start the OTP tasks with that service's ID.
     */
    public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>{

        /**
         * Holds the service models, not doctors, and hides the fragment field of the same name
         * inside this class.
         */
        public ArrayList<CategoryListModel> doctors;

        public ServiceAdapter(ArrayList<CategoryListModel> doctors) {
            this.doctors = doctors;
        }

        @NonNull
        @Override
        public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflation goes through a helper with the parent passed in for layout params.
            View v = StringUtils2.inflateLayout(parent, R.layout.row_display_campaign_code, parent, false);

            return new ServiceViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ServiceAdapter.ServiceViewHolder holder, final int position) {
            // serviceID is captured once per bind and used by all three click handlers.
            final CategoryListModel hold= doctors.get(position);

            final String serviceID = hold.getVarServiceID();

            holder.detailsText.setText(serviceID + " | " + hold.getVarServiceCode()+" | "+hold.getVarServiceName()+" | "+ hold.getVarMonth());

            // "Y" in any case marks the service as verified. Every control is disabled and the
            // send and submit buttons are greyed.
            if (hold.getChrOTPVerified().equalsIgnoreCase("Y")){
                holder.statusIcon.setImageResource(R.mipmap.ic_true);
                holder.resendButton.setEnabled(false);
                holder.submitButton.setEnabled(false);
                holder.sendOtpButton.setEnabled(false);
                holder.otpEditText.setEnabled(false);

                holder.submitButton.setBackgroundColor(getResources().getColor(R.color._dark_gray));
                holder.sendOtpButton.setBackgroundColor(getResources().getColor(R.color._dark_gray));

                holder.otpEditText.setEnabled(false);

            }else{
                // The else branch re-enables the controls and clears the icon, since a recycled
                // holder may come from a verified row.
                holder.statusIcon.setImageResource(android.R.color.transparent);
                holder.resendButton.setEnabled(true);
                holder.submitButton.setEnabled(true);
                holder.sendOtpButton.setEnabled(true);
                holder.otpEditText.setEnabled(true);
            }

            // Resend starts hidden on every bind and only appears after Send OTP is tapped.
            holder.resendButton.setVisibility(View.GONE);
            // Sends an OTP for this service after the same two-part network check fetchDoctors
            // uses.
            holder.sendOtpButton.setOnClickListener(v -> {

                boolean isProcess = false;
                try{
                    isProcess = (WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isOnline());
                }
                catch(Exception e){
                    e.printStackTrace();
                    isProcess=false;
                }

                StringUtils2.logValue("--->",isProcess,5,"isProcess internet");

                if (isProcess){
                    try{
                        SendOtpTask sendOtpTask = new SendOtpTask();
                        sendOtpTask.execute(serviceID);

                        // After a send, the send button is disabled and greyed, and later sends go
                        // through Resend.
                        holder.sendOtpButton.setEnabled(false);
                        holder.sendOtpButton.setBackgroundColor(getResources().getColor(R.color._dark_gray));

                        SpannableString content = new SpannableString("Resend");
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

                        holder.resendButton.setText(content);

                        // Shows Resend 200 ms after the tap, through the view's message queue.
                        holder.resendButton.postDelayed(() -> holder.resendButton.setVisibility(View.VISIBLE),200);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    StringUtils2.showMessage(activity,getString(R.string.MsgWiFi), MessageType.ERROR);
                }


            });

            // Resend runs the same SendOtpTask with the same service ID. The button itself stays
            // usable for repeated sends.
            holder.resendButton.setOnClickListener(v -> {

                boolean isProcess = false;
                try{
                    isProcess = (WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isOnline());
                }
                catch(Exception e){
                    e.printStackTrace();
                    isProcess=false;
                }

                StringUtils2.logValue("--->",isProcess,5,"isProcess internet");

                if (isProcess){
                    try{
                        SendOtpTask sendOtpTask = new SendOtpTask();
                        sendOtpTask.execute(serviceID);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    StringUtils2.showMessage(activity,getString(R.string.MsgWiFi), MessageType.ERROR);
                }
            });

            // Submits the typed code for this service after the network check.
            holder.submitButton.setOnClickListener(v -> {
                boolean isProcess = false;
                try{
                    isProcess = (WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isOnline());
                }
                catch(Exception e){
                    e.printStackTrace();
                    isProcess=false;
                }

                StringUtils2.logValue("--->",isProcess,5,"isProcess internet");

                if (isProcess){
                    try{
                        String otpText = Objects.requireNonNull(holder.otpEditText.getText()).toString();

                        // Accepts 1 to 6 characters. Example: "12345" is sent, while "" or
                        // "1234567" sets the field error. No other format check is made.
                        if (otpText.length() > 0 && otpText.length() <=6) {
                            SubmitOtpTask submitOtpTask = new SubmitOtpTask();
                            submitOtpTask.execute(serviceID, otpText);

                        }else{
                            holder.otpEditText.setError("Please enter valid OTP");
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    StringUtils2.showMessage(activity,getString(R.string.MsgWiFi), MessageType.ERROR);
                }

            });
        }

        @Override
        public int getItemCount() {
            return doctors.size();
        }

        /**
         * Looks up the row views once, when the holder is created.
         */
        public class ServiceViewHolder extends RecyclerView.ViewHolder{

            public AppCompatEditText otpEditText;
            public Button sendOtpButton, submitButton;
            public TextView resendButton;
            public TextView detailsText;
            public ImageView statusIcon;

            public ServiceViewHolder(@NonNull View itemView) {
                super(itemView);

                detailsText = itemView.findViewById(R.id.txtCompCode);
                // The OTP input uses the id txtResend, and the Resend control is the view
                // btnResend.
                otpEditText = itemView.findViewById(R.id.txtResend);
                sendOtpButton = itemView.findViewById(R.id.btnSendOtp);
                resendButton = itemView.findViewById(R.id.btnResend);
                submitButton = itemView.findViewById(R.id.btnSubmit);

                statusIcon = itemView.findViewById(R.id.imageView);

            }
        }
    }

    /**
     * Asks the service to send an OTP for the service ID passed as param[0]. It returns "Done" on
     * a valid Status and the server message on an invalid one. In every other case it returns
     * "ERROR".
     */
    public class SendOtpTask extends AsyncTask<String, Void, Object> {
        public ProgressDialog dialog;

        public String errorMessage = "";

        @Override
        public void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Uses the same clear, fill and call order on the shared static parameter map as the fetch
         * task.
         */
        @Override
        public Object doInBackground(String... param) {
            dbAdapter.open();
            int intFkEmpGLCode = dbAdapter.getFkEmpGlCode();
            String varClientName = dbAdapter.getClientName();

            String URL = StringUtils2.buildServiceUrl(dbAdapter,
                    "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                    "CVOTP_SendOTP");

            StringUtils2.logRequest("-->",URL,"-->","fk_EmpGLCode_Login=" + intFkEmpGLCode +
                    "&varServiceID=" + param[0] +
                    "&varClientName="+ varClientName);

            // The map is cleared first, so no keys from an earlier request are sent with this one.
            WebServiceHelper.params.clear();
            StringUtils2.putIntParam("", intFkEmpGLCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            WebServiceHelper.params.put("varServiceID", param[0]);
            WebServiceHelper.params.put("varClientName", varClientName);

            String result = WebServiceHelper.callService(activity, URL);

            if (!result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    boolean errorfound = false;
                    JSONArray jsonArrayStatusMsg = jsonObject
                            .optJSONArray("Status");

                    if (jsonArrayStatusMsg != null) {

                        JSONObject jsonObjectMessage;

                        for (int i = 0; i < jsonArrayStatusMsg.length(); i++) {
                            jsonObjectMessage = jsonArrayStatusMsg
                                    .optJSONObject(i);
                            errorfound = jsonObjectMessage.optBoolean("isValid");
                            errorMessage = jsonObjectMessage.optString("Message");
                        }

                        // The last Status entry decides the result. An empty array gives "".
                        return errorfound ? "Done" : errorMessage;
                    }
                } catch (Exception e) {
                    StringUtils2.logError(e,StringUtils2.newBuilder("--->"),5,"error parse json");
                }
            }
            // Reached on an empty reply, a missing Status array or a parse exception.
            return "ERROR";
        }

        @Override
        public void onPostExecute(Object obj) {
            String result = (String) obj;
            // Stored in the fragment before the branches below, which compare and rewrite it.
            otpStatus = result;

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // validationMsg is the header message view of the OTP dialog that was opened last.
            if (!(otpDialog==null)){

                // Starts red for every outcome, and only the success branch turns it green.
                validationMsg.setVisibility(View.VISIBLE);
                validationMsg.setTextColor(getResources().getColor(R.color.red));

                // "ERROR" shows the task's errorMessage, or the retry text when none was read.
                if(otpStatus.equalsIgnoreCase("ERROR")) {
                    if (errorMessage.equalsIgnoreCase(""))
                        errorMessage = getString(R.string.please_try_again);
                    validationMsg.setText(errorMessage);

                }else if (otpStatus.equalsIgnoreCase("DONE")){

                    // Success shows the sent-OTP string in green, and the dialog stays open for
                    // the code.
                    validationMsg.setText(R.string.otp_send);
                    validationMsg.setTextColor(getResources().getColor(R.color.green));

                } else {
                    if(otpStatus.equalsIgnoreCase(""))
                        otpStatus = getString(R.string.please_try_again);
                    validationMsg.setText(otpStatus);
                }
            }


        }
    }

    /**
     * Submits the typed OTP (param[1]) for the service ID (param[0]). It returns "Done", the
     * server message or "ERROR" by the same rules as SendOtpTask.
     */
    public class SubmitOtpTask extends AsyncTask<String, Void, Object> {
        public ProgressDialog dialog;

        public String errorMessage = "";

        @Override
        public void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public Object doInBackground(String... param) {
            dbAdapter.open();
            int intFkEmpGLCode = dbAdapter.getFkEmpGlCode();
            String varClientName = dbAdapter.getClientName();

            String URL = StringUtils2.buildServiceUrl(dbAdapter,
                    "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                    "CVOTP_SubmitOTP");

            // the OTP itself is masked in the log
            StringUtils2.logRequest("-->",URL,"-->","fk_EmpGLCode_Login=" + intFkEmpGLCode +
                    "&varServiceID=" + param[0] +
                    "&varOTPRefID="+ "******"+
                    "&varClientName="+ varClientName);

            // The service ID and the OTP go in through StringUtils2.putParam, while the login code
            // and client name use the same calls as the other tasks.
            WebServiceHelper.params.clear();
            StringUtils2.putIntParam("", intFkEmpGLCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam(StringUtils2.newBuilder(""), param[0], WebServiceHelper.params, "varServiceID");
            StringUtils2.putParam(StringUtils2.newBuilder(""), param[1], WebServiceHelper.params, "varOTPRefID");
            WebServiceHelper.params.put("varClientName", varClientName);

            String result = WebServiceHelper.callService(activity, URL);

            if (!result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    boolean errorfound = false;
                    JSONArray jsonArrayStatusMsg = jsonObject
                            .optJSONArray("Status");

                    if (jsonArrayStatusMsg != null) {

                        JSONObject jsonObjectMessage;

                        for (int i = 0; i < jsonArrayStatusMsg.length(); i++) {
                            jsonObjectMessage = jsonArrayStatusMsg
                                    .optJSONObject(i);
                            errorfound = jsonObjectMessage.optBoolean("isValid");
                            errorMessage = jsonObjectMessage.optString("Message");
                        }

                        // The last Status entry decides the result. An empty array gives "", which
                        // onPostExecute turns into the retry text.
                        return errorfound ? "Done" : errorMessage;
                    }
                } catch (Exception e) {
                    StringUtils2.logError(e,StringUtils2.newBuilder("--->"),5,"error parse json");
                }
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(Object obj) {
            String result = (String) obj;
            // Goes through the same three branches as SendOtpTask, but success closes the dialog.
            otpStatus = result;

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (!(otpDialog==null)){

                validationMsg.setVisibility(View.VISIBLE);
                validationMsg.setTextColor(getResources().getColor(R.color.red));

                if(otpStatus.equalsIgnoreCase("ERROR")) {
                    if (errorMessage.equalsIgnoreCase(""))
                        errorMessage = getString(R.string.please_try_again);
                    validationMsg.setText(errorMessage);

                }else if (otpStatus.equalsIgnoreCase("DONE")){

                    // On success it shows a confirmation, then starts a new fetch so the service's
                    // chrOTPVerified refreshes, and then closes the dialog.
                    StringUtils2.showMessage(activity, "OTP submitted successfully", MessageType.SUCCESS);
                    fetchDoctors();
                    otpDialog.dismiss();


                } else {
                    if(otpStatus.equalsIgnoreCase(""))
                        otpStatus = getString(R.string.please_try_again);
                    validationMsg.setText(otpStatus);
                }
            }

        }
    }

    /**
     * Enables the clear icon and switches it to the light drawable only when the text has
     * non-space characters.
     */
    public final void updateClearIcon(String sequence) {
        // Whitespace alone counts as empty. Example: "  " trims to length 0, so the icon stays
        // dark and can't be clicked.
        if (sequence.trim().length() > 0) {
            clearSearch.setImageResource(R.drawable.delete_light);
            clearSearch.setEnabled(true);
            clearSearch.setClickable(true);
        } else {
            clearSearch.setImageResource(R.drawable.delete_dark);
            clearSearch.setEnabled(false);
            clearSearch.setClickable(false);
        }
    }

    /**
     * Replaces both request filters and fetches again, so the new request sends the new values.
     */
    public void reloadWithParams(String filterdType,String filterdValue){
        this.filterdType = filterdType;
        this.filterdValue = filterdValue;

        fetchDoctors();

    }
}

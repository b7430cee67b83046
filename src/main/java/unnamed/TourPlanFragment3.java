/*
 * Shows a tour-plan screen where the user picks a date inside a from/to range, an employee and,
 * when enabled, a purpose, then ticks entries in a grouped tree of doctors and saves the plan
 * through a web service. onCreateView reads the fragment arguments and local database values,
 * fills in the first allowed date and starts PurposeLoadTask. Picking a date in CalendarPicker
 * (request code 1) calls reloadTourPlan, which runs DrGroupLoadTask to fill arrlstGroup and the
 * tree keys in iCategoryItems before a TourPlanTreeAdapter is attached. The save button validates
 * the form, copies the adapter's selected codes into the static clsPass and runs SaveTourPlanTask;
 * its success dialog triggers another reload. The three AsyncTasks share the fragment's fields and
 * the static WebServiceHelper.params map, and each reports through a DONE, NOTDONE or ERROR
 * string.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.PurposeModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TourPlanFragment3 extends Fragment
{
    /**
     * Set in onAttach only when the context is an Activity. Every dialog, inflater, service call
     * and the application cast in onCreateView go through it, so the fragment must be attached to
     * an Activity before onCreateView runs.
     */
    public Activity activity;
    public DBAdapter dbAdapter;
    /**
     * Filled from the arguments bundle in onCreateView. strfDate and strtDate bound the selectable
     * dates and must be dash-separated year, month and day numbers for setupDateSelection to
     * parse. strStatus decides on save whether the plan is view-only, and strWeekList becomes the
     * heading text.
     */
    public String strWeekList = "", strStatus = "", strfDate = "", strtDate = "";
    public TextView txtObj, txtDate, noData;
    public Spinner spnrEmp, spnrPurpose;
    public TreeViewList listView;
    public TourPlanTreeAdapter adapter;
    public EditText date_values;
    /**
     * Groups fetched by DrGroupLoadTask, which clears and refills this list on its background
     * thread. The list is handed to TourPlanTreeAdapter, and its size decides on save whether any
     * groups exist at all.
     */
    public ArrayList<DrGroup> arrlstGroup = new ArrayList<DrGroup>();
    /**
     * Static, so every instance of this fragment shares it. It is set from
     * adapter.getSelectedCodes() just before SaveTourPlanTask sends it as varDrHospGlCode, and it
     * is also passed into each new TourPlanTreeAdapter.
     */
    public static String clsPass= "";
    /**
     * strLeaveFour filters details in DrGroupLoadTask. Planned keeps rows whose chrPlanned is Y,
     * UnPlanned keeps rows whose chrPlanned is N, and any other value keeps every row. strDrLabel
     * names the doctor entity in validation messages.
     */
    public String strLeaveFour, strLeaveFive, strDrLabel = "";
    public ArrayList<PurposeModel> arrlstPurpose = new ArrayList<PurposeModel>(); // array for purpose list
    public ArrayList<EmployeeObject> arrlstEmployeesList = new ArrayList<EmployeeObject>();

    public GradientDrawable gradientDrawable;

    /**
     * iData holds one top-level key per group, and iCategoryItems is built over it to store the
     * parent and child keys of the tree. reloadTourPlan replaces both with fresh instances before
     * each load.
     */
    public DataList<String> iData = null;
    public RelationMap<String> iCategoryItems = null;

    /**
     * intLoginEmpCode comes from the local database. intEmpCode must be positive for a save to go
     * ahead, and so must intPurposeGlCode, but only when the purpose bar is shown.
     */
    public int intLoginEmpCode = 0, intEmpCode = 0, intPurposeGlCode = 0;
    public String strClientMobile = "", strClientName = "";
    /**
     * strDate is the form sent to the services: the dash-separated parts are reversed and the
     * middle one is passed through WebServiceHelper.monthAbbrev. strOrigDate keeps the date in the
     * order it was picked and is handed to the tree adapter.
     */
    public String strDate = "", strOrigDate = "";

    /**
     * intTPGLCode comes from the fk_DGTPSGlCode argument. It, intDGISGLCode and chrLock are only
     * passed on to TourPlanTreeAdapter in this class.
     */
    public int intTPGLCode = 0, intDGISGLCode = 0;
    public String chrLock = "";

    /**
     * Read from the local label table when the view is created. When true, the purpose bar is
     * visible and a save requires a purpose code above zero.
     */
    public boolean isPurposeFlag=false;

    public TourPlanFragment3()
    {
        // Required empty public constructor
    }

    /**
     * Handles the CalendarPicker result started with request code 1 in setupDateSelection. A
     * result other than RESULT_OK, or one without data, leaves the date and the tree unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        int id = requestCode;
        int iResult = resultCode;

        if(id == 1)
        {
            if(iResult == Activity.RESULT_OK && data != null)
            {
                Bundle bundle = data.getExtras();

                // SelectedDate must hold three dash-separated parts, or the strInfo[2] access
                // below throws. With parts a-b-c, the field shows a-b-c as picked, while strDate
                // becomes c, then monthAbbrev(b), then a, joined by dashes.
                strDate = bundle.getString("SelectedDate");

                date_values.setText(strDate);
                strOrigDate = strDate;
                String[] strInfo = strDate.split("-");
                strDate = strInfo[2] + "-" + WebServiceHelper.monthAbbrev(strInfo[1]) + "-" + strInfo[0];

                // A new date means a new group list, so the tree is rebuilt from the server.
                reloadTourPlan("date");
            }
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if(context instanceof Activity)
        {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.hospital_tp_view_fragment, container, false);

        dbAdapter = new DBAdapter(getActivity());

        ECPApplication ecpApplication = (ECPApplication) activity.getApplicationContext();

        // The short name of the Dr dynamic module labels the doctor entity in messages, and Doctor
        // is the fallback when that module is absent.
        if(ecpApplication.getDynamicModule("Dr") != null)
        {
            strDrLabel = "" + ecpApplication.getDynamicModule("Dr").getShortName();
        }
        else
        {
            strDrLabel = "Doctor";
        }

        iData = new DataList<String>();
        iCategoryItems = new RelationMap<String>(iData);

        // Both gradient stops use the same color, so the list divider drawn with this, one pixel
        // high, is a flat line.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0xFFE8E8E8, 0xFFE8E8E8});
        gradientDrawable.setCornerRadius(0f);
        gradientDrawable.setDither(true);

        // Each database read is bracketed by open and close; the purpose flag and employee list
        // reads below follow the same pattern.
        dbAdapter.open();
        intLoginEmpCode = dbAdapter.getFkEmpGlCode();
        strClientName = dbAdapter.getClientName();
        dbAdapter.close();

        txtDate = (TextView) view.findViewById(R.id.txtDate);

        // Arguments are expected here, because setupDateSelection below parses strfDate and
        // strtDate, and those fields keep their empty defaults without arguments.
        if(getArguments() != null)
        {
            Bundle bundle = getArguments();

            int iMonth = bundle.getInt("MONTH_SELECT", 1);
            int iYear = bundle.getInt("YEAR_SELECT", 1970);

            String iSetName = bundle.getString("TP_PASSING_PARAM_SETNAME");

            strWeekList = bundle.getString("VarWeekList");

            strfDate = bundle.getString("dtFromDate");
            strtDate = bundle.getString("dtToDate");

            strStatus = bundle.getString("varStatus");

            chrLock = bundle.getString("chrLock");

            intTPGLCode = bundle.getInt("fk_DGTPSGlCode");

            strLeaveFour = bundle.getString("LeaveFour");
            strLeaveFive = bundle.getString("LeaveFive");

            // CalendarDate takes year, month and day first. Day 1 at noon only anchors a point in
            // the chosen month, so the heading reads month, a dash, the year, a colon and the set
            // name.
            CalendarDate calendarDate = new CalendarDate(iYear, iMonth, 1, 12, 0, 0, 0);
            String strMinMaxDate = ecpApplication.formatMonthAbbrev(calendarDate) + " - " + iYear;
            strMinMaxDate = strMinMaxDate + " : " + iSetName;

            txtDate.setText(strMinMaxDate);
        }

        ImageButton imgBtnSave = (ImageButton) view.findViewById(R.id.imgBtnSave);
        spnrEmp = (Spinner) view.findViewById(R.id.spnrEmp);
        spnrPurpose = (Spinner) view.findViewById(R.id.spnrPurpose);
        txtObj = (TextView) view.findViewById(R.id.txtObj);
        noData = (TextView) view.findViewById(R.id.noData);
        listView = (TreeViewList) view.findViewById(R.id.listView);
        ImageView imgbtnCal = (ImageView) view.findViewById(R.id.imgbtnCal);
        date_values = (EditText) view.findViewById(R.id.date_values);
        LinearLayout purposeBar = view.findViewById(R.id.purposeBar);
        dbAdapter.open();
         isPurposeFlag = dbAdapter.checkFlagLableMst(AppConstants.PURPOSE_FLAG);
        dbAdapter.close();

        if(isPurposeFlag)
        {
            purposeBar.setVisibility(View.VISIBLE);
        }else
            {
                purposeBar.setVisibility(View.GONE);
            }

        // Overwrites the month and set heading written above with the week list text.
        txtDate.setText(strWeekList);
        // Fills date_values and strDate with the first date of the range before PurposeLoadTask
        // runs below, because that task sends strDate.
        setupDateSelection("first");

        imgbtnCal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Any value other than first opens CalendarPicker, and its result comes back
                // through onActivityResult.
                setupDateSelection("");
            }
        });

        imgBtnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saving needs both a valid session and a connection. An exception from either
                // check counts as not ready and shows the connection message.
                boolean _isProcess = false;

                try
                {
                    if(WebServiceHelper.isSessionValid(activity) && NetworkUtils.isConnected())
                    {
                        _isProcess = true;
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }

                StringUtils2.logFlag("--->", _isProcess, 5, "_isProcess internet");

                if(_isProcess)
                {
                    try
                    {
                        // The short codes AR and AA are rewritten into the full names on the field
                        // itself, so later reads and the next TourPlanTreeAdapter see the long
                        // form. Either full status makes the plan view-only, and nothing is sent.
                        if(strStatus.equalsIgnoreCase("AR"))
                        {
                            strStatus="Approved";
                        }

                        if(strStatus.equalsIgnoreCase("AA"))
                        {
                            strStatus="Auto Approved";
                        }

                        if(strStatus.equalsIgnoreCase("Approved") || strStatus.equalsIgnoreCase("Auto Approved")) // Approved or Auto Approved
                        {
                            new MessageDialog(activity, "View only", MessageType.INFO).show();
                        }
                        else
                        {
                            // Checks run in a fixed order and stop at the first failure: date,
                            // employee, purpose when isPurposeFlag is set, at least one group,
                            // then at least one ticked detail.
                            if(date_values.getText().toString().length() > 0)
                            {
                                if(intEmpCode > 0)
                                {
                                    boolean isPurpose = true;

                                    if(isPurposeFlag)
                                    {
                                        if(intPurposeGlCode <= 0)
                                        {
                                            isPurpose = false;

                                        }
                                    }

                                    if(isPurpose)
                                    {
                                        if(arrlstGroup != null && arrlstGroup.size() > 0)
                                        {
                                            boolean isDrSelect = false;

                                            // Scans the adapter's groups for a selected detail.
                                            // The break ends only the inner loop, which does not
                                            // change the outcome. With no adapter yet, isDrSelect
                                            // stays false and the selection message is shown.
                                            if(adapter != null)
                                            {
                                                ArrayList<DrGroup> drGroups = adapter.groups;

                                                for(int i = 0; i < drGroups.size(); i++)
                                                {
                                                    for(DrDetail drDetail: drGroups.get(i).items)
                                                    {
                                                        if(drDetail.selected)
                                                        {
                                                            isDrSelect = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            if(isDrSelect)
                                            {
                                                // The selected codes are read from the adapter at
                                                // click time and stored before the task starts,
                                                // because doInBackground reads clsPass on another
                                                // thread.
                                                clsPass = adapter.getSelectedCodes();

                                                new SaveTourPlanTask().execute();
                                            }
                                            else
                                            {
                                                new MessageDialog(activity, "Please select " + strDrLabel, MessageType.ERROR).show();
                                            }
                                        }
                                        else
                                        {
                                            // Having no groups loaded at all gives the same
                                            // message as having groups with nothing ticked.
                                            new MessageDialog(activity, "Please select " + strDrLabel, MessageType.ERROR).show();
                                        }
                                    }
                                    else
                                    {
                                        new MessageDialog(activity, "Please select purpose", MessageType.ERROR).show();
                                    }
                                }
                                else
                                {
                                    new MessageDialog(activity, "Please select employee", MessageType.ERROR).show();
                                }
                            }
                            else
                            {
                                new MessageDialog(activity, "Please select date", MessageType.ERROR).show();
                            }
                        }
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    // Shown when the session is invalid, when there is no connection, or when the
                    // check threw.
                    StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
                }
            }
        });

        // The divider is set once here; the adapter itself is attached later by
        // DrGroupLoadTask.onPostExecute.
        listView.setDivider(gradientDrawable);
        listView.setDividerHeight(1);
        listView.setSelected(true);

        boolean _isProcess = false;

        try
        {
            if(WebServiceHelper.isSessionValid(activity) && NetworkUtils.isConnected())
            {
                _isProcess = true;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        StringUtils2.logFlag("--->", _isProcess, 5, "isProcess internet");

        // Purposes are only fetched when online. Offline, the purpose spinner keeps whatever
        // arrlstPurpose holds.
        if(_isProcess)
        {
            try
            {
                new PurposeLoadTask().execute();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else
        {
            StringUtils2.showMessage(activity, getString(R.string.MsgWiFi), MessageType.ERROR);
        }

        dbAdapter.open();
        // Employees come from the local database, so the employee spinner fills even without a
        // connection. A null or empty list leaves the spinner without an adapter.
        arrlstEmployeesList = dbAdapter.getAllEmployeeNew();
        dbAdapter.close();

        if(arrlstEmployeesList != null && arrlstEmployeesList.size() > 0)
        {
            spnrEmp.setAdapter(new EmployeeSpinnerAdapter(arrlstEmployeesList));
        }

        // PurposeLoadTask runs asynchronously and fills the spinner in its own onPostExecute, so
        // this branch only takes effect if arrlstPurpose already holds entries at this point.
        if(arrlstPurpose != null && arrlstPurpose.size() > 0)
        {
            spnrPurpose.setAdapter(new PurposeSpinnerAdapter(arrlstPurpose));
        }

        spnrEmp.setOnItemSelectedListener(new EmployeeSelectionListener(this));

        spnrPurpose.setOnItemSelectedListener(new PurposeSelectionListener(this));

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MessageDialog.dismissCurrent();
    }

    // Builds the unlocked date list for the calendar sheet; "first" fills in the first date, anything else opens the picker
    public final void setupDateSelection(String src)
    {
        // strfDate and strtDate must be year, month and day numbers separated by dashes, in that
        // order, as the CalendarDate arguments show. A missing part or a non-number throws.
        String[] strF = strfDate.split("-");
        String[] strT = strtDate.split("-");

        CalendarDate minDateSpinner = new CalendarDate(Integer.parseInt(strF[0]), Integer.parseInt(strF[1]), Integer.parseInt(strF[2]), 0, 0);
        CalendarDate maxDateSpinner = new CalendarDate(Integer.parseInt(strT[0]), Integer.parseInt(strT[1]), Integer.parseInt(strT[2]), 0, 0);

        // days counts whole days from the first date to the last, so the list below holds days
        // plus one dates.
        int days = DateDiff.between(minDateSpinner.toDayNumber(), maxDateSpinner.toDayNumber()).getDays();

        DateFormatter customFormatter = DateFormats.forPattern("YYYY-MM-dd");

        // strDate1 is captured before the first separator is added, so it holds only the first
        // encoded date. Example: for ends three days apart, days is 3 and the list is d0$d1$d2$d3
        // with no trailing separator. When from and to fall on the same day, days is 0, the loop
        // does not run, and the string is the first date followed by one $.
        StringBuilder sb = new StringBuilder(WebServiceHelper.encodeValue(customFormatter.format(minDateSpinner))); // append first date
        String strDate1 = sb.toString();
        sb.append("$"); // append $ after first date

        for(int i = 1; i <= days; i++)
        {
            sb.append(WebServiceHelper.encodeValue(customFormatter.format(minDateSpinner.plusDays(i))));

            if(i < days)
            {
                sb.append("$"); // append $ after each date
            }
        }

        // The list is stored in a static field on DoctorListActivity and is also put into the
        // picker intent below.
        DoctorListActivity.unlockDates = sb.toString(); // pass after date list to calendar sheet

        // On first setup no picker is shown. The first date is applied the same way
        // onActivityResult applies a picked one, but the tree is not reloaded.
        if(src.equalsIgnoreCase("first"))
        {
            date_values.setText(strDate1);

            if(strDate1.length() > 0)
            {
                strOrigDate = strDate1;

                String strInfo[] = strDate1.split("-");
                strDate = strInfo[2] + "-" + WebServiceHelper.monthAbbrev(strInfo[1]) + "-" + strInfo[0];
            }
        }
        else
        {
            // The picker gets no extra days before or after and is limited to the unlock list;
            // request code 1 is the one onActivityResult checks for.
            Intent intent = new Intent(activity, CalendarPicker.class);
            intent.putExtra("intNextDays", 0);
            intent.putExtra("intPrevDays", 0);
            intent.putExtra("isUnlockDates", true);
            intent.putExtra("UnlockDates", DoctorListActivity.unlockDates);
            intent.putExtra("isFrom", "TPV");
            startActivityForResult(intent, 1); // here 1 is the request id to identify the result is come from this request
        }
    }

    /**
     * Draws each entry's employee name by list position, reusing row views through an
     * EmployeeViewHolder stored in the view tag.
     */
    public class EmployeeSpinnerAdapter extends BaseAdapter // Spinner adapter for the employee list
    {
        public ArrayList<EmployeeObject> arrList;

        public EmployeeSpinnerAdapter(ArrayList<EmployeeObject> arrlst)
        {
            arrList = arrlst;
        }

        public class EmployeeViewHolder
        {
            public TextView txtView1;
        }

        public int getCount()
        {
            return arrList.size();
        }

        public Object getItem(int i)
        {
            return null;
        }

        public long getItemId(int i)
        {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewgroup)
        {
            EmployeeViewHolder holder = null;

            // A recycled view already carries its holder in the tag, so only new rows are inflated
            // and looked up.
            if(view == null)
            {
                holder = new EmployeeViewHolder();

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_spinner_textview, viewgroup, false);

                holder.txtView1 = (TextView) view.findViewById(R.id.textView);

                view.setTag(holder);
            }
            else
            {
                holder = (EmployeeViewHolder) view.getTag();
            }

            holder.txtView1.setText(arrList.get(i).getVarEmpName());

            return view;
        }
    }

    /**
     * Uses the same row layout and holder reuse as the employee adapter, showing each
     * PurposeModel's purpose text. Once PurposeLoadTask has filled the list, position 0 is the
     * Select purpose placeholder.
     */
    public class PurposeSpinnerAdapter extends BaseAdapter // Spinner adapter for the purpose list
    {
        public ArrayList<PurposeModel> arrList;

        public PurposeSpinnerAdapter(ArrayList<PurposeModel> arrlst)
        {
            arrList = arrlst;
        }

        public class PurposeViewHolder
        {
            public TextView txtView1;
        }

        public int getCount()
        {
            return arrList.size();
        }

        public Object getItem(int i)
        {
            return null;
        }

        public long getItemId(int i)
        {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewgroup)
        {
            PurposeViewHolder holder = null;

            if(view == null)
            {
                holder = new PurposeViewHolder();

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_spinner_textview, viewgroup, false);

                holder.txtView1 = (TextView) view.findViewById(R.id.textView);

                view.setTag(holder);
            }
            else
            {
                holder = (PurposeViewHolder) view.getTag();
            }

            holder.txtView1.setText(arrList.get(i).getVarPurpose());

            return view;
        }
    }

    /**
     * Ok handler of the save success dialog. It fetches the groups again so the tree reflects what
     * was stored.
     */
    public void onSaveDialogClick(DialogInterface dialog, int which)
    {
        reloadTourPlan("saveData");
    }

    /**
     * src is only logged. The method discards the previous tree keys, creates fresh iData and
     * iCategoryItems, and seals the new list before DrGroupLoadTask adds nodes to it. Without a
     * date, nothing is fetched and an error is shown instead.
     */
    public void reloadTourPlan(String src)
    {
        StringUtils2.logMessage("", src);

        iCategoryItems.clear();
        iData.clear();

        iData = new DataList<String>();
        iCategoryItems = new RelationMap<String>(iData);

        iData.seal();

        if(date_values.getText().toString().length() > 0)
        {
            new DrGroupLoadTask().execute();
        }
        else
        {
            StringUtils2.showMessage(activity, "Please select date", MessageType.ERROR);
        }
    }


    public class PurposeLoadTask extends AsyncTask<String, String, String> // Task for get Purpose List
    {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... strings)
        {
            // Builds the endpoint and a separate form-style parameter string from the login code,
            // strDate and the client name. The same values go into the shared
            // WebServiceHelper.params map, which is cleared first so entries from another request
            // are gone.
            StringBuilder sbBuilder = new StringBuilder();
            sbBuilder.append("https://api.tourplan.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx");
            sbBuilder.append("/");
            sbBuilder.append("DGTP_GetPurposeDetail");

            String strUrl = sbBuilder.toString();
            sbBuilder = new StringBuilder();

            sbBuilder.append("fk_EmpGLCode_Login=");
            sbBuilder.append(intLoginEmpCode);

            sbBuilder.append("&dtDate=");
            sbBuilder.append(strDate);

            sbBuilder.append("&varClientName=");
            sbBuilder.append(strClientName);

            String strParam = sbBuilder.toString();
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", String.valueOf(intLoginEmpCode));
            WebServiceHelper.params.put("dtDate", strDate);

            WebServiceHelper.params.put("varClientName", strClientName);

            WebServiceHelper.logParam(Log.WARN, "param0", "*****" + strUrl);
            WebServiceHelper.logParam(Log.WARN, "param1", "*****" + strParam);

            String strResult = WebServiceHelper.callService(activity, strUrl, strParam);

            if(!StringUtils2.hasError("*****", strResult, 5, "result", ""))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(strResult);

                    // Each pass overwrites isValid, so the last Status entry decides it. A missing
                    // Status, a false isValid, a missing lstDGTPPurpose, a parse exception or an
                    // error result all return ERROR.
                    JSONArray jsonArray = jsonObject.optJSONArray("Status");
                    boolean isValid = false;

                    if(jsonArray != null)
                    {
                        for(int _iR1 = 0; _iR1 < jsonArray.length(); ++_iR1)
                        {
                            isValid = jsonArray.optJSONObject(_iR1).optBoolean("isValid");
                        }

                        if(isValid)
                        {
                            // The list is cleared and a placeholder with code 0 goes in at
                            // position 0 before the server entries, so the spinner starts on
                            // Select purpose. Code 0 would fail the intPurposeGlCode <= 0 check on
                            // save.
                            arrlstPurpose.clear();

                            PurposeModel purposeModel = new PurposeModel();

                            purposeModel.set_intGlCode(0);
                            purposeModel.setVarPurpose("Select purpose");
                            purposeModel.setChrIsSelected("");

                            arrlstPurpose.add(purposeModel);

                            JSONArray jsonArrayPurpose = jsonObject.optJSONArray("lstDGTPPurpose");
                            if(jsonArrayPurpose != null)
                            {
                                for(int iPurpose = 0; iPurpose < jsonArrayPurpose.length(); iPurpose++)
                                {
                                    jsonObject = jsonArrayPurpose.optJSONObject(iPurpose);

                                    // intGlCode
                                    int intGlCode = 0;

                                    // A field that is missing or JSON null falls back to 0 or
                                    // empty text, since isNull is true in both cases.
                                    if(!jsonObject.isNull("intGlCode"))
                                    {
                                        intGlCode = jsonObject.getInt("intGlCode");
                                    }

                                    // varPurpose
                                    String varPurpose = "";

                                    if(!jsonObject.isNull("varPurpose"))
                                    {
                                        varPurpose = jsonObject.getString("varPurpose");
                                    }

                                    // chrIsSelected
                                    String chrIsSelected = "";

                                    if(!jsonObject.isNull("chrIsSelected"))
                                    {
                                        chrIsSelected = jsonObject.getString("chrIsSelected");
                                    }

                                    PurposeModel purposeModelNew = new PurposeModel();

                                    purposeModelNew.set_intGlCode(intGlCode);
                                    purposeModelNew.setVarPurpose(varPurpose);
                                    purposeModelNew.setChrIsSelected(chrIsSelected);

                                    arrlstPurpose.add(purposeModelNew);
                                }

                                // DONE is returned even when lstDGTPPurpose is empty, leaving only
                                // the placeholder in the list.
                                return "DONE";
                            }
                            else
                            {
                                return "ERROR";
                            }
                        }
                        else
                        {
                            return "ERROR";
                        }
                    }
                    else
                    {
                        return "ERROR";
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();

                    return "ERROR";
                }
            }
            else
            {
                return "ERROR";
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();

            // A non-cancelable progress dialog covers the screen until onPostExecute dismisses it,
            // whatever the result.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);

            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // The spinner gets a new adapter only on DONE. ERROR keeps the previous adapter and
            // asks the user to try again.
            if(result.equalsIgnoreCase("DONE"))
            {
                if(arrlstPurpose != null && arrlstPurpose.size() > 0)
                {
                    spnrPurpose.setAdapter(new PurposeSpinnerAdapter(arrlstPurpose));
                }
            }
            else if(result.equalsIgnoreCase("ERROR"))
            {
                StringUtils2.showMessage(activity, "Please try again", MessageType.ERROR);
            }
        }
    }

    /**
     * Fetches the doctor groups for the chosen employee and date, filters each group's details by
     * strLeaveFour, and turns the result into tree keys. It returns DONE, NOTDONE when no group is
     * kept, or ERROR.
     */
    public class DrGroupLoadTask extends AsyncTask<String, String, String>
    {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(final String... params)
        {
            // The request has the same shape as in PurposeLoadTask, plus fk_EmpGlCode_BE, the
            // chosen employee code.
            StringBuilder sbBuilder = new StringBuilder();
            sbBuilder.append("https://api.tourplan.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx");
            sbBuilder.append("/");
            sbBuilder.append("DGTP_GetDrGroupList");

            String strUrl = sbBuilder.toString();
            sbBuilder = new StringBuilder();

            sbBuilder.append("fk_EmpGLCode_Login=");
            sbBuilder.append(intLoginEmpCode);

            sbBuilder.append("&fk_EmpGlCode_BE=");
            sbBuilder.append(intEmpCode);

            sbBuilder.append("&dtDate=");
            sbBuilder.append(strDate);

            sbBuilder.append("&varClientName=");
            sbBuilder.append(strClientName);

            String strParam = sbBuilder.toString();
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", String.valueOf(intLoginEmpCode));
            WebServiceHelper.params.put("fk_EmpGlCode_BE", String.valueOf(intEmpCode));
            WebServiceHelper.params.put("dtDate", strDate);

            WebServiceHelper.params.put("varClientName", strClientName);

            WebServiceHelper.logParam(Log.WARN, "param0", "*****" + strUrl);
            WebServiceHelper.logParam(Log.WARN, "param1", "*****" + strParam);

            String strResult = WebServiceHelper.callService(activity, strUrl, strParam);

            if(!StringUtils2.hasError("*****", strResult, 5, "result", ""))
            {
                // Old groups are dropped only after the call succeeded; on an error result,
                // arrlstGroup keeps the previous load.
                arrlstGroup.clear();

                try
                {
                    JSONObject jsonObject = new JSONObject(strResult);

                    JSONArray jsonArray = jsonObject.optJSONArray("Status");
                    boolean isValid = false;

                    if(jsonArray != null)
                    {
                        for(int _iR1 = 0; _iR1 < jsonArray.length(); ++_iR1)
                        {
                            isValid = jsonArray.optJSONObject(_iR1).optBoolean("isValid");
                        }

                        if(isValid)
                        {
                            JSONArray jsonArrayDoctorList = jsonObject.optJSONArray("lstDGTPDrGroupList");

                            if(jsonArrayDoctorList != null)
                            {
                                for(int _iR1 = 0; _iR1 < jsonArrayDoctorList.length(); ++_iR1)
                                {
                                    DrGroup drGroup = new DrGroup();

                                    JSONObject jsonObjectEmp = jsonArrayDoctorList.optJSONObject(_iR1);

                                    // intGLCode
                                    int intGLCode = 0;

                                    // Each group and detail field defaults to 0 or empty text when
                                    // it is missing or null.
                                    if(!jsonObjectEmp.isNull("intGLCode"))
                                    {
                                        intGLCode = jsonObjectEmp.getInt("intGLCode");
                                    }

                                    // varGroupName
                                    String varGroupName = "";

                                    if(!jsonObjectEmp.isNull("varGroupName"))
                                    {
                                        varGroupName = jsonObjectEmp.getString("varGroupName");
                                    }

                                    drGroup.glCode = intGLCode;
                                    drGroup.groupName = varGroupName;

                                    // A group is added only when it carries a
                                    // lstDGTPDrGroupListDetail array. A group whose details are
                                    // all filtered out is still added, with an empty list.
                                    JSONArray jsonArrayDrDetail = jsonObjectEmp.optJSONArray("lstDGTPDrGroupListDetail");

                                    if(jsonArrayDrDetail != null)
                                    {
                                        ArrayList<DrDetail> arrlstDrDetail = new ArrayList<DrDetail>();
                                        DrDetail drDetail;

                                        for(int _iRDr = 0; _iRDr < jsonArrayDrDetail.length(); ++_iRDr)
                                        {
                                            // jsonObject is reused for each detail; the outer
                                            // response object is not read again after this point.
                                            jsonObject = jsonArrayDrDetail.optJSONObject(_iRDr);

                                            // intGLCode
                                            int intGLCode1 = 0;

                                            if(!jsonObject.isNull("intGLCode"))
                                            {
                                                intGLCode1 = jsonObject.getInt("intGLCode");
                                            }

                                            // fk_DGMGlCode
                                            int fk_DGMGlCode = 0;

                                            if(!jsonObject.isNull("fk_DGMGlCode"))
                                            {
                                                fk_DGMGlCode = jsonObject.getInt("fk_DGMGlCode");
                                            }

                                            // varDrName
                                            String varDrName = "";

                                            if(!jsonObject.isNull("varDrName"))
                                            {
                                                varDrName = jsonObject.getString("varDrName");
                                            }

                                            // varGroupName
                                            String varGroupName1 = "";

                                            if(!jsonObject.isNull("varGroupName"))
                                            {
                                                varGroupName1 = jsonObject.getString("varGroupName");
                                            }

                                            // varSpeciality
                                            String varSpeciality = "";

                                            if(!jsonObject.isNull("varSpeciality"))
                                            {
                                                varSpeciality = jsonObject.getString("varSpeciality");
                                            }

                                            // varCategory
                                            String varCategory = "";

                                            if(!jsonObject.isNull("varCategory"))
                                            {
                                                varCategory = jsonObject.getString("varCategory");
                                            }

                                            // varCityName
                                            String varCityName = "";

                                            if(!jsonObject.isNull("varCityName"))
                                            {
                                                varCityName = jsonObject.getString("varCityName");
                                            }

                                            // chrPlanned
                                            String chrPlanned = "";

                                            if(!jsonObject.isNull("chrPlanned"))
                                            {
                                                chrPlanned = jsonObject.getString("chrPlanned");
                                            }

                                            drDetail = new DrDetail();

                                            drDetail.glCode = intGLCode1;
                                            drDetail.dgmGlCode = fk_DGMGlCode;
                                            drDetail.drName = varDrName;
                                            drDetail.groupName = varGroupName1;
                                            drDetail.speciality = varSpeciality;
                                            drDetail.category = varCategory;
                                            drDetail.cityName = varCityName;
                                            drDetail.chrPlanned = chrPlanned;

                                            // A detail starts selected exactly when chrPlanned is
                                            // Y, compared case-insensitively.
                                            if(!chrPlanned.equalsIgnoreCase("")&&chrPlanned.equalsIgnoreCase("Y"))
                                            {
                                                drDetail.selected = true;
                                            }
                                            else {
                                                drDetail.selected = false;
                                            }

                                            // Checking filter condition
                                            if(strLeaveFour.equalsIgnoreCase("Planned") || strLeaveFour.equalsIgnoreCase("UnPlanned"))
                                            {
                                                // Example: with strLeaveFour UnPlanned and details
                                                // whose chrPlanned values are Y, N and empty, only
                                                // the N row is kept. With Planned, only the Y row is
                                                // kept. With any other value, all three are kept.
                                                if(strLeaveFour.equalsIgnoreCase("Planned"))
                                                {
                                                    if(chrPlanned.equalsIgnoreCase("Y"))
                                                    {
                                                        arrlstDrDetail.add(drDetail);
                                                    }
                                                }
                                                else
                                                {
                                                    if(chrPlanned.equalsIgnoreCase("N"))
                                                    {
                                                        arrlstDrDetail.add(drDetail);
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                arrlstDrDetail.add(drDetail);
                                            }
                                        }

                                        drGroup.items = arrlstDrDetail;

                                        arrlstGroup.add(drGroup);
                                    }

                                    String strLog = "--" + drGroup.items.size();
                                    strLog = "--" + drGroup.groupName;
                                }

                                // Each group index becomes a top-level node, and each detail
                                // becomes a child keyed by the group index, a dash and the detail
                                // index. Example: groups with two details and one detail give
                                // nodes 0 and 1, with children 0-0, 0-1 and 1-0.
                                if(arrlstGroup != null && arrlstGroup.size() > 0)
                                {
                                    DrGroup drGroupTemp;
                                    ArrayList<DrDetail> arrDrDetail = new ArrayList<DrDetail>();
                                    DrDetail drDetailTemp;

                                    int size = arrlstGroup.size();

                                    for(int iMap = 0; iMap < size; ++iMap)
                                    {
                                        iCategoryItems.addNode(String.valueOf(iMap), 0);

                                        String strLog = "********" + iMap;

                                        drGroupTemp = arrlstGroup.get(iMap);

                                        arrDrDetail = drGroupTemp.items;

                                        if(arrDrDetail != null && arrDrDetail.size() > 0)
                                        {
                                            int subcatsize = arrDrDetail.size();

                                            for(int json = 0; json < subcatsize; json++)
                                            {
                                                drDetailTemp = arrDrDetail.get(json);

                                                String key = iMap + "-" + json;

                                                iCategoryItems.addChild(String.valueOf(iMap), key);

                                                strLog = "****2****" + key;

                                                // Every detail placed in the tree has its selected
                                                // flag cleared here, after the chrPlanned-based
                                                // value set during parsing.
                                                drDetailTemp.selected = false;
                                            }
                                        }
                                    }

                                    return "DONE";
                                }
                                else
                                {
                                    // NOTDONE means the call succeeded but no group was kept.
                                    // onPostExecute handles it like ERROR, showing the no-data
                                    // text without a message.
                                    return "NOTDONE";
                                }
                            }
                            else
                            {
                                return "ERROR";
                            }
                        }
                        else
                        {
                            return "ERROR";
                        }
                    }
                    else
                    {
                        return "ERROR";
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();

                    return "ERROR";
                }
            }
            else
            {
                return "ERROR";
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);

            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if(result.equalsIgnoreCase("DONE"))
            {
                listView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);

                // The adapter receives the fresh iData and the current field values. The group
                // keys 0 to n-1 are added to iData after setAdapter, in the same order as the tree
                // nodes built in doInBackground.
                adapter = new TourPlanTreeAdapter(activity, iData, 4, arrlstGroup, strfDate, strtDate, strDate, strWeekList, intTPGLCode, clsPass, strClientMobile, intDGISGLCode, chrLock, strOrigDate, strStatus);
                listView.setAdapter(adapter);

                for(int iAdd = 0; iAdd < arrlstGroup.size(); ++iAdd)
                {
                    iData.add("" + iAdd);
                }
            }
            else
            {
                listView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the plan for strDate with the selected codes in clsPass, the purpose code and the
     * objective text. On failure it keeps the server's message for display.
     */
    public class SaveTourPlanTask extends AsyncTask<String, String, String>
    {
        public ProgressDialog progressDialog;
        public String strMsg = "";

        @Override
        public String doInBackground(String... strings)
        {
            String strUrl = "";

            String eLoginEmp = "", eDate = "", eBrandGlCode = "", eCampaignGlCode = "", ePurposeGlCode = "",
                    eObjective = "", eFromDate = "", eToDate = "", eClientName = "";

            try
            {
                // Values are URL-encoded because they go straight into the query string. Brand and
                // campaign are sent as empty values.
                eLoginEmp = URLEncoder.encode(String.valueOf(intLoginEmpCode), "utf-8");
                eDate = URLEncoder.encode(strDate, "utf-8");
                eBrandGlCode = URLEncoder.encode("", "utf-8");
                eCampaignGlCode = URLEncoder.encode("", "utf-8");
                ePurposeGlCode = URLEncoder.encode(String.valueOf(intPurposeGlCode), "utf-8");
                eObjective = URLEncoder.encode(txtObj.getText().toString(), "utf-8");
                eFromDate = URLEncoder.encode(strfDate, "utf-8");
                eToDate = URLEncoder.encode(strtDate, "utf-8");
                eClientName = URLEncoder.encode(strClientName, "utf-8");
            }
            catch(UnsupportedEncodingException e)
            {
                // Every Java platform must support UTF-8, so this branch is not expected to run;
                // if it did, the values not yet encoded would stay empty.
                e.printStackTrace();
            }

            // Unlike the two loading tasks, the whole request is one URL with a query string, sent
            // through callServiceUrl. params is also filled with the same encoded values.
            StringBuilder sbBuilder = new StringBuilder();
            sbBuilder.append("https://api.tourplan.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx");
            sbBuilder.append("/DGTP_InsertUpdateDrGroupTourPlanDetails?");

            sbBuilder.append("fk_EmpGLCode_Login=");
            sbBuilder.append(eLoginEmp);

            sbBuilder.append("&dtDate=");
            sbBuilder.append(eDate);

            sbBuilder.append("&varDrHospGlCode=");
            sbBuilder.append(clsPass);

            sbBuilder.append("&varBrandGlCode=");
            sbBuilder.append(eBrandGlCode);

            sbBuilder.append("&varCampaignGlCode=");
            sbBuilder.append(eCampaignGlCode);

            sbBuilder.append("&fk_PurposeGlCode=");
            sbBuilder.append(ePurposeGlCode);

            sbBuilder.append("&varObjective=");
            sbBuilder.append(eObjective);

            sbBuilder.append("&varAppType=");
            sbBuilder.append("ANDROID");

            sbBuilder.append("&dtFromDate=");
            sbBuilder.append(eFromDate);

            sbBuilder.append("&dtToDate=");
            sbBuilder.append(eToDate);

            sbBuilder.append("&varClientName=");
            sbBuilder.append(eClientName);

            strUrl = sbBuilder.toString();

            WebServiceHelper.params.clear();

            WebServiceHelper.params.put("fk_EmpGLCode_Login", eLoginEmp);
            WebServiceHelper.params.put("dtDate", eDate);
            WebServiceHelper.params.put("varDrHospGlCode", clsPass);
            WebServiceHelper.params.put("varBrandGlCode", eBrandGlCode);
            WebServiceHelper.params.put("varCampaignGlCode", eCampaignGlCode);
            WebServiceHelper.params.put("fk_PurposeGlCode", ePurposeGlCode);
            WebServiceHelper.params.put("varObjective", eObjective);
            WebServiceHelper.params.put("dtFromDate", eFromDate);
            WebServiceHelper.params.put("dtToDate", eToDate);
            WebServiceHelper.params.put("varClientName", eClientName);
            WebServiceHelper.params.put("varAppType", "ANDROID");

            WebServiceHelper.logParam(Log.WARN, "param0", "*****" + strUrl);

            String strResult = WebServiceHelper.callServiceUrl(activity, strUrl);

            if(!StringUtils2.hasError("*****", strResult, 5, "result", ""))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(strResult);

                    final JSONArray jsonArrayStatus = jsonObject.optJSONArray("Status");

                    boolean isValid = false;

                    if(jsonArrayStatus != null)
                    {
                        // Each Status entry overwrites isValid and strMsg, so the last entry
                        // decides the result and supplies the message.
                        for(int i = 0; i < jsonArrayStatus.length(); ++i)
                        {
                            jsonObject = jsonArrayStatus.optJSONObject(i);

                            isValid = jsonObject.optBoolean("isValid");

                            strMsg = jsonObject.optString("Message");
                        }

                        if(isValid)
                        {
                            return "DONE";
                        }
                        else
                        {
                            return "ERROR";
                        }
                    }
                    else
                    {
                        return "ERROR";
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                    return "ERROR";
                }
            }
            else
            {
                return "ERROR";
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);

            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // Done matches DONE because the comparison ignores case.
            if(result.equalsIgnoreCase("Done"))
            {
                // The current tree is refreshed before the dialog appears. The dialog cannot be
                // cancelled, so pressing Ok, which reloads everything through onSaveDialogClick,
                // is the only way out.
                adapter.notifyDataSetChanged();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(activity.getResources().getString(R.string.app_name));
                builder.setMessage("Data saved successfully");
                builder.setPositiveButton("Ok", (dialog, which) -> onSaveDialogClick(dialog, which));
                builder.setCancelable(false);
                builder.show();
            }
            else if(result.equalsIgnoreCase("ERROR"))
            {
                // A non-empty server message from the Status array takes priority over the generic
                // retry text.
                if(strMsg != null && !strMsg.equalsIgnoreCase(""))
                {
                    StringUtils2.showMessage(activity, strMsg, MessageType.ERROR);
                }
                else
                {
                    StringUtils2.showMessage(activity, "Please try again", MessageType.ERROR);
                }
            }
        }
    }

}

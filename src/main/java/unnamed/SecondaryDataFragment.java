package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecp.views.SecondarySalesActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.StockistModel;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.GenericModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Content of the secondary screen (SEC116): for a month, an employee and the headquarters chosen in
 * the right drawer, lists the mapped stockists with their secondary amount from the app database.
 * A stockist opens the product-wise entry (SecondarySalesActivity), one tab per secondary column.
 */
public class SecondaryDataFragment extends Fragment {

    public static final int REQUEST_MONTH = 125;
    public static final int REQUEST_SALES = 126;

    public Activity activity;
    public DBAdapter db;
    public ECPApplication app;

    public RelativeLayout approveBar;
    public TextView approvedByText;
    public TextView approvedText;
    public EditText monthField;
    public Spinner employeeSpinner;
    public ListView stockistList;
    public TextView noDataText;

    public ArrayList<EmployeeObject> employees;
    public ArrayList<StockistModel> stockists = new ArrayList<>();

    /** Month is 1-based; the screen opens on the previous month, the one secondary is entered for. */
    public int month = 0;
    public int year = 1970;
    /** Headquarters code from the drawer ("LeaveThree"); 0 is "All". */
    public int hqCode = 0;
    public int employeeCode = 0;
    /** SecondaryDaysLimit.varApprovalType: "HO", "All" or the approval by designation. */
    public String approvalType = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ECPApplication) activity.getApplicationContext();
        db = new DBAdapter(activity);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);

        if (getArguments() != null) {
            hqCode = getArguments().getInt("LeaveThree", 0);
        }

        db.open();
        approvalType = db.getApprovalType();
        db.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_secondary, container, false);
        approveBar = view.findViewById(R.id.approveBar);
        approvedByText = view.findViewById(R.id.txtApprovedBy);
        approvedText = view.findViewById(R.id.txtApproved);
        monthField = view.findViewById(R.id.date_values);
        employeeSpinner = view.findViewById(R.id.spnrEmp);
        stockistList = view.findViewById(R.id.listStockiest);
        noDataText = view.findViewById(R.id.txtNoData);

        ((ImageButton) view.findViewById(R.id.imgBtnCal)).setOnClickListener(v -> {
            Intent intent = new Intent(activity, MonthPickerNew.class);
            intent.putExtra("month", 2);
            startActivityForResult(intent, REQUEST_MONTH);
        });

        stockistList.setOnItemClickListener((parent, row, position, id) -> openStockist(position));

        monthField.setText(app.getMonthName(month) + " - " + year);
        loadEmployees();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MONTH && resultCode == Activity.RESULT_OK && data != null) {
            month = data.getIntExtra("month", 0);
            year = data.getIntExtra("year", 1970);
            monthField.setText(app.getMonthName(month) + " - " + year);
        }
        // After the entry screen the amounts may have changed, so the list is read again.
        loadStockists();
    }

    /**
     * Called with the headquarters code the drawer selected (as text); the list is read again for
     * it.
     */
    public void loadData(String code) {
        try {
            hqCode = Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        loadStockists();
    }

    public final void loadEmployees() {
        db.open();
        employees = db.getSecondaryEmployee();
        int signedInCode = db.getFkEmpGlCode();
        db.close();

        if (employees != null && employees.size() > 0) {
            employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    employeeCode = employees.get(position).getIntGlCode();
                    loadStockists();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            EmployeeSpinnerAdapter adapter = new EmployeeSpinnerAdapter(activity, android.R.layout.simple_spinner_item, employees);
            employeeSpinner.setAdapter(adapter);
            adapter.setDropDownViewResource(R.layout.activity_lwrow);
            // Index 0 is the "Select" entry: the signed-in employee is preselected when listed,
            // else the first employee.
            int selected = employees.size() > 1 ? 1 : 0;
            for (int i = 1; i < employees.size(); i++) {
                if (employees.get(i).getIntGlCode() == signedInCode) {
                    selected = i;
                }
            }
            employeeSpinner.setSelection(selected);
        } else {
            employees = null;
            ArrayAdapter<CharSequence> noDataAdapter = ArrayAdapter.createFromResource(activity, R.array.nodata_array, R.layout.activity_lwspinner);
            employeeSpinner.setOnItemSelectedListener(null);
            employeeSpinner.setAdapter(noDataAdapter);
            loadStockists();
        }
    }

    public final void loadStockists() {
        stockists.clear();
        GenericModel status = null;
        if (employeeCode > 0 && month > 0) {
            String date = year + "-" + app.padTwoDigits(month) + "-01";
            db.open();
            ArrayList<StockistModel> rows = db.getSecondaryStockist(approvalType, employeeCode, hqCode, date);
            status = db.getSecondaryStatus(approvalType, employeeCode, date);
            db.close();
            if (rows != null) {
                stockists.addAll(rows);
            }
        }

        if (status != null && status.name1 != null && !status.name1.equalsIgnoreCase("")) {
            approveBar.setVisibility(View.VISIBLE);
            approvedByText.setVisibility(View.VISIBLE);
            approvedText.setVisibility(View.VISIBLE);
            approvedByText.setText("Approved By");
            approvedText.setText(status.name1);
        } else {
            approveBar.setVisibility(View.GONE);
            approvedByText.setVisibility(View.GONE);
            approvedText.setVisibility(View.GONE);
        }

        if (stockists.size() > 0) {
            stockistList.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            stockistList.setAdapter(new StockistListAdapter());
        } else {
            stockistList.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.no_data);
        }
    }

    public final void openStockist(int position) {
        StockistModel stockist = stockists.get(position);
        Intent intent = new Intent(activity, SecondarySalesActivity.class);
        intent.putExtra("TP_PASSING_PARAM_MONTH", month);
        intent.putExtra("TP_PASSING_PARAM_YEAR", year);
        intent.putExtra("TP_PASSING_PARAM_SETNAME", stockist.getStockistName());
        intent.putExtra("TP_PASSING_PARAM_SETCODE", stockist.getStockistCode());
        intent.putExtra("TP_PASSING_PARAM_DESIGNATION", approvalType);
        intent.putExtra("TP_PASSING_PARAM_EMPCODE", employeeCode);
        intent.putExtra("TP_PASSING_PARAM_GM_CODE", hqCode);
        intent.putExtra("TP_PASSING_PARAM_STATE_CODE", stockist.getStateGlCode());
        intent.putExtra("TP_PASSING_PARAM_PERSON_CODE", stockist.getIntGlCode());
        startActivityForResult(intent, REQUEST_SALES);
    }

    public class StockistListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stockists.size();
        }

        @Override
        public Object getItem(int position) {
            return stockists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.row_docsecondary_stokist_list, parent, false);
            }
            StockistModel stockist = stockists.get(position);
            ((TextView) convertView.findViewById(R.id.textName)).setText(stockist.getStockistName());
            ((TextView) convertView.findViewById(R.id.textValue)).setText(String.valueOf(stockist.getAmount()));
            ((TextView) convertView.findViewById(R.id.main_content)).setText(stockist.getStockistCode() + " | " + stockist.getStockistPlace());
            return convertView;
        }
    }
}

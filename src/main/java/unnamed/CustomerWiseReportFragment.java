package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.POBCustModel;
import com.quatezo.ecp.databind.POBProductsModel;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecp.views.POBAnalysisReport;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the customer-wise POB analysis ("DR", "CH" or "ST" wise, product-wise inside) for one
 * employee and month: one row per customer with its totals and its products. The host must be a
 * POBAnalysisReport, which sends the request and hands the reply back to handleResponse.
 */
public class CustomerWiseReportFragment extends Fragment {

    public Activity activity;
    public ArrayList<POBCustModel> customers = new ArrayList<>();
    public int empCode;
    public String reportType = "DR";
    public int monthRequestCode = 1;
    public TextView dateText;
    public TextView noDataView;
    public RecyclerView customerList;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup root, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pob_analysis_report_drwise, root, false);
        if (getArguments() != null) {
            empCode = getArguments().getInt("EmpCode");
            reportType = getArguments().getString("rptType", reportType);
        }
        dateText = view.findViewById(R.id.txtDate);
        noDataView = view.findViewById(R.id.noDataView);
        customerList = view.findViewById(R.id.customerList);
        customerList.setLayoutManager(new LinearLayoutManager(activity));
        customerList.setAdapter(new CustomerAdapter());

        dateText.setText(POBAnalysisReport.selectedMonthLabel);
        dateText.setOnClickListener(v -> {
            Intent it = new Intent(activity, MonthPickerNew.class);
            it.putExtra("month", 3);
            it.putExtra("year", 0);
            it.putExtra("screenCome", "");
            startActivityForResult(it, monthRequestCode);
        });

        if (WebServiceHelper.isConnected(activity) && NetworkUtils.isOnline()) {
            loadReport();
        } else {
            new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.ALERT).show();
            showCustomers();
        }
        return view;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == monthRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            Calendar month = Calendar.getInstance();
            month.set(data.getIntExtra("year", 1970), data.getIntExtra("month", 1) - 1, 1);
            POBAnalysisReport.selectedMonthDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(month.getTime());
            POBAnalysisReport.selectedMonthLabel = new SimpleDateFormat("MMM - yyyy", Locale.ENGLISH).format(month.getTime());
            dateText.setText(POBAnalysisReport.selectedMonthLabel);
            loadReport();
        }
    }

    public final void loadReport() {
        DBAdapter db = new DBAdapter(activity);
        db.open();
        int fkEmpGlCode = db.getFkEmpGlCode();
        String clientName = db.getClientName();
        db.close();

        final Map<String, String> params = new HashMap<>();
        params.put("fk_EmpGLCode_Login", "" + fkEmpGlCode);
        params.put("varClientName", clientName);
        params.put("dtMonth", "" + POBAnalysisReport.selectedMonthDate);
        params.put("fk_EmpGlCode_BE", "" + empCode);
        params.put("rptType", reportType);
        params.put("strVersion", ECPApplication.getAppVersionName(activity));
        params.put("varAppType", "ANDROID");
        params.put(AppConstants.imeiNumberKey, AlertHelper.getDeviceId(activity));

        customers.clear();
        ((POBAnalysisReport) activity).callWebService("https://services.example/MobileWebService/mobileToWebSync.asmx/CustPOBGetPOBAnalysisDetails",
                params, 1, "1");
    }

    /** Keeps the customers of a "Done" reply and shows them; anything else shows the empty view. */
    public void handleResponse(final int tag, final String result, final String msg) {
        if (tag == 1 && result.equalsIgnoreCase("Done")) {
            try {
                JSONArray array = new JSONObject(msg).optJSONArray("lstPOBCustList");
                if (array != null) {
                    customers.addAll(Arrays.asList(new Gson().fromJson(array.toString(), POBCustModel[].class)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        showCustomers();
    }

    public final void showCustomers() {
        customerList.getAdapter().notifyDataSetChanged();
        customerList.setVisibility(customers.isEmpty() ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(customers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.RowHolder> {

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pob_ana_report_dr_prod_wise1, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            POBCustModel customer = customers.get(position);
            holder.nameText.setText(customer.getName());
            holder.qtyText.setText(customer.getQty());
            holder.valueText.setText(customer.getVal());
            StringBuilder lines = new StringBuilder();
            if (customer.getLstCustProdList() != null) {
                for (POBProductsModel product : customer.getLstCustProdList()) {
                    if (lines.length() > 0) lines.append('\n');
                    lines.append(product.getName()).append(" : ").append(product.getQty()).append(" / ").append(product.getVal());
                }
            }
            holder.productsText.setText(lines.toString());
        }

        @Override
        public int getItemCount() {
            return customers.size();
        }

        public class RowHolder extends RecyclerView.ViewHolder {
            public TextView nameText, qtyText, valueText, productsText;

            public RowHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.txtName);
                qtyText = itemView.findViewById(R.id.txtQty);
                valueText = itemView.findViewById(R.id.txtValue);
                productsText = itemView.findViewById(R.id.txtProducts);
            }
        }
    }
}

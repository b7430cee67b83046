/*
 * Shows secondary-sales amounts per stockist for one month and one employee. onCreate defaults to
 * the previous calendar month and reads the client name and login employee code from DBAdapter.
 * When online, it starts EmployeeLoadTask, which reads employees from the local database and hands
 * its status to showEmployees to fill the spinner. A month-picker result, or a return from the
 * stockist detail screen, starts StockistLoadTask: it sends the login code, employeeGlCode, month
 * and client name to the web service, rebuilds stockists from the JSON reply, and passes status
 * and message to showStockists. Both tasks hold the activity weakly and write its public fields
 * from a background thread.
 */
package com.quatezo.ecp.stockiestSecondary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.StockistItem;
import unnamed.StockistSecondaryEmployeeListener;

/**
 * This is stockiest main Screen
 */
public class StockiestSecondaryMainActivity extends AppCompatActivity {

    public TextView selectedMonthView, noDataView;
    public Spinner employeeSpinner;
    /**
     * These request codes let onActivityResult tell a month-picker result (1) from a return from
     * the detail screen (2).
     */
    public int monthPickerRequest = 1, stockistRequest = 2;
    public ArrayList<EmployeeObject> employees = new ArrayList<>();
    public ArrayList<StockistItem> stockists = new ArrayList<>();
    public ListView stockistListView;
    /**
     * selectedMonthDate is sent as dtMonth in the shape year-month-01; displayDate is the label
     * shown on screen and passed on to the detail screen.
     */
    public String monthName = "", clientName = "", selectedMonthDate = "", displayDate = "";
    /**
     * StockistLoadTask sends employeeGlCode as fk_EmpGlCode_BE; nothing in this class assigns it,
     * so it stays 0 until other code sets it.
     */
    public int employeeGlCode = 0, loginEmpGlCode = 0;

    /**
     * The adapter is opened and closed around each use rather than held open.
     */
    public DBAdapter dbAdapter;

    /**
     * This is Overridden method
     *
     * @param savedInstanceState Bundle
     **/
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockiest_main);

        //ActionBar customization
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.sec_sales));

        dbAdapter = new DBAdapter(StockiestSecondaryMainActivity.this);

        Calendar today = Calendar.getInstance();
        // Locale.US keeps the month name in English, so the text passed to monthNameToNumber does
        // not change with device settings.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM-yyyy", Locale.US);

        // Defaults to the previous month; in January this rolls back to December of the year
        // before.
        today.add(Calendar.MONTH, -1);
        displayDate = month_date.format(today.getTime());

        // The pattern has one hyphen, so date[0] is the month name and date[1] the year, and
        // selectedMonthDate becomes year-month-01.
        String[] date = displayDate.split("-");
        selectedMonthDate = date[1] + "-" + WebServiceHelper.monthNameToNumber(date[0]) + "-01";
        monthName = WebServiceHelper.monthNameToNumber(date[0]);

        ImageView imgBtnCalender = (ImageView) findViewById(R.id.imgbtnCal);
        selectedMonthView = (TextView) findViewById(R.id.selectmonth);

        employeeSpinner = (Spinner) findViewById(R.id.spnrEmpName);
        stockistListView = (ListView) findViewById(R.id.listView);
        noDataView = (TextView) findViewById(R.id.txtNoData);

        // The database is opened only for these two reads and is closed before the UI setup
        // continues.
        dbAdapter.open();
        clientName = dbAdapter.getClientName();
        loginEmpGlCode = dbAdapter.getFkEmpGlCode();
        dbAdapter.close();

        selectedMonthView.setText(displayDate);

        //Load employee list if network is available
        boolean isNetConnected = false;
        try {
            // Both checks must pass; an exception from either is treated as offline.
            if (WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isOnline()) {
                isNetConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the employee list loads here; onCreate never starts a stockist load, and when
        // offline the user sees only the MsgWiFi error dialog.
        if (isNetConnected) {
            try {
                @SuppressWarnings("unchecked") EmployeeLoadTask task = new EmployeeLoadTask(this);
                task.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MessageType messageType;
            messageType = MessageType.ERROR;
            MessageDialog msg = new MessageDialog(StockiestSecondaryMainActivity.this, getString(R.string.MsgWiFi), messageType);
            msg.show();
        }

        //Click handlers
        imgBtnCalender.setOnClickListener(v -> {
            Intent intent = new Intent(StockiestSecondaryMainActivity.this, MonthPickerNew.class);
            intent.putExtra("month", 2);
            intent.putExtra("year", 0);
            intent.putExtra("screenCome", "");
            startActivityForResult(intent, monthPickerRequest);
        });

        // The listener is attached before any employee adapter exists, because the task result
        // arrives on the main thread only after onCreate returns.
        employeeSpinner.setOnItemSelectedListener(new StockistSecondaryEmployeeListener(StockiestSecondaryMainActivity.this));
    }

    /**
     * This is Overridden method
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with data changes the month; missing extras fall back to month 1 and
        // year 1970.
        if (requestCode == monthPickerRequest && resultCode == Activity.RESULT_OK && data != null) {
            int intMonth = data.getIntExtra("month", 1);
            int intYear = data.getIntExtra("year", 1970);

            // This local shadows the field, so the field is updated explicitly a few lines below.
            String displayDate = WebServiceHelper.getMonthName(intMonth) + " - " + intYear;
            monthName = WebServiceHelper.getMonthNumber(intMonth);
            selectedMonthView.setText(displayDate);
            // Rebuilt in the same year-month-01 shape that onCreate produces.
            selectedMonthDate = intYear + "-" + monthName + "-01";
            this.displayDate = displayDate;

            //Load stockist list if month selected
            if (selectedMonthView.getText().toString().length() > 0) {
                @SuppressWarnings("unchecked") StockistLoadTask stockistLoadTask = new StockistLoadTask(this);
                stockistLoadTask.execute();
            }
        }

        //Refresh stockist list
        if (requestCode == stockistRequest) {
            //Load stockist list if month selected
            if (selectedMonthView.getText().toString().length() > 0) {
                @SuppressWarnings("unchecked") StockistLoadTask stockistLoadTask = new StockistLoadTask(this);
                stockistLoadTask.execute();
            }
        }
    }

    /**
     * This is Overridden method
     *
     * @param item MenuItem
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This Method load employee list
     *
     * @param text String
     */
    public final void showEmployees(String text) {
        // Called on the main thread with the task status. On "DONE" with a non-empty list, the
        // spinner gets a new adapter and selects position 1 when there are several employees, or
        // position 0 otherwise; "DONE" with an empty list changes nothing.
        if (text.equalsIgnoreCase("DONE")) {
            if (employees != null && employees.size() > 0) {
                EmployeeSpinnerAdapter adapter = new EmployeeSpinnerAdapter(employees);
                employeeSpinner.setAdapter(adapter);
                if (employees.size() > 1)
                    employeeSpinner.setSelection(1);
                else
                    employeeSpinner.setSelection(0);
            }
        } else {
            // On failure, the list is hidden, employees is set to null and the spinner shows the
            // no-data placeholder.
            stockistListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            employees = null;
            ArrayAdapter<CharSequence> adapter2;

            adapter2 = ArrayAdapter.createFromResource(StockiestSecondaryMainActivity.this, R.array.nodata_array, R.layout.activity_lwspinner);
            // The listener is removed before the placeholder adapter is set, so selecting its
            // first row never reaches StockistSecondaryEmployeeListener.
            employeeSpinner.setOnItemSelectedListener(null);
            employeeSpinner.setAdapter(adapter2);
            adapter2.setDropDownViewResource(R.layout.activity_lwrow);
            employeeSpinner.setSelection(0);
        }
    }

    //------------------------Network Task--------------------------//

    /**
     * This Method load employee list
     *
     * @param status String
     */
    public static void notifyEmployeesLoaded(StockiestSecondaryMainActivity activity, String status) {
        // A static bridge that the task calls from onPostExecute on the main thread.
        activity.showEmployees(status);
    }

    //Employee Load Task
    public static class EmployeeLoadTask extends AsyncTask {
        /**
         * A weak reference inside a static class means a pending task does not keep a finished
         * activity alive.
         */
        public WeakReference<StockiestSecondaryMainActivity> activityWeakReference;
        public ProgressDialog progressDialog;

        public EmployeeLoadTask(StockiestSecondaryMainActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(activityWeakReference.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] arg0) {
            String status;
            try {
                // Runs off the main thread and replaces the activity's employees list directly;
                // any exception turns into status "ERROR".
                activityWeakReference.get().dbAdapter.open();
                activityWeakReference.get().employees = activityWeakReference.get().dbAdapter.getAllEmployee(activityWeakReference.get().loginEmpGlCode);
                activityWeakReference.get().dbAdapter.close();
                status = "DONE";
            } catch (Exception e) {
                e.printStackTrace();
                status = "ERROR";
            }
            return status;
        }

        @Override
        public void onPostExecute(Object result) {
            String status = (String) result;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            notifyEmployeesLoaded(activityWeakReference.get(), status);
        }
    }

    /**
     * This Method load stockist list
     *
     * @param status String
     * @param msg    String
     */
    public final void showStockists(String status, String msg) {
        // There are three outcomes. "DONE" with items shows the list; "DONE" with no items shows
        // the no-data view; anything else shows the no-data view plus an error dialog with the
        // server message, or "Please try again" when that message is empty.
        if (status.length() > 0 && status.equalsIgnoreCase("DONE")) {
            if (stockists != null && stockists.size() > 0) {
                stockistListView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);

                // Each load builds a new adapter over the stockists list as it stands at that
                // moment.
                StockistListAdapter adapter = new StockistListAdapter(StockiestSecondaryMainActivity.this, stockists, null);
                stockistListView.setAdapter(adapter);

            } else {
                stockistListView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            stockistListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            if (!msg.equalsIgnoreCase("") && msg.length() > 0) {
                MessageType messageType;
                messageType = MessageType.ERROR;
                MessageDialog msgDialog = new MessageDialog(StockiestSecondaryMainActivity.this, msg, messageType);
                msgDialog.show();
            } else {
                MessageType messageType;
                messageType = MessageType.ERROR;
                MessageDialog msgDialog = new MessageDialog(StockiestSecondaryMainActivity.this, "Please try again", messageType);
                msgDialog.show();
            }
        }
    }

    /**
     * This Method load stockist list
     *
     * @param status String
     * @param msg    String
     */
    public static void notifyStockistsLoaded(StockiestSecondaryMainActivity activity, String status, String msg) {
        activity.showStockists(status, msg);
    }

    //Stockist Load Task
    public static class StockistLoadTask extends AsyncTask {
        public WeakReference<StockiestSecondaryMainActivity> activityWeakReference;
        public ProgressDialog progressDialog;
        /**
         * Holds the Message of the last status entry so onPostExecute can pass it to
         * showStockists; it stays "" if parsing never reaches the status array.
         */
        public String msg = "";

        public StockistLoadTask(StockiestSecondaryMainActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityWeakReference.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        @SuppressWarnings("ConstantConditions")
        public Object doInBackground(Object[] arg0) {
            String status;
            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "ChemistSales_GetStockistList";
            // The request body is a query string of the four values, appended as they are.
            String param1 = new StringBuilder("fk_EmpGLCode_Login=").append(activityWeakReference.get().loginEmpGlCode).append("&fk_EmpGlCode_BE=").append(activityWeakReference.get().employeeGlCode).append("&dtMonth=").append(activityWeakReference.get().selectedMonthDate).append("&varClientName=").append(activityWeakReference.get().clientName).toString();
            // The static params map is shared state. It is cleared first so keys from an earlier
            // request do not linger, then refilled with the same four values as param1.
            WebServiceHelper.params.clear();
            Map<String, String> map = WebServiceHelper.params;
            map.put("fk_EmpGLCode_Login", new StringBuilder("").append(activityWeakReference.get().loginEmpGlCode).toString());
            map = WebServiceHelper.params;
            map.put("fk_EmpGlCode_BE", new StringBuilder("").append(activityWeakReference.get().employeeGlCode).toString());
            map = WebServiceHelper.params;
            map.put("dtMonth", new StringBuilder("").append(activityWeakReference.get().selectedMonthDate).toString());
            map = WebServiceHelper.params;
            map.put("varClientName", new StringBuilder("").append(activityWeakReference.get().clientName).toString());

            WebServiceHelper.log(Log.WARN, "param0", "*****" + url);
            WebServiceHelper.log(Log.WARN, "param1", "*****" + param1);

            String result = WebServiceHelper.callService(activityWeakReference.get(), url, param1);
            // A true result from logAndCompare skips parsing and gives "ERROR".
            if (!StringUtils2.logAndCompare("*****", result, 5, "result", ""))

                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray status_ws = json.optJSONArray("Status");
                    if (status_ws != null) {
                        boolean isValid = false;
                        // Only the last entry's isValid and Message survive the loop; an empty
                        // array leaves isValid false, which gives "ERROR".
                        for (int i = 0; i < status_ws.length(); i++) {
                            JSONObject jsonObject = status_ws.optJSONObject(i);
                            isValid = jsonObject.optBoolean("isValid");
                            msg = jsonObject.optString("Message");
                        }
                        if (isValid) {
                            // The old list is replaced only on a valid response, so a failed call
                            // keeps stale items; showStockists hides them in that case.
                            activityWeakReference.get().stockists = new ArrayList<>();
                            JSONArray lstCSStockistList = json.optJSONArray("lstCSStockistList");
                            // A valid reply without lstCSStockistList gives "ERROR" and leaves
                            // stockists as the new empty list.
                            if (lstCSStockistList != null) {
                                for (int i = 0; i < lstCSStockistList.length(); i++) {
                                    JSONObject json2 = lstCSStockistList.optJSONObject(i);
                                    int fk_ChannelGlCode = 0;
                                    String varChannelCode = "", varChannelName = "", varCityName = "", decAmount = "";
                                    // Absent or JSON-null fields default to 0 or "". A present but
                                    // non-numeric fk_ChannelGlCode makes getInt throw, which turns
                                    // the whole load into "ERROR" and keeps the items added so
                                    // far.
                                    if (!json2.isNull("fk_ChannelGlCode")) {
                                        fk_ChannelGlCode = json2.getInt("fk_ChannelGlCode");
                                    }
                                    if (!json2.isNull("varChannelCode")) {
                                        varChannelCode = json2.getString("varChannelCode");
                                    }
                                    if (!json2.isNull("varChannelName")) {
                                        varChannelName = json2.getString("varChannelName");
                                    }
                                    if (!json2.isNull("varCityName")) {
                                        varCityName = json2.getString("varCityName");
                                    }
                                    if (!json2.isNull("decAmount")) {
                                        decAmount = json2.getString("decAmount");
                                    }

                                    StockistItem item = new StockistItem();
                                    item.channelGlCode = fk_ChannelGlCode;
                                    item.channelCode = varChannelCode;
                                    item.channelName = varChannelName;
                                    item.cityName = varCityName;
                                    // strip trailing zeros and a trailing decimal point
                                    if (decAmount.contains(".")) {
                                        // Only values containing a point are trimmed, so "100"
                                        // keeps its zeros. "150.500" becomes "150.5"; "200.00"
                                        // becomes "200." and then "200".
                                        decAmount = decAmount.replaceAll("0*$", "").replaceAll("\\.$", "");
                                    }
                                    item.amount = decAmount;

                                    activityWeakReference.get().stockists.add(item);
                                }
                                status = "DONE";
                            } else {
                                status = "ERROR";
                            }
                        } else {
                            status = "ERROR";
                        }
                    } else {
                        status = "ERROR";
                    }
                } catch (Exception e) {
                    status = "ERROR";
                    e.printStackTrace();
                }
            else
                status = "ERROR";
            return status;
        }

        @Override
        public void onPostExecute(Object result) {
            String status = (String) result;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The server message is passed even on success; showStockists uses it only when the
            // status is not "DONE".
            notifyStockistsLoaded(activityWeakReference.get(), status, msg);
        }
    }

    //------------------Employee Spinner Adapter-------------------//

    /**
     * This Method shows employee details
     */
    public class EmployeeSpinnerAdapter extends BaseAdapter {
        /**
         * Keeps the list reference it is given. As an inner class, its getView can call the
         * activity's getSystemService.
         */
        public ArrayList<EmployeeObject> employees;

        public EmployeeSpinnerAdapter(ArrayList<EmployeeObject> data) {
            employees = data;
        }

        @Override
        public int getCount() {
            return employees.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem always returns null and getItemId returns 0, so code reading the selection
            // must index employees by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EmployeeViewHolder holder;
            View rowView = convertView;
            // A new row is inflated and tagged only when no recycled view is offered.
            // BaseAdapter's default getDropDownView calls getView, so the drop-down list uses this
            // same layout.
            if (convertView == null) {
                holder = new EmployeeViewHolder();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = Objects.requireNonNull(inflater).inflate(R.layout.layout_spinner_textview, parent, false);
                holder.nameView = (TextView) rowView.findViewById(R.id.textView);
                rowView.setTag(holder);
            } else {
                holder = (EmployeeViewHolder) convertView.getTag();
            }
            holder.nameView.setText(employees.get(position).getVarEmpName());
            return rowView;
        }

        public class EmployeeViewHolder {
            public TextView nameView;
        }
    }

    //List Adapter
    public class StockistListAdapter extends BaseAdapter {
        public ArrayList<StockistItem> stockists;
        public LayoutInflater inflater;

        public StockistListAdapter(Activity context, ArrayList<StockistItem> data, StockistSecondaryEmployeeListener listener) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            stockists = data;
        }

        @Override
        public int getCount() {
            return stockists.size();
        }

        @Override
        public Object getItem(int position) {
            StockistItem item = stockists.get(position);
            return item;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StockistRowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.stockiest_main_row, parent, false);
                holder = new StockistRowHolder();
                holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
                holder.nameView = (TextView) convertView.findViewById(R.id.txtStName);
                holder.detailsView = (TextView) convertView.findViewById(R.id.txtStDetails);
                holder.countView = (TextView) convertView.findViewById(R.id.txtStCount);
                convertView.setTag(holder);
            } else {
                holder = (StockistRowHolder) convertView.getTag();
            }
            final StockistItem item = stockists.get(position);
            if (item != null) {
                holder.nameView.setText(item.channelName);
                // Shows "code , city" when a city is present, e.g. "C01 , City", and the code
                // alone otherwise.
                if (!item.cityName.equalsIgnoreCase("") && item.cityName.length() > 0) {
                    holder.detailsView.setText(item.channelCode + " , " + item.cityName);
                } else {
                    holder.detailsView.setText(item.channelCode);
                }
                holder.countView.setText(item.amount);
            }

            // The listener is set on every bind, so a recycled row always opens the item it
            // currently shows. The detail screen must read these exact extra keys, and returning
            // from it reloads the list through stockistRequest.
            holder.rowLayout.setOnClickListener(v -> {
                Intent intent = new Intent(StockiestSecondaryMainActivity.this, StockiestSecondarySecondActivity.class);
                intent.putExtra("selctedMonth", selectedMonthDate);
                // requireNonNull throws here if the row's item was null.
                intent.putExtra("fk_ChannelGlCode", Objects.requireNonNull(item).channelGlCode);
                intent.putExtra("channelName", item.channelName);
                intent.putExtra("displayDate", displayDate);
                startActivityForResult(intent, stockistRequest);
            });
            return convertView;
        }

        public class StockistRowHolder {
            public LinearLayout rowLayout;
            public TextView nameView;
            public TextView detailsView;
            public TextView countView;
        }
    }
}

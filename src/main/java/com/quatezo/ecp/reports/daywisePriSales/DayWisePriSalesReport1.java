/*
 * First step of the day-wise primary sales report (Reports → DWPS): the period (from and to date,
 * this month up to today at first) and, in the end drawer, the division and the grouping
 * (DayWisePriSalesDivisionFilterFragment). "Go" opens the stockist-wise list
 * (DayWisePriSalesReport2) or the geography-wise list (DayWisePriSalesReport2_2); a stockist code
 * typed in the search box opens that stockist's product-wise sales (DayWisePriSalesReport3)
 * directly.
 */
package com.quatezo.ecp.reports.daywisePriSales;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ActivityDayWisePriSales1Binding;
import unnamed.ClearIconWatcher;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;

public class DayWisePriSalesReport1 extends AppCompatActivity {

    public ActivityDayWisePriSales1Binding binding;
    /** The period as yyyy-MM-dd, sent to the reports. */
    public String fromDate = "", toDate = "";
    public int fkEmpGlCode;
    public String clientName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_day_wise_pri_sales1);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.day_wise_primary_sales));

        DBAdapter db = new DBAdapter(this);
        db.open();
        fkEmpGlCode = db.getFkEmpGlCode();
        clientName = db.getClientName();
        db.close();

        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar today = Calendar.getInstance();
        toDate = ymd.format(today.getTime());
        today.set(Calendar.DAY_OF_MONTH, 1);
        fromDate = ymd.format(today.getTime());
        showPeriod();

        binding.fromDateText.setOnClickListener(v -> pickDate(true));
        binding.toDateText.setOnClickListener(v -> pickDate(false));
        binding.searchEdit.addTextChangedListener(new ClearIconWatcher(this));
        binding.deleteIcon.setOnClickListener(v -> binding.searchEdit.setText(""));
        binding.goButton.setOnClickListener(v -> openReport());
    }

    public final void showPeriod() {
        binding.fromDateText.setText(NetworkUtils.formatDate(fromDate, "yyyy-MM-dd", "dd-MMM-yyyy"));
        binding.toDateText.setText(NetworkUtils.formatDate(toDate, "yyyy-MM-dd", "dd-MMM-yyyy"));
    }

    /** Picks the from or the to date; neither may pass the other. */
    public final void pickDate(final boolean isFrom) {
        final SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar shown = Calendar.getInstance();
        try {
            shown.setTime(ymd.parse(isFrom ? fromDate : toDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            String date = ymd.format(picked.getTime());
            if (isFrom ? date.compareTo(toDate) > 0 : date.compareTo(fromDate) < 0) {
                new MessageDialog(this, getString(R.string.from_date_after_to_date), unnamed.MessageType.ERROR).show();
                return;
            }
            if (isFrom) fromDate = date;
            else toDate = date;
            showPeriod();
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Opens the report the search box or the drawer's grouping asks for, over the period. */
    public final void openReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            new MessageDialog(this, getString(R.string.MsgWiFi), unnamed.MessageType.redStyle).show();
            return;
        }
        String stkCode = binding.searchEdit.getText().toString().trim();
        Intent intent;
        if (stkCode.length() > 0) {
            intent = new Intent(this, DayWisePriSalesReport3.class);
            intent.putExtra("STK_CODE", stkCode);
        } else if (DayWisePriSalesDivisionFilterFragment.selectedFilter == 1) {
            intent = new Intent(this, DayWisePriSalesReport2.class);
        } else {
            intent = new Intent(this, DayWisePriSalesReport2_2.class);
        }
        intent.putExtra("FROM_DATE", fromDate);
        intent.putExtra("TO_DATE", toDate);
        intent.putExtra("fk_EmpGLCode", fkEmpGlCode);
        intent.putExtra("clientName", clientName);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_websearch) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.END)) {
                binding.drawerLayout.closeDrawer(Gravity.END);
            } else {
                binding.drawerLayout.openDrawer(Gravity.END);
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissDialog();
    }
}

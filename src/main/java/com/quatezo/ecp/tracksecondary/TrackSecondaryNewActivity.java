/*
 * Lists stockists for tracking secondary sales in the previous calendar month. onCreate works out
 * the first day of last month, asks the DBAdapter for matching stockists using the stored approval
 * type and employee code, and shows them through StockistTrackAdapter along with the month label.
 * A no-data message replaces the list when the query returns nothing. The database is opened in
 * onCreate and closed in onDestroy.
 */
package com.quatezo.ecp.tracksecondary;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.StockistModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.StockistTrackAdapter;
import unnamed.WebServiceHelper;

public class TrackSecondaryNewActivity extends AppCompatActivity implements View.OnClickListener {

    public DBAdapter dbAdapter;
    public RecyclerView recyclerView;
    public AppCompatTextView noDataText, monthText;
    public StockistTrackAdapter secondaryAdapter;
    public ArrayList<StockistModel> stockists = new ArrayList<>();
    public ECPApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_secondary_activity);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Track Secondary");
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        recyclerView = findViewById(R.id.recycler_view_secondaryList);
        noDataText = findViewById(R.id.txtNoData);
        monthText = findViewById(R.id.txtMonth);
        // Adds the underline flag while keeping the label's existing paint flags.
        monthText.setPaintFlags(monthText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        app = (ECPApplication) getApplicationContext();

        dbAdapter = new DBAdapter(this);
        dbAdapter.open();

        Calendar calendar = Calendar.getInstance();
        // Locale.US makes the month name English whatever the device locale; that name is what
        // gets passed to WebServiceHelper.getMonthNumber below.
        SimpleDateFormat df = new SimpleDateFormat("MMMM - yyyy", Locale.US);
        // Rolls back one month, crossing year boundaries: in January this gives December of the
        // previous year, shown as "December - <year>".
        calendar.add(Calendar.MONTH, -1);
        String monthYearStr = df.format(calendar.getTime());
        // Splitting on " - " yields the month name and the year, which rebuild a "year-MM-01" date
        // for the query.
        String[] splited = monthYearStr.split(" - ");
        int month = Integer.parseInt(WebServiceHelper.getMonthNumber(splited[0]));
        int year = Integer.parseInt(splited[1]);
        String date = year + "-" + app.padTwoDigits(month) + "-01";
        monthText.setText(monthYearStr);


        // The fourth argument is the first-of-month date built above; a null result leaves the
        // list empty and triggers the no-data view.
        ArrayList<StockistModel> arrayList = dbAdapter.getSecondaryStockist(dbAdapter.getApprovalType(), dbAdapter.getFkEmpGlCode(), 0, date);
        if (arrayList != null) {
            stockists.addAll(arrayList);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        secondaryAdapter = new StockistTrackAdapter(this, stockists, monthYearStr);

        // Visibility follows the query result; the adapter is attached below in both cases.
        if (stockists != null && stockists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            secondaryAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }

        recyclerView.setAdapter(secondaryAdapter);



    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        // Closes the DBAdapter opened in onCreate.
        dbAdapter.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

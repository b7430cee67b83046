/*
 * Lets the user pick one month from a wheel of "Month - year" labels and returns it as a numeric
 * month and year. onCreate builds the labels from today's date according to the screenCome extra
 * and the month count, keeps them in monthLabels, and feeds them to the wheel. The wheel's
 * listener writes the chosen index into the static AppConstants.selectedId. The Done button reads
 * that index and parses the label back into numbers, while Cancel returns RESULT_CANCELED.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.newwheel.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AppConstants;

public class MonthPickerNew extends Activity {

	public int monthCount = 0;
	public String[] monthLabels;
	public String screenSource="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.visit_date_layout);

		// Getting the "month" value from previous screen
		Bundle extras = getIntent().getExtras();	
		if (extras != null) {
			// getInt returns 0 when the month key is absent.
			monthCount = extras.getInt("month"); /* Monthly count value */
			if (extras.getString("screenCome") != null) {
				screenSource = extras.getString("screenCome");
			}
		}
	
		ArrayList<String> labels = new ArrayList<String>();
		
		// TP counts forward from the current month. Example: monthCount 3 gives this month, next
		// month and the month after.
		if(screenSource.equalsIgnoreCase("TP")){
			//Start from current date		
			for(int i=0; i < monthCount; i++){
				Calendar calendar = Calendar.getInstance();
				// Locale.US keeps the month names in English, so they match the name checks in the
				// Done handler.
				SimpleDateFormat formatter = new SimpleDateFormat("MMMM - yyyy", Locale.US);
				calendar.add(Calendar.MONTH, i);
				String tempmonth = formatter.format(calendar.getTime());
				labels.add(tempmonth);
			}
		}else if(screenSource.equalsIgnoreCase("ClaimA")) {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("MMMM - yyyy", Locale.US);
			calendar.add(Calendar.MONTH, -1);
			String tempmonth = formatter.format(calendar.getTime());
			labels.add(tempmonth);

		} else if(screenSource.equalsIgnoreCase("TPV")) {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("MMMM - yyyy", Locale.US);
			calendar.add(Calendar.MONTH, -1);
			String tempmonth = formatter.format(calendar.getTime());
			labels.add(tempmonth);

			for(int i=0; i < monthCount; i++){
				Calendar calendar2 = Calendar.getInstance();
				SimpleDateFormat formatter2 = new SimpleDateFormat("MMMM - yyyy", Locale.US);
				calendar2.add(Calendar.MONTH, i);
				String tempmonth2 = formatter2.format(calendar2.getTime());
				labels.add(tempmonth2);
			}

		}else{
			//Start from the current date and go back for the "monthCount" value
			for(int i=monthCount-1; i >= 0; i--){				
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat formatter = new SimpleDateFormat("MMMM - yyyy", Locale.US);
				calendar.add(Calendar.MONTH, -i);
				String tempmonth = formatter.format(calendar.getTime());
				labels.add(tempmonth);
			}
		}
		
		// This array is what the Done handler indexes with AppConstants.selectedId.
		monthLabels = labels.toArray(new String[labels.size()]);
		WheelView wheelView =  findViewById(R.id.loop_view);
		wheelView.setIsLoopEnabled(false);
		wheelView.setItems(labels);
		wheelView.setInitialPosition(0);
		// The static index is reset to 0 to match the wheel's initial position, because the
		// listener only writes it when the user picks an item.
		AppConstants.selectedId = 0 ;

		wheelView.setOnItemSelectedListener((item, positionInList) -> AppConstants.selectedId = positionInList);

		final Button cancel = findViewById(R.id.imgbtnNWCancel);
		
		/*** Cancel button action */
		cancel.setOnClickListener(v -> {
			setResult(Activity.RESULT_CANCELED);
			finish();
		});

		final Button done = findViewById(R.id.imgbtnNWDone);

		/*** Done button click action */
		done.setOnClickListener(v -> {
			// Splits the label on " - " into the month name and the four-digit year.
			String label = monthLabels[AppConstants.selectedId];
			String[] items = label.split(" - ");

			int month = 0;
			String monthName = items[0];

			int year = Integer.parseInt(items[1]);

			// Maps the English name to 1..12, so "March" gives 3; an unmatched name leaves month
			// at 0.
			if(monthName.equalsIgnoreCase("January")){
				month = 1;
			}else if(monthName.equalsIgnoreCase("February")){
				month = 2;
			}else if(monthName.equalsIgnoreCase("March")){
				month = 3;
			}else if(monthName.equalsIgnoreCase("April")){
				month = 4;
			}else if(monthName.equalsIgnoreCase("May")){
				month = 5;
			}else if(monthName.equalsIgnoreCase("June")){
				month = 6;
			}else if(monthName.equalsIgnoreCase("July")){
				month = 7;
			}else if(monthName.equalsIgnoreCase("August")){
				month = 8;
			}else if(monthName.equalsIgnoreCase("September")){
				month = 9;
			}else if(monthName.equalsIgnoreCase("October")){
				month = 10;
			}else if(monthName.equalsIgnoreCase("November")){
				month = 11;
			}else if(monthName.equalsIgnoreCase("December")){
				month = 12;
			}
			
			Intent intent = new Intent();					
			Bundle b = new Bundle();
			// The caller receives the numeric month and year, plus the chosen label unchanged
			// under textdisplay.
			b.putInt("month", month);
			b.putInt("year", year);
			b.putString("textdisplay", monthLabels[AppConstants.selectedId]);
			intent.putExtras(b);
			setResult(Activity.RESULT_OK, intent);
			finish();
			
		});

	}
	
}

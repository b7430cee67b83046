package com.quatezo.ecp.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CalendarView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.MessageDialog;
import unnamed.MessageType;

/**
 * Picks a reporting date. The allowed days are today with intPrevDays before it and intNextDays
 * after it, plus, when isUnlockDates is set, the dates in UnlockDates ("$", "," or ";"
 * separated). For isFrom "TPV" only the unlock dates are allowed. The chosen day goes back as
 * "SelectedDate" in "dd-MMM-yyyy" ("yyyy-MM-dd" for "TPV"); a day outside the allowed ones is refused with a message.
 */
public class CalendarPicker extends AppCompatActivity {

    public static final DateTimeFormatter RESULT_FORMAT = DateTimeFormat.forPattern("dd-MMM-yyyy").withLocale(Locale.US);
    public static final String[] UNLOCK_FORMATS = {"yyyy-MM-dd", "dd-MMM-yyyy", "dd-MM-yyyy"};

    public LocalDate firstDay;
    public LocalDate lastDay;
    public boolean windowAllowed;
    public final Set<LocalDate> unlockDates = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LocalDate today = LocalDate.now();
        firstDay = today.minusDays(intent.getIntExtra("intPrevDays", 0));
        lastDay = today.plusDays(intent.getIntExtra("intNextDays", 0));
        windowAllowed = !"TPV".equalsIgnoreCase(intent.getStringExtra("isFrom"));
        if (intent.getBooleanExtra("isUnlockDates", false))
            readUnlockDates(intent.getStringExtra("UnlockDates"));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.select_date));
        }

        CalendarView calendarView = new CalendarView(this);
        LocalDate min = windowAllowed ? firstDay : null, max = windowAllowed ? lastDay : null;
        for (LocalDate date : unlockDates) {
            if (min == null || date.isBefore(min))
                min = date;
            if (max == null || date.isAfter(max))
                max = date;
        }
        if (min != null) {
            calendarView.setMinDate(min.toDate().getTime());
            calendarView.setMaxDate(max.toDate().getTime());
        }
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) ->
                onDatePicked(new LocalDate(year, month + 1, dayOfMonth)));
        setContentView(calendarView);
    }

    public boolean isAllowed(LocalDate date) {
        return (windowAllowed && !date.isBefore(firstDay) && !date.isAfter(lastDay))
                || unlockDates.contains(date);
    }

    public void onDatePicked(LocalDate date) {
        if (!isAllowed(date)) {
            new MessageDialog(this, getString(R.string.visit_not_allow), MessageType.ERROR).show();
            return;
        }
        Intent result = new Intent();
        // the hospital tour plan ("TPV") reads the day back as yyyy-MM-dd
        result.putExtra("SelectedDate", windowAllowed ? RESULT_FORMAT.print(date) : date.toString());
        setResult(RESULT_OK, result);
        finish();
    }

    public void readUnlockDates(String text) {
        if (text == null)
            return;
        for (String part : text.split("[$,;]")) {
            String value = part.replace("'", "").replace("\"", "").trim();
            for (String pattern : UNLOCK_FORMATS) {
                try {
                    unlockDates.add(DateTimeFormat.forPattern(pattern).withLocale(Locale.US).parseLocalDate(value));
                    break;
                } catch (IllegalArgumentException e) {
                    // not in this pattern; try the next
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.quatezo.ecp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.quatezo.ecplibrary.doa.DashboardVisitinfo;

import java.util.function.Predicate;


/** Helpers of the hospital and tour plan job tests. */
public abstract class TourPlanTestBase extends AppTestBase {

    /** The first row of the screen's tree list (week sets, TP sets, weeks to approve), as its adapter draws it. */
    protected View firstRow(Activity screen) {
        android.widget.ListView tree = screen.findViewById(R.id.mainTreeView);
        return tree.getAdapter().getView(0, null, tree);
    }

    /** Taps the button of the first home tile the predicate picks (the tiles' codes tell them apart). */
    protected void openTile(Activity home, Predicate<DashboardVisitinfo> which) {
        tapTileWhere(home, "picked", which);
    }

    /**
     * On a screen that opens MonthPickerNew for a result: taps the picker button, turns the wheel
     * to the given row (0 = this month) and taps done; the screen gets the picked month.
     */
    protected void pickMonth(Activity screen, int pickerButton, int row) {
        tap(screen, pickerButton);
        pickMonth(screen, row);
    }

    /** The month picker the screen has just opened: turns its wheel to the row and taps done. */
    protected void pickMonth(Activity screen, int row) {
        Intent request = nextStarted();
        Activity picker = bringUp(request);
        unnamed.AppConstants.selectedId = row;
        tap(picker, R.id.imgbtnNWDone);
        resultFromScreenAbove(screen, request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the day picker (MonthActivity) from the screen, taps these days of its month and confirms. */
    protected void pickDays(Activity screen, int pickerButton, int... days) {
        tap(screen, pickerButton);
        Intent request = nextStarted();
        Activity picker = bringUp(request);
        android.widget.GridView grid = picker.findViewById(R.id.month_grid);
        unnamed.MonthGridAdapter cells = (unnamed.MonthGridAdapter) grid.getAdapter();
        // a screen tall enough to show every week of the month at once
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        for (int day : days) {
            int position = cells.dayValues.indexOf(day);
            grid.performItemClick(grid.getChildAt(position), position, 0);
        }
        shadowOf(picker).clickMenuItem(R.id.action_websearch);
        resultFromScreenAbove(screen, request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits for the screen to show a text, such as the message that slides in at its top. */
    protected void awaitText(Activity screen, String text) {
        waitUntil("the screen to show \"" + text + "\"", () -> textOf(screen.getWindow().getDecorView()).contains(text));
    }
}

package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesFilterFragment;
import com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesReport2;

/**
 * Keeps the report's options menu and search icon in step with the drawer. Search is disabled
 * while the drawer is open.
 */
public class DayWisePriSalesDrawerListener extends ActionBarDrawerToggle {
    public final DayWisePriSalesReport2 report;

    public DayWisePriSalesDrawerListener(
            DayWisePriSalesReport2 report,
            Activity activity,
            DrawerLayout drawerLayout,
            int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        super(activity, drawerLayout,  openDrawerContentDescRes,
                closeDrawerContentDescRes);

        this.report = report;
    }

    /** Called when a drawer has settled in a completely open state. */
    @Override
    public void onDrawerOpened(View drawerView) {
        DayWisePriSalesReport2 dayWisePriSalesReport = report;
        dayWisePriSalesReport.supportInvalidateOptionsMenu(); // creates call to
        // onPrepareOptionsMenu()
        NetworkUtils.hideKeyboard(dayWisePriSalesReport.activity);
        // Hide Search Icon while Drawer Open
        report.binding.searchIcon.setEnabled(false);

    }

    /** Called when a drawer has settled in a completely closed state. */
    @Override
    public void onDrawerClosed(View view) {
        DayWisePriSalesReport2 dayWisePriSalesReport = report;
        dayWisePriSalesReport.supportInvalidateOptionsMenu(); // creates call to
        // onPrepareOptionsMenu()
        DayWisePriSalesReport2.clearSearch(report);
        // Show Search Icon while Drawer Closed
        report.binding.searchIcon.setEnabled(true);

        // Sales are reloaded only when a filter fragment exists and sits in the layout.
        if ((this.report.filterFragment != null) && (this.report.filterFragment.isInLayout())) {
            DayWisePriSalesReport2 dWPSReport = this.report;

            // The flag chosen in the filter must be copied before fetchSales, so that the fetch
            // uses the new selection.
            dWPSReport.chrFlag = DayWisePriSalesFilterFragment.selectedDesignation;
            dWPSReport.fetchSales();
        }
    }

}

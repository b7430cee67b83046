package com.quatezo.ecp.suportonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quatezo.ecp.SalesAndRequestTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

/** Doctor-wise and product-wise support, entered online. */
public class SupportJobsTest extends SalesAndRequestTestBase {

    /** From home's support tile through the given start button to the doctors of the first category. */
    private Activity doctorsOfFirstCategory(int startButton) {
        Activity start = fromHome("SUP", "com.quatezo.ecp.suportonline.SupportStartOnline");
        tap(start, startButton);
        Activity main = next("com.quatezo.ecp.suportonline.SupportMainOnline");
        assertEquals("a representative approves nothing", android.view.View.GONE, main.findViewById(R.id.btnApprove).getVisibility());
        ListView categories = main.findViewById(R.id.support_list);
        waitUntil("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        categories.performItemClick(null, 0, 0);
        Activity doctors = next("com.quatezo.ecp.suportonline.SupportInformationOnlineNew");
        LinearLayout rows = doctors.findViewById(R.id.line_list);
        waitUntil("the doctors", () -> rows.getChildCount() > 0);
        return doctors;
    }

    @Test
    public void doctorSupportIsSavedOnTheServer() {
        Activity doctors = doctorsOfFirstCategory(R.id.btnClaim);
        LinearLayout rows = doctors.findViewById(R.id.line_list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.checkedTextEdt)).setText("2500");
        tap(doctors, R.id.imgbtnyes);
        awaitDialog("Data Save Successfully");
        assertEquals(2500.0, server.store().table("Srv_Support").get(0).d("decSupport"), 0.001);
    }

    /** The doctor-wise support screen nothing opens: yes saves the support of the doctors it loaded. */
    @Test
    public void theOlderSupportScreenSavesTheSupportItLoaded() {
        homeOfRahul();
        String month = java.time.LocalDate.now().withDayOfMonth(1).toString();
        server.store().insert("Srv_Support", standin.Row.of("fk_DrGlCode", "1", "dtMonth", month, "decSupport", "40"));
        SupportInformationOnline support = (SupportInformationOnline) bringUp(new android.content.Intent(app, SupportInformationOnline.class)
                .putExtra("screenfrom", "Support").putExtra("empCodeWith", 2).putExtra("dateFormatStr", month));
        waitUntil("the doctors", () -> !support.supports.isEmpty());
        tap(support, R.id.imgbtnyes);
        awaitDialog("Data Save Successfully");
        assertEquals(40.0, server.store().first("Srv_Support", "fk_DrGlCode", "1", "fk_EmpGlCode_BE", "2").d("decSupport"), 0.001);
    }

    @Test
    public void productSupportOfADoctorIsSavedOnTheServer() {
        Activity doctors = doctorsOfFirstCategory(R.id.btnClaimApproval);
        LinearLayout rows = doctors.findViewById(R.id.line_list);
        rows.getChildAt(0).findViewById(R.id.mainLinearLayout).performClick();
        Activity products = next("com.quatezo.ecp.suportonline.ProductSupportinformationOnline");
        LinearLayout productRows = products.findViewById(R.id.line_list);
        waitUntil("the products", () -> productRows.getChildCount() > 0);
        ((EditText) productRows.getChildAt(0).findViewById(R.id.checkedTextEdt)).setText("700");
        shadowOf(products).clickMenuItem(R.id.action_sync);
        awaitDialog("Data Save Successfully");
        assertEquals(700.0, server.store().table("Srv_ProductSupport").get(0).d("intSupportQty"), 0.001);
    }
}

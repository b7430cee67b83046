package com.quatezo.ecp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quatezo.ecp.KlmTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

/** Jobs K1 and K4: stockist-wise and doctor-wise secondary sales. */
public class SecondaryJobsTest extends KlmTestBase {

    @Test
    public void k1_productSecondaryOfAStockistIsSavedAndSynced() {
        Activity secondary = fromHome("SEC116", "com.quatezo.ecp.views.SecondaryActivity");
        ListView stockists = secondary.findViewById(R.id.listStockiest);
        waitUntil("the stockists", () -> stockists.getAdapter() != null && stockists.getAdapter().getCount() > 0);
        stockists.performItemClick(stockists.getAdapter().getView(0, null, stockists), 0, 0);
        Activity sales = next("com.quatezo.ecp.views.SecondarySalesActivity");
        LinearLayout items = sales.findViewById(R.id.line_items);
        waitUntil("the products", () -> items.getChildCount() > 0);
        ((android.widget.EditText) items.getChildAt(0).findViewById(R.id.edtValue)).setText("12");
        tap(sales, R.id.imgBtnSave);
        awaitShown(sales, "Record inserted successfully.");
        assertEquals("12", dbValue("SELECT decQuantity FROM Secondary_Data_PreApproved"));

        shadowOf(secondary).clickMenuItem(R.id.action_sync);
        waitUntil("the server's copy", () -> !server.store().table("Secondary_Data_PreApproved").isEmpty());
        assertTrue(server.store().table("Secondary_Data_PreApproved").toString().contains("12"));
    }

    @Test
    public void k4_doctorWiseSecondaryOfAStockistReachesTheServer() {
        Activity secondary = fromHome("DOCSEC", "com.quatezo.ecp.views.DoctorSecondaryActivity");
        ListView stockists = secondary.findViewById(R.id.listStockiest);
        waitUntil("the stockists", () -> stockists.getAdapter() != null && stockists.getAdapter().getCount() > 0);
        stockists.performItemClick(null, 0, 0);
        Activity detail = next("com.quatezo.ecp.views.DoctorSecondaryDetailActivity");
        LinearLayout doctors = detail.findViewById(R.id.line_scoll);
        waitUntil("the doctors", () -> doctors.getChildCount() > 0);
        ((android.widget.EditText) doctors.getChildAt(0).findViewById(R.id.editText)).setText("4500");
        tap(detail, R.id.imgBtnApprove);
        waitUntil("the server's copy", () -> !server.store().table("Srv_DrSecondary").isEmpty());
        assertEquals(4500.0, server.store().table("Srv_DrSecondary").get(0).d("decAmount"), 0.001);
    }
}

package com.quatezo.ecp.suportonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quatezo.ecp.KlmTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

/** Jobs L1, L2 and L4: doctor-wise and product-wise support entered online, and the older offline entry. */
public class SupportJobsTest extends KlmTestBase {

    /** From home's support tile through the given start button to the doctors of the first category. */
    private Activity doctorsOfFirstCategory(int startButton) {
        Activity start = fromHome("SUP", "com.quatezo.ecp.suportonline.SupportStartOnline");
        tap(start, startButton);
        Activity main = next("com.quatezo.ecp.suportonline.SupportMainOnline");
        ListView categories = main.findViewById(R.id.support_list);
        waitUntil("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        categories.performItemClick(null, 0, 0);
        Activity doctors = next("com.quatezo.ecp.suportonline.SupportInformationOnlineNew");
        LinearLayout rows = doctors.findViewById(R.id.line_list);
        waitUntil("the doctors", () -> rows.getChildCount() > 0);
        return doctors;
    }

    @Test
    public void l1_doctorSupportIsSavedOnTheServer() {
        Activity doctors = doctorsOfFirstCategory(R.id.btnClaim);
        LinearLayout rows = doctors.findViewById(R.id.line_list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.checkedTextEdt)).setText("2500");
        tap(doctors, R.id.imgbtnyes);
        awaitDialog("Data Save Successfully");
        assertEquals(2500.0, server.store().table("Srv_Support").get(0).d("decSupport"), 0.001);
    }

    @Test
    public void l2_productSupportOfADoctorIsSavedOnTheServer() {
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

    /** Nothing in the app opens the offline support start: the host starts it by an Intent. */
    @Test
    public void l4_offlineSupportEntryIsKeptOnTheDevice() {
        homeOfRahul();
        Activity start = bringUp(new android.content.Intent(app, com.quatezo.ecp.Support_Start.class));
        tapHandler(start, "goSupport");
        Activity main = next("com.quatezo.ecp.Support_Main");
        ListView categories = main.findViewById(R.id.support_list);
        waitUntil("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        categories.performItemClick(null, 0, 0);
        Activity entry = next("com.quatezo.ecp.Support_information");
        ListView tree = entry.findViewById(R.id.mainTreeView);
        waitUntil("the cities", () -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
        tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
        android.view.ViewGroup doctor = (android.view.ViewGroup) tree.getAdapter().getView(1, null, tree);
        ((EditText) doctor.getChildAt(1)).setText("1500");
        tap(entry, R.id.imgbtnyes);
        waitUntil("the entry on the device", () -> dbCount("Dr_Support_Entry") > 0);
    }
}

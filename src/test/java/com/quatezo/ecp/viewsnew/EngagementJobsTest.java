package com.quatezo.ecp.viewsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quatezo.ecp.MarketAndMessageTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

import standin.Row;

/** Campaign verification by OTP, days special, the gift and sample list. */
public class EngagementJobsTest extends MarketAndMessageTestBase {

    @Test
    public void campaignServiceIsVerifiedWithTheOtpTheDoctorGot() {
        Activity home = homeOfRahul();
        tapTile(home, "CVOTP");
        CampaignVerficationActivity screen = (CampaignVerficationActivity) next(CampaignVerficationActivity.class.getName());
        int doctor = awaitRow(screen, R.id.listView, "Dr. Anil Mehta");
        row(screen.findViewById(R.id.listView), doctor).findViewById(R.id.linearLayout).performClick();
        idle();
        Dialog otp = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View service = row(otp.findViewById(R.id.recycleView), 0);
        assertTrue(textOf(service), textOf(service).contains("SRV1001 | CMP01 | Heart Health Camp"));

        service.findViewById(R.id.btnSendOtp).performClick();
        Row camp = server.store().first("Srv_CampaignService", "varServiceID", "SRV1001");
        waitUntil("the OTP sent", () -> !camp.s("varOTP").isEmpty() && !dialogShowingProgress());
        android.view.ViewGroup otpLayout = (android.view.ViewGroup) otp.findViewById(R.id.recycleView).getParent();
        android.widget.TextView header = (android.widget.TextView) otpLayout.getChildAt(otpLayout.getChildCount() - 1);
        assertEquals("the dialog's own message line tells", otp.getContext().getString(R.string.otp_send), header.getText().toString());
        ((EditText) service.findViewById(R.id.txtResend)).setText("000000".equals(camp.s("varOTP")) ? "111111" : "000000");
        service.findViewById(R.id.btnSubmit).performClick();
        waitUntil("the wrong OTP answered", () -> !dialogShowingProgress());
        assertEquals("a wrong OTP verifies nothing", "N", camp.s("chrOTPVerified"));

        ((EditText) service.findViewById(R.id.txtResend)).setText(camp.s("varOTP"));
        service.findViewById(R.id.btnSubmit).performClick();
        waitUntil("the service verified", () -> "Y".equals(camp.s("chrOTPVerified")));
        waitUntil("the OTP dialog closed", () -> !otp.isShowing());
    }

    @Test
    public void daysSpecialListsTodaysDoctorAndColleagueBirthdays() {
        Activity home = homeOfRahul();
        tapTile(home, "DSL");
        BirthdayStartActivity screen = (BirthdayStartActivity) next(BirthdayStartActivity.class.getName());
        unnamed.BirthdayMainFragment doctors = (unnamed.BirthdayMainFragment) screen.pagerAdapter.getItem(0);
        unnamed.BirthdayFragment colleagues = (unnamed.BirthdayFragment) screen.pagerAdapter.getItem(1);
        waitUntil("today's birthdays", () -> listText(doctors.recyclerView).contains("Dr. Anil Mehta")
                && listText(colleagues.recyclerView).contains("Amit Verma"));
        String upcoming = listText(colleagues.recyclerView);
        assertTrue(upcoming, upcoming.indexOf("Priya Nair") > upcoming.indexOf("Amit Verma"));
    }

    @Test
    public void daysSpecialDetailIconOpensTheDoctorOfItsRow() {
        homeOfRahul();
        com.quatezo.ecp.views.DaySpecialActivity list = (com.quatezo.ecp.views.DaySpecialActivity)
                bringUp(new android.content.Intent(app, com.quatezo.ecp.views.DaySpecialActivity.class));
        waitUntil("the doctors", () -> list.listView.getAdapter() != null);
        int doctor = 0;
        while (!"Dr. Anil Mehta".equals(list.displayList.get(doctor).getVarDrName()) || list.displayList.get(doctor).getIsTitle() != 2) {
            doctor++;
        }
        list.listView.getAdapter().getView(doctor, null, list.listView).findViewById(R.id.image_detail).performClick();
        Activity detail = next(com.quatezo.ecp.views.DaySpecialDetailActivity.class.getName());
        waitUntil("the doctor's details", () -> shown(detail).contains("Dr. Anil Mehta") && shown(detail).contains("Rahul Sharma"));
    }

    @Test
    public void giftAndSampleTabsListTheStockIssuedToTheRep() {
        Activity home = homeOfRahul();
        server.store().insert("Srv_GiftStock", Row.of("fk_EmpGlCode", "2", "chrType", "G", "fk_ItemGlCode", "3", "intTotalQty", "7"));
        tapTile(home, "GSREPORT");
        Activity screen = next(GiftSampleActivity.class.getName());
        waitUntil("the gift and sample lists", () -> shown(screen).contains("Desk Calendar") && shown(screen).contains("Glucon 500"));
        assertFalse("priya's stock is not rahul's", shown(screen).contains("80"));
    }

    private static boolean dialogShowingProgress() {
        Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return latest instanceof android.app.ProgressDialog && latest.isShowing();
    }
}

package com.quatezo.ecp.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.quatezo.ecp.MarketAndMessageTestBase;
import com.quatezo.ecp.R;

import org.junit.Test;

import standin.Row;

/** A manager reviews a team member's daily work and comments on it. */
public class DailyWorkReviewJobsTest extends MarketAndMessageTestBase {

    @Test
    public void openingAMembersDayMarksItReviewedAndTakesAComment() {
        Activity home = homeOfRahul();
        // priya now reports to rahul
        server.store().first("Employee_Mst", "intGlCode", "3").set("fk_EmpGlCode_ABM", "2");
        // and called on Dr. Meera Kulkarni today, at her clinic
        server.store().insert("SMS_System", Row.of("fk_EmpGlCode", "3", "ref_DrGlCode", "4", "dtMsgDate", server.store().today().toString(),
                "chrDeleteFlag", "N", "varLocationLatitude", "18.5200", "varLocationLongitude", "73.8400"));
        tapTile(home, "DWR");
        Activity list = next(DailyWorkRepActivity.class.getName());
        // the MR designation picked in the side panel
        menu(list, R.id.action_websearch);
        ListView designations = list.findViewById(R.id.catList);
        int mr = awaitRow(list, R.id.catList, "Medical Representative");
        designations.performItemClick(row(designations, mr), mr, mr);
        menu(list, R.id.action_websearch);
        // she has reported today
        tap(list, R.id.txtWork);
        int priya = awaitRow(list, R.id.listDailyReport, "Priya Nair");
        ListView rows = list.findViewById(R.id.listDailyReport);
        rows.performItemClick(row(rows, priya), priya, priya);

        Activity detail = next(DailyWorkDetailActivity.class.getName());
        waitUntil("the review kept on the server", () -> server.store().first("Srv_ReportReview", "fk_EmpGlCode", "2", "fk_EmpGlCode_ReportOf", "3") != null);
        waitUntil("her day's doctor call", () -> shown(detail).contains("Dr. Meera Kulkarni"));

        // her day on the map: the device's map module gives the screen its map
        menu(detail, R.id.action_map);
        com.quatezo.ecp.viewsnew.DailyWorkMapActivity map = (com.quatezo.ecp.viewsnew.DailyWorkMapActivity) next(com.quatezo.ecp.viewsnew.DailyWorkMapActivity.class.getName());
        waitUntil("the map", () -> map.map != null);
        waitUntil("her call marked on it", () -> map.visitLocations.stream().anyMatch(v -> v.getVarDetails().startsWith("Dr. Meera Kulkarni")));

        menu(detail, R.id.action_help);
        Activity comments = next(DailyWorkCommentActivity.class.getName());
        type(comments, R.id.edtRemarks, "Please cover Dr. Rao this week");
        tap(comments, R.id.imgbtnLVSave);
        waitUntil("the comment stored", () -> !server.store().find("Srv_Comment", "fk_EmpGlCode_ReportOf", "3").isEmpty());
        Row comment = server.store().find("Srv_Comment", "fk_EmpGlCode_ReportOf", "3").get(0);
        assertEquals("Please cover Dr. Rao this week", comment.s("varComment"));
        awaitRow(comments, R.id.lstLVDayList, "Please cover Dr. Rao this week");
    }
}

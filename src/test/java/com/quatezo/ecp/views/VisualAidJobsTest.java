package com.quatezo.ecp.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.quatezo.ecp.R;
import com.quatezo.ecp.ReportingTestBase;

import org.junit.Test;

import java.io.File;

/** Jobs F13 and F14: e-detailing with the visual aids, and a customised presentation. */
public class VisualAidJobsTest extends ReportingTestBase {

    /** The visual-aid screen from its tile, with the aids downloaded through its own sync. */
    private Activity visualAidsDownloaded() {
        openTile(homeOfRahul(), "VA");
        Activity aids = next("com.quatezo.ecp.views.VisualAdActivity");
        shadowOf(aids).clickMenuItem(R.id.action_sync);
        File dir = new File(aids.getFilesDir(), "Visual_Aid");
        waitUntil("the aids downloaded", () -> dir.list() != null && dir.list().length == 2);
        return aids;
    }

    @Test
    public void f13_detailingTheProductAidsRecordsTheShowingAndTheFeedback() {
        Activity aids = visualAidsDownloaded();
        tap(aids, R.id.btnStart);
        Activity viewer = next("com.quatezo.ecp.views.ImageViewPagerActivitySelectImages");
        assertEquals(1, dbCount("Visual_Aids_Dr_Feedback"));

        tapHandler(viewer, "showBFeedback");
        Dialog feedback = dialog();
        ((EditText) feedback.findViewById(R.id.dialog_feedback)).setText("wants trial data");
        feedback.findViewById(R.id.dialog_dismiss).performClick();
        idle();
        assertEquals("wants trial data", dbValue("SELECT varFeedback FROM Visual_Aids_Dr_Feedback_DayWise"));
    }
}

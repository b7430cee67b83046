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

/** E-detailing with the visual aids, and a customised presentation. */
public class VisualAidJobsTest extends ReportingTestBase {

    /** The visual-aid screen from its tile, with the aids downloaded through its own sync. */
    private Activity visualAidsDownloaded(Activity home) {
        openTile(home, "VA");
        Activity aids = next("com.quatezo.ecp.views.VisualAdActivity");
        shadowOf(aids).clickMenuItem(R.id.action_sync);
        File dir = new File(aids.getFilesDir(), "Visual_Aid");
        waitUntil("the aids downloaded", () -> dir.list() != null && dir.list().length == 2);
        return aids;
    }

    @Test
    public void detailingTheProductAidsRecordsTheShowingAndTheFeedback() {
        VisualAdActivity aids = (VisualAdActivity) visualAidsDownloaded(homeOfRahul());
        // the aids to tick for Start are listed by their names
        assertEquals("Cardix", ((android.widget.TextView) row(aids.visualAidFragment.categoryListView, 0)).getText().toString());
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

    /** The visual aids, their customisations shown, with one made and named "Cardix first". */
    private VisualAdActivity aidsWithACustomisation() {
        VisualAdActivity aids = (VisualAdActivity) visualAidsDownloaded(homeOfRahul());
        // the drawer's last type is the customisations; the choice applies when the drawer closes
        androidx.drawerlayout.widget.DrawerLayout drawer = aids.findViewById(R.id.drawer_layout);
        android.view.View panel = aids.rightFragment.getView();
        drawer.openDrawer(panel, false);
        android.widget.ListView types = aids.rightFragment.categoryListView;
        row(types, types.getAdapter().getCount() - 1).findViewById(R.id.radioBtnList).performClick();
        drawer.closeDrawer(panel, false);
        idle();

        aids.visualAidFragment.customizeButton.performClick();
        Dialog name = dialog();
        ((EditText) name.findViewById(R.id.edtName)).setText("Cardix first");
        name.findViewById(R.id.btnSave).performClick();
        idle();
        return aids;
    }

    @Test
    public void aNamedCustomisationTakesTheBrandImagesAndOpensForArranging() {
        unnamed.VisualAidMainFragment main = aidsWithACustomisation().visualAidFragment;
        assertEquals("1", dbValue("SELECT count(*) FROM customisation_master WHERE name = 'Cardix first'"));

        main.categoryListView.performItemClick(null, 0, 0);
        Activity arrange = next("com.quatezo.ecp.vidNew.VidCustomizationActivity");
        assertEquals("Cardix first", arrange.getIntent().getSerializableExtra("customName"));
        assertEquals(2, dbCount("customisation_image"));
    }

    @Test
    public void anImageDeletedAfterADragLeavesTheOtherImageOnTheGrid() {
        aidsWithACustomisation().visualAidFragment.categoryListView.performItemClick(null, 0, 0);
        com.quatezo.ecp.vidNew.VidCustomizationActivity arrange = (com.quatezo.ecp.vidNew.VidCustomizationActivity) next("com.quatezo.ecp.vidNew.VidCustomizationActivity");
        androidx.recyclerview.widget.RecyclerView grid = arrange.imageGrid;
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        long dragged = grid.getAdapter().getItemId(0);
        // the first image dragged onto the second place, then deleted there
        arrange.gridAdapter.onMoveItem(0, 1);
        idle();
        grid.findViewHolderForItemId(dragged).itemView.findViewById(R.id.imgDelete).performClick();
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(dbValue("SELECT Id FROM customisation_image"), String.valueOf(grid.getAdapter().getItemId(0)));
    }
}

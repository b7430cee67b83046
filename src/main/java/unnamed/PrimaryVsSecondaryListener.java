package unnamed;

import com.quatezo.ecp.databind.PrimaryVsSecondayModel;

/**
 * Told when a row of the primary vs secondary report is tapped.
 */
public interface PrimaryVsSecondaryListener {
    void onRowClick(PrimaryVsSecondayModel model, int type);
}

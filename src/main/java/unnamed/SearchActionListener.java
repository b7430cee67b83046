package unnamed;

import com.quatezo.ecp.databind.rcpa_report.LstRCPARepDWProductDetail;

/**
 * Told when a product row of the RCPA doctor-wise report is tapped.
 */
public interface SearchActionListener {
    void onItemClick(LstRCPARepDWProductDetail product);
}

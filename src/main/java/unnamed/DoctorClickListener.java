package unnamed;

import com.quatezo.ecp.databind.rcpa_report.LstRCPARepDWDoctorDetail;

/**
 * Told when a doctor row of the RCPA report is tapped.
 */
public interface DoctorClickListener {
    void onDoctorClick(LstRCPARepDWDoctorDetail doctor);
}

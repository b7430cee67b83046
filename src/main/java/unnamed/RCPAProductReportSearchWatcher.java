package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import com.quatezo.ecp.viewsnew.RCPAProductReportDoctorActivity;

/**
 * Filters the RCPA report products by the trimmed search text on every keystroke and refreshes the
 * clear button to match.
 */
public class RCPAProductReportSearchWatcher implements TextWatcher {

    public final RCPAProductReportDoctorActivity view;

    public RCPAProductReportSearchWatcher(RCPAProductReportDoctorActivity instanceView) {
        view = instanceView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Failures while filtering are only logged, so a screen whose adapter is not ready yet
        // does not crash on typing.
        try {
            String text = s.toString().trim();
            view.adapter.getFilter().filter(text);
            view.updateSearchClear(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

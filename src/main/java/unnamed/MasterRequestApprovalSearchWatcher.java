package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.master_request_approval.MasterRequestApprovalDrList;

/**
 * Filters the shown request list (doctor, chemist or deletion requests) by the trimmed search text
 * on every keystroke and refreshes the clear button to match.
 */
public class MasterRequestApprovalSearchWatcher implements TextWatcher {

    public final MasterRequestApprovalDrList view;

    public MasterRequestApprovalSearchWatcher(MasterRequestApprovalDrList instanceView) {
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
            RecyclerView.Adapter adapter = ((RecyclerView) view.findViewById(R.id.rvDoctorsList)).getAdapter();
            if (adapter instanceof Filterable) {
                ((Filterable) adapter).getFilter().filter(text);
            }
            view.updateClearButton(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quatezo.ecp.suportonline.SupportInformationOnlineNew;

/**
 * Writes the support value typed in a doctor row into that doctor's current billing, which the
 * save reads.
 */
public class DrSupportTextWatcher implements TextWatcher {

    public final SupportInformationOnlineNew activity;
    public final View rowView;

    public DrSupportTextWatcher(SupportInformationOnlineNew activity, View rowView) {
        this.activity = activity;
        this.rowView = rowView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The row id is the row's index in filteredList.
        activity.filteredList.get(rowView.getId()).setDecCurrentBilling(s.toString());
    }
}

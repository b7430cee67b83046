package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quatezo.ecp.viewsnew.CompititorRcpaActivity;

/**
 * Writes the quantity typed in a competitor product row into that product, which the save button
 * reads.
 */
public class CompetitorQtyWatcher implements TextWatcher {

    public final CompititorRcpaActivity activity;
    public final View rowView;

    public CompetitorQtyWatcher(CompititorRcpaActivity activity, View rowView) {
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
        // The row id is the row's index in competitorProducts.
        activity.competitorProducts.get(rowView.getId()).setProductQty(s.toString());
    }
}

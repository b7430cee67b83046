package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quatezo.ecp.suportonline.ProductSupportinformationOnline;

/**
 * Writes the support value typed in a product row into that product's support data, which the
 * save reads.
 */
public class ValueTextWatcher implements TextWatcher {

    public final ProductSupportinformationOnline activity;
    public final View rowView;

    public ValueTextWatcher(ProductSupportinformationOnline activity, View rowView) {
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
        // The row id is the row's index in supportList.
        activity.supportList.get(rowView.getId()).setSupportValue(s.toString());
    }
}

package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quatezo.ecp.erisnew.DrSurveyAddCheActivity;

/**
 * Writes the quantity typed in a brand row into the brand's product model, which the save
 * button reads.
 */
public class BrandQtyWatcher implements TextWatcher {

    public final DrSurveyAddCheActivity activity;
    public final View rowView;

    public BrandQtyWatcher(DrSurveyAddCheActivity activity, View rowView) {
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
        // The row id is the row's index in productItems.
        DrSurveyAddCheActivity.productItems.get(rowView.getId()).setProductQty(s.toString());
    }
}

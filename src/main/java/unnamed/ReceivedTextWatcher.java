package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quatezo.ecp.tracksecondary.SecondaryProductActivity;

/**
 * Writes the typed received quantity into the product at a fixed position, then recomputes the received
 * total.
 */
public class ReceivedTextWatcher implements TextWatcher {

    public final int position;

    public final SecondaryProductActivity.ProductAdapter owner;

    public ReceivedTextWatcher(SecondaryProductActivity.ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text counts as 0.0. Text that is not a number, such as "." or "-", makes
        // Double.valueOf throw NumberFormatException.
        if (s.length() > 0) {
            owner.activity.products.get(position).received = Double.valueOf(s.toString());
        } else {
            owner.activity.products.get(position).received = 0.0;
        }
        owner.activity.updateReceivedTotal();
    }
}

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
        // Empty text counts as 0.0. Text that is not a number, such as "." or "-", also
        // counts as 0.0.
        if (s.length() > 0) {
            try {
                owner.activity.products.get(position).received = Double.valueOf(s.toString());
            } catch (NumberFormatException e) {
                owner.activity.products.get(position).received = 0.0;
            }
        } else {
            owner.activity.products.get(position).received = 0.0;
        }
        owner.activity.updateReceivedTotal();
    }
}

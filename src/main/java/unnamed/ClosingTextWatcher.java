package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quatezo.ecp.tracksecondary.SecondaryProductActivity;

/**
 * Writes the typed closing quantity into the product at a fixed position, then recomputes the closing
 * total.
 */
public class ClosingTextWatcher implements TextWatcher {

    public final int position;

    public final SecondaryProductActivity.ProductAdapter owner;

    public ClosingTextWatcher(SecondaryProductActivity.ProductAdapter owner, int position) {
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
                owner.activity.products.get(position).closing = Double.valueOf(s.toString());
            } catch (NumberFormatException e) {
                owner.activity.products.get(position).closing = 0.0;
            }
        } else {
            owner.activity.products.get(position).closing = 0.0;
        }
        owner.activity.updateClosingTotal();
    }
}

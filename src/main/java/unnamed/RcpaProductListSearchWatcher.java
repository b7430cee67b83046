/*
 * Filters an RcpaProductListFragment's product list as the user types. Each change trims the text,
 * passes it to the adapter's filter and updates the clear button with the same text. Any exception
 * is printed and otherwise ignored.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class RcpaProductListSearchWatcher implements TextWatcher {

    public final RcpaProductListFragment view;

    public RcpaProductListSearchWatcher(RcpaProductListFragment instanceView) {
        view=instanceView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        try {
            view.productAdapter.getFilter().filter(s.toString().trim());
            view.updateClearButton(s.toString().trim());
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * Keeps a product's quantity in SecondarySalesFragment's product list in step with an edit field.
 * On each text change the text is parsed, rounded to two decimals and stored as a string, and the
 * product is flagged as updated. The watched view's id is used as the index into products, so it
 * must equal the product's position in that list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.quatezo.ecplibrary.models.ProductModel;

import java.math.BigDecimal;

public class QuantityWatcher implements TextWatcher {
    public final SecondarySalesFragment cartAdapter;
    public final View view;

    public QuantityWatcher(SecondarySalesFragment secondarySalesFragment, View view) {
        cartAdapter = secondarySalesFragment;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AppLogger.log(Log.WARN, view.getId() + "-->", StringUtils.newBuilder("-->").append(s.toString()).toString());
        try {
            // Empty text or exactly "0" stores "0" and marks the product updated. Text such as
            // "0.0" passes this test but not the non-zero check, so nothing is stored for it.
            if (!s.toString().equalsIgnoreCase("") && !s.toString().equalsIgnoreCase("0")) {
                if (Float.parseFloat(s.toString()) > 0 || Float.parseFloat(s.toString()) < 0) {
                    ProductModel model = cartAdapter.products.get(view.getId());
                    Double quantity = Double.parseDouble(s.toString());
                    // Going through Double.toString and a String-based BigDecimal avoids binary
                    // fractions. For example, "2.345" becomes 2.35 with half-up rounding, and
                    // "-1.005" becomes -1.01.
                    BigDecimal decQuantity = new BigDecimal(Double.toString(quantity)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    AppLogger.log(Log.WARN, "after BigDecimal decQuantity", "-->" + decQuantity);
                    model.setProductQty("" + decQuantity);
                    cartAdapter.products.get(view.getId()).setUpdated(true);
                }
            } else {
                cartAdapter.products.get(view.getId()).setProductQty("0");
                cartAdapter.products.get(view.getId()).setUpdated(true);
            }
        } catch (Exception e) {
            cartAdapter.products.get(view.getId()).setUpdated(false);
            e.printStackTrace();
            StringUtils.logException(e, new StringBuilder().append("-->"), 5, "error " +
                    "-->");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

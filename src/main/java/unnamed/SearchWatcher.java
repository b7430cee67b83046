package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesReport3;

/**
 * Filters the day-wise primary sales products by the trimmed search text on every keystroke.
 */
public class SearchWatcher implements TextWatcher {

    public final DayWisePriSalesReport3 view;

    public SearchWatcher(DayWisePriSalesReport3 instanceView) {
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
            view.adapter.getFilter().filter(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

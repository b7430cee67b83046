/*
 * Text watcher for the day-wise primary sales report that switches the delete icon on the report's
 * binding between red and gray as the watched text changes. Only onTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quatezo.ecp.R;
import com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesReport1;

public class ClearIconWatcher implements TextWatcher {
    public final DayWisePriSalesReport1 context;

    public ClearIconWatcher(DayWisePriSalesReport1 context) {
        this.context = context;

    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Trimming means whitespace-only text such as "  " counts as empty and shows the gray
        // icon.
        if (sequence.toString().trim().length() > 0) {
            this.context.binding.deleteIcon.setImageResource(R.drawable.ic_delete_red);
        } else {
            this.context.binding.deleteIcon.setImageResource(R.drawable.ic_delete_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

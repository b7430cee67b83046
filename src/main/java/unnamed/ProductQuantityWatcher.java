/*
 * Copies each edit of a quantity field into the activity's row list. The view's id is used as the
 * row index, and the typed text becomes that row's detail. The detail is then written to the first
 * row whose label matches, ignoring case.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.quatezo.ecp.stockiestSecondary.StockiestSecondaryProductActivity;

/**
 * Stores the text typed into a quantity field in the activity's row list and copies it to the
 * first row with the same label.
 */
public class ProductQuantityWatcher implements TextWatcher {

    /**
     * Its id must equal the position of its row in activity.rows, because every lookup uses
     * view.getId() as the list index.
     */
    public final View view;
    public final StockiestSecondaryProductActivity activity;

    public ProductQuantityWatcher(StockiestSecondaryProductActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int arg1, int arg2, int arg3) {
        WebServiceHelper.log(Log.WARN,
                view.getId() + "-->",
                "-->" + charsequence.toString());

        try {
            if (charsequence.toString().length() > 0) {
                activity.rows.get(view.getId()).detail = "" + charsequence.toString();

            } else {
                activity.rows.get(view.getId()).detail = "";

            }
            RowData rowData = activity.rows.get(view.getId());
            if (activity.rows.size() > 0) {
                // Only the first row with a matching label is updated; if that is the edited row
                // itself, no other row changes.
                for (RowData row : activity.rows) {
                    if (row.label.equalsIgnoreCase(rowData.label)) {
                        row.detail = rowData.detail;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // On a caught error the edited row's detail is cleared before logging, so a failed
            // edit leaves an empty quantity.
            activity.rows.get(view.getId()).detail = "";
            e.printStackTrace();
            StringHelper.logError(e, new StringBuilder().append("-->"), 5, "error -->");

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

}

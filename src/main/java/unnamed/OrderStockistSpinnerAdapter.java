package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatezo.ecplibrary.doa.StockistModel;

import java.util.ArrayList;

/**
 * Spinner of the stockists of a visit's order, showing each stockist's name (and place when
 * asked).
 */
public class OrderStockistSpinnerAdapter extends ArrayAdapter<StockistModel> {
    public final boolean showPlace;

    public OrderStockistSpinnerAdapter(Activity activity, ArrayList<StockistModel> items, boolean showPlace) {
        super(activity, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.showPlace = showPlace;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    /** Shows the item's name in the row, whose text view is the row itself or android.R.id.text1. */
    public View showName(View view, int position) {
        TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        StockistModel item = getItem(position);
        if (textView != null && item != null) {
            textView.setText(showPlace && item.getStockistPlace() != null && item.getStockistPlace().length() > 0
                    ? item.getStockistName() + " - " + item.getStockistPlace() : item.getStockistName());
        }
        return view;
    }
}

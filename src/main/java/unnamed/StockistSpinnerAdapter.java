package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatezo.ecplibrary.doa.StockistModel;

import java.util.ArrayList;

/**
 * Spinner of the associated stockists of a chemist request, showing each stockist's name (the
 * request screens name it StockistAdapter, a name the visit list's adapter already has).
 */
public class StockistSpinnerAdapter extends ArrayAdapter<StockistModel> {

    public StockistSpinnerAdapter(Activity activity, ArrayList<StockistModel> items) {
        super(activity, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    public View showName(View view, int position) {
        StockistModel item = getItem(position);
        if (view instanceof TextView && item != null) {
            ((TextView) view).setText(item.getStockistName());
        }
        return view;
    }
}

/*
 * Shows a list of clsList_Mst items, each as a custom row that displays only the item's name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.clsList_Mst;

import java.util.ArrayList;

public class ProductNameAdapter extends ArrayAdapter<clsList_Mst> {
    public Activity activity;
    public ArrayList<clsList_Mst> values;

    public ProductNameAdapter(Activity context, int layoutResourceId,
                              ArrayList<clsList_Mst> values) {
        super(context, layoutResourceId, values);
        this.activity = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item comes from the adapter's own values list, the same list given to ArrayAdapter,
        // so both see the same contents.
        clsList_Mst sessionItem = values.get(position);

        // Inflate the custom row layout.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is ignored, so no row view is
        // reused; a null parent means the root's layout parameters are not taken from the list.
        View row = inflater.inflate(R.layout.row_dialog_product_name,
                null);

        TextView textview = (TextView) row.findViewById(R.id.txtProductName); // use the sessionItem to populate it
        textview.setText(sessionItem.getVarName());

        return row;
    }
}

package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.ecp.nearbycustomer.models.NBCustomerModel;

import java.util.List;

/**
 * The customers a route can end at: name over the registered address.
 */
public class EndLocationAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<NBCustomerModel> items;

    public EndLocationAdapter(Activity activity, List<NBCustomerModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public NBCustomerModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        NBCustomerModel item = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getVarName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getVarAddressRegisterPlace());
        return convertView;
    }
}

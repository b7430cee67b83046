package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.Supportdrawerdata;

import java.util.ArrayList;

/**
 * List adapter for choosing one region with radio buttons; selectedPosition is the chosen row.
 */
public class RegionAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final ArrayList<Supportdrawerdata> regions;
    public int selectedPosition = -1;

    public RegionAdapter(Activity context, ArrayList<Supportdrawerdata> regions) {
        this.inflater = LayoutInflater.from(context);
        this.regions = regions;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Supportdrawerdata getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_claim_approval_left_row, parent, false);
        }
        RadioButton radioButton = convertView.findViewById(R.id.catRadio);
        radioButton.setText(regions.get(position).getGeoname());
        radioButton.setChecked(selectedPosition == position);
        radioButton.setOnClickListener(view -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });
        return convertView;
    }
}

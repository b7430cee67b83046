package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.HospitalDataListFilter;

import java.util.ArrayList;

/**
 * List adapter for choosing one hospital type with radio buttons; selectedPosition is the chosen row.
 */
public class HospitalTypeAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final ArrayList<HospitalDataListFilter> types;
    public int selectedPosition = -1;

    public HospitalTypeAdapter(Activity context, ArrayList<HospitalDataListFilter> types) {
        this.inflater = LayoutInflater.from(context);
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public HospitalDataListFilter getItem(int position) {
        return types.get(position);
    }

    public HospitalDataListFilter getTypeAt(int position) {
        return types.get(position);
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
        radioButton.setText(types.get(position).getVarGroupTypeName());
        radioButton.setChecked(selectedPosition == position);
        radioButton.setOnClickListener(view -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });
        return convertView;
    }
}

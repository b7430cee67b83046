package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatezo.ecplibrary.models.masterReq.lstDrAdditionHospitalDetails;

import java.util.ArrayList;

/**
 * Spinner of hospitals or hospital types of the doctor request forms, showing each name.
 */
public class HospitalAdapter extends ArrayAdapter<lstDrAdditionHospitalDetails> {
    public HospitalAdapter(Activity activity, ArrayList<lstDrAdditionHospitalDetails> items) {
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

    /** Shows the item's name in the row, whose text view is the row itself or android.R.id.text1. */
    public View showName(View view, int position) {
        TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        lstDrAdditionHospitalDetails item = getItem(position);
        if (textView != null && item != null) {
            textView.setText(item.getVarName());
        }
        return view;
    }
}

/*
 * Backs a BaseAdapter-driven widget with ModelDrSpeciality items, showing each item's speciality
 * in one inflated row layout and reusing rows through a ViewHolder tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.ModelDrSpeciality;

import java.util.ArrayList;
import java.util.List;

public class SpecialityAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final ArrayList<ModelDrSpeciality> items;

    public SpecialityAdapter(Context context, List<ModelDrSpeciality> catArray) {
        inflater = LayoutInflater.from(context);
        // The cast requires an ArrayList, and the adapter keeps that list itself rather than a
        // copy, so the caller's later changes show after notifyDataSetChanged.
        this.items = (ArrayList<ModelDrSpeciality>) catArray;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its ViewHolder as the view's tag; recycled rows read it back instead of
        // calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_spinner_dr_category_adater, parent, false);
            holder.categoryText = convertView.findViewById(R.id.textCategory);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ModelDrSpeciality drCategory = items.get(position);
        // A null item leaves a recycled row's previous text in place.
        if (drCategory != null) {
            holder.categoryText.setText(drCategory.getVarSpeciality());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView categoryText;
    }
}

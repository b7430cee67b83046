/*
 * List adapter for child employees that can draw rows in two modes. multiSelect, fixed in the
 * constructor, picks the row layout and decides how the radio button is checked. In multi-select
 * mode each row mirrors its item's isChecked. In single mode only the first row is checked. Rows
 * reuse DesignationListAdapter.ViewHolder, which caches the radio button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.EmpChildEmployees;

import java.util.ArrayList;

public class EmployeeChildAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public ArrayList<EmpChildEmployees> items;
    public boolean multiSelect;


    public EmployeeChildAdapter(Context context, ArrayList<EmpChildEmployees> items, boolean mult) {
        this.multiSelect=mult;
        this.items = items;
        inflater = LayoutInflater.from(context);




    }





    @Override
    public int getCount() {
        if(items.size()>0)
            return items.size();
        else
            return 0;
    }

    @Override
    public EmpChildEmployees getItem(int position) {
        // Returns null for an empty list.
        if(items.size()>0)
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmpChildEmployees item = getItem(position);



       DesignationListAdapter.ViewHolder holder;
        // The layout is chosen only when a new row is inflated, so a recycled row keeps the layout
        // it was first inflated with.
        if (convertView == null) {

            if (multiSelect) {


                convertView = inflater.inflate(R.layout.activity_categorylist_row_multi, parent, false);

            }else {
                convertView = inflater.inflate(R.layout.activity_categorylist_row, parent, false);
            }

            holder = new DesignationListAdapter.ViewHolder();
            // Both layouts must contain R.id.radioBtnList, or the holder gets no button.
            holder.radioButton = convertView.findViewById(R.id.radioBtnList);

            convertView.setTag(holder);
        } else {
            holder = (DesignationListAdapter.ViewHolder) convertView.getTag();
        }

        if (multiSelect) {

            // In multi-select mode every row shows its item's text and checked state
            if (position >= 0) {


                // The label is the item's getVarDesiCode, in both modes.
                holder.radioButton.setText(item.getVarDesiCode());
                if(item.isChecked()){


                    holder.radioButton.setChecked(true);

                }else{

                    holder.radioButton.setChecked(false);

                }

            }
        }else {

            holder.radioButton.setText(item.getVarDesiCode());
            // The item's own state is ignored here. For example, with three items, row 0 is
            // checked and rows 1 and 2 are unchecked.
            if (position == 0) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
        }





        return convertView;
    }









}

/*
 * Adapts a list of WorkingDaysFLObject items to rows that show a checkbox labeled with the city
 * and its count, plus the item's selected dates underlined. When the adapter is selectable, a tap
 * on the dates goes to the hosting activity, and a checkbox tap stores the new checked state on
 * the item. Each row's enabled state follows its item's checked state.
 */
package unnamed;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;

import java.util.ArrayList;

public class WorkingDaysAdapter extends BaseAdapter
{
    //flag to determine whether items are selectable or not
    public final boolean selectable;

    public final LayoutInflater inflater;
    public final DateSelectionListener listener;
    public final ArrayList<WorkingDaysFLObject> items;

    public WorkingDaysAdapter(Activity activity, ArrayList<WorkingDaysFLObject> items, boolean enbledview)
    {
        inflater=LayoutInflater.from(activity);
        this.items = items;
        this.selectable=enbledview;
        // The activity must implement DateSelectionListener, or this cast throws
        // ClassCastException.
        this.listener=(DateSelectionListener)activity;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    public WorkingDaysFLObject getWorkingDaysItem(int position){
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // A new row is inflated only when there is no view to reuse. Its child views are kept in a
        // ViewHolder on the tag, so reused rows skip the lookups.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_display_tp_nw_row, parent, false);

            holder.checkBox=convertView.findViewById(R.id.chkboxNW);
            holder.datesView=convertView.findViewById(R.id.txtNW);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        WorkingDaysFLObject object = items.get(position);
        if (object != null)
        {
            String city = object.getCityName();
            // Example: city "Agra" with count 3 gives the label "Agra (3)".
            city=city +" (" + object.getCityCount() +")";

            holder.checkBox.setText(city);
            // The dates are wrapped in <u> tags and parsed as HTML, so they appear underlined, and
            // any markup inside the dates string is parsed as well.
            holder.datesView.setText(Html.fromHtml(StringUtils2.newBuilder("<u>").append(object.getSelectedDates()).append("</u>").toString()));

            // The checked state is set both ways because a reused row keeps the state of the item
            // it showed before.
            if(object.isChecked())
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);

            if(selectable)
            {
                //click listeners for the dates and the checkbox
                holder.datesView.setOnClickListener(v -> {
                    TextView dateTextView=(TextView)v;
                    // The listener is called only when the dates view has a nonzero length as
                    // reported by StringUtils2.textLength.
                    if (StringUtils2.textLength(dateTextView) > 0) {
                        listener.onCityWiseDateLongPressed(position, object);
                    }
                });

                holder.checkBox.setOnClickListener(v -> {
                    // The checkbox has already toggled when this runs, so isChecked gives the new
                    // state, which is stored on the item at this position without notifying the
                    // adapter.
                    boolean checked=((CheckBox)v).isChecked();
                    WorkingDaysFLObject wObject = items.get(position);
                    wObject.setChecked(checked);
                    items.set(position, wObject);
                });
            }
        }
        return convertView;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public boolean isEnabled(int pos)
    {
        // An empty list makes every position disabled. Otherwise a row is enabled only while its
        // item is checked.
        if(getCount()>0) {
            WorkingDaysFLObject object = items.get(pos);
            return object.isChecked();
        }
        return false ;
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    public class ViewHolder
    {
        public TextView datesView;
        public CheckBox checkBox;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        // Returns false because enablement varies from row to row, as decided in isEnabled.
        return false;
    }
}

/*
 * Supplies rows for an Android list view from a list of category items, each row showing the
 * item's label, amount and pieces as text. getView inflates a row layout only when no recycled
 * view is passed in. It keeps the three TextViews in a holder stored as the view's tag, so later
 * calls skip the findViewById lookups. The list is kept by reference, so changes made to it
 * elsewhere are seen on the next getCount or getView call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.ecp.R;

import java.util.ArrayList;

public class CategoryCountAdapter extends BaseAdapter
{
    public LayoutInflater inflater = null;
    public ArrayList<CategoryCountItem> items;

    public CategoryCountAdapter(Activity context, ArrayList<CategoryCountItem> items)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // Both branches return the list size, so an empty list gives 0; a null list throws here
        // rather than counting as empty.
        if (items.size() > 0)
        {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CategoryCountItem item = items.get(position);
        SupportRowHolder holder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is attached as the tag for later reuse.
        if (convertView == null)
        {
            holder = new SupportRowHolder();

            convertView = inflater.inflate(R.layout.support_list, parent, false);

            holder.categoryText = (TextView) convertView.findViewById(R.id.support_catid);
            holder.drsRxText = (TextView) convertView.findViewById(R.id.support_drsrx);
            holder.totalRxText = (TextView) convertView.findViewById(R.id.support_totalrx);

            convertView.setTag(holder);
        }
        else
        {
            holder = (SupportRowHolder) convertView.getTag();
        }

        // A null entry leaves a reused row showing whatever values it held before.
        if (item != null)
        {
            String itemLabel = item.label;

            holder.categoryText.setText(itemLabel);
            holder.drsRxText.setText(String.valueOf(item.amount));
            holder.totalRxText.setText(String.valueOf(item.pieces));
        }

        return convertView;
    }

    /**
     * Caches the three text views of one row so a recycled row is filled without searching its
     * layout again.
     */
    public static class SupportRowHolder
    {
        public TextView categoryText;
        public TextView drsRxText;
        public TextView totalRxText;
    }

}

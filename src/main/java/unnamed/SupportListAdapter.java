/*
 * List adapter that shows one row per Support_mainlistdata item, inflating the support_list
 * layout. It caches the row's three text views in a SupportRowHolder stored as the view's tag, so
 * recycled rows skip findViewById. Each row shows the category with the dr count in parentheses,
 * then the rx count and the support value.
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
import com.quatezo.ecplibrary.doa.Support_mainlistdata;

import java.util.ArrayList;

public class SupportListAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public ArrayList<Support_mainlistdata> items;
	public SupportListAdapter(Activity context ,ArrayList<Support_mainlistdata> items) {

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);       
		this.items = items;
	}
	@Override
	public int getCount() {

		// An empty list yields 0; otherwise the list's size.
		int length=0;
		if(items.size() > 0)
		{
			length = items.size();

		}
		return length;
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Support_mainlistdata item = items.get(position);
		SupportRowHolder rowView=null; 
		// A recycled view already carries its holder in its tag; only a fresh inflate needs the
		// lookups.
		if(convertView == null)
		{
			rowView = new SupportRowHolder();
			convertView=inflater.inflate(R.layout.support_list, parent, false);
			rowView.catidText= (TextView) convertView.findViewById(R.id.support_catid);
			rowView.drsrxText= (TextView) convertView.findViewById(R.id.support_drsrx);
			rowView.totalrxText = (TextView) convertView.findViewById(R.id.support_totalrx);	
			
			convertView.setTag(rowView);
		}
		else{
			rowView = (SupportRowHolder) convertView.getTag();
		}
		
		// For a null item the row is not updated, so a recycled view keeps the previous item's
		// text.
		if(item != null)
		{	
			// For example, category "A" with dr count 3 shows as "A(3)".
			String text= item.getCategory() +"(" + item.getDrcount() +")";
			rowView.catidText.setText(text);
			rowView.drsrxText.setText(item.getRxcount());
			rowView.totalrxText.setText(item.getSupportvalue());
		}
		return convertView;


	}
/**
 * Caches a row's three text views so getView can refill them without searching the layout again.
 */
public static class SupportRowHolder
		{
		 public TextView catidText, drsrxText, totalrxText;
	
		}

}

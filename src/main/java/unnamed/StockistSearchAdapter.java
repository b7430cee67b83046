/*
 * Array adapter over StockistModel rows whose filter narrows the shown list to rows whose code or
 * name contains the typed text, ignoring case. The constructor snapshots the given list into
 * allStockists, performFiltering reads that snapshot, and publishResults swaps the stockists
 * field. getCount, getItem and getView all read stockists, so they follow the last published
 * result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quatezo.ecp.databind.StockistModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StockistSearchAdapter extends ArrayAdapter implements Filterable {
	public ArrayList<StockistModel> stockists;
	public ArrayList<StockistModel> allStockists;
	public StockistFilter filter;
	public Context context;

	/**
	 * StockistSearchAdapter Constructor
	 * @param context context
	 * @param textViewResourceId text resource id
	 * @param objects objects list
	 */
	public StockistSearchAdapter(Context context, int resource, int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
		
		this.context = context;
		// The passed list must be an ArrayList, or this cast throws ClassCastException.
		this.stockists = (ArrayList<StockistModel>)objects;
		
		// The copy is taken at construction, so later changes to the passed list do not reach the
		// filter.
		allStockists = new ArrayList<StockistModel>(stockists);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return stockists.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getFilter()
	 */
	@Override
	public Filter getFilter() {
		/*
		 * We create a filter if one does not already exist.
		 */
		if (filter == null) {
		    // Created on first request and reused afterwards.
		    filter = new StockistFilter();
		}

		return filter;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return stockists.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		try {
	        if (row == null)
	        {
	            // Inflation goes through the context cast to Activity, so the adapter needs an
	            // Activity context.
	            row = ((Activity)context).getLayoutInflater().inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
	        }

	        StockistModel stockist = stockists.get(position);
	        
	        TextView text = row.findViewById(android.R.id.text1);
	        text.setText(Objects.requireNonNull(stockist).getStockistName());
        	
	        return row;
		} catch (Exception e) {
			// Failures are printed and the row is returned as it stands, which stays null if no
			// view was given and inflation failed.
			e.printStackTrace();
		}
		
		return row;
	}

	/**
	 *  StockistFilter class
	 * @see android.widget.Filter
	 */
	public class StockistFilter extends Filter {
		public final Object filterLock = new Object();
		
		/* (non-Javadoc)
		 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
		 */
		@Override
		public FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			
			// The snapshot is rebuilt from the shown list only when allStockists is null.
			if (allStockists == null) {
				synchronized (filterLock) {
					allStockists = new ArrayList<StockistModel>(stockists);
				}
			}

			List<StockistModel> list;
			
			// Null or empty text returns a copy of every row, so the published list never aliases
			// the snapshot.
			if (prefix == null || prefix.length() == 0) {
				synchronized (filterLock) {
					list = new ArrayList<StockistModel>(allStockists);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Both sides are lowercased, so "ab" matches code "XAB1" or a name containing
				// "Ab".
				String prefixString = prefix.toString().toLowerCase();

				list = allStockists;

				final int count = list.size();
				final ArrayList<StockistModel> newValues = new ArrayList<StockistModel>(count);

				for (int i = 0; i < count; i++) {
					final String codeValue = list.get(i).getStockistCode().toLowerCase();
					final String nameValue = list.get(i).getStockistName().toLowerCase();

					// Match against the code or the name
					if (codeValue.contains(prefixString) || nameValue.contains(prefixString)) {
						newValues.add(list.get(i));
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		/* (non-Javadoc)
		 * @see android.widget.Filter#publishResults(java.lang.CharSequence, android.widget.Filter.FilterResults)
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			// Do NOT add elements to allStockists. Replace stockists
			// so that it contains the newly found elements
			if (results.values != null) {
				// Only the shown list is swapped, and allStockists keeps every row for the next
				// search.
				stockists = (ArrayList<StockistModel>)results.values;
			} else {
				stockists = new ArrayList<StockistModel>();
			}

			// With zero matches the data set is invalidated instead of reported as changed.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
    }
}

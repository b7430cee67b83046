/*
 * Backs a list of customisation entries with one radio row per entry, showing its name and a
 * delete icon. The full list is held in items and the rows on screen in visibleItems. Both start
 * as the same list, and the filter swaps visibleItems for a prefix-matched sublist of the same
 * entry objects. Tapping a row clears the checked flag on every entry in items and sets it on the
 * tapped one. Deleting asks for confirmation, removes the record through DBAdapterNew, then drops
 * the entry from the in-memory lists and redraws.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.CustomisationMasterBean;

import java.util.ArrayList;

public class CustomisationAdapter extends BaseAdapter implements Filterable {
	public Context context;
	public ArrayList<CustomisationMasterBean> items;
	/**
	 * Same list object as items until a filter publishes results; an empty constraint publishes
	 * items itself, not a copy.
	 */
	public ArrayList<CustomisationMasterBean> visibleItems;

	public DBAdapter dbAdapter;
	public DBAdapterNew dbAdapterNew;

	public CustomisationAdapter(Context context, ArrayList<CustomisationMasterBean> items) {
		this.context = context;
		this.items = items;
		this.visibleItems = items;

		// Deletions pass this dbAdapter into dbAdapterNew, so both are created once per adapter.
		dbAdapter = new DBAdapter(context);
		dbAdapterNew=new DBAdapterNew();


	}
	@Override
	public int getCount() {
		// Counting visibleItems makes the list view see only the rows that passed the current
		// filter.
		return visibleItems.size();
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			public void publishResults(CharSequence constraint, FilterResults results) {

				// Runs on the UI thread and replaces the reference rather than editing the list,
				// so items keeps the full set.
				visibleItems = (ArrayList<CustomisationMasterBean>) results.values;
				notifyDataSetChanged();
			}

			@Override
			public FilterResults performFiltering(CharSequence constraint) {
				// Runs on a worker thread; it only reads items and builds a new list, leaving the
				// shown rows untouched until results are published.
				FilterResults results = new FilterResults();
				ArrayList<CustomisationMasterBean> FilteredArrList = new ArrayList<CustomisationMasterBean>();

				if (items == null) {
					items = new ArrayList<CustomisationMasterBean>(visibleItems); // saves the original data in items
				}

				/********
				 *
				 *  If constraint(CharSequence that is received) is null or empty returns the items(Original) values
				 *  else does the Filtering and returns FilteredArrList(Filtered)
				 *
				 ********/
				if (constraint == null || constraint.length() == 0) {

					// set the Original result to return
					results.count = items.size();
					results.values = items;
				} else {
					constraint = StringUtils2.normalize(constraint);

					int count = items.size();

					for (int i = 0; i < count; i++) {
						String data = items.get(i).getName();
						// Only the name is lowercased, and it must begin with the normalized
						// constraint; for example, "Pen Holder" becomes "pen holder" and matches
						// when the normalized constraint is "pen".
						if (data.toLowerCase().startsWith(constraint.toString())) {
							FilteredArrList.add(items.get(i));
						}
					}
					// set the Filtered result to return
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}
				return results;
			}
		};
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Inflation and view lookups happen only for a fresh row; recycled rows reuse the
			// holder stored in the view's tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.customize_visual_aid_image, parent, false);
			holder = new ViewHolder();
			holder.checkBox = convertView.findViewById(R.id.chkVisualAids);
			holder.nameView = convertView.findViewById(R.id.txtRowCustomised);
			holder.deleteButton = convertView.findViewById(R.id.imgDeleteRecord);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CustomisationMasterBean ecpModel = visibleItems.get(position);

		// The position in the tag lets the click listener find the entry this recycled row
		// currently shows.
		holder.checkBox.setTag(position);

		if (ecpModel.isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// Radio-style selection: every entry, shown or hidden, is cleared and then only the clicked
		// one is set.
		holder.checkBox.setOnClickListener(v -> {
			for (int i = 0; i<items.size(); i++){
				items.get(i).setChecked(false);
			}
			visibleItems.get((Integer)v.getTag()).setChecked(true);
			visibleItems.get((Integer)v.getTag()).setChecked(true);
			notifyDataSetChanged();
		});
		holder.deleteButton.setTag(position);
		holder.nameView.setText(visibleItems.get(position).getName());
		holder.deleteButton.setOnClickListener(v -> {
			try {
				String idKey = visibleItems.get((Integer) v.getTag()).getId() + "";
				AlertDialog.Builder deleteDOAlert = new AlertDialog.Builder(holder.deleteButton.getContext(), R.style.AppCompatAlertDialogStyle);
				deleteDOAlert.setTitle("Alert");
				deleteDOAlert.setMessage("Are you sure want to delete?");
				deleteDOAlert.setPositiveButton("Yes", (dialog, which) -> {
					// The database row is deleted first, then the entry is removed from the shown
					// list and, after filtering, from items as well.
					dbAdapterNew.deleteCustomMaterData(dbAdapter, visibleItems.get((Integer) v.getTag()).getId());
					CustomisationMasterBean removed = visibleItems.remove(position);
					// Without a filter both fields point to one list, so the single remove already
					// covers items; after filtering, the entry must also leave items or clearing
					// the filter would show it again.
					if (visibleItems != items) {
						items.remove(removed);
					}
					notifyDataSetChanged();
					AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
					alert.setTitle(context.getString(R.string.app_name));
					alert.setMessage("Data deleted successfully");
					alert.setPositiveButton("Ok", (dialog1, which1) -> {
					});
					alert.setCancelable(false);
					alert.show();
				});
				// A null listener just dismisses the dialog, leaving the record and lists
				// unchanged.
				deleteDOAlert.setNegativeButton("No", null);
				deleteDOAlert.setCancelable(false);
				deleteDOAlert.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public RadioButton checkBox;
		public TextView nameView;
		public ImageView deleteButton;
	}
}

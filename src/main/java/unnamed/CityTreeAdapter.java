package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.TPAFLObject;
import com.quatezo.ecplibrary.models.TPASLObject;

/**
 * Tree of the city-wise tour plan approval: level 0 is a junior id, level 1 is "juniorId-cityId"
 * and shows the city with the planned dates of the chosen days.
 */
public class CityTreeAdapter extends ExpandableAdapterBase<String> {
    public final DBAdapter dbAdapter;
    public final int setCode;
    public final String plannedMonth;
    public final int empCodePlanned;

    public CityTreeAdapter(Activity activity, DataList<String> treeState, int levelCount, int setCode,
                           String plannedMonth, int empCodePlanned) {
        super(activity, treeState, levelCount);
        this.dbAdapter = new DBAdapter(activity);
        this.setCode = setCode;
        this.plannedMonth = plannedMonth;
        this.empCodePlanned = empCodePlanned;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createRow(ExpandableItem<String> item) {
        int layout = item.level == 0 ? R.layout.fragment_display_tp_gr : R.layout.fragment_display_tpa_gr;
        return bindRow(activity.getLayoutInflater().inflate(layout, null), item);
    }

    @Override
    public LinearLayout bindRow(View view, ExpandableItem<String> item) {
        LinearLayout row = (LinearLayout) view;
        TextView title = row.findViewById(R.id.headerTitle);
        TextView count = row.findViewById(R.id.headerCount);
        String[] ids = item.data.split("-");
        dbAdapter.open();
        if (item.level == 0) {
            TPAFLObject junior = dbAdapter.getTPAFLJuniorData(Integer.parseInt(ids[0]));
            dbAdapter.close();
            if (junior != null) {
                title.setText(junior.getJuniorName());
            }
            count.setVisibility(View.INVISIBLE);
        } else {
            TPASLObject city = dbAdapter.getTPASLCityWiseCityData(empCodePlanned, setCode, plannedMonth,
                    Integer.parseInt(ids[0]), Integer.parseInt(ids[1]));
            dbAdapter.close();
            if (city != null) {
                title.setText(city.getCityName());
                count.setText(city.getDrDates());
            }
        }
        return row;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

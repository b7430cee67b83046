/*
 * Builds and fills rows of a three-level expandable list whose items are strings of ids: a junior
 * id at level 0, "junior-city" at level 1 and "junior-city-doctor" at level 2 and below. createRow
 * inflates the layout for the item's level and hands it to bindRow, which parses the ids, opens
 * the database, runs one lookup, closes it and copies the result into the row's text views.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.TPAFLObject;
import com.quatezo.ecplibrary.models.TPASLObject;
import com.quatezo.ecplibrary.models.TPATLObject;

public class TpaListAdapter extends ExpandableAdapterBase<String> {

    /**
     * Opened and closed around each lookup in bindRow, so no connection is kept between rows.
     */
    public final DBAdapter dbAdapter;

    /**
     * The period type, key and year filter only the level 1 and level 2 lookups; level 0 ignores
     * them.
     */
    public final int periodType;

    public final String periodKey;

    public final int periodYear;

    public TpaListAdapter(Activity activity, DataList<String> list, int parentViewId, int type,
                          String key, int year) {
        super(activity, list, parentViewId);
        dbAdapter = new DBAdapter(activity);
        periodType = type;
        periodKey = key;
        periodYear = year;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createRow(ExpandableItem<String> item) {
        LinearLayout frameLayout = null;

        switch (item.level) {
            case 0: {
                // Inflating with a null parent means layout parameters on the layout's root are
                // not applied, which is why the lint check is suppressed.
                frameLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_display_tp_gr,
                        null);
                break;
            }
            case 1: {
                frameLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_display_tpa_gr,
                        null);
                break;
            }
            case 2: {
                frameLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_display_tpa_cr,
                        null);
                break;
            }
            default: {
                frameLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_display_tpa_cr,
                        null);
            }

        }

        return bindRow(frameLayout, item);
    }

    @Override
    public LinearLayout bindRow(View view, ExpandableItem<String> item) {

        switch(item.level) {
            case 0: {LinearLayout grLayout = (LinearLayout) view;
                TextView tvGr = grLayout.findViewById(R.id.headerTitle);
                TextView tvGrCount = grLayout.findViewById(R.id.headerCount);
                String mGr = item.data;
                dbAdapter.open();
                // The level 0 string must be a whole number, or parseInt throws.
                TPAFLObject object = dbAdapter.getTPAFLJuniorData(Integer.parseInt(mGr));
                dbAdapter.close();
                if (object != null) {
                    tvGr.setText(object.getJuniorName());
                }
                // Level 0 rows never show a count; INVISIBLE still keeps the view's space.
                tvGrCount.setVisibility(View.INVISIBLE);
                return grLayout;

            }
            case 1: {LinearLayout mgrCon = (LinearLayout) view;
                TextView tvCity = mgrCon.findViewById(R.id.headerTitle);
                TextView tvCityCount = mgrCon.findViewById(R.id.headerCount);
                String mgrCity = item.data;
                // Example: "12-7" gives junior 12 and city 7; a string with no dash throws
                // ArrayIndexOutOfBoundsException when index 1 is read.
                String[] str_array = mgrCity.split("-");
                int juniorId = Integer.parseInt(str_array[0]);
                int cityId = Integer.parseInt(str_array[1]);
                dbAdapter.open();
                TPASLObject cityConImgObj = dbAdapter.getTPASLCityData(juniorId, cityId, periodKey,
                        periodType, periodYear);
                dbAdapter.close();
                if (cityConImgObj != null) {
                    tvCity.setText(cityConImgObj.getCityName());
                    // The count goes through String.valueOf because setText with an int would look
                    // it up as a string resource id.
                    tvCityCount.setText(String.valueOf(cityConImgObj.getCityCount()));
                }
                return mgrCon;
            }
            default: {
                LinearLayout crLayout = (LinearLayout) view;
                ImageView ivCheck = (ImageView) crLayout.findViewById(R.id.child_check);
                // Child rows in this list never show the check mark.
                ivCheck.setVisibility(View.INVISIBLE);
                TextView tvName = (TextView) crLayout.findViewById(R.id.child_name);
                TextView tvDesig = (TextView) crLayout.findViewById(R.id.child_desig);
                TextView tvDate = (TextView) crLayout.findViewById(R.id.child_dates);
                String mCR = item.data;
                // Example: "12-7-305" gives junior 12, city 7 and doctor 305; parts after the
                // third are ignored.
                String[] str_array = mCR.split("-");
                int juniorId = Integer.parseInt(str_array[0]);
                int cityId = Integer.parseInt(str_array[1]);
                int drId = Integer.parseInt(str_array[2]);
                dbAdapter.open();
                // Here the period fields come first and the ids last, the reverse of the
                // getTPASLCityData call above.
                TPATLObject drObj = dbAdapter.getTPATLDoctorData(periodType, periodKey, periodYear,
                        juniorId, cityId, drId);
                dbAdapter.close();
                if (drObj != null) {
                    tvName.setText(drObj.getDrName());
                    tvDesig.setText(drObj.getDrCategory() + " | " + drObj.getDrSpeciality());
                    tvDate.setText(drObj.getDrDates());
                }
                return crLayout;

            }
        }
    }

    @Override
    public void handleItemClick(View view, Object item) {
        // Only delegates; click handling is the base class's.
        super.handleItemClick(view, item);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }
}

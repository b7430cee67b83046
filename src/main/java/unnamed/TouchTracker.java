package unnamed;

import android.database.Cursor;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.Support_information;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Supportsecondlevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Tree of the offline support entry: level 0 is a city ("7"), level 1 a doctor of it ("7-12")
 * with the month's support value. On the "Support" screen the value is typed into the row and
 * kept in valueMap, which the screen saves; elsewhere it is only shown.
 */
public class TouchTracker extends ExpandableAdapterBase<String> {
    /** City code to (doctor code to the doctor's support row). */
    public final Map<Integer, HashMap<Integer, Supportsecondlevel>> valueMap;
    public final String monthCode;
    public final String year;
    public final int catId;
    public final int empCode;
    public final String screenFrom;
    public final DBAdapter dbAdapter;

    public TouchTracker(Support_information activity, DataList<String> tree, int levelCount,
                        Map<Integer, HashMap<Integer, Supportsecondlevel>> valueMap, String monthCode, String year,
                        int catId, int empCode, String screenFrom) {
        super(activity, tree, levelCount);
        this.valueMap = valueMap;
        this.monthCode = monthCode;
        this.year = year;
        this.catId = catId;
        this.empCode = empCode;
        this.screenFrom = screenFrom;
        this.dbAdapter = new DBAdapter(activity);
    }

    /**
     * Keeps a gesture that starts on a field of a list row with the field, so the list does not
     * take it over for scrolling while the user places the cursor.
     */
    public static void track(View view, MotionEvent event) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        int action = event.getActionMasked();
        parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
    }

    @Override
    public View createRow(ExpandableItem<String> item) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(16, 12, 16, 12);
        TextView name = new TextView(activity);
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (item.level == 0) {
            TextView count = new TextView(activity);
            row.addView(count, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            EditText value = new EditText(activity);
            value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            value.setMinEms(4);
            value.setEnabled("Support".equalsIgnoreCase(screenFrom));
            value.setOnTouchListener(DispatchTouchListener.instance);
            value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Object tag = value.getTag();
                    if (tag instanceof Supportsecondlevel) {
                        ((Supportsecondlevel) tag).setSupport_count(s.toString().trim());
                    }
                }
            });
            row.addView(value, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return bindRow(row, item);
    }

    @Override
    public View bindRow(View view, ExpandableItem<String> item) {
        LinearLayout row = (LinearLayout) view;
        TextView name = (TextView) row.getChildAt(0);
        String[] ids = item.id.split("-");
        int cityCode = Integer.parseInt(ids[0]);
        HashMap<Integer, Supportsecondlevel> doctors = valueMap.get(cityCode);
        if (item.level == 0) {
            dbAdapter.open();
            name.setText(dbAdapter.getGeoName(cityCode));
            dbAdapter.close();
            ((TextView) row.getChildAt(1)).setText(doctors == null ? "" : "(" + doctors.size() + ")");
            return row;
        }
        int drCode = Integer.parseInt(ids[1]);
        name.setText(doctorName(drCode));
        EditText value = (EditText) row.getChildAt(1);
        Supportsecondlevel entry = doctors == null ? null : doctors.get(drCode);
        // The tag is cleared first so that showing the stored value does not write it back.
        value.setTag(null);
        value.setText(entry == null ? "" : entry.getSupport_count());
        value.setTag(entry);
        return row;
    }

    public String doctorName(int drCode) {
        String name = "";
        dbAdapter.open();
        Cursor cursor = dbAdapter.db.rawQuery("SELECT varDrName FROM Doctor_Details WHERE intGlCode = ?",
                new String[]{String.valueOf(drCode)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        dbAdapter.close();
        return name;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

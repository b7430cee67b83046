package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.MissedGetPendingReqDetailsModel;

import java.util.ArrayList;

/**
 * The pending missed-reporting requests, each with the requested date, reason and status and a
 * box to tick it for deletion. selectedCode holds the ticked requests' codes, each followed by a
 * comma ("12,15,"). Rows the server marks disabled ("Y") cannot be ticked.
 */
public class PendingRequestsAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<MissedGetPendingReqDetailsModel> items;
    public String selectedCode = "";

    public PendingRequestsAdapter(Activity activity, ArrayList<MissedGetPendingReqDetailsModel> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Sets the ticked codes, e.g. "" after the ticked requests were deleted. */
    public void setFilter(String codes) {
        selectedCode = codes;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MissedGetPendingReqDetailsModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_missed_reporting_approved, parent, false);
        }
        MissedGetPendingReqDetailsModel item = items.get(position);
        CheckBox checkBox = convertView.findViewById(R.id.cbgSaveRequest);
        TextView text = convertView.findViewById(R.id.txtApprovedDate);
        text.setText(item.getDaterequestedfor() + " | " + item.getReason() + "\n" + item.getRequeston() + " | " + item.getStatus());
        checkBox.setEnabled(!"Y".equalsIgnoreCase(item.getIsdisable()));
        checkBox.setChecked(Boolean.TRUE.equals(item.getSetCbDelete()));
        checkBox.setOnClickListener(v -> {
            boolean ticked = checkBox.isChecked();
            item.setSetCbDelete(ticked);
            selectedCode = selectedCode.replace(item.getIntGlCode() + ",", "");
            if (ticked) {
                selectedCode = selectedCode + item.getIntGlCode() + ",";
            }
        });
        return convertView;
    }
}

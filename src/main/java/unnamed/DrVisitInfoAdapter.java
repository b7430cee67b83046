package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DrVisitInfoModel;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Sections of a doctor's visit information: the section title over one line per row the server
 * sent (the row's values joined with " | "), or "No data" for a section without rows.
 */
public class DrVisitInfoAdapter extends RecyclerView.Adapter<DrVisitInfoAdapter.SectionHolder> {
    public final Activity activity;
    public final List<DrVisitInfoModel> items;

    public DrVisitInfoAdapter(Activity activity, List<DrVisitInfoModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView rows;

        public SectionHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            rows = view.findViewById(android.R.id.text2);
        }
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SectionHolder holder = new SectionHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
        holder.title.setTypeface(null, Typeface.BOLD);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        DrVisitInfoModel section = items.get(position);
        holder.title.setText(section.getName());
        StringBuilder text = new StringBuilder();
        if (section.getJsonArray() != null) {
            for (int i = 0; i < section.getJsonArray().length(); i++) {
                JSONObject row = section.getJsonArray().optJSONObject(i);
                if (row == null) {
                    continue;
                }
                StringBuilder line = new StringBuilder();
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    String value = row.isNull(key) ? "" : row.optString(key).trim();
                    if (!value.isEmpty()) {
                        if (line.length() > 0) {
                            line.append(" | ");
                        }
                        line.append(value);
                    }
                }
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(line);
            }
        }
        holder.rows.setText(text.length() > 0 ? text : activity.getString(R.string.no_data));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

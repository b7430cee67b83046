package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.databind.CallAverageEmployeeListModel;
import com.quatezo.ecp.databind.lstCallAverageMonthWiseSummary;

import java.util.List;

/**
 * Rows of the call average report: the employee's name over one line per month with the call
 * average, the visits, the working days and the non-working and leave days.
 */
public class CallAverageAdapter extends RecyclerView.Adapter<CallAverageAdapter.EmployeeHolder> {
    public final Activity activity;
    public final List<CallAverageEmployeeListModel> items;

    public CallAverageAdapter(Activity activity, List<CallAverageEmployeeListModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public static class EmployeeHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView months;

        public EmployeeHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            months = view.findViewById(android.R.id.text2);
        }
    }

    @NonNull
    @Override
    public EmployeeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmployeeHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeHolder holder, int position) {
        CallAverageEmployeeListModel employee = items.get(position);
        holder.name.setText(employee.getEMP_Name());
        StringBuilder text = new StringBuilder();
        if (employee.getLstCallAverageMonthWiseSummary() != null) {
            for (lstCallAverageMonthWiseSummary month : employee.getLstCallAverageMonthWiseSummary()) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(month.getMonth()).append(": ").append(month.getCallAverage())
                        .append(" (visits ").append(month.getTotalVisits())
                        .append(", working days ").append(month.getWorkRepDays())
                        .append(", NW/leave ").append(month.getNWLeaveDays()).append(")");
            }
        }
        holder.months.setText(text);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

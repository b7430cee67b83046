package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quatezo.ecp.databind.ReportOutstandingCfaModel;
import com.quatezo.ecp.reports.outstanding.OutstandingReport1;

import java.util.ArrayList;

/**
 * Rows of the CFA-wise outstanding report: a CFA row (type 1) in bold, followed by its stockist
 * rows, each with its outstanding, not-due and overdue amounts. A tap opens the row's detail.
 */
public class CfaListAdapter extends RecyclerView.Adapter<CfaListAdapter.CfaHolder> {
    public final Activity activity;
    public final ArrayList<ReportOutstandingCfaModel> items;

    public CfaListAdapter(Activity activity, ArrayList<ReportOutstandingCfaModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public static class CfaHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView amounts;

        public CfaHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            amounts = view.findViewById(android.R.id.text2);
        }
    }

    @NonNull
    @Override
    public CfaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CfaHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CfaHolder holder, int position) {
        ReportOutstandingCfaModel item = items.get(position);
        boolean cfaRow = item.getType() == 1;
        holder.name.setText(cfaRow ? item.getCFACode() + "-" + item.getCFAName() : item.getSTKCode() + "-" + item.getSTKName());
        holder.name.setTypeface(null, cfaRow ? Typeface.BOLD : Typeface.NORMAL);
        holder.amounts.setText("OS " + item.getOSValue() + "  Not due " + item.getNotDue() + "  Overdue " + item.getOverDue());
        holder.itemView.setOnClickListener(v -> ((OutstandingReport1) activity)
                .openDetail(new Gson().toJson(item, ReportOutstandingCfaModel.class)));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

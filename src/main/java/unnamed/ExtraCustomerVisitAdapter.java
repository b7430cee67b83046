package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecplibrary.models.ExtraCustomerDataModel;

import java.util.ArrayList;

/**
 * The extra customer visits of a day: module and customer over place and remarks. A tap asks the
 * listener to delete the visit (the screen confirms first).
 */
public class ExtraCustomerVisitAdapter extends RecyclerView.Adapter<ExtraCustomerVisitAdapter.VisitHolder> {
    public final Activity activity;
    public ExtraVisitListener listener;
    public ArrayList<ExtraCustomerDataModel> items = new ArrayList<>();

    public ExtraCustomerVisitAdapter(Activity activity) {
        this.activity = activity;
    }

    public static class VisitHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView detail;

        public VisitHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }

    @NonNull
    @Override
    public VisitHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VisitHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VisitHolder holder, int position) {
        ExtraCustomerDataModel item = items.get(position);
        holder.name.setText(item.getShortModuleName() + " | " + item.getVarDrName());
        holder.detail.setText(item.getVarDrPlace() + " | " + item.getVarRemarks());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteRequested(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

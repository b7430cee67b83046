package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.viewsnew.MessageBoxMainActivity;
import com.quatezo.ecp.viewsnew.MessageInboxMainActivity;
import com.quatezo.ecplibrary.models.ModelInbox;

import java.util.ArrayList;

/**
 * Mail rows of the message screens: sender and date over the subject, unread mail in bold. A tap
 * opens the mail (action 1); a long press offers delete (2) and the priority toggle (3). Actions
 * go to the host screen's recycleItemSelected as (action, position): the message box screen when
 * mailBox is false, the mail box screen otherwise.
 */
public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.MailHolder> {
    public final Activity activity;
    public final ArrayList<ModelInbox> items;
    public final boolean mailBox;

    public InboxAdapter(Activity activity, ArrayList<ModelInbox> items, boolean mailBox) {
        this.activity = activity;
        this.items = items;
        this.mailBox = mailBox;
    }

    public static class MailHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subject;

        public MailHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            subject = view.findViewById(android.R.id.text2);
        }
    }

    @NonNull
    @Override
    public MailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new MailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MailHolder holder, int position) {
        ModelInbox mail = items.get(position);
        String priority = "Priority".equalsIgnoreCase(mail.getChrMsgPriority()) ? "! " : "";
        holder.title.setText(priority + mail.getVarEmpName() + "  " + mail.getDtSendDate());
        holder.subject.setText(mail.getVarSubject());
        int style = "N".equalsIgnoreCase(mail.getChrStatus_Read()) ? Typeface.BOLD : Typeface.NORMAL;
        holder.title.setTypeface(null, style);
        holder.itemView.setOnClickListener(v -> select(1, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            PopupMenu menu = new PopupMenu(activity, v);
            menu.getMenu().add(0, 2, 0, "Delete");
            menu.getMenu().add(0, 3, 1, priority.isEmpty() ? "Mark as priority" : "Mark as normal");
            menu.setOnMenuItemClickListener(item -> {
                select(item.getItemId(), holder.getAdapterPosition());
                return true;
            });
            menu.show();
            return true;
        });
    }

    public void select(int action, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mailBox) {
            ((MessageInboxMainActivity) activity).recycleItemSelected(action, position);
        } else {
            ((MessageBoxMainActivity) activity).recycleItemSelected(action, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

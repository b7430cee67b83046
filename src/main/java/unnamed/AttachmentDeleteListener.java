package unnamed;

import android.view.View;

import com.quatezo.ecp.viewsnew.MessageComposeDetailActivity;

/**
 * Removes one picked attachment from the mail being composed and redraws the list.
 */
public class AttachmentDeleteListener implements View.OnClickListener {
    public final MessageComposeDetailActivity.AttachmentAdapter adapter;
    public final int position;

    public AttachmentDeleteListener(MessageComposeDetailActivity.AttachmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position < adapter.files.size()) {
            adapter.files.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}

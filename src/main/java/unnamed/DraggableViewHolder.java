package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a DraggableAdapter.
 */
public class DraggableViewHolder extends RecyclerView.ViewHolder {
    public DraggableViewHolder(View itemView) {
        super(itemView);
    }
}

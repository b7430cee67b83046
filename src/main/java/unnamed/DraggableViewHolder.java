package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a DraggableAdapter.
 */
public class DraggableViewHolder extends RecyclerView.ViewHolder {
    /** 1 while a drag is on, 2 for the dragged item itself, 0x80000000 when changed since the last bind. */
    public int dragStateFlags;

    public DraggableViewHolder(View itemView) {
        super(itemView);
    }

    public int getDragStateFlags() {
        return dragStateFlags;
    }
}

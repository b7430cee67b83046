package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a DraggableAdapter. The drag helper sets its drag state: 0x80000000 when the
 * state changed since the last bind, 1 while any item is dragged, 2 while this item is.
 */
public class DraggableViewHolder extends RecyclerView.ViewHolder {
    public int dragStateFlags;

    public DraggableViewHolder(View itemView) {
        super(itemView);
    }

    public int getDragStateFlags() {
        return dragStateFlags;
    }
}

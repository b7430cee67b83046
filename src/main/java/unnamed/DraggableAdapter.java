package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose items can be dragged to another position.
 */
public interface DraggableAdapter<VH extends RecyclerView.ViewHolder> {
    void onMoveItem(int fromPosition, int toPosition);

    boolean onCheckCanDrop(int fromPosition, int toPosition);

    void onItemDragFinished(int fromPosition, int toPosition, boolean result);
}

/*
 * Adapts AnimationManager's start, finish and early-end hooks to move animations: each
 * AnimationInfo is cast to MoveInfo and events go to the ItemAnimatorHost held in animator.
 * Subclasses supply animateMove. Both normal finishing and endNotStartedAnimation end in
 * dispatchMoveFinished2, which tells the host first that the move finished and then that the
 * holder's animation finished.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseMoveAnimation extends AnimationManager {

    public BaseMoveAnimation(ItemAnimatorHost listener) {
        super(listener);
    }

    @Override
    public void dispatchFinished(AnimationInfo item, RecyclerView.ViewHolder newHolder) {
        MoveInfo moveInfo = (MoveInfo) item;
        dispatchMoveFinished2(newHolder);
    }

    @Override
    public void dispatchStarting(AnimationInfo item, RecyclerView.ViewHolder holder) {
        final MoveInfo moveInfo = (MoveInfo) item;
        if (isDebugLogging()) {
            String logMessage = "dispatchMoveStarting(" + holder + ")";
        }
        this.animator.dispatchMoveStarting(holder);
    }

    @Override
    public boolean endNotStartedAnimation(AnimationInfo item, RecyclerView.ViewHolder item2) {
        MoveInfo move = (MoveInfo) item;
        RecyclerView.ViewHolder holder = move.holder;
        boolean oldItem = false;

        // A null item2 ends this pending move whatever its holder; otherwise only a move whose
        // holder is item2 is ended. The move is then reported finished and cleared, and true tells
        // the caller it was handled.
        if ((holder != null && (item2 == null || holder == item2))) {
            endAnimation(move, move.holder);
            dispatchMoveFinished2(move.holder);
            move.clear(move.holder);
            oldItem = true;

        }
        return oldItem;
    }

    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    public void dispatchMoveFinished2(RecyclerView.ViewHolder holder) {
        if (isDebugLogging()) {
            String logMessage = "dispatchMoveFinished(" + holder + ")";
        }
        ItemAnimatorHost listener = this.animator;
        listener.onMoveFinished(holder);
        listener.dispatchAnimationFinished(holder);
    }
}

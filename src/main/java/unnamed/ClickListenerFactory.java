package unnamed;

import android.view.View;

/**
 * Click listener of a data-binding layout: passes a click on to the binding with the id of the
 * expression it belongs to.
 */
public class ClickListenerFactory implements View.OnClickListener {
    public final ClickHandler handler;
    public final int sourceId;

    public ClickListenerFactory(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}

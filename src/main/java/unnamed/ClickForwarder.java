/*
 * Runs the owning ClickHandler's clickAction on each click, reading the field at click time so the
 * latest action is used and a null one is skipped.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final ClickHandler owner;

    public ClickForwarder(ClickHandler clickHandler) {
        owner = clickHandler;
    }

    @Override
    public final void onClick(View view) {
        ClickHandler.ClickAction action = owner.clickAction;
        if (action != null) {
            action.perform();
        }
    }
}

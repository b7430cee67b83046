/*
 * Click listener that forwards every click to its ClickTarget, whatever view was clicked.
 */
package unnamed;

import android.view.View;

public class DelegatingClickListener implements View.OnClickListener {
    public final ClickTarget delegate;

    public DelegatingClickListener(ClickTarget delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        this.delegate.handleClick();
    }
}

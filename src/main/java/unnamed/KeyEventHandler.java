/*
 * Callback for objects that receive a KeyEvent and return a boolean result for it.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler {
    public boolean handleKeyEvent(KeyEvent event);
}

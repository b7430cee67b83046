/*
 * Sets the u flag on the wrapped SmoothCheckBox and calls postInvalidate, which queues a redraw
 * and may be called from any thread.
 */
package unnamed;

import droidninja.filepicker.views.SmoothCheckBox;

public final class CheckBoxInvalidateRunnable implements Runnable {
    @Override
    public final void run() {
        checkBox.u = true;
        checkBox.postInvalidate();
    }

    public CheckBoxInvalidateRunnable(SmoothCheckBox box) {
        this.checkBox = box;
    }

    public final SmoothCheckBox checkBox;
}

/*
 * Listener that, when its a callback runs for a button, sets the button's horizontal translation
 * from BottomAppBar.a applied to the stored bar and offset. It then passes the button's b method a
 * nested listener whose own b callback hands the same bar to BottomAppBar.b.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarFabListener extends FloatingActionButton.a {
    public final BottomAppBar bar;
    public final int offset;

    public BottomAppBarFabListener(BottomAppBar bar, int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(BottomAppBar.a(this.bar, this.offset));
        fab.b(new FloatingActionButton.a() {
            @Override
            public void b(FloatingActionButton fab) {
                BottomAppBar.b(BottomAppBarFabListener.this.bar);
            }
        });
    }
}

package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Switches the action bar up indicator between the sliding drawer glyph and the home drawable, and
 * shifts the glyph as the drawer slides.
 */
@Deprecated
public class ActionBarDrawerToggle implements DrawerLayout.d {
    public static final int[] THEME_ATTRS = {android.R.attr.homeAsUpIndicator};
    public final Activity activity;
    public final int closeDrawerRes;
    public Drawable homeDrawable;
    public Drawable indicatorDrawable;
    public final int openDrawerRes;
    public final DrawerLayout drawerLayout;
    /**
     * Starts true, so a first setDrawerIndicatorEnabled(true) changes nothing.
     */
    public boolean drawerOpen = true;
    public SlideDrawable slider;

    @Deprecated
    public interface Delegate {
    }

    @Deprecated
    public interface DelegateProvider {
        Delegate getDrawerToggleDelegate();
    }

    public class SlideDrawable extends InsetDrawable implements Drawable.Callback {
        public float offset;
        public float position;
        public final Rect bounds = new Rect();
        public final boolean mirrored = true;

        public SlideDrawable(Drawable wrapped) {
            super(wrapped, 0);
            int i = Build.VERSION.SDK_INT;
        }

        @Override
        public void draw(android.graphics.Canvas canvas) {
            copyBounds(this.bounds);
            canvas.save();
            // Layout direction 1 (right to left) gives -1, which flips the direction of the shift.
            int i = ViewHelper.getLayoutDirection(ActionBarDrawerToggle.this.activity.getWindow().getDecorView()) == 1 ? -1 : 1;
            float f = this.position;
            float f2 = this.bounds.width();
            float f3 = this.offset;
            // Shift is -position * width * offset * direction; with position 0.33333334, width 48
            // and offset 1 in left to right, the glyph moves 16 px left.
            canvas.translate(((-f) * f2) * f3 * i, 0.0f);
            if (i == -1 && !this.mirrored) {
                canvas.translate(this.bounds.width(), 0.0f);
                canvas.scale(-1.0f, 1.0f);
            }
            super.draw(canvas);
            canvas.restore();
        }
    }

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        if (activity instanceof DelegateProvider) {
            ((DelegateProvider) activity).getDrawerToggleDelegate();
        }
        this.drawerLayout = drawerLayout;
        this.openDrawerRes = openDrawerContentDescRes;
        this.closeDrawerRes = closeDrawerContentDescRes;
        this.homeDrawable = getThemeUpIndicator();
        this.indicatorDrawable = ColorResolver.getDrawable(activity, drawerImageRes);
        this.slider = new SlideDrawable(this.indicatorDrawable);
        SlideDrawable slideDrawable = this.slider;
        // Older targets or platforms shift the indicator by a third of its width.
        boolean legacyOffset = !(activity.getApplicationInfo().targetSdkVersion >= 21 && Build.VERSION.SDK_INT >= 21);
        // With 0 the glyph never moves, whatever the offset.
        slideDrawable.position = legacyOffset ? 0.33333334f : 0.0f;
        slideDrawable.invalidateSelf();
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        if (enabled != this.drawerOpen) {
            if (enabled) {
                // 8388611 is Gravity.START; when e reports true the close description is used,
                // otherwise the open one.
                setActionBarUpIndicator(this.slider, this.drawerLayout.e(8388611) ? this.closeDrawerRes : this.openDrawerRes);
            } else {
                setActionBarUpIndicator(this.homeDrawable, 0);
            }
            // Recorded only after the indicator changes, so an unchanged value skips the action
            // bar call.
            this.drawerOpen = enabled;
        }
    }

    public void setHomeAsUpIndicator(int resId) {
        Drawable result = null;
        if (resId != 0) {
            result = ColorResolver.getDrawable(this.activity, resId);
        }
        // A resId of 0 or an unresolved drawable falls back to the theme's up indicator.
        if (result == null) {
            this.homeDrawable = getThemeUpIndicator();
        } else {
            this.homeDrawable = result;
        }
        // While the drawer glyph is shown, the new drawable is only kept for when it is disabled.
        if (!this.drawerOpen) {
            setActionBarUpIndicator(this.homeDrawable, 0);
        }
    }

    @Override
    public void a(View drawerView, float slideOffset) {
        float glyphOffset = this.slider.offset;
        if (slideOffset > 0.5f) {
            glyphOffset = Math.max(glyphOffset, Math.max(0.0f, slideOffset - 0.5f) * 2.0f);
        } else {
            glyphOffset = Math.min(glyphOffset, slideOffset * 2.0f);
        }
        SlideDrawable slideDrawable = this.slider;
        slideDrawable.offset = glyphOffset;
        slideDrawable.invalidateSelf();
    }

    @Override
    public void a(int newState) {
    }

    public final Drawable getThemeUpIndicator() {
        int i = Build.VERSION.SDK_INT;
        ActionBar actionBar = this.activity.getActionBar();
        Context context = actionBar != null ? actionBar.getThemedContext() : this.activity;
        // Uses the action bar's themed context when there is one, so its style decides the
        // indicator.
        TypedArray array = context.obtainStyledAttributes(null, THEME_ATTRS, android.R.attr.actionBarStyle, 0);
        Drawable result = array.getDrawable(0);
        // The drawable is read before recycle, since the array must not be used afterwards.
        array.recycle();
        return result;
    }

    public final void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        int i = Build.VERSION.SDK_INT;
        ActionBar actionBar = this.activity.getActionBar();
        // Without an action bar the call does nothing.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upDrawable);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }
}

/*
 * Works out where a tab indicator drawable sits: either over the whole tab view, or over its
 * content centred in the tab and widened to at least 24 dp. Only the left and right edges change,
 * since top and bottom stay as the drawable already had them. During a transition, the edges are
 * blended between two tabs by fraction.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class TabIndicatorHelper {
    public static RectF getContentBounds(TabLayout tabLayout, View view) {
        int width;
        if (view == null) {
            return new RectF();
        }
        // When tabLayout.d() is true, or the view is not a TabView, the full view bounds are used.
        if (tabLayout.d() || !(view instanceof TabLayout.TabView)) {
            return new RectF((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom());
        }
        TabLayout.TabView tabView = (TabLayout.TabView) view;
        int contentWidth = tabView.getContentWidth();
        int contentHeight = tabView.getContentHeight();
        int minWidth = (int) Conversions.dpToPx(tabView.getContext(), 24);
        // For example, a tab from x 100 to 300 with content 30 px and 24 dp = 48 px gives width 48
        // and centre 200, so left is 176 and right is 224.
        if (contentWidth < minWidth) {
            width = minWidth;
        } else {
            width = contentWidth;
        }
        int left = view.getLeft();
        int centerX = (view.getRight() + left) / 2;
        int top = view.getTop();
        int centerY = (view.getBottom() + top) / 2;
        int halfWidth = width / 2;
        return new RectF((float) (centerX - halfWidth), (float) (centerY - (contentHeight / 2)), (float) (centerX + halfWidth), (float) (centerY + (contentHeight / 2)));
    }

    public void setIndicatorBounds(TabLayout tabLayout, View view, Drawable drawable) {
        RectF bounds = getContentBounds(tabLayout, view);
        drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
    }

    public void interpolateIndicatorBounds(TabLayout tabLayout, View view, View view2, float fraction, Drawable drawable) {
        RectF startBounds = getContentBounds(tabLayout, view);
        RectF endBounds = getContentBounds(tabLayout, view2);
        // Each edge is blended separately through Interpolators.lerpInt, with a null view
        // contributing an empty rectangle's zero edges.
        drawable.setBounds(Interpolators.lerpInt((int) startBounds.left, (int) endBounds.left, fraction), drawable.getBounds().top, Interpolators.lerpInt((int) startBounds.right, (int) endBounds.right, fraction), drawable.getBounds().bottom);
    }
}

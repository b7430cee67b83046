/*
 * Attaches, detaches, saves and restores Material BadgeDrawable badges on views. attachBadge first
 * sizes the badge to the target view's drawing rect through updateBadgeBounds, then hosts it
 * either as the foreground of what d() returns or in the view's overlay, and detachBadge undoes
 * that same choice. saveBadgeStates and restoreBadgeStates convert between a key-to-badge
 * SparseArray and a ParcelableSparseArray of BadgeDrawable.SavedState, keeping the keys.
 * USE_COMPAT_PARENT steers the attach, detach and restore paths.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.internal.ParcelableSparseArray;

public class BadgeHelper {
  /**
   * Picks branches in attachBadge, detachBadge and restoreBadgeStates; the static block below sets
   * it to false.
   */
  public static final boolean USE_COMPAT_PARENT;

  static {
    USE_COMPAT_PARENT = false;
  }

  /**
   * width and height act as half-extents around the centre: centerX 10, centerY 5, width 4, height
   * 2 give the rect (6, 3, 14, 7), truncated toward zero by the int casts.
   */
  public static void setRectCentered(Rect rect, float centerX, float centerY, float width, float height) {
    rect.set((int)(centerX - width), (int)(centerY - height), (int)(centerX + width), (int)(centerY + height));
  }

  public static void updateBadgeBounds(BadgeDrawable d, View v, FrameLayout outerCompatParent) {
    Rect rect = new Rect();
    // The badge bounds become the view's drawing rect, which includes its scroll offset, before
    // d.a is called with the view and the parent.
    v.getDrawingRect(rect);
    d.setBounds(rect);
    d.a(v, outerCompatParent);
  }

  public static void attachBadge(BadgeDrawable badgeDrawable, View view, FrameLayout compatParent) {
    updateBadgeBounds(badgeDrawable, view, compatParent);

    // When d() returns non-null the badge is set as its foreground; otherwise it is added to the
    // view's overlay.
    if (badgeDrawable.d() != null) {
      badgeDrawable.d().setForeground(badgeDrawable);
    } else if (USE_COMPAT_PARENT) {
      throw new IllegalArgumentException("Trying to reference null customBadgeParent");
    } else {
      view.getOverlay().add(badgeDrawable);
    }
  }

  public static void detachBadge(BadgeDrawable badgeDrawable, View view) {
    if (badgeDrawable == null) {
      return;
    }

    if (USE_COMPAT_PARENT || badgeDrawable.d() != null) {
      badgeDrawable.d().setForeground(null);
    } else {
      view.getOverlay().remove(badgeDrawable);
    }
  }

  /**
   * Keys are kept as they are; a null badge stops the save with IllegalArgumentException.
   */
  public static ParcelableSparseArray saveBadgeStates(SparseArray<BadgeDrawable> badgeDrawables) {
    ParcelableSparseArray badgeSavedStates = new ParcelableSparseArray();
    for (int i = 0; i < badgeDrawables.size(); i++) {
      int key = badgeDrawables.keyAt(i);
      BadgeDrawable badgeDrawable = badgeDrawables.valueAt(i);
      if (badgeDrawable == null) {
        throw new IllegalArgumentException("badgeDrawable cannot be null");
      }
      BadgeDrawable.SavedState badgeState = badgeDrawable.i;
      badgeSavedStates.put(key, badgeState);
    }
    return badgeSavedStates;
  }

  public static SparseArray<BadgeDrawable> restoreBadgeStates(Context context, ParcelableSparseArray badgeDrawableStates) {
    SparseArray<BadgeDrawable> badgeDrawables = new SparseArray<>(badgeDrawableStates.size());
    for (int i = 0; i < badgeDrawableStates.size(); i++) {
      int key = badgeDrawableStates.keyAt(i);
      Object state = badgeDrawableStates.valueAt(i);
      // Each value must be a BadgeDrawable.SavedState; a null one throws, and otherwise a new
      // BadgeDrawable is built from it.
      BadgeDrawable.SavedState badgeSavedState = (BadgeDrawable.SavedState) state;
      if (badgeSavedState == null) {
        throw new IllegalArgumentException("BadgeDrawable's savedState cannot be null");
      }
      BadgeDrawable badgeDrawable = new BadgeDrawable(context);
      badgeDrawable.e(badgeSavedState.f);
      // e is applied through f only when it is not -1.
      if (badgeSavedState.e != -1) {
        badgeDrawable.f(badgeSavedState.e);
      }
      badgeDrawable.a(badgeSavedState.b);
      badgeDrawable.c(badgeSavedState.c);
      badgeDrawable.b(badgeSavedState.j);
      badgeDrawable.d(badgeSavedState.l);
      badgeDrawable.g(badgeSavedState.m);
      boolean visible = badgeSavedState.k;
      badgeDrawable.setVisible(visible, false);
      // The visibility flag goes both to the drawable and into its i.k field.
      badgeDrawable.i.k = visible;
      if (USE_COMPAT_PARENT && badgeDrawable.d() != null && !visible) {
        ((ViewGroup) badgeDrawable.d().getParent()).invalidate();
      }
      badgeDrawables.put(key, badgeDrawable);
    }
    return badgeDrawables;
  }
}

/*
 * Base for adapters that drive fragment transitions on one transition framework. Subclasses
 * implement the abstract methods over transition objects typed as Object, while this class
 * supplies shared view-tree helpers. The helpers collect the views that take part in a transition,
 * map transition names to views and compute a view's bounds on screen. They also swap transition
 * names from outgoing to incoming shared elements and restore them at the next pre-draw.
 * scheduleTransition runs the completion at once unless a subclass overrides it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import androidx.core.os.CancellationSignal;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewGroupCompat;

@SuppressLint("UnknownNullness")
public abstract class FragmentTransitionImpl {
    public abstract boolean canHandle(Object obj);

    /**
     * Leaves outRect unchanged for a detached view. Otherwise it maps the view's local box through
     * its own matrix and adds its position. It then walks up each parent, undoing that parent's
     * scroll, applying its matrix and adding its position, and finally adds the root view's screen
     * location. Example: a 100x50 view at 10,20 in an unscrolled, untransformed root that sits at
     * screen 0,30 gives 10,50,110,100.
     */
    public void computeBoundsOnScreen(View forView, Rect outRect) {
        if (!ViewCompat.isAttachedToWindow(forView)) {
            return;
        }
        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, (float) forView.getWidth(), (float) forView.getHeight());
        forView.getMatrix().mapRect(rectF);
        rectF.offset((float) forView.getLeft(), (float) forView.getTop());
        ViewParent parent = forView.getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            rectF.offset((float) (-view.getScrollX()), (float) (-view.getScrollY()));
            view.getMatrix().mapRect(rectF);
            rectF.offset((float) view.getLeft(), (float) view.getTop());
            parent = view.getParent();
        }
        int[] location = new int[2];
        forView.getRootView().getLocationOnScreen(location);
        rectF.offset((float) location[0], (float) location[1]);
        outRect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    public abstract Object cloneTransition(Object transition);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract Object mergeTransitionsInSequence(Object exitTransition, Object overlappingTransition, Object enterTransition);

    public abstract Object mergeTransitions(Object firstOutEnter, Object secondOutEnter, Object sharedElementsIn);

    /**
     * Returns each view's current transition name in list order, with null where there is none,
     * and clears the name on the view; the names stay cleared until something sets them again.
     */
    public ArrayList<String> getTransitionNames(ArrayList<View> views) {
        ArrayList<String> nameOverrides = new ArrayList<>();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = views.get(i);
            nameOverrides.add(ViewCompat.getTransitionName(view));
            ViewCompat.setTransitionName(view, (String) null);
        }
        return nameOverrides;
    }

    /**
     * Moves each outgoing shared element's name onto the incoming view whose overridden name
     * equals the mapped name, and clears it from the outgoing view. The loop count comes from
     * sharedElementsIn, so the outgoing list and overriddenNames need at least that many entries.
     * Example: outgoing name a mapped to b, with overriddenNames [b], gives incoming view 0 the
     * name a until the next pre-draw.
     */
    public void setNameOverrides(View sceneRoot, ArrayList<View> sharedElementsOut, ArrayList<View> sharedElementsIn, ArrayList<String> overriddenNames, Map<String, String> sharedElementNameMapping) {
        int size = sharedElementsIn.size();
        ArrayList<String> outNames = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View view = sharedElementsOut.get(i);
            String transitionName = ViewCompat.getTransitionName(view);
            outNames.add(transitionName);
            if (transitionName != null) {
                ViewCompat.setTransitionName(view, (String) null);
                // Every non-null outgoing name needs an entry in the mapping, because the mapped
                // value is dereferenced below.
                String str = sharedElementNameMapping.get(transitionName);
                for (int i2 = 0; i2 < size; i2++) {
                    if (str.equals(overriddenNames.get(i2))) {
                        ViewCompat.setTransitionName(sharedElementsIn.get(i2), transitionName);
                        break;
                    }
                }
            }
        }
        final ArrayList<View> finalSharedElementsIn = sharedElementsIn;
        final ArrayList<String> finalOverriddenNames = overriddenNames;
        final ArrayList<View> finalSharedElementsOut = sharedElementsOut;
        final ArrayList<String> finalOutNames = outNames;
        // At the next pre-draw of sceneRoot, this runs once and puts back the incoming names from
        // overriddenNames and the outgoing names saved in outNames.
        OneShotPreDrawListener.add(sceneRoot, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < size; i++) {
                    ViewCompat.setTransitionName(finalSharedElementsIn.get(i), finalOverriddenNames.get(i));
                    ViewCompat.setTransitionName(finalSharedElementsOut.get(i), finalOutNames.get(i));
                }
            }
        });
    }

    public abstract void setSharedElementTransitions(Object transition, Object sharedElementTransition, ArrayList<View> sharedElements, Object pendingEnterTransition, ArrayList<View> pendingSharedElements, Object enterTransition, ArrayList<View> enteringViews);

    public abstract void setEpicenterView(Object transition, View view);

    /**
     * Appends every visible leaf and every visible transition group of the subtree in depth-first
     * order; it does not check for duplicates, so calling it twice on one tree adds views twice.
     */
    public void addTransitioningViews(ArrayList<View> views, View view) {
        // A hidden view excludes its whole subtree.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // A transition group is added as one view. Otherwise
                // its visible children are collected recursively.
                if (ViewGroupCompat.isTransitionGroup(viewGroup)) {
                    views.add(viewGroup);
                } else {
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        addTransitioningViews(views, viewGroup.getChildAt(i));
                    }
                }
            } else {
                views.add(view);
            }
        }
    }

    /**
     * Records each visible view that has a transition name and descends into the children of
     * visible groups; a later view with the same name replaces the earlier entry.
     */
    public void findNamedViews(Map<String, View> namedViews, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String transitionName = ViewCompat.getTransitionName(view);
            if (transitionName != null) {
                namedViews.put(transitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    findNamedViews(namedViews, viewGroup.getChildAt(i2));
                }
            }
        }
    }

    public abstract void addTargets(Object transition, View view, ArrayList<View> views);

    public abstract void addTarget(Object transition, View view);

    public abstract void replaceTargets(Object transition, ArrayList<View> views, ArrayList<View> views2);

    public abstract void swapTargets(Object transition, ArrayList<View> outViews, ArrayList<View> inViews);

    /**
     * Runs the completion at once and uses none of the other arguments; subclasses may override
     * this to delay it.
     */
    public void scheduleTransition(Fragment fragment, Object sharedElementTransition, CancellationSignal completion, Runnable completeTransition) {
        completeTransition.run();
    }

    public abstract void setEpicenterRect(Object transition, Rect epicenter);

    public abstract void hideFragmentViews(Object transition, View fragmentView, ArrayList<View> views);

    public abstract void excludeTargets(Object transition, ArrayList<View> hiddenViews);

    public abstract void removeTarget(Object transition, View view);

    public abstract Object wrapInSet(Object transition);

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Appends view and then its whole subtree breadth-first, unless view is already among the
     * entries present before the call. Only those earlier entries are checked for duplicates. The
     * loop walks the growing list from the old size, so the children of each appended group are
     * appended in turn. Example: with an empty list and a group G holding leaves A and B, the list
     * becomes G, A, B.
     */
    public static void addDescendants(List<View> views, View view) {
        int size = views.size();
        if (!containsViewUpTo(views, view, size)) {
            views.add(view);
            for (int i = size; i < views.size(); i++) {
                View current = views.get(i);
                if (current instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) current;
                    int childCount = viewGroup.getChildCount();
                    for (int i3 = 0; i3 < childCount; i3++) {
                        View childAt = viewGroup.getChildAt(i3);
                        if (!containsViewUpTo(views, childAt, size)) {
                            views.add(childAt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares by identity against only the first i entries, so views appended after that point
     * are not treated as duplicates.
     */
    public static boolean containsViewUpTo(List<View> list, final View view, final int i) {
        for (int i2 = 0; i2 < i; i2++) {
            if (list.get(i2) == view) {
                return true;
            }
        }
        return false;
    }
}

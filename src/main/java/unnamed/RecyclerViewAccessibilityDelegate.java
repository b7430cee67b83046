/*
 * Accessibility delegate for a RecyclerView and, through its inner class, for its item views. For
 * the RecyclerView itself the default delegate acts first, then the layout manager's a overloads
 * add to the event, action or node info. ItemAccessibilityDelegate keeps a weak map from item
 * views to delegates recorded by storeDelegate and sends each callback to the recorded delegate,
 * or to originalDelegate when there is none. Each path that reaches the layout manager is skipped
 * while isComputingLayout() is true or no layout manager is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final RecyclerView recyclerView;
    public final ItemAccessibilityDelegate itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        super(AccessibilityDelegateBase.DEFAULT_DELEGATE);
        this.recyclerView = recyclerView;
        // The item delegate keeps a reference back so it can run the same isComputingLayout() and
        // layout manager checks.
        this.itemDelegate = new ItemAccessibilityDelegate(this);
    }

    public boolean isComputingLayout() {
        // Returns what recyclerView.m() returns; every layout manager path in both classes checks
        // this first.
        return recyclerView.m();
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent accessibilityEvent) {
        originalDelegate.onInitializeAccessibilityEvent(host, accessibilityEvent);
        // Uses the host's own layout manager, not the field's, and only when the host is a
        // RecyclerView.
        if (!(host instanceof RecyclerView) || isComputingLayout()) {
            return;
        }
        RecyclerView recyclerView2 = (RecyclerView) host;
        if (recyclerView2.getLayoutManager() != null) {
            recyclerView2.getLayoutManager().a(accessibilityEvent);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int i, Bundle bundle) {
        // The layout manager gets the action only if the superclass did not handle it; with no
        // layout manager the result is false.
        if (super.performAccessibilityAction(host, i, bundle)) {
            return true;
        }
        if (isComputingLayout() || recyclerView.getLayoutManager() == null) {
            return false;
        }
        return recyclerView.getLayoutManager().a(i, bundle);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoHolder accessibilityNodeInfoCompat) {
        // originalDelegate gets the wrapped info object, while the layout manager gets the holder.
        originalDelegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat.info);
        if (isComputingLayout() || recyclerView.getLayoutManager() == null) {
            return;
        }
        recyclerView.getLayoutManager().a(accessibilityNodeInfoCompat);
    }

    public static class ItemAccessibilityDelegate extends AccessibilityDelegateBase {
        /**
         * Weak keys mean an item view that is no longer referenced elsewhere can still be
         * collected along with its entry.
         */
        public Map<View, AccessibilityDelegateBase> viewDelegates = new WeakHashMap<View, AccessibilityDelegateBase>();
        public final RecyclerViewAccessibilityDelegate recyclerViewDelegate;

        public ItemAccessibilityDelegate(RecyclerViewAccessibilityDelegate recyclerViewDelegate) {
            super(AccessibilityDelegateBase.DEFAULT_DELEGATE);
            this.recyclerViewDelegate = recyclerViewDelegate;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoHolder accessibilityNodeInfoCompat) {
            // The layout manager fills the node info first; the recorded delegate or the default
            // then adds to it.
            if (!recyclerViewDelegate.isComputingLayout() && recyclerViewDelegate.recyclerView.getLayoutManager() != null) {
                recyclerViewDelegate.recyclerView.getLayoutManager().a(host, accessibilityNodeInfoCompat);
                AccessibilityDelegateBase delegate = viewDelegates.get(host);
                if (delegate != null) {
                    delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat);
                } else {
                    originalDelegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat.info);
                }
            } else {
                originalDelegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat.info);
            }
        }


        /**
         * Records the delegate already on the view so callbacks still reach it; null and this
         * delegate itself are skipped so the map never points back here, and a second call
         * replaces the earlier entry.
         */
        public void storeDelegate(View host) {
            AccessibilityDelegateBase delegate = ViewCompat.getAccessibilityDelegate(host);
            if (delegate == null || delegate == this) {
                return;
            }
            viewDelegates.put(host, delegate);
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent accessibilityEvent) {
            AccessibilityDelegateBase delegate = viewDelegates.get(host);
            if (delegate != null) {
                delegate.onPopulateAccessibilityEvent(host, accessibilityEvent);
            } else {
                originalDelegate.onPopulateAccessibilityEvent(host, accessibilityEvent);
            }
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent accessibilityEvent) {
            AccessibilityDelegateBase delegate = viewDelegates.get(host);
            if (delegate != null) {
                delegate.sendAccessibilityEventUnchecked(host, accessibilityEvent);
            } else {
                originalDelegate.sendAccessibilityEventUnchecked(host, accessibilityEvent);
            }
        }


        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent accessibilityEvent) {
            AccessibilityDelegateBase delegate = viewDelegates.get(host);
            if (delegate != null) {
                delegate.onInitializeAccessibilityEvent(host, accessibilityEvent);
            } else {
                originalDelegate.onInitializeAccessibilityEvent(host, accessibilityEvent);
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int i, Bundle bundle) {
            // While the guard applies, only the superclass is tried and any recorded delegate is
            // bypassed.
            if (recyclerViewDelegate.isComputingLayout() || recyclerViewDelegate.recyclerView.getLayoutManager() == null) {
                return super.performAccessibilityAction(host, i, bundle);
            }
            AccessibilityDelegateBase delegate = viewDelegates.get(host);
            if (delegate != null) {
                if (delegate.performAccessibilityAction(host, i, bundle)) {
                    return true;
                }
            } else {
                if (super.performAccessibilityAction(host, i, bundle)) {
                    return true;
                }
            }
            // Reached only when neither the recorded delegate nor the superclass handled the
            // action.
            return recyclerViewDelegate.recyclerView.getLayoutManager().a(host, i, bundle);
        }

        @Override
        public void sendAccessibilityEvent(View host, int i) {
            AccessibilityDelegateBase delegate = viewDelegates.get(host);
            if (delegate != null) {
                delegate.sendAccessibilityEvent(host, i);
            } else {
                originalDelegate.sendAccessibilityEvent(host, i);
            }
        }



        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent accessibilityEvent) {
            AccessibilityDelegateBase delegate = viewDelegates.get(host);
            return delegate != null ? delegate.dispatchPopulateAccessibilityEvent(host, accessibilityEvent) : originalDelegate.dispatchPopulateAccessibilityEvent(host, accessibilityEvent);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View host, AccessibilityEvent accessibilityEvent) {
            // The lookup is keyed by the parent viewGroup, not by the child host that raised the
            // event.
            AccessibilityDelegateBase delegate = viewDelegates.get(viewGroup);
            return delegate != null ? delegate.onRequestSendAccessibilityEvent(viewGroup, host, accessibilityEvent) : originalDelegate.onRequestSendAccessibilityEvent(viewGroup, host, accessibilityEvent);
        }

        @Override
        public AccessibilityNodeProviderHolder getAccessibilityNodeProvider(View host) {
            AccessibilityDelegateBase delegate = viewDelegates.get(host);
            if (delegate != null) {
                return delegate.getAccessibilityNodeProvider(host);
            }
            // With no recorded delegate this falls back to the superclass rather than
            // originalDelegate.
            return super.getAccessibilityNodeProvider(host);
        }


    }
}

package unnamed;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The state of a tree shown in a TreeViewList: the nodes (kept in InMemoryTreeNode), which of them
 * are visible, and the observers of the adapter built on it. A node is visible when its parent is
 * expanded; roots are always visible. New nodes are collapsed.
 */
public class DataList<T> {
    public final Map<T, InMemoryTreeNode<T>> allNodes = new HashMap<>();
    public final InMemoryTreeNode<T> topSentinel = new InMemoryTreeNode<>(null, null, -1, true);
    public final List<DataSetObserver> observers = new ArrayList<>();
    public List<T> visibleListCache = null;
    public List<T> unmodifiableVisibleList = null;
    public boolean visibleByDefault = false;

    public DataList() {
    }

    public InMemoryTreeNode<T> getNodeFromTreeOrThrow(T id) {
        if (id == null) {
            throw new IllegalArgumentException("ID cannot be null");
        }
        InMemoryTreeNode<T> node = allNodes.get(id);
        if (node == null) {
            throw new IllegalArgumentException("The node " + id + " is not in the tree");
        }
        return node;
    }

    public InMemoryTreeNode<T> getNodeFromTreeOrThrowAllowRoot(T id) {
        return id == null ? topSentinel : getNodeFromTreeOrThrow(id);
    }

    public synchronized ExpandableItem<T> getNodeInfo(T id) {
        InMemoryTreeNode<T> node = getNodeFromTreeOrThrow(id);
        List<InMemoryTreeNode<T>> children = node.children;
        boolean expanded = !children.isEmpty() && children.get(0).visible;
        return new ExpandableItem<>(id, node.level, !children.isEmpty(), node.visible, expanded);
    }

    public ExpandableItem<T> findById(T id) {
        return getNodeInfo(id);
    }

    public synchronized List<T> getChildren(T id) {
        return getNodeFromTreeOrThrowAllowRoot(id).getChildIds();
    }

    public synchronized T getParent(T id) {
        return getNodeFromTreeOrThrowAllowRoot(id).parentId;
    }

    public synchronized int getLevel(T id) {
        return getNodeFromTreeOrThrow(id).level;
    }

    public synchronized boolean isInTree(T id) {
        return allNodes.containsKey(id);
    }

    /**
     * Adds child under parent (null for a root) after the sibling afterChild, or as the first
     * child when afterChild is null.
     */
    public synchronized void addAfterChild(T parent, T child, T afterChild) {
        if (allNodes.containsKey(child)) {
            throw new IllegalArgumentException("The node " + child + " is already in the tree");
        }
        InMemoryTreeNode<T> parentNode = getNodeFromTreeOrThrowAllowRoot(parent);
        int index = 0;
        if (afterChild != null) {
            index = parentNode.getChildIds().indexOf(afterChild) + 1;
        }
        boolean visible = parentNode.id == null || (visibleByDefault && parentNode.visible);
        InMemoryTreeNode<T> node = parentNode.addChild(index, child, visible);
        allNodes.put(child, node);
        if (node.visible) {
            internalDataSetChanged();
        }
    }

    public synchronized void expandDirectChildren(T id) {
        InMemoryTreeNode<T> node = getNodeFromTreeOrThrowAllowRoot(id);
        for (InMemoryTreeNode<T> child : node.children) {
            child.visible = true;
        }
        internalDataSetChanged();
    }

    public synchronized void expandEverythingBelow(T id) {
        expandBelow(getNodeFromTreeOrThrowAllowRoot(id));
        internalDataSetChanged();
    }

    public void expandBelow(InMemoryTreeNode<T> node) {
        for (InMemoryTreeNode<T> child : node.children) {
            child.visible = true;
            expandBelow(child);
        }
    }

    /** Hides every descendant of the node; the node itself keeps its visibility. */
    public synchronized void collapseChildren(T id) {
        InMemoryTreeNode<T> node = getNodeFromTreeOrThrowAllowRoot(id);
        if (node == topSentinel) {
            for (InMemoryTreeNode<T> child : node.children) {
                hideBelow(child);
            }
        } else {
            hideBelow(node);
        }
        internalDataSetChanged();
    }

    public void hideBelow(InMemoryTreeNode<T> node) {
        for (InMemoryTreeNode<T> child : node.children) {
            child.visible = false;
            hideBelow(child);
        }
    }

    // The screens expand and collapse a node under these names too.
    public void add(T id) {
        expandDirectChildren(id);
    }

    public void select(T id) {
        expandDirectChildren(id);
    }

    public void markNode(T id) {
        expandDirectChildren(id);
    }

    public void expand(T id) {
        expandDirectChildren(id);
    }

    public void remove(T id) {
        collapseChildren(id);
    }

    public void unmarkNode(T id) {
        collapseChildren(id);
    }

    public void collapse(T id) {
        collapseChildren(id);
    }

    public synchronized void clear() {
        allNodes.clear();
        topSentinel.clear();
        internalDataSetChanged();
    }

    public void dispose() {
        clear();
    }

    /** Tells the observers (the list adapter) that the tree changed. */
    public void refresh() {
        internalDataSetChanged();
    }

    public void reset() {
        refresh();
    }

    public void initialize() {
        refresh();
    }

    public void seal() {
        refresh();
    }

    public void start() {
        refresh();
    }

    public synchronized int getVisibleCount() {
        return getVisibleList().size();
    }

    /** The ids of the visible nodes in display order (depth first). */
    public synchronized List<T> getVisibleList() {
        if (visibleListCache == null) {
            List<T> list = new ArrayList<>(allNodes.size());
            appendVisible(topSentinel, list);
            visibleListCache = list;
        }
        return visibleListCache;
    }

    public void appendVisible(InMemoryTreeNode<T> node, List<T> list) {
        for (InMemoryTreeNode<T> child : node.children) {
            if (child.visible) {
                list.add(child.id);
                appendVisible(child, list);
            }
        }
    }

    public synchronized void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public synchronized void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    public synchronized void internalDataSetChanged() {
        visibleListCache = null;
        for (DataSetObserver observer : new LinkedList<>(observers)) {
            observer.onChanged();
        }
    }
}

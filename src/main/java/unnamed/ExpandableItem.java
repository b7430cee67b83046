package unnamed;

/**
 * What a tree row needs to know about its node: id, level and whether it has children, is
 * expanded and is visible. A snapshot taken by DataList.getNodeInfo; it does not follow later
 * changes of the tree.
 */
public class ExpandableItem<T> {
    public final T id;
    /** The node id under the names the row adapters read it by. */
    public final T key;
    public final T data;
    public final int level;
    public final boolean withChildren;
    public final boolean hasChildren;
    public final boolean expandable;
    public final boolean visible;
    public final boolean expanded;

    public ExpandableItem(T id, int level, boolean withChildren, boolean visible, boolean expanded) {
        this.id = id;
        this.key = id;
        this.data = id;
        this.level = level;
        this.withChildren = withChildren;
        this.hasChildren = withChildren;
        this.expandable = withChildren;
        this.visible = visible;
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public String toString() {
        return "ExpandableItem [id=" + id + ", level=" + level + ", withChildren=" + withChildren
                + ", visible=" + visible + ", expanded=" + expanded + "]";
    }
}

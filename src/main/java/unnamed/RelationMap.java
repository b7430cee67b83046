package unnamed;

/**
 * Builds a tree into a DataList: either node by node in depth-first order with a level each
 * (addNode), or by parent-child relations (addRelation).
 */
public class RelationMap<T> {
    public final DataList<T> manager;
    public T lastAddedId = null;
    public int lastLevel = -1;

    public RelationMap(DataList<T> manager) {
        this.manager = manager;
    }

    public void clear() {
        manager.clear();
        lastAddedId = null;
        lastLevel = -1;
    }

    public void release() {
        clear();
    }

    public void reset() {
        clear();
    }

    public void dispose() {
        clear();
    }

    /** Adds child as the last child of parent. */
    public synchronized void addRelation(T parent, T child) {
        java.util.List<T> siblings = manager.getChildren(parent);
        T after = siblings.isEmpty() ? null : siblings.get(siblings.size() - 1);
        manager.addAfterChild(parent, child, after);
        lastAddedId = child;
        lastLevel = manager.getLevel(child);
    }

    public void addChild(T parent, T child) {
        addRelation(parent, child);
    }

    public void link(T parent, T child) {
        addRelation(parent, child);
    }

    public void add(T parent, T child) {
        addRelation(parent, child);
    }

    /**
     * Adds the next node of a depth-first walk at the given level (0 = root): under the last
     * added node when one level deeper, else under the ancestor one level up.
     */
    public synchronized void addNode(T id, int level) {
        if (lastAddedId == null && level != 0) {
            throw new IllegalArgumentException("The first node added must be at level 0");
        }
        if (level > lastLevel + 1) {
            throw new IllegalArgumentException("Level " + level + " follows level " + lastLevel);
        }
        T parent = null;
        if (level > 0) {
            parent = lastAddedId;
            for (int l = lastLevel; l >= level; l--) {
                parent = manager.getParent(parent);
            }
        }
        java.util.List<T> siblings = manager.getChildren(parent);
        manager.addAfterChild(parent, id, siblings.isEmpty() ? null : siblings.get(siblings.size() - 1));
        lastAddedId = id;
        lastLevel = level;
    }

    public void addRoot(T id, int level) {
        addNode(id, level);
    }

    public void link(T id, int level) {
        addNode(id, level);
    }

    public void add(T id, int level) {
        addNode(id, level);
    }
}

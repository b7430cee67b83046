/*
 * Holds one node of an in-memory tree keyed by ids of type T. The node stores its id, parent id,
 * depth, visibility and ordered children, plus a lazily built list of the children's ids. Adding a
 * child or clearing the children drops that list, so getChildIds rebuilds it on its next call.
 */
package unnamed;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class InMemoryTreeNode<T> implements Serializable {
    
    public static final long serialVersionUID = 1L;
    public final T id;
    public final T parentId;
    public final int level;
    public boolean visible;
    public final List<InMemoryTreeNode<T>> children;
    public List<T> childIdCache;
    public InMemoryTreeNode(T idVal, T parentIdVal, int levelVal, boolean visibleVal){
        this.children = new LinkedList();
        this.childIdCache = null;
        this.id = idVal;
        this.parentId = parentIdVal;
        this.level = levelVal;
        this.visible = visibleVal;
    }
    public synchronized InMemoryTreeNode<T> addChild(int idx, T id, boolean visible){
        this.childIdCache = null;
        // A child of a node whose id is null is always visible; otherwise it takes the given flag.
        // Its depth is this node's level plus one.
        InMemoryTreeNode<T> newNode = new InMemoryTreeNode(id, this.id, this.level + 1, this.id == null || visible);
        this.children.add(idx, newNode);
        return newNode;
    }
    public synchronized List<T> getChildIds(){
        if (this.childIdCache == null) {
            this.childIdCache = new LinkedList();
            for (InMemoryTreeNode<T> child : this.children) {
                this.childIdCache.add(child.id);
            }
        }
        // Returns the cached list itself, so callers share one instance until the next addChild or
        // clear.
        return this.childIdCache;
    }
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("InMemoryTreeNode [");
        builder.append("id=").append(this.id);
        builder.append(", parent=").append(this.parentId);
        builder.append(", level=").append(this.level);
        builder.append(", visible=").append(this.visible);
        builder.append(", children=").append(this.children);
        builder.append(", childIdListCache=").append(this.childIdCache);
        builder.append("]");
        return builder.toString();
    }
    public synchronized void clear(){
        this.children.clear();
        this.childIdCache = null;
    }
}

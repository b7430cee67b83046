package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the tree of the hospital tour plan screens into their SelectionSet, and keeps a label for
 * each node.
 */
public class ChildMap<T> extends RelationMap<T> {
    public final Map<T, String> nodeTexts = new HashMap<>();

    public ChildMap(SelectionSet<T> selectionSet) {
        super(selectionSet);
    }

    public void setNodeText(T id, String text) {
        nodeTexts.put(id, text);
    }

    @Override
    public void clear() {
        super.clear();
        nodeTexts.clear();
    }
}

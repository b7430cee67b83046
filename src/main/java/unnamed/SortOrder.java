/*
 * Pairs each sort option with its Document comparator: name uses DocumentNameComparator, while
 * none holds null.
 */
package unnamed;

import droidninja.filepicker.models.Document;

import java.util.Comparator;

public enum SortOrder {
    name(new DocumentNameComparator()),
    none(null);

    public final Comparator<Document> comparator;

    SortOrder(Comparator<Document> comparator) {
        this.comparator = comparator;
    }

}

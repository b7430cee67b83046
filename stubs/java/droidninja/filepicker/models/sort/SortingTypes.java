/*
 * Stand-in for droidninja filepicker (not served): how documents are ordered.
 */
package droidninja.filepicker.models.sort;

import droidninja.filepicker.models.Document;

import java.util.Comparator;

public enum SortingTypes {
    NAME(new NameComparator()),
    NONE(null);

    public final Comparator<Document> comparator;

    SortingTypes(Comparator<Document> comparator) {
        this.comparator = comparator;
    }
}

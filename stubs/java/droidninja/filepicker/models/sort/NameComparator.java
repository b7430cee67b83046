/*
 * Stand-in for droidninja filepicker (not served): orders documents by name, ignoring case.
 */
package droidninja.filepicker.models.sort;

import droidninja.filepicker.models.Document;

import java.util.Comparator;
import java.util.Locale;

public class NameComparator implements Comparator<Document> {

    @Override
    public int compare(Document o1, Document o2) {
        return o1.getName().toLowerCase(Locale.getDefault()).compareTo(o2.getName().toLowerCase(Locale.getDefault()));
    }
}

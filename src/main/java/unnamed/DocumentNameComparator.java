/*
 * Orders documents alphabetically by name, ignoring case by comparing names lowercased in the
 * default locale.
 */
package unnamed;

import droidninja.filepicker.models.Document;

import java.util.Comparator;

public class DocumentNameComparator implements Comparator<Document> {

    @Override
    public int compare(Document document, Document t1) {
        return document.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
    }

}

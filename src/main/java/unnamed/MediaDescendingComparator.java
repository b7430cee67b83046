/*
 * Sorts Media in descending order of the int each one returns from f().
 */
package unnamed;

import droidninja.filepicker.models.Media;

import java.util.Comparator;

public final class MediaDescendingComparator<T> implements Comparator {
    public static final MediaDescendingComparator instance = new MediaDescendingComparator();

    public MediaDescendingComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Media media2 = (Media) obj;
        Media media = (Media) obj2;
        KotlinIntrinsics.a(media, "b");
        int f = media.f();
        KotlinIntrinsics.a(media2, "a");
        // With f() results 3 for the first item and 7 for the second, 7 - 3 = 4 is positive, so
        // the second sorts first.
        return f - media2.f();
    }
}

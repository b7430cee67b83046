/*
 * Gives an ordering over ActivityTransition objects passed in as untyped Objects, so lists of them
 * can be sorted or kept in sorted structures.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

public final class ActivityTransitionComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        // Both arguments must be ActivityTransition instances; any other type fails this cast with
        // a ClassCastException before anything is compared.
        final ActivityTransition activityTransition = (ActivityTransition)o;
        final ActivityTransition activityTransition2 = (ActivityTransition)o2;
        Preconditions.checkNotNull(activityTransition);
        Preconditions.checkNotNull(activityTransition2);
        // Sorts ascending by activity type, then by transition type when the types tie. Returns 0 only when both values are
        // equal.
        final int a = activityTransition.getActivityType();
        final int a2 = activityTransition2.getActivityType();
        if (a == a2) {
            final int c = activityTransition.getTransitionType();
            final int c2 = activityTransition2.getTransitionType();
            if (c == c2) {
                return 0;
            }
            if (c < c2) {
                return -1;
            }
        }
        else if (a < a2) {
            return -1;
        }
        // Reached when the first activity type is larger, or when the types tie and the first
        // transition type is larger; for example (3,0) against (2,5) gives 1.
        return 1;
    }
}

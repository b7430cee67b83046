package unnamed;

import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

public final class ActivityTransitionComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        final ActivityTransition activityTransition = (ActivityTransition)o;
        final ActivityTransition activityTransition2 = (ActivityTransition)o2;
        // Both arguments must be non-null ActivityTransition instances.
        Preconditions.checkNotNull(activityTransition);
        Preconditions.checkNotNull(activityTransition2);
        // Sorts ascending by b(), then by c() when b() ties. Returns 0 only when both values are
        // equal.
        final int a = activityTransition.b();
        final int a2 = activityTransition2.b();
        if (a == a2) {
            final int c = activityTransition.c();
            final int c2 = activityTransition2.c();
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
        return 1;
    }
}

/*
 * Rebuilds an ActivityTransition from a safe parcel. It reads field headers until the parcel
 * position reaches the end value from SafeParcelReader.a, takes fields 1 and 2 as the activity and
 * transition types, and hands every other header to SafeParcelReader.t. Fields missing from the
 * parcel stay 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;

/** Safe parcelable generator for {@link ActivityTransition}. */
public final class ActivityTransitionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        int activityType = 0;
        int transitionType = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header pick the field; e.g. header 0x00050002 selects
            // field 2.
            switch (0xFFFF & header) {
                case 1:
                    activityType = SafeParcelReader.q(parcel, header);
                    break;
                case 2:
                    transitionType = SafeParcelReader.q(parcel, header);
                    break;
                default:
                    SafeParcelReader.t(parcel, header);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        return new ActivityTransition(activityType, transitionType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityTransition[size];
    }
}

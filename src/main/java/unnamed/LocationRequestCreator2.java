/*
 * Builds a LocationRequest from a safe-parcel Parcel. It reads field headers up to an end position
 * and stores each known field id in its local variable. Fields that are absent from the parcel
 * keep the defaults set before the loop, and ids it does not recognise are passed to
 * SafeParcelReader.t.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

public final class LocationRequestCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        // Defaults for absent fields. For example, a parcel holding only field 1 yields
        // expirationTime 3600000, interval 600000, maxWaitTime Long.MAX_VALUE and numUpdates
        // Integer.MAX_VALUE.
        long expirationTime = 3600000;
        long interval = 600000;
        long maxWaitTime = Long.MAX_VALUE;
        long smallestDisplacement = 0L;
        int priority = 102;
        int numUpdates = Integer.MAX_VALUE;
        boolean waitForAccurateLocation = false;
        float minUpdateDistanceMeters = 0.0F;
        boolean boolExtra = false;
        // end comes from SafeParcelReader.a, and the loop reads one header int per field until the
        // parcel position reaches it.
        while (parcel.dataPosition() < end) {
            int currentField = parcel.readInt();
            // Only the low 16 bits pick the field id: for example, header 0x00080003 & 65535 = 3,
            // which sets interval.
            switch (65535 & currentField) {
                case 1:
                    priority = SafeParcelReader.q(parcel, currentField);
                    break;
                case 2:
                    expirationTime = SafeParcelReader.r(parcel, currentField);
                    break;
                case 3:
                    interval = SafeParcelReader.r(parcel, currentField);
                    break;
                case 4:
                    waitForAccurateLocation = SafeParcelReader.k(parcel, currentField);
                    break;
                case 5:
                    maxWaitTime = SafeParcelReader.r(parcel, currentField);
                    break;
                case 6:
                    numUpdates = SafeParcelReader.q(parcel, currentField);
                    break;
                case 7:
                    minUpdateDistanceMeters = SafeParcelReader.n(parcel, currentField);
                    break;
                case 8:
                    smallestDisplacement = SafeParcelReader.r(parcel, currentField);
                    break;
                case 9:
                    boolExtra = SafeParcelReader.k(parcel, currentField);
                    break;
                default:
                    // Ids outside 1 to 9 are passed to t with their header instead of being
                    // stored.
                    SafeParcelReader.t(parcel, currentField);
            }
        }
        // j receives the same end position once the loop stops.
        SafeParcelReader.j(parcel, end);
        // The constructor gets the values in field-id order, 1 through 9.
        return new LocationRequest(priority, expirationTime, interval, waitForAccurateLocation, maxWaitTime, numUpdates, minUpdateDistanceMeters, smallestDisplacement, boolExtra);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed LocationRequest array of the requested size.
        return new LocationRequest[size];
    }
}

/*
 * Rebuilds a ConnectionTelemetryConfiguration from a Parcel by reading tagged fields inside one
 * object header, then passes the collected values to its constructor. Field ids 1 to 5 fill the
 * root configuration, two flags, an int array and an int, and any field absent from the parcel
 * keeps its starting value of null, false or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionTelemetryConfigCreator implements Parcelable.Creator<ConnectionTelemetryConfiguration> {
    @Override
    public final ConnectionTelemetryConfiguration createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's fields stop, and it bounds the loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intField = 0;
        RootTelemetryConfiguration rootTelemetryConfiguration = null;
        int[] intArray = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Each pass reads one header int, and its field id picks the variable to set; for example,
        // a header whose low bits are 3 sets secondFlag.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    rootTelemetryConfiguration = (RootTelemetryConfiguration) SafeParcelReader.a(parcel, readInt, RootTelemetryConfiguration.CREATOR);
                    continue;
                case 2:
                    firstFlag = SafeParcelReader.k(parcel, readInt);
                    continue;
                case 3:
                    secondFlag = SafeParcelReader.k(parcel, readInt);
                    continue;
                case 4:
                    intArray = SafeParcelReader.e(parcel, readInt);
                    continue;
                case 5:
                    intField = SafeParcelReader.q(parcel, readInt);
                    continue;
                // Ids outside 1 to 5 are handed to SafeParcelReader.t with their header instead of
                // being stored.
                default:
                    SafeParcelReader.t(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        // The argument order differs from the field ids: the int from id 5 goes last and the array
        // from id 4 goes fourth.
        return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, firstFlag, secondFlag, intArray, intField);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionTelemetryConfiguration[size];
    }
}

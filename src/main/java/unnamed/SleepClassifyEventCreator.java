/*
 * Rebuilds a SleepClassifyEvent from a SafeParcel-encoded Parcel. The object header gives the end
 * position, then each field header's id picks which of the nine values to fill, so fields may
 * arrive in any order. Fields that are absent keep their defaults of 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.SleepClassifyEvent;

public final class SleepClassifyEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The end offset bounds the loop; reading past it would run into data that belongs to the
        // enclosing parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        boolean z = false;
        int i7 = 0;
        int i8 = 0;
        // Each pass reads one field header, and the matching reader uses that header to read the
        // field's value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    i3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    i4 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    i5 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    i6 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 7:
                    i7 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 8:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    i8 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Unknown ids are passed over by their stored size rather than failing the
                    // whole read.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws unless the read position lands exactly on the end offset, which catches a
        // malformed field size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 through 9 in order; id 8 is the only boolean.
        return new SleepClassifyEvent(i, i2, i3, i4, i5, i6, i7, z, i8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SleepClassifyEvent[i];
    }
}

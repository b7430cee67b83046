/*
 * Rebuilds a zzbj from a parcel by reading field headers until the recorded end position. Only
 * string fields 1, 2 and 5 are kept, and every other field is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzbj;

public final class TripleStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // All three fields start from the same initial value and keep it if the parcel does not
        // contain them.
        String value1 = "";
        String value2 = value1;
        String value5 = value2;
        int end = SafeParcelReader.a(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    value1 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 2:
                    value2 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 5:
                    value5 = SafeParcelReader.g(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.t(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        // The constructor takes the values in the order field 5, field 1, field 2.
        return new zzbj(value5, value1, value2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbj[i];
    }
}

/*
 * Builds a zab from a parcel by reading field headers while the parcel position is below the bound
 * from the first SafeParcelReader call. Field 1 goes into an int, and field 2 into a
 * StringToIntConverter read with that class's CREATOR. Any other id is passed with its header to
 * another reader call. Fields missing from the parcel leave 0 and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zab;

public final class ZabCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        int i = 0;
        StringToIntConverter converter = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header carry the field id; for example, a header of
            // 0x00040002 gives id 2.
            int fieldId = header & 65535;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.t(parcel, header);
                } else {
                    converter = SafeParcelReader.a(parcel, header, StringToIntConverter.CREATOR);
                }
            } else {
                i = SafeParcelReader.q(parcel, header);
            }
        }
        SafeParcelReader.j(parcel, end);
        return new zab(i, converter);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zab[i];
    }
}

/*
 * Rebuilds a SafeParcelResponse from a Parcel in SafeParcel layout: fields are read until the
 * object's end offset, taking field 1 as the version code, 2 as a nested Parcel and 3 as a zaj,
 * and any other id is skipped. Absent fields keep 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zaj;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        zaj dictionary = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Parcel dataParcel = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header int carry the field id; the whole header is passed on
            // so the reader can find the field's size.
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                dataParcel = SafeParcelReader.createParcel(parcel, readInt);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                dictionary = SafeParcelReader.createParcelable(parcel, readInt, zaj.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SafeParcelResponse(versionCode, dataParcel, dictionary);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SafeParcelResponse[i];
    }
}

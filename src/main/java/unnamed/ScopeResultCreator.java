/*
 * Rebuilds a zaw from a SafeParcel-format Parcel, reading header-tagged fields until the object's
 * end offset and then checking that the read stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zaw;

public final class ScopeResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Scope[] scopes = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: 0 for each int and null for scopes.
        int colorScheme = 0;
        int buttonSize = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Field ids map as 1 version code, 2 button size, 3 color scheme and 4 a Scope array
            // built with Scope.CREATOR; unknown ids are skipped by their encoded size.
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    buttonSize = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    colorScheme = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    scopes = SafeParcelReader.createTypedArray(parcel, readInt, Scope.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zaw(versionCode, buttonSize, colorScheme, scopes);
    }

    @Override
    public final Object[] newArray(int i) {
        // Supplies typed zaw arrays when a Parcel reads arrays of this type.
        return new zaw[i];
    }
}

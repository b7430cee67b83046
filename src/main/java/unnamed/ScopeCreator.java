/*
 * Rebuilds a Scope from a parcel. After obtaining an end offset, it loops over field headers until
 * the read position reaches that offset. Field 1 goes into the int version, field 2 into the
 * String scopeUri, and every other field goes to SafeParcelReader.t. It then calls
 * SafeParcelReader.j with the end offset and constructs the Scope.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        int version = 0;
        String scopeUri = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the lower 16 bits of the header hold the field id
            int fieldId = 0xffff & header;
            // Fields missing from the parcel keep their initial values, so a parcel without field
            // 2 produces new Scope(version, null).
            if (fieldId == 1) {
                version = SafeParcelReader.q(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.t(parcel, header);
            } else {
                scopeUri = SafeParcelReader.g(parcel, header);
            }
        }
        SafeParcelReader.j(parcel, end);
        return new Scope(version, scopeUri);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}

/*
 * Rebuilds a zai from a SafeParcel-format Parcel: field 1 is a string list, field 2 a single
 * string, and other ids are skipped. Either value stays null when its field is absent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zai;

import java.util.ArrayList;

public final class StringListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList<String> stringList = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String string = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header hold the field id.
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                stringList = SafeParcelReader.createStringList(parcel, readInt);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                string = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // ensureAtEnd checks that the read position matches the end offset from the header and
        // fails otherwise.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zai(stringList, string);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zai[i];
    }
}

/*
 * Rebuilds a WakeLockEvent from the header-per-field parcel layout, in the same loop-and-dispatch
 * form as the other creators. Headers are read until dataPosition reaches the bound from
 * SafeParcelReader.a, and the low 16 bits of each header pick a field. Fields that never appear
 * keep 0, null, 0.0f or false. SafeParcelReader.j receives the bound after the loop. newArray
 * gives typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        long field2 = 0;
        long field16 = 0;
        long field8 = 0;
        String field10 = null;
        ArrayList<String> field6 = null;
        String field12 = null;
        String field13 = null;
        String field17 = null;
        String field4 = null;
        float field15 = 0.0f;
        int field1 = 0;
        int field11 = 0;
        int field14 = 0;
        int field5 = 0;
        boolean field18 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // break and continue both end this pass through the switch and return to the loop
            // test, so mixing them changes nothing.
            switch (65535 & readInt) {
                case 1:
                    field1 = SafeParcelReader.q(parcel, readInt);
                    break;
                case 2:
                    field2 = SafeParcelReader.r(parcel, readInt);
                    break;
                // Id 3 is skipped through SafeParcelReader.t, just like 7, 9 and any unlisted id.
                case 3:
                    SafeParcelReader.t(parcel, readInt);
                    continue;
                case 4:
                    field4 = SafeParcelReader.g(parcel, readInt);
                    continue;
                case 5:
                    field5 = SafeParcelReader.q(parcel, readInt);
                    continue;
                case 6:
                    field6 = SafeParcelReader.i(parcel, readInt);
                    continue;
                case 7:
                case 9:
                default:
                    SafeParcelReader.t(parcel, readInt);
                    continue;
                case 8:
                    field8 = SafeParcelReader.r(parcel, readInt);
                    continue;
                case 10:
                    field10 = SafeParcelReader.g(parcel, readInt);
                    continue;
                case 11:
                    field11 = SafeParcelReader.q(parcel, readInt);
                    continue;
                case 12:
                    field12 = SafeParcelReader.g(parcel, readInt);
                    continue;
                case 13:
                    field13 = SafeParcelReader.g(parcel, readInt);
                    continue;
                case 14:
                    field14 = SafeParcelReader.q(parcel, readInt);
                    continue;
                case 15:
                    field15 = SafeParcelReader.n(parcel, readInt);
                    continue;
                case 16:
                    field16 = SafeParcelReader.r(parcel, readInt);
                    continue;
                case 17:
                    field17 = SafeParcelReader.g(parcel, readInt);
                    continue;
                case 18:
                    field18 = SafeParcelReader.k(parcel, readInt);
                    continue;
            }
        }
        SafeParcelReader.j(parcel, end);
        // Constructor order is not id order. The third argument is field 11, followed by 4, 5, 6,
        // 12, 8, 14, 10 and 13, before 15 to 18. A new field must therefore be placed by its
        // position in the constructor, not by its id.
        return new WakeLockEvent(field1, field2, field11, field4, field5, field6, field12, field8, field14, field10, field13, field15, field16, field17, field18);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new WakeLockEvent[size];
    }
}

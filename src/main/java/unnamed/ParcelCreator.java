/*
 * Rebuilds a zzp from a safe-parcel stream: the loop reads one header int per field, takes its low
 * 16 bits (65535 & readInt) as the field id, stores the value in the matching local and passes
 * unknown ids to the default case. Fields absent from the parcel keep the initial values set
 * before the loop. After the loop the locals go to the zzp constructor in ascending id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end bounds the loop; parsing stops once dataPosition reaches it.
        int end = SafeParcelReader.a(parcel);
        String stringField4 = null;
        String stringField5 = null;
        String stringField8 = null;
        String stringField12 = null;
        ArrayList<String> arrayList = null;
        String stringField25 = "";
        String packageName = null;
        long longField6 = 0;
        // packageName is still null here, so stringField3 starts as null; a later id 2 does not
        // change it.
        String stringField3 = packageName;
        long longField7 = 0;
        long longField13 = 0;
        long longField22 = 0;
        String stringField19 = null;
        String stringField24 = null;
        Boolean bool = null;
        long longField11 = -2147483648L;
        long longField14 = 0;
        int intField15 = 0;
        // Absent ids 9 and 16 default to true, unlike the other two flags, which default to false.
        boolean flagField9 = true;
        boolean flagField10 = false;
        boolean flagField16 = true;
        boolean flagField18 = false;

        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // A header whose low 16 bits are 21 selects the Boolean case whatever its upper bits
            // hold.
            switch (65535 & readInt) {
                case 2:
                    packageName = SafeParcelReader.g(parcel, readInt);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 6:
                    longField6 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 7:
                    longField7 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 9:
                    flagField9 = SafeParcelReader.k(parcel, readInt);
                    break;
                case 10:
                    flagField10 = SafeParcelReader.k(parcel, readInt);
                    break;
                case 11:
                    longField11 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 12:
                    stringField12 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 13:
                    longField13 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 14:
                    longField14 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 15:
                    intField15 = SafeParcelReader.q(parcel, readInt);
                    break;
                case 16:
                    flagField16 = SafeParcelReader.k(parcel, readInt);
                    break;
                case 18:
                    flagField18 = SafeParcelReader.k(parcel, readInt);
                    break;
                case 19:
                    stringField19 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 21:
                    // A zero size leaves bool null, so an absent value stays distinct from false;
                    // otherwise one int is read and any nonzero value means true.
                    int size = SafeParcelReader.s(parcel, readInt);
                    if (size == 0) {
                        bool = null;
                        break;
                    } else {
                        SafeParcelReader.b(parcel, size, 4);
                        bool = parcel.readInt() != 0;
                        break;
                    }
                case 22:
                    longField22 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 23:
                    arrayList = SafeParcelReader.i(parcel, readInt);
                    break;
                case 24:
                    stringField24 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 25:
                    stringField25 = SafeParcelReader.g(parcel, readInt);
                    break;
                // Ids without a case, such as 1, 17 and 20, are handed to t together with their
                // header.
                default:
                    SafeParcelReader.t(parcel, readInt);
                    break;
            }
        }
        // Runs after the loop with the same end position computed at the start.
        SafeParcelReader.j(parcel, end);
        // Arguments follow field ids 2 to 25 in ascending order, which is why bool (id 21) sits
        // between stringField19 and longField22 and arrayList (id 23) follows longField22.
        return new zzp(
                packageName,
                stringField3,
                stringField4,
                stringField5,
                longField6,
                longField7,
                stringField8,
                flagField9,
                flagField10,
                longField11,
                stringField12,
                longField13,
                longField14,
                intField15,
                flagField16,
                flagField18,
                stringField19,
                bool,
                longField22,
                arrayList,
                stringField24,
                stringField25);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzp[size];
    }
}

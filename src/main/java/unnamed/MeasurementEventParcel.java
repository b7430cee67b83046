/*
 * Reads and writes zzkq objects in the header-per-field parcel layout. createFromParcel loops over
 * headers up to the bound from SafeParcelReader.a, keyed by their low 16 bits, and builds a zzkq
 * from ids 1 to 8. writeEvent is the matching writer: it opens the object with
 * Conversions.beginObject, writes ids in ascending order and closes it with finishObject using the
 * start value. Ids 4 and 8 carry a nullable long and a nullable double. These are written only
 * when present and are read back as null when absent or sized zero.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzkq;

public final class MeasurementEventParcel implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.a(parcel);
        String field2 = null;
        Long field4 = null;
        Float field5 = null;
        String field6 = null;
        String field7 = null;
        Double field8 = null;
        int field1 = 0;
        long field3 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    field1 = SafeParcelReader.q(parcel, readInt);
                    break;
                case 2:
                    field2 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 3:
                    field3 = SafeParcelReader.r(parcel, readInt);
                    break;
                case 4:
                    // A zero size from SafeParcelReader.s means the value was recorded as null.
                    // Otherwise the 8 passed to SafeParcelReader.b matches the eight bytes that
                    // the following readLong consumes.
                    int size = SafeParcelReader.s(parcel, readInt);
                    if (size == 0) {
                        field4 = null;
                        break;
                    } else {
                        SafeParcelReader.b(parcel, size, 8);
                        field4 = Long.valueOf(parcel.readLong());
                        break;
                    }
                case 5:
                    field5 = SafeParcelReader.o(parcel, readInt);
                    break;
                case 6:
                    field6 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 7:
                    field7 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 8:
                    int size2 = SafeParcelReader.s(parcel, readInt);
                    if (size2 == 0) {
                        field8 = null;
                        break;
                    } else {
                        SafeParcelReader.b(parcel, size2, 8);
                        field8 = Double.valueOf(parcel.readDouble());
                        break;
                    }
                default:
                    SafeParcelReader.t(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        // Ids that never appeared leave their Long, Float, String or Double as null and the int
        // and long at 0.
        return new zzkq(field1, field2, field3, field4, field5, field6, field7, field8);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzkq[size];
    }

    public static void writeEvent(zzkq event, Parcel parcel, int flags) {
        // start must come from beginObject before any field is written, and it must be handed to
        // finishObject after the last one.
        int start = Conversions.beginObject(parcel);
        Conversions.writeInt(parcel, 1, event.b);
        Conversions.writeString(parcel, 2, event.c, false);
        Conversions.writeLong(parcel, 3, event.d);
        Long field4 = event.e;
        // A null Long writes no header at all. The reader's case 4 then never runs, and field 4
        // stays null.
        if (field4 != null) {
            Conversions.writeHeader(parcel, 4, 8);
            parcel.writeLong(field4.longValue());
        }
        Conversions.writeFloatObject(parcel, 5, (Float) null, false);
        Conversions.writeString(parcel, 6, event.f, false);
        Conversions.writeString(parcel, 7, event.g, false);
        Double field8 = event.h;
        // The same rule applies to the double under id 8.
        if (field8 != null) {
            Conversions.writeHeader(parcel, 8, 8);
            parcel.writeDouble(field8.doubleValue());
        }
        Conversions.finishObject(parcel, start);
    }
}

/*
 * Rebuilds a zzs object from a Parcel in the SafeParcel layout. A loop reads one field header at a
 * time while the parcel position is below end, and stores the value in one of five locals chosen
 * by field id. The locals then go to the zzs constructor. Any field the parcel omits keeps the
 * default set before the loop.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzs;

public final class LocationRequestCreator implements Parcelable.Creator 
{
    @Override
    public final Object createFromParcel(Parcel parcel) 
    {
        // Defaults stand for absent fields: a parcel holding only field 2 gives that long plus
        // these other four values.
        long longValue = 50L;
        boolean boolValue = true;
        long secondLongValue = 9223372036854775807L;
        float floatValue = 0.0F;
        int intValue = Integer.MAX_VALUE;
        // end bounds the loop below and is checked again after it.
        int end = SafeParcelReader.a(parcel);

        while(parcel.dataPosition() < end) 
        {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch(65535 & header) 
            {
                case 1:
                    boolValue = SafeParcelReader.k(parcel, header);
                    // continue returns to the loop test, so only unrecognised ids fall through to
                    // the call after the switch.
                    continue;
                case 2:
                    longValue = SafeParcelReader.r(parcel, header);
                    continue;
                case 3:
                    floatValue = SafeParcelReader.n(parcel, header);
                    continue;
                case 4:
                    secondLongValue = SafeParcelReader.r(parcel, header);
                    continue;
                case 5:
                    intValue = SafeParcelReader.q(parcel, header);
                    continue;
            }
            // Reached only for ids other than 1 to 5.
            SafeParcelReader.t(parcel, header);
        }

        SafeParcelReader.j(parcel, end);
        return new zzs(boolValue, longValue, floatValue, secondLongValue, intValue);
    }

    @Override
    public final Object[] newArray(int size) 
    {
        // Typed array of the requested size, as Parcelable.Creator requires.
        return new zzs[size];
    }
}

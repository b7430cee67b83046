/*
 * Rebuilds a SleepSegmentRequest from a parcel written as tagged fields. Each field starts with an
 * int header whose low 16 bits (65535 & header) give its id. Id 1 is read as a list using
 * zzbx.CREATOR, and id 2 is read as the request type. Any other id is handed to
 * SafeParcelReader.t. Fields that never appear keep their defaults, a null list and type 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzbx;

import java.util.ArrayList;

public final class SleepSegmentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList list = null;
        int requestType = 0;
        // The loop reads until the parcel position reaches this value.
        int end = SafeParcelReader.a(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    list = SafeParcelReader.c(parcel, header, zzbx.CREATOR);
                    break;
                case 2:
                    requestType = SafeParcelReader.q(parcel, header);
                    break;
                default:
                    SafeParcelReader.t(parcel, header);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        return new SleepSegmentRequest(list, requestType);
    }

    /**
     * Returns a typed SleepSegmentRequest array of the given size, as Parcelable.Creator requires.
     */
    @Override
    public final Object[] newArray(int size) {
        return new SleepSegmentRequest[size];
    }
}

/*
 * Rebuilds a PlaceReport from a Parcel in the SafeParcel layout. It reads fields by id until the
 * object's end offset, then passes them to the PlaceReport constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.places.PlaceReport;

public final class PlaceReportCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String source = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String tag = null;
        int versionCode = 0;
        String placeId = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header give the field id: 1 is the version code, 2 the place
            // id, 3 the tag and 4 the source. Unknown ids are skipped, and any field absent from
            // the parcel keeps 0 or null.
            switch (0xffff & header) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    placeId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    source = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PlaceReport(versionCode, placeId, tag, source);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlaceReport[i];
    }
}

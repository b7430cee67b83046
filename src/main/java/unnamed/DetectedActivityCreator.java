/*
 * Rebuilds a DetectedActivity from a safe-parcel Parcel by reading tagged fields up to the
 * object's end position. newArray supplies typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.DetectedActivity;

public final class DetectedActivityCreator implements Parcelable.Creator<DetectedActivity> {
    @Override
    public final DetectedActivity createFromParcel(Parcel parcel) {
        // Reads the object header and returns the absolute position where this object's fields
        // end, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        int secondInt = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header give the field id. The whole header is passed
            // on so the readers can find the field's length.
            int fieldId = 0xffff & header;
            switch (fieldId) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                // Unknown ids are skipped rather than rejected. Fields that are absent stay 0.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Confirms that reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DetectedActivity(firstInt, secondInt);
    }

    @Override
    public final DetectedActivity[] newArray(int size) {
        return new DetectedActivity[size];
    }
}

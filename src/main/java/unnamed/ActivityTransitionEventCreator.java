package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransitionEvent;

/**
 * Builds an ActivityTransitionEvent from a parcel. Field ids come from the header's low 16 bits: 1
 * and 2 are ints and 3 is a long. Other ids are skipped. Missing fields stay 0.
 */
public final class ActivityTransitionEventCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    int readHeader = SafeParcelReader.validateObjectHeader(parcel);
    long j = 0;
    int i = 0;
    int i2 = 0;
    while (parcel.dataPosition() < readHeader) {
      int readHeader2 = parcel.readInt();
      switch ((char) readHeader2) {
        case 1:
          i = SafeParcelReader.readInt(parcel, readHeader2);
          break;
        case 2:
          i2 = SafeParcelReader.readInt(parcel, readHeader2);
          break;
        case 3:
          j = SafeParcelReader.readLong(parcel, readHeader2);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, readHeader2);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, readHeader);
    return new ActivityTransitionEvent(i, i2, j);
  }

  public final Object[] newArray(int i) {
    return new ActivityTransitionEvent[i];
  }
}

/*
 * Rebuilds a GeofencingRequest from a parcel by reading field headers until the position reaches
 * the value returned by SafeParcelReader.a. Id 1 fills a typed list built with zzbe.CREATOR, id 2
 * an int, and ids 3 and 4 strings; other ids go to t. Absent fields keep their starting values: a
 * null list, 0, an empty string for id 3 and null for id 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;

public final class GeofencingRequestCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    int readHeader = SafeParcelReader.a(parcel);
    String string = "";
    int i = 0;
    ArrayList createTypedArrayList = null;
    String str = null;
    while (parcel.dataPosition() < readHeader) {
      int readHeader2 = parcel.readInt();
      // The char cast keeps the header's low 16 bits as the id, so 0x00040002 selects case 2.
      switch ((char) readHeader2) {
        case 1:
          createTypedArrayList = SafeParcelReader.c(parcel, readHeader2, zzbe.CREATOR);
          break;
        case 2:
          i = SafeParcelReader.q(parcel, readHeader2);
          break;
        case 3:
          string = SafeParcelReader.g(parcel, readHeader2);
          break;
        case 4:
          str = SafeParcelReader.g(parcel, readHeader2);
          break;
        default:
          SafeParcelReader.t(parcel, readHeader2);
          break;
      }
    }
    SafeParcelReader.j(parcel, readHeader);
    return new GeofencingRequest(createTypedArrayList, i, string, str);
  }

  public final Object[] newArray(int i) {
    return new GeofencingRequest[i];
  }
}

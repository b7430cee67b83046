/*
 * Rebuilds GroundOverlayOptions from a SafeParcel-encoded Parcel. It reads the object header to
 * learn where the fields end, then reads one field header at a time and dispatches on the field id
 * to the matching reader. Fields that are absent keep the defaults set before the loop, and
 * unknown ids are skipped, so parcels with extra or missing fields still decode. newArray supplies
 * typed arrays to the Parcelable machinery.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GroundOverlayOptionsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    // end is the parcel position just past this object's fields, and the loop below stops there.
    final int end = SafeParcelReader.validateObjectHeader(parcel);
    IBinder wrappedImage = null;
    LatLng location = null;
    float width = 0f;
    float height = 0f;
    LatLngBounds bounds = null;
    float bearing = 0f;
    float zIndex = 0f;
    boolean visible = false;
    float transparency = 0f;
    float anchorU = 0f;
    float anchorV = 0f;
    boolean clickable = false;
    while (parcel.dataPosition() < end) {
      final int header = parcel.readInt();
      // the field id is stored in the low 16 bits of the header
      switch (0xffff & header) {
        default:
          // Skipping uses the size carried in the header, so ids not listed here are passed over
          // without disturbing the reads of later fields.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        case 2:
          wrappedImage = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 3:
          location = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
          break;
        case 4:
          width = SafeParcelReader.readFloat(parcel, header);
          break;
        case 5:
          height = SafeParcelReader.readFloat(parcel, header);
          break;
        case 6:
          bounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
          break;
        case 7:
          bearing = SafeParcelReader.readFloat(parcel, header);
          break;
        case 8:
          zIndex = SafeParcelReader.readFloat(parcel, header);
          break;
        case 9:
          visible = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 10:
          transparency = SafeParcelReader.readFloat(parcel, header);
          break;
        case 11:
          anchorU = SafeParcelReader.readFloat(parcel, header);
          break;
        case 12:
          anchorV = SafeParcelReader.readFloat(parcel, header);
          break;
        case 13:
          clickable = SafeParcelReader.readBoolean(parcel, header);
          break;
      }
    }
    // Throws if reading did not land exactly on end, which catches a malformed or overrun parcel.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new GroundOverlayOptions(wrappedImage, location, width, height, bounds, bearing, zIndex, visible, transparency, anchorU, anchorV, clickable);
  }

  @Override
  public final Object[] newArray(final int size) {
    return new GroundOverlayOptions[size];
  }
}

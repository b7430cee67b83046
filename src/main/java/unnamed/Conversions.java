package unnamed;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Map markers and camera moves of the location and nearby-customer screens.
 */
public class Conversions {

    /**
     * The default marker in the given hue (0 to 360, e.g. 120 green, 240 blue).
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return BitmapDescriptorFactory.defaultMarker(hue);
    }

    public static BitmapDescriptor markerIcon(float hue) {
        return defaultMarker(hue);
    }

    public static CameraUpdate newLatLng(LatLng position) {
        return CameraUpdateFactory.newLatLng(position);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return CameraUpdateFactory.zoomTo(zoom);
    }

    public static CameraUpdate newLatLngZoom(LatLng position, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(position, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return CameraUpdateFactory.newLatLngBounds(bounds, padding);
    }
}

package unnamed;

import android.util.Base64;

/**
 * Encodes file contents as Base64 text for a form field.
 */
public class ByteArrayEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}

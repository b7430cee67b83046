package unnamed;

import android.content.Context;

/**
 * Another name of DateUtils.getLanguageCode, the language code sent with requests.
 */
public class LanguageUtils {

    public static String getLanguageCode(Context context) {
        return DateUtils.getLanguageCode(context);
    }
}

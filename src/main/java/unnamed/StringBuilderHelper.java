package unnamed;

import android.content.Context;

/**
 * Another name of StringUtils2.appendPadded: a two-digit date part and a separator.
 */
public class StringBuilderHelper {

    public static void appendValue(Context context, int value, StringBuilder builder, String separator) {
        StringUtils2.appendPadded(context, value, builder, separator);
    }
}

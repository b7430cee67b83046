package unnamed;

import com.quatezo.ecp.ECPApplication;

/**
 * Appends a two-digit date part and a separator, like StringUtils2.appendPadded.
 */
public class StringBuilderHelper {

    public static void appendValue(ECPApplication app, int value, StringBuilder builder, String separator) {
        builder.append(app.padTwoDigits(value)).append(separator);
    }
}

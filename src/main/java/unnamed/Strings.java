/*
 * Returns null for a null or empty string and the same string otherwise, so whitespace such as " "
 * is kept.
 */
package unnamed;

import java.util.logging.Logger;

public final class Strings {
    static {
        Logger.getLogger(Strings.class.getName());
    }

    public static String emptyToNull(String str) {
        int emptyFlag = 1;
        if (!(str == null || str.isEmpty())) {
            emptyFlag = 0;
        }
        if (emptyFlag != 0) {
            return null;
        }
        return str;
    }
}

package unnamed;

import java.util.regex.Pattern;

/**
 * A class that helps with string manipulation.
 */
public class StringUtils {

    static {
        // The compiled pattern is discarded.
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}

package unnamed;

/**
 * String comparisons of the list filters.
 */
public class StringCompareUtil {

    public static boolean equalsIgnoreCase(String a, String b) {
        return a.equalsIgnoreCase(b);
    }

    public static boolean matches(String a, String b) {
        return a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return a.equals(b);
    }
}

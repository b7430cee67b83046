package unnamed;

/**
 * Whether the web service answers; the check of WebServiceHelper.isReachable.
 */
public class ConnectionChecker {

    public static boolean isInternetReachable() {
        return WebServiceHelper.isReachable();
    }
}

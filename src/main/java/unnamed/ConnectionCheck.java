package unnamed;

/**
 * Whether the web service answers; the check of WebServiceHelper.isReachable.
 */
public class ConnectionCheck {

    public static boolean isOnline() {
        return WebServiceHelper.isReachable();
    }
}

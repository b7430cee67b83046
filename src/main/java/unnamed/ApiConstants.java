package unnamed;

/**
 * Web-service addresses of the library screens used outside the com.quatezo.ecp package, and the
 * outcome of the last database sync. Every request goes through ServerConfig.resolve.
 */
public class ApiConstants {

    public static final String LOGIN_ENDPOINT = ServerConfig.SERVICE_URL + "/IsValidLoginForecpMobileDrActivity";
    public static final String LOGIN_URL = ServerConfig.SERVICE_URL + "/LoginChangePassword";
    public static final String FORGOT_PASSWORD_URL = ServerConfig.SERVICE_URL + "/LoginForgetPassword";
    public static String syncStatusUrl = ServerConfig.SERVICE_URL + "/InsertAppSynceDetail";

    /** Link to the refreshed database, taken from the SynchroniseDatabase answer. */
    public static String downloadDbUrl = "";

    /** Whether the last database sync went through; reset on every failure. */
    public static boolean syncSuccess = false;
}

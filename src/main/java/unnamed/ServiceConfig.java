package unnamed;

/**
 * The update service base as the home screen names it; the same value as ApiConfig.BASE_URL.
 */
public class ServiceConfig {
    public static String baseUrl = ApiConfig.BASE_URL;
}

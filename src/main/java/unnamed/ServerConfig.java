package unnamed;

public class ServerConfig {

    /* Server URLs configuration  */
    public static String SERVICE_URL = "https://services.sync.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx";
    public static String DOWNLOAD_URL = "http://services.sync.example/ECPMobileWebService_Ver820/DownloadDB/";
    /**
     * Copies SERVICE_URL once at class initialization; later assignments to SERVICE_URL do not
     * change this value.
     */
    public static final String DEFAULT_SERVICE_URL = SERVICE_URL;
    public static boolean useDefaultUrl = false;

    /**
     * The one setting: scheme://host[:port] of the web service that every request goes to, read
     * from the system property ecp.server.url (e.g. http://127.0.0.1:8080). Unset, it is null and
     * every URL stays as the code names it.
     */
    public static String baseUrl = System.getProperty("ecp.server.url");

    /**
     * Replaces the scheme, host and port of an http(s) URL with those of baseUrl and keeps the path
     * and query. Every transport of the app sends its URLs through here.
     */
    public static String resolve(String url) {
        if (baseUrl == null || baseUrl.trim().isEmpty() || url == null) {
            return url;
        }
        String trimmed = url.trim();
        int schemeEnd = trimmed.indexOf("://");
        String scheme = schemeEnd > 0 ? trimmed.substring(0, schemeEnd).toLowerCase() : "";
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return url;
        }
        int pathStart = trimmed.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = trimmed.indexOf(c, schemeEnd + 3);
            if (i >= 0 && i < pathStart) {
                pathStart = i;
            }
        }
        String base = baseUrl.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + trimmed.substring(pathStart);
    }

}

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

}

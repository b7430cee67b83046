package unnamed;

/**
 * Base address of the app update service (Check_Device_Updated_APK, SaveDeviceLog).
 */
public class ApiConfig {
    public static String BASE_URL = "http://updates.example/WebServices/DeviceAutoUpdateService.asmx";
}

package unnamed;

import java.util.ArrayList;

/**
 * Service reachability, folder and date helpers under the names StorageHelper and the visual-aid
 * screens use.
 */
public class ConnectivityChecker {

    public static boolean isConnected() {
        return WebServiceHelper.isReachable();
    }

    public static boolean folderExists(String path) {
        return NetworkUtils.directoryExists(path);
    }

    public static ArrayList<String> listFileNames(String path) {
        return NetworkUtils.getFileNames(path);
    }

    public static String formatNow(String pattern) {
        return WebServiceHelper.formatCurrentDate(pattern);
    }

    /** The stack trace of an error as text. */
    public static String describe(Exception error) {
        return NetworkUtils.getStackTrace(error);
    }
}

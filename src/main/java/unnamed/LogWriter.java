package unnamed;

/**
 * Another name of the app's log; see LogHelper.log.
 */
public class LogWriter {

    public static void log(int level, String tag, String message) {
        LogHelper.log(level, tag, message);
    }
}

/*
 * Static helpers that write SLF4J-style diagnostics to standard error and read a system property.
 */
package unnamed;

import java.io.PrintStream;

public final class Slf4jUtils {
    public static final void reportException(String message, Throwable t) {
        PrintStream printStream = System.err;
        printStream.println(message);
        PrintStream printStream2 = System.err;
        printStream2.println("Reported exception:");
        // printStackTrace also writes to System.err, so the trace follows the message and the
        // "Reported exception:" line on the same stream.
        t.printStackTrace();
    }

    public static String getSystemProperty(String key) {
        if (key == null) {
            throw new IllegalArgumentException("null input");
        }
        try {
            return System.getProperty(key);
        } catch (SecurityException e) {
            return null;
        }
    }

    public static final void logMessage(String message) {
        PrintStream printStream = System.err;
        StringBuilder sb = new StringBuilder();
        sb.append("SLF4J: ");
        sb.append(message);
        printStream.println(sb.toString());
    }
}

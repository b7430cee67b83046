/*
 * Implements a script-callable log function. It resolves its arguments through the evaluation
 * context, maps an optional numeric severity to a write level, and passes the message, the extra
 * arguments and both output switches to the log writer. With one argument, that value is the
 * message and is written at level 3. With more arguments, the first is the severity and the second
 * is the message.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The {@code log} script function: writes a message and up to three arguments
 * to the log writer, at a level taken from the first argument when there is more than one.
 */
public final class LogFunction extends AbstractScriptObject {

    public final LogWriter logger;
    public final boolean logToConsole;
    public final boolean logToVisualDebugger;

    public LogFunction(LogWriter writer, boolean logToConsole, boolean logToVisualDebugger) {
        super("log");
        this.logger = writer;
        this.logToConsole = logToConsole;
        this.logToVisualDebugger = logToVisualDebugger;
    }
    @Override
    public zzap invoke(EvaluationContext evaluationContext, List<zzap> list) {
        Conversions.checkArgumentCount("log", 1, list);
        int writeLevel;
        String message;
        List<String> arguments;
        if (list.size() == 1) {
            message = evaluationContext.resolve(list.get(0)).zzc();
            arguments = Collections.emptyList();
            writeLevel = 3;
        } else {
            double severity = evaluationContext.resolve(list.get(0)).zzd();
            // Severity 2 becomes level 4, 3 becomes 1, 5 stays 5 and 6 becomes 2; any other value,
            // such as 4, falls back to level 3.
            switch (Conversions.toInt(severity)) {
                case 2:
                    writeLevel = 4;
                    break;
                case 3:
                    writeLevel = 1;
                    break;
                case 5:
                    writeLevel = 5;
                    break;
                case 6:
                    writeLevel = 2;
                    break;
                default:
                    writeLevel = 3;
                    break;
            }
            message = evaluationContext.resolve(list.get(1)).zzc();
            if (list.size() == 2) {
                arguments = Collections.emptyList();
            } else {
                // Capping at 5 keeps only indices 2 to 4, so a call with seven arguments forwards
                // three extras.
                int argumentCount = Math.min(list.size(), 5);
                arguments = new ArrayList<>();
                for (int i = 2; i < argumentCount; i++) {
                    arguments.add(evaluationContext.resolve(list.get(i)).zzc());
                }
            }
        }
        logger.writer.zza(writeLevel, message, arguments, logToConsole, logToVisualDebugger);
        return zzap.zzf;
    }
}

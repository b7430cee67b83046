package unnamed;

import android.content.Context;
import android.util.Log;

import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the alarm and location services record when they run: a line in the log and a row in
 * the process log of the logged-in employee.
 */
public class AppHelper {

    public final Context context;

    public final DBAdapter dbAdapter;

    public AppHelper(Context context) {
        this.context = context;
        this.dbAdapter = new DBAdapter(context);
        this.dbAdapter.open();
    }

    public void markActivity(String name) {
        LogHelper.log(Log.INFO, name, "running");
    }

    public void logEvent(String name) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        dbAdapter.insertProcessLog(dbAdapter.getFkEmpGlCode(), now, name);
    }

    public void recordEvent(String name) {
        logEvent(name);
    }
}

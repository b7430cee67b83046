/*
 * Exposes one boolean configuration flag for the upload file-lock state check, which defaults to
 * true. It is created once at class load, and zza returns its current value on each call.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzqs;

public final class MeasurementFileLockFlag implements zzqs {
    public static final Flag<Boolean> fileLockStateCheck;

    static {
        FlagFactory factory = new FlagFactory(ConfigUri.fromPackage("com.google.android.gms" +
                ".measurement"));
        fileLockStateCheck = factory.createBooleanFlag("measurement" +
                ".upload.file_lock_state_check", true);
    }

    @Override
    public final boolean zza() {
        return fileLockStateCheck.get().booleanValue();
    }
}

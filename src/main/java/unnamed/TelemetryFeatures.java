package unnamed;

import com.google.android.gms.common.Feature;

/**
 * Contains features for telemetry services.
 */
public final class TelemetryFeatures {

    /**
     * The client telemetry {@link Feature}.
     */
    public static final Feature telemetryFeature =
            new Feature("CLIENT_TELEMETRY", 1L);

    /**
     * Holds all telemetry {@link Feature}s.
     */
    public static final Feature[] telemetryFeatures = {telemetryFeature};
}

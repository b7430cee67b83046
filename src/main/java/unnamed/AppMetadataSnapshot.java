package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzcl;

public final class AppMetadataSnapshot {
    public final Context appContext;
    public final Long originTime;
    public zzcl metadata;

    public String appId;
    public String appVersion;

    public boolean dataCollectionEnabled = true;
    public Boolean defaultDataCollectionEnabled;
    public long firstOpenTimestamp;
    public String gmpAppId;
    public String appInstanceId;

    /**
     * Keeps the application context, so the snapshot holds no activity. Without metadata,
     * dataCollectionEnabled stays true and the other fields keep null or 0.
     * defaultDataCollectionEnabled stays null without a bundle and is true when the key is absent.
     */
    public AppMetadataSnapshot(Context context, zzcl metadata, Long originTime) {
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.originTime = originTime;
        if (metadata != null) {
            this.metadata = metadata;
            this.appId = metadata.g;
            this.gmpAppId = metadata.f;
            this.appInstanceId = metadata.e;
            this.dataCollectionEnabled = metadata.d;
            this.firstOpenTimestamp = metadata.c;
            this.appVersion = metadata.i;
            Bundle bundle = metadata.h;
            if (bundle != null) {
                this.defaultDataCollectionEnabled = Boolean.valueOf(bundle.getBoolean("dataCollectionDefaultEnabled", true));
            }
        }
    }
}

/*
 * Stand-in for io.nlopez.smartlocation (not served): the entry point. Location updates are handed to
 * Android's LocationManager, activity updates to Play services' activity recognition. The provider
 * that runs for a context is kept per context, so a later SmartLocation.with(context) stops what an
 * earlier one started.
 */
package io.nlopez.smartlocation;

import android.content.Context;

import io.nlopez.smartlocation.activity.providers.ActivityGooglePlayServicesProvider;
import io.nlopez.smartlocation.location.LocationProvider;
import io.nlopez.smartlocation.location.LocationState;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationManagerProvider;

import java.util.Map;
import java.util.WeakHashMap;

public class SmartLocation {

    private final Context context;
    private final boolean loggingEnabled;

    private SmartLocation(Context context, boolean loggingEnabled) {
        this.context = context;
        this.loggingEnabled = loggingEnabled;
    }

    public static SmartLocation with(Context context) {
        return new Builder(context).build();
    }

    public LocationControl location() {
        return location(new LocationManagerProvider());
    }

    public LocationControl location(LocationProvider provider) {
        return new LocationControl(this, provider);
    }

    public ActivityRecognitionControl activity() {
        return new ActivityRecognitionControl(this);
    }

    public GeofencingControl geofencing() {
        return new GeofencingControl();
    }

    public static class Builder {
        private final Context context;
        private boolean loggingEnabled = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder logging(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        public SmartLocation build() {
            return new SmartLocation(context, loggingEnabled);
        }
    }

    public static class LocationControl {
        private static final Map<Context, LocationProvider> MAPPING = new WeakHashMap<>();

        private final SmartLocation smartLocation;
        private final LocationProvider provider;
        private LocationParams params = LocationParams.BEST_EFFORT;
        private boolean oneFix = false;

        public LocationControl(SmartLocation smartLocation, LocationProvider locationProvider) {
            this.smartLocation = smartLocation;
            if (!MAPPING.containsKey(smartLocation.context)) {
                MAPPING.put(smartLocation.context, locationProvider);
            }
            provider = MAPPING.get(smartLocation.context);
            provider.init(smartLocation.context);
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public LocationState state() {
            return new LocationState(smartLocation.context);
        }

        public void start(OnLocationUpdatedListener listener) {
            provider.start(listener, params, oneFix);
        }

        public void stop() {
            provider.stop();
        }
    }

    public static class ActivityRecognitionControl {
        private static final Map<Context, ActivityGooglePlayServicesProvider> MAPPING = new WeakHashMap<>();

        private final ActivityGooglePlayServicesProvider provider;

        public ActivityRecognitionControl(SmartLocation smartLocation) {
            if (!MAPPING.containsKey(smartLocation.context)) {
                MAPPING.put(smartLocation.context, new ActivityGooglePlayServicesProvider());
            }
            provider = MAPPING.get(smartLocation.context);
            provider.init(smartLocation.context);
        }

        public void start(OnActivityUpdatedListener listener) {
            provider.start(listener);
        }

        public void stop() {
            provider.stop();
        }
    }

    /** Geofences are never added here, so there is nothing for stop() to remove. */
    public static class GeofencingControl {
        public void stop() {
        }
    }
}

/*
 * Stand-in for io.nlopez.smartlocation (not served): accuracy, interval and distance of location updates.
 */
package io.nlopez.smartlocation.location.config;

public class LocationParams {

    public static final LocationParams NAVIGATION = new Builder().setAccuracy(LocationAccuracy.HIGH).setDistance(0).setInterval(500).build();
    public static final LocationParams BEST_EFFORT = new Builder().setAccuracy(LocationAccuracy.MEDIUM).setDistance(150).setInterval(2500).build();

    private final LocationAccuracy accuracy;
    private final long interval;
    private final float distance;

    LocationParams(LocationAccuracy accuracy, long interval, float distance) {
        this.accuracy = accuracy;
        this.interval = interval;
        this.distance = distance;
    }

    public LocationAccuracy getAccuracy() {
        return accuracy;
    }

    public long getInterval() {
        return interval;
    }

    public float getDistance() {
        return distance;
    }

    public static class Builder {
        private LocationAccuracy accuracy;
        private long interval;
        private float distance;

        public Builder setAccuracy(LocationAccuracy accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDistance(float distance) {
            this.distance = distance;
            return this;
        }

        public LocationParams build() {
            return new LocationParams(accuracy, interval, distance);
        }
    }
}

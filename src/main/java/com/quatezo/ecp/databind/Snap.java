package com.quatezo.ecp.databind;

import java.util.List;

/**
 * A titled row of photos (Apps) shown as one horizontal list, snapped at the given gravity.
 */
public class Snap {
    public final int gravity;
    public final String text;
    public final List<App> apps;

    public Snap(int gravity, String text, List<App> apps) {
        this.gravity = gravity;
        this.text = text;
        this.apps = apps;
    }

    public int getGravity() {
        return gravity;
    }

    public String getText() {
        return text;
    }

    public List<App> getApps() {
        return apps;
    }
}

/*
 * Stand-in for io.nlopez.smartlocation (not served): how accurate the fixes must be.
 */
package io.nlopez.smartlocation.location.config;

public enum LocationAccuracy {
    HIGH, MEDIUM, LOW, LOWEST
}

/*
 * Pairs an int named dates with a string; the int reads 0 until set.
 */
package com.quatezo.ecplibrary.doa;

public class NwkLeave {
    public int dates;
    public String nekleave;

    public int getDates() {
        return dates;
    }

    public void setDates(int dates) {
        this.dates = dates;
    }

    public String getNekleave() {
        return nekleave;
    }

    public void setNekleave(String nekleave) {
        this.nekleave = nekleave;
    }
}

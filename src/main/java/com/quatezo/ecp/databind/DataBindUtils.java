/*
 * Static helpers for binding expressions: one maps a position number to a color int, and the other
 * wraps a color int in a ColorDrawable.
 */
package com.quatezo.ecp.databind;

import android.graphics.drawable.ColorDrawable;

import unnamed.WebServiceHelper;

public class DataBindUtils {

    public static int getPrimaryColor(int position) {
        // Positions 1 and 2 each get their own string; 3 and any other value, such as 0 or -1, get
        // the same string through WebServiceHelper.parseColor.
        switch (position) {
            case 1:
                return WebServiceHelper.parseColor("#0288d1");
            case 2:
                return WebServiceHelper.parseColor("#08A3F5");
            case 3:
                return WebServiceHelper.parseColor("#80c1ff");
            default:
                return WebServiceHelper.parseColor("#80c1ff");
        }
    }

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}

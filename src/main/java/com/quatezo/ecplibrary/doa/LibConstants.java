package com.quatezo.ecplibrary.doa;

/**
 * Constants of the data layer.
 */
public class LibConstants {
    /** Prefix of the SQL lines the data layer prints. */
    public static final String LOGTAG = "ECP_Mobile";
}

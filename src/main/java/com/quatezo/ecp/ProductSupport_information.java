package com.quatezo.ecp;

/**
 * Product-wise support entry for a doctor. Holds the extra keys under which the support list hands
 * the selected category and employee to the product support screens, the same keys the doctor-wise
 * support screens read ("catid", "empCodeWith").
 */
public class ProductSupport_information {

    public static final String EXTRA_CAT_ID = "catid";

    public static final String EXTRA_EMP_CODE_WITH = "empCodeWith";
}

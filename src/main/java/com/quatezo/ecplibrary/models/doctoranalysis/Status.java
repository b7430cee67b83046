package com.quatezo.ecplibrary.models.doctoranalysis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the "Status" array of a doctor analysis answer.
 */
public class Status {
    @Expose
    @SerializedName("isValid")
    public Boolean isValid;

    public Boolean getIsValid() {
        return isValid;
    }
}

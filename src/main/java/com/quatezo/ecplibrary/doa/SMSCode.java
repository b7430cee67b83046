/*
 * Bundles an int code with the drSMSCode and giftSMSCode strings, each behind plain accessors; the
 * code reads 0 until set.
 */
package com.quatezo.ecplibrary.doa;

public class SMSCode {

    public int   code      ;
    public String drSMSCode;
    public String giftSMSCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDrSMSCode() {
        return drSMSCode;
    }

    public void setDrSMSCode(String drSMSCode) {
        this.drSMSCode = drSMSCode;
    }

    public String getGiftSMSCode() {
        return giftSMSCode;
    }

    public void setGiftSMSCode(String giftSMSCode) {
        this.giftSMSCode = giftSMSCode;
    }
}

/*
 * Carries one module's lock settings as five strings: a module name, a lock type, an upload flag,
 * a month and a message. They are read and written through the public fields or plain accessors.
 */
package com.quatezo.ecplibrary.doa;

public class LockModule {

   /**
    * Every field starts as null, and the getters pass null through without defaulting.
    */
   public String varModuleName;
   public String chrLockType;
   public String chrAllowToUpload;
   public String dtMonth;
   public String varMessage;

    public String getVarModuleName() {
        return varModuleName;
    }

    public void setVarModuleName(String varModuleName) {
        this.varModuleName = varModuleName;
    }

    public String getChrLockType() {
        return chrLockType;
    }

    public void setChrLockType(String chrLockType) {
        this.chrLockType = chrLockType;
    }

    public String getChrAllowToUpload() {
        return chrAllowToUpload;
    }

    public void setChrAllowToUpload(String chrAllowToUpload) {
        this.chrAllowToUpload = chrAllowToUpload;
    }

    public String getDtMonth() {
        return dtMonth;
    }

    public void setDtMonth(String dtMonth) {
        this.dtMonth = dtMonth;
    }

    public String getVarMessage() {
        return varMessage;
    }

    public void setVarMessage(String varMessage) {
        this.varMessage = varMessage;
    }
}

/*
 * A mutable holder for three String labels and seven int values, with a getter and setter per
 * field that read or write it directly. The fields are also public, so the accessors can be
 * bypassed. Int fields start at 0 and Strings at null, so to a caller an unset number and a real
 * zero look the same.
 */
package com.quatezo.ecplibrary.models;

public class GraphModel {
    public String VarCategoryD;
    public String VarGeoNameD1;
    public String VarGeoNameP;

    /**
     * The three Fk_ParameterGlCode fields are plain ints with no link to each other or to the
     * IntValue fields, so pairing a code with its value is left to callers.
     */
    public int Fk_ParameterGlCodeD;
    public int Fk_ParameterGlCodeD1;
    public int Fk_ParameterGlCodeP;

    public int IntValueD;
    public int IntValueD1;
    public int IntValueP;
    public int IntValuePS;

    public int getFk_ParameterGlCodeD() {
        return Fk_ParameterGlCodeD;
    }

    public int getFk_ParameterGlCodeD1() {
        return Fk_ParameterGlCodeD1;
    }

    public int getFk_ParameterGlCodeP() {
        return Fk_ParameterGlCodeP;
    }

    public int getIntValueD() {
        return IntValueD;
    }

    public int getIntValueD1() {
        return IntValueD1;
    }

    public int getIntValueP() {
        return IntValueP;
    }

    public int getIntValuePS() {
        return IntValuePS;
    }

    public String getVarCategoryD() {
        return VarCategoryD;
    }

    public String getVarGeoNameD1() {
        return VarGeoNameD1;
    }

    public String getVarGeoNameP() {
        return VarGeoNameP;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment targets the field. Giving the parameter the field's exact name would make this
     * line assign the parameter to itself.
     */
    public void setFk_ParameterGlCodeD(int fk_ParameterGlCodeD) {
        Fk_ParameterGlCodeD = fk_ParameterGlCodeD;
    }

    public void setFk_ParameterGlCodeD1(int fk_ParameterGlCodeD1) {
        Fk_ParameterGlCodeD1 = fk_ParameterGlCodeD1;
    }

    public void setFk_ParameterGlCodeP(int fk_ParameterGlCodeP) {
        Fk_ParameterGlCodeP = fk_ParameterGlCodeP;
    }

    public void setIntValueD(int intValueD) {
        IntValueD = intValueD;
    }

    public void setIntValueD1(int intValueD1) {
        IntValueD1 = intValueD1;
    }

    public void setIntValueP(int intValueP) {
        IntValueP = intValueP;
    }

    public void setIntValuePS(int intValuePS) {
        IntValuePS = intValuePS;
    }

    public void setVarCategoryD(String varCategoryD) {
        VarCategoryD = varCategoryD;
    }

    public void setVarGeoNameD1(String varGeoNameD1) {
        VarGeoNameD1 = varGeoNameD1;
    }

    public void setVarGeoNameP(String varGeoNameP) {
        VarGeoNameP = varGeoNameP;
    }
}

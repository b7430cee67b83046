/*
 * Holds one day cell: day and count as strings, an int comparison value, a check marker and three
 * chr flag strings. All are public, with plain getters and setters.
 */
package com.quatezo.ecplibrary.doa;

public class Daycountcell {
    public String day;
    public String count;
    /**
     * Reads 0 when never set.
     */
    public int dayscompare;
    /**
     * Starts as an empty string, so getCheck returns non-null unless null is set explicitly,
     * unlike the other String fields.
     */
    public String check = "";
    public String chrPlanned;
    public String chrReported;
    public String chrIsHoliday;


    public String getChrPlanned() {
        return chrPlanned;
    }

    public void setChrPlanned(String chrPlanned) {
        this.chrPlanned = chrPlanned;
    }

    public String getChrReported() {
        return chrReported;
    }

    public void setChrReported(String chrReported) {
        this.chrReported = chrReported;
    }

    public String getChrIsHoliday() {
        return chrIsHoliday;
    }

    public void setChrIsHoliday(String chrIsHoliday) {
        this.chrIsHoliday = chrIsHoliday;
    }

    public String getDay() {

        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getDayscompare() {
        return dayscompare;
    }

    public void setDayscompare(int dayscompare) {
        this.dayscompare = dayscompare;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }


}

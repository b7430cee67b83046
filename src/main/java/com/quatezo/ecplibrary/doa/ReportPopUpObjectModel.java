/*
 * Stores values in parallel sets keyed by the suffixes One to Four: a string named one to four, a
 * datesX string and a countX int. A visit pair (visitDates and visitCount) and a designation
 * string sit beside them. All fields are public, and the getters and setters store values
 * unchanged.
 */
package com.quatezo.ecplibrary.doa;

public class ReportPopUpObjectModel {
    public String one;
    public String two;
    public String three;
    public String four;
    /**
     * Pairs with visitCount the way datesOne pairs with countOne; nothing keeps the two values in
     * step.
     */
    public String visitDates;
    public String datesOne;
    public String datesTwo;
    public String datesThree;
    public String datesFour;
    /**
     * The only string with no numbered or visit counterpart.
     */
    public String designation;
    /**
     * Count fields are ints that default to 0, so a set that was never filled reads as a count of
     * 0 beside null strings.
     */
    public int countOne;
    public int countTwo;
    public int countThree;
    public int countFour;
    public int visitCount;

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getFour() {
        return four;
    }

    public void setFour(String four) {
        this.four = four;
    }

    public String getVisitDates() {
        return visitDates;
    }

    public void setVisitDates(String visitDates) {
        this.visitDates = visitDates;
    }

    public String getDatesOne() {
        return datesOne;
    }

    public void setDatesOne(String datesOne) {
        this.datesOne = datesOne;
    }

    public String getDatesTwo() {
        return datesTwo;
    }

    public void setDatesTwo(String datesTwo) {
        this.datesTwo = datesTwo;
    }

    public String getDatesThree() {
        return datesThree;
    }

    public void setDatesThree(String datesThree) {
        this.datesThree = datesThree;
    }

    public String getDatesFour() {
        return datesFour;
    }

    public void setDatesFour(String datesFour) {
        this.datesFour = datesFour;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public int getCountOne() {
        return countOne;
    }

    public void setCountOne(int countOne) {
        this.countOne = countOne;
    }

    public int getCountTwo() {
        return countTwo;
    }

    public void setCountTwo(int countTwo) {
        this.countTwo = countTwo;
    }

    public int getCountThree() {
        return countThree;
    }

    public void setCountThree(int countThree) {
        this.countThree = countThree;
    }

    public int getCountFour() {
        return countFour;
    }

    public void setCountFour(int countFour) {
        this.countFour = countFour;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}

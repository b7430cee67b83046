/*
 * Stores a type, a display name and a short name, and picks which of the two names to show for a
 * requested display name.
 */
package com.quatezo.ecplibrary.models;

public class DynamicModuleName {

    public String type;
    public String displayName;
    public String shortName;

    public String getDisplayName() {
        return displayName;
    }

    // For a matching display name, returns the short name when state is true, else the display name; otherwise "".
    public String getPassedTypeShortName(String passed,boolean state) {
        // passed must be non-null, or equals throws. With displayName "Reports" and shortName
        // "Rpt", passing "Reports" gives "Rpt" when state is true and "Reports" when state is
        // false, while "Other" falls through to "".
        if(passed.equals(getDisplayName())&&state)
        {
            return getShortName();
        }
        else
        if(passed.equals(getDisplayName())&&!state)
        {
            return getDisplayName();
        }
        return "";
    }


    public String getShortName() {
        return shortName;
    }

    public String getType() {
        return type;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setType(String type) {
        this.type = type;
    }

}

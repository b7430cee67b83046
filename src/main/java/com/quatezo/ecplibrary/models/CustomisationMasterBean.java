package com.quatezo.ecplibrary.models;

/**
 * A saved visual aid customisation (a named product order), with its delete and sync flags and
 * its check state in the list.
 */
public class CustomisationMasterBean {
    public int id;
    public String name;
    public String charDelete;
    public String charSync;
    public boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCharDelete(String charDelete) {
        this.charDelete = charDelete;
    }

    public void setCharSync(String charSync) {
        this.charSync = charSync;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

package com.quatezo.ecplibrary.models;

import java.io.Serializable;

/**
 * One choice of a right drawer list (a visual aid type or media type), with its check state.
 */
public class RightObject implements Serializable {
    public int id;
    public String name;
    public String code;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

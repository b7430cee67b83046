/*
 * Describes a stored image by id, a reference id, a position and a path, plus delete and sync flag
 * strings, and is Serializable so it can be passed whole. The ints default to 0 and the strings to
 * null, and no method validates the path or the flags.
 */
package com.quatezo.ecplibrary.models;

import java.io.Serializable;

public class CustomisedImageBean implements Serializable {
    /**
     * id, ref_id and position are independent ints; nothing here checks that position is within
     * any list bounds.
     */
    public int id,ref_id,position;
    public String imagepath,charDelete,charSync;

    public String getCharDelete() {
        return charDelete;
    }

    public void setCharDelete(String charDelete) {
        this.charDelete = charDelete;
    }

    public String getCharSync() {
        return charSync;
    }

    public void setCharSync(String charSync) {
        this.charSync = charSync;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRef_id() {
        return ref_id;
    }

    public void setRef_id(int ref_id) {
        this.ref_id = ref_id;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}

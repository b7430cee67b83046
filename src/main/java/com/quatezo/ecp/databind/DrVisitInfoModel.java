package com.quatezo.ecp.databind;

import org.json.JSONArray;

/**
 * One section of a doctor's visit information (last visits, support, samples, remarks, orders,
 * products): its type, title and the rows the server sent for it.
 */
public class DrVisitInfoModel {
    public int type;
    public String name;
    public JSONArray jsonArray;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}

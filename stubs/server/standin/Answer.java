// Stand-in web service (test code, not the app's): builds the JSON answers of the web methods.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The answer envelope: {"Status":[{"isValid":…,"Message":…,"varReturnFlag":…}], named arrays…}.
 * Row values become JSON numbers for numeric columns (int…, dec…, fk_…, ref_…, ID, …) and
 * booleans for isValid/varReturnFlag/status; other values stay text.
 */
public final class Answer {

    public final JsonObject json = new JsonObject();
    private final JsonObject status = new JsonObject();

    private static final Pattern NUMERIC_COL = Pattern.compile("^(int|dec|fk_|ref_|id$|validcount$|totalsales$|intcount$).*", Pattern.CASE_INSENSITIVE);
    /** Id lists (comma-separated recipients) stay text. */
    private static final Pattern LIST_COL = Pattern.compile(".*_(TO|CC|BCC)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    public static Answer ok() {
        return ok("Success");
    }

    public static Answer ok(String message) {
        return new Answer(true, message);
    }

    /** A refusal the app shows: isValid false, varReturnFlag false and the message. */
    public static Answer fail(String message) {
        return new Answer(false, message);
    }

    private Answer(boolean valid, String message) {
        status.addProperty("isValid", valid);
        status.addProperty("Message", message);
        status.addProperty("varReturnFlag", valid);
        JsonArray arr = new JsonArray();
        arr.add(status);
        json.add("Status", arr);
    }

    /** Adds fields to the Status element. */
    public Answer status(String... namesAndValues) {
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) status.add(namesAndValues[i], value(namesAndValues[i], namesAndValues[i + 1]));
        return this;
    }

    public Answer list(String name, List<Row> rows) {
        json.add(name, array(rows));
        return this;
    }

    public Answer obj(String name, Row row) {
        json.add(name, object(row));
        return this;
    }

    public static JsonArray array(List<Row> rows) {
        JsonArray arr = new JsonArray();
        for (Row r : rows) arr.add(object(r));
        return arr;
    }

    public static JsonObject object(Row r) {
        JsonObject o = new JsonObject();
        if (r == null) return o;
        for (Map.Entry<String, String> e : r.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            o.add(e.getKey(), value(e.getKey(), e.getValue()));
        }
        return o;
    }

    public static JsonElement value(String col, String v) {
        if (v == null) v = "";
        if (col.equalsIgnoreCase("isValid") || col.equalsIgnoreCase("varReturnFlag") || col.equalsIgnoreCase("status")
                || col.equalsIgnoreCase("success")) {
            if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false")) return new JsonPrimitive(Boolean.parseBoolean(v));
        }
        if (NUMERIC_COL.matcher(col).matches() && !LIST_COL.matcher(col).matches()) {
            String t = v.trim();
            if (t.isEmpty()) return new JsonPrimitive(0);
            if (NUMBER.matcher(t).matches()) {
                if (t.contains(".")) return new JsonPrimitive(Double.parseDouble(t));
                try {
                    return new JsonPrimitive(Long.parseLong(t));
                } catch (NumberFormatException e) {
                    return new JsonPrimitive(t);
                }
            }
        }
        return new JsonPrimitive(v);
    }
}

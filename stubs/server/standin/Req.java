// Stand-in web service (test code, not the app's): one request, its fields merged from query and body.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The fields of a request (names without regard to case), its uploaded files, and the store. */
public final class Req {

    public final String method;
    public final Store store;
    public final Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Uploaded files by field name: the file name and the bytes. */
    public final Map<String, Upload> uploads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public Req(String method, Store store) {
        this.method = method;
        this.store = store;
    }

    void upload(String field, String fileName, byte[] bytes) {
        uploads.put(field, new Upload(fileName, bytes));
    }

    /** The first non-blank value among the names, "" when none. */
    public String p(String... names) {
        for (String n : names) {
            String v = fields.get(n);
            if (v != null && !v.trim().isEmpty() && !v.trim().equalsIgnoreCase("null")) return v.trim();
        }
        return "";
    }

    public int n(String... names) {
        try {
            return (int) Double.parseDouble(p(names));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The employee the request is for: the signed-in one unless a field names another. */
    public int emp() {
        return n("fk_EmpGlCode_Login", "fk_EmpGlCode", "EmpGlCode", "fk_EmpGlCode_ViewBy", "varfk_EmpGlCode");
    }

    /** The employee a report or plan is about (BE, planned, report-of), else the signed-in one. */
    public int subject() {
        int e = n("fk_EmpGlCode_BE", "fk_EmpGlCode_Planned", "fk_EmpGlCode_ReportOf", "fk_EmpGlCode_Sub", "fk_EmpGLCode");
        return e > 0 ? e : emp();
    }

    public LocalDate date(String... names) {
        return Dates.parse(p(names));
    }

    /** A field holding JSON text, or null. */
    public JsonElement json(String... names) {
        String t = p(names);
        if (t.isEmpty()) return null;
        try {
            return new JsonParser().parse(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The rows of an array under a key of a JSON field (looked for at the top and one level down). */
    public List<Row> rows(String field, String key) {
        JsonElement e = json(field);
        return rowsOf(e, key);
    }

    public static List<Row> rowsOf(JsonElement e, String key) {
        List<Row> out = new ArrayList<>();
        if (e == null) return out;
        JsonArray arr = null;
        if (e.isJsonArray()) arr = e.getAsJsonArray();
        else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = member(o, key);
            if (v == null) {
                for (Map.Entry<String, JsonElement> m : o.entrySet()) {
                    if (m.getValue().isJsonObject() && member(m.getValue().getAsJsonObject(), key) != null) {
                        v = member(m.getValue().getAsJsonObject(), key);
                        break;
                    }
                }
            }
            if (v != null && v.isJsonArray()) arr = v.getAsJsonArray();
            else if (v != null && v.isJsonObject()) {
                arr = new JsonArray();
                arr.add(v);
            }
        }
        if (arr == null) return out;
        for (JsonElement x : arr) if (x.isJsonObject()) out.add(row(x.getAsJsonObject()));
        return out;
    }

    static JsonElement member(JsonObject o, String key) {
        if (key == null) return null;
        for (Map.Entry<String, JsonElement> m : o.entrySet()) if (m.getKey().equalsIgnoreCase(key)) return m.getValue();
        return null;
    }

    public static Row row(JsonObject o) {
        Row r = new Row();
        for (Map.Entry<String, JsonElement> m : o.entrySet()) {
            JsonElement v = m.getValue();
            r.put(m.getKey(), v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return r;
    }

    /** Bytes sent as text: Base64 (plain, MIME or URL-safe; spaces read as "+"). */
    public static byte[] decode(String text) {
        String t = text.trim().replace(' ', '+');
        try {
            return java.util.Base64.getMimeDecoder().decode(t);
        } catch (IllegalArgumentException e) {
            try {
                return java.util.Base64.getUrlDecoder().decode(t.replaceAll("\\s", ""));
            } catch (IllegalArgumentException e2) {
                return t.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
    }
}

// Stand-in web service (test code, not the app's): one row of a table of the stand-in's store.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/** A row: column name to text value, looked up without regard to case. Columns starting with "_" stay on the server. */
public final class Row extends LinkedHashMap<String, String> {

    public static Row of(String... namesAndValues) {
        Row r = new Row();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) r.put(namesAndValues[i], namesAndValues[i + 1]);
        return r;
    }

    /** The value of a column, "" when absent. */
    public String s(String col) {
        String v = get(col);
        if (v == null) {
            for (Map.Entry<String, String> e : entrySet()) {
                if (e.getKey().equalsIgnoreCase(col)) return e.getValue() == null ? "" : e.getValue();
            }
            return "";
        }
        return v;
    }

    public int i(String col) {
        try {
            return (int) Double.parseDouble(s(col).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double d(String col) {
        try {
            return Double.parseDouble(s(col).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean has(String col) {
        if (containsKey(col)) return true;
        for (String k : keySet()) if (k.equalsIgnoreCase(col)) return true;
        return false;
    }

    /** Sets a column, replacing a column of the same name in another case. */
    public Row set(String col, Object value) {
        String key = col;
        for (String k : keySet()) if (k.equalsIgnoreCase(col)) { key = k; break; }
        put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public Row copy() {
        Row r = new Row();
        r.putAll(this);
        return r;
    }

    /**
     * A new row built from specs: "name" copies a column, "name=other" copies column other under a
     * new name, "name:=text" puts a fixed text.
     */
    public Row as(String... specs) {
        Row r = new Row();
        for (String spec : specs) {
            int lit = spec.indexOf(":=");
            int eq = spec.indexOf('=');
            if (lit > 0) r.put(spec.substring(0, lit), spec.substring(lit + 2));
            else if (eq > 0) r.put(spec.substring(0, eq), s(spec.substring(eq + 1)));
            else r.put(spec, s(spec));
        }
        return r;
    }

    /** This row plus the columns of another (the other's win). */
    public Row with(Row other) {
        Row r = copy();
        if (other != null) for (Map.Entry<String, String> e : other.entrySet()) r.set(e.getKey(), e.getValue());
        return r;
    }
}

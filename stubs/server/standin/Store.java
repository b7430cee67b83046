// Stand-in web service (test code, not the app's): the data it answers from, seeded from a plain text file.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Named tables of rows. Tables named like the app's SQLite tables hold the same columns; tables
 * starting with "Srv_" are the server's own (users, devices, settings, requests, messages).
 * The seed file has one section per table: "[Name]", a header line of column names separated by
 * "|", then one line per row. Lines starting with "#" are comments. Values may hold
 * {base} (this server's URL), {d:N} (server date plus N days, yyyy-MM-dd), {md:N} (day N of the
 * current month; the row is left out when the month is shorter), {m:N} (first day of the month N
 * months on), {dm:N} (MM-dd of the server date plus N days) and {now} (yyyy-MM-dd HH:mm:ss).
 */
public final class Store {

    public static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter YMD_HMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, List<Row>> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Tables the seed file defines: the master data that a full sync writes into the app's database. */
    public final Set<String> seeded = new LinkedHashSet<>();
    /** Files served under their name: seeded from the files folder beside the seed, added by uploads and syncs. */
    public final Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public String baseUrl = "";

    public static Store load(Path seed, String baseUrl) throws IOException {
        Store store = new Store();
        store.baseUrl = baseUrl;
        Map<String, List<Row>> raw = parse(Files.readAllLines(seed, StandardCharsets.UTF_8));
        store.tables.putAll(raw);
        store.seeded.addAll(raw.keySet());
        for (Map.Entry<String, List<Row>> e : raw.entrySet()) {
            List<Row> expanded = new ArrayList<>();
            for (Row r : e.getValue()) {
                Row x = store.expand(r);
                if (x != null) expanded.add(x);
            }
            store.tables.put(e.getKey(), expanded);
        }
        Path dir = seed.toAbsolutePath().getParent().resolve("files");
        if (Files.isDirectory(dir)) {
            try (var list = Files.list(dir)) {
                for (Path p : list.collect(Collectors.toList())) {
                    if (Files.isRegularFile(p)) store.files.put(p.getFileName().toString(), Files.readAllBytes(p));
                }
            }
        }
        return store;
    }

    private static Map<String, List<Row>> parse(List<String> lines) {
        Map<String, List<Row>> out = new java.util.LinkedHashMap<>();
        String table = null;
        String[] header = null;
        for (String line : lines) {
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) continue;
            if (t.startsWith("[") && t.endsWith("]")) {
                table = t.substring(1, t.length() - 1).trim();
                header = null;
                out.computeIfAbsent(table, k -> new ArrayList<>());
                continue;
            }
            if (table == null) continue;
            String[] cells = t.split("\\|", -1);
            if (header == null) {
                header = new String[cells.length];
                for (int i = 0; i < cells.length; i++) header[i] = cells[i].trim();
                continue;
            }
            Row r = new Row();
            for (int i = 0; i < header.length; i++) r.put(header[i], i < cells.length ? cells[i].trim() : "");
            out.get(table).add(r);
        }
        return out;
    }

    private static final Pattern TOKEN = Pattern.compile("\\{(base|now|d:[-+]?\\d+|dm:[-+]?\\d+|md:\\d+|m:[-+]?\\d+)}");

    /** The row with its tokens replaced, or null when a {md:N} day does not exist this month. */
    private Row expand(Row r) {
        Row x = new Row();
        for (Map.Entry<String, String> e : r.entrySet()) {
            Matcher m = TOKEN.matcher(e.getValue());
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String tok = m.group(1);
                String rep;
                if (tok.equals("base")) rep = baseUrl;
                else if (tok.equals("now")) rep = now();
                else if (tok.startsWith("d:")) rep = today().plusDays(Integer.parseInt(tok.substring(2).replace("+", ""))).format(YMD);
                else if (tok.startsWith("dm:")) rep = today().plusDays(Integer.parseInt(tok.substring(3).replace("+", ""))).format(DateTimeFormatter.ofPattern("MM-dd"));
                else if (tok.startsWith("m:")) rep = today().withDayOfMonth(1).plusMonths(Integer.parseInt(tok.substring(2).replace("+", ""))).format(YMD);
                else {
                    int day = Integer.parseInt(tok.substring(3));
                    YearMonth ym = YearMonth.from(today());
                    if (day < 1 || day > ym.lengthOfMonth()) return null;
                    rep = ym.atDay(day).format(YMD);
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(rep));
            }
            m.appendTail(sb);
            x.put(e.getKey(), sb.toString());
        }
        return x;
    }

    // ---- settings and clock

    public String setting(String key) {
        Row r = first("Srv_Setting", "varKey", key);
        return r == null ? "" : r.s("varValue");
    }

    /** The server's date: Srv_Setting ServerDate when set, else this machine's date. */
    public LocalDate today() {
        String fixed = setting("ServerDate");
        if (!fixed.isEmpty()) {
            LocalDate d = Dates.parse(fixed);
            if (d != null) return d;
        }
        return LocalDate.now();
    }

    public String now() {
        return LocalDateTime.of(today(), LocalDateTime.now().toLocalTime()).withNano(0).format(YMD_HMS);
    }

    // ---- tables

    public synchronized List<Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The names of the tables held now. */
    public synchronized Set<String> tableNames() {
        return new LinkedHashSet<>(tables.keySet());
    }

    public synchronized boolean exists(String name) {
        return tables.containsKey(name);
    }

    /** Rows whose columns equal the given values (compared as text, without regard to case; numbers as numbers). */
    public List<Row> find(String table, Object... colsAndValues) {
        List<Row> out = new ArrayList<>();
        for (Row r : table(table)) if (matches(r, colsAndValues)) out.add(r);
        return out;
    }

    public Row first(String table, Object... colsAndValues) {
        for (Row r : table(table)) if (matches(r, colsAndValues)) return r;
        return null;
    }

    public static boolean matches(Row r, Object... colsAndValues) {
        for (int i = 0; i + 1 < colsAndValues.length; i += 2) {
            if (!same(r.s(String.valueOf(colsAndValues[i])), String.valueOf(colsAndValues[i + 1]))) return false;
        }
        return true;
    }

    public static boolean same(String a, String b) {
        a = a == null ? "" : a.trim();
        b = b == null ? "" : b.trim();
        if (a.equalsIgnoreCase(b)) return true;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public List<Row> where(String table, Predicate<Row> p) {
        return table(table).stream().filter(p).collect(Collectors.toList());
    }

    /** Adds a row; a missing or blank id column (intGlCode unless given) gets the next free number. */
    public Row insert(String table, Row r) {
        return insert(table, r, "intGlCode");
    }

    public Row insert(String table, Row r, String idCol) {
        if (idCol != null && (r.s(idCol).isEmpty() || r.s(idCol).equals("0"))) r.set(idCol, nextId(table, idCol));
        table(table).add(r);
        return r;
    }

    public int nextId(String table, String idCol) {
        int max = 0;
        for (Row x : table(table)) max = Math.max(max, x.i(idCol));
        return max + 1;
    }

    public int delete(String table, Predicate<Row> p) {
        List<Row> rows = table(table);
        int before = rows.size();
        rows.removeIf(p);
        return before - rows.size();
    }

    // ---- people

    public Row employee(int emp) {
        return first("Employee_Mst", "intGlCode", emp);
    }

    public String empName(int emp) {
        Row e = employee(emp);
        return e == null ? "" : e.s("varEmpName");
    }

    /** The employee and everyone who reports to them (Employee_Mst ABM/RBM/ZBM links). */
    public Set<Integer> team(int emp) {
        Set<Integer> out = new LinkedHashSet<>();
        out.add(emp);
        for (Row e : table("Employee_Mst")) {
            if (e.i("fk_EmpGlCode_ABM") == emp || e.i("fk_EmpGlCode_RBM") == emp || e.i("fk_EmpGlCode_ZBM") == emp) {
                out.add(e.i("intGlCode"));
            }
        }
        return out;
    }

    /** Rows keyed by a column, for look-ups by id. */
    public Map<String, Row> index(String table, String col) {
        Map<String, Row> out = new HashMap<>();
        for (Row r : table(table)) out.put(r.s(col), r);
        return out;
    }

    public String name(String table, String id, String nameCol) {
        Row r = first(table, "intGlCode", id);
        return r == null ? "" : r.s(nameCol);
    }
}

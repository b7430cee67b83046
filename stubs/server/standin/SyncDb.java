// Stand-in web service (test code, not the app's): refills the app's uploaded SQLite database from the store.
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The full sync on the server side, with the sqlite-jdbc driver: unzip the uploaded database, take
 * in its unsynced rows of the upload tables, replace the rows of every seeded table that the
 * database has (the 29 master tables the app emptied, and the other masters the seed holds) with
 * the store's rows for the employee's team, stamp Login.varLastSyncTime, and zip it back with the
 * entry named like the upload (…_ecp_mobile.zip holds …_ecp_mobile.db). PRAGMA user_version is not
 * touched, so the app keeps its schema version.
 */
final class SyncDb {

    private SyncDb() {
    }

    static byte[] refill(Store s, int emp, byte[] zip, String zipName) throws IOException, SQLException {
        String entryName = zipName.replaceAll("(?i)\\.zip$", "") + ".db";
        entryName = entryName.substring(entryName.lastIndexOf('/') + 1);
        Path db = Files.createTempFile("standin-sync-", ".db");
        try {
            Files.write(db, unzipDatabase(zip));
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
                c.setAutoCommit(false);
                takeUploads(s, c, emp);
                fillMasters(s, c, emp);
                try (PreparedStatement p = c.prepareStatement("UPDATE Login SET varLastSyncTime = ?")) {
                    p.setString(1, LocalDateTime.of(s.today(), LocalDateTime.now().toLocalTime())
                            .format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss")));
                    p.executeUpdate();
                }
                c.commit();
            }
            return zip(entryName, Files.readAllBytes(db));
        } finally {
            Files.deleteIfExists(db);
        }
    }

    private static byte[] unzipDatabase(byte[] zip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry e;
            byte[] first = null;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory()) continue;
                byte[] data = in.readAllBytes();
                if (e.getName().toLowerCase().endsWith(".db") || e.getName().toLowerCase().endsWith("ecp_mobile")) return data;
                if (first == null) first = data;
            }
            if (first != null) return first;
        }
        throw new IOException("The uploaded file holds no database.");
    }

    private static byte[] zip(String entryName, byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(entryName));
            z.write(data);
            z.closeEntry();
        }
        return out.toByteArray();
    }

    static List<String> columns(Connection c, String table) throws SQLException {
        List<String> cols = new ArrayList<>();
        try (PreparedStatement p = c.prepareStatement("SELECT name FROM pragma_table_info(?)")) {
            p.setString(1, table);
            try (ResultSet rs = p.executeQuery()) {
                while (rs.next()) cols.add(rs.getString(1));
            }
        }
        return cols;
    }

    private static boolean hasTable(Connection c, String table) throws SQLException {
        try (PreparedStatement p = c.prepareStatement("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE")) {
            p.setString(1, table);
            try (ResultSet rs = p.executeQuery()) {
                return rs.next();
            }
        }
    }

    /** Rows the app marks unsent (sync flag Y) go into the store, and are marked sent (N) in the database. */
    private static void takeUploads(Store s, Connection c, int emp) throws SQLException {
        for (String table : SyncMethods.COLUMNS.keySet()) {
            if (!hasTable(c, table)) continue;
            List<String> cols = columns(c, table);
            String flag = cols.contains("chrSyncFlag") ? "chrSyncFlag" : cols.contains("chrSynch") ? "chrSynch" : null;
            if (flag == null) continue;
            List<Row> rows = new ArrayList<>();
            try (Statement st = c.createStatement();
                 ResultSet rs = st.executeQuery("SELECT * FROM " + table + " WHERE " + flag + " = 'Y'")) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Row r = new Row();
                    for (int i = 1; i <= md.getColumnCount(); i++) r.put(md.getColumnName(i), rs.getString(i) == null ? "" : rs.getString(i));
                    rows.add(r);
                }
            }
            if (rows.isEmpty()) continue;
            SyncMethods.merge(s, table, emp, rows);
            try (Statement st = c.createStatement()) {
                if (cols.contains("chrDeleteFlag")) st.executeUpdate("DELETE FROM " + table + " WHERE chrDeleteFlag = 'Y'");
                st.executeUpdate("UPDATE " + table + " SET " + flag + " = 'N'");
            }
        }
    }

    /** Every seeded table the database has gets the store's rows (limited to the team where a row names an employee, and the designations to the employee's own level down). */
    private static void fillMasters(Store s, Connection c, int emp) throws SQLException {
        Set<Integer> team = s.team(emp);
        int order = s.employee(emp) == null ? 0 : s.employee(emp).i("intDesiOrder");
        for (String table : s.seeded) {
            if (table.startsWith("Srv_") || !hasTable(c, table)) continue;
            List<String> cols = columns(c, table);
            List<Row> rows = table.equalsIgnoreCase("Label_Mst") ? LoginMethods.labels(s) : s.table(table);
            try (Statement st = c.createStatement()) {
                st.executeUpdate("DELETE FROM " + table);
            }
            List<String> used = new ArrayList<>();
            if (rows.isEmpty()) continue;
            for (String col : cols) if (rows.get(0).has(col)) used.add(col);
            if (used.isEmpty()) continue;
            String sql = "INSERT INTO " + table + " (" + String.join(", ", used) + ") VALUES (" + "?, ".repeat(used.size() - 1) + "?)";
            try (PreparedStatement p = c.prepareStatement(sql)) {
                for (Row r : rows) {
                    if (!forTeam(table, r, team) || table.equalsIgnoreCase("Designation_Mst") && r.i("intDesiOrder") < order) continue;
                    for (int i = 0; i < used.size(); i++) p.setString(i + 1, r.s(used.get(i)));
                    p.executeUpdate();
                }
            }
        }
    }

    /** Doctors, chemists, stockists, plans and child lists go only to the team they belong to. */
    private static boolean forTeam(String table, Row r, Set<Integer> team) {
        if (table.equalsIgnoreCase("Employee_Mst")) return true;
        for (String col : new String[]{"fk_EmpGlCode_BE", "fk_EmpGlCode"}) {
            if (r.has(col) && !r.s(col).isEmpty()) return team.contains(r.i(col));
        }
        return true;
    }
}

// Stand-in web service (test code, not the app's): the table of web methods and the views of the store they share.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Registers the web methods of every feature, and holds the row views that several of them answer with. */
final class Methods {

    private Methods() {
    }

    static void register(Map<String, StandInServer.Method> m) {
        LoginMethods.register(m);
        SyncMethods.register(m);
        VisitMethods.register(m);
        TourPlanMethods.register(m);
        ReportMethods.register(m);
        SalesMethods.register(m);
        RequestMethods.register(m);
        MessageMethods.register(m);
        PageMethods.register(m);
    }

    /** A doctor with the names of its category, speciality, city and HQ, under the column names callers read. */
    static Row doctor(Store s, Row d) {
        String cat = s.name("Dr_Category", d.s("fk_DCGlCode"), "varCategory");
        String spec = s.name("Medical_Speciality", d.s("fk_MedSpecGlCode"), "varSpeciality");
        String city = s.name("City_Mst", d.s("fk_CityGlCode"), "varCityName");
        Row r = Row.of("fk_DrGlCode", d.s("intGlCode"), "varDrCode", d.s("varDrCode"), "varDrName", d.s("varDrName"),
                "varSMSCode", d.s("varSMSCode"), "varCategory", cat, "varSpeciality", spec, "varCity", city, "varCityName", city,
                "fk_DCGlCode", d.s("fk_DCGlCode"), "fk_MedSpecGlCode", d.s("fk_MedSpecGlCode"), "fk_CityGlCode", d.s("fk_CityGlCode"),
                "varHQ", s.name("Geo_Mst", d.s("fk_GmGlCode"), "varGeoName"), "varQualification", d.s("varQualification"),
                "varMobile", d.s("varMobile"), "fk_EmpGlCode_BE", d.s("fk_EmpGlCode_BE"));
        return r;
    }

    static List<Row> doctorsOf(Store s, Collection<Integer> emps) {
        List<Row> out = new ArrayList<>();
        for (Row d : s.table("Doctor_Details")) if (emps.contains(d.i("fk_EmpGlCode_BE"))) out.add(d);
        return out;
    }

    static Row chemist(Store s, Row c) {
        String city = s.name("City_Mst", c.s("fk_CityGlCode"), "varCityName");
        Row r = c.copy();
        r.set("fk_ChemistGlCode", c.s("intGlCode"));
        r.put("intGLCode", c.s("intGlCode"));
        r.put("varPincode", c.s("varPinCode"));
        r.set("varCityName", city);
        r.set("varChemistNameWithCity", c.s("varChemistName") + " (" + city + ")");
        r.set("fk_CTGlCode", c.s("fk_CityGlCode"));
        r.set("fk_StateGlCode", s.name("City_Mst", c.s("fk_CityGlCode"), "fk_StateGlCode"));
        r.set("varTypeName", s.name("Various_Type_Mst", c.s("fk_ChemistTypeGlCode"), "varTypeName"));
        r.set("varChannelName", s.name("Stockist_Mst", c.s("fk_StockiestGlCodeAsso"), "varStockistName"));
        return r;
    }

    static Row stockist(Row st) {
        return Row.of("fk_ChannelGlCode", st.s("intGlCode"), "fk_ChannelGlCode_STK", st.s("intGlCode"), "varChannelCode", st.s("varStockistCode"),
                "varChannelName", st.s("varStockistName"), "varPlace", st.s("varPlace"), "varCityName", st.s("varPlace"));
    }

    static Row product(Row p) {
        return Row.of("fk_ProductGlCode", p.s("intGlCode"), "varProductName", p.s("varProductName"), "varProductCode", p.s("varProductCode"),
                "fk_PGGlCode", p.s("fk_PGGlCode"), "decPTS", p.s("decPTS"));
    }

    /** Rows of a table kept by the server for the employees, with a date column within the range (either end open). */
    static List<Row> rowsFor(Store s, String table, String empCol, Collection<Integer> emps, String dateCol, LocalDate from, LocalDate to) {
        Predicate<Row> p = r -> (emps == null || emps.contains(r.i(empCol)))
                && !r.s("chrDeleteFlag").equalsIgnoreCase("Y")
                && (dateCol == null || Dates.between(r.s(dateCol), from, to));
        return s.where(table, p);
    }

    /** Doctor calls (SMS_System rows with a doctor). */
    static List<Row> drCalls(Store s, Collection<Integer> emps, LocalDate from, LocalDate to) {
        List<Row> out = new ArrayList<>();
        for (Row r : rowsFor(s, "SMS_System", "fk_EmpGlCode", emps, "dtMsgDate", from, to)) if (r.i("ref_DrGlCode") > 0) out.add(r);
        return out;
    }

    /** Leave and non-working-day entries (SMS_System rows with a reason and no doctor). */
    static List<Row> dayOffs(Store s, Collection<Integer> emps, LocalDate from, LocalDate to) {
        List<Row> out = new ArrayList<>();
        for (Row r : rowsFor(s, "SMS_System", "fk_EmpGlCode", emps, "dtMsgDate", from, to)) if (r.i("ref_DrGlCode") <= 0 && r.i("ref_SMSReasonGlCode") > 0) out.add(r);
        return out;
    }

    static boolean isLeave(Store s, Row smsSystem) {
        return s.name("SMS_ReasonCode", smsSystem.s("ref_SMSReasonGlCode"), "chrNWType").equalsIgnoreCase("L");
    }

    static String reason(Store s, String id) {
        return s.name("SMS_ReasonCode", id, "varSMSReasonCode");
    }

    /** The month a request asks about (dtMonth, strDate, …), else the server's month. */
    static LocalDate month(Req r) {
        LocalDate d = r.date("dtMonth", "strMonth", "dtDate", "strDate", "strMsgDate", "dtMsgDate", "dtFromDate");
        return (d == null ? r.store.today() : d).withDayOfMonth(1);
    }

    static LocalDate monthEnd(LocalDate first) {
        return first.plusMonths(1).minusDays(1);
    }

    static List<Row> list(Collection<Row> rows, String... specs) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) out.add(r.as(specs));
        return out;
    }

    static String csvJoin(Collection<String> items) {
        return String.join(",", items);
    }

    static boolean inCsv(String csv, String value) {
        for (String x : csv.split(",")) if (Store.same(x, value)) return true;
        return false;
    }
}

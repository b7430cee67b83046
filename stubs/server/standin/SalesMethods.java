// Stand-in web service (test code, not the app's): secondary and chemist sales, the OCR secondary upload, RCPA and the doctor-chemist survey.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sales come from Srv_Sales (per stockist, product and month); the split of a stockist's secondary
 * over doctors is Srv_DrSecondary, chemist sales Srv_ChemistSales. RCPA rows are Srv_RCPA, the
 * competitors Srv_Competitor and Srv_CompetitorProduct, doctor-chemist links Srv_DrChemistMap and
 * survey quantities Srv_DrSurvey.
 */
final class SalesMethods {

    private SalesMethods() {
    }

    static void register(Map<String, StandInServer.Method> m) {
        m.put("Get_DrSecondaryStockiestDetails", SalesMethods::secondaryStockists);
        m.put("Get_DrSecondaryStockiestWiseDrDetails", SalesMethods::secondaryDoctors);
        m.put("InsertUpdateDrSecondaryStockiesDetails", SalesMethods::saveDoctorSecondary);
        m.put("ChemistSales_GetStockistList", r -> {
            LocalDate month = Methods.month(r);
            List<Row> out = new ArrayList<>();
            for (Row st : ReportMethods.stockists(r)) {
                double amount = 0;
                for (Row x : r.store.where("Srv_ChemistSales", y -> Store.same(y.s("fk_ChannelGlCode"), st.s("intGlCode")) && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)))) {
                    amount += x.d("decAmount");
                }
                out.add(Methods.stockist(st).with(Row.of("decAmount", ReportMethods.fmt(amount))));
            }
            return Answer.ok().list("lstCSStockistList", out);
        });
        m.put("ChemistSales_GetChemistList", r -> {
            LocalDate month = Methods.month(r);
            String channel = r.p("fk_ChannelGLCode");
            List<Row> out = new ArrayList<>();
            for (Row c : r.store.find("Chemist_Mst", "fk_StockiestGlCodeAsso", channel)) {
                double amount = 0;
                for (Row x : r.store.where("Srv_ChemistSales", y -> Store.same(y.s("fk_ChemistGlCode"), c.s("intGlCode")) && Store.same(y.s("fk_ChannelGlCode"), channel)
                        && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)))) {
                    amount += x.d("decAmount");
                }
                out.add(Methods.chemist(r.store, c).as("fk_ChemistGlCode", "varChemistCode", "varChemistName", "varCityName").with(Row.of("decAmount", ReportMethods.fmt(amount))));
            }
            return Answer.ok().list("lstCSChemistList", out);
        });
        m.put("ChemistSales_GetProductList", r -> {
            LocalDate month = Methods.month(r);
            List<Row> out = new ArrayList<>();
            for (Row p : r.store.table("Product_Mst")) {
                Row sale = r.store.where("Srv_ChemistSales", y -> Store.same(y.s("fk_ChemistGlCode"), r.p("fk_ChemistGlCode"))
                        && Store.same(y.s("fk_ChannelGlCode"), r.p("fk_ChannelGLCode")) && Store.same(y.s("fk_ProductGlCode"), p.s("intGlCode"))
                        && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month))).stream().findFirst().orElse(null);
                out.add(Methods.product(p).with(Row.of("intQty", sale == null ? "0" : sale.s("intQty"), "chrSelected", sale == null ? "N" : "Y")));
            }
            return Answer.ok().list("lstCSProductList", out);
        });
        m.put("ChemistSales_InsertUpdateChemistSales", SalesMethods::saveChemistSales);
        m.put("SaveUploadList", SalesMethods::ocrReading);
        m.put("OCRFileUpload", r -> {
            String name = r.p("varImageName");
            if (name.isEmpty() && !r.uploads.isEmpty()) name = r.uploads.values().iterator().next().fileName;
            if (name.isEmpty()) name = "ocr_" + r.store.nextId("Srv_OCRFile", "intGlCode") + ".jpg";
            byte[] bytes = !r.p("varBase64Image").isEmpty() ? Req.decode(r.p("varBase64Image"))
                    : r.uploads.isEmpty() ? new byte[0] : r.uploads.values().iterator().next().bytes;
            if (bytes.length == 0) {
                com.google.gson.JsonObject o = new com.google.gson.JsonObject();
                o.addProperty("status", false);
                o.addProperty("message", "No image received.");
                return o;
            }
            r.store.files.put(name, bytes);
            Row f = r.store.insert("Srv_OCRFile", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "intStockist_id", r.p("intStockist_id"), "imageName", name,
                    "dtEntryDate", r.store.now()));
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("status", true);
            o.addProperty("imageName", name);
            o.addProperty("id", f.i("intGlCode"));
            return o;
        });
        m.put("OCRDeleteImage", r -> {
            int n = r.store.delete("Srv_OCRFile", x -> Store.same(x.s("intGlCode"), r.p("fileUploadId", "fileUploadid")));
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("status", n > 0);
            o.addProperty("message", n > 0 ? "Deleted." : "No such image.");
            return o;
        });
        m.put("OCRSubmitImage", r -> {
            List<Row> items = Req.rowsOf(r.json("lstProductList"), "lstProductList");
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            if (items.isEmpty()) {
                o.addProperty("status", false);
                o.addProperty("message", "No products received.");
                return o;
            }
            for (Row it : items) {
                r.store.insert("Srv_OCRSecondary", it.with(Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "intStockist_id", r.p("intStockist_id"),
                        "dtEntryDate", r.store.now())));
            }
            o.addProperty("status", true);
            o.addProperty("message", items.size() + " products saved.");
            return o;
        });

        m.put("RCPA_GetProductDetails", SalesMethods::rcpaProducts);
        m.put("RCPA_GetCompetitorProductDetails", SalesMethods::rcpaCompetitorProducts);
        m.put("RCPA_InsertUpdateCompetitorSurveyDetails", SalesMethods::saveRcpa);
        m.put("RCPA_GetCompetitorMstDetail", r -> Answer.ok().list("lstRCPACompetitorMst", Methods.list(r.store.table("Srv_Competitor"), "fk_CompetitorGlCode", "varCompetitorName")));
        m.put("RCPA_InsertUpdateCompetitorMst", r -> {
            String name = r.p("varCompetitorName");
            if (name.isEmpty()) return Answer.fail("Enter the competitor's name.");
            if (r.store.first("Srv_Competitor", "varCompetitorName", name) != null) return Answer.fail("Competitor " + name + " already exists.");
            r.store.insert("Srv_Competitor", Row.of("varCompetitorName", name, "varLocation", r.p("varLocation"), "varDescription", r.p("varDescription"),
                    "varClientName", r.p("varClientName")),
                    "fk_CompetitorGlCode");
            return Answer.ok("Competitor saved.");
        });
        m.put("RCPA_InsertUpdateCompetitorProductDetails", r -> {
            if (r.store.first("Srv_Competitor", "fk_CompetitorGlCode", r.p("fk_CompetitorGlCode")) == null) return Answer.fail("Select a competitor.");
            if (r.store.first("Product_Mst", "intGlCode", r.p("fk_ProductGlCode")) == null) return Answer.fail("Select a product.");
            if (r.p("varCompProName").isEmpty()) return Answer.fail("Enter the competitor product's name.");
            r.store.insert("Srv_CompetitorProduct", Row.of("fk_ProductGlCode", r.p("fk_ProductGlCode"), "fk_CompetitorGlCode", r.p("fk_CompetitorGlCode"),
                    "varCompProName", r.p("varCompProName"), "varContents", r.p("varContents")));
            return Answer.ok("Competitor product saved.");
        });
        m.put("RCPA_GetChemistList", r -> Answer.ok().list("LstDrSurveyChemistMst", chemistsOfTeam(r)));
        m.put("RCPA_InsertChemistMapping", r -> mapChemist(r, r.p("fk_ChemistGlCode"), r.p("fk_DrGlCode")));
        m.put("RCPA_GetDoctorChemistMappingList", r -> {
            List<Row> out = new ArrayList<>();
            for (Row link : r.store.find("Srv_DrChemistMap", "fk_DrGlCode", r.p("fk_DrGlCode"))) {
                Row c = r.store.first("Chemist_Mst", "intGlCode", link.s("fk_ChemistGlCode"));
                if (c != null) out.add(Methods.chemist(r.store, c).as("fk_ChemistGlCode", "varChemistCode", "varChemistName", "varCityName"));
            }
            return Answer.ok().list("lstRCPADoctorChemistMapping", out);
        });
        m.put("RCPARep_GetProductList", r -> rcpaReport(r, "P"));
        m.put("RCPARep_GetDoctorList", r -> rcpaReport(r, "D"));
        m.put("RCPARep_GetDrProductCarView", SalesMethods::rcpaDoctorProductMonths);
        m.put("RCPARepDW_GetDoctorList", r -> rcpaReport(r, "DW"));
        m.put("RCPARepDW_GetProductList", r -> rcpaReport(r, "PW"));
        m.put("RCPARepDW_GetCompetitorProductList", SalesMethods::rcpaCompetitors);

        m.put("DrSurvey_GetDoctorList", SalesMethods::surveyDoctors);
        m.put("DrSurvey_GetDoctorChemistMappingList", SalesMethods::surveyLinks);
        m.put("DrSurvey_GetStockiestList", r -> {
            List<Row> out = new ArrayList<>();
            for (Row st : r.store.table("Stockist_Mst")) {
                if (r.n("fk_StateGlCode") > 0 && st.i("fk_StateGlCode") != r.n("fk_StateGlCode")) continue;
                out.add(Methods.stockist(st).as("fk_ChannelGlCode", "varChannelName"));
            }
            return Answer.ok().list("LstDrSurveyStockiest", out);
        });
        m.put("DrSurvey_GetChemistList", r -> Answer.ok().list("LstDrSurveyChemistMst", chemistsOfTeam(r)));
        m.put("DrSurvey_GetCityDetailsBaseOnRepHQ", r -> {
            List<Row> out = new ArrayList<>();
            for (Row c : r.store.table("City_Mst")) {
                if (r.n("fk_StateGlCode") > 0 && c.i("fk_StateGlCode") != r.n("fk_StateGlCode")) continue;
                out.add(Row.of("fk_CityGlCode", c.s("intGlCode"), "varCityName", c.s("varCityName")));
            }
            return Answer.ok().list("LstDrSurveyCity", out);
        });
        m.put("DrSurvey_GetVariousTypeMst", r -> Answer.ok().list("lstDrSurveyChemistType",
                Methods.list(r.store.find("Various_Type_Mst", "varModuleName", r.p("varModuleName").isEmpty() ? "Chemist" : r.p("varModuleName")), "intGlCode", "varTypeName")));
        m.put("DrSurvey_GetProductGroupDetails", r -> {
            LocalDate month = Methods.month(r);
            List<Row> out = new ArrayList<>();
            for (Row pg : r.store.table("Product_Group")) {
                Row q = r.store.where("Srv_DrSurvey", x -> Store.same(x.s("fk_DrGlCode"), r.p("fk_DrGlCode")) && Store.same(x.s("fk_ChemistGlCode"), r.p("fk_ChemistGlCode"))
                        && Store.same(x.s("fk_PGGlCode"), pg.s("intGlCode")) && Dates.sameMonth(x.s("dtMonth"), Dates.ymd(month))).stream().findFirst().orElse(null);
                out.add(Row.of("fk_PGGlCode", pg.s("intGlCode"), "Brand", pg.s("varPGName"), "intQty", q == null ? "0" : q.s("intQty")));
            }
            return Answer.ok().list("LstDrSurveyBrand", out);
        });
        m.put("DrSurvey_InsertUpdateDrSurveyDetails", r -> {
            LocalDate month = Methods.month(r);
            List<String[]> qty = VisitMethods.pairs(r.p("varPGQty"));
            if (qty.isEmpty()) return Answer.fail("Enter a quantity.");
            for (String[] q : qty) {
                r.store.delete("Srv_DrSurvey", x -> Store.same(x.s("fk_DrGlCode"), r.p("fk_DrGlCode")) && Store.same(x.s("fk_ChemistGlCode"), r.p("fk_ChemistGlCode"))
                        && Store.same(x.s("fk_PGGlCode"), q[0]) && Dates.sameMonth(x.s("dtMonth"), Dates.ymd(month)));
                r.store.insert("Srv_DrSurvey", Row.of("fk_DrGlCode", r.p("fk_DrGlCode"), "fk_ChemistGlCode", r.p("fk_ChemistGlCode"), "fk_PGGlCode", q[0],
                        "intQty", q[1], "dtMonth", Dates.ymd(month), "fk_EmpGlCode", String.valueOf(r.emp()), "dtEntryDate", r.store.now()));
            }
            return Answer.ok("Survey saved.");
        });
        m.put("DrSurvey_InsertUpdateChemistMst", SalesMethods::surveyChemist);
    }

    private static Object secondaryStockists(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<Row> out = new ArrayList<>();
        double total = 0;
        for (Row st : ReportMethods.stockists(r)) {
            double sec = 0;
            for (Row x : ReportMethods.sales(s, List.of(st), month, Methods.monthEnd(month))) sec += x.d("decSecondaryValue");
            total += sec;
            out.add(Methods.stockist(st).with(Row.of("TotalSales", ReportMethods.fmt(sec))));
        }
        return Answer.ok().list("StockiestDetailsTotalSales", List.of(Row.of("decTotalSales", ReportMethods.fmt(total)))).list("StockiestDetails", out);
    }

    private static Object secondaryDoctors(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        String channel = r.p("fk_ChannelGlCode_Stk");
        int be = r.subject();
        List<Row> out = new ArrayList<>(), cities = new ArrayList<>();
        Set<String> seen = new java.util.LinkedHashSet<>();
        for (Row d : Methods.doctorsOf(s, Set.of(be))) {
            double amount = 0;
            for (Row x : s.where("Srv_DrSecondary", y -> Store.same(y.s("fk_DrGlCode"), d.s("intGlCode")) && Store.same(y.s("fk_ChannelGlCode_Stk"), channel)
                    && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)))) amount += x.d("decAmount");
            Row v = Methods.doctor(s, d);
            out.add(Row.of("fk_DrGlCode", d.s("intGlCode"), "varDrCode", d.s("varDrCode"), "varDrName", d.s("varDrName"), "varCityName", v.s("varCity"),
                    "varCategory", v.s("varCategory"), "TotalSales", ReportMethods.fmt(amount), "fk_CTGlCode", d.s("fk_CityGlCode")));
            if (seen.add(d.s("fk_CityGlCode"))) cities.add(Row.of("fk_CTGlCode", d.s("fk_CityGlCode"), "varCityName", v.s("varCity")));
        }
        return Answer.ok().list("DrDetails", out).list("CityDetails", cities);
    }

    private static Object saveDoctorSecondary(Req r) {
        Store s = r.store;
        List<Row> rows = r.rows("JsonDataString", "Android_Doctor_Stockist_Secondary");
        if (rows.isEmpty()) return Answer.fail("Nothing to save.");
        for (Row x : rows) {
            s.delete("Srv_DrSecondary", y -> Store.same(y.s("fk_DrGlCode"), x.s("fk_DrGlCode")) && Store.same(y.s("fk_ChannelGlCode_Stk"), x.s("fk_ChannelGlCode_Stk"))
                    && Dates.sameMonth(y.s("dtMonth"), x.s("dtMonth")));
            if (!x.s("chrDeleteFlag").equalsIgnoreCase("Y")) {
                s.insert("Srv_DrSecondary", Row.of("fk_DrGlCode", x.s("fk_DrGlCode"), "fk_ChannelGlCode_Stk", x.s("fk_ChannelGlCode_Stk"),
                        "dtMonth", Dates.ymd(Dates.month(x.s("dtMonth"))), "decAmount", x.s("decAmount"), "fk_EmpGlCode", String.valueOf(r.emp())));
            }
        }
        String channel = rows.get(0).s("fk_ChannelGlCode_Stk");
        LocalDate month = Dates.month(rows.get(0).s("dtMonth"));
        double split = 0, secondary = 0;
        for (Row y : s.where("Srv_DrSecondary", y -> Store.same(y.s("fk_ChannelGlCode_Stk"), channel) && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)))) split += y.d("decAmount");
        Row st = s.first("Stockist_Mst", "intGlCode", channel);
        if (st != null && month != null) for (Row x : ReportMethods.sales(s, List.of(st), month, Methods.monthEnd(month))) secondary += x.d("decSecondaryValue");
        return Answer.ok(split > secondary ? "Saved. The doctors' total exceeds the stockist's secondary of " + ReportMethods.fmt(secondary) + "." : "Saved.");
    }

    private static Object saveChemistSales(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<String[]> values = VisitMethods.pairs(r.p("varProductVal"));
        if (s.first("Chemist_Mst", "intGlCode", r.p("fk_ChemistGlCode")) == null) return Answer.fail("Select a chemist.");
        s.delete("Srv_ChemistSales", y -> Store.same(y.s("fk_ChemistGlCode"), r.p("fk_ChemistGlCode")) && Store.same(y.s("fk_ChannelGlCode"), r.p("fk_ChannelGLCode"))
                && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)));
        for (String[] v : values) {
            Row p = s.first("Product_Mst", "intGlCode", v[0]);
            double qty = VisitMethods.parse(v[1]);
            s.insert("Srv_ChemistSales", Row.of("fk_ChemistGlCode", r.p("fk_ChemistGlCode"), "fk_ChannelGlCode", r.p("fk_ChannelGLCode"), "fk_ProductGlCode", v[0],
                    "intQty", v[1], "decAmount", ReportMethods.fmt(qty * (p == null ? 0 : p.d("decPTS"))), "dtMonth", Dates.ymd(month),
                    "fk_EmpGlCode", String.valueOf(r.emp())));
        }
        return Answer.ok("Chemist sales saved.");
    }

    /**
     * The reading of the uploaded statement: the stockist's last month (the month Track Secondary
     * asks for), product by product, in the fields the review screen reads (name, opening,
     * received, secondary, closing; opening + received - secondary = closing). fileUploadid may
     * list several uploads, comma-separated.
     */
    private static Object ocrReading(Req r) {
        Store s = r.store;
        Row st = s.first("Stockist_Mst", "intGlCode", r.p("intStockist_id"));
        boolean uploaded = false;
        for (String id : r.p("fileUploadid", "fileUploadId").split(",")) uploaded |= s.first("Srv_OCRFile", "intGlCode", id.trim()) != null;
        boolean ok = st != null && uploaded;
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("success", ok);
        o.addProperty("status", ok);
        o.addProperty("message", ok ? "Statement read." : "Upload the statement first.");
        List<Row> items = new ArrayList<>();
        if (ok) {
            LocalDate month = s.today().withDayOfMonth(1).minusMonths(1);
            for (Row x : ReportMethods.sales(s, List.of(st), month, Methods.monthEnd(month))) {
                double received = x.d("decPrimaryValue"), secondary = x.d("decSecondaryValue"), closing = x.d("decClosingValue");
                items.add(Row.of("productName", s.name("Product_Mst", x.s("fk_ProductGlCode"), "varProductName"), "opening", ReportMethods.fmt(closing + secondary - received),
                        "received", ReportMethods.fmt(received), "secondary", ReportMethods.fmt(secondary), "closing", ReportMethods.fmt(closing),
                        "locked", "false", "nameLocked", "false"));
            }
        }
        o.add("products", Answer.array(items));
        return o;
    }

    private static Object rcpaProducts(Req r) {
        Store s = r.store;
        String dr = r.p("fk_DrGlCode"), ch = r.p("fk_ChemistGlCode"), date = r.p("dtSurveyDate");
        List<String> priority = new ArrayList<>();
        for (Row p : VisitMethods.priorityProducts(s, dr)) priority.add(p.s("fk_ProductGlCode"));
        List<Row> out = new ArrayList<>();
        for (Row p : s.table("Product_Mst")) {
            int qty = 0;
            for (Row x : s.where("Srv_RCPA", y -> Store.same(y.s("fk_DrGlCode"), dr) && Store.same(y.s("fk_ChemistGlCode"), ch)
                    && Store.same(y.s("fk_ProductGlCode"), p.s("intGlCode")) && Dates.sameDay(y.s("dtSurveyDate"), date))) qty = x.i("intQty_Our");
            out.add(Methods.product(p).with(Row.of("intQty_Our", String.valueOf(qty), "chrPriority", priority.contains(p.s("intGlCode")) ? "Y" : "N")));
        }
        return Answer.ok().list("lstRCPAProductDetail", out);
    }

    private static Object rcpaCompetitorProducts(Req r) {
        Store s = r.store;
        List<Row> out = new ArrayList<>();
        for (Row cp : s.find("Srv_CompetitorProduct", "fk_ProductGlCode", r.p("fk_ProductGlCode"))) {
            int qty = 0;
            for (Row x : s.where("Srv_RCPA", y -> Store.same(y.s("fk_DrGlCode"), r.p("fk_DrGlCode")) && Store.same(y.s("fk_ChemistGlCode"), r.p("fk_ChemistGlCode"))
                    && Store.same(y.s("fk_ProductGlCode_Comp"), cp.s("intGlCode")) && Dates.sameDay(y.s("dtSurveyDate"), r.p("dtSurveyDate")))) qty = x.i("intQty_Comp");
            out.add(Row.of("fk_ProductGlCode_Comp", cp.s("intGlCode"), "varCompProName", cp.s("varCompProName"),
                    "varCompetitorName", competitorName(s, cp.s("fk_CompetitorGlCode")), "intQty_Comp", String.valueOf(qty)));
        }
        return Answer.ok().list("lstRCPACompetitorProductDetail", out);
    }

    static String competitorName(Store s, String id) {
        Row c = s.first("Srv_Competitor", "fk_CompetitorGlCode", id);
        return c == null ? "" : c.s("varCompetitorName");
    }

    private static Object saveRcpa(Req r) {
        Store s = r.store;
        List<Row> ours = r.rows("JsonStringData", "Table1"), comps = r.rows("JsonStringData", "Table2");
        if (ours.isEmpty()) return Answer.fail("Nothing to save.");
        for (Row o : ours) {
            s.delete("Srv_RCPA", y -> Store.same(y.s("fk_DrGlCode"), o.s("fk_DrGlCode")) && Store.same(y.s("fk_ChemistGlCode"), o.s("fk_ChemistGlCode"))
                    && Store.same(y.s("fk_ProductGlCode"), o.s("fk_ProductGlCode")) && Dates.sameDay(y.s("dtSurveyDate"), o.s("dtSurveyDate")));
            Row p = s.first("Product_Mst", "intGlCode", o.s("fk_ProductGlCode"));
            List<Row> compRows = comps.isEmpty() ? List.of(new Row()) : comps;
            for (Row c : compRows) {
                s.insert("Srv_RCPA", Row.of("fk_EmpGlCode", o.s("fk_EmpGlCode").isEmpty() ? String.valueOf(r.emp()) : o.s("fk_EmpGlCode"),
                        "fk_DrGlCode", o.s("fk_DrGlCode"), "fk_ChemistGlCode", o.s("fk_ChemistGlCode"), "fk_ProductGlCode", o.s("fk_ProductGlCode"),
                        "intQty_Our", o.s("intQty_Our"), "decVal_Our", ReportMethods.fmt(o.d("intQty_Our") * (p == null ? 0 : p.d("decPTS"))),
                        "dtSurveyDate", Dates.ymd(Dates.parse(o.s("dtSurveyDate"))), "fk_ProductGlCode_Comp", c.s("fk_ProductGlCode_Comp"), "intQty_Comp", c.s("intQty_Comp")));
            }
        }
        return Answer.ok("RCPA saved.");
    }

    /** RCPA totals: by product (P), by doctor of a product (D), by doctor (DW), by product of a doctor (PW), for the month and team. */
    private static Object rcpaReport(Req r, String kind) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        int be = r.n("fk_EmpGlCode_BE");
        Set<Integer> team = be > 0 ? Set.of(be) : s.team(r.emp());
        Map<String, double[]> sums = new java.util.LinkedHashMap<>();
        Set<String> counted = new java.util.HashSet<>();
        for (Row x : s.where("Srv_RCPA", y -> team.contains(y.i("fk_EmpGlCode")) && Dates.between(y.s("dtSurveyDate"), month, Methods.monthEnd(month)))) {
            if (!counted.add(x.s("fk_DrGlCode") + "/" + x.s("fk_ChemistGlCode") + "/" + x.s("fk_ProductGlCode") + "/" + x.s("dtSurveyDate"))) continue;
            if ((kind.equals("D")) && !Store.same(x.s("fk_ProductGlCode"), r.p("fk_ProductGlCode"))) continue;
            if ((kind.equals("PW")) && !Store.same(x.s("fk_DrGlCode"), r.p("fk_DrGlCode"))) continue;
            String key = kind.equals("P") || kind.equals("PW") ? x.s("fk_ProductGlCode") : x.s("fk_DrGlCode");
            double[] v = sums.computeIfAbsent(key, k -> new double[2]);
            v[0] += x.d("intQty_Our");
            v[1] += x.d("decVal_Our");
        }
        List<Row> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            Row base;
            if (kind.equals("P") || kind.equals("PW")) base = Row.of("fk_ProductGlCode", e.getKey(), "varProductName", s.name("Product_Mst", e.getKey(), "varProductName"));
            else {
                Row d = s.first("Doctor_Details", "intGlCode", e.getKey());
                base = d == null ? Row.of("fk_DrGlCode", e.getKey()) : Methods.doctor(s, d);
            }
            out.add(base.with(Row.of("intQty_Our", ReportMethods.fmt(e.getValue()[0]), "decVal_Our", ReportMethods.fmt(e.getValue()[1]))));
        }
        String name = kind.equals("P") ? "lstRCPARepProductDetail" : kind.equals("D") ? "lstRCPARepDoctorDetail"
                : kind.equals("DW") ? "lstRCPARepDWDoctorDetail" : "lstRCPARepDWProductDetail";
        return Answer.ok().list(name, out);
    }

    /** Competitors' products seen against our product for the doctor in the month, with the quantities summed. */
    private static Object rcpaCompetitors(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        int be = r.n("fk_EmpGlCode_BE");
        Set<Integer> team = be > 0 ? Set.of(be) : s.team(r.emp());
        Map<String, double[]> sums = new java.util.LinkedHashMap<>();
        for (Row x : s.where("Srv_RCPA", y -> team.contains(y.i("fk_EmpGlCode")) && Store.same(y.s("fk_DrGlCode"), r.p("fk_DrGlCode"))
                && Store.same(y.s("fk_ProductGlCode"), r.p("fk_ProductGlCode")) && y.i("fk_ProductGlCode_Comp") > 0
                && Dates.between(y.s("dtSurveyDate"), month, Methods.monthEnd(month)))) {
            sums.computeIfAbsent(x.s("fk_ProductGlCode_Comp"), k -> new double[1])[0] += x.d("intQty_Comp");
        }
        List<Row> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            Row cp = s.first("Srv_CompetitorProduct", "intGlCode", e.getKey());
            out.add(Row.of("fk_ProductGlCode_Comp", e.getKey(), "varCompProName", cp == null ? "" : cp.s("varCompProName"),
                    "varCompetitorName", cp == null || s.first("Srv_Competitor", "fk_CompetitorGlCode", cp.s("fk_CompetitorGlCode")) == null ? ""
                            : s.first("Srv_Competitor", "fk_CompetitorGlCode", cp.s("fk_CompetitorGlCode")).s("varCompetitorName"),
                    "intQty_Comp", ReportMethods.fmt(e.getValue()[0])));
        }
        return Answer.ok().list("lstRCPARepDWCompetitorProductDetail", out);
    }

    private static Object rcpaDoctorProductMonths(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<Row> out = new ArrayList<>();
        for (int i = 5; i >= 0; i--) {
            LocalDate mo = month.minusMonths(i);
            double qty = 0, val = 0;
            for (Row x : s.where("Srv_RCPA", y -> Store.same(y.s("fk_DrGlCode"), r.p("fk_DrGlCode")) && Store.same(y.s("fk_ProductGlCode"), r.p("fk_ProductGlCode"))
                    && Dates.between(y.s("dtSurveyDate"), mo, Methods.monthEnd(mo)))) {
                qty += x.d("intQty_Our");
                val += x.d("decVal_Our");
            }
            int visits = s.where("SMS_System", y -> Store.same(y.s("ref_DrGlCode"), r.p("fk_DrGlCode")) && Dates.between(y.s("dtMsgDate"), mo, Methods.monthEnd(mo))).size();
            int gifts = 0;
            for (Row g : s.where("Dr_GiftSample", y -> Store.same(y.s("ref_DrGlCode"), r.p("fk_DrGlCode")) && y.s("chrType").equalsIgnoreCase("G")
                    && Dates.between(y.s("dtGivenDate"), mo, Methods.monthEnd(mo)))) gifts += g.i("intQty");
            out.add(Row.of("dtMonth", Dates.monthName(mo), "intQty_Our", ReportMethods.fmt(qty), "decVal_Our", ReportMethods.fmt(val),
                    "varVistit", String.valueOf(visits), "intGift", String.valueOf(gifts)));
        }
        return Answer.ok().list("lstRCPARepDrProductCarView", out);
    }

    static List<Row> chemistsOfTeam(Req r) {
        Store s = r.store;
        int be = r.n("fk_EmpGlCode_BE");
        Set<Integer> team = be > 0 ? Set.of(be) : s.team(r.emp());
        List<Row> out = new ArrayList<>();
        for (Row c : s.table("Chemist_Mst")) {
            if (!team.contains(c.i("fk_EmpGlCode"))) continue;
            if (r.n("fk_ChemistGlCode") > 0 && c.i("intGlCode") != r.n("fk_ChemistGlCode")) continue;
            out.add(Methods.chemist(s, c));
        }
        return out;
    }

    /** Links a chemist to a doctor; a chemist in another city than the doctor needs chrCityValidation Y (the user's confirmation). */
    static Object mapChemist(Req r, String chemist, String doctor) {
        Store s = r.store;
        Row c = s.first("Chemist_Mst", "intGlCode", chemist);
        Row d = s.first("Doctor_Details", "intGlCode", doctor);
        if (c == null || d == null) return Answer.fail("Select a doctor and a chemist.").status("chrCityValidation", "N");
        if (!Store.same(c.s("fk_CityGlCode"), d.s("fk_CityGlCode")) && !r.p("chrCityValidation").equalsIgnoreCase("Y")) {
            return Answer.fail(c.s("varChemistName") + " is in " + s.name("City_Mst", c.s("fk_CityGlCode"), "varCityName") + ", " + d.s("varDrName") + " in "
                    + s.name("City_Mst", d.s("fk_CityGlCode"), "varCityName") + ". Map anyway?").status("chrCityValidation", "Y");
        }
        if (s.first("Srv_DrChemistMap", "fk_DrGlCode", doctor, "fk_ChemistGlCode", chemist) != null) {
            return Answer.fail(c.s("varChemistName") + " is already mapped to " + d.s("varDrName") + ".").status("chrCityValidation", "N");
        }
        s.insert("Srv_DrChemistMap", Row.of("fk_DrGlCode", doctor, "fk_ChemistGlCode", chemist, "fk_EmpGlCode", String.valueOf(r.emp()), "varStatus", "Pending",
                "dtLastUpdateDate", Dates.ymd(s.today()), "fk_EmpGlCode_UpdatedBy", String.valueOf(r.emp()), "fk_ChannelGlCode", r.p("fk_ChannelGlCode")));
        return Answer.ok("Chemist mapped.").status("chrCityValidation", "N");
    }

    private static Object surveyDoctors(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<Row> out = new ArrayList<>();
        for (Row d : Methods.doctorsOf(s, s.team(r.emp()))) {
            int mapped = s.find("Srv_DrChemistMap", "fk_DrGlCode", d.s("intGlCode")).size();
            int updated = s.where("Srv_DrSurvey", x -> Store.same(x.s("fk_DrGlCode"), d.s("intGlCode")) && Dates.sameMonth(x.s("dtMonth"), Dates.ymd(month))).size();
            Row be = s.employee(d.i("fk_EmpGlCode_BE"));
            out.add(Methods.doctor(s, d).with(Row.of("BE", be == null ? "" : be.s("varEmpName"), "intMappedChemistCount", String.valueOf(mapped),
                    "fk_DivisionGlCode", be == null ? "" : be.s("fk_DivisionGlCode"), "intSurveyUpdate", String.valueOf(updated))));
        }
        return Answer.ok().list("LstDrList", out);
    }

    private static Object surveyLinks(Req r) {
        Store s = r.store;
        List<Row> out = new ArrayList<>();
        for (Row link : s.find("Srv_DrChemistMap", "fk_DrGlCode", r.p("fk_DrGlCode"))) {
            Row c = s.first("Chemist_Mst", "intGlCode", link.s("fk_ChemistGlCode"));
            if (c == null) continue;
            Row v = Methods.chemist(s, c);
            Row st = s.first("Stockist_Mst", "intGlCode", c.s("fk_StockiestGlCodeAsso"));
            out.add(Row.of("fk_ChemistGlCode", c.s("intGlCode"), "fk_DrGlCode", link.s("fk_DrGlCode"), "varChemistCode", c.s("varChemistCode"),
                    "varChemistName", c.s("varChemistName"), "varTypeName", v.s("varTypeName"), "varCityName", v.s("varCityName"), "varAddress", c.s("varAddress"),
                    "varAddress2", c.s("varAddress2"), "varChannelName", st == null ? "" : st.s("varStockistName"), "varStatus", link.s("varStatus"),
                    "dtLastUpdateDate", link.s("dtLastUpdateDate"), "varLastUpdatedBY", s.empName(link.i("fk_EmpGlCode_UpdatedBy")),
                    "dtApproveDate", link.s("dtApproveDate"), "varLastApproveBy", s.empName(link.i("fk_EmpGlCode_ApprovedBy")),
                    "varSTKCityName", st == null ? "" : st.s("varPlace")));
        }
        return Answer.ok().list("LstDrChemistList", out);
    }

    private static Object surveyChemist(Req r) {
        Store s = r.store;
        List<Row> rows = r.rows("JsonDataString", "JsonDataString");
        if (rows.isEmpty()) return Answer.fail("Nothing to save.").status("chrCityValidation", "N");
        Row in = rows.get(0);
        if (in.s("varChemistName").isEmpty()) return Answer.fail("Enter the chemist's name.").status("chrCityValidation", "N");
        Row c = in.i("fk_ChemistGlCode") > 0 ? s.first("Chemist_Mst", "intGlCode", in.s("fk_ChemistGlCode")) : null;
        Row d = s.first("Doctor_Details", "intGlCode", in.s("fk_DrGlCode"));
        if (d != null && !Store.same(in.s("fk_CityGLCode"), d.s("fk_CityGlCode")) && r.p("chrCityValidation").equalsIgnoreCase("Y")) {
            return Answer.fail("The chemist's city differs from " + d.s("varDrName") + "'s. Save anyway?").status("chrCityValidation", "Y");
        }
        if (c == null) {
            c = s.insert("Chemist_Mst", Row.of("varChemistCode", "C" + String.format("%04d", s.nextId("Chemist_Mst", "intGlCode")), "fk_ChemistCatGlCode", "1",
                    "fk_EmpGlCode", String.valueOf(r.emp()), "chrVisitAllowed", "Y", "chrReportingScreenVisibility", "Y"));
        }
        c.set("varChemistName", in.s("varChemistName")).set("fk_ChemistTypeGlCode", in.s("fk_ChemistTypeGlCode")).set("varAddress", in.s("varAddress1"))
                .set("varAddress2", in.s("varAddress2")).set("varAddress3", in.s("varAddress3")).set("fk_CityGlCode", in.s("fk_CityGLCode"))
                .set("varPinCode", in.s("varPinCode")).set("varContactPerson", in.s("varContactPerson")).set("decPotentialBusiness", in.s("decPotentialBusiness"))
                .set("fk_StockiestGlCodeAsso", in.s("fk_ChannelGlCode")).set("varPhone", in.s("varPhone")).set("varMobile", in.s("varMobile"))
                .set("varDLNo1", in.s("varDLNo1")).set("varDLNo2", in.s("varDLNo2")).set("varTIN_No", in.s("varTIN_No"));
        if (d != null && s.first("Srv_DrChemistMap", "fk_DrGlCode", d.s("intGlCode"), "fk_ChemistGlCode", c.s("intGlCode")) == null) {
            s.insert("Srv_DrChemistMap", Row.of("fk_DrGlCode", d.s("intGlCode"), "fk_ChemistGlCode", c.s("intGlCode"), "fk_EmpGlCode", String.valueOf(r.emp()),
                    "varStatus", "Pending", "dtLastUpdateDate", Dates.ymd(s.today()), "fk_EmpGlCode_UpdatedBy", String.valueOf(r.emp())));
        }
        return Answer.ok("Chemist saved.").status("chrCityValidation", "N");
    }
}

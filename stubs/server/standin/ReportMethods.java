// Stand-in web service (test code, not the app's): reports and analyses over the stored calls, plans and sales, and the daily call plan.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Every figure is counted from the store: calls (SMS_System and the channel visit tables), plans, sales, stock and masters. */
final class ReportMethods {

    private ReportMethods() {
    }

    static void register(Map<String, StandInServer.Method> m) {
        m.put("GetDWEmployeeList", ReportMethods::dailyWorkList);
        m.put("GetDWEmployeeWiseSummary", ReportMethods::dailyWorkSummary);
        m.put("GetDWMapLocationsDetails", ReportMethods::mapLocations);
        m.put("Get_EmployeeActivityDetails", ReportMethods::activityDetails);
        m.put("Get_Employee_Leave_Report_Planned", ReportMethods::plannedLeaves);
        m.put("GetDesingnationDetail", r -> {
            Row me = r.store.employee(r.emp());
            int order = me == null ? 0 : me.i("intDesiOrder");
            List<Row> out = new ArrayList<>();
            for (Row d : r.store.table("Designation_Mst")) {
                if (d.i("intDesiOrder") >= order) out.add(d.as("intGlCode", "varDesignationCode=Designation", "varDesignationName=varDisplayname", "intDesiOrder"));
            }
            return Answer.ok().list("Designation", out);
        });
        m.put("Report_GetCall_Average_Summary", ReportMethods::callAverage);
        m.put("OM_GetGiftSampleReport", ReportMethods::giftSampleStock);
        m.put("CustPOBGetPOBAnalysisDetails", ReportMethods::pobAnalysis);
        m.put("DPS_GetStkWisePrdWisePrimarySales", ReportMethods::primarySales);
        m.put("DPS_GetStkWisePrimarySales", ReportMethods::primarySalesByParty);
        m.put("DPS_GetGeoWisePrimarySales", ReportMethods::primarySalesByGeo);
        m.put("OutStandingGetOutstandingSummary", ReportMethods::outstanding);
        m.put("GetTargetSalesAnalysisDetail", r -> salesAnalysis(r, true));
        m.put("TSAGetProductDetail", r -> salesAnalysis(r, false));
        m.put("TSAGetDivisionList", r -> Answer.ok().list("lstDivisionList", Methods.list(r.store.table("Division_Mst"), "ID=intGlCode", "Name=varDivisionName")));
        m.put("GetPrimaryVsSecondary", r -> salesAnalysis(r, false));
        m.put("DPRGetCategoryWiseSummar", ReportMethods::doctorAnalysis);
        m.put("DPRGetMonthWiseSummary", ReportMethods::doctorAnalysis);
        m.put("DPRGetCategoryDoctorSummary", ReportMethods::doctorAnalysis);
        m.put("OM_QueryGetDrAnalysisDetails", ReportMethods::drAnalysis);
        m.put("OM_QueryGetDrAnalysisDetailsSummary", ReportMethods::drAnalysisDetails);
        m.put("OM_QueryGetProductAnalysisDetails", ReportMethods::productAnalysis);
        m.put("OM_QueryGetProductAnalysisDetailsSummary", ReportMethods::productAnalysisDetails);
        m.put("ECR_GetEmpDetails", ReportMethods::coverage);
        m.put("ECR_GetDrDetails", ReportMethods::coverageDoctors);
        m.put("DaySpecial_Get_DrAnniBirthDetails", ReportMethods::doctorDays);
        m.put("DaySpecial_Get_drDetails", ReportMethods::doctorDayDetails);
        m.put("DaySpecial_Get_EmpAnniBirthDetails", ReportMethods::employeeDays);

        m.put("DCP_GetPlanDetail", ReportMethods::dayPlan);
        m.put("DailyCallPlan_GetPlanCalenderDetail", ReportMethods::dayPlanCalendar);
        m.put("DCP_GetCustomerList", ReportMethods::dayPlanCustomers);
        m.put("DCP_InserUpdatePlanDetail", r -> {
            LocalDate day = r.date("dtDate");
            if (day == null || day.isBefore(r.store.today())) return Answer.fail("Plans can be made for today or later.");
            List<Row> items = r.rows("JsonDataString", "Table1");
            if (items.isEmpty()) return Answer.fail("Select a customer.");
            for (Row it : items) {
                r.store.delete("Srv_DCP", x -> x.i("fk_EmpGlCode") == r.emp() && Dates.sameDay(x.s("dtDate"), Dates.ymd(day))
                        && x.s("chrCustType").equalsIgnoreCase(r.p("chrCustType")) && Store.same(x.s("fk_CustGlCode"), it.s("fk_CustGlCode")));
                r.store.insert("Srv_DCP", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "dtDate", Dates.ymd(day), "chrCustType", r.p("chrCustType"),
                        "fk_CustGlCode", it.s("fk_CustGlCode"), "dtTime", it.s("dtTime")));
            }
            return Answer.ok("Plan saved.");
        });
        m.put("DCP_DeletePlanDetail", r -> {
            int n = r.store.delete("Srv_DCP", x -> x.i("fk_EmpGlCode") == r.emp() && Dates.sameDay(x.s("dtDate"), r.p("dtDate"))
                    && x.s("chrCustType").equalsIgnoreCase(r.p("chrCustType")) && Store.same(x.s("fk_CustGlCode"), r.p("fk_CustGlCode")));
            return n > 0 ? Answer.ok("Removed from the plan.") : Answer.fail("This customer is not planned.");
        });
    }

    // ---- daily work

    static final class Day {
        List<Row> dr, ch, st, ed, off, joint;
        double pob, collection;
    }

    static Day day(Store s, int emp, LocalDate d) {
        Set<Integer> one = Set.of(emp);
        Day x = new Day();
        x.dr = Methods.drCalls(s, one, d, d);
        x.off = Methods.dayOffs(s, one, d, d);
        x.ch = Methods.rowsFor(s, "Chemist_Visits", "fk_EmpGlCode", one, "dtMsgDate", d, d);
        x.st = Methods.rowsFor(s, "Stockist_Visits", "fk_EmpGlCode", one, "dtMsgDate", d, d);
        x.ed = Methods.rowsFor(s, "SMS_Extra_Dr_Visit", "fk_EmpGlCode", one, "dtMsgDate", d, d);
        x.joint = Methods.rowsFor(s, "Emp_DR_Joint_Visit_Detail", "fk_EmpGlCode", one, "dtDate", d, d);
        for (Row c : Methods.rowsFor(s, "Customer_Collection_Details", "fk_EmpGlCode", one, "dtVisitDate", d, d)) {
            x.pob += c.d("decPOBValue");
            x.collection += c.d("decCollectionValue");
        }
        return x;
    }

    static Row empInfo(Store s, Row e) {
        Row hq = s.first("Geo_Mst", "intGlCode", e.s("fk_GmGlCode"));
        Row region = hq == null ? null : s.first("Geo_Mst", "intGlCode", hq.s("ref_GMGlCode_Parent"));
        Row zone = region == null ? null : s.first("Geo_Mst", "intGlCode", region.s("ref_GMGlCode_Parent"));
        return Row.of("fk_EmpGlCode", e.s("intGlCode"), "varEmpCode", e.s("varEmpCode"), "varEmpName", e.s("varEmpName"),
                "varDesignation", e.s("varDesignation"), "varRepHQ", hq == null ? "" : hq.s("varGeoName"), "varReportingHQ", hq == null ? "" : hq.s("varGeoName"),
                "varRegion", region == null ? "" : region.s("varGeoName"), "varZone", zone == null ? "" : zone.s("varGeoName"),
                "varMobileNo", e.s("varPhone_SMS"));
    }

    private static Object dailyWorkList(Req r) {
        Store s = r.store;
        LocalDate d = r.date("strMsgDate") == null ? s.today() : r.date("strMsgDate");
        List<Row> out = new ArrayList<>();
        int covered = 0, onLeave = 0;
        for (int emp : s.team(r.emp())) {
            Row e = s.employee(emp);
            if (e == null || (r.n("fk_DesiGlCode") > 0 && e.i("fk_DesiGlCode") != r.n("fk_DesiGlCode"))) continue;
            Day x = day(s, emp, d);
            boolean leave = false;
            List<String> offs = new ArrayList<>();
            for (Row o : x.off) {
                offs.add(Methods.reason(s, o.s("ref_SMSReasonGlCode")));
                leave |= Methods.isLeave(s, o);
            }
            int visits = x.dr.size() + x.ch.size() + x.st.size() + x.ed.size();
            boolean reporting = visits > 0 || !x.off.isEmpty();
            if (reporting) covered++;
            if (leave) onLeave++;
            int comments = s.where("Srv_Comment", c -> c.i("fk_EmpGlCode_ReportOf") == emp && Dates.sameDay(c.s("dtDate"), Dates.ymd(d))).size();
            out.add(empInfo(s, e).with(Row.of("chrReporting", reporting ? "Y" : "N", "intVisitCount", String.valueOf(visits),
                    "varNWLeave", String.join(", ", offs), "decPOBValue_Product", fmt(x.pob), "decPOBValue", fmt(x.pob),
                    "decCollectionValue", fmt(x.collection), "chrLeave", leave ? "Y" : "N", "NewCommentCount", String.valueOf(comments),
                    "intDrVisitCount", String.valueOf(x.dr.size()), "intStockistVisitCount", String.valueOf(x.st.size()),
                    "intChemistVisitCount", String.valueOf(x.ch.size()), "intExtraDRVisitCount", String.valueOf(x.ed.size()))));
        }
        Row total = Row.of("intTotalCoverage", String.valueOf(covered), "intEmpLeave", String.valueOf(onLeave), "intTotalEmp", String.valueOf(out.size()),
                "intNotReported", String.valueOf(out.size() - covered));
        return Answer.ok().list("lstDailyWorkDetail", out).list("lstTotalDailyWorkDetail", List.of(total));
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    private static Object dailyWorkSummary(Req r) {
        Store s = r.store;
        int emp = r.subject();
        LocalDate d = r.date("strMsgDate") == null ? s.today() : r.date("strMsgDate");
        Day x = day(s, emp, d);
        List<Row> drs = new ArrayList<>(), chs = new ArrayList<>(), sts = new ArrayList<>(), nws = new ArrayList<>(), lvs = new ArrayList<>(),
                eds = new ArrayList<>(), jws = new ArrayList<>();
        for (Row c : x.dr) {
            Row doc = s.first("Doctor_Details", "intGlCode", c.s("ref_DrGlCode"));
            Row v = doc == null ? new Row() : Methods.doctor(s, doc);
            int gifts = 0, samples = 0;
            for (Row g : Methods.rowsFor(s, "Dr_GiftSample", "fk_EmpGlCode", Set.of(emp), "dtGivenDate", d, d)) {
                if (!Store.same(g.s("ref_DrGlCode"), c.s("ref_DrGlCode"))) continue;
                if (g.s("chrType").equalsIgnoreCase("G")) gifts += g.i("intQty");
                if (g.s("chrType").equalsIgnoreCase("S")) samples += g.i("intQty");
            }
            drs.add(Row.of("varName", v.s("varDrName"), "varSMSCode", doc == null ? "" : doc.s("varSMSCode"), "varCategory", v.s("varCategory"),
                    "varSpeciality", v.s("varSpeciality"), "varCity", v.s("varCity"), "varRemarks", c.s("varRemarks"), "varPOB", "",
                    "decPOBValue", "0", "varGiftQuantity", String.valueOf(gifts), "varSampleQuantity", String.valueOf(samples),
                    "dtRepOn", c.s("dtEntryDate"), "varLatLong", c.s("varLocationLatitude") + "," + c.s("varLocationLongitude"),
                    "dtNextFollowUpDate", c.s("dtNextFollowUpDate"), "varJWWith", "", "varOTHDrCategory", ""));
        }
        for (Row c : x.ch) {
            Row ch = s.first("Chemist_Mst", "intGlCode", c.s("fk_ChemistGlCode"));
            chs.add(Row.of("varName", ch == null ? "" : ch.s("varChemistName"), "varCity", ch == null ? "" : s.name("City_Mst", ch.s("fk_CityGlCode"), "varCityName"),
                    "varRemarks", c.s("varRemarks"), "dtRepOn", c.s("dtEntryDate"), "decPOBValue", "0", "decCollectionValue", "0", "varStockAvailableQty", ""));
        }
        for (Row c : x.st) {
            Row st = s.first("Stockist_Mst", "intGlCode", c.s("fk_StockistGlCode"));
            sts.add(Row.of("varName", st == null ? "" : st.s("varStockistName"), "varCity", st == null ? "" : st.s("varPlace"), "varRemarks", c.s("varRemarks"),
                    "dtRepOn", c.s("dtEntryDate"), "decPOBValue", "0", "decCollectionValue", "0"));
        }
        for (Row o : x.off) {
            Row line = Row.of("varNWLeaveCode", Methods.reason(s, o.s("ref_SMSReasonGlCode")), "varRemarks", o.s("varRemarks"), "varPlace", o.s("varVisitRegisterPlace"),
                    "dtRepOn", o.s("dtEntryDate"));
            (Methods.isLeave(s, o) ? lvs : nws).add(line);
        }
        for (Row e : x.ed) eds.add(Row.of("varName", e.s("varDrName"), "varPlace", e.s("varPlace"), "varRemarks", e.s("varRemarks"), "dtRepOn", e.s("dtEntryDate")));
        for (Row j : x.joint) jws.add(Row.of("varName", s.name("Doctor_Details", j.s("fk_DrGlCode"), "varDrName"), "varJWWith", s.empName(j.i("fk_EmpGlCode_VisitWith"))));
        // one object of sections (DRList, CHList, …), each with its rows, as DailyWorkDetailActivity reads it
        JsonObject summary = new JsonObject();
        Object[][] parts = {{"DR", "Doctor calls", drs}, {"CH", "Chemist calls", chs}, {"ST", "Stockist calls", sts}, {"ED", "Extra customer calls", eds},
                {"JW", "Joint work", jws}, {"NW", "Non-working day", nws}, {"LV", "Leave", lvs}};
        for (Object[] p : parts) {
            @SuppressWarnings("unchecked") List<Row> rows = (List<Row>) p[2];
            JsonObject part = Answer.object(Row.of("chrCode", (String) p[0], "varParameter", (String) p[1], "chrVisible", "Y", "intVisitCount", String.valueOf(rows.size())));
            part.add("lstDailyWorkDetailSummaryDetail", Answer.array(rows));
            summary.add(p[0] + "List", part);
        }
        Answer a = Answer.ok();
        a.json.add("lstDailyWorkDetailSummary", summary);
        return a;
    }

    private static Object mapLocations(Req r) {
        Store s = r.store;
        int emp = r.subject();
        LocalDate month = Methods.month(r);
        List<Row> visited = new ArrayList<>(), missed = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Row c : Methods.drCalls(s, Set.of(emp), month, Methods.monthEnd(month))) {
            seen.add(c.s("ref_DrGlCode"));
            if (c.s("varLocationLatitude").isEmpty()) continue;
            visited.add(Row.of("ID", c.s("intGlCode"), "varDetails", s.name("Doctor_Details", c.s("ref_DrGlCode"), "varDrName") + " on " + c.s("dtMsgDate"),
                    "varLattitude", c.s("varLocationLatitude"), "varLongitude", c.s("varLocationLongitude")));
        }
        for (Row d : Methods.doctorsOf(s, Set.of(emp))) {
            if (seen.contains(d.s("intGlCode")) || d.s("varLocationLatitude").isEmpty()) continue;
            missed.add(Row.of("ID", d.s("intGlCode"), "varDetails", d.s("varDrName"), "varLattitude", d.s("varLocationLatitude"),
                    "varLongitude", d.s("varLocationLongitude")));
        }
        return Answer.ok().list("lstVisitLocationDetails", visited).list("lstMissedLocationDetails", missed);
    }

    private static Object activityDetails(Req r) {
        Store s = r.store;
        LocalDate d = r.date("strMsgDate") == null ? s.today() : r.date("strMsgDate");
        JsonArray details = new JsonArray();
        for (int emp : s.team(r.emp())) {
            Row e = s.employee(emp);
            if (e == null || (r.n("FKDesiGlCode") > 0 && e.i("fk_DesiGlCode") != r.n("FKDesiGlCode"))) continue;
            Row info = empInfo(s, e);
            List<Row> drs = new ArrayList<>(), nws = new ArrayList<>(), leaves = new ArrayList<>(), chemists = new ArrayList<>();
            JsonObject row = Answer.object(Row.of("EmpCode", e.s("varEmpCode"), "EmpName", e.s("varEmpName"), "Designation", e.s("varDesignation"),
                    "Zone", info.s("varZone"), "Region", info.s("varRegion"), "repHQ", info.s("varRepHQ")));
            Day x = day(s, emp, d);
            for (Row c : x.dr) {
                Row doc = s.first("Doctor_Details", "intGlCode", c.s("ref_DrGlCode"));
                if (doc == null) continue;
                Row v = Methods.doctor(s, doc);
                drs.add(Row.of("EmpCode", e.s("varEmpCode"), "DrCode", doc.s("varDrCode"), "DrName", doc.s("varDrName"), "Category", v.s("varCategory"),
                        "Specialty", v.s("varSpeciality"), "City", v.s("varCity")));
            }
            for (Row c : x.ch) {
                Row ch = s.first("Chemist_Mst", "intGlCode", c.s("fk_ChemistGlCode"));
                if (ch != null) chemists.add(Row.of("EmpCode", e.s("varEmpCode"), "ChemistCode", ch.s("varChemistCode"), "ChemistName", ch.s("varChemistName"),
                        "Category", s.name("Chemist_Category", ch.s("fk_ChemistCatGlCode"), "varCatName"), "City", s.name("City_Mst", ch.s("fk_CityGlCode"), "varCityName")));
            }
            for (Row o : x.off) {
                if (Methods.isLeave(s, o)) leaves.add(Row.of("EmpCode", e.s("varEmpCode"), "LeaveCode", Methods.reason(s, o.s("ref_SMSReasonGlCode"))));
                else nws.add(Row.of("EmpCode", e.s("varEmpCode"), "NWCode", Methods.reason(s, o.s("ref_SMSReasonGlCode"))));
            }
            // each employee's Details row carries his day, as DayReportFragment reads it
            row.add("DR", Answer.array(drs));
            row.add("NW", Answer.array(nws));
            row.add("Leave", Answer.array(leaves));
            row.add("Chemist", Answer.array(chemists));
            details.add(row);
        }
        Answer a = Answer.ok();
        a.json.add("Details", details);
        return a;
    }

    private static Object plannedLeaves(Req r) {
        Store s = r.store;
        LocalDate from = s.today(), to = s.today().plusDays(30);
        List<Row> dates = new ArrayList<>();
        Map<String, List<Row>> details = new LinkedHashMap<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            dates.add(Row.of("Date", Dates.ymd(d), "DisplayDate", Dates.show(d)));
            details.put(Dates.ymd(d), new ArrayList<>());
        }
        for (int emp : s.team(r.emp())) {
            Row e = s.employee(emp);
            if (e == null) continue;
            Row info = empInfo(s, e);
            List<Row> entries = new ArrayList<>();
            for (Row o : Methods.dayOffs(s, Set.of(emp), from, to)) entries.add(Row.of("dtMonth", o.s("dtMsgDate"), "reason", o.s("ref_SMSReasonGlCode")));
            for (Row o : s.where("Srv_DGTPNW", x -> x.i("fk_EmpGlCode") == emp && Dates.between(x.s("dtPlanDate"), from, to))) {
                entries.add(Row.of("dtMonth", o.s("dtPlanDate"), "reason", o.s("ref_SMSReasonGlCode")));
            }
            for (Row o : entries) {
                Row reason = s.first("SMS_ReasonCode", "intGlCode", o.s("reason"));
                LocalDate on = Dates.parse(o.s("dtMonth"));
                List<Row> day = on == null ? null : details.get(Dates.ymd(on));
                if (day != null) day.add(Row.of("varEmpCode", e.s("varEmpCode"), "varEmpName", e.s("varEmpName"), "varDesignation", e.s("varDesignation"),
                        "varZone", info.s("varZone"), "varRegion", info.s("varRegion"), "varReportingHQ", info.s("varReportingHQ"),
                        "dtMonth", o.s("dtMonth"), "varLeaveCode", reason == null ? "" : reason.s("varRemarks"),
                        "chrType", reason == null ? "" : reason.s("chrNWType")));
            }
        }
        // Details holds one array per header date, keyed by the date as sent in Date.
        JsonObject byDate = new JsonObject();
        for (Map.Entry<String, List<Row>> e : details.entrySet()) byDate.add(e.getKey(), Answer.array(e.getValue()));
        Answer a = Answer.ok().list("Date", dates);
        a.json.add("Details", byDate);
        return a;
    }

    private static Object callAverage(Req r) {
        Store s = r.store;
        int months = r.p("varMonthSelection").toUpperCase().startsWith("6") ? 6 : 3;
        JsonArray list = new JsonArray();
        for (int emp : s.team(r.emp())) {
            Row e = s.employee(emp);
            if (e == null || (r.n("fk_DesiGlCode") > 0 && e.i("fk_DesiGlCode") != r.n("fk_DesiGlCode"))) continue;
            List<Row> rows = new ArrayList<>();
            for (int i = months - 1; i >= 0; i--) {
                LocalDate from = s.today().withDayOfMonth(1).minusMonths(i), to = Methods.monthEnd(from);
                int visits = Methods.drCalls(s, Set.of(emp), from, to).size();
                Set<String> worked = new java.util.HashSet<>();
                for (Row c : Methods.drCalls(s, Set.of(emp), from, to)) worked.add(c.s("dtMsgDate"));
                int off = Methods.dayOffs(s, Set.of(emp), from, to).size();
                rows.add(Row.of("Month", Dates.monthName(from), "dtMonth", Dates.ymd(from), "EMP_ID", String.valueOf(emp), "TotalVisits", String.valueOf(visits),
                        "NWLeaveDays", String.valueOf(off), "WorkRepDays", String.valueOf(worked.size()),
                        "CallAverage", worked.isEmpty() ? "0" : String.format(Locale.ROOT, "%.2f", visits / (double) worked.size())));
            }
            JsonObject o = Answer.object(Row.of("EMP_ID", String.valueOf(emp), "EMP_Name", e.s("varEmpName")));
            o.add("lstCallAverageMonthWiseSummary", Answer.array(rows));
            list.add(o);
        }
        Answer a = Answer.ok();
        a.json.add("lstCallAverageEmployeeList", list);
        return a;
    }

    /** Issued stock (Srv_GiftStock) less what the employee handed out (the gift/sample tables). */
    static int given(Store s, int emp, String type, String item) {
        int n = 0;
        for (String t : new String[]{"Dr_GiftSample", "Chemist_GiftSample", "Stockist_GiftSample"}) {
            for (Row g : s.where(t, x -> x.i("_emp") == emp && x.s("chrType").equalsIgnoreCase(type) && !x.s("chrDeleteFlag").equalsIgnoreCase("Y"))) {
                if (Store.same(type.equalsIgnoreCase("G") ? g.s("ref_GiftGlCode") : g.s("ref_ProductGlCode"), item)) n += g.i("intQty");
            }
        }
        return n;
    }

    private static Object giftSampleStock(Req r) {
        Store s = r.store;
        String type = r.p("chrType").isEmpty() ? "G" : r.p("chrType").toUpperCase();
        List<Row> out = new ArrayList<>();
        for (Row st : s.find("Srv_GiftStock", "fk_EmpGlCode", r.emp(), "chrType", type)) {
            String item = st.s("fk_ItemGlCode");
            String name = type.equals("G") ? s.name("Gift_Mst", item, "varGiftName") : s.name("Product_Mst", item, "varProductName");
            out.add(Row.of("intGlCode", item, "varName", name, "intTotalQty", st.s("intTotalQty"),
                    "intAvailableQty", String.valueOf(Math.max(0, st.i("intTotalQty") - given(s, r.emp(), type, item)))));
        }
        return Answer.ok().list("lstClsDrGiftOrSampleStatus", out);
    }

    private static Object pobAnalysis(Req r) {
        Store s = r.store;
        int emp = r.n("fk_EmpGlCode_BE") > 0 ? r.n("fk_EmpGlCode_BE") : r.emp();
        LocalDate month = Methods.month(r);
        Map<String, double[]> byProduct = new LinkedHashMap<>();
        String[][] sources = {{"Doctor_POB", "Doctor_POB_Details", "fk_DrPOBGlCode", "decOrderQty"}, {"Chemist_POB", "Chemist_POB_Details", "fk_ChemistPOBGlCode", "decQty"},
                {"Stockiest_POB", "Stockiest_POB_Details", "fk_StockiestPOBGlCode", "decQty"}};
        String type = r.p("rptType");
        if (type.equalsIgnoreCase("DR") || type.equalsIgnoreCase("CH") || type.equalsIgnoreCase("ST")) {
            return pobAnalysisByCustomer(r, emp, month, sources[type.equalsIgnoreCase("DR") ? 0 : type.equalsIgnoreCase("CH") ? 1 : 2], type);
        }
        for (String[] src : sources) {
            for (Row head : s.where(src[0], x -> x.i("_emp") == emp && Dates.between(x.s("dtOrderDate"), month, Methods.monthEnd(month)))) {
                for (Row d : s.where(src[1], x -> x.i("_emp") == emp && Store.same(x.s(src[2]), head.s("intGlCode")))) {
                    double[] v = byProduct.computeIfAbsent(d.s("fk_ProductGlCode"), k -> new double[3]);
                    v[0] += d.d(src[3]);
                    v[1] += d.d("decFreeQty");
                    Row p = s.first("Product_Mst", "intGlCode", d.s("fk_ProductGlCode"));
                    v[2] += d.d(src[3]) * (p == null ? 0 : p.d("decPTS"));
                }
            }
        }
        List<Row> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : byProduct.entrySet()) {
            out.add(Row.of("ID", e.getKey(), "Name", s.name("Product_Mst", e.getKey(), "varProductName"), "Qty", fmt(e.getValue()[0]),
                    "FreeQty", fmt(e.getValue()[1]), "Val", fmt(e.getValue()[2])));
        }
        return Answer.ok().list("lstPOBProdList", out);
    }

    /** POB of the month per doctor, chemist or stockist, each with its products. */
    private static Object pobAnalysisByCustomer(Req r, int emp, LocalDate month, String[] src, String type) {
        Store s = r.store;
        String custCol = type.equalsIgnoreCase("DR") ? "fk_DrGlCode" : type.equalsIgnoreCase("CH") ? "fk_ChemistGlCode" : "fk_ChannelGlCode";
        String[] master = type.equalsIgnoreCase("DR") ? new String[]{"Doctor_Details", "varDrCode", "varDrName"}
                : type.equalsIgnoreCase("CH") ? new String[]{"Chemist_Mst", "varChemistCode", "varChemistName"} : new String[]{"Stockist_Mst", "varStockistCode", "varStockistName"};
        Map<String, Map<String, double[]>> byCustomer = new LinkedHashMap<>();
        for (Row head : s.where(src[0], x -> x.i("_emp") == emp && Dates.between(x.s("dtOrderDate"), month, Methods.monthEnd(month)))) {
            Map<String, double[]> products = byCustomer.computeIfAbsent(head.s(custCol), k -> new LinkedHashMap<>());
            for (Row d : s.where(src[1], x -> x.i("_emp") == emp && Store.same(x.s(src[2]), head.s("intGlCode")))) {
                double[] v = products.computeIfAbsent(d.s("fk_ProductGlCode"), k -> new double[3]);
                Row p = s.first("Product_Mst", "intGlCode", d.s("fk_ProductGlCode"));
                v[0] += d.d(src[3]);
                v[1] += d.d("decFreeQty");
                v[2] += d.d(src[3]) * (p == null ? 0 : p.d("decPTS"));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Map<String, double[]>> c : byCustomer.entrySet()) {
            Row m = s.first(master[0], "intGlCode", c.getKey());
            double[] tot = new double[3];
            List<Row> lines = new ArrayList<>();
            for (Map.Entry<String, double[]> e : c.getValue().entrySet()) {
                for (int i = 0; i < 3; i++) tot[i] += e.getValue()[i];
                lines.add(Row.of("ID", e.getKey(), "Name", s.name("Product_Mst", e.getKey(), "varProductName"), "Qty", fmt(e.getValue()[0]),
                        "FreeQty", fmt(e.getValue()[1]), "Val", fmt(e.getValue()[2])));
            }
            JsonObject o = Answer.object(Row.of("ID", c.getKey(), "Code", m == null ? "" : m.s(master[1]), "Name", m == null ? "" : m.s(master[2]),
                    "Qty", fmt(tot[0]), "FreeQty", fmt(tot[1]), "Val", fmt(tot[2])));
            o.add("lstCustProdList", Answer.array(lines));
            out.add(o);
        }
        Answer a = Answer.ok();
        a.json.add("lstPOBCustList", out);
        return a;
    }

    /** Stockists of the team (or the one asked for). */
    static List<Row> stockists(Req r) {
        Store s = r.store;
        String only = r.p("fk_ChannelGlCode_STK", "fk_ChannelGLCode", "fk_ChannelGlCode");
        List<Row> out = new ArrayList<>();
        Set<Integer> team = s.team(r.emp() > 0 ? r.emp() : r.subject());
        for (Row st : s.table("Stockist_Mst")) {
            if (!only.isEmpty() && !Store.same(only, st.s("intGlCode"))) continue;
            if (only.isEmpty() && r.emp() > 0 && !team.contains(st.i("fk_EmpGlCode"))) continue;
            out.add(st);
        }
        return out;
    }

    static List<Row> sales(Store s, List<Row> stockists, LocalDate from, LocalDate to) {
        List<Row> out = new ArrayList<>();
        for (Row x : s.table("Srv_Sales")) {
            boolean mine = false;
            for (Row st : stockists) mine |= Store.same(st.s("intGlCode"), x.s("fk_ChannelGlCode_STK"));
            if (mine && Dates.between(x.s("dtMonth"), from.withDayOfMonth(1), to)) out.add(x);
        }
        return out;
    }

    private static Object primarySales(Req r) {
        Store s = r.store;
        LocalDate from = r.date("dtFromDate") == null ? s.today().withDayOfMonth(1) : r.date("dtFromDate");
        LocalDate to = r.date("dtToDate") == null ? s.today() : r.date("dtToDate");
        // A stockist code, else a stockist id, else (a CFA row: id 0) the team's stockists of that CFA.
        String code = r.p("STK_CODE");
        List<Row> sts = !code.isEmpty() ? s.where("Stockist_Mst", x -> x.s("varStockistCode").equalsIgnoreCase(code))
                : r.n("fk_ChannelGlCode_STK") > 0 ? stockists(r) : partyStockists(r);
        Row st = sts.size() == 1 ? sts.get(0) : new Row();
        Map<String, double[]> byProduct = new LinkedHashMap<>();
        double total = 0;
        for (Row x : sales(s, sts, from, to)) {
            double[] v = byProduct.computeIfAbsent(x.s("fk_ProductGlCode"), k -> new double[2]);
            v[0] += x.d("decPrimaryValue");
            v[1] += x.d("intQty");
            total += x.d("decPrimaryValue");
        }
        List<Row> lines = new ArrayList<>();
        for (Map.Entry<String, double[]> e : byProduct.entrySet()) {
            lines.add(Row.of("PRD_ID", e.getKey(), "varCode", s.name("Product_Mst", e.getKey(), "varProductCode"), "varName", s.name("Product_Mst", e.getKey(), "varProductName"),
                    "SalesAmount", fmt(e.getValue()[0]), "SalesQty", fmt(e.getValue()[1])));
        }
        Row hq = s.first("Geo_Mst", "intGlCode", st.s("fk_GmGlCode"));
        Row region = hq == null ? null : s.first("Geo_Mst", "intGlCode", hq.s("ref_GMGlCode_Parent"));
        Row zone = region == null ? null : s.first("Geo_Mst", "intGlCode", region.s("ref_GMGlCode_Parent"));
        Row summary = cfaAndDivision(s, st, hq).with(Row.of("STK_ID", st.s("intGlCode"), "STKCode", st.s("varStockistCode"), "STKName", st.s("varStockistName"),
                "HQ", hq == null ? "" : hq.s("varGeoName"), "Region", region == null ? "" : region.s("varGeoName"), "Zone", zone == null ? "" : zone.s("varGeoName"),
                "PrdCount", String.valueOf(lines.size()), "SalesAmount", fmt(total)));
        return Answer.ok().obj("objDPSPRDSTKSummary", summary).list("lstDPSPRDSales", lines);
    }

    /** The CFA the store names for the stockist (Srv_CFA; CFA_ID 0 when none) and the division of its HQ. */
    private static Row cfaAndDivision(Store s, Row st, Row hq) {
        Row cfa = s.first("Srv_CFA", "fk_ChannelGlCode_STK", st.s("intGlCode"));
        if (cfa == null) cfa = Row.of("fk_CFAGlCode", "0");
        return Row.of("CFA_ID", cfa.s("fk_CFAGlCode"), "CFACode", cfa.s("varCFACode"), "CFAName", cfa.s("varCFAName"),
                "Div_ID", hq == null ? "" : hq.s("fk_DivisionGlCode"), "Div", hq == null ? "" : s.name("Division_Mst", hq.s("fk_DivisionGlCode"), "varDivisionName"));
    }

    /** Stockists of the team, of the division ("fk_DivisionGlCode"), under the geography ("fk_GeoGlCode") and of the CFA ("fk_ChannelGlCode_CFA") when given. */
    static List<Row> partyStockists(Req r) {
        Store s = r.store;
        Set<Integer> team = s.team(r.emp() > 0 ? r.emp() : r.subject());
        List<Row> out = new ArrayList<>();
        for (Row st : s.table("Stockist_Mst")) {
            if (r.emp() > 0 && !team.contains(st.i("fk_EmpGlCode"))) continue;
            Row hq = s.first("Geo_Mst", "intGlCode", st.s("fk_GmGlCode"));
            if (r.n("fk_DivisionGlCode") > 0 && (hq == null || hq.i("fk_DivisionGlCode") != r.n("fk_DivisionGlCode"))) continue;
            if (r.n("fk_GeoGlCode") > 0 && !geoPath(s, hq).contains(r.n("fk_GeoGlCode"))) continue;
            if (r.n("fk_ChannelGlCode_CFA") > 0 && s.first("Srv_CFA", "fk_ChannelGlCode_STK", st.s("intGlCode"), "fk_CFAGlCode", r.p("fk_ChannelGlCode_CFA")) == null) continue;
            out.add(st);
        }
        return out;
    }

    /** The geography and its parents, HQ first. */
    static List<Integer> geoPath(Store s, Row geo) {
        List<Integer> out = new ArrayList<>();
        for (Row g = geo; g != null && g.i("intGlCode") > 0; g = s.first("Geo_Mst", "intGlCode", g.s("ref_GMGlCode_Parent"))) out.add(g.i("intGlCode"));
        return out;
    }

    /** Day-wise primary sales of the period, one row per CFA ("C") or per stockist ("S"). */
    private static Object primarySalesByParty(Req r) {
        Store s = r.store;
        LocalDate from = r.date("dtFromDate") == null ? s.today().withDayOfMonth(1) : r.date("dtFromDate");
        LocalDate to = r.date("dtToDate") == null ? s.today() : r.date("dtToDate");
        boolean byCfa = !r.p("chrFlag").equalsIgnoreCase("S");
        Map<String, Row> rows = new LinkedHashMap<>();
        Map<String, double[]> sums = new LinkedHashMap<>();
        Map<String, Set<String>> products = new LinkedHashMap<>();
        for (Row st : partyStockists(r)) {
            List<Row> sold = sales(s, List.of(st), from, to);
            if (sold.isEmpty()) continue;
            Row hq = s.first("Geo_Mst", "intGlCode", st.s("fk_GmGlCode"));
            Row region = hq == null ? null : s.first("Geo_Mst", "intGlCode", hq.s("ref_GMGlCode_Parent"));
            Row zone = region == null ? null : s.first("Geo_Mst", "intGlCode", region.s("ref_GMGlCode_Parent"));
            Row row = cfaAndDivision(s, st, hq);
            if (!byCfa) {
                row = row.with(Row.of("STK_ID", st.s("intGlCode"), "STKCode", st.s("varStockistCode"), "STKName", st.s("varStockistName"),
                        "HQ", hq == null ? "" : hq.s("varGeoName"), "Region", region == null ? "" : region.s("varGeoName"), "Zone", zone == null ? "" : zone.s("varGeoName")));
            }
            String key = byCfa ? row.s("CFA_ID") : st.s("intGlCode");
            rows.putIfAbsent(key, row);
            double[] v = sums.computeIfAbsent(key, k -> new double[1]);
            for (Row x : sold) {
                v[0] += x.d("decPrimaryValue");
                products.computeIfAbsent(key, k -> new java.util.HashSet<>()).add(x.s("fk_ProductGlCode"));
            }
        }
        List<Row> out = new ArrayList<>();
        for (Map.Entry<String, Row> e : rows.entrySet()) {
            out.add(e.getValue().with(Row.of("PrdCount", String.valueOf(products.get(e.getKey()).size()), "SalesAmount", fmt(sums.get(e.getKey())[0]))));
        }
        return Answer.ok().list("lstDPSSTKSales", out);
    }

    /** Day-wise primary sales of the period per geography (zone, region, HQ) over the team's stockists; the amount is in OSValue. */
    private static Object primarySalesByGeo(Req r) {
        Store s = r.store;
        LocalDate from = r.date("dtFromDate") == null ? s.today().withDayOfMonth(1) : r.date("dtFromDate");
        LocalDate to = r.date("dtToDate") == null ? s.today() : r.date("dtToDate");
        Map<Integer, double[]> byGeo = new LinkedHashMap<>();
        for (Row st : partyStockists(r)) {
            double total = 0;
            for (Row x : sales(s, List.of(st), from, to)) total += x.d("decPrimaryValue");
            if (total == 0) continue;
            List<Integer> path = geoPath(s, s.first("Geo_Mst", "intGlCode", st.s("fk_GmGlCode")));
            for (int i = path.size() - 1; i >= 0; i--) byGeo.computeIfAbsent(path.get(i), k -> new double[1])[0] += total;
        }
        List<Row> out = new ArrayList<>();
        for (Map.Entry<Integer, double[]> e : byGeo.entrySet()) {
            Row g = s.first("Geo_Mst", "intGlCode", String.valueOf(e.getKey()));
            List<String> names = new ArrayList<>();
            for (int id : geoPath(s, g)) names.add(0, s.name("Geo_Mst", String.valueOf(id), "varGeoName"));
            out.add(Row.of("Geo_ID", g.s("intGlCode"), "GeoName", g.s("varGeoName"), "GeoPath", String.join(" > ", names),
                    "GeoType_ID", g.s("fk_GTGlCode"), "Type", g.s("fk_GTGlCode"), "OSValue", fmt(e.getValue()[0])));
        }
        return Answer.ok().list("lstDPSGeoWiseSummary", out);
    }

    private static Object outstanding(Req r) {
        Store s = r.store;
        boolean byCfa = r.p("chrFlag").equalsIgnoreCase("C");
        List<Row> out = new ArrayList<>();
        Map<String, double[]> byHq = new LinkedHashMap<>();
        Map<String, double[]> byCfaSum = new LinkedHashMap<>();
        Map<String, List<Row>> byCfaStockists = new LinkedHashMap<>();
        for (Row st : stockists(r)) {
            Row o = s.first("Srv_Outstanding", "fk_ChannelGlCode_STK", st.s("intGlCode"));
            if (o == null) continue;
            double[] v = {o.d("decNotDue"), o.d("decM1"), o.d("decM2"), o.d("decM3"), o.d("decM4"), o.d("decM5"), o.d("decM6")};
            if (byCfa) {
                Row be = s.employee(st.i("fk_EmpGlCode"));
                // the stockist under the CFA the store names for it (Srv_CFA); the CFA's row sums its stockists
                Row cfa = s.first("Srv_CFA", "fk_ChannelGlCode_STK", st.s("intGlCode"));
                if (cfa == null) continue;
                byCfaStockists.computeIfAbsent(cfa.s("fk_CFAGlCode"), k -> new ArrayList<>()).add(ageing(v).with(Row.of("STK_ID", st.s("intGlCode"),
                        "STKCode", st.s("varStockistCode"), "STKName", st.s("varStockistName"), "BECode", be == null ? "" : be.s("varEmpCode"),
                        "BEName", be == null ? "" : be.s("varEmpName"), "Type", "2")));
                double[] sum = byCfaSum.computeIfAbsent(cfa.s("fk_CFAGlCode"), k -> new double[7]);
                for (int i = 0; i < 7; i++) sum[i] += v[i];
            } else {
                // the HQ and every geography above it (Geo_Mst parents), each with its own type: 1 is the top the app totals
                for (String g = st.s("fk_GmGlCode"); !s.name("Geo_Mst", g, "intGlCode").isEmpty(); g = s.name("Geo_Mst", g, "ref_GMGlCode_Parent")) {
                    double[] sum = byHq.computeIfAbsent(g, k -> new double[7]);
                    for (int i = 0; i < 7; i++) sum[i] += v[i];
                }
            }
        }
        if (byCfa) {
            JsonArray cfas = new JsonArray();
            for (Map.Entry<String, List<Row>> c : byCfaStockists.entrySet()) {
                Row cfa = s.first("Srv_CFA", "fk_CFAGlCode", c.getKey());
                JsonObject o = Answer.object(ageing(byCfaSum.get(c.getKey())).with(Row.of("CFA_ID", c.getKey(), "CFACode", cfa.s("varCFACode"),
                        "CFAName", cfa.s("varCFAName"), "Type", "1")));
                o.add("lstOSSTKWiseSummary", Answer.array(c.getValue()));
                cfas.add(o);
            }
            Answer a = Answer.ok();
            a.json.add("lstOSCFAWiseSummary", cfas);
            return a;
        }
        List<String> geos = new ArrayList<>(byHq.keySet());
        geos.sort(java.util.Comparator.comparingInt((String g) -> Integer.parseInt(s.name("Geo_Mst", g, "fk_GTGlCode"))).thenComparing(g -> g));
        for (String g : geos) {
            String type = s.name("Geo_Mst", g, "fk_GTGlCode");
            out.add(ageing(byHq.get(g)).with(Row.of("Geo_ID", g, "GeoName", s.name("Geo_Mst", g, "varGeoName"),
                    "GeoPath", s.name("Geo_Mst", g, "varGeoName"), "GeoType_ID", type, "Type", type)));
        }
        return Answer.ok().list("lstOSGeoWiseSummary", out);
    }

    static Row ageing(double[] v) {
        double overdue = v[1] + v[2] + v[3] + v[4] + v[5] + v[6];
        return Row.of("NotDue", fmt(v[0]), "M1", fmt(v[1]), "M2", fmt(v[2]), "M3", fmt(v[3]), "M4", fmt(v[4]), "M5", fmt(v[5]), "M6", fmt(v[6]),
                "OverDue", fmt(overdue), "OSValue", fmt(overdue + v[0]));
    }

    private static Object salesAnalysis(Req r, boolean byProduct) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<Row> sts = stockists(r);
        double[] tot = new double[4];
        Map<String, double[]> products = new LinkedHashMap<>(), perStockist = new LinkedHashMap<>();
        for (Row x : sales(s, sts, month, Methods.monthEnd(month))) {
            double[] v = {x.d("decPrimaryValue"), x.d("decSecondaryValue"), x.d("decTargetValue"), x.d("decClosingValue")};
            double[] p = products.computeIfAbsent(x.s("fk_ProductGlCode"), k -> new double[4]);
            double[] q = perStockist.computeIfAbsent(x.s("fk_ChannelGlCode_STK"), k -> new double[4]);
            for (int i = 0; i < 4; i++) {
                p[i] += v[i];
                q[i] += v[i];
                tot[i] += v[i];
            }
        }
        List<Row> productRows = new ArrayList<>(), stockistRows = new ArrayList<>(), chart = new ArrayList<>(), geo = new ArrayList<>();
        for (Map.Entry<String, double[]> e : products.entrySet()) {
            productRows.add(values(e.getValue()).with(Row.of("fk_ProductGlCode", e.getKey(), "varProductName", s.name("Product_Mst", e.getKey(), "varProductName"))));
        }
        for (Map.Entry<String, double[]> e : perStockist.entrySet()) {
            Row st = s.first("Stockist_Mst", "intGlCode", e.getKey());
            stockistRows.add(values(e.getValue()).with(Row.of("varStockistCode", st == null ? "" : st.s("varStockistCode"),
                    "varStockistName", st == null ? "" : st.s("varStockistName"))));
        }
        for (int i = 5; i >= 0; i--) {
            LocalDate mo = month.minusMonths(i);
            double[] t = new double[4];
            for (Row x : sales(s, sts, mo, Methods.monthEnd(mo))) {
                t[0] += x.d("decPrimaryValue");
                t[1] += x.d("decSecondaryValue");
                t[2] += x.d("decTargetValue");
            }
            chart.add(values(t).with(Row.of("varMonth", Dates.monthName(mo), "isShowTarget", "true")));
        }
        Set<String> hqs = new java.util.LinkedHashSet<>();
        for (Row st : sts) hqs.add(st.s("fk_GmGlCode"));
        for (String hq : hqs) geo.add(Row.of("varGeoName", s.name("Geo_Mst", hq, "varGeoName"), "fk_GMGlCode_HQ", hq));
        Row total = values(tot);
        Row totals = Row.of("decPrimaryValueTotal", fmt(tot[0]), "decSecondaryValueTotal", fmt(tot[1]), "decTargetValueTotal", fmt(tot[2]),
                "decClosingValueTotal", fmt(tot[3]));
        List<Row> zones = new ArrayList<>(), regions = new ArrayList<>(), hqRows = new ArrayList<>();
        for (Row g : s.table("Geo_Mst")) {
            if (g.i("fk_GTGlCode") == 1) zones.add(Row.of("varZoneName", g.s("varGeoName"), "fk_GMGlCode_Zone", g.s("intGlCode")));
            if (g.i("fk_GTGlCode") == 2) regions.add(Row.of("varRegionName", g.s("varGeoName"), "fk_GMGlCode_Region", g.s("intGlCode")));
            if (g.i("fk_GTGlCode") == 3) hqRows.add(Row.of("varHQName", g.s("varGeoName"), "fk_GMGlCode_HQ", g.s("intGlCode")));
        }
        Answer a = Answer.ok().status("chrTargetVisibleOnReport", "Y", "dtMonthName", Dates.monthName(month))
                .list("lstclsTargetSalesProductWise", productRows).list("lstclsTSProductDetail", productRows)
                .list("lstclsTargetSalesProductWiseTotal", List.of(totals)).list("lstclsTargetSalesStockistWise", stockistRows)
                .list("lstclsTargetSalesGeo", geo).list("lstclsTSChartData", chart).list("dtTotalSummary", List.of(total))
                .list("lstZone", zones).list("lstRegion", regions).list("lstHQ", hqRows)
                .list("lstDivisionList", Methods.list(s.table("Division_Mst"), "ID=intGlCode", "Name=varDivisionName"));
        a.json.addProperty("BreadCrumb", byProduct ? "Products" : "All India");
        return a;
    }

    static Row values(double[] v) {
        return Row.of("decPrimaryValue", fmt(v[0]), "decSecondaryValue", fmt(v[1]), "decTargetValue", fmt(v[2]), "decClosingValue", fmt(v[3]),
                "decAchievement", v[2] == 0 ? "0" : String.format(Locale.ROOT, "%.2f", v[1] * 100 / v[2]));
    }

    /** Doctor potential (Doctor_Details.intPotential) against support given (intSupport plus Srv_Support of the year). */
    private static Object doctorAnalysis(Req r) {
        Store s = r.store;
        int year = r.n("intYear") > 0 ? r.n("intYear") : s.today().getYear();
        int be = r.n("fk_EmpGlCode_BE");
        Set<Integer> who = be > 0 ? Set.of(be) : s.team(r.emp());
        String onlyDr = r.p("fk_DrGlCode");
        String cats = r.p("CSVDCGlCode");
        Map<String, int[]> byCat = new LinkedHashMap<>();
        int[] total = new int[3];
        List<Row> doctors = new ArrayList<>();
        Row oneDoctor = new Row();
        for (Row d : Methods.doctorsOf(s, who)) {
            if (!cats.isEmpty() && !Methods.inCsv(cats, d.s("fk_DCGlCode"))) continue;
            int support = d.i("intSupport");
            for (Row x : s.find("Srv_Support", "fk_DrGlCode", d.s("intGlCode"))) {
                LocalDate m = Dates.parse(x.s("dtMonth"));
                if (m != null && m.getYear() == year) support += x.i("decSupport");
            }
            int potential = d.i("intPotential");
            Row v = Methods.doctor(s, d);
            Row line = Row.of("fk_DrGlCode", d.s("intGlCode"), "fkDrGlCode", d.s("intGlCode"), "varDRName", d.s("varDrName"), "varCategory", v.s("varCategory"),
                    "varSMSCode", d.s("varSMSCode"), "varSpeciality", v.s("varSpeciality"), "varCity", v.s("varCity"),
                    "intPotential", String.valueOf(potential), "intSupport", String.valueOf(support), "intDifference", String.valueOf(potential - support));
            doctors.add(line);
            if (Store.same(onlyDr, d.s("intGlCode"))) oneDoctor = line;
            int[] c = byCat.computeIfAbsent(d.s("fk_DCGlCode"), k -> new int[4]);
            c[0]++;
            c[1] += potential;
            c[2] += support;
            total[0] += potential;
            total[1] += support;
        }
        List<Row> catRows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : byCat.entrySet()) {
            int[] c = e.getValue();
            catRows.add(Row.of("fk_DCGlCode", e.getKey(), "fkDCGlCode", e.getKey(), "varCategory", s.name("Dr_Category", e.getKey(), "varCategory"),
                    "intDrsCount", String.valueOf(c[0]), "intPotential", String.valueOf(c[1]), "intSupport", String.valueOf(c[2]),
                    "intDifference", String.valueOf(c[1] - c[2])));
        }
        List<Row> months = new ArrayList<>();
        for (int mo = 1; mo <= 12; mo++) {
            int sup = 0;
            for (Row x : s.table("Srv_Support")) {
                LocalDate m = Dates.parse(x.s("dtMonth"));
                if (m == null || m.getYear() != year || m.getMonthValue() != mo) continue;
                if (!onlyDr.isEmpty() && !Store.same(onlyDr, x.s("fk_DrGlCode"))) continue;
                sup += x.i("decSupport");
            }
            months.add(Row.of("month", java.time.Month.of(mo).getDisplayName(TextStyle.SHORT, Locale.ENGLISH), "intSupport", String.valueOf(sup),
                    "intDifference", String.valueOf(-sup)));
        }
        Row totals = Row.of("intPotential", String.valueOf(total[0]), "intSupport", String.valueOf(total[1]), "intDifference", String.valueOf(total[0] - total[1]));
        return Answer.ok().list("lstDPCategoryWiseSummary", catRows).list("lstDPMonthWiseSummary", months).obj("objDPDoctorWiseSummary", oneDoctor)
                .obj("objDPTotalSummary", totals).list("lstDPCategoryDoctorSummary", doctors);
    }

    /** Parameters: 1 all doctors, 2 visited this month, 3 not visited. */
    static boolean inParameter(Store s, Row d, int parameter, LocalDate month) {
        boolean visited = !s.where("SMS_System", x -> Store.same(x.s("ref_DrGlCode"), d.s("intGlCode")) && !x.s("chrDeleteFlag").equalsIgnoreCase("Y")
                && Dates.between(x.s("dtMsgDate"), month, Methods.monthEnd(month))).isEmpty();
        return parameter == 1 || (parameter == 2 && visited) || (parameter == 3 && !visited);
    }

    private static Object drAnalysis(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<Row> byCat = new ArrayList<>(), byGeo = new ArrayList<>();
        List<Row> doctors = Methods.doctorsOf(s, s.team(r.emp()));
        for (int p = 1; p <= 3; p++) {
            int param = p;
            for (Row c : s.table("Dr_Category")) {
                long n = doctors.stream().filter(d -> Store.same(d.s("fk_DCGlCode"), c.s("intGlCode")) && inParameter(s, d, param, month)).count();
                byCat.add(Row.of("fk_ParameterGlCode", String.valueOf(p), "intValue", String.valueOf(n), "varCategory", c.s("varCategory")));
            }
            for (Row g : s.where("Geo_Mst", x -> x.i("fk_GTGlCode") == 3)) {
                long n = doctors.stream().filter(d -> Store.same(d.s("fk_GmGlCode"), g.s("intGlCode")) && inParameter(s, d, param, month)).count();
                byGeo.add(Row.of("fk_ParameterGlCode", String.valueOf(p), "intValue", String.valueOf(n), "varGeoName", g.s("varGeoName")));
            }
        }
        return Answer.ok().list("lstQueryDrAnalysisCategory", byCat).list("lstQueryDrAnalysisGeo", byGeo);
    }

    private static Object drAnalysisDetails(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        int param = r.n("fk_ParameterGlCode") > 0 ? r.n("fk_ParameterGlCode") : 1;
        String catOrHq = r.p("varCategoryORHQ");
        List<Row> out = new ArrayList<>();
        for (Row d : Methods.doctorsOf(s, s.team(r.emp()))) {
            if (!inParameter(s, d, param, month)) continue;
            Row v = Methods.doctor(s, d);
            if (!catOrHq.isEmpty() && !catOrHq.equalsIgnoreCase(v.s("varCategory")) && !catOrHq.equalsIgnoreCase(v.s("varHQ"))) continue;
            Row be = s.employee(d.i("fk_EmpGlCode_BE"));
            Row city = s.first("City_Mst", "intGlCode", d.s("fk_CityGlCode"));
            out.add(Row.of("varCode", d.s("varDrCode"), "varName", d.s("varDrName"), "varCategory", v.s("varCategory"), "varHQName", v.s("varHQ"),
                    "varSpeciality", v.s("varSpeciality"), "varBECode", be == null ? "" : be.s("varEmpCode"), "varBEName", be == null ? "" : be.s("varEmpName"),
                    "varAddress1", d.s("varAddressClinic"), "varAddress2", d.s("varAddressResi"), "varAddress3", d.s("varAddress3"),
                    "varCityName", v.s("varCity"), "varStateName", city == null ? "" : VisitMethods.stateName(s, city.s("fk_StateGlCode"))));
        }
        return Answer.ok().list("lstQueryDrAnalysisDetails", out);
    }

    /** Doctors detailed with each product this month (Dr_GiftSample rows of type P), by HQ and overall. */
    private static Object productAnalysis(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<Row> geo = new ArrayList<>();
        Set<String> all = new java.util.HashSet<>();
        Set<Integer> team = s.team(r.emp());
        for (Row p : s.table("Product_Mst")) {
            Set<String> drs = new java.util.HashSet<>();
            for (Row g : s.where("Dr_GiftSample", x -> team.contains(x.i("_emp")) && x.s("chrType").equalsIgnoreCase("P")
                    && Store.same(x.s("ref_ProductGlCode"), p.s("intGlCode")) && Dates.between(x.s("dtGivenDate"), month, Methods.monthEnd(month)))) {
                drs.add(g.s("ref_DrGlCode"));
            }
            all.addAll(drs);
            for (Row hq : s.where("Geo_Mst", x -> x.i("fk_GTGlCode") == 3)) {
                long n = drs.stream().filter(dr -> Store.same(s.name("Doctor_Details", dr, "fk_GmGlCode"), hq.s("intGlCode"))).count();
                geo.add(Row.of("fk_ParameterGlCode", p.s("intGlCode"), "intValue", String.valueOf(n), "varGeoName", hq.s("varGeoName")));
            }
        }
        // one overall figure (the app shows the last row): the doctors detailed with any product, as its drill-down lists them
        Row overall = Row.of("fk_ParameterGlCode", "0", "intValue", String.valueOf(all.size()), "varGeoName", "Overall");
        return Answer.ok().list("lstProductAnalysisGeo", geo).list("lstProductAnalysisOverall", List.of(overall));
    }

    private static Object productAnalysisDetails(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        String product = r.p("fk_ParameterGlCode");
        // parameter 0 with varOverAllGeo Overall: the overall figure, every product and HQ
        boolean overall = r.n("fk_ParameterGlCode") == 0 && r.p("varOverAllGeo").equalsIgnoreCase("Overall");
        Set<Integer> team = s.team(r.emp());
        Map<String, Row> out = new LinkedHashMap<>();
        for (Row g : s.where("Dr_GiftSample", x -> team.contains(x.i("_emp")) && x.s("chrType").equalsIgnoreCase("P")
                && (overall || Store.same(x.s("ref_ProductGlCode"), product)) && Dates.between(x.s("dtGivenDate"), month, Methods.monthEnd(month)))) {
            Row d = s.first("Doctor_Details", "intGlCode", g.s("ref_DrGlCode"));
            if (d == null) continue;
            if (!overall && !r.p("varOverAllGeo").isEmpty() && !r.p("varOverAllGeo").equalsIgnoreCase(s.name("Geo_Mst", d.s("fk_GmGlCode"), "varGeoName"))
                    && !r.p("varOverAllGeo").equalsIgnoreCase(s.name("Product_Mst", product, "varProductName"))) continue;
            out.put(d.s("intGlCode"), Row.of("varCode", d.s("varDrCode"), "varName", d.s("varDrName"), "varBrand", s.name("Product_Mst", g.s("ref_ProductGlCode"), "varProductGroup")));
        }
        return Answer.ok().list("lstProductAnalysisDetails", new ArrayList<>(out.values()));
    }

    static int visitsInMonth(Store s, int emp, String dr, LocalDate month) {
        return s.where("SMS_System", x -> x.i("fk_EmpGlCode") == emp && Store.same(x.s("ref_DrGlCode"), dr) && !x.s("chrDeleteFlag").equalsIgnoreCase("Y")
                && Dates.between(x.s("dtMsgDate"), month, Methods.monthEnd(month))).size();
    }

    private static Object coverage(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<Row> out = new ArrayList<>();
        for (int emp : s.team(r.emp())) {
            Row e = s.employee(emp);
            List<Row> drs = Methods.doctorsOf(s, Set.of(emp));
            if (e == null || drs.isEmpty()) continue;
            int[] c = new int[5];
            for (Row d : drs) c[Math.min(4, visitsInMonth(s, emp, d.s("intGlCode"), month))]++;
            out.add(empInfo(s, e).with(Row.of("intMissedCount", String.valueOf(c[0]), "intVisitedOnce", String.valueOf(c[1]), "intVisitedTwice", String.valueOf(c[2]),
                    "intVisitedThrice", String.valueOf(c[3]), "intVisitedGTThrice", String.valueOf(c[4]), "intTotalDr", String.valueOf(drs.size()))));
        }
        return Answer.ok().list("lstEmpDetail", out);
    }

    private static Object coverageDoctors(Req r) {
        Store s = r.store;
        int emp = r.n("fk_EmpGLCode") > 0 ? r.n("fk_EmpGLCode") : r.emp();
        LocalDate month = Methods.month(r);
        String crit = r.p("varCriteria").toUpperCase();
        List<Row> out = new ArrayList<>();
        for (Row d : Methods.doctorsOf(s, Set.of(emp))) {
            if (r.n("fk_DCGlCode") > 0 && d.i("fk_DCGlCode") != r.n("fk_DCGlCode")) continue;
            int n = visitsInMonth(s, emp, d.s("intGlCode"), month);
            boolean match = crit.isEmpty() || crit.startsWith("T") && crit.contains("TOTAL")
                    || (crit.contains("MISS") && n == 0) || (crit.contains("ONCE") && n == 1) || (crit.contains("TWICE") && n == 2)
                    || (crit.contains("GT") && n > 3) || (crit.contains("THRICE") && !crit.contains("GT") && n == 3) || crit.equals(String.valueOf(n));
            if (!match) continue;
            String last = "";
            for (Row c : Methods.drCalls(s, Set.of(emp), month, Methods.monthEnd(month))) if (Store.same(c.s("ref_DrGlCode"), d.s("intGlCode"))) last = c.s("dtMsgDate");
            Row v = Methods.doctor(s, d);
            out.add(Row.of("fk_DrGlCode", d.s("intGlCode"), "dtDate", last, "varCity", v.s("varCity"), "varDrName", d.s("varDrName"),
                    "varCategory", v.s("varCategory"), "varSpecility", v.s("varSpeciality")));
        }
        return Answer.ok().list("lstEmpDrDetail", out);
    }

    /** A date's month and day fall today (0) or within the next week (1..7): returns the days ahead, or -1. */
    static int daysAhead(Store s, String date) {
        LocalDate d = Dates.parse(date);
        if (d == null) return -1;
        for (int i = 0; i <= 7; i++) {
            LocalDate t = s.today().plusDays(i);
            if (t.getMonthValue() == d.getMonthValue() && t.getDayOfMonth() == d.getDayOfMonth()) return i;
        }
        return -1;
    }

    private static Object doctorDays(Req r) {
        Store s = r.store;
        List<Row> today = new ArrayList<>(), upcoming = new ArrayList<>();
        for (Row d : Methods.doctorsOf(s, s.team(r.emp()))) {
            if (r.n("fk_DCGlCode") > 0 && d.i("fk_DCGlCode") != r.n("fk_DCGlCode")) continue;
            Row be = s.employee(d.i("fk_EmpGlCode_BE"));
            Row v = Methods.doctor(s, d);
            for (String[] kind : new String[][]{{"B", "dtBirthDate"}, {"A", "dtAnniversary"}}) {
                int ahead = daysAhead(s, d.s(kind[1]));
                if (ahead < 0) continue;
                Row line = Row.of("chrType", kind[0], "fk_DrGlCode", d.s("intGlCode"), "varDrCode", d.s("varDrCode"), "varDrName", d.s("varDrName"),
                        "varEmpCode", be == null ? "" : be.s("varEmpCode"), "varEmpName", be == null ? "" : be.s("varEmpName"), "varGeoName", v.s("varHQ"),
                        "varMobile", d.s("varMobile"), "chrTodayOrUpcoming", ahead == 0 ? "T" : "U", "varCategory", v.s("varCategory"),
                        "varSMSCode", d.s("varSMSCode"), "varSpeciality", v.s("varSpeciality"), "dtDate", d.s(kind[1]));
                (ahead == 0 ? today : upcoming).add(line);
            }
        }
        return Answer.ok().list("DRAnniBirthToday", today).list("DRAnniBirthUpComing", upcoming);
    }

    private static Object doctorDayDetails(Req r) {
        Store s = r.store;
        Row d = s.first("Doctor_Details", "intGlCode", r.p("fk_DrGlCode"));
        if (d == null) return Answer.fail("Unknown doctor.");
        Row v = Methods.doctor(s, d).with(Row.of("varAddress", d.s("varAddressClinic"), "varPhone", d.s("varPhoneClinic"), "dtBirthDate", d.s("dtBirthDate"),
                "dtAnniversary", d.s("dtAnniversary")));
        Row be = s.employee(d.i("fk_EmpGlCode_BE"));
        List<Row> emps = new ArrayList<>(), divisions = new ArrayList<>();
        if (be != null) {
            String division = s.name("Division_Mst", be.s("fk_DivisionGlCode"), "varDivisionName");
            emps.add(Row.of("varDivisionName", division, "varEmpName", be.s("varEmpName"), "varDesignationName", be.s("varDesignation"),
                    "varGeoName", s.name("Geo_Mst", be.s("fk_GmGlCode"), "varGeoName"), "varPhone", be.s("varPhone_SMS")));
            divisions.add(Row.of("varDivisionName", division));
        }
        // the doctor's row holds his divisions, each holding the employees who call on him, as DaySpecialDetailActivity reads them
        JsonArray byDivision = Answer.array(divisions);
        for (int i = 0; i < byDivision.size(); i++) byDivision.get(i).getAsJsonObject().add("lstEmpDetailForDoctor", Answer.array(emps));
        JsonObject doctor = Answer.object(v);
        doctor.add("lstEmpDivisionWise", byDivision);
        JsonArray doctors = new JsonArray();
        doctors.add(doctor);
        Answer a = Answer.ok();
        a.json.add("lstDaySpecialDrDetail", doctors);
        return a;
    }

    private static Object employeeDays(Req r) {
        Store s = r.store;
        List<Row> today = new ArrayList<>(), upcoming = new ArrayList<>();
        for (Row e : s.table("Employee_Mst")) {
            if (r.n("fk_DesiGlCode") > 0 && e.i("fk_DesiGlCode") != r.n("fk_DesiGlCode")) continue;
            for (String[] kind : new String[][]{{"B", "dtBirthDate"}, {"A", "dtAnniversary"}}) {
                int ahead = daysAhead(s, e.s(kind[1]));
                if (ahead < 0) continue;
                Row line = Row.of("chrType", kind[0], "varEmpName", e.s("varEmpName"), "varDesignationCode", e.s("varDesignation"),
                        "varDivisionName", s.name("Division_Mst", e.s("fk_DivisionGlCode"), "varDivisionName"),
                        "varGeoName", s.name("Geo_Mst", e.s("fk_GmGlCode"), "varGeoName"), "varMobile", e.s("varPhone_SMS"),
                        "chrTodayOrUpcoming", ahead == 0 ? "T" : "U");
                (ahead == 0 ? today : upcoming).add(line);
            }
        }
        return Answer.ok().list("EmpAnniBirthToday", today).list("EmpAnniBirthUpComing", upcoming);
    }

    // ---- daily call plan

    static String customerName(Store s, String type, String id) {
        switch (type.toUpperCase()) {
            case "C": return s.name("Chemist_Mst", id, "varChemistName");
            case "S": return s.name("Stockist_Mst", id, "varStockistName");
            default: return s.name("Doctor_Details", id, "varDrName");
        }
    }

    private static Object dayPlan(Req r) {
        Store s = r.store;
        LocalDate d = r.date("dtDate") == null ? s.today() : r.date("dtDate");
        Set<Integer> who = r.p("chrIncludeTeam").equalsIgnoreCase("Y") ? s.team(r.emp()) : Set.of(r.emp());
        List<Row> drs = new ArrayList<>(), chs = new ArrayList<>(), sts = new ArrayList<>();
        for (Row p : s.where("Srv_DCP", x -> who.contains(x.i("fk_EmpGlCode")) && Dates.sameDay(x.s("dtDate"), Dates.ymd(d)))) {
            String text = customerName(s, p.s("chrCustType"), p.s("fk_CustGlCode")) + (p.s("dtTime").isEmpty() ? "" : " at " + p.s("dtTime"))
                    + (who.size() > 1 ? " (" + s.empName(p.i("fk_EmpGlCode")) + ")" : "");
            switch (p.s("chrCustType").toUpperCase()) {
                case "C": chs.add(Row.of("varChemistDetail", text)); break;
                case "S": sts.add(Row.of("varStokcistDetail", text)); break;
                default: drs.add(Row.of("varDoctorDetail", text));
            }
        }
        return Answer.ok().list("lstDCPDoctorCall", drs).list("lstDCPChemistCall", chs).list("lstDCPStockistCall", sts);
    }

    private static Object dayPlanCalendar(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<Row> out = new ArrayList<>();
        for (LocalDate d = month; !d.isAfter(Methods.monthEnd(month)); d = d.plusDays(1)) {
            LocalDate day = d;
            Row hol = s.where("Holiday_Mst", x -> Dates.sameDay(x.s("dtHolidayDate"), Dates.ymd(day))).stream().findFirst().orElse(null);
            boolean planned = !s.where("Srv_DCP", x -> x.i("fk_EmpGlCode") == r.emp() && Dates.sameDay(x.s("dtDate"), Dates.ymd(day))).isEmpty();
            out.add(Row.of("dtDate", Dates.ymd(d), "intDay", String.valueOf(d.getDayOfMonth()), "varDay", d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                    "chrSunday", d.getDayOfWeek() == DayOfWeek.SUNDAY ? "Y" : "N", "chrHoliday", hol == null ? "N" : "Y",
                    "varHoliday", hol == null ? "" : hol.s("varHolidayName"), "chrPlanned", planned ? "Y" : "N"));
        }
        return Answer.ok().list("lstDCPCalederDetail", out);
    }

    private static Object dayPlanCustomers(Req r) {
        Store s = r.store;
        String type = r.p("chrCustType").isEmpty() ? "D" : r.p("chrCustType").toUpperCase();
        int be = r.n("fk_EmpGlCode_BE") > 0 ? r.n("fk_EmpGlCode_BE") : r.emp();
        String day = r.p("dtDate");
        List<Row> out = new ArrayList<>();
        List<Row> source = type.equals("C") ? s.where("Chemist_Mst", x -> x.i("fk_EmpGlCode") == be)
                : type.equals("S") ? s.where("Stockist_Mst", x -> x.i("fk_EmpGlCode") == be) : Methods.doctorsOf(s, Set.of(be));
        for (Row c : source) {
            Row plan = s.where("Srv_DCP", x -> x.i("fk_EmpGlCode") == r.emp() && Dates.sameDay(x.s("dtDate"), day) && x.s("chrCustType").equalsIgnoreCase(type)
                    && Store.same(x.s("fk_CustGlCode"), c.s("intGlCode"))).stream().findFirst().orElse(null);
            Row v = type.equals("D") ? Methods.doctor(s, c) : new Row();
            out.add(Row.of("fk_CustGlCode", c.s("intGlCode"), "varCustomerName", customerName(s, type, c.s("intGlCode")),
                    "varCustomerCode", type.equals("C") ? c.s("varChemistCode") : type.equals("S") ? c.s("varStockistCode") : c.s("varDrCode"),
                    "varSpecaility", v.s("varSpeciality"), "varCity", type.equals("S") ? c.s("varPlace") : s.name("City_Mst", c.s("fk_CityGlCode"), "varCityName"),
                    "varCategory", v.s("varCategory"), "chrPlanned", plan == null ? "N" : "Y", "dtVisitTime", plan == null ? "" : plan.s("dtTime")));
        }
        return Answer.ok().list("lstDCPCustList", out);
    }
}

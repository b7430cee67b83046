// Stand-in web service (test code, not the app's): monthly tour plan views, deviations, and the weekly hospital (doctor-group) tour plan with its approval.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The monthly plan is TourPlan_Final (seeded, the same rows the app gets in its database). The
 * hospital plan keeps week sets per employee and month in Srv_DGTPSet (status "" open, PN
 * submitted, AR approved, RJ rejected, AA auto-approved), doctor plans in Srv_DGTP and planned
 * leave or non-working days in Srv_DGTPNW.
 */
final class TourPlanMethods {

    private TourPlanMethods() {
    }

    static void register(Map<String, StandInServer.Method> m) {
        m.put("TourPlan_Reset", TourPlanMethods::reset);
        m.put("OM_GetTourplanCalendarDetails", TourPlanMethods::calendar);
        m.put("Tourplan_GetDeviationDetails", TourPlanMethods::deviations);
        m.put("Tourplan_InsertUpdateTourPlanDeviation", r -> {
            if (r.store.first("Srv_DeviationReason", "intGlCode", r.p("fk_ReasonGlCode")) == null) return Answer.fail("Select a reason.");
            int n = 0;
            for (String d : r.p("varParameter").split("[,#]")) {
                LocalDate day = Dates.parse(d.split("[$~]")[0]);
                if (day == null) continue;
                r.store.insert("Srv_Deviation", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "dtDate", Dates.ymd(day),
                        "fk_ReasonGlCode", r.p("fk_ReasonGlCode"), "dtEntryDate", r.store.now()));
                n++;
            }
            return n > 0 ? Answer.ok("Deviation reason saved.") : Answer.fail("Select a date.");
        });
        m.put("DGTP_GetDrGroupList", r -> groupList(r, r.n("fk_EmpGlCode_Login", "fk_EmpGlCode")));
        m.put("DGTPAPPR_GetDrGroupList", r -> groupList(r, r.n("fk_EmpGlCode_Planned", "fk_EmpGLCode_Planned")));
        m.put("DGTP_GetPurposeDetail", r -> Answer.ok().list("lstDGTPPurpose", purposes(r.store, "")));
        m.put("DGTP_GetDrGroupTourPlanDetails", TourPlanMethods::planDetails);
        m.put("DGTP_InsertUpdateDrGroupTourPlanDetails", r -> savePlan(r, r.n("fk_EmpGlCode_Login", "fk_EmpGlCode")));
        m.put("DGTPAPR_InsertUpdateDrGroupTourPlanDetails", r -> savePlan(r, r.n("fk_EmpGlCode_Planned")));
        m.put("DGTPAPR_RemoveDrGroupTPDoctorPlanDetails", r -> {
            int emp = r.n("fk_EmpGlCode_Planned");
            int n = r.store.delete("Srv_DGTP", x -> x.i("fk_EmpGlCode") == emp && Store.same(x.s("fk_DrGlCode"), r.p("fk_DrGlCode"))
                    && Store.same(x.s("fk_DGMGlCode"), r.p("fk_DGMGlCode")) && Dates.sameDay(x.s("dtPlanDate"), r.p("dtPlanDate")));
            return n > 0 ? Answer.ok("Removed.") : Answer.fail("Nothing planned for this doctor.");
        });
        m.put("DGTP_GetSubmitEmployeeList", r -> {
            Row e = r.store.employee(r.emp());
            List<Row> out = new ArrayList<>();
            if (e != null) {
                for (String col : new String[]{"fk_EmpGlCode_ABM", "fk_EmpGlCode_RBM", "fk_EmpGlCode_ZBM"}) {
                    if (e.i(col) > 0) out.add(Row.of("fk_EmpGlCode", e.s(col), "varEmpName", r.store.empName(e.i(col))));
                }
            }
            return Answer.ok().list("lstDGTPEmpList", out);
        });
        m.put("DGTP_GetWeeklySetDetails", TourPlanMethods::weeklySets);
        m.put("DGTP_InsertUpdateDrGroupTPSubmitStatus", TourPlanMethods::submitStatus);
        m.put("DGTPAPR_GetWeekListDetails", r -> {
            List<Row> out = new ArrayList<>();
            int week = 1;
            for (LocalDate[] p : periods(Methods.month(r))) {
                out.add(Row.of("intWeekNo", String.valueOf(week++), "dtFromDate", Dates.ymd(p[0]), "dtToDate", Dates.ymd(p[1]),
                        "varWeekList", weekName(p), "varWeekDate", weekName(p)));
            }
            return Answer.ok().list("lstDGTPApprSetPeriod", out);
        });
        m.put("DGTPAPR_GetEmployeeName", r -> {
            List<Row> out = new ArrayList<>();
            for (int e : r.store.team(r.emp())) {
                if (e != r.emp()) out.add(Row.of("fk_EmpGlCode", String.valueOf(e), "varEmpName", r.store.empName(e)));
            }
            return Answer.ok().list("lstDGTPEmpList", out);
        });
        m.put("DGTPAPR_GetWeeklySetDetailsOfEmployeeApprove", TourPlanMethods::setsToApprove);
        m.put("DGTPAPR_ViewWeeklySetDetailsOfEmployee", TourPlanMethods::viewSet);
        m.put("DGTPVIEW_GetEmployeePlannedSummary", r -> {
            int emp = r.n("fk_EmpGlCode_Planned") > 0 ? r.n("fk_EmpGlCode_Planned") : r.emp();
            Answer a = Answer.ok();
            a.json.add("lstDGTPVIEW", view(r.store, emp, r.date("dtFromDate"), r.date("dtToDate")));
            return a;
        });
        m.put("DGTP_PlanNWLeaveGetNWLeaveDetail", r -> nwLeaveDetail(r, r.emp()));
        m.put("DGTP_PlanNWLeaveInsertUpdate_DoctorPlanLeaveNW", r -> saveNwLeave(r, r.emp()));
        m.put("DGTP_PlanNWLeaveDeleteLeaveNW", r -> deleteNwLeave(r, r.emp()));
        m.put("DGTPAPR_PlanNWLeaveGetNWLeaveDetail", r -> nwLeaveDetail(r, r.n("fk_EmpGlCode_Planned")));
        m.put("DGTPAPR_PlanNWLeaveInsertUpdate_DoctorPlanLeaveNW", r -> saveNwLeave(r, r.n("fk_EmpGlCode_Planned")));
        m.put("DGTPAPR_PlanNWLeaveDeleteLeaveNW", r -> deleteNwLeave(r, r.n("fk_EmpGlCode_Planned")));
    }

    // ---- monthly plan

    private static Object reset(Req r) {
        Store s = r.store;
        int emp = r.emp();
        LocalDate month = Methods.month(r);
        for (Row set : s.find("TourPlan_SubmitSet", "fk_EmpGlCode_Planned", emp)) {
            if (Dates.sameMonth(set.s("dtPlannedMonth"), Dates.ymd(month)) && set.s("chrApproved").equalsIgnoreCase("Y")) {
                return Answer.fail("The tour plan of " + Dates.monthName(month) + " is approved and cannot be reset.");
            }
        }
        int n = s.delete("TourPlan_Final", x -> x.i("fk_EmpGlCode_Planned") == emp && Dates.sameMonth(x.s("dtPlannedMonth"), Dates.ymd(month)));
        s.delete("TourPlan_SubmitSet", x -> x.i("fk_EmpGlCode_Planned") == emp && Dates.sameMonth(x.s("dtPlannedMonth"), Dates.ymd(month)));
        return Answer.ok(n + " planned entries removed.");
    }

    static List<Row> planned(Store s, int emp, LocalDate day) {
        return s.where("TourPlan_Final", x -> x.i("fk_EmpGlCode_Planned") == emp && !x.s("chrDeleted").equalsIgnoreCase("Y")
                && Dates.sameDay(x.s("dtPlannedDate"), Dates.ymd(day)));
    }

    private static Object calendar(Req r) {
        Store s = r.store;
        int emp = r.emp();
        LocalDate month = Methods.month(r);
        List<Row> out = new ArrayList<>();
        for (LocalDate d = month; !d.isAfter(Methods.monthEnd(month)); d = d.plusDays(1)) {
            LocalDate day = d;
            List<Row> plan = planned(s, emp, d);
            List<String> planDrs = new ArrayList<>(), planNw = new ArrayList<>();
            for (Row p : plan) {
                if (p.i("fk_NWTypeGlCode") > 0) planNw.add(Methods.reason(s, p.s("fk_NWTypeGlCode")));
                else if (p.i("fk_CustGlCode") > 0) planDrs.add(s.name("Doctor_Details", p.s("fk_CustGlCode"), "varDrName"));
            }
            List<String> repDrs = new ArrayList<>(), repNw = new ArrayList<>();
            for (Row c : Methods.drCalls(s, Set.of(emp), d, d)) repDrs.add(s.name("Doctor_Details", c.s("ref_DrGlCode"), "varDrName"));
            for (Row c : Methods.dayOffs(s, Set.of(emp), d, d)) repNw.add(Methods.reason(s, c.s("ref_SMSReasonGlCode")));
            boolean holiday = !s.where("Holiday_Mst", x -> Dates.sameDay(x.s("dtHolidayDate"), Dates.ymd(day))).isEmpty() || d.getDayOfWeek() == DayOfWeek.SUNDAY;
            boolean reported = !repDrs.isEmpty() || !repNw.isEmpty();
            out.add(Row.of("dtDate", Dates.ymd(d), "chrReported", reported ? "Y" : "N", "chrPlanned", plan.isEmpty() ? "N" : "Y",
                    "chrIsHoliday", holiday ? "Y" : "N", "varToolTip", String.join(", ", planDrs), "varPlannedSummary", String.join(", ", planDrs),
                    "varReportingSummary", String.join(", ", repDrs), "varPlannedSummaryNW", String.join(", ", planNw),
                    "varReportingSummaryNW", String.join(", ", repNw), "intDays", String.valueOf(d.getDayOfMonth()), "varDate", Dates.show(d),
                    "intFlag", holiday ? "2" : reported ? "1" : "0"));
        }
        return Answer.ok().list("lstClsDrGiftOrSampleStatus", out);
    }

    /** Past days (within a week) where planned doctors were missed or unplanned ones called, without a reason given. */
    private static Object deviations(Req r) {
        Store s = r.store;
        int emp = r.n("fk_EmpGLCode", "fk_EmpGlCode");
        Row e = s.employee(emp);
        List<Row> days = new ArrayList<>(), details = new ArrayList<>();
        for (LocalDate d = s.today().minusDays(7); d.isBefore(s.today()); d = d.plusDays(1)) {
            LocalDate day = d;
            if (!s.where("Srv_Deviation", x -> x.i("fk_EmpGlCode") == emp && Dates.sameDay(x.s("dtDate"), Dates.ymd(day))).isEmpty()) continue;
            if (!Methods.dayOffs(s, Set.of(emp), d, d).isEmpty()) continue;
            List<String> plannedDrs = new ArrayList<>();
            for (Row p : planned(s, emp, d)) if (p.i("fk_CustGlCode") > 0) plannedDrs.add(p.s("fk_CustGlCode"));
            List<String> called = new ArrayList<>();
            for (Row c : Methods.drCalls(s, Set.of(emp), d, d)) called.add(c.s("ref_DrGlCode"));
            int missed = 0, unplanned = 0;
            for (String dr : plannedDrs) {
                if (called.contains(dr)) continue;
                missed++;
                Row doc = s.first("Doctor_Details", "intGlCode", dr);
                if (doc != null) {
                    Row v = Methods.doctor(s, doc);
                    details.add(Row.of("dtDate", Dates.ymd(d), "varDoctorName", v.s("varDrName"), "varSMSCode", doc.s("varSMSCode"),
                            "varSpeciality", v.s("varSpeciality"), "varCity", v.s("varCity"), "varCategory", v.s("varCategory")));
                }
            }
            for (String dr : called) if (!plannedDrs.contains(dr)) unplanned++;
            if (missed == 0 && unplanned == 0) continue;
            days.add(Row.of("dtDate", Dates.ymd(d), "intMissed", String.valueOf(missed), "intUnPlanned", String.valueOf(unplanned),
                    "chrDevationType", missed > 0 ? "M" : "U", "varEmpName", e == null ? "" : e.s("varEmpName"), "varEmpCode", e == null ? "" : e.s("varEmpCode"),
                    "varReportingHQ", e == null ? "" : s.name("Geo_Mst", e.s("fk_GmGlCode"), "varGeoName"), "varNW", "",
                    "varCity_BE", e == null ? "" : s.name("City_Mst", e.s("fk_RepCityGlCode"), "varCityName")));
        }
        Answer answer = Answer.ok().list("ReasonDetail", s.table("Srv_DeviationReason")).list("lstTourPlannDevation", days);
        // each day carries its missed doctors, with the day's employee fields, as the app reads them
        for (int i = 0; i < days.size(); i++) {
            List<Row> own = new ArrayList<>();
            for (Row x : details) {
                if (x.s("dtDate").equals(days.get(i).s("dtDate"))) own.add(days.get(i).with(x));
            }
            answer.json.getAsJsonArray("lstTourPlannDevation").get(i).getAsJsonObject().add("lstTourPlannDevationDetail", Answer.array(own));
        }
        return answer;
    }

    // ---- hospital (doctor group) plan

    /** The weeks of a month: 1-7, 8-14, 15-21, 22-28, 29-end. */
    static List<LocalDate[]> periods(LocalDate month) {
        List<LocalDate[]> out = new ArrayList<>();
        LocalDate end = Methods.monthEnd(month);
        for (LocalDate from = month; !from.isAfter(end); from = from.plusDays(7)) {
            LocalDate to = from.plusDays(6).isAfter(end) ? end : from.plusDays(6);
            out.add(new LocalDate[]{from, to});
        }
        return out;
    }

    static String weekName(LocalDate[] p) {
        return Dates.show(p[0]) + " to " + Dates.show(p[1]);
    }

    /** The week set of an employee holding the day, made when first asked for. */
    static Row set(Store s, int emp, LocalDate day) {
        for (LocalDate[] p : periods(day.withDayOfMonth(1))) {
            if (day.isBefore(p[0]) || day.isAfter(p[1])) continue;
            for (Row x : s.find("Srv_DGTPSet", "fk_EmpGlCode", emp)) if (Dates.sameDay(x.s("dtFromDate"), Dates.ymd(p[0]))) return x;
            return s.insert("Srv_DGTPSet", Row.of("fk_EmpGlCode", String.valueOf(emp), "dtFromDate", Dates.ymd(p[0]), "dtToDate", Dates.ymd(p[1]),
                    "varStatus", "", "dtSubmittedOn", "", "fk_EmpGlCode_SubmittedTo", "", "dtApprovedOn", "", "varRejectReason", ""));
        }
        return null;
    }

    static String statusName(String code) {
        switch (code.toUpperCase()) {
            case "PN": return "Submitted";
            case "AR": return "Approved";
            case "RJ": return "Rejected";
            case "AA": return "Auto Approved";
            default: return "Open";
        }
    }

    private static Object groupList(Req r, int emp) {
        Store s = r.store;
        int be = r.n("fk_EmpGlCode_BE") > 0 ? r.n("fk_EmpGlCode_BE") : emp;
        String day = r.p("dtDate");
        Map<String, Row> groups = new LinkedHashMap<>();
        List<Row> details = new ArrayList<>();
        for (Row d : Methods.doctorsOf(s, Set.of(be))) {
            for (Row map : s.find("Dr_Group_Mapping", "fk_DrGlCode", d.s("intGlCode"))) {
                Row g = s.first("Dr_Group_Mst", "intGlCode", map.s("fk_DGMGlCode"));
                if (g == null) continue;
                groups.put(g.s("intGlCode"), Row.of("intGLCode", g.s("intGlCode"), "intGlCode", g.s("intGlCode"), "varGroupName", g.s("varGroupName")));
                boolean planned = !s.where("Srv_DGTP", x -> x.i("fk_EmpGlCode") == emp && Store.same(x.s("fk_DrGlCode"), d.s("intGlCode"))
                        && Store.same(x.s("fk_DGMGlCode"), g.s("intGlCode")) && Dates.sameDay(x.s("dtPlanDate"), day)).isEmpty();
                details.add(Methods.doctor(s, d).with(Row.of("intGLCode", d.s("intGlCode"), "fk_DGMGlCode", g.s("intGlCode"), "varGroupName", g.s("varGroupName"),
                        "varCityName", g.s("varCityName"), "chrPlanned", planned ? "Y" : "N")));
            }
        }
        // each group carries its doctors, as the app reads them
        List<Row> list = new ArrayList<>(groups.values());
        Answer answer = Answer.ok().list("lstDGTPDrGroupList", list);
        for (int i = 0; i < list.size(); i++) {
            List<Row> own = new ArrayList<>();
            for (Row x : details) if (x.s("fk_DGMGlCode").equals(list.get(i).s("intGlCode"))) own.add(x);
            answer.json.getAsJsonArray("lstDGTPDrGroupList").get(i).getAsJsonObject().add("lstDGTPDrGroupListDetail", Answer.array(own));
        }
        return answer;
    }

    static List<Row> purposes(Store s, String selected) {
        List<Row> out = new ArrayList<>();
        for (Row p : s.table("Dr_Group_Visit_Purpose_Mst")) {
            out.add(Row.of("intGlCode", p.s("intGlCode"), "varPurpose", p.s("varPurpose"), "chrIsSelected", Store.same(p.s("intGlCode"), selected) ? "Y" : "N"));
        }
        return out;
    }

    private static Object planDetails(Req r) {
        Store s = r.store;
        int emp = r.n("fk_EmpGlCode_Planned") > 0 ? r.n("fk_EmpGlCode_Planned") : r.emp();
        Row plan = null;
        for (Row x : s.find("Srv_DGTP", "fk_EmpGlCode", emp, "fk_DrGlCode", r.p("fk_DrGlCode"))) {
            if (Dates.sameDay(x.s("dtPlanDate"), r.p("dtDate")) && (r.p("fk_DGMGlCode").isEmpty() || Store.same(x.s("fk_DGMGlCode"), r.p("fk_DGMGlCode")))) plan = x;
        }
        String brands = plan == null ? "" : plan.s("varBrandGlCode"), camps = plan == null ? "" : plan.s("varCampaignGlCode");
        List<Row> brandRows = new ArrayList<>(), campRows = new ArrayList<>();
        for (Row b : s.table("Product_Group")) {
            brandRows.add(Row.of("intGlCode", b.s("intGlCode"), "varPGName", b.s("varPGName"), "chrIsSelected", Methods.inCsv(brands, b.s("intGlCode")) ? "Y" : "N"));
        }
        for (Row c : s.table("Campaign_Mst")) {
            campRows.add(Row.of("intGlCode", c.s("intGlCode"), "varCampaignName", c.s("varServiceName"), "chrIsSelected", Methods.inCsv(camps, c.s("intGlCode")) ? "Y" : "N"));
        }
        List<Row> objective = plan == null ? List.of() : List.of(Row.of("varObjective", plan.s("varObjective")));
        return Answer.ok().list("lstDGTPBrandList", brandRows).list("lstDGTPCampaign", campRows)
                .list("lstDGTPPurpose", purposes(s, plan == null ? "" : plan.s("fk_PurposeGlCode"))).list("lstDGPTObjective", objective);
    }

    /** Doctor-hospital pairs from "dr$hospital,…" (either order, or doctors alone; the mapping decides). */
    static List<String[]> doctorHospitals(Store s, String text) {
        List<String[]> out = new ArrayList<>();
        for (String item : text.split("[,#]")) {
            String[] p = item.trim().split("[$~|:_]");
            if (p[0].trim().isEmpty()) continue;
            String a = p[0].trim(), b = p.length > 1 ? p[1].trim() : "";
            if (!b.isEmpty() && s.first("Dr_Group_Mapping", "fk_DrGlCode", a, "fk_DGMGlCode", b) != null) out.add(new String[]{a, b});
            else if (!b.isEmpty() && s.first("Dr_Group_Mapping", "fk_DrGlCode", b, "fk_DGMGlCode", a) != null) out.add(new String[]{b, a});
            else {
                Row map = s.first("Dr_Group_Mapping", "fk_DrGlCode", a);
                if (map != null) out.add(new String[]{a, map.s("fk_DGMGlCode")});
            }
        }
        return out;
    }

    private static Object savePlan(Req r, int emp) {
        Store s = r.store;
        LocalDate day = r.date("dtDate");
        if (day == null) return Answer.fail("Select a date.");
        Row set = set(s, emp, day);
        if (set != null && (set.s("varStatus").equalsIgnoreCase("PN") || set.s("varStatus").equalsIgnoreCase("AR")) && emp == r.emp()) {
            return Answer.fail("The plan for this week is " + statusName(set.s("varStatus")).toLowerCase() + " and cannot be changed.");
        }
        List<String[]> pairs = doctorHospitals(s, r.p("varDrHospGlCode"));
        if (pairs.isEmpty()) return Answer.fail("Select a doctor.");
        for (String[] p : pairs) {
            s.delete("Srv_DGTP", x -> x.i("fk_EmpGlCode") == emp && Store.same(x.s("fk_DrGlCode"), p[0]) && Store.same(x.s("fk_DGMGlCode"), p[1])
                    && Dates.sameDay(x.s("dtPlanDate"), Dates.ymd(day)));
            s.insert("Srv_DGTP", Row.of("fk_DGTPSGlCode", set == null ? "" : set.s("intGlCode"), "fk_EmpGlCode", String.valueOf(emp),
                    "dtPlanDate", Dates.ymd(day), "fk_DrGlCode", p[0], "fk_DGMGlCode", p[1], "varBrandGlCode", r.p("varBrandGlCode"),
                    "varCampaignGlCode", r.p("varCampaignGlCode"), "fk_PurposeGlCode", r.p("fk_PurposeGlCode"), "varObjective", r.p("varObjective"),
                    "fk_EmpGlCode_EnteredBy", String.valueOf(r.emp())));
        }
        return Answer.ok("Plan saved.");
    }

    private static Object weeklySets(Req r) {
        Store s = r.store;
        int emp = r.emp();
        List<Row> out = new ArrayList<>();
        int n = 1;
        for (LocalDate[] p : periods(Methods.month(r))) {
            Row set = set(s, emp, p[0]);
            boolean past = p[1].isBefore(s.today());
            out.add(Row.of("fk_DGTPSGlCode", set.s("intGlCode"), "intPeriod", String.valueOf(n++), "dtFromDate", Dates.ymd(p[0]), "dtToDate", Dates.ymd(p[1]),
                    "varWeekList", weekName(p), "chrLock", past ? "Y" : "N", "varStatus", set.s("varStatus"), "intFlag", set.s("varStatus").isEmpty() ? "0" : "1",
                    "varSubmittedOn", set.s("dtSubmittedOn"), "varSubmittedTo", s.empName(set.i("fk_EmpGlCode_SubmittedTo")),
                    "varApprovalStatus", statusName(set.s("varStatus")), "varApprovedOn", set.s("dtApprovedOn")));
        }
        return Answer.ok().list("lstDGTPSetPeriod", out);
    }

    /**
     * The employee submits a week (PN) to a manager; a manager approves (AR, AA) or rejects (RJ) a team member's week.
     * Both sides send the week's owner as fk_EmpGLCode_Login and the manager as fk_EmpGlCode_Sub.
     */
    private static Object submitStatus(Req r) {
        Store s = r.store;
        int owner = r.emp(), manager = r.n("fk_EmpGlCode_Sub");
        String status = r.p("chrStatus").toUpperCase();
        boolean review = status.equals("AR") || status.equals("RJ") || status.equals("AA");
        LocalDate from = r.date("dtFromDate");
        if (from == null) return Answer.fail("Select a week.");
        Row set = set(s, owner, from);
        if (set == null) return Answer.fail("No such week.");
        // the app checks first (chrConfirmValidCheck Y) and commits the status with N
        boolean check = r.p("chrConfirmValidCheck").equalsIgnoreCase("Y");
        List<Row> code = List.of(Row.of("fk_DGTPSGlCode", set.s("intGlCode")));
        // opening a week to view it commits the status it already has, which changes nothing
        if (!check && status.equalsIgnoreCase(set.s("varStatus"))) return Answer.ok().list("lstDGPTSetGlCode", code);
        if (review && (owner == manager || !s.team(manager).contains(owner))) return Answer.fail("You cannot approve this plan.");
        if (review && status.equals("RJ") && r.p("varRejectReason").isEmpty()) return Answer.fail("Enter a reason for rejecting.");
        if (status.equals("PN") || status.isEmpty()) {
            boolean any = !s.where("Srv_DGTP", x -> x.i("fk_EmpGlCode") == owner && Dates.between(x.s("dtPlanDate"), Dates.parse(set.s("dtFromDate")), Dates.parse(set.s("dtToDate")))).isEmpty()
                    || !s.where("Srv_DGTPNW", x -> x.i("fk_EmpGlCode") == owner && Dates.between(x.s("dtPlanDate"), Dates.parse(set.s("dtFromDate")), Dates.parse(set.s("dtToDate")))).isEmpty();
            if (status.equals("PN") && !any) return Answer.fail("Plan at least one day of this week before submitting.");
            if (status.equals("PN") && set.s("varStatus").equalsIgnoreCase("AR")) return Answer.fail("This week is already approved.");
            if (!check) set.set("varStatus", status).set("dtSubmittedOn", status.isEmpty() ? "" : s.now()).set("fk_EmpGlCode_SubmittedTo", manager);
        } else {
            if (!set.s("varStatus").equalsIgnoreCase("PN")) return Answer.fail("This week is not submitted for approval.");
            if (!check) set.set("varStatus", status).set("dtApprovedOn", s.now()).set("fk_EmpGlCode_ApprovedBy", manager).set("varRejectReason", r.p("varRejectReason"));
        }
        return Answer.ok((check ? "Week can be " : "Week ") + statusName(status).toLowerCase() + ".").list("lstDGPTSetGlCode", code);
    }

    private static Object setsToApprove(Req r) {
        Store s = r.store;
        int me = r.emp();
        int only = r.n("fk_EmpGLCode");
        String status = r.p("chrStatus");
        LocalDate month = Methods.month(r);
        List<Row> out = new ArrayList<>();
        for (int e : s.team(me)) {
            if (e == me || (only > 0 && only != me && e != only)) continue;
            int week = 1;
            for (LocalDate[] p : periods(month)) {
                Row set = set(s, e, p[0]);
                int wk = week++;
                if (set.s("varStatus").isEmpty()) continue;
                if (!status.isEmpty() && !status.equalsIgnoreCase("A") && !status.equalsIgnoreCase(set.s("varStatus"))) continue;
                out.add(Row.of("intWeekNo", String.valueOf(wk), "varWeekList", weekName(p), "SubmittedOn", set.s("dtSubmittedOn"),
                        "SubmittedBy", s.empName(e), "SubmittedTo", s.empName(set.i("fk_EmpGlCode_SubmittedTo")),
                        "ApprovalStatus", set.s("varStatus").equalsIgnoreCase("PN") ? "Pending" : statusName(set.s("varStatus")), "Approvedon", set.s("dtApprovedOn"), "dtFromDate", Dates.ymd(p[0]),
                        "dtToDate", Dates.ymd(p[1]), "fk_DGTPSGlCode", set.s("intGlCode"), "fk_EmpGlCode", String.valueOf(e), "varStatus", set.s("varStatus")));
            }
        }
        return Answer.ok().list("lstDGTPApprDetail", out);
    }

    private static Object viewSet(Req r) {
        Store s = r.store;
        int emp = r.n("fk_EmpGlCode_Planned") > 0 ? r.n("fk_EmpGlCode_Planned") : r.n("fk_EmpGLCode");
        if (emp == 0) emp = r.emp();
        int owner = emp;
        LocalDate from = r.date("dtFromDate"), to = r.date("dtToDate");
        List<Row> plan = new ArrayList<>(), hosp = new ArrayList<>(), drs = new ArrayList<>(), nw = new ArrayList<>(), leave = new ArrayList<>();
        Map<String, Row> hospitals = new LinkedHashMap<>();
        for (Row p : s.where("Srv_DGTP", x -> x.i("fk_EmpGlCode") == owner && Dates.between(x.s("dtPlanDate"), from, to))) {
            Row d = s.first("Doctor_Details", "intGlCode", p.s("fk_DrGlCode"));
            Row g = s.first("Dr_Group_Mst", "intGlCode", p.s("fk_DGMGlCode"));
            Row v = d == null ? new Row() : Methods.doctor(s, d);
            Row line = v.with(Row.of("varGroupName", g == null ? "" : g.s("varGroupName"), "dtDate", p.s("dtPlanDate"), "fk_DGMGlCode", p.s("fk_DGMGlCode"),
                    "fk_DrGlCode", p.s("fk_DrGlCode"), "varCityName", g == null ? v.s("varCityName") : g.s("varCityName"), "chrPlanned", "Y",
                    "fk_DGTPSGlCode", p.s("fk_DGTPSGlCode")));
            plan.add(line);
            drs.add(line);
            if (g != null) hospitals.put(g.s("intGlCode") + p.s("dtPlanDate"), Row.of("fk_DGMGlCode", g.s("intGlCode"), "varGroupName", g.s("varGroupName"),
                    "dtDate", p.s("dtPlanDate"), "intGlCode", g.s("intGlCode")));
        }
        hosp.addAll(hospitals.values());
        for (Row x : s.where("Srv_DGTPNW", y -> y.i("fk_EmpGlCode") == owner && Dates.between(y.s("dtPlanDate"), from, to))) {
            Row line = Row.of("intGlCode", x.s("ref_SMSReasonGlCode"), "varSMSReasonCode", Methods.reason(s, x.s("ref_SMSReasonGlCode")),
                    "dtDate", x.s("dtPlanDate"), "chrPlanned", "Y", "varRemarks", x.s("varRemarks"));
            (x.s("chrTPType").equalsIgnoreCase("L") ? leave : nw).add(line);
        }
        Answer a = Answer.ok().list("lstDGTPApprDetailPlan", plan).list("lstDGTPHospDetail", hosp).list("lstDGTPDrDetail", drs)
                .list("lstDGTPLeaveApprDetail", leave).list("lstDGTPNWDayLeave", nw).list("lstDGTPNWApprDetail", nw);
        a.json.add("lstDGTPVIEW", view(s, owner, from, to));
        return a;
    }

    /** The nested day-by-day view: periods (days) with hospitals and their doctors, NW and leave. */
    static JsonObject view(Store s, int emp, LocalDate from, LocalDate to) {
        JsonArray days = new JsonArray();
        if (from != null && to != null) {
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                String day = Dates.ymd(d);
                JsonObject period = new JsonObject();
                period.addProperty("varDate", Dates.show(d));
                Map<String, JsonObject> hosp = new LinkedHashMap<>();
                for (Row p : s.where("Srv_DGTP", x -> x.i("fk_EmpGlCode") == emp && Dates.sameDay(x.s("dtPlanDate"), day))) {
                    JsonObject h = hosp.computeIfAbsent(p.s("fk_DGMGlCode"), k -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("fk_DGMGlCode", Integer.parseInt(k));
                        o.addProperty("varHospital", s.name("Dr_Group_Mst", k, "varGroupName"));
                        o.add("lstDGTPVIEWSummary", new JsonArray());
                        return o;
                    });
                    Row d2 = s.first("Doctor_Details", "intGlCode", p.s("fk_DrGlCode"));
                    Row v = d2 == null ? new Row() : Methods.doctor(s, d2);
                    h.getAsJsonArray("lstDGTPVIEWSummary").add(Answer.object(Row.of("fk_DrGlCode", p.s("fk_DrGlCode"),
                            "varDGTPPlan", v.s("varDrName") + (p.s("varObjective").isEmpty() ? "" : " - " + p.s("varObjective")),
                            "varDrDetail", v.s("varSpeciality") + ", " + v.s("varCategory"), "chrPlanned", "Y")));
                }
                JsonArray hs = new JsonArray();
                hosp.values().forEach(hs::add);
                period.add("lstDGTPVIEWHospital", hs);
                JsonArray nw = new JsonArray(), lv = new JsonArray();
                for (Row x : s.where("Srv_DGTPNW", y -> y.i("fk_EmpGlCode") == emp && Dates.sameDay(y.s("dtPlanDate"), day))) {
                    JsonObject o = Answer.object(Row.of("varDGTPPlan", Methods.reason(s, x.s("ref_SMSReasonGlCode")), "varRemarks", x.s("varRemarks")));
                    (x.s("chrTPType").equalsIgnoreCase("L") ? lv : nw).add(o);
                }
                period.add("lstDGTPVIEWNW", nw);
                period.add("lstDGTPVIEWLeave", lv);
                days.add(period);
            }
        }
        JsonObject o = new JsonObject();
        o.add("lstDGTPVIEWPeriods", days);
        return o;
    }

    private static Object nwLeaveDetail(Req r, int emp) {
        Store s = r.store;
        boolean leave = r.p("chrStatus").equalsIgnoreCase("L");
        String day = r.p("dtPlanDate");
        List<Row> out = new ArrayList<>();
        for (Row reason : s.find("SMS_ReasonCode", "chrNWType", leave ? "L" : "N")) {
            boolean planned = !s.where("Srv_DGTPNW", x -> x.i("fk_EmpGlCode") == emp && Store.same(x.s("ref_SMSReasonGlCode"), reason.s("intGlCode"))
                    && Dates.sameDay(x.s("dtPlanDate"), day)).isEmpty();
            out.add(Row.of("intGlCode", reason.s("intGlCode"), "varSMSReasonCode", reason.s("varSMSReasonCode"), "chrPlanned", planned ? "Y" : "N"));
        }
        return Answer.ok().list("lstDGTPNWDayLeave", out);
    }

    private static Object saveNwLeave(Req r, int emp) {
        Store s = r.store;
        Row reason = s.first("SMS_ReasonCode", "intGlCode", r.p("ref_SMSReasonGlCode"));
        if (reason == null) return Answer.fail("Select a reason.");
        int n = 0;
        for (String d : r.p("varPlannedDate").split(",")) {
            LocalDate day = Dates.parse(d);
            if (day == null) continue;
            Row set = set(s, emp, day);
            s.delete("Srv_DGTPNW", x -> x.i("fk_EmpGlCode") == emp && Dates.sameDay(x.s("dtPlanDate"), Dates.ymd(day)));
            s.insert("Srv_DGTPNW", Row.of("fk_DGTPSGlCode", set == null ? r.p("fk_DGTPSGlCode") : set.s("intGlCode"), "fk_EmpGlCode", String.valueOf(emp),
                    "dtPlanDate", Dates.ymd(day), "ref_SMSReasonGlCode", reason.s("intGlCode"),
                    "chrTPType", r.p("chrTPType").isEmpty() ? reason.s("chrNWType") : r.p("chrTPType"), "varRemarks", r.p("varRemarks")));
            n++;
        }
        return n > 0 ? Answer.ok("Saved.") : Answer.fail("Select a date.");
    }

    private static Object deleteNwLeave(Req r, int emp) {
        int n = r.store.delete("Srv_DGTPNW", x -> x.i("fk_EmpGlCode") == emp && Store.same(x.s("ref_SMSReasonGlCode"), r.p("SMSReasonGlCode", "ref_SMSReasonGlCode"))
                && Dates.sameDay(x.s("dtPlanDate"), r.p("dtPlanDate")));
        return n > 0 ? Answer.ok("Deleted.") : Answer.fail("Nothing planned for this date.");
    }
}

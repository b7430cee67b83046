// Stand-in web service (test code, not the app's): online call reporting (doctor, chemist, stockist, extra customer), leave and non-working days, photos.
package standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Online writes land in the same store tables as the rows of synChronizeData_OnFinalSave
 * (SMS_System, Dr_GiftSample, Chemist_Visits, …, owned by the employee), so the next sync and the
 * reports see them. A date locked in ReportingDatesWithCriteria is refused.
 */
final class VisitMethods {

    private VisitMethods() {
    }

    static void register(Map<String, StandInServer.Method> m) {
        m.put("OM_InsertUpdate_DrVisit", VisitMethods::drVisit);
        m.put("OM_Delete_SMS_System_And_DrGiftSample", r -> deleteDrVisit(r.store, r.emp(), r.p("fk_DrGlCode"), r.p("dtMsgDate")));
        m.put("OV_CheckForceLeaveCriteriaOnDrVisit", VisitMethods::checkLocation);
        m.put("OV_InsertUpdateSMSSystemForceVisit", r -> {
            r.store.insert("Srv_ForceVisit", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "fk_DrGlCode", r.p("fk_DrGlCode"), "dtDate", r.p("strDate"),
                    "chrStandStatus", r.p("chrStandStatus"), "varLatitude", r.p("varLatitude"), "varLongitude", r.p("varLongitude"), "dtEntryDate", r.store.now()));
            return Answer.ok("Force visit recorded.");
        });
        m.put("OV_GetDrVisitInfo", VisitMethods::drVisitInfo);
        m.put("GetVisualAIDDoctorProductDetail", r -> {
            List<String> ids = new ArrayList<>();
            for (Row p : priorityProducts(r.store, r.p("fk_DrGlCode"))) ids.add(p.s("fk_ProductGlCode"));
            return Answer.ok().status("varProuductGlCode", String.join(",", ids));
        });
        m.put("OM_EDJVD_GetDrList", VisitMethods::jointDoctorList);
        m.put("OM_EDJVD_InsertUpdate_DrVisit", r -> {
            Object locked = locked(r.store, r.p("dtMsgDate"));
            if (locked != null) return locked;
            deleteDrVisit(r.store, r.emp(), r.p("fk_DrGlCode"), r.p("dtMsgDate"));
            SyncMethods.addOwn(r.store, "SMS_System", r.emp(), Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "ref_DrGlCode", r.p("fk_DrGlCode"),
                    "dtMsgDate", Dates.ymd(r.date("dtMsgDate")), "chrEntryFrom", "J", "varLocationLatitude", r.p("varLatitude"),
                    "varLocationLongitude", r.p("varLongitude"), "chrLocationType", r.p("chrLocationType"), "ref_SMSReasonGlCode", "0"));
            return Answer.ok("Visit saved.");
        });
        m.put("OM_EDJVD_Delete_SMS_System_And_DrGiftSample", r -> deleteDrVisit(r.store, r.emp(), r.p("fk_DrGlCode"), r.p("dtMsgDate")));
        m.put("CustVisit_CustomerVisitFileDetails_InsertUpdate", VisitMethods::customerVisitFile);
        m.put("OM_InsertUpdate_ChemistVisit", r -> channelVisit(r, "Chemist_Visits", "fk_ChemistGlCode", "Chemist_GiftSample", "Chemist_Mst"));
        m.put("OM_Delete_Chemist_Visit", r -> deleteChannelVisit(r.store, r.emp(), "Chemist_Visits", "fk_ChemistGlCode", "Chemist_GiftSample",
                r.p("fk_ChemistGlCode"), r.p("dtMsgDate")));
        m.put("OM_InsertUpdate_StockistVisit", r -> channelVisit(r, "Stockist_Visits", "fk_StockistGlCode", "Stockist_GiftSample", "Stockist_Mst"));
        m.put("OM_Delete_Stockist_Visit", r -> deleteChannelVisit(r.store, r.emp(), "Stockist_Visits", "fk_StockistGlCode", "Stockist_GiftSample",
                r.p("fk_StockistGlCode", "fk_StkGlCode"), r.p("dtMsgDate")));
        m.put("OM_InserUpdateExtraCustomerVisit", VisitMethods::extraVisit);
        m.put("OM_DeleteExtraCustomerVisit", r -> {
            int n = r.store.delete("SMS_Extra_Dr_Visit", x -> x.i("_emp") == r.emp() && x.s("varDrName").equalsIgnoreCase(r.p("varName"))
                    && Dates.sameDay(x.s("dtMsgDate"), r.p("dtVisitDate")) && x.s("varCustomerType").equalsIgnoreCase(r.p("varCustomerType")));
            return n > 0 ? Answer.ok("Visit deleted.") : Answer.fail("No such visit.");
        });
        m.put("OM_NBCGetCustomerList", VisitMethods::nearbyCustomers);
        m.put("GetAddressFromLatlongByClientName", VisitMethods::address);
        m.put("PC_GetPhotoDetail", VisitMethods::photoDetail);
        m.put("PC_InsertUpdatePhotoTypeDetail", VisitMethods::savePhotos);

        m.put("OM_InsertUpdate_NWLeave", VisitMethods::nwLeave);
        m.put("OM_Delete_NW_Leave", r -> {
            int n = r.store.delete("SMS_System", x -> x.i("_emp") == r.emp() && x.i("ref_DrGlCode") <= 0
                    && Store.same(x.s("ref_SMSReasonGlCode"), r.p("fk_SMSReasonGlCode")) && Dates.sameDay(x.s("dtMsgDate"), r.p("dtMsgDate")));
            r.store.delete("Emp_Visited_City", x -> x.i("_emp") == r.emp() && Dates.sameDay(x.s("dtMsgDate"), r.p("dtMsgDate")));
            return n > 0 ? Answer.ok("Deleted.") : Answer.fail("Nothing is reported for this date.");
        });
        m.put("OM_NW_GetStateList", r -> Answer.ok().list("LstState_Mst", Methods.list(r.store.table("State_Mst"), "intGlCode=intGLCode", "varStateName")));
        m.put("OM_NW_GetCityList", r -> Answer.ok().list("LstCity_Mst",
                Methods.list(r.store.find("City_Mst", "fk_StateGlCode", r.p("fk_StateGlCode")), "intGlCode", "varCityName")));
        m.put("MissedReq_GetMissedDateList", VisitMethods::missedDates);
        m.put("MissedReq_InsertUpdateMissedReportingDates", r -> {
            String reason = r.p("varReason");
            if (reason.isEmpty()) return Answer.fail("Enter a reason.");
            int added = 0;
            for (String d : r.p("varDate").split(",")) {
                LocalDate day = Dates.parse(d);
                if (day == null) continue;
                r.store.insert("Srv_MissedReq", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "dtDate", Dates.ymd(day), "varReason", reason,
                        "dtReqOn", r.store.now(), "varStatus", "Pending", "dtApproveOn", "", "fk_EmpGlCode_ApproveBy", "", "intApproveForDays", "0"));
                added++;
            }
            return added > 0 ? Answer.ok("Request sent.") : Answer.fail("Select a date.");
        });
        m.put("MissedGetPendingReqDetailsBindGrid", r -> {
            List<Row> out = new ArrayList<>();
            for (Row q : r.store.find("Srv_MissedReq", "fk_EmpGlCode", r.emp())) {
                out.add(Row.of("intGlCode", q.s("intGlCode"), "varDateRequestedFor", Dates.show(Dates.parse(q.s("dtDate"))), "varReason", q.s("varReason"),
                        "varReqOn", q.s("dtReqOn"), "varApproveOn", q.s("dtApproveOn"), "varApproveBy", r.store.empName(q.i("fk_EmpGlCode_ApproveBy")),
                        "varApproveForDays", q.s("intApproveForDays"), "varStatus", q.s("varStatus"),
                        "isDisable", q.s("varStatus").equalsIgnoreCase("Pending") ? "N" : "Y"));
            }
            return Answer.ok().list("lstMissedDateGrid", out);
        });
        m.put("MissedReq_DeleteRequest", r -> {
            int n = r.store.delete("Srv_MissedReq", x -> x.i("fk_EmpGlCode") == r.emp() && Methods.inCsv(r.p("varGlCode"), x.s("intGlCode"))
                    && x.s("varStatus").equalsIgnoreCase("Pending"));
            return n > 0 ? Answer.ok("Request deleted.") : Answer.fail("No pending request to delete.");
        });
    }

    /** A refusal when the reporting date is locked, else null. */
    static Object locked(Store s, String date) {
        LocalDate d = Dates.parse(date);
        if (d == null) return Answer.fail("Invalid date.");
        if (d.isAfter(s.today())) return Answer.fail("Reporting for a future date is not allowed.");
        for (Row x : s.table("ReportingDatesWithCriteria")) {
            if (Dates.sameDay(x.s("dtVisitDate"), date) && x.s("chrLock").equalsIgnoreCase("Y")) {
                return Answer.fail(x.s("varMessage").isEmpty() ? "Reporting for this date is locked." : x.s("varMessage"));
            }
        }
        return null;
    }

    /** "id$qty,id$qty" (or plain ids) as pairs. */
    static List<String[]> pairs(String text) {
        List<String[]> out = new ArrayList<>();
        for (String item : text.split(",")) {
            if (item.trim().isEmpty()) continue;
            String[] p = item.trim().split("[$~#:]");
            if (Store.same(p[0], "0")) continue;
            out.add(new String[]{p[0].trim(), p.length > 1 ? p[1].trim() : "1"});
        }
        return out;
    }

    private static Object drVisit(Req r) {
        Store s = r.store;
        int emp = r.n("fk_EmpGlCode_Login", "fk_EmpGlCode");
        List<Row> items = r.rows("JsonDataString", "SMS_SYSTME");
        if (items.isEmpty()) items = r.rows("JsonDataString", "SMS_SYSTEM");
        if (items.isEmpty()) return Answer.fail("No visit received.");
        for (Row v : items) {
            if (s.first("Doctor_Details", "intGlCode", v.s("fk_DrGlCode")) == null) return Answer.fail("Unknown doctor " + v.s("fk_DrGlCode") + ".");
            Object locked = locked(s, v.s("dtMsgDate"));
            if (locked != null) return locked;
            LocalDate day = Dates.parse(v.s("dtMsgDate"));
            int who = v.i("fk_EmpGlCode") > 0 ? v.i("fk_EmpGlCode") : emp;
            if (!Methods.dayOffs(s, Set.of(who), day, day).isEmpty()) return Answer.fail("Leave or a non-working day is reported for this date.");
        }
        for (Row v : items) {
            int who = v.i("fk_EmpGlCode") > 0 ? v.i("fk_EmpGlCode") : emp;
            String dr = v.s("fk_DrGlCode"), day = Dates.ymd(Dates.parse(v.s("dtMsgDate")));
            deleteDrVisit(s, who, dr, day);
            SyncMethods.addOwn(s, "SMS_System", who, Row.of("fk_EmpGlCode", String.valueOf(who), "ref_SMSReasonGlCode", "0", "ref_DrGlCode", dr,
                    "dtMsgDate", day, "chrEntryFrom", "M", "varRemarks", v.s("varRemark"), "varLocationLatitude", v.s("varLatitude"),
                    "varLocationLongitude", v.s("varLongitude"), "chrLocationType", v.s("chrLocationType"), "chrForceVisit", v.s("varForceVisit"),
                    "chrStandLocation", v.s("chrStandStatus"), "ref_CampaignGlCode", v.s("ref_CampaignGlCode"),
                    "dtNextFollowUpDate", v.s("dtNextFollowUpDate"), "varTime", v.s("varTime")));
            for (String p : v.s("varProductGlCode").split(",")) {
                if (!p.trim().isEmpty()) giftSample(s, who, dr, day, "P", p.trim(), "0");
            }
            for (String[] g : pairs(v.s("varGiftGlCode"))) giftSample(s, who, dr, day, "G", g[0], g[1]);
            for (String[] g : pairs(v.s("varSampleGlCode"))) giftSample(s, who, dr, day, "S", g[0], g[1]);
            List<String[]> pob = pairs(v.s("varPOBOrderQty"));
            if (!pob.isEmpty()) {
                Row head = SyncMethods.addOwn(s, "Doctor_POB", who, Row.of("varOrderNo", v.s("varOrderNo"), "fk_EmpGlCode", String.valueOf(who),
                        "fk_DrGlCode", dr, "fk_StockistGlCode", v.s("fk_StockistGlCode"), "dtOrderDate", day,
                        "dtExpDeliveryDate", v.s("dtExpDeliveryDate"), "varRemarks", v.s("varRemark_POB"), "chrEntryFrom", "M"));
                List<String[]> free = pairs(v.s("varPOBFreeQty"));
                for (String[] item : pob) {
                    String freeQty = "0";
                    for (String[] f : free) if (f[0].equals(item[0])) freeQty = f[1];
                    SyncMethods.addOwn(s, "Doctor_POB_Details", who, Row.of("fk_DrPOBGlCode", head.s("intGlCode"), "fk_ProductGlCode", item[0],
                            "decOrderQty", item[1], "decFreeQty", freeQty));
                }
            }
            if (v.d("decPOBValue") > 0) {
                SyncMethods.addOwn(s, "Customer_Collection_Details", who, Row.of("fk_EmpGlCode", String.valueOf(who), "fk_DrGlCode", dr,
                        "dtVisitDate", day, "decPOBValue", v.s("decPOBValue"), "decCollectionValue", "0"));
            }
            for (String with : v.s("varJointVisitWith").split(",")) {
                if (with.trim().isEmpty() || with.trim().equals("0")) continue;
                SyncMethods.addOwn(s, "Emp_DR_Joint_Visit_Detail", who, Row.of("fk_EmpGlCode", String.valueOf(who), "fk_DrGlCode", dr, "dtDate", day,
                        "fk_EmpGlCode_VisitWith", with.trim(), "chrEntryFrom", "M"));
            }
        }
        return Answer.ok("Visit saved.");
    }

    private static void giftSample(Store s, int emp, String dr, String day, String type, String id, String qty) {
        SyncMethods.addOwn(s, "Dr_GiftSample", emp, Row.of("fk_EmpGlCode", String.valueOf(emp), "ref_DrGlCode", dr,
                "ref_ProductGlCode", type.equals("G") ? "0" : id, "ref_GiftGlCode", type.equals("G") ? id : "0", "intQty", qty,
                "dtGivenDate", day, "chrType", type));
    }

    static Object deleteDrVisit(Store s, int emp, String dr, String date) {
        int n = s.delete("SMS_System", x -> x.i("_emp") == emp && Store.same(x.s("ref_DrGlCode"), dr) && Dates.sameDay(x.s("dtMsgDate"), date));
        s.delete("Dr_GiftSample", x -> x.i("_emp") == emp && Store.same(x.s("ref_DrGlCode"), dr) && Dates.sameDay(x.s("dtGivenDate"), date));
        s.delete("Emp_DR_Joint_Visit_Detail", x -> x.i("_emp") == emp && Store.same(x.s("fk_DrGlCode"), dr) && Dates.sameDay(x.s("dtDate"), date));
        s.delete("Customer_Collection_Details", x -> x.i("_emp") == emp && Store.same(x.s("fk_DrGlCode"), dr) && Dates.sameDay(x.s("dtVisitDate"), date));
        List<String> orders = new ArrayList<>();
        for (Row o : s.table("Doctor_POB")) {
            if (o.i("_emp") == emp && Store.same(o.s("fk_DrGlCode"), dr) && Dates.sameDay(o.s("dtOrderDate"), date)) orders.add(o.s("intGlCode"));
        }
        s.delete("Doctor_POB", x -> x.i("_emp") == emp && orders.contains(x.s("intGlCode")));
        s.delete("Doctor_POB_Details", x -> x.i("_emp") == emp && orders.contains(x.s("fk_DrPOBGlCode")));
        return n > 0 ? Answer.ok("Visit deleted.") : Answer.ok("No visit was reported.");
    }

    /** WR within Label_Mst intLocationMeter of the doctor's standard place, OR outside it, NS when the doctor has none. */
    private static Object checkLocation(Req r) {
        Store s = r.store;
        Row d = s.first("Doctor_Details", "intGlCode", r.p("fk_DrGlCode"));
        if (d == null) return Answer.fail("Unknown doctor.");
        Object locked = locked(s, r.p("strDate"));
        if (locked != null) return locked;
        if (d.s("varLocationLatitude").isEmpty() || d.d("varLocationLatitude") == 0) {
            return Answer.ok().status("varStatus", "NS", "varDisplayMessage", "The location of " + d.s("varDrName") + " is not standardised yet. Standardise it with this visit?");
        }
        double lat = parse(r.p("varLatitude")), lon = parse(r.p("varLongitude"));
        double meters = distance(lat, lon, d.d("varLocationLatitude"), d.d("varLocationLongitude"));
        Row lim = s.first("Label_Mst", "varType", "intLocationMeter");
        double allowed = lim == null ? 500 : lim.d("varDisplayName");
        if (meters <= allowed) return Answer.ok().status("varStatus", "WR", "varDisplayMessage", "");
        return Answer.ok().status("varStatus", "OR", "varDisplayMessage",
                String.format("You are %.0f m from the standard location of %s (allowed %.0f m).", meters, d.s("varDrName"), allowed));
    }

    static double parse(String t) {
        try {
            return Double.parseDouble(t.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1), dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static List<Row> priorityProducts(Store s, String dr) {
        List<Row> out = new ArrayList<>();
        for (Row x : s.find("Srv_DrPriorityProduct", "fk_DrGlCode", dr)) {
            Row p = s.first("Product_Mst", "intGlCode", x.s("fk_ProductGlCode"));
            if (p != null) out.add(Methods.product(p).with(Row.of("intPotential", x.s("intPotential"), "varClass", x.s("varClass"))));
        }
        return out;
    }

    private static Object drVisitInfo(Req r) {
        Store s = r.store;
        String dr = r.p("fk_DrGlCode");
        LocalDate today = s.today();
        List<Row> visits = new ArrayList<>();
        for (Row v : s.find("Doctor_Visit", "fk_DrGlCode", dr)) {
            if (Dates.between(v.s("dtDate"), today.minusMonths(3), today)) {
                visits.add(Row.of("dtDate", v.s("dtDate"), "varDesignation", s.name("Designation_Mst", v.s("fk_DesiGlCode"), "Designation")));
            }
        }
        List<Row> remarks = new ArrayList<>();
        for (Row v : s.where("SMS_System", x -> Store.same(x.s("ref_DrGlCode"), dr) && !x.s("chrDeleteFlag").equalsIgnoreCase("Y"))) {
            if (Dates.between(v.s("dtMsgDate"), today.minusMonths(3), today)) {
                Row e = s.employee(v.i("fk_EmpGlCode"));
                visits.add(Row.of("dtDate", v.s("dtMsgDate"), "varDesignation", e == null ? "" : e.s("varDesignation")));
            }
            if (!v.s("varRemarks").isEmpty()) remarks.add(Row.of("dtDate", v.s("dtMsgDate"), "varRemarks", v.s("varRemarks")));
        }
        List<Row> gifts = new ArrayList<>();
        for (Row g : s.where("Dr_GiftSample", x -> Store.same(x.s("ref_DrGlCode"), dr) && !x.s("chrType").equalsIgnoreCase("P"))) {
            boolean gift = g.s("chrType").equalsIgnoreCase("G");
            gifts.add(Row.of("dtDate", g.s("dtGivenDate"), "varGiftType", gift ? "Gift" : "Sample", "intQty", g.s("intQty"),
                    "varGiftName", gift ? s.name("Gift_Mst", g.s("ref_GiftGlCode"), "varGiftName") : s.name("Product_Mst", g.s("ref_ProductGlCode"), "varProductName")));
        }
        List<Row> support = new ArrayList<>();
        for (Row x : s.find("Srv_Support", "fk_DrGlCode", dr)) {
            if (Dates.between(x.s("dtMonth"), today.withDayOfMonth(1).minusMonths(6), today)) {
                support.add(Row.of("varMonth", Dates.monthName(Dates.parse(x.s("dtMonth"))), "decSupport", x.s("decSupport")));
            }
        }
        com.google.gson.JsonArray pob = new com.google.gson.JsonArray();
        for (Row o : s.where("Doctor_POB", x -> Store.same(x.s("fk_DrGlCode"), dr))) {
            List<Row> lines = new ArrayList<>();
            for (Row d : s.where("Doctor_POB_Details", x -> x.i("_emp") == o.i("_emp") && Store.same(x.s("fk_DrPOBGlCode"), o.s("intGlCode")))) {
                lines.add(Row.of("varProductName", s.name("Product_Mst", d.s("fk_ProductGlCode"), "varProductName"),
                        "decOrderQty", d.s("decOrderQty"), "decFreeQty", d.s("decFreeQty")));
            }
            com.google.gson.JsonObject order = Answer.object(Row.of("dtDate", o.s("dtOrderDate")));
            order.add("lstLast3DRPOB", Answer.array(lines));
            pob.add(order);
        }
        List<Row> priority = priorityProducts(s, dr);
        Answer a = Answer.ok().list("lstPriorityProduct", priority).list("lstLast3MonthVisit", visits).list("lstLast6MonthSupport", support)
                .list("lstLastGiftAndSample", gifts).list("lstLastVisitRemarks", remarks).list("lstProductPotential", priority);
        a.json.add("lstDRPOB", pob);
        return a;
    }

    private static Object jointDoctorList(Req r) {
        Store s = r.store;
        int me = r.n("fk_EmpGlCode_Login", "fk_EmpGlCode");
        int be = r.n("fk_EmpGlCode_BE");
        String day = r.p("dtVisitDate");
        List<Row> out = new ArrayList<>();
        for (Row d : Methods.doctorsOf(s, Set.of(be))) {
            boolean visited = !s.where("SMS_System", x -> x.i("_emp") == me && Store.same(x.s("ref_DrGlCode"), d.s("intGlCode"))
                    && Dates.sameDay(x.s("dtMsgDate"), day)).isEmpty();
            out.add(Methods.doctor(s, d).with(Row.of("chrVisited", visited ? "Y" : "N")));
        }
        return Answer.ok().list("Details", out);
    }

    private static Object customerVisitFile(Req r) {
        Store s = r.store;
        int emp = r.emp();
        String cust = r.p("fk_CustGlCode");
        if (r.p("chrAction").equalsIgnoreCase("V")) {
            for (Row f : s.where("Customer_Visit_File_Details", x -> x.i("_emp") == emp && Store.same(x.s("fk_DrGlCode"), cust)
                    && (r.p("dtDate").isEmpty() || Dates.sameDay(x.s("dtDate"), r.p("dtDate"))))) {
                String name = f.s("varFileName");
                return Answer.ok().status("varFileName", s.files.containsKey(name) ? s.baseUrl + "/CustomerVisitFile/" + name : name);
            }
            return Answer.fail("No photo for this visit.");
        }
        String name = r.p("varFileName");
        if (name.isEmpty()) return Answer.fail("No file name.");
        SyncMethods.addOwn(s, "Customer_Visit_File_Details", emp, Row.of("fk_DrGlCode", cust, "fk_EmpGlCode", String.valueOf(emp),
                "varFileName", name, "varPath", r.p("varModuleName"), "dtDate", Dates.ymd(r.date("dtDate"))));
        return Answer.ok("Photo saved.").status("varFileName", name);
    }

    private static Object channelVisit(Req r, String visits, String idCol, String giftTable, String master) {
        Store s = r.store;
        int emp = r.n("fk_EmpGlCode_Login", "fk_EmpGlCode");
        List<Row> items = r.rows("JsonDataString", "JsonDataString");
        if (items.isEmpty()) items = List.of(Row.of(idCol, r.p(idCol, "fk_StkGlCode", "fk_ChemistGlCode"), "dtMsgDate", r.p("dtMsgDate"),
                "varRemark", r.p("varRemark"), "varTime", r.p("varTime")));
        for (Row v : items) {
            String id = v.s(idCol).isEmpty() ? v.s(idCol.equals("fk_StockistGlCode") ? "fk_StkGlCode" : "fk_ChemistGlCode") : v.s(idCol);
            if (s.first(master, "intGlCode", id) == null) return Answer.fail("Unknown " + (master.startsWith("Chemist") ? "chemist" : "stockist") + " " + id + ".");
            Object locked = locked(s, v.s("dtMsgDate"));
            if (locked != null) return locked;
            String day = Dates.ymd(Dates.parse(v.s("dtMsgDate")));
            deleteChannelVisit(s, emp, visits, idCol, giftTable, id, day);
            SyncMethods.addOwn(s, visits, emp, Row.of(idCol, id, "fk_EmpGlCode", String.valueOf(emp), "dtMsgDate", day, "varRemarks", v.s("varRemark"),
                    "varLocationLatitude", v.s("varLatitude"), "varLocationLongitude", v.s("varLongitude"), "chrLocationType", v.s("chrLocationType"),
                    "varTime", v.s("varTime")));
            for (String[] g : pairs(v.s("varGiftGlCode"))) {
                SyncMethods.addOwn(s, giftTable, emp, Row.of("fk_EmpGlCode", String.valueOf(emp), "fk_ChannelGlCode", id, "ref_GiftGlCode", g[0],
                        "ref_ProductGlCode", "0", "intQty", g[1], "dtGivenDate", day, "chrType", "G"));
            }
            for (String[] g : pairs(v.s("varSampleGlCode"))) {
                SyncMethods.addOwn(s, giftTable, emp, Row.of("fk_EmpGlCode", String.valueOf(emp), "fk_ChannelGlCode", id, "ref_GiftGlCode", "0",
                        "ref_ProductGlCode", g[0], "intQty", g[1], "dtGivenDate", day, "chrType", "S"));
            }
            if (v.d("decPOBValue") > 0 || v.d("decCollectionValue") > 0) {
                SyncMethods.addOwn(s, "Customer_Collection_Details", emp, Row.of("fk_EmpGlCode", String.valueOf(emp),
                        visits.startsWith("Chemist") ? "fk_ChemistGlCode" : "fk_ChannelGlCode_Stk", id, "dtVisitDate", day,
                        "decPOBValue", v.s("decPOBValue"), "decCollectionValue", v.s("decCollectionValue")));
            }
        }
        return Answer.ok("Visit saved.");
    }

    private static Object deleteChannelVisit(Store s, int emp, String visits, String idCol, String giftTable, String id, String date) {
        int n = s.delete(visits, x -> x.i("_emp") == emp && Store.same(x.s(idCol), id) && Dates.sameDay(x.s("dtMsgDate"), date));
        s.delete(giftTable, x -> x.i("_emp") == emp && Store.same(x.s("fk_ChannelGlCode"), id) && Dates.sameDay(x.s("dtGivenDate"), date));
        String col = visits.startsWith("Chemist") ? "fk_ChemistGlCode" : "fk_ChannelGlCode_Stk";
        s.delete("Customer_Collection_Details", x -> x.i("_emp") == emp && Store.same(x.s(col), id) && Dates.sameDay(x.s("dtVisitDate"), date));
        return n > 0 ? Answer.ok("Visit deleted.") : Answer.ok("No visit was reported.");
    }

    private static Object extraVisit(Req r) {
        Store s = r.store;
        int emp = r.emp();
        List<Row> items = r.rows("JsonDataString", "JsonDataString");
        if (items.isEmpty()) return Answer.fail("No visit received.");
        for (Row v : items) {
            Object locked = locked(s, v.s("dtVisitDate"));
            if (locked != null) return locked;
            if (v.s("varName").isEmpty()) return Answer.fail("Enter the customer's name.");
        }
        for (Row v : items) {
            SyncMethods.addOwn(s, "SMS_Extra_Dr_Visit", emp, Row.of("varDrName", v.s("varName"), "varRemarks", v.s("varRemarks"),
                    "dtMsgDate", Dates.ymd(Dates.parse(v.s("dtVisitDate"))), "fk_EmpGlCode", String.valueOf(emp), "chrEntryFrom", v.s("chrEntryFrom"),
                    "varCustomerType", v.s("varCustomerType"), "dtLastUpdateDate", s.now(), "varLocationLatitude", v.s("varLatitude"),
                    "varLocationLongitude", v.s("varLongitude"), "chrLocationType", v.s("chrLocationType"), "varPlace", v.s("varPlace")));
        }
        return Answer.ok("Visit saved.");
    }

    private static Object nearbyCustomers(Req r) {
        Store s = r.store;
        int emp = r.emp();
        boolean plannedOnly = r.p("chrFlag").equalsIgnoreCase("P");
        String today = Dates.ymd(s.today());
        List<Row> out = new ArrayList<>();
        for (Row d : Methods.doctorsOf(s, s.team(emp))) {
            boolean planned = !s.where("TourPlan_Final", x -> Store.same(x.s("fk_CustGlCode"), d.s("intGlCode")) && Dates.sameDay(x.s("dtPlannedDate"), today)).isEmpty();
            if (plannedOnly && !planned) continue;
            Row city = s.first("City_Mst", "intGlCode", d.s("fk_CityGlCode"));
            Row be = s.employee(d.i("fk_EmpGlCode_BE"));
            out.add(Row.of("fk_DrGlCode", d.s("intGlCode"), "varLatitude", d.s("varLocationLatitude"), "varLongitude", d.s("varLocationLongitude"),
                    "varName", d.s("varDrName"), "varCode", d.s("varDrCode"), "varBECode", be == null ? "" : be.s("varEmpCode"),
                    "varBEName", be == null ? "" : be.s("varEmpName"), "varCustomerType", "DR", "addressMap", d.s("varAddressClinic"),
                    "decKMS", "0", "chrPlanned", planned ? "Y" : "N", "varCategory", s.name("Dr_Category", d.s("fk_DCGlCode"), "varCategory"),
                    "varPreferedTime", d.s("varPreferedDayTime"), "varAddress1", d.s("varAddressClinic"), "varAddress2", d.s("varAddressResi"),
                    "varAddress3", d.s("varAddress3"), "varCityName", city == null ? "" : city.s("varCityName"),
                    "varStateName", city == null ? "" : stateName(s, city.s("fk_StateGlCode")),
                    "varPincode", d.s("varPinCode"), "varSpeciality", s.name("Medical_Speciality", d.s("fk_MedSpecGlCode"), "varSpeciality"),
                    "varAddressRegisterPlace", d.s("varAddressClinic")));
        }
        return Answer.ok().list("lstNCCustomerList", out);
    }

    static String stateName(Store s, String id) {
        Row st = s.first("State_Mst", "intGLCode", id);
        return st == null ? "" : st.s("varStateName");
    }

    /** The clinic or shop nearest to the point (within 2 km) names the place, else the coordinates. */
    private static Object address(Req r) {
        Store s = r.store;
        double lat = parse(r.p("varLatitude")), lon = parse(r.p("varLongitude"));
        String best = null;
        double bestDist = 2000;
        for (Row d : s.table("Doctor_Details")) {
            if (d.s("varLocationLatitude").isEmpty()) continue;
            double dist = distance(lat, lon, d.d("varLocationLatitude"), d.d("varLocationLongitude"));
            if (dist < bestDist) {
                bestDist = dist;
                best = d.s("varAddressClinic") + ", " + s.name("City_Mst", d.s("fk_CityGlCode"), "varCityName") + " " + d.s("varPinCode");
            }
        }
        return Answer.ok().status("varVisitRegisterPlace", best != null ? best : String.format("%.5f, %.5f", lat, lon));
    }

    private static Object photoDetail(Req r) {
        Store s = r.store;
        List<Row> types = s.find("Srv_PhotoType", "varModuleCode", r.p("varModuleCode"));
        com.google.gson.JsonArray arr = new com.google.gson.JsonArray();
        for (Row t : types) {
            com.google.gson.JsonObject o = Answer.object(t.as("fk_PhotoTypeGlCode", "varPhotoTypeCode", "varPhotoTypeName", "chrCompulsory",
                    "chrCameraAllowed", "chrGalleryAllowed", "chrLocationRequired", "intMaxCount"));
            List<Row> files = new ArrayList<>();
            for (Row p : s.where("Srv_Photo", x -> x.s("varModuleCode").equalsIgnoreCase(r.p("varModuleCode"))
                    && x.s("varPhotoTypeCode").equalsIgnoreCase(t.s("varPhotoTypeCode"))
                    && (Store.same(x.s("ref_EntityGlCode"), r.p("ref_EntityGlCode")) && x.s("ref_varEntityCode").equalsIgnoreCase(r.p("ref_varEntityCode"))))) {
                files.add(Row.of("intGlCode", p.s("intGlCode"), "varCaption", p.s("varCaption"), "varFileName", p.s("varFileName"),
                        "varFileNameTime", p.s("varFileNameWithStamp"), "varPhotoPath", s.baseUrl + "/Photo/" + p.s("varFileName"),
                        "varPhotoTypeCode", p.s("varPhotoTypeCode")));
            }
            o.add("lstPCPhotoTypeDetail", Answer.array(files));
            arr.add(o);
        }
        Answer a = Answer.ok();
        a.json.add("lstPCPhotoType", arr);
        return a;
    }

    private static Object savePhotos(Req r) {
        Store s = r.store;
        List<Row> modules = r.rows("JsonStringData", "lstPCPhotoTypeModule");
        if (modules.isEmpty()) return Answer.fail("No photos received.");
        com.google.gson.JsonElement root = r.json("JsonStringData");
        com.google.gson.JsonArray arr = root.getAsJsonObject().getAsJsonArray("lstPCPhotoTypeModule");
        for (int i = 0; i < arr.size(); i++) {
            Row mod = modules.get(i);
            s.delete("Srv_Photo", x -> x.s("varModuleCode").equalsIgnoreCase(mod.s("varModuleCode")) && x.s("varPhotoTypeCode").equalsIgnoreCase(mod.s("varPhotoTypeCode"))
                    && Store.same(x.s("ref_EntityGlCode"), mod.s("ref_EntityGlCode")) && x.s("ref_varEntityCode").equalsIgnoreCase(mod.s("ref_varEntityCode")));
            for (Row f : Req.rowsOf(arr.get(i), "lstPCPhotoTypeFile")) {
                s.insert("Srv_Photo", Row.of("varModuleCode", mod.s("varModuleCode"), "varPhotoTypeCode", mod.s("varPhotoTypeCode"),
                        "ref_EntityGlCode", mod.s("ref_EntityGlCode"), "ref_varEntityCode", mod.s("ref_varEntityCode"),
                        "varCaption", f.s("varCaption").isEmpty() ? mod.s("varCaption") : f.s("varCaption"), "varFileName", f.s("varFileName"),
                        "varFileNameWithStamp", f.s("varFileNameWithStamp"), "varLatitude", mod.s("varLatitude"), "varLongitude", mod.s("varLongitude"),
                        "fk_EmpGlCode", String.valueOf(r.emp()), "dtEntryDate", s.now()));
            }
        }
        return Answer.ok("Photos saved.");
    }

    private static Object nwLeave(Req r) {
        Store s = r.store;
        int emp = r.emp();
        Row reason = s.first("SMS_ReasonCode", "intGlCode", r.p("varSMS_ReasoGlCode", "varSMS_ReasonGlCode", "ref_SMSReasonGlCode"));
        if (reason == null || !reason.s("chrStatus").equalsIgnoreCase("Y")) return Answer.fail("Select a reason.");
        boolean leave = r.p("chrType").equalsIgnoreCase("L");
        if (!reason.s("chrNWType").equalsIgnoreCase(leave ? "L" : "N")) return Answer.fail("This reason is not a " + (leave ? "leave" : "non-working day") + " reason.");
        String date = r.p("dtMsgDate");
        LocalDate day = Dates.parse(date);
        if (day == null) return Answer.fail("Invalid date.");
        if (!leave || day.isBefore(s.today()) || day.equals(s.today())) {
            Object locked = locked(s, date);
            if (locked != null) return locked;
        }
        if (!Methods.drCalls(s, Set.of(emp), day, day).isEmpty()) return Answer.fail("Visits are already reported for this date.");
        s.delete("SMS_System", x -> x.i("_emp") == emp && x.i("ref_DrGlCode") <= 0 && Dates.sameDay(x.s("dtMsgDate"), date));
        SyncMethods.addOwn(s, "SMS_System", emp, Row.of("fk_EmpGlCode", String.valueOf(emp), "ref_SMSReasonGlCode", reason.s("intGlCode"),
                "ref_DrGlCode", "0", "dtMsgDate", Dates.ymd(day), "chrEntryFrom", "M", "varRemarks", r.p("varRemark"),
                "varLocationLatitude", r.p("varLatitude"), "varLocationLongitude", r.p("varLongitude"), "chrLocationType", r.p("chrLocationType")));
        Row city = s.first("City_Mst", "intGlCode", r.p("fk_CityGlCode"));
        if (city != null) {
            SyncMethods.addOwn(s, "Emp_Visited_City", emp, Row.of("fk_EmpGlCode", String.valueOf(emp), "fk_SMSReasonGlCode", reason.s("intGlCode"),
                    "dtMsgDate", Dates.ymd(day), "fk_CityGlCode", city.s("intGlCode"), "varCityName", city.s("varCityName"),
                    "varStateName", stateName(s, city.s("fk_StateGlCode")), "chrVisit", "Y"));
        }
        return Answer.ok((leave ? "Leave" : "Non-working day") + " saved.");
    }

    /** Working days of the last 30 (before today) with nothing reported and no request pending. */
    private static Object missedDates(Req r) {
        Store s = r.store;
        int emp = r.emp();
        LocalDate today = s.today();
        List<Row> out = new ArrayList<>();
        for (LocalDate d = today.minusDays(30); d.isBefore(today); d = d.plusDays(1)) {
            LocalDate day = d;
            if (d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            if (!s.where("Holiday_Mst", x -> Dates.sameDay(x.s("dtHolidayDate"), Dates.ymd(day))).isEmpty()) continue;
            if (!Methods.rowsFor(s, "SMS_System", "_emp", Set.of(emp), "dtMsgDate", day, day).isEmpty()) continue;
            if (!s.where("Srv_MissedReq", x -> x.i("fk_EmpGlCode") == emp && Dates.sameDay(x.s("dtDate"), Dates.ymd(day))).isEmpty()) continue;
            out.add(Row.of("varDate", Dates.ymd(d), "varDisplayDate", Dates.show(d)));
        }
        return Answer.ok().list("lstMissedDate", out);
    }
}

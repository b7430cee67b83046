// Stand-in web service (test code, not the app's): doctor support and its approval, campaign OTP verification, master-data requests and their approval.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Support per doctor and month is Srv_Support (and Srv_ProductSupport per product), approvals
 * Srv_SupportApproval. Doctor and chemist addition requests are Srv_DrRequest and Srv_ChRequest
 * (status P pending, A approved, R rejected); an approved request becomes a Doctor_Details or
 * Chemist_Mst row, so the next full sync brings it. Deletion requests are Srv_DrDeletion; an
 * approved one removes the doctor.
 */
final class RequestMethods {

    private RequestMethods() {
    }

    static void register(Map<String, StandInServer.Method> m) {
        m.put("Support_GetCategoryWiseDrCount", r -> categoryCounts(r, "Srv_Support"));
        m.put("ProductSupport_GetCategoryWiseDrCount", r -> categoryCounts(r, "Srv_ProductSupport"));
        m.put("Support_GetCategoryWiseDrList", r -> supportDoctors(r, "Srv_Support"));
        m.put("ProuductSupport_GetCategoryWiseDrList", r -> supportDoctors(r, "Srv_ProductSupport"));
        m.put("Support_InsertUpdateSupport", RequestMethods::saveSupport);
        m.put("ProuductSupport_GetProudctWiseSupport", RequestMethods::productSupport);
        m.put("ProuductSupport_InsertUpdateSupport", RequestMethods::saveProductSupport);
        m.put("Support_DrServiceDataApprove", r -> approvalState(r, "SUP"));
        m.put("ProductSupport_DrProudctSupportDataApprove", r -> approvalState(r, "PSUP"));
        m.put("Support_InsertUpdateApprovalDetails", r -> approve(r, "SUP", "Srv_Support"));
        m.put("ProductSupport_InsertUpdateApprovalDetails", r -> approve(r, "PSUP", "Srv_ProductSupport"));
        m.put("CVOTP_GetServiceDetails", RequestMethods::campaignServices);
        m.put("CVOTP_SendOTP", r -> {
            Row sv = r.store.first("Srv_CampaignService", "varServiceID", r.p("varServiceID"));
            if (sv == null) return Answer.fail("Unknown service.");
            if (sv.s("chrOTPVerified").equalsIgnoreCase("Y")) return Answer.fail("This service is already verified.");
            String otp = String.valueOf(100000 + new java.util.Random().nextInt(900000));
            sv.set("varOTP", otp);
            String mobile = r.store.name("Doctor_Details", sv.s("fk_DrGlCode"), "varMobile");
            r.store.insert("Srv_Outbox", Row.of("varTo", mobile, "chrType", "S", "varText", "Your verification code for " + sv.s("varServiceName") + " is " + otp,
                    "dtEntryDate", r.store.now()));
            return Answer.ok("OTP sent to the doctor's mobile " + mask(mobile) + ".").status("varOTPRefID", sv.s("varServiceID"));
        });
        m.put("CVOTP_SubmitOTP", r -> {
            Row sv = r.store.first("Srv_CampaignService", "varServiceID", r.p("varServiceID"));
            if (sv == null) return Answer.fail("Unknown service.");
            String entered = r.p("varOTP", "varOTPRefID");
            if (sv.s("varOTP").isEmpty()) return Answer.fail("Send the OTP first.");
            if (!sv.s("varOTP").equals(entered)) return Answer.fail("The OTP is wrong.");
            sv.set("chrOTPVerified", "Y").set("dtVerifiedOn", r.store.now());
            return Answer.ok("Service verified.");
        });

        m.put("GetMasterDataByFlag", r -> Answer.ok().list("lstDataByFlag", Methods.list(r.store.find("Srv_MasterData", "varDataFlag", r.p("varDataFlag")), "intGlCode", "varName")));
        m.put("DrReqAdditionRequestCityDetails", r -> Answer.ok().list("lstDrAdditionCityDetails",
                Methods.list(r.store.find("City_Mst", "fk_StateGlCode", r.p("fk_StateGlCode")), "intGlCode", "varCityName")));
        m.put("DrReqGetHospitalDetails", r -> {
            List<Row> rows = r.p("fk_CityGlCode").isEmpty() ? r.store.table("Dr_Group_Mst") : r.store.find("Dr_Group_Mst", "fk_CityGlCode", r.p("fk_CityGlCode"));
            return Answer.ok().list("lstDrAdditionHospitalDetails", Methods.list(rows, "intGlCode", "varName=varGroupName"));
        });
        m.put("InsertUpdateDrAdditionRequestCityDetails", r -> {
            String name = r.p("varCityName");
            if (name.isEmpty() || r.store.first("State_Mst", "intGLCode", r.p("fk_StateGlCode")) == null) return Answer.fail("Select a state and enter a city.");
            if (r.store.first("City_Mst", "fk_StateGlCode", r.p("fk_StateGlCode"), "varCityName", name) != null) return Answer.fail("City " + name + " already exists.");
            Row c = r.store.insert("City_Mst", Row.of("varCityCode", name.substring(0, Math.min(3, name.length())).toUpperCase(), "fk_StateGlCode", r.p("fk_StateGlCode"),
                    "varCityName", name));
            return Answer.ok("City added.").status("intGlCode", c.s("intGlCode"));
        });
        m.put("DRRequestAdditionCheckValidation", r -> checkDoctor(r.store, r.rows("JsonDataString", "Android_Doctor_Mst_PreApproved")));
        m.put("InsertUpdateDrAdditionRequestDetails", RequestMethods::doctorRequest);
        m.put("CHRequestAdditionCheckValidation", r -> checkChemist(r.store, r.rows("JsonDataString", "Android_Chemist_Mst_PreApproved")));
        m.put("InsertUpdateChemistAdditionRequestDetails", RequestMethods::chemistRequest);
        m.put("Get_ChemistAdditionRequestStockiestDetails", r -> {
            List<Row> out = new ArrayList<>();
            for (Row st : r.store.table("Stockist_Mst")) {
                if (r.n("fk_StateGlCode") == 0 || st.i("fk_StateGlCode") == r.n("fk_StateGlCode")) out.add(Methods.stockist(st).as("fk_ChannelGlCode", "varChannelName"));
            }
            return Answer.ok().list("LstDrSurveyStockiest", out);
        });
        m.put("Get_DrAdditionRequestDetails", r -> myRequests(r, "Srv_DrRequest"));
        m.put("Get_ChemistAdditionRequestDetails", r -> myRequests(r, "Srv_ChRequest"));
        m.put("CMR_DrRequestAppr_Get_AllRequest", r -> pendingForApproval(r, "Srv_DrRequest", "lstDrRequestList"));
        m.put("CMR_ChemRequestAppr_Get_AllRequest", r -> pendingForApproval(r, "Srv_ChRequest", "lstChemistRequestList"));
        m.put("CMR_DrDeletionApprovalRequestDetails", r -> {
            Set<Integer> team = r.emp() > 0 ? r.store.team(r.emp()) : null;
            List<Row> out = new ArrayList<>();
            for (Row q : r.store.find("Srv_DrDeletion", "chrStatus", "P")) {
                if (team == null || (team.contains(q.i("fk_EmpGlCode")) && q.i("fk_EmpGlCode") != r.emp())) out.add(deletionRow(r.store, q));
            }
            return Answer.ok().list("lstDrDeletionApprovalDetails", out);
        });
        m.put("CMR_DrRequestAppr_Approve_Reject_Request", r -> reject(r, "Srv_DrRequest"));
        m.put("CMR_ChemRequestAppr_Approve_Reject_Request", r -> reject(r, "Srv_ChRequest"));
        m.put("CMR_DrRequestAppr_InsertUpdate_Doctor_Mst_PreApproved", RequestMethods::approveDoctor);
        m.put("CMR_ChemRequestAppr_InsertUpdate_Chemist_Mst_PreApproved", RequestMethods::approveChemist);
        m.put("CMR_GetDrDeletionRequestDetails", RequestMethods::deletionList);
        m.put("CMR_DrDeletion_Insert_Doctor_Mst_PreApproved", r -> {
            Row d = r.store.first("Doctor_Details", "intGlCode", r.p("fk_DrGlCode"));
            if (d == null) return Answer.fail("Unknown doctor.");
            if (!r.store.find("Srv_DrDeletion", "fk_DrGlCode", d.s("intGlCode"), "chrStatus", "P").isEmpty()) return Answer.fail("A deletion request is already pending.");
            r.store.insert("Srv_DrDeletion", Row.of("fk_DrGlCode", d.s("intGlCode"), "fk_EmpGlCode", String.valueOf(r.emp()), "varDeletedRemarks", r.p("varRejectReason"),
                    "fk_DivisionGlCode", r.p("fk_DivisionGlCode"), "fk_EmpGlCode_BE", r.p("fk_EmpGlCode_BE"), "chrStatus", "P", "dtRequestedDate", Dates.ymd(r.store.today())));
            return Answer.ok("Deletion requested.");
        });
        m.put("CMR_DrDeletion_Delete_Request", r -> {
            int n = r.store.delete("Srv_DrDeletion", x -> Store.same(x.s("intGlCode"), r.p("fk_DMPGlCode")) && x.s("chrStatus").equalsIgnoreCase("P"));
            return n > 0 ? Answer.ok("Request withdrawn.") : Answer.fail("No pending request.");
        });
        m.put("CMR_DrDeletionApprovalRejectRequest", r -> {
            Row q = r.store.first("Srv_DrDeletion", "intGlCode", r.p("fk_DMPGlCode"));
            if (q == null || !q.s("chrStatus").equalsIgnoreCase("P")) return Answer.fail("No pending request.");
            boolean approve = r.p("chrStatus").equalsIgnoreCase("A");
            if (!approve && r.p("varRejectReason").isEmpty()) return Answer.fail("Enter a reason for rejecting.");
            q.set("chrStatus", approve ? "A" : "R").set("dtApproveDate", Dates.ymd(r.store.today())).set("varRejectReason", r.p("varRejectReason"))
                    .set("fk_EmpGlCode_ApprovedBy", r.p("fk_EmpGlCodeApprovedBy"));
            if (approve) r.store.delete("Doctor_Details", x -> Store.same(x.s("intGlCode"), q.s("fk_DrGlCode")));
            return Answer.ok(approve ? "Doctor deleted." : "Request rejected.");
        });
    }

    static String mask(String mobile) {
        return mobile.length() <= 4 ? mobile : "XXXXXX" + mobile.substring(mobile.length() - 4);
    }

    // ---- support

    private static Object categoryCounts(Req r, String table) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        int be = r.subject();
        List<Row> out = new ArrayList<>();
        for (Row c : s.table("Dr_Category")) {
            int drs = 0;
            double total = 0;
            for (Row d : Methods.doctorsOf(s, Set.of(be))) {
                if (!Store.same(d.s("fk_DCGlCode"), c.s("intGlCode"))) continue;
                double sup = 0;
                for (Row x : s.where(table, y -> Store.same(y.s("fk_DrGlCode"), d.s("intGlCode")) && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)))) sup += x.d("decSupport");
                if (sup > 0) drs++;
                total += sup;
            }
            out.add(Row.of("fk_DCGlCode", c.s("intGlCode"), "varCategory", c.s("varCategory"), "intDrsRx", String.valueOf(drs), "decTotalRx", ReportMethods.fmt(total)));
        }
        return Answer.ok().list("lstSupportCategoryWiseDrCount", out);
    }

    private static Object supportDoctors(Req r, String table) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        List<Row> out = new ArrayList<>();
        for (Row d : Methods.doctorsOf(s, Set.of(r.subject()))) {
            if (r.n("fk_DCGlCode") > 0 && d.i("fk_DCGlCode") != r.n("fk_DCGlCode")) continue;
            double sup = 0;
            for (Row x : s.where(table, y -> Store.same(y.s("fk_DrGlCode"), d.s("intGlCode")) && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)))) sup += x.d("decSupport");
            out.add(Methods.doctor(s, d).with(Row.of("decCurrentBilling", ReportMethods.fmt(sup), "chrIsSelected", sup > 0 ? "Y" : "N")));
        }
        return Answer.ok().list("lstSupportCategoryWiseDrList", out);
    }

    static Object locked(Store s, int be, LocalDate month, String kind) {
        Row a = s.first("Srv_SupportApproval", "fk_EmpGlCode_BE", be, "varKind", kind, "dtMonth", Dates.ymd(month));
        return a != null && a.s("chrStatus").equalsIgnoreCase("A") ? Answer.fail("Support of " + Dates.monthName(month) + " is approved and cannot be changed.") : null;
    }

    private static Object saveSupport(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        int be = r.subject();
        Object locked = locked(s, be, month, "SUP");
        if (locked != null) return locked;
        List<String[]> items = VisitMethods.pairs(r.p("varDrSupport"));
        if (items.isEmpty()) return Answer.fail("Select a doctor.");
        for (String[] it : items) {
            if (s.first("Doctor_Details", "intGlCode", it[0]) == null) return Answer.fail("Unknown doctor " + it[0] + ".");
        }
        for (String[] it : items) {
            s.delete("Srv_Support", y -> Store.same(y.s("fk_DrGlCode"), it[0]) && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)));
            s.insert("Srv_Support", Row.of("fk_DrGlCode", it[0], "dtMonth", Dates.ymd(month), "decSupport", it[1], "fk_EmpGlCode_BE", String.valueOf(be),
                    "fk_EmpGlCode", String.valueOf(r.emp())));
        }
        return Answer.ok("Support saved.");
    }

    private static Object productSupport(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        String dr = r.p("fk_DrGlCode");
        List<String> priority = new ArrayList<>();
        for (Row p : VisitMethods.priorityProducts(s, dr)) priority.add(p.s("fk_ProductGlCode"));
        List<Row> out = new ArrayList<>();
        for (Row p : s.table("Product_Mst")) {
            Row x = s.where("Srv_ProductSupport", y -> Store.same(y.s("fk_DrGlCode"), dr) && Store.same(y.s("fk_ProductGlCode"), p.s("intGlCode"))
                    && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month))).stream().findFirst().orElse(null);
            out.add(Methods.product(p).with(Row.of("chrIsSelected", x == null ? "N" : "Y", "intSupportQty", x == null ? "0" : x.s("intSupportQty"),
                    "chrPriority", priority.contains(p.s("intGlCode")) ? "Y" : "N")));
        }
        return Answer.ok().list("lstProductWiseSupport", out);
    }

    private static Object saveProductSupport(Req r) {
        Store s = r.store;
        LocalDate month = Methods.month(r);
        int be = r.subject();
        String dr = r.p("fk_DrGlCode");
        Object locked = locked(s, be, month, "PSUP");
        if (locked != null) return locked;
        if (s.first("Doctor_Details", "intGlCode", dr) == null) return Answer.fail("Unknown doctor.");
        List<String[]> items = VisitMethods.pairs(r.p("varProductSupport"));
        s.delete("Srv_ProductSupport", y -> Store.same(y.s("fk_DrGlCode"), dr) && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)));
        for (String[] it : items) {
            Row p = s.first("Product_Mst", "intGlCode", it[0]);
            s.insert("Srv_ProductSupport", Row.of("fk_DrGlCode", dr, "fk_ProductGlCode", it[0], "intSupportQty", it[1], "dtMonth", Dates.ymd(month),
                    "decSupport", ReportMethods.fmt(VisitMethods.parse(it[1]) * (p == null ? 0 : p.d("decPTS"))), "fk_EmpGlCode_BE", String.valueOf(be)));
        }
        return Answer.ok("Product support saved.");
    }

    private static Object approvalState(Req r, String kind) {
        Row a = r.store.first("Srv_SupportApproval", "fk_EmpGlCode_BE", r.subject(), "varKind", kind, "dtMonth", Dates.ymd(Methods.month(r)));
        String status = a == null ? "P" : a.s("chrStatus");
        return Answer.ok(status.equalsIgnoreCase("A") ? "Approved" : status.equalsIgnoreCase("R") ? "Rejected" : "Pending").status("varStatus", status);
    }

    private static Object approve(Req r, String kind, String table) {
        Store s = r.store;
        int be = r.subject();
        LocalDate month = Methods.month(r);
        if (be == r.emp() || !s.team(r.emp()).contains(be)) return Answer.fail("You cannot approve this support.");
        String status = r.p("chrStatus").toUpperCase();
        if (!status.equals("A") && !status.equals("R")) return Answer.fail("Choose approve or reject.");
        Row a = s.first("Srv_SupportApproval", "fk_EmpGlCode_BE", be, "varKind", kind, "dtMonth", Dates.ymd(month));
        if (a == null) a = s.insert("Srv_SupportApproval", Row.of("fk_EmpGlCode_BE", String.valueOf(be), "varKind", kind, "dtMonth", Dates.ymd(month)));
        a.set("chrStatus", status).set("fk_EmpGlCode_ApprovedBy", r.emp()).set("dtApprovedOn", s.now());
        for (Row x : s.where(table, y -> y.i("fk_EmpGlCode_BE") == be && Dates.sameMonth(y.s("dtMonth"), Dates.ymd(month)))) x.set("chrStatus", status);
        return Answer.ok(status.equals("A") ? "Support approved." : "Support rejected.");
    }

    /** Each doctor with campaign services, the services nested in the doctor as lstVCDrServiceList. */
    private static Object campaignServices(Req r) {
        Store s = r.store;
        int be = r.subject();
        com.google.gson.JsonArray drs = new com.google.gson.JsonArray();
        for (Row d : Methods.doctorsOf(s, Set.of(be))) {
            if (r.n("fk_DCGlCode") > 0 && d.i("fk_DCGlCode") != r.n("fk_DCGlCode")) continue;
            List<Row> mine = s.find("Srv_CampaignService", "fk_DrGlCode", d.s("intGlCode"));
            if (mine.isEmpty()) continue;
            List<Row> services = new ArrayList<>();
            for (Row sv : mine) services.add(sv.as("fk_DrGlCode", "varServiceCode", "varServiceName", "varServiceID", "chrOTPVerified", "varMonth"));
            com.google.gson.JsonObject dr = Answer.object(Methods.doctor(s, d));
            dr.add("lstVCDrServiceList", Answer.array(services));
            drs.add(dr);
        }
        Answer a = Answer.ok();
        a.json.add("lstVCDrList", drs);
        return a;
    }

    // ---- master requests

    private static Object checkDoctor(Store s, List<Row> rows) {
        if (rows.isEmpty()) return Answer.fail("Nothing to check.");
        for (Row in : rows) {
            String name = in.s("varDrName").trim();
            if (name.isEmpty()) return Answer.fail("Enter the doctor's name.");
            String city = in.s("fk_CityGlCode").isEmpty() ? in.s("fk_ClinicCityGlCode") : in.s("fk_CityGlCode");
            for (Row d : s.table("Doctor_Details")) {
                if (d.s("varDrName").equalsIgnoreCase(name) && (city.isEmpty() || Store.same(d.s("fk_CityGlCode"), city))) return Answer.fail(name + " already exists (" + d.s("varDrCode") + ").");
            }
            for (Row q : s.find("Srv_DrRequest", "chrStatus", "P")) {
                if (q.s("varDrName").equalsIgnoreCase(name)) return Answer.fail("A request for " + name + " is already pending (" + q.s("varDrReqCode") + ").");
            }
            if (!in.s("varMobileNo").isEmpty() && !in.s("varMobileNo").matches("\\d{10}")) return Answer.fail("Enter a 10-digit mobile number.");
        }
        return Answer.ok("Valid.");
    }

    private static Object checkChemist(Store s, List<Row> rows) {
        if (rows.isEmpty()) return Answer.fail("Nothing to check.");
        for (Row in : rows) {
            String name = in.s("varChemistName").trim();
            if (name.isEmpty()) return Answer.fail("Enter the chemist's name.");
            for (Row c : s.table("Chemist_Mst")) {
                if (c.s("varChemistName").equalsIgnoreCase(name) && Store.same(c.s("fk_CityGlCode"), in.s("fk_CityGlCode"))) return Answer.fail(name + " already exists (" + c.s("varChemistCode") + ").");
            }
            for (Row q : s.find("Srv_ChRequest", "chrStatus", "P")) {
                if (q.s("varChemistName").equalsIgnoreCase(name)) return Answer.fail("A request for " + name + " is already pending (" + q.s("varChemistReqCode") + ").");
            }
        }
        return Answer.ok("Valid.");
    }

    private static Object doctorRequest(Req r) {
        Store s = r.store;
        List<Row> rows = r.rows("JsonDataString", "Android_Doctor_Mst_PreApproved");
        Object check = checkDoctor(s, rows);
        if (check instanceof Answer && !((Answer) check).json.getAsJsonArray("Status").get(0).getAsJsonObject().get("isValid").getAsBoolean()) return check;
        for (Row in : rows) {
            Row q = in.copy();
            q.set("fk_EmpGlCode", r.emp()).set("chrStatus", "P").set("dtRequestedDate", Dates.ymd(s.today())).set("varJsonPhotoCapture", r.p("JsonPhotoCapture"));
            s.insert("Srv_DrRequest", q);
            q.set("varDrReqCode", "DRQ" + String.format("%04d", q.i("intGlCode")));
        }
        return Answer.ok("Request sent for approval.");
    }

    private static Object chemistRequest(Req r) {
        Store s = r.store;
        List<Row> rows = r.rows("JsonDataString", "Android_Chemist_Mst_PreApproved");
        Object check = checkChemist(s, rows);
        if (check instanceof Answer && !((Answer) check).json.getAsJsonArray("Status").get(0).getAsJsonObject().get("isValid").getAsBoolean()) return check;
        for (Row in : rows) {
            Row q = in.copy();
            q.set("fk_EmpGlCode", r.emp()).set("chrStatus", "P").set("dtRequestedDate", Dates.ymd(s.today())).set("varJsonPhotoCapture", r.p("JsonPhotoCapture"));
            s.insert("Srv_ChRequest", q);
            q.set("varChemistReqCode", "CHQ" + String.format("%04d", q.i("intGlCode")));
        }
        return Answer.ok("Request sent for approval.");
    }

    static String statusName(String code) {
        return code.equalsIgnoreCase("A") ? "Approved" : code.equalsIgnoreCase("R") ? "Rejected" : "Pending";
    }

    private static Object myRequests(Req r, String table) {
        Store s = r.store;
        boolean dr = table.equals("Srv_DrRequest");
        List<Row> out = new ArrayList<>();
        for (Row q : s.where(table, x -> s.team(r.emp()).contains(x.i("fk_EmpGlCode")))) {
            Row e = s.employee(q.i("fk_EmpGlCode"));
            out.add(Row.of("varStatus", statusName(q.s("chrStatus")), "varDrName", dr ? q.s("varDrName") : q.s("varChemistName"),
                    "varCategory", dr ? s.name("Dr_Category", q.s("fk_DCGlCode"), "varCategory") : s.name("Chemist_Category", q.s("fk_CCGlCode"), "varCatName"),
                    "varSpeciality", dr ? s.name("Medical_Speciality", q.s("fk_MedSpecGlCode"), "varSpeciality") : "",
                    "varCity", s.name("City_Mst", dr && !q.s("fk_ClinicCityGlCode").isEmpty() ? q.s("fk_ClinicCityGlCode") : q.s("fk_CityGlCode"), "varCityName"),
                    "varReqDate", q.s("dtRequestedDate"), "varAppDate", q.s("dtApproveDate"), "varLatestStatus", statusName(q.s("chrStatus")),
                    "varStatusUpdatedBy", s.empName(q.i("fk_EmpGlCode_ApprovedBy")), "varEmpCode", e == null ? "" : e.s("varEmpCode"),
                    "varEmpName", e == null ? "" : e.s("varEmpName"), "varReqRemarks", q.s("varRemarks"), "varAppRemarks", q.s("varAppRemarks"),
                    "varDrReqCode", dr ? q.s("varDrReqCode") : q.s("varChemistReqCode"), "varRejectReason", q.s("varRejectReason")));
        }
        return Answer.ok().list("Details", out);
    }

    /** Pending requests of the team (all pending ones when no employee is named, as on a GET without fields). */
    private static final String DR_REQUEST_COLUMNS = "fk_ClinicCityGlCode fk_ClinicStateGlCode fk_DCGlCode fk_DGMGlCode fk_DGTGlCode fk_DrClassGlCode_1"
            + " fk_DrClassGlCode_2 fk_DrClassGlCode_3 fk_DrOTHCatGlCode_1 fk_DrOTHCatGlCode_2 fk_DrOTHCatGlCode_3 fk_MedSpecGlCode fk_QualificationGlCode"
            + " intPatientNo varClinicAddress1 varClinicAddress2 varClinicAddress3 varClinicPincode varDrName varDrReqCode varEmailId varInstitutionName"
            + " varMobileNo varPanNo varclinicPhoneno";
    private static final String CH_REQUEST_COLUMNS = "decPotentialBusiness fk_CCGlCode fk_ChemistTypeGlCode fk_CityGlCode fk_StateGlCode fk_StockiestGlCodeAsso"
            + " varAddress1 varAddress2 varAddress3 varAssociatedStockist varChemistName varChemistReqCode varContactPerson varDLNo1 varDLNo2 varEmailId"
            + " varGSTNo varMobileNo varPhoneNo varPinCode varTIN_No";

    private static Object pendingForApproval(Req r, String table, String name) {
        Store s = r.store;
        Set<Integer> team = r.emp() > 0 ? s.team(r.emp()) : null;
        boolean dr = table.equals("Srv_DrRequest");
        List<Row> out = new ArrayList<>();
        for (Row q : s.find(table, "chrStatus", "P")) {
            if (team != null && (!team.contains(q.i("fk_EmpGlCode")) || q.i("fk_EmpGlCode") == r.emp())) continue;
            Row e = s.employee(q.i("fk_EmpGlCode"));
            Row line = q.copy();
            // every column of the request is answered, empty when the request left it out
            for (String col : (dr ? DR_REQUEST_COLUMNS : CH_REQUEST_COLUMNS).split(" ")) line.set(col, q.s(col));
            line.set("ID", q.s("intGlCode")).set("varEmpName_Req", e == null ? "" : e.s("varEmpName")).set("varEmpCode_Req", e == null ? "" : e.s("varEmpCode"))
                    .set("fk_EmpGlCode_From", q.s("fk_EmpGlCode")).set("varReqDate", q.s("dtRequestedDate")).set("varStatus", statusName(q.s("chrStatus")))
                    .set("varCityName", s.name("City_Mst", dr && !q.s("fk_ClinicCityGlCode").isEmpty() ? q.s("fk_ClinicCityGlCode") : q.s("fk_CityGlCode"), "varCityName"));
            if (dr) {
                line.set("varSpeciality", s.name("Medical_Speciality", q.s("fk_MedSpecGlCode"), "varSpeciality")).set("varCategory", s.name("Dr_Category", q.s("fk_DCGlCode"), "varCategory"));
            } else {
                line.set("varCategory", s.name("Chemist_Category", q.s("fk_CCGlCode"), "varCatName"));
            }
            out.add(line);
        }
        return Answer.ok().list(name, out);
    }

    private static Object reject(Req r, String table) {
        Store s = r.store;
        int n = 0;
        for (String id : r.p("varIntGlCode").split(",")) {
            Row q = s.first(table, "intGlCode", id.trim());
            if (q == null || !q.s("chrStatus").equalsIgnoreCase("P")) continue;
            if (r.p("chrStatus").equalsIgnoreCase("R") && r.p("varRejectReason").isEmpty()) return Answer.fail("Enter a reason for rejecting.");
            q.set("chrStatus", r.p("chrStatus").isEmpty() ? "R" : r.p("chrStatus").toUpperCase()).set("varRejectReason", r.p("varRejectReason"))
                    .set("dtApproveDate", Dates.ymd(s.today())).set("fk_EmpGlCode_ApprovedBy", r.emp());
            n++;
        }
        return n > 0 ? Answer.ok("Request updated.") : Answer.fail("No pending request.");
    }

    private static Row findRequest(Store s, String table, Row in, String codeCol) {
        for (Row q : s.find(table, "chrStatus", "P")) {
            if (Store.same(q.s("intGlCode"), in.s("ID")) || Store.same(q.s("intGlCode"), in.s("intGlCode"))
                    || (!in.s(codeCol).isEmpty() && q.s(codeCol).equalsIgnoreCase(in.s(codeCol)))) return q;
        }
        return null;
    }

    private static Object approveDoctor(Req r) {
        Store s = r.store;
        List<Row> rows = r.rows("JsonDataString", "Android_Doctor_Mst_PreApproved");
        if (rows.isEmpty()) return Answer.fail("Nothing to approve.");
        int n = 0;
        for (Row in : rows) {
            Row q = findRequest(s, "Srv_DrRequest", in, "varReqDrCode");
            if (q == null) q = findRequest(s, "Srv_DrRequest", in.with(Row.of("varDrReqCode", in.s("varReqDrCode"))), "varDrReqCode");
            if (q == null) continue;
            Row merged = q.with(in);
            Row d = s.insert("Doctor_Details", Row.of("varDrName", merged.s("varDrName"), "fk_DCGlCode", merged.s("fk_DCGlCode"), "fk_MedSpecGlCode", merged.s("fk_MedSpecGlCode"),
                    "fk_CityGlCode", merged.s("fk_ClinicCityGlCode").isEmpty() ? merged.s("fk_CityGlCode") : merged.s("fk_ClinicCityGlCode"),
                    "fk_EmpGlCode_BE", q.s("fk_EmpGlCode"), "varAddressClinic", merged.s("varClinicAddress1"), "varAddress3", merged.s("varClinicAddress3"),
                    "varPinCode", merged.s("varClinicPincode"), "varPhoneClinic", merged.s("varclinicPhoneno"), "varMobile", merged.s("varMobileNo"),
                    "varQualification", s.first("Srv_MasterData", "varDataFlag", "QUA", "intGlCode", merged.s("fk_QualificationGlCode")) == null ? ""
                            : s.first("Srv_MasterData", "varDataFlag", "QUA", "intGlCode", merged.s("fk_QualificationGlCode")).s("varName"),
                    "fk_DrClassGlCode_1", merged.s("fk_DrClassGlCode_1"), "varInstitutionName", merged.s("varInstitutionName"), "chrVisitAllowed", "Y",
                    "chrReportingScreenVisibility", "Y", "dtEntryDate", Dates.ymd(s.today())));
            d.set("varDrCode", "D" + String.format("%04d", d.i("intGlCode")));
            Row e = s.employee(q.i("fk_EmpGlCode"));
            if (e != null) d.set("fk_GmGlCode", e.s("fk_GmGlCode"));
            q.set("chrStatus", "A").set("dtApproveDate", Dates.ymd(s.today())).set("fk_EmpGlCode_ApprovedBy", r.emp()).set("fk_DrGlCode", d.s("intGlCode"));
            n++;
        }
        return n > 0 ? Answer.ok("Doctor added.") : Answer.fail("No pending request.");
    }

    private static Object approveChemist(Req r) {
        Store s = r.store;
        List<Row> rows = r.rows("JsonDataString", "Android_Chemist_Mst_PreApproved");
        if (rows.isEmpty()) return Answer.fail("Nothing to approve.");
        int n = 0;
        for (Row in : rows) {
            Row q = findRequest(s, "Srv_ChRequest", in, "varChemistReqCode");
            if (q == null) continue;
            Row merged = q.with(in);
            Row c = s.insert("Chemist_Mst", Row.of("varChemistName", merged.s("varChemistName"), "fk_CityGlCode", merged.s("fk_CityGlCode"),
                    "fk_ChemistCatGlCode", merged.s("fk_CCGlCode"), "fk_EmpGlCode", q.s("fk_EmpGlCode"), "fk_ChemistTypeGlCode", merged.s("fk_ChemistTypeGlCode"),
                    "varAddress", merged.s("varAddress1"), "varAddress2", merged.s("varAddress2"), "varAddress3", merged.s("varAddress3"), "varPinCode", merged.s("varPinCode"),
                    "chrVisitAllowed", "Y", "chrReportingScreenVisibility", "Y", "fk_StockiestGlCodeAsso", merged.s("fk_StockiestGlCodeAsso"),
                    "decPotentialBusiness", merged.s("decPotentialBusiness"), "varMobile", merged.s("varMobileNo"), "varPhone", merged.s("varPhoneNo"),
                    "varContactPerson", merged.s("varContactPerson"), "varDLNo1", merged.s("varDLNo1"), "varDLNo2", merged.s("varDLNo2"), "varTIN_No", merged.s("varTIN_No")));
            c.set("varChemistCode", "C" + String.format("%04d", c.i("intGlCode")));
            q.set("chrStatus", "A").set("dtApproveDate", Dates.ymd(s.today())).set("fk_EmpGlCode_ApprovedBy", r.emp()).set("fk_ChemistGlCode", c.s("intGlCode"));
            n++;
        }
        return n > 0 ? Answer.ok("Chemist added.") : Answer.fail("No pending request.");
    }

    static Row deletionRow(Store s, Row q) {
        Row d = s.first("Doctor_Details", "intGlCode", q.s("fk_DrGlCode"));
        Row v = d == null ? Row.of("varDrName", "") : Methods.doctor(s, d);
        Row req = s.employee(q.i("fk_EmpGlCode"));
        Row city = d == null ? null : s.first("City_Mst", "intGlCode", d.s("fk_CityGlCode"));
        return Row.of("fk_DMPGlCode", q.s("intGlCode"), "fkDrGlCode", q.s("fk_DrGlCode"), "fk_DrGlCode", q.s("fk_DrGlCode"), "varDrCode", d == null ? "" : d.s("varDrCode"),
                "varDrName", v.s("varDrName"), "varCategory", v.s("varCategory"), "varSpeciality", v.s("varSpeciality"), "varQualification", v.s("varQualification"),
                "varCity", v.s("varCity"), "varState", city == null ? "" : VisitMethods.stateName(s, city.s("fk_StateGlCode")),
                "chrStatus", q.s("chrStatus"), "Status", statusName(q.s("chrStatus")), "dtRequestedDate", q.s("dtRequestedDate"), "dtApproveDate", q.s("dtApproveDate"),
                "fk_EmpCode_ReqBy", req == null ? "" : req.s("varEmpCode"), "fk_EmpName_ReqBy", req == null ? "" : req.s("varEmpName"),
                "fk_EmpGlCodeFrom", q.s("fk_EmpGlCode"), "varEmpCode", req == null ? "" : req.s("varEmpCode"), "varEmpName", req == null ? "" : req.s("varEmpName"),
                "varEmpCode_App", "", "varEmpName_App", s.empName(q.i("fk_EmpGlCode_ApprovedBy")), "fk_DivisionGlCode", q.s("fk_DivisionGlCode"),
                "varDivisionName", s.name("Division_Mst", q.s("fk_DivisionGlCode"), "varDivisionName"), "varDeletedRemarks", q.s("varDeletedRemarks"));
    }

    /** P: the deletion requests made; A: every doctor of the employee, with the state of any request. */
    private static Object deletionList(Req r) {
        Store s = r.store;
        int be = r.n("fk_EmpGlCode_BE") > 0 ? r.n("fk_EmpGlCode_BE") : r.emp();
        List<Row> out = new ArrayList<>();
        if (r.p("chrStatus").equalsIgnoreCase("A")) {
            for (Row d : Methods.doctorsOf(s, Set.of(be))) {
                if (r.n("fk_DCGlCode") > 0 && d.i("fk_DCGlCode") != r.n("fk_DCGlCode")) continue;
                Row q = s.first("Srv_DrDeletion", "fk_DrGlCode", d.s("intGlCode"), "chrStatus", "P");
                out.add(q != null ? deletionRow(s, q) : deletionRow(s, Row.of("fk_DrGlCode", d.s("intGlCode"), "chrStatus", "", "fk_EmpGlCode", String.valueOf(be),
                        "fk_DivisionGlCode", s.employee(be).s("fk_DivisionGlCode"))).with(Row.of("Status", "", "fk_DMPGlCode", "0")));
            }
        } else {
            for (Row q : s.where("Srv_DrDeletion", x -> s.team(r.emp()).contains(x.i("fk_EmpGlCode")))) {
                if (r.p("chrStatus").isEmpty() || q.s("chrStatus").equalsIgnoreCase(r.p("chrStatus"))) out.add(deletionRow(s, q));
            }
        }
        return Answer.ok().list("lstDrDeletionDetails", out);
    }
}

// Stand-in web service (test code, not the app's): messages (inbox), daily-work comments, claim routes, notifications and file uploads.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A message is a Srv_Mail row (recipients as comma-separated employee ids) with one Srv_MailRead
 * row per recipient (chrRead, chrDeleted) and Srv_MailAttachment rows naming files the stand-in
 * serves. Comments on daily work are Srv_Comment, their read marks Srv_CommentRead.
 */
final class MessageMethods {

    private MessageMethods() {
    }

    static void register(Map<String, StandInServer.Method> m) {
        m.put("MB_MailInboxCount", r -> {
            JsonObject count = new JsonObject();
            count.addProperty("intMailInboxCount", unread(r.store, r.emp(), false));
            JsonObject o = new JsonObject();
            o.add("objMailInboxCount", count);
            return o;
        });
        m.put("MB_GetPriorityUnreadMsgCount", r -> Answer.ok().status("intCount", String.valueOf(unread(r.store, r.emp(), true))));
        m.put("MB_GetInboxSentDetails", MessageMethods::inbox);
        m.put("MB_ReadUnReadyMailMaster", r -> {
            Row read = r.store.first("Srv_MailRead", "fk_MailGlCode", r.p("fk_MailGlCode"), "fk_EmpGlCode", r.emp());
            Row mail = r.store.first("Srv_Mail", "intGlCode", r.p("fk_MailGlCode"));
            if (mail == null) return Answer.fail("No such message.");
            String st = r.p("strStatus").toUpperCase();
            if (read == null) {
                if (mail.i("fk_EmpGlCode_From") != r.emp()) return Answer.fail("No such message.");
                if (st.equals("D")) mail.set("chrDeletedBySender", "Y");
                return Answer.ok();
            }
            if (st.equals("D")) read.set("chrDeleted", "Y");
            else read.set("chrRead", st.equals("P") ? "N" : "Y");
            return Answer.ok();
        });
        m.put("MB_GetMessageViewDetails", MessageMethods::view);
        m.put("MB_InsertUpdateMailMaster", MessageMethods::send);
        m.put("MB_GetDivisionRegionList", MessageMethods::divisionRegions);
        m.put("MB_GetEmployeeList", r -> {
            List<Row> out = new ArrayList<>();
            for (Row e : r.store.table("Employee_Mst")) {
                if (e.i("intGlCode") == r.emp()) continue;
                if (!r.p("CSVDivisionGlCode").isEmpty() && !Methods.inCsv(r.p("CSVDivisionGlCode"), e.s("fk_DivisionGlCode"))) continue;
                if (!r.p("CSVDesination").isEmpty() && !Methods.inCsv(r.p("CSVDesination"), e.s("fk_DesiGlCode"))) continue;
                if (!r.p("CSVRegionGlCode").isEmpty() && !Methods.inCsv(r.p("CSVRegionGlCode"), region(r.store, e))) continue;
                out.add(Row.of("fk_EmpGlCode", e.s("intGlCode"), "varEmpCode", e.s("varEmpCode"), "varEmpName", e.s("varEmpName"), "varDesiName", e.s("varDesignation"),
                        "fk_DivisionGlCode", e.s("fk_DivisionGlCode"), "fk_DesiGlCode", e.s("fk_DesiGlCode"),
                        "fk_RegionGlCode", region(r.store, e)));
            }
            return Answer.ok().list("lstMailInboxEmployeeList", out);
        });

        m.put("Get_ClaimVisitSMSDetails", r -> {
            String day = r.p("strMsgDate");
            List<Row> out = new ArrayList<>();
            for (Row route : r.store.find("Srv_Route", "fk_EmpGlCode", r.subject())) {
                boolean claimed = !r.store.where("Srv_ClaimVisit", x -> x.i("fk_EmpGlCode") == r.subject() && Store.same(x.s("fk_RouteGlCode"), route.s("fk_RouteGlCode"))
                        && Dates.sameDay(x.s("dtDate"), day)).isEmpty();
                out.add(route.as("fk_RouteGlCode", "varRouteID", "varRoute").with(Row.of("chrStatus", claimed ? "Y" : "N")));
            }
            return Answer.ok().list("lstClaimVisitSMSDetail", out);
        });
        m.put("InsertUpdate_Claim_Visit_SMS", r -> {
            List<Row> rows = r.rows("JsonDataString", "Android_Claim_Visit_SMS");
            if (rows.isEmpty()) return Answer.fail("Select a route.");
            for (Row x : rows) {
                int emp = x.i("fk_EmpGlCode_SyncBy") > 0 ? x.i("fk_EmpGlCode_SyncBy") : r.emp();
                String route = x.s("fk_RouteGlCOde").isEmpty() ? x.s("fk_RouteGlCode") : x.s("fk_RouteGlCOde");
                r.store.delete("Srv_ClaimVisit", y -> y.i("fk_EmpGlCode") == emp && Store.same(y.s("fk_RouteGlCode"), route) && Dates.sameDay(y.s("dtDate"), x.s("dtDate")));
                if (!x.s("chrDeleteFlag").equalsIgnoreCase("Y")) {
                    r.store.insert("Srv_ClaimVisit", Row.of("fk_EmpGlCode", String.valueOf(emp), "fk_RouteGlCode", route, "varRouteID", x.s("varRouteID"),
                            "dtDate", Dates.ymd(Dates.parse(x.s("dtDate")))));
                }
            }
            return Answer.ok("Claim routes saved.");
        });
        m.put("GetDWComment_Mst_Detail", MessageMethods::comments);
        m.put("InsertUpdate_DW_Comment_Mst_Detail", r -> {
            if (r.p("varComment").isEmpty()) return Answer.fail("Enter a comment.");
            Row c = r.store.insert("Srv_Comment", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "fk_EmpGlCode_ReportOf", r.p("fk_EmpGlCode_ReportOf"),
                    "dtDate", Dates.ymd(r.date("dtDate")), "varComment", r.p("varComment"), "varReportCode", r.p("varReportCode"),
                    "ref_CommentGlCodeParent", r.p("ref_CommentGlCodeParent"), "varCommentParent", r.p("varCommentParent"), "dtEntryDate", r.store.now()));
            return Answer.ok("Comment saved.").status("fk_CMGlCode", c.s("intGlCode"));
        });
        m.put("Delete_DW_Comment_Mst_Detail", r -> {
            int n = r.store.delete("Srv_Comment", x -> Store.same(x.s("intGlCode"), r.p("fk_CMGlCode")) && x.i("fk_EmpGlCode") == r.emp());
            return n > 0 ? Answer.ok("Comment deleted.") : Answer.fail("Only your own comments can be deleted.");
        });
        m.put("InsertUpdate_Comment_ReadStatus", r -> {
            for (String id : r.p("varCommentGlCode").split(",")) {
                if (id.trim().isEmpty() || r.store.first("Srv_CommentRead", "fk_CMGlCode", id.trim(), "fk_EmpGlCode", r.emp()) != null) continue;
                r.store.insert("Srv_CommentRead", Row.of("fk_CMGlCode", id.trim(), "fk_EmpGlCode", String.valueOf(r.emp()), "dtEntryDate", r.store.now()));
            }
            return Answer.ok();
        });
        m.put("InsertUpdate_Report_ReviewByTeam", r -> {
            Row x = r.store.first("Srv_ReportReview", "fk_EmpGlCode", r.emp(), "fk_EmpGlCode_ReportOf", r.p("fk_EmpGlCode_ReportOf"), "dtDate", Dates.ymd(r.date("dtDate")));
            if (x == null) {
                x = r.store.insert("Srv_ReportReview", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "fk_EmpGlCode_ReportOf", r.p("fk_EmpGlCode_ReportOf"),
                        "dtDate", Dates.ymd(r.date("dtDate")), "varReportCode", r.p("varReportCode")));
            }
            x.set("dtReviewedOn", r.store.now());
            return Answer.ok().status("fk_RRBTGlCode", x.s("intGlCode"));
        });
        m.put("Notifi_GetAnnounceMentDetails", MessageMethods::announcements);
        m.put("Notifi_GetPendingApproveUpdation", MessageMethods::pending);

        StandInServer.Method upload = MessageMethods::upload;
        m.put("FileUpload", upload);
        m.put("UploadFile", upload);
        m.put("CorpDrFileUpload", upload);
        m.put("o", MessageMethods::storageUpload);
    }

    /** The storage service's media upload (…/o?uploadType=media&name=<path>): keeps the file and where it went. */
    private static Object storageUpload(Req r) {
        Req.Upload u = r.uploads.get("media");
        if (u == null || u.fileName.isEmpty()) return Answer.fail("No file received.");
        r.store.files.put(u.fileName, u.bytes);
        r.store.insert("Srv_StorageUpload", Row.of("varPath", r.p("name"), "varFileName", u.fileName,
                "intSize", String.valueOf(u.bytes.length), "dtEntryDate", r.store.now()));
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("name", r.p("name"));
        o.addProperty("size", String.valueOf(u.bytes.length));
        return o;
    }

    static int unread(Store s, int emp, boolean priorityOnly) {
        int n = 0;
        for (Row read : s.find("Srv_MailRead", "fk_EmpGlCode", emp, "chrRead", "N", "chrDeleted", "N")) {
            Row mail = s.first("Srv_Mail", "intGlCode", read.s("fk_MailGlCode"));
            if (mail != null && (!priorityOnly || mail.s("chrMsgPriority").equalsIgnoreCase("Y"))) n++;
        }
        return n;
    }

    /** The region an employee works in: his geography where Employee_Mst posts him at a region (type 2), else the region above his HQ. */
    static String region(Store s, Row e) {
        return s.name("Geo_Mst", e.s("fk_GmGlCode"), "fk_GTGlCode").equals("2") ? e.s("fk_GmGlCode") : s.name("Geo_Mst", e.s("fk_GmGlCode"), "ref_GMGlCode_Parent");
    }

    /** The ids of a comma-separated list, once each, less one employee. */
    static String without(String csv, int emp) {
        Set<String> out = new java.util.LinkedHashSet<>();
        for (String id : csv.split(",")) if (!id.trim().isEmpty() && toInt(id) != emp) out.add(id.trim());
        return String.join(",", out);
    }

    static String names(Store s, String csv) {
        List<String> out = new ArrayList<>();
        for (String id : csv.split(",")) if (!id.trim().isEmpty()) out.add(s.empName(Integer.parseInt(id.trim())));
        return String.join(", ", out);
    }

    private static Object inbox(Req r) {
        Store s = r.store;
        int emp = r.emp();
        boolean sent = r.p("chrInboxSent").equalsIgnoreCase("S");
        List<Row> out = new ArrayList<>();
        for (Row mail : s.table("Srv_Mail")) {
            Row read = s.first("Srv_MailRead", "fk_MailGlCode", mail.s("intGlCode"), "fk_EmpGlCode", emp);
            if (sent ? mail.i("fk_EmpGlCode_From") != emp || mail.s("chrDeletedBySender").equalsIgnoreCase("Y")
                    : read == null || read.s("chrDeleted").equalsIgnoreCase("Y")) continue;
            String isRead = sent ? "Y" : read.s("chrRead");
            // the inbox filter asks R (read) or U (unread), the priority box PU (priority unread);
            // N (normal) and P (priority) leave the read state to chrPriority
            String asked = r.p("chrRead");
            String wanted = asked.equalsIgnoreCase("R") ? "Y" : asked.equalsIgnoreCase("U") || asked.equalsIgnoreCase("PU") ? "N" : "";
            if (!wanted.isEmpty() && !sent && !wanted.equalsIgnoreCase(isRead)) continue;
            if (!r.p("chrPriority").isEmpty() && !r.p("chrPriority").equalsIgnoreCase("A") && !r.p("chrPriority").equalsIgnoreCase(mail.s("chrMsgPriority"))) continue;
            Row other = s.employee(sent ? toInt(mail.s("varToEmpGlCode").split(",")[0]) : mail.i("fk_EmpGlCode_From"));
            String who = sent ? names(s, mail.s("varToEmpGlCode")) : other == null ? "" : other.s("varEmpName") + " (" + other.s("varEmpCode") + ")";
            boolean att = !s.find("Srv_MailAttachment", "fk_MailGlCode", mail.s("intGlCode")).isEmpty();
            out.add(Row.of("intGlCode", mail.s("intGlCode"), "varMailCode", mail.s("varMailCode"), "varSubject", mail.s("varSubject"), "varSubjectTooltip", mail.s("varSubject"),
                    "varEmpNameCode", who, "varEmpNameTooltip", who, "dtSendDate", mail.s("dtSendDate"), "chrStatus_Read", isRead,
                    "varEmpCode", other == null ? "" : other.s("varEmpCode"), "chrMsgPriority", mail.s("chrMsgPriority"), "chrStatus_Att", att ? "Y" : "N"));
        }
        return Answer.ok().list(sent ? "lstMailSent" : "lstMailInbox", out);
    }

    static int toInt(String t) {
        try {
            return Integer.parseInt(t.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object view(Req r) {
        Store s = r.store;
        Row mail = s.first("Srv_Mail", "intGlCode", r.p("fk_MailGlCode"));
        if (mail == null) mail = s.first("Srv_Mail", "varMailCode", r.p("strMailCode"));
        if (mail == null) return Answer.fail("No such message.");
        Row read = s.first("Srv_MailRead", "fk_MailGlCode", mail.s("intGlCode"), "fk_EmpGlCode", r.emp());
        if (read == null && mail.i("fk_EmpGlCode_From") != r.emp()) return Answer.fail("No such message.");
        if (read != null) read.set("chrRead", "Y");
        // a reply (RE) goes to the sender; reply-all (RA) to the sender and the To and CC, less the reader
        String type = r.p("chrType").toUpperCase(), from = mail.s("fk_EmpGlCode_From");
        String to = type.equals("RE") ? from : type.equals("RA") ? without(from + "," + mail.s("varToEmpGlCode"), r.emp()) : mail.s("varToEmpGlCode");
        String cc = type.equals("RE") ? "" : type.equals("RA") ? without(mail.s("varCCEmpGlCode"), r.emp()) : mail.s("varCCEmpGlCode");
        Row detail = Row.of("varMailCode", mail.s("varMailCode"), "dtSendDate", mail.s("dtSendDate"), "varSubject", mail.s("varSubject"),
                "fk_EmpGlCode_TO", to, "fk_EmpGlCode_CC", cc, "fk_EmpGlCode_BCC", mail.s("varBCCEmpGlCode"),
                "varToMailList", names(s, to), "varCCMailList", names(s, cc),
                "varBCCMailList", mail.i("fk_EmpGlCode_From") == r.emp() ? names(s, mail.s("varBCCEmpGlCode")) : "", "varBodyMsg", mail.s("varBodyMsg"),
                "varEmpName", s.empName(mail.i("fk_EmpGlCode_From")));
        List<Row> files = new ArrayList<>();
        for (Row a : s.find("Srv_MailAttachment", "fk_MailGlCode", mail.s("intGlCode"))) {
            files.add(Row.of("varMailCode", mail.s("varMailCode"), "varSourceFileName", a.s("varSourceFileName"), "varSourceFilePath", s.baseUrl + "/ECP_INBOX/" + a.s("varSourceFileName")));
        }
        return Answer.ok().list("lstMailViewDetail", List.of(detail)).list("lstMailAttachmentDetail", files);
    }

    private static Object send(Req r) {
        Store s = r.store;
        int from = r.n("fk_EmpGLCode", "fk_EmpGlCode_Login");
        // the compose screen posts its fields URL-encoded in JsonDataString's jsonInBox row
        List<Row> box = r.rows("JsonDataString", "jsonInBox");
        Row in = box.isEmpty() ? new Row() : box.get(0);
        java.util.function.Function<String, String> f = k -> in.s(k).isEmpty() ? r.p(k) : java.net.URLDecoder.decode(in.s(k), java.nio.charset.StandardCharsets.UTF_8).trim();
        String to = f.apply("varToEmpGlCode"), cc = f.apply("varCCEmpGlCode"), bcc = f.apply("varTO_CCEmpGlCode");
        if (to.replace(",", "").trim().isEmpty()) return Answer.fail("Select a recipient.");
        Row mail = r.n("fk_MailGlCode") > 0 ? s.first("Srv_Mail", "intGlCode", r.p("fk_MailGlCode")) : null;
        if (mail == null) mail = s.insert("Srv_Mail", new Row());
        String status = f.apply("chrStatus").isEmpty() ? "S" : f.apply("chrStatus").toUpperCase();
        mail.set("varMailCode", "MSG" + String.format("%04d", mail.i("intGlCode"))).set("fk_EmpGlCode_From", from).set("varToEmpGlCode", to)
                .set("varCCEmpGlCode", cc).set("varBCCEmpGlCode", bcc).set("varSubject", f.apply("varSubject")).set("varBodyMsg", f.apply("varBodyMsg"))
                .set("dtSendDate", s.now()).set("chrMsgPriority", f.apply("chrMsgPriority").isEmpty() ? "N" : f.apply("chrMsgPriority")).set("chrStatus", status);
        String id = mail.s("intGlCode");
        s.delete("Srv_MailRead", x -> Store.same(x.s("fk_MailGlCode"), id));
        if (!status.equals("D")) {
            Set<String> all = new java.util.LinkedHashSet<>();
            for (String list : new String[]{to, cc, bcc}) for (String e : list.split(",")) if (!e.trim().isEmpty()) all.add(e.trim());
            for (String e : all) s.insert("Srv_MailRead", Row.of("fk_MailGlCode", id, "fk_EmpGlCode", e, "chrRead", "N", "chrDeleted", "N"), null);
        }
        s.delete("Srv_MailAttachment", x -> Store.same(x.s("fk_MailGlCode"), id));
        for (Row a : Req.rowsOf(r.json("JsonAttachedFileList"), "jsonFile")) {
            String name = a.s("fileNameTimeStamps").isEmpty() ? a.s("fileName") : a.s("fileNameTimeStamps");
            if (!name.isEmpty()) s.insert("Srv_MailAttachment", Row.of("fk_MailGlCode", id, "varSourceFileName", name), null);
        }
        return Answer.ok(status.equals("D") ? "Saved as draft." : "Message sent.");
    }

    private static Object divisionRegions(Req r) {
        Store s = r.store;
        String type = r.p("strType").toUpperCase();
        Answer a = Answer.ok();
        if (type.startsWith("DESI")) {
            a.list("lstMailInboxDesignation", Methods.list(s.table("Designation_Mst"), "fk_DesiGlCode=intGlCode", "varDesiName=Designation"));
        } else if (type.equals("R")) {
            List<Row> out = new ArrayList<>();
            for (Row g : s.where("Geo_Mst", x -> x.i("fk_GTGlCode") == 2)) {
                if (!r.p("CSVDivisionGlCode").isEmpty() && !Methods.inCsv(r.p("CSVDivisionGlCode"), g.s("fk_DivisionGlCode"))) continue;
                out.add(Row.of("fk_DivisionGlCode", g.s("fk_DivisionGlCode"), "fk_RegionGlCode", g.s("intGlCode"), "varRegion", g.s("varGeoName")));
            }
            a.list("lstMailInboxRegion", out);
        } else {
            a.list("lstMailInboxDivision", Methods.list(s.table("Division_Mst"), "fk_DivisionGlCode=intGlCode", "varDivisionName"));
        }
        return a;
    }

    private static Object comments(Req r) {
        Store s = r.store;
        int viewer = r.n("fk_EmpGlCode_ViewBy", "fk_EmpGlCode_Login");
        String day = r.p("strMsgDate");
        List<Row> out = new ArrayList<>();
        for (Row c : s.where("Srv_Comment", x -> Store.same(x.s("fk_EmpGlCode_ReportOf"), r.p("fk_EmpGlCode_ReportOf")) && (day.isEmpty() || Dates.sameDay(x.s("dtDate"), day)))) {
            boolean mine = c.i("fk_EmpGlCode") == viewer;
            boolean read = mine || s.first("Srv_CommentRead", "fk_CMGlCode", c.s("intGlCode"), "fk_EmpGlCode", viewer) != null;
            if (r.p("chrRead").equalsIgnoreCase("N") && read) continue;
            Row e = s.employee(c.i("fk_EmpGlCode"));
            out.add(Row.of("fk_CMGlCode", c.s("intGlCode"), "varEmpName", e == null ? "" : e.s("varEmpName"),
                    "varEmpCodeDesig", e == null ? "" : e.s("varEmpCode") + " - " + e.s("varDesignation"), "varComment", c.s("varComment"), "dtDate", c.s("dtDate"),
                    "chrMyComment", mine ? "Y" : "N", "chrRead", read ? "Y" : "N", "dtEntryDate", c.s("dtEntryDate"),
                    "ref_CommentGlCodeParent", c.s("ref_CommentGlCodeParent"), "varCommentParent", c.s("varCommentParent")));
        }
        return Answer.ok().list("lstComment_Mst", out);
    }

    private static Object announcements(Req r) {
        Store s = r.store;
        int emp = r.emp();
        LocalDate today = s.today();
        List<Row> notes = new ArrayList<>();
        for (Row a : s.table("Srv_Announcement")) if (Dates.between(Dates.ymd(today), Dates.parse(a.s("dtFrom")), Dates.parse(a.s("dtTo")))) notes.add(a.as("strAnnounceMent"));
        List<Row> days = new ArrayList<>();
        for (Row d : Methods.doctorsOf(s, s.team(emp))) {
            for (String[] kind : new String[][]{{"Birthday", "dtBirthDate"}, {"Anniversary", "dtAnniversary"}}) {
                int ahead = ReportMethods.daysAhead(s, d.s(kind[1]));
                if (ahead < 0) continue;
                Row v = Methods.doctor(s, d);
                days.add(Row.of("varAnniBirthDay", kind[0], "varEmpDr", "DR", "varName", d.s("varDrName"), "varDetail", v.s("varSpeciality") + ", " + v.s("varCity"),
                        "varDay", ahead == 0 ? "Today" : Dates.show(today.plusDays(ahead)), "varDrDetails", d.s("varMobile")));
            }
        }
        Answer a = Answer.ok().list("lstCLSAnnouncement", notes).list("lstClsAnniBirthDetail", days);
        a.json.addProperty("strTodayPlan", planText(s, emp, today));
        a.json.addProperty("strNextDayPlan", planText(s, emp, today.plusDays(1)));
        a.json.addProperty("strNextDayPlanHeader", Dates.show(today.plusDays(1)));
        return a;
    }

    static String planText(Store s, int emp, LocalDate day) {
        List<String> drs = new ArrayList<>();
        for (Row p : TourPlanMethods.planned(s, emp, day)) {
            if (p.i("fk_CustGlCode") > 0) drs.add(s.name("Doctor_Details", p.s("fk_CustGlCode"), "varDrName"));
            else if (p.i("fk_NWTypeGlCode") > 0) drs.add(Methods.reason(s, p.s("fk_NWTypeGlCode")));
        }
        return String.join(", ", drs);
    }

    /** What waits on the employee: own items not yet updated, and the team's requests to approve. */
    private static Object pending(Req r) {
        Store s = r.store;
        int emp = r.emp();
        Set<Integer> team = s.team(emp);
        List<Row> updates = new ArrayList<>();
        int missed = 0;
        for (LocalDate d = s.today().minusDays(7); d.isBefore(s.today()); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != java.time.DayOfWeek.SUNDAY && Methods.rowsFor(s, "SMS_System", "_emp", Set.of(emp), "dtMsgDate", d, d).isEmpty()) missed++;
        }
        if (missed > 0) updates.add(Row.of("strPerndingUpdation", missed + " day(s) of the last week have no reporting."));
        List<String> tp = new ArrayList<>(), leave = new ArrayList<>(), drReq = new ArrayList<>(), chReq = new ArrayList<>(), support = new ArrayList<>(), prodSupport = new ArrayList<>();
        for (Row set : s.find("Srv_DGTPSet", "varStatus", "PN")) if (team.contains(set.i("fk_EmpGlCode")) && set.i("fk_EmpGlCode") != emp) {
            tp.add(s.empName(set.i("fk_EmpGlCode")) + ": " + set.s("dtFromDate") + " to " + set.s("dtToDate"));
        }
        for (Row q : s.find("Srv_MissedReq", "varStatus", "Pending")) if (team.contains(q.i("fk_EmpGlCode")) && q.i("fk_EmpGlCode") != emp) {
            leave.add(s.empName(q.i("fk_EmpGlCode")) + ": " + q.s("dtDate"));
        }
        for (Row q : s.find("Srv_DrRequest", "chrStatus", "P")) if (team.contains(q.i("fk_EmpGlCode")) && q.i("fk_EmpGlCode") != emp) drReq.add(q.s("varDrName"));
        for (Row q : s.find("Srv_ChRequest", "chrStatus", "P")) if (team.contains(q.i("fk_EmpGlCode")) && q.i("fk_EmpGlCode") != emp) chReq.add(q.s("varChemistName"));
        for (int e : team) {
            if (e == emp) continue;
            if (!s.where("Srv_Support", x -> x.i("fk_EmpGlCode_BE") == e && x.s("chrStatus").isEmpty()).isEmpty()) support.add(s.empName(e));
            if (!s.where("Srv_ProductSupport", x -> x.i("fk_EmpGlCode_BE") == e && x.s("chrStatus").isEmpty()).isEmpty()) prodSupport.add(s.empName(e));
        }
        JsonObject approvals = new JsonObject();
        approvals.add("lstSecSales", strings(List.of()));
        approvals.add("lstTourplan", strings(tp));
        approvals.add("lstClaim", strings(List.of()));
        approvals.add("lstSupport", strings(support));
        approvals.add("lstLeaveReq", strings(leave));
        approvals.add("lstDrReq", strings(drReq));
        approvals.add("lstCHReq", strings(chReq));
        approvals.add("lstProdSupport", strings(prodSupport));
        JsonArray pendingApprovals = new JsonArray();
        pendingApprovals.add(approvals);
        List<String> recentDr = new ArrayList<>();
        for (Row q : s.where("Srv_DrRequest", x -> x.i("fk_EmpGlCode") == emp && !x.s("chrStatus").equalsIgnoreCase("P"))) {
            recentDr.add(q.s("varDrName") + ": " + RequestMethods.statusName(q.s("chrStatus")));
        }
        JsonObject recent = new JsonObject();
        for (String k : new String[]{"lstSecSales", "lstTourplan", "lstClaim", "lstSupport", "lstLeaveReq", "lstCHReq", "lstProdSupport"}) recent.add(k, strings(List.of()));
        recent.add("lstDrReq", strings(recentDr));
        JsonArray recentApprovals = new JsonArray();
        recentApprovals.add(recent);
        Answer a = Answer.ok().list("lstClsPendingUpdation", updates);
        a.json.add("lstClsPendingApproval", pendingApprovals);
        a.json.add("lstClsRecentApproval", recentApprovals);
        return a;
    }

    static JsonArray strings(List<String> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Stores uploaded files (multipart, or Base64 in FileArray/varFile with the name in Filename/varFileName); they are then served under their name. */
    private static Object upload(Req r) {
        List<String> names = new ArrayList<>();
        for (Req.Upload u : r.uploads.values()) {
            String name = u.fileName.replaceAll(".*[\\\\/]", "");
            r.store.files.put(name, u.bytes);
            names.add(name);
        }
        String b64 = r.p("FileArray", "varFile", "varBase64Image", "varBase64");
        if (!b64.isEmpty()) {
            String name = r.p("Filename", "varFileName", "FileName").replaceAll(".*[\\\\/]", "");
            if (name.isEmpty()) return Answer.fail("No file name.");
            r.store.files.put(name, Req.decode(b64));
            names.add(name);
        }
        if (names.isEmpty()) return Answer.fail("No file received.");
        return Answer.ok("Done").status("varFileName", String.join(",", names), "varFilePath", r.store.baseUrl + "/Upload/" + names.get(0));
    }
}

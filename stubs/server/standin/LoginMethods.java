// Stand-in web service (test code, not the app's): sign-in, passwords, device authorisation and app updates.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Users are Srv_User rows (varUserId, varPassword, fk_EmpGlCode, chrActive, …); the devices each
 * user may sign in from are Srv_Device rows. A user without a device is bound to the first device
 * that signs in when Srv_Setting AutoRegisterDevice is Y; after that other devices are refused.
 * Versions are APP_Version_Mst rows: an unlisted or inactive version is refused.
 */
final class LoginMethods {

    private LoginMethods() {
    }

    static void register(Map<String, StandInServer.Method> m) {
        m.put("IsValidLoginForecpMobileDrActivity", LoginMethods::login);
        m.put("LoginChangePassword", LoginMethods::changePassword);
        m.put("LoginForgetPassword", LoginMethods::forgotPassword);
        m.put("CheckAuthorisationOfUser", LoginMethods::checkAuthorisation);
        m.put("Check_Device_Updated_APK", LoginMethods::checkUpdate);
        m.put("SaveDeviceLog", LoginMethods::saveDeviceLog);
        m.put("UpdateAndroid_Notification_OUT", r -> {
            r.store.insert("Srv_Notification_Out", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "fk_ANPGlCode", r.p("fk_ANPGlCode"),
                    "varAndroidKey", r.p("varAndroidKey"), "dtEntryDate", r.store.now()));
            return Answer.ok();
        });
    }

    static Row user(Store s, String userId) {
        for (Row u : s.table("Srv_User")) if (u.s("varUserId").equalsIgnoreCase(userId.trim())) return u;
        return null;
    }

    static Row userOfEmp(Store s, int emp) {
        return s.first("Srv_User", "fk_EmpGlCode", emp);
    }

    /** The Label_Mst rows, with the server's date (SYNCDATE) and time (SYNCDATETIME) of now. */
    static List<Row> labels(Store s) {
        List<Row> out = new ArrayList<>();
        for (Row l : s.table("Label_Mst")) {
            if (!l.s("varType").equalsIgnoreCase("SYNCDATE") && !l.s("varType").equalsIgnoreCase("SYNCDATETIME")) out.add(l);
        }
        out.add(Row.of("varType", "SYNCDATE", "varDisplayName", Dates.ymd(s.today()), "varShortName", "SYNCDATE"));
        out.add(Row.of("varType", "SYNCDATETIME", "varDisplayName", s.now(), "varShortName", "SYNCDATETIME"));
        return out;
    }

    /** Why a version may not be used, or null when it is active. */
    static String versionRefusal(Store s, String version) {
        Row v = s.first("APP_Version_Mst", "varVersion", version);
        if (v == null) return "Version " + version + " of the app is not registered. Please install the current version.";
        if (!v.s("chrActive").equalsIgnoreCase("Y")) {
            return v.s("varMessageToDisplay").isEmpty() ? "Version " + version + " of the app is no longer active. Please update." : v.s("varMessageToDisplay");
        }
        return null;
    }

    /** Whether a device may act for an employee; binds it when the employee has none and binding is on. */
    static boolean deviceAllowed(Store s, int emp, String device, boolean bind) {
        if (device.isEmpty()) return false;
        List<Row> devices = s.find("Srv_Device", "fk_EmpGlCode", emp);
        for (Row d : devices) if (d.s("varIMEInumber").equals(device)) return d.s("chrActive").equalsIgnoreCase("Y");
        if (devices.isEmpty() && bind && s.setting("AutoRegisterDevice").equalsIgnoreCase("Y")) {
            s.insert("Srv_Device", Row.of("fk_EmpGlCode", String.valueOf(emp), "varIMEInumber", device, "chrActive", "Y",
                    "dtRegisteredOn", s.now()), null);
            return true;
        }
        return false;
    }

    private static Answer loginAnswer(Row login) {
        Answer a = Answer.ok();
        a.json.remove("Status");
        a.list("Login", List.of(login));
        return a;
    }

    private static Object refuse(String message) {
        Answer a = loginAnswer(Row.of("ValidCount", "0", "varMessage", message, "IsAuthorised", "N"));
        a.list("Visit_Date_Setting", List.of()).list("Label_Mst", List.of()).list("Language_Master", List.of());
        return a;
    }

    private static Object login(Req r) {
        Store s = r.store;
        Row u = user(s, r.p("varUserId"));
        if (u == null || !u.s("varPassword").equals(r.p("varPassword"))) return refuse("Invalid user name or password.");
        if (!u.s("chrActive").equalsIgnoreCase("Y")) return refuse("User " + u.s("varUserId") + " is not active. Please contact your administrator.");
        String versionProblem = versionRefusal(s, r.p("varVersion"));
        if (versionProblem != null) return refuse(versionProblem);
        int emp = u.i("fk_EmpGlCode");
        String device = r.p("varIMEInumber", "varIMEINumber");
        boolean allowed = deviceAllowed(s, emp, device, true);
        List<Row> divisions = s.find("Srv_UserDivision", "varUserId", u.s("varUserId"));
        boolean multi = u.s("chrMultiDivisionAllow").equalsIgnoreCase("Y") && !divisions.isEmpty();
        Row login = Row.of("ValidCount", "1", "varMessage", allowed ? "Success" : "This device is not registered for user " + u.s("varUserId") + ".",
                "IsAuthorised", allowed ? "Y" : "N", "IsSMSOn", u.s("IsSMSOn"), "varFullName", s.empName(emp), "Client", s.setting("ClientName"),
                "fk_PersonGlCode", u.s("fk_PersonGlCode"), "fk_EmpGlCode", String.valueOf(emp),
                "chrMultiDivisionAllow", multi ? "Y" : "N", "intMultiDivisionCount", String.valueOf(multi ? divisions.size() : 0));
        if (allowed) {
            u.set("varMobileNumber", r.p("varMobileNumber"));
            u.set("dtLastLogin", s.now());
        }
        Answer a = loginAnswer(login);
        if (!allowed) return a.list("Visit_Date_Setting", List.of()).list("Label_Mst", List.of()).list("Language_Master", List.of());
        a.list("Visit_Date_Setting", s.table("Visit_Date_Setting"));
        a.list("Label_Mst", labels(s));
        a.list("Language_Master", s.table("Language_Master"));
        if (multi) {
            List<Row> rows = new ArrayList<>();
            for (Row d : divisions) {
                Row du = userOfEmp(s, d.i("fk_EmpGlCode"));
                // as for the user's own sign-in: the division's employee is active and the device is theirs (bound when they have none)
                boolean divisionAllowed = du != null && du.s("chrActive").equalsIgnoreCase("Y") && deviceAllowed(s, d.i("fk_EmpGlCode"), device, true);
                rows.add(Row.of("chrPrimaryDivision", d.s("chrPrimaryDivision"), "fk_EmpGlCode", d.s("fk_EmpGlCode"),
                        "varDivisionName", s.name("Division_Mst", d.s("fk_DivisionGlCode"), "varDivisionName"),
                        "varFullName", s.empName(d.i("fk_EmpGlCode")), "fk_PersonGlCode", du == null ? "" : du.s("fk_PersonGlCode"),
                        "Client", s.setting("ClientName"), "IsAuthorised", divisionAllowed ? "Y" : "N", "IsSMSOn", u.s("IsSMSOn")));
            }
            a.list("Emp_MultiDivision_Details", rows);
        }
        return a;
    }

    /** The app reads this answer as a bare array of one status object. */
    private static JsonArray statusArray(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("isValid", ok);
        o.addProperty("varReturnFlag", ok);
        o.addProperty("Message", message);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static Object changePassword(Req r) {
        Row u = user(r.store, r.p("varUserID", "varUserId"));
        if (u == null || !u.s("varPassword").equals(r.p("varPassword"))) return statusArray(false, "The current password is wrong.");
        String next = r.p("varNewPassword");
        if (next.isEmpty()) return statusArray(false, "Enter a new password.");
        if (!next.equals(r.p("varReEnterPassword"))) return statusArray(false, "The new passwords do not match.");
        if (next.equals(u.s("varPassword"))) return statusArray(false, "The new password must differ from the current one.");
        u.set("varPassword", next);
        return statusArray(true, "Password changed.");
    }

    private static Object forgotPassword(Req r) {
        Row u = user(r.store, r.p("varUserID", "varUserId"));
        if (u == null) return statusArray(false, "Unknown user.");
        boolean sms = !r.p("chrSentType").equalsIgnoreCase("E");
        String to = sms ? u.s("varMobileNumber") : r.store.first("Employee_Mst", "intGlCode", u.s("fk_EmpGlCode")).s("varEmail");
        if (to.isEmpty()) return statusArray(false, sms ? "No mobile number is registered for this user." : "No e-mail address is registered for this user.");
        r.store.insert("Srv_Outbox", Row.of("varTo", to, "chrType", sms ? "S" : "E", "varText", "Your ECP password is " + u.s("varPassword"),
                "dtEntryDate", r.store.now()));
        return statusArray(true, "The password was sent to " + to + ".");
    }

    /** The quoted "Y" when the employee is active and the device is theirs; else "N". */
    private static Object checkAuthorisation(Req r) {
        Store s = r.store;
        int emp = r.n("fk_EmpGLCode", "fk_EmpGlCode");
        Row u = userOfEmp(s, emp);
        String device = r.p("varIMEInumber");
        boolean ok = u != null && u.s("chrActive").equalsIgnoreCase("Y") && deviceAllowed(s, emp, device, false);
        if (ok && !r.p("strNotificationToken").isEmpty()) {
            for (Row d : s.find("Srv_Device", "fk_EmpGlCode", emp, "varIMEInumber", device)) d.set("varNotificationToken", r.p("strNotificationToken"));
        }
        return ok ? "\"Y\"" : "\"N\"";
    }

    /** The newest active version when it is newer than the one sent; its APK is served by the stand-in. */
    private static Object checkUpdate(Req r) {
        Store s = r.store;
        String current = r.p("Version");
        Row newest = null;
        for (Row v : s.table("APP_Version_Mst")) {
            if (v.s("chrActive").equalsIgnoreCase("Y") && (newest == null || compare(v.s("varVersion"), newest.s("varVersion")) > 0)) newest = v;
        }
        Row status;
        if (newest != null && compare(newest.s("varVersion"), current) > 0) {
            Row cur = s.first("APP_Version_Mst", "varVersion", current);
            boolean compulsory = cur == null || !cur.s("chrActive").equalsIgnoreCase("Y");
            status = Row.of("isUpdateAvailable", "yes", "isCompulsory", compulsory ? "Y" : "N", "VarVersion", newest.s("varVersion"),
                    "VarFilePath", s.baseUrl + "/Download/" + newest.s("varApkFile"));
        } else {
            status = Row.of("isUpdateAvailable", "no", "isCompulsory", "N", "VarVersion", current, "VarFilePath", "");
        }
        JsonObject o = new JsonObject();
        o.add("DeviceStatus", Answer.array(List.of(status)));
        return o;
    }

    private static Object saveDeviceLog(Req r) {
        r.store.insert("Srv_DeviceLog", Row.of("AppName", r.p("AppName"), "Version", r.p("Version"), "IMEINo", r.p("IMEINo"),
                "EmpGlCode", r.p("EmpGlCode"), "Action", r.p("Action"), "ClientName", r.p("ClientName"), "dtEntryDate", r.store.now()));
        JsonObject o = new JsonObject();
        o.add("DeviceStatus", Answer.array(List.of(Row.of("Status", "true"))));
        return o;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String t) {
        try {
            return Integer.parseInt(t.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

// Stand-in web service (test code, not the app's): the portal pages the app opens in its browser screens (claims, user guide).
package standin;

import java.util.Map;

/**
 * Plain HTML pages built from the store for the user and client in the address. ClaimSummary.htm and
 * Claimapprovallist.htm (?varUserId=…&varPassword=…&clientname=…), MobileWebApps/Claimsummary/EMP/CLIENT and
 * MobileWebApps/Claimviewappr/EMP/CLIENT: the user's own claimed routes (Srv_ClaimVisit), or those of the team he
 * approves; portal/dms/CLIENT/PERSON: the user guide. The two segments after a page's name come as path1 and path2.
 */
final class PageMethods {

    private PageMethods() {
    }

    static void register(Map<String, StandInServer.Method> m) {
        m.put("ClaimSummary.htm", r -> claims(r.store, signedIn(r), r.p("clientname"), false));
        m.put("Claimapprovallist.htm", r -> claims(r.store, signedIn(r), r.p("clientname"), true));
        m.put("Claimsummary", r -> claims(r.store, r.store.employee(r.n("path1")), r.p("path2"), false));
        m.put("Claimviewappr", r -> claims(r.store, r.store.employee(r.n("path1")), r.p("path2"), true));
        m.put("dms", r -> guide(r.store, r.store.first("Employee_Mst", "fk_PersonGlCode", r.p("path2")), r.p("path1")));
    }

    /** The employee of the user and password in the address, or null. */
    private static Row signedIn(Req r) {
        Row u = r.store.first("Srv_User", "varUserId", r.p("varUserId"), "varPassword", r.p("varPassword"));
        return u == null ? null : r.store.employee(u.i("fk_EmpGlCode"));
    }

    private static String claims(Store s, Row emp, String client, boolean team) {
        String title = team ? "Claims to approve" : "Claim summary";
        if (emp == null || !client.equalsIgnoreCase(s.setting("ClientName"))) return page(title, "<p>Unknown user or client.</p>");
        int me = emp.i("intGlCode");
        StringBuilder rows = new StringBuilder();
        for (Row c : s.table("Srv_ClaimVisit")) {
            int who = c.i("fk_EmpGlCode");
            // his own claims, or those of the members of his team
            if (team ? who == me || !s.team(me).contains(who) : who != me) continue;
            Row route = s.first("Srv_Route", "fk_RouteGlCode", c.s("fk_RouteGlCode"));
            rows.append("<tr><td>").append(esc(s.empName(who))).append("</td><td>").append(esc(c.s("dtDate"))).append("</td><td>")
                    .append(esc(c.s("varRouteID") + " " + (route == null ? "" : route.s("varRoute")))).append("</td></tr>\n");
        }
        return page(title, "<p>" + esc(emp.s("varEmpName") + " (" + emp.s("varEmpCode") + "), " + client) + "</p>\n"
                + "<table>\n<tr><th>Employee</th><th>Date</th><th>Route</th></tr>\n" + rows + "</table>");
    }

    private static String guide(Store s, Row emp, String client) {
        if (emp == null || !client.equalsIgnoreCase(s.setting("ClientName"))) return page("User guide", "<p>Unknown user or client.</p>");
        Row company = s.first("Label_Mst", "varType", "Company Name");
        return page("User guide", "<p>" + esc((company == null ? client : company.s("varDisplayName")) + ": the guide for " + emp.s("varEmpName")
                + ", " + emp.s("varDesignation") + ", " + s.name("Geo_Mst", emp.s("fk_GmGlCode"), "varGeoName")) + ".</p>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>" + title + "</h1>\n"
                + body + "\n</body></html>\n";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

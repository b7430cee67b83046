package unnamed;

/**
 * State the hospital tour plan screens share: the mode the main screen opens them in ("TP" or
 * "TPA") and the employee whose plan is shown.
 */
public class SessionState {

    public static String mode = "";

    public static int selectedEmpCode;
}

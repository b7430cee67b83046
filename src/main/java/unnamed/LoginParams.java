package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the "Login" array of the login answer.
 */
public class LoginParams {
    /** 1 when the user name and password are valid. */
    @SerializedName("ValidCount")
    public int status;
    @SerializedName("varMessage")
    public String message;
    @SerializedName("IsAuthorised")
    public String authorised;
    @SerializedName("IsSMSOn")
    public String isSmsOn;
    @SerializedName("varFullName")
    public String personName;
    @SerializedName("Client")
    public String clientName;
    @SerializedName("fk_PersonGlCode")
    public int personGlCode;
    @SerializedName("fk_EmpGlCode")
    public int empGlCode;
}

package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A campaign of a hospital tour plan day. It goes to the campaign screen and back as JSON in the
 * shape of CampaignItem, so the code travels as "id".
 */
public class CampaignModel {
    @SerializedName("id")
    public int glCode;
    public String name;
    /** "Y" when chosen. */
    public String selected;
    public boolean checked;
}

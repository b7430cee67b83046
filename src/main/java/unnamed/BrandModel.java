package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A brand of a hospital tour plan day. It goes to the brand screen and back as JSON in the shape
 * of BrandItem, so the code travels as "id".
 */
public class BrandModel {
    @SerializedName("id")
    public int glCode;
    public String name;
    /** "Y" when chosen. */
    public String selected;
    public boolean checked;
}

package unnamed;

/**
 * A stockist (channel) of the stockist secondary screens, with its secondary value.
 */
public class StockistItem {
    public int id;
    public String code;
    public String name;
    public String city;
    public String value;
    public int channelGlCode;
    public String channelCode;
    public String channelName;
    public String cityName;
    public String amount;
}

package unnamed;

/**
 * A pair of text values.
 */
public class TextPair extends BaseParams {

  public String firstText;

  public String secondText;
}

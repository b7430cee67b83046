package unnamed;

/**
 * Another name of StringUtils2.newBuilder.
 */
public class StringBuilderFactory {

    public static StringBuilder create(String text) {
        return StringUtils2.newBuilder(text);
    }
}

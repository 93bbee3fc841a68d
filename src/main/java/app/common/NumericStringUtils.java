package app.common;

/**
 * Digits out of a text: "3.0.0.2" gives "3002".
 */
public class NumericStringUtils {

    /**
     * Null and digit-free text both give "". Signs and points go too: "-1.5" gives "15".
     */
    public static String extractNumber(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }
}

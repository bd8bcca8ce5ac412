package app.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** Returns first followed by second, e.g. "0" and "7" give "07". */
    public static String concat(String first, String second) {
        return first.concat(second);
    }
}

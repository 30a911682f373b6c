/*
 * String helpers built on plain concatenation. indexedName forms numbered names, and newBuilder
 * starts a StringBuilder with the given text.
 */
package app.text;

public class StringUtils {
    public static String concat(String first, String second) {
        return first + second;
    }

    /** "chip_" and 3 give "chip_3", the form of the numbered view ids. */
    public static String indexedName(String prefix, int index) {
        return prefix + index;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}

/*
 * Treats a string as absent when it is null, blank, or the word null in any case after trimming,
 * so " NULL " returns true.
 */
package cn.solvoza.carya.util;

public class IsNull {

    /**
     * True for null, an empty or whitespace-only string, or the text "null".
     */
    public static boolean isNull(String s) {
        if (s == null) {
            return true;
        }
        String t = s.trim();
        return t.length() == 0 || "null".equalsIgnoreCase(t);
    }
}

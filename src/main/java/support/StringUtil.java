/*
 * Tells whether a string is non-null and has at least one character.
 */
package support;

public class StringUtil {

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }
}

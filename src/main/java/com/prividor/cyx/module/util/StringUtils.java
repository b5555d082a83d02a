/*
 * Treats null and zero-length text as empty; text of only spaces is not empty.
 */
package com.prividor.cyx.module.util;

public class StringUtils {
    public static boolean isStrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

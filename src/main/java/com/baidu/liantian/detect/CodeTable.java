/*
 * Holds a fixed table of the codes 1 through 9 and two static lookups that box a count or position
 * and pass it to a static call with a fixed tag.
 */
package com.baidu.liantian.detect;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public final class CodeTable {
    /**
     * Nine entries in ascending order where index i holds i + 1, so CODES[0] is 1 and CODES[8] is
     * 9.
     */
    public static final int[] CODES = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    public static int[] codesFor(int count) {
        return (int[]) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15571, null, Integer.valueOf(count));
    }

    public static int codeAt(int position) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15572, null, Integer.valueOf(position));
    }
}

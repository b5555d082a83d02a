/*
 * Keeps a per-thread char array and formats a range given by two ints into a string.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public final class CharBuffers {
    /**
     * Each thread gets its own array, created on its first get through initialValue, so threads
     * never share one buffer.
     */
    public static final ThreadLocal<char[]> charBuffer = new ThreadLocal<char[]>() {
        @Override
        public char[] initialValue() {
            return (char[]) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15378, this, (Object) null);
        }
    };

    public static String formatRange(int head, int tail) {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15377, null, Integer.valueOf(head), Integer.valueOf(tail));
    }
}

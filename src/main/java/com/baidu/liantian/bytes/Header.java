package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

/**
 * Holds an 8-byte constant and a list of accepted version numbers, with a helper to read an int
 * from an array at an offset.
 */
public class Header {
    /**
     * Declared final, but the array elements can still be changed by any caller.
     */
    public static final byte[] headerBytes = {99, 100, 101, 120, 0, 0, 0, 0};
    public static final int[] versions = {1};

    public static int readIntAt(byte[] input, int offset) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15380, null, input, Integer.valueOf(offset));
    }
}

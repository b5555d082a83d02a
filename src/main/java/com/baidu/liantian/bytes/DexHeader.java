/*
 * Holds an eight-byte constant array and two static helpers, each returning an int taken at a
 * given index of a byte array, with the value supplied by the imported SDK class.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public class DexHeader {
    public static final byte[] magic = {100, 101, 120, 10, 0, 0, 0, 0};

    public static int readIntLe(byte[] bytes, int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15531, null, bytes, Integer.valueOf(i));
    }

    public static int readIntBe(byte[] bytes, int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15526, null, bytes, Integer.valueOf(i));
    }
}

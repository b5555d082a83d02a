/*
 * Groups two unchecked exception types for dex and parse failures with one static helper whose int
 * result comes from a call into the imported SDK class, given the array and the index.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public class ByteUtils {

    public static class DexException extends RuntimeException {
        public DexException(String str) {
            super(str);
        }
    }

    public static class ParseException extends RuntimeException {
        public ParseException(String str) {
            super(str);
        }
    }

    public static int readIntAt(byte[] bytes, int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15535, null, bytes, Integer.valueOf(i));
    }
}

package com.baidu.liantian.bytes;

/**
 * Two constant arrays whose elements can be changed in place despite final.
 */
public class Tags {
    public static final int[] codes = {35, 36};
    public static final byte[] tagBytes = {100, 101, 121, 10, 0, 0, 0, 0};
}

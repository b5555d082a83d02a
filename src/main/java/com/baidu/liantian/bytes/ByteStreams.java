/*
 * Static stream helpers for reading a whole stream or filling a given array, and for taking a byte
 * array from a queue, plus two shared numeric settings.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.io.InputStream;
import java.util.Queue;

public final class ByteStreams {
    /**
     * 52428800 equals 50 × 1024 × 1024. Both fields are public, static and not final, so any code
     * can change them for every caller.
     */
    public static int maxBufferBytes = 52428800;
    public static int maxCacheCount = 100;

    public static void readFully(InputStream input, byte[] bytes) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15362, null, input, bytes);
    }

    public static byte[] readAllBytes(InputStream in) {
        return (byte[]) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15361, null, in);
    }

    public static byte[] pollBytes(Queue<byte[]> cache, int lastSize) {
        // lastSize is boxed before being passed with the queue.
        return (byte[]) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15364, null, cache, Integer.valueOf(lastSize));
    }
}

package com.baidu.protect.sdk;

/**
 * Stand-in for the face SDK's protection dispatcher, which runs the hidden bodies of
 * com.baidu.liantian by key. Nothing is decoded or run here: every call answers Java's default
 * for its return type (0, 0L, null, nothing, false).
 */
public class Ade00fdb83382573c09a750bd702089c5c2225773 {

    public static int i(int key, Object receiver, Object... args) {
        return 0;
    }

    public static long j(int key, Object receiver, Object... args) {
        return 0L;
    }

    public static Object l(int key, Object receiver, Object... args) {
        return null;
    }

    public static void v(int key, Object receiver, Object... args) {
    }

    public static boolean z(int key, Object receiver, Object... args) {
        return false;
    }
}

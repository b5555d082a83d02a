package com.baidu.liantian.callback;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

/**
 * Builds a StringBuilder from the given string and returns the result, cast to StringBuilder.
 */
public final class StringBuilderHelper {
    public static StringBuilder newStringBuilder(String str) {
        return (StringBuilder) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15406, null, str);
    }
}

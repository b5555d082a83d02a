/*
 * Returns a StringBuilder produced from a message, index, key, score and timestamp, with the index
 * and score boxed into a static call that has a fixed tag.
 */
package com.baidu.liantian.detect;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public final class LogBuilder {

    public static StringBuilder buildLog(String message, int index, String key, float score, String timestamp) {
        return (StringBuilder) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15676, null, message,
                Integer.valueOf(index), key, Float.valueOf(score), timestamp);
    }

}

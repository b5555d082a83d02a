/*
 * Returns an int array obtained from the runtime class under id -15637, passing no receiver and no
 * arguments.
 */
package com.baidu.liantian.detect;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

final public class SampleSizes {
    public static int[] getSampleSizes() {
        return (int[]) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15637, null, null);
    }
}

/*
 * An abstract holder for one static helper that passes a DexReader to the imported SDK class.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public abstract class SectionUtils {
    public static void skip(DexReader dexReader) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15481, null, dexReader);
    }
}

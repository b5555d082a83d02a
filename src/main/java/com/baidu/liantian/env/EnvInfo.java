/*
 * Exposes a single static String lookup whose call carries only a fixed tag and no arguments.
 */
package com.baidu.liantian.env;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public class EnvInfo {

    public static String getSdkVersion() {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15555, null, null);
    }
}

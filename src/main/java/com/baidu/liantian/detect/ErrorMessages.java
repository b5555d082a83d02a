/*
 * Yields a String for an integer code by passing the boxed code, with id -15622 and no receiver,
 * to the runtime class and casting its reply.
 */
package com.baidu.liantian.detect;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

final public class ErrorMessages {
    public static String messageFor(int code) {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15622, null, Integer.valueOf(code));
    }
}

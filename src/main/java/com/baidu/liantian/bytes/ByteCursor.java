/*
 * CodeItem subclass built from a source DexFile, an owning MethodDef and an item index. Its size
 * and count are each produced by a call on this instance with its own fixed code.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public class ByteCursor extends CodeItem {
    public ByteCursor(DexFile source, MethodDef owner, int item) {
        super(source, owner, item);
    }

    @Override
    public int getSize() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15384, this, (Object) null);
    }

    @Override
    public int getCount() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15383, this, (Object) null);
    }
}

/*
 * Holds a DexFile and an index for one code entry; its size and count both come from calls into
 * the imported SDK class with this object as receiver.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public class CodeItem {
    public final DexFile dexFile;
    public final int index;

    public CodeItem(DexFile loader, MethodDef item, int index) {
        this.dexFile = loader;
        this.index = index;
    }

    public int getSize() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15382, this, null);
    }

    public int getCount() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15381, this, null);
    }
}

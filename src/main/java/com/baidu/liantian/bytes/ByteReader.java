package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

/**
 * DexFile subclass that always passes 1 as the third constructor argument, where ByteChunk passes
 * 0.
 */
public class ByteReader extends DexFile {
    public ByteReader(byte[] data, int index, boolean flag) {
        super(data, index, 1, flag);
    }

    @Override
    public int readHeader(byte[] data, int index, boolean flag) {
        // The index and flag are boxed before being passed along with the array.
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15388, this, data, Integer.valueOf(index), Boolean.valueOf(flag));
    }

    @Override
    public CodeItem getCodeItem(DexFile dexFile, MethodDef methodDef, int i) {
        // The result is cast to CodeItem.
        return (CodeItem) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15387, this, dexFile, methodDef, Integer.valueOf(i));
    }
}

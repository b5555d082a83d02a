/*
 * Presents the dex files of a ByteSource as a SeqList. The source is fixed at construction, and
 * both iteration and the element count come from calls into the imported SDK class with this
 * object as receiver.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.Iterator;

import com.baidu.liantian.iter.SeqList;

public class DexFileIterable extends SeqList<DexFile> {
    public final ByteSource source;

    public DexFileIterable(ByteSource byteSource) {
        this.source = byteSource;
    }

    @Override
    public Iterator<DexFile> iterator() {
        return (Iterator) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15522, this, null);
    }

    @Override
    public int size() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15521, this, null);
    }
}

package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.Iterator;

/**
 * Raw Iterator whose hasNext and next are each answered by a call on this instance.
 */
public class ChunkIterator implements Iterator {

    public ChunkIterator(ClassDef classDef) {
    }

    @Override
    public boolean hasNext() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15472, this, (Object) null);
    }

    /**
     * remove is not overridden, so the default Iterator.remove throws
     * UnsupportedOperationException.
     */
    @Override
    public Object next() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15471, this, (Object) null);
    }
}

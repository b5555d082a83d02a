/*
 * An iterator built for a ClassDef whose hasNext and next are answered by the imported SDK class;
 * the inherited remove throws UnsupportedOperationException.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.Iterator;

public class StaticFieldIterator implements Iterator {

    public StaticFieldIterator(ClassDef classDef) {
    }

    @Override
    public boolean hasNext() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15465, this, null);
    }

    @Override
    public Object next() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15468, this, null);
    }
}

/*
 * An iterator built for a ClassDef whose hasNext and next come from the imported SDK class; remove
 * is not overridden, so it throws UnsupportedOperationException.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.Iterator;

public class InstanceFieldIterator implements Iterator {
    public InstanceFieldIterator(ClassDef classDef) {
    }

    @Override
    public boolean hasNext() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15462, this, null);
    }

    @Override
    public Object next() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15461, this, null);
    }
}

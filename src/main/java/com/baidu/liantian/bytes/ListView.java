package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.AbstractList;

/**
 * Read-only list view over a ClassDef between start and end.
 */
public class ListView extends AbstractList {
    public final ClassDef source;
    public final int start;

    /**
     * The end field is declared below the methods but is still final and set here.
     */
    public ListView(ClassDef source, int start, int end) {
        super();
        this.source = source;
        this.start = start;
        this.end = end;
    }

    /**
     * add and set are not overridden, so AbstractList makes them throw
     * UnsupportedOperationException.
     */
    @Override
    public Object get(int index) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15379, this, Integer.valueOf(index));
    }

    @Override
    public int size() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15470, this, (Object) null);
    }

    public final int end;
}

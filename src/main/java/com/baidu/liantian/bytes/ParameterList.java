/*
 * A read-only list view tied to a MethodDef and a start/end pair. get and size come from the
 * imported SDK class, while AbstractList supplies iteration and search on top of them and rejects
 * add and set.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.AbstractList;

public class ParameterList extends AbstractList {
    public final int end;
    public final MethodDef method;
    public final int start;

    public ParameterList(MethodDef method, int start, int end) {
        this.method = method;
        this.start = start;
        this.end = end;
    }

    @Override
    public Object get(int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15427, this, Integer.valueOf(i));
    }

    @Override
    public int size() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15454, this, null);
    }
}

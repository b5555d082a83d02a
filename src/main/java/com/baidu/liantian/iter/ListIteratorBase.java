package com.baidu.liantian.iter;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.ListIterator;

/**
 * A partial ListIterator whose remove, set and add each pass the iterator, along with the element
 * for set and add, to a static call with a tag of its own. Subclasses such as ListCursor supply
 * the navigation methods.
 */
public abstract class ListIteratorBase<T> implements ListIterator<T> {

    @Override
    public void remove() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15607, this, null);
    }

    @Override
    public void set(T t) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15602, this, t);
    }

    @Override
    public void add(T t) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15608, this, t);
    }
}

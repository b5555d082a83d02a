package com.baidu.liantian.iter;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.Iterator;

/**
 * The base for iterators. remove() is final, so every subclass shares the one removal path, which
 * passes the iterator to a static call.
 */
public abstract class IteratorBase<E> implements Iterator<E> {

    @Override
    public final void remove() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15562, this, null);
    }

}

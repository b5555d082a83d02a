package com.baidu.liantian.iter;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

/**
 * An iterator that keeps one pending value and an integer state. hasNext, next and peekValue are
 * final, so subclasses cannot change how they share those two fields.
 */
public abstract class PeekIterator<T> extends IteratorBase<T> {

    /**
     * Starts at 2 rather than 0.
     */
    public int state = 2;

    public T value;

    public final T peekValue() {
        return (T) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15561, this, null);
    }

    @Override
    public final boolean hasNext() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15564, this, null);
    }

    @Override
    public final T next() {
        return (T) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15563, this, null);
    }

}

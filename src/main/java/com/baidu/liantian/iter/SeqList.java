package com.baidu.liantian.iter;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * A sequential list whose listIterator overloads are supplied here. AbstractSequentialList builds
 * get, set, add and remove from listIterator(int), so those operations go through the overloads
 * below.
 */
public abstract class SeqList<T> extends AbstractSequentialList<T> {

    @Override
    public abstract Iterator<T> iterator();

    @Override
    public ListIterator<T> listIterator() {
        return (ListIterator) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15528, this, null);
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        return (ListIterator) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15527, this, Integer.valueOf(index));
    }

    /**
     * Takes a start index like listIterator(int) but is typed as a plain Iterator, and it is
     * final.
     */
    public final Iterator<T> listIteratorAt(int index) {
        return (Iterator) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15525, this, Integer.valueOf(index));
    }

}

package com.baidu.liantian.iter;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.Iterator;

/**
 * A list iterator over a SeqList that keeps an integer cursor and a replaceable delegate Iterator.
 * Each navigation method, forward or back, passes the cursor to a static call with a tag of its
 * own. add, set and remove come from ListIteratorBase.
 */
public class ListCursor extends ListIteratorBase {

    /**
     * Not final, so it can be swapped after construction, unlike list.
     */
    public Iterator delegate;

    public final SeqList list;

    public int index;

    /**
     * Stores startIndex - 1, so starting at 3 gives an index of 2, one below the start; starting
     * at 0 gives -1.
     */
    public ListCursor(SeqList list, int startIndex, Iterator delegate) {
        this.list = list;
        this.index = startIndex - 1;
        this.delegate = delegate;
    }

    public final Iterator delegateIterator() {
        return (Iterator) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15601, this, null);
    }

    @Override
    public boolean hasPrevious() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15603, this, null);
    }

    @Override
    public Object previous() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15568, this, null);
    }

    @Override
    public int previousIndex() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15567, this, null);
    }

    @Override
    public boolean hasNext() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15604, this, null);
    }

    @Override
    public Object next() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15566, this, null);
    }

    @Override
    public int nextIndex() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15565, this, null);
    }

}

package com.baidu.liantian.iter;

import com.baidu.liantian.bytes.DexBuffer;
import com.baidu.liantian.bytes.DexReader;

/**
 * A base for iterators over stored items. The constructor fixes a DexReader on the source segment
 * at the given position, and subclasses turn that reader into items through readItem.
 */
public abstract class Accessor<T> extends PeekIterator<T> {

    public final DexReader view;

    public Accessor(DexBuffer source, int positionFromStart) {
        this.view = source.readSegment(positionFromStart);
    }

    public abstract T readItem(DexReader view);

}

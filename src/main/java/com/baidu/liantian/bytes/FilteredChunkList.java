package com.baidu.liantian.bytes;

import com.baidu.liantian.iter.Accessor;
import com.baidu.liantian.iter.Column;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

/**
 * Accessor subclass like ChunkList that also holds a Column. The Column, the source ClassDef and
 * the lenient flag are final and set once in the constructor.
 */
public class FilteredChunkList extends Accessor {
    public final Column chunkMode;
    public int count;
    /**
     * count, current and limit are public and mutable, so item reads can see them change.
     */
    public MemberItem current;
    public int limit;

    public final boolean lenient;
    public final ClassDef source;

    public FilteredChunkList(ClassDef source, DexBuffer data, int offset, Column chunkMode, boolean lenient) {
        super(data, offset);
        this.source = source;
        this.chunkMode = chunkMode;
        this.lenient = lenient;
    }

    @Override
    public Object readItem(DexReader input) {
        // Each item read passes the DexReader to a call on this instance and returns its result as
        // an Object.
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15469, this, input);
    }
}

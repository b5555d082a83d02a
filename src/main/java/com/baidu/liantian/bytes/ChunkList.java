package com.baidu.liantian.bytes;

import com.baidu.liantian.iter.Accessor;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

/**
 * Accessor subclass that keeps the ClassDef it reads for and a lenient flag, both fixed at
 * construction.
 */
public class ChunkList extends Accessor {
    /**
     * count, current and limit are public and mutable, so their values can change between reads.
     */
    public int count;
    public MemberItem current;
    public final boolean lenient;
    public int limit;
    public final ClassDef source;

    public ChunkList(ClassDef source, DexBuffer data, int offset, boolean lenient) {
        super(data, offset);
        this.source = source;
        this.lenient = lenient;
    }

    @Override
    public Object readItem(DexReader input) {
        // Each item read takes the given DexReader and returns the result of a call on this
        // instance.
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15466, this, input);
    }
}

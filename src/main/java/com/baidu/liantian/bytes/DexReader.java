/*
 * A cursor over a DexBuffer from which ClassDef, MemberItem and MethodDef pull fields one after
 * another, so the order of calls decides which value each field gets. Every read method returns
 * what the imported SDK class gives with this reader as receiver.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

/**
 * A cursor over a DexBuffer. Every read advances position from the start index given to the
 * constructor.
 */
public class DexReader<T extends DexBuffer> {
    /**
     * The type parameter lets a caller keep the concrete buffer type it passed in; ClassDef,
     * MemberItem and MethodDef use the raw type.
     */
    public final T buffer;
    /**
     * Public and mutable, so callers can move the cursor directly as well as through the read
     * methods.
     */
    public int position;

    public DexReader(T buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    public int readInt() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15451, this, null);
    }

    public int readIntWidth(int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15446, this, Integer.valueOf(i));
    }

    /**
     * Final, so a subclass cannot change how the boolean argument is passed on.
     */
    public final int readIntIf(boolean z) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15445, this, Boolean.valueOf(z));
    }

    public int readUnsignedByte() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15448, this, null);
    }

    public int readIntSkip(int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15447, this, Integer.valueOf(i));
    }

    public int readShort() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15442, this, null);
    }

    public int readSizedInt(int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15441, this, Integer.valueOf(i));
    }

    public int readVarint() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15444, this, null);
    }

    public long readLongBits(int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.j(-15443, this, Integer.valueOf(i));
    }

    public long readLongAt(int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.j(-15534, this, Integer.valueOf(i));
    }

    public void skip() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15533, this, null);
    }

    public int position() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15536, this, null);
    }
}

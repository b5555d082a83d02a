package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

/**
 * Wraps a byte array with a base offset and reads values at given positions.
 */
public class DexBuffer {
    /**
     * The array is stored by reference, not copied, so changes the caller makes to it later are
     * seen here.
     */
    public final byte[] data;
    public final int offset;

    public DexBuffer(byte[] data) {
        // Starts the base offset at 0.
        this(data, 0);
    }

    public DexBuffer(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    /**
     * Each reader boxes its position and gets back an int, a long or a DexReader.
     */
    public int readByte(int position) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15374, this, Integer.valueOf(position));
    }

    public int readShort(int position) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15373, this, Integer.valueOf(position));
    }

    public long readLong(int position) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.j(-15376, this, Integer.valueOf(position));
    }

    public int readInt(int position) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15375, this, Integer.valueOf(position));
    }

    public int readVarint(int position) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15370, this, Integer.valueOf(position));
    }

    /**
     * Unlike the other readers, this returns a DexReader for the given position instead of a
     * number.
     */
    public DexReader readSegment(int position) {
        return (DexReader) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15369, this, Integer.valueOf(position));
    }
}

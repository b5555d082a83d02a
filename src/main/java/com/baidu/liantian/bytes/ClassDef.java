/*
 * Models one class definition inside a DexFile. The constructor reads the class data offset from
 * the data buffer and, when that offset is nonzero, reads four member counts and a super index
 * from the main buffer in a fixed sequence. The name, the member iterators and the counts all come
 * from calls into the imported SDK class with this object as receiver.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.Iterator;

public class ClassDef {
    public final int superIndex;
    public final int offset;
    public final int staticFieldCount;
    public final int instanceFieldCount;
    public final int directMethodCount;
    public final int virtualMethodCount;
    public int fieldIndex = 0;
    public int methodIndex = 0;
    public int virtualIndex = 0;
    public final DexFile dexFile;

    public ClassDef(DexFile dexFile, int offset) {
        this.dexFile = dexFile;
        this.offset = offset;
        // Byte 24 of a class definition is where the standard dex class_def layout stores the
        // class data offset.
        int dataOffset = dexFile.getDataBuffer().readByte(offset + 24);
        // No class data: the class declares no fields or methods
        if (dataOffset == 0) {
            // Both branches assign every final field, as Java requires; here the super index is
            // set to -1 in place of a real index.
            this.superIndex = -1;
            this.virtualMethodCount = 0;
            this.directMethodCount = 0;
            this.instanceFieldCount = 0;
            this.staticFieldCount = 0;
            return;
        }
        DexReader reader = dexFile.getMainBuffer().readSegment(dataOffset);
        // The order matters because each read continues from the reader's position. For example,
        // swapping the first two lines would store the instance count as the static count.
        this.staticFieldCount = reader.readUnsignedByte();
        this.instanceFieldCount = reader.readUnsignedByte();
        this.directMethodCount = reader.readUnsignedByte();
        this.virtualMethodCount = reader.readUnsignedByte();
        this.superIndex = reader.readInt();
    }

    public String getName() {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15459, this, null);
    }

    public Iterator<MemberItem> getFieldIterator() {
        return (Iterator) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15486, this, null);
    }

    public Iterator<MethodDef> getMethodIterator() {
        return (Iterator) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15485, this, null);
    }

    public int getFieldsCount() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15488, this, null);
    }

    public final int getMethodsCount() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15487, this, null);
    }

    public final int getVirtualCount() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15482, this, null);
    }

    /**
     * A non-static inner class, so creating one needs a ClassDef (classDef.new ChainIterator<>(a,
     * b)) and each instance keeps a reference to it; firstActive is true from construction.
     */
    public class ChainIterator<T> implements Iterator<T> {
        public Iterator<T> first;
        public boolean firstActive;
        public Iterator<T> second;

        public ChainIterator(Iterator<T> first, Iterator<T> second) {
            this.first = first;
            this.second = second;
            this.firstActive = true;
        }

        @Override
        public boolean hasNext() {
            return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15457, this, null);
        }

        @Override
        public T next() {
            return (T) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15460, this, null);
        }
    }
}

/*
 * Parses a dex image held in a byte array. The constructor places a main buffer at the image start
 * and a data buffer at a base read from the array, calls readHeader, then copies twelve header
 * values that give the size and offset of the string, type, proto, field, method and
 * class-definition sections. The six section views are field initializers, so they exist before
 * the constructor body runs. Their get, size and offsetOf, like open, the buffer getters and
 * getCodeItem, return whatever the imported SDK class gives for a fixed code.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.io.InputStream;
import java.util.AbstractList;

public class DexFile {
    /**
     * A raw anonymous subclass, so get returns Object; the field's generic type hands callers
     * String elements through an unchecked conversion that is checked only when an element is
     * used.
     */
    public StringSectionList<String> strings = new StringSectionList() {
        @Override
        public int offsetOf(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15480, this, Integer.valueOf(i));
        }

        @Override
        public Object get(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15479, this, Integer.valueOf(i));
        }

        @Override
        public int size() {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15474, this, null);
        }
    };
    public StringSectionList<String> typeNames = new StringSectionList() {
        @Override
        public int offsetOf(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15473, this, Integer.valueOf(i));
        }

        @Override
        public Object get(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15476, this, Integer.valueOf(i));
        }

        @Override
        public int size() {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15475, this, null);
        }
    };
    /**
     * Each view answers only get and size; AbstractList builds iterator, contains and indexOf on
     * top of them, and its add and set throw UnsupportedOperationException.
     */
    public SectionList<ClassDef> classDefs = new SectionList() {
        @Override
        public int offsetOf(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15438, this, Integer.valueOf(i));
        }

        @Override
        public Object get(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15437, this, Integer.valueOf(i));
        }

        @Override
        public int size() {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15440, this, null);
        }
    };
    public SectionList fieldDefs = new SectionList() {
        @Override
        public int offsetOf(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15439, this, Integer.valueOf(i));
        }

        @Override
        public Object get(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15434, this, Integer.valueOf(i));
        }

        @Override
        public int size() {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15433, this, null);
        }
    };
    public SectionList methodDefs = new SectionList() {
        @Override
        public int offsetOf(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15436, this, Integer.valueOf(i));
        }

        @Override
        public Object get(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15435, this, Integer.valueOf(i));
        }

        @Override
        public int size() {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15430, this, null);
        }
    };
    public SectionList protoDefs = new SectionList() {
        @Override
        public int offsetOf(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15429, this, Integer.valueOf(i));
        }

        @Override
        public Object get(int i) {
            return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15432, this, Integer.valueOf(i));
        }

        @Override
        public int size() {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15431, this, null);
        }
    };
    public final int stringCount;
    public final int stringsOffset;
    public final int typeCount;
    public final int typesOffset;
    public final int protoCount;
    public final int protosOffset;
    public final int fieldCount;
    public final int fieldsOffset;
    public final int methodCount;
    public final int methodsOffset;
    public final int classCount;
    public final int classesOffset;
    public final DexBuffer mainBuffer;
    public final DexBuffer dataBuffer;

    /**
     * offsetOf is the only method added to AbstractList; every section view above implements it
     * together with get and size.
     */
    public abstract static class SectionList<T> extends AbstractList<T> {
        public abstract int offsetOf(int index);
    }

    /**
     * A subtype with no members of its own, used as the type of the strings and typeNames views.
     */
    public abstract static class StringSectionList<T> extends SectionList<T> {
    }

    /**
     * offset is the start of the dex inside bytes. Every buffer is based there, so header offsets below
     * are relative to the dex, not to the array.
     */
    public DexFile(byte[] bytes, int offset, int dataOffsetPosition, boolean flag) {
        // Built first, at the image start. With offset 16, a header read at 56 lands at array byte
        // 72. If the int found at dataOffsetPosition is 4096, the data buffer below is based at
        // 4112.
        this.mainBuffer = new DexBuffer(bytes, offset);
        // The data buffer begins at the int stored at dataOffsetPosition, shifted by the same base
        // offset.
        this.dataBuffer = new DexBuffer(bytes, readIntAt(dataOffsetPosition) + offset);
        readHeader(bytes, offset, flag);
        // Sizes and offsets of the id sections from the dex header
        this.stringCount = this.mainBuffer.readByte(56);
        this.stringsOffset = this.mainBuffer.readByte(60);
        this.typeCount = this.mainBuffer.readByte(64);
        this.typesOffset = this.mainBuffer.readByte(68);
        this.protoCount = this.mainBuffer.readByte(72);
        this.protosOffset = this.mainBuffer.readByte(76);
        this.fieldCount = this.mainBuffer.readByte(80);
        this.fieldsOffset = this.mainBuffer.readByte(84);
        this.methodCount = this.mainBuffer.readByte(88);
        this.methodsOffset = this.mainBuffer.readByte(92);
        this.classCount = this.mainBuffer.readByte(96);
        this.classesOffset = this.mainBuffer.readByte(100);
        this.mainBuffer.readByte(52);
    }

    /**
     * A static factory that takes a stream; the result of the SDK call is cast to DexFile.
     */
    public static DexFile open(InputStream inputStream) {
        return (DexFile) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15363, null, inputStream);
    }

    /**
     * Called from the constructor before the count fields are assigned, while those fields still
     * read as 0.
     */
    public final int readIntAt(int i) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15390, this, Integer.valueOf(i));
    }

    /**
     * Receives the same array and base offset as the buffers, plus the flag passed to the
     * constructor.
     */
    public int readHeader(byte[] bytes, int offset, boolean flag) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15389, this, bytes, Integer.valueOf(offset), Boolean.valueOf(flag));
    }

    public DexBuffer getMainBuffer() {
        return (DexBuffer) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15392, this, null);
    }

    public CodeItem getCodeItem(DexFile dexFile, MethodDef item, int i) {
        return (CodeItem) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15391, this, dexFile, item, Integer.valueOf(i));
    }

    public DexBuffer getDataBuffer() {
        return (DexBuffer) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15386, this, null);
    }
}

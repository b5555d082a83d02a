/*
 * Describes one method of a class read from a DexReader. The constructor takes an index, then an
 * offset shifted by base, drops one unsigned byte, then takes a count, and keeps the owning
 * ClassDef. The name, signature, parameter types, register count and access flags come from calls
 * into the imported SDK class.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.List;

public class MethodDef {
    public final DexFile dexFile;
    public final int offset;
    public final int index;
    public final int count;
    public final ClassDef owner;
    public int lastIndex = -1;
    public int visits;
    public int depth;

    public MethodDef(DexFile dexFile, DexReader reader, ClassDef classDef, int base) {
        this.dexFile = dexFile;
        this.owner = classDef;
        this.index = reader.readInt();
        // For example, a varint of 8 with base 0x200 gives offset 0x208.
        this.offset = reader.readVarint() + base;
        reader.readUnsignedByte();
        this.count = reader.readUnsignedByte();
    }

    public String getName() {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15453, this, null);
    }

    public boolean isSameMethod(MethodDef item) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15456, this, item);
    }

    public String getSignature() {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15455, this, null);
    }

    public List<String> getParameterTypes() {
        return (List) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15450, this, null);
    }

    public int getRegisterCount() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15449, this, null);
    }

    public final int getAccessFlags() {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15452, this, null);
    }
}

/*
 * Describes a class member read from a DexReader. Both constructors take a name index, then an
 * offset shifted by diff, then read and drop one unsigned byte, in that order. The five-argument
 * form also takes a name from a Column; the four-argument form leaves the name null.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import com.baidu.liantian.iter.Column;

public class MemberItem {
    public final DexFile dexFile;
    public final int nameIndex;
    public int accessFlags;
    public final String name;
    public final int offset;

    public MemberItem(DexFile dexFile, DexReader reader, ClassDef classDef, int diff, Column column) {
        this.dexFile = dexFile;
        this.nameIndex = reader.readInt();
        // The read position plus the caller's shift; for example, a varint of 12 with diff 100
        // gives offset 112.
        this.offset = reader.readVarint() + diff;
        reader.readUnsignedByte();
        // The column's size is taken before its name is read.
        column.size();
        this.name = column.name();
    }

    public MemberItem(DexFile dexFile, DexReader reader, ClassDef classDef, int diff) {
        this.dexFile = dexFile;
        this.nameIndex = reader.readInt();
        this.offset = reader.readVarint() + diff;
        reader.readUnsignedByte();
        // The only place this constructor sets name, so members built this way carry no name.
        name = null;
    }

    /**
     * The signature, shorty, descriptor and member comparison all come from calls into the
     * imported SDK class.
     */
    public String getSignature() {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15484, this, null);
    }

    public boolean isSameMember(MemberItem memberItem) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15483, this, memberItem);
    }

    public String getShorty() {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15478, this, null);
    }

    public String getDescriptor() {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15477, this, null);
    }
}

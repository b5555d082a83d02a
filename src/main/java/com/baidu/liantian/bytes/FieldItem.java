/*
 * Describes one field of a class as an Accessor over a DexBuffer. It stores the owning ClassDef
 * and whether the field is static, and readItem turns a DexReader into an item through the
 * imported SDK class.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import com.baidu.liantian.iter.Accessor;

public class FieldItem extends Accessor {
    public final boolean isStatic;
    public final ClassDef owner;
    public int index;
    public int count;
    public MethodDef type;

    public FieldItem(ClassDef owner, DexBuffer buffer, int num, boolean isStatic) {
        super(buffer, num);
        this.owner = owner;
        this.isStatic = isStatic;
    }

    @Override
    public Object readItem(DexReader reader) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15467, this, reader);
    }
}

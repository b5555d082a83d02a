/*
 * Describes one method of a class as an Accessor over a DexBuffer. It stores the owning ClassDef
 * and whether the method is virtual, and readItem turns a DexReader into an item through the
 * imported SDK class.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import com.baidu.liantian.iter.Accessor;

public class MethodItem extends Accessor {
    public final boolean isVirtual;
    public final ClassDef owner;
    public int index;
    public int count;
    public MethodDef type;

    public MethodItem(ClassDef owner, DexBuffer buffer, int num, boolean isVirtual) {
        super(buffer, num);
        this.owner = owner;
        this.isVirtual = isVirtual;
    }

    @Override
    public Object readItem(DexReader reader) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.l(-15464, this, reader);
    }
}

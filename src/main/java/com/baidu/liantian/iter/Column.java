package com.baidu.liantian.iter;

import com.baidu.liantian.bytes.DexFile;
import com.baidu.liantian.bytes.DexReader;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

/**
 * Describes a column by its size and name. NAME_COLUMN is a single shared anonymous instance whose
 * two methods each pass themselves to a static call. IndexedColumn instead ties a column to one
 * DexFile, reading its size once from a segment of the file's main buffer and keeping a mutable
 * position that starts at zero.
 */
public abstract class Column {

    /**
     * A single static instance shared by every user, so it must not hold per-use state.
     */
    public static final Column NAME_COLUMN = new Column() {
        @Override
        public int size() {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15557, this, null);
        }

        @Override
        public String name() {
            return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15558, this, null);
        }
    };

    public abstract int size();

    public abstract String name();

    public static class IndexedColumn extends Column {

        public final DexFile row;

        public final DexReader view;

        public final int size;

        public int position;

        /**
         * Reads the segment at columnIndex from the row's main buffer and takes its first byte as
         * size before any other read. Because size is final, it stays fixed for the column's
         * lifetime even as position moves.
         */
        public IndexedColumn(DexFile row, int columnIndex) {
            this.row = row;
            this.position = 0;
            this.view = row.getMainBuffer().readSegment(columnIndex);
            this.size = view.readUnsignedByte();
        }

        @Override
        public int size() {
            return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15559, this, null);
        }

        @Override
        public String name() {
            return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15560, this, null);
        }
    }
}

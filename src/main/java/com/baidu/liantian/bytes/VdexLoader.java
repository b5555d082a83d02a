/*
 * Works with the .vdex file next to a given file. VdexFile fixes the path at construction, and
 * readBytes returns a byte array. openDex returns a DexFile paired with a String; both come
 * through the imported SDK class.
 */
package com.baidu.liantian.bytes;

import android.util.Pair;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.io.File;

public class VdexLoader {

    public static class VdexFile implements ByteSource.Provider {
        public static String toVdexName(String str) {
            return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15426, null, str);
        }

        /**
         * Before any read, cachedBytes is null and loaded is false.
         */
        public byte[] cachedBytes = null;
        public boolean loaded = false;
        public final File vdexFile;

        public VdexFile(File file) {
            // The .vdex file lies next to the given file
            File parentFile = file.getAbsoluteFile().getParentFile();
            // The absolute path is passed to toVdexName, and ".vdex" is always appended; for
            // a/b/base.apk the file becomes a/b/ plus that name plus ".vdex".
            String vdexName = toVdexName(file.getAbsolutePath());
            this.vdexFile = new File(parentFile, vdexName + ".vdex");
        }

        public byte[] readBytes() {
            return (byte[]) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15425, this, null);
        }
    }

    public static Pair<DexFile, String> openDex(File file, int i) {
        return (Pair) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15428, null, file, Integer.valueOf(i));
    }
}

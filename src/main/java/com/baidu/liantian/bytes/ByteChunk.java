/*
 * Byte-chunk type built on DexFile, with a static reader that builds one from a stream and an
 * unchecked exception for decode failures.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.io.InputStream;

public class ByteChunk extends DexFile {
    public ByteChunk(byte[] idBytes, byte[] chunk) {
        super(chunk, 0, 0, false);
    }

    /**
     * The cast throws ClassCastException if the call yields some other type.
     */
    public static ByteChunk readChunk(InputStream input) {
        return (ByteChunk) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15385, null, input);
    }

    /**
     * Extends RuntimeException, so callers need not declare or catch it.
     */
    public static class DecodeException extends RuntimeException {
        public DecodeException(String message) {
            super(message);
        }
    }
}

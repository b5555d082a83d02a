package com.baidu.liantian.bytes;

/**
 * A source of dex bytes.
 */
public class ByteSource {

    /**
     * Gives the whole byte content, as VdexLoader.VdexFile does.
     */
    public interface Provider {
        /**
         * There is no length or offset parameter, so a provider cannot hand back only part of the
         * content.
         */
        byte[] readBytes();
    }
}

/*
 * Base class for posting report bytes and reading back the reply text.
 */
package com.cmcm.infoc;

import java.io.IOException;
import java.io.InputStream;

public abstract class HttpTransport {
    /**
     * Sizes the buffer from the content length, or 1024 when that is unknown or zero. It copies
     * the whole stream and decodes it as UTF-8, and an empty stream gives an empty string.
     */
    public static String readResponse(InputStream in, int size) throws IOException {
        EndianOutputStream buffer = new EndianOutputStream(size <= 0 ? 1024 : size);
        size = (int) MiscUtils.copy(in, buffer);
        if (size > 0) {
            return new String(buffer.getBuffer(), 0, size, MiscUtils.UTF8);
        } else {
            return "";
        }
    }
    public abstract String post(String url, byte[] buffer, int length) throws IOException;
}

/*
 * Small stream and file-name helpers: a buffered copy that closes both streams, and extension
 * extraction.
 */
package com.cmcm.news.network.util;

import com.cmcm.news.util.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

    /**
     * Copies stream, closing streams.
     */
    public static final void copyStream(InputStream is, FileOutputStream os)
            throws IOException {
        is = Preconditions.requireNonNull(is);
        os = Preconditions.requireNonNull(os);
        byte[] bytes = new byte[8192];
        int count;
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((count = is.read(bytes)) > 0) {
                os.write(bytes, 0, count);
            }
            os.flush();
        } finally {
            is.close();
            os.close();
        }
    }

    /**
     * 获取文件拓展名
     */
    public static String getFileExtension(String filePath) {

        Preconditions.requireNonNull(filePath);

        // Only the last path element is examined, so dots in directory names are ignored:
        // "x.d/file" gives "", "a/b.tar.gz" gives "gz" and "notes." gives "".
        String name = new File(filePath).getName();
        int index = name.lastIndexOf('.');
        return (index == -1) ? "" : name.substring(index + 1);
    }
}

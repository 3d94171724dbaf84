/*
 * Writes report payloads to timestamped files under one of two subdirectories of a cache
 * directory. Each file starts with a fixed magic int and then the record type, followed by the raw
 * bytes.
 */
package com.cmcm.infoc;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Comparator;

public class DiskCache {

    private static final File[] EMPTY_FILES = new File[0];

    private final Comparator<File> comparator;
    private final File[] dirs;

    private final boolean enabled;

    public DiskCache(File cacheDir, boolean enabled) {
        // Directory 0 receives tenacious saves and directory 1 all others. The mkdirs result is
        // not checked.
        dirs = new File[2];
        comparator = new FileAgeComparator(this);
        this.enabled = enabled;
        for (int i = 0; i < dirs.length; ++i) {
            dirs[i] = new File(cacheDir, Integer.toString(i));
            dirs[i].mkdirs();
        }
    }

    public boolean save(int type, byte[] data, int begin, int size, boolean tenacious) {
        // A null array or a range that runs past the end of data is rejected before any file is
        // created.
        if (data == null || begin + size > data.length) {
            return false;
        }
        RandomAccessFile file = null;
        try {
            // The file name is the time in hex plus a counter, so saves in the same millisecond
            // get _0, _1 and so on, for up to 1000 tries.
            String pattern = Long.toHexString(System.currentTimeMillis()) + "_%d";
            File cache = MiscUtils.nextAvailableFile(dirs[tenacious ? 0 : 1], pattern, 1000);
            file = new RandomAccessFile(cache, "rw");
            // header magic
            file.writeInt(1229866575);
            file.writeInt(type);
            file.write(data, begin, size);
            return true;
        } catch (Throwable e) {
            // Any failure while opening or writing is logged and gives false. The finally block
            // closes the file on both paths.
            ReportLog.error("Cache", "save failed!", e);
        } finally {
            MiscUtils.closeQuietly(file);
        }
        return false;
    }
}

/*
 * Orders files oldest first by modification time. Ties are broken by path, so two different paths
 * never compare equal.
 */
package com.cmcm.infoc;

import java.io.File;
import java.util.Comparator;

class FileAgeComparator implements Comparator<File> {

    final DiskCache cache;

    FileAgeComparator(DiskCache diskCache) {
        this.cache = diskCache;
    }

    @Override
    public int compare(File f1, File f2) {
        return compareFiles(f1, f2);
    }

    public int compareFiles(File f1, File f2) {
        int age = Long.compare(f1.lastModified(), f2.lastModified());
        if (age == 0) {
            return f1.compareTo(f2);
        }
        return age;
    }
}

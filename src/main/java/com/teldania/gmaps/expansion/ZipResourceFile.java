/*
 * Serves entries out of an ordered list of zip files. Each lookup opens the zips one after another
 * and stops at the first one that holds the path, so the order given at construction decides which
 * copy is returned. An entry path must match the zip's own entry name exactly.
 */
package com.teldania.gmaps.expansion;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Several zip files read as one: an entry is taken from the first zip that holds it.
 */
public class ZipResourceFile {
    private final List<File> zips;

    ZipResourceFile(List<File> zips) {
        this.zips = zips;
    }

    /**
     * The entry's contents, or null when no zip holds it.
     */
    public InputStream getInputStream(String entryPath) throws IOException {
        // If a zip has disappeared since construction, the ZipFile constructor throws, which ends
        // the lookup instead of moving on to the next zip.
        for (File zip : zips) {
            // Each zip is closed again at once: the entry is handed on in memory.
            try (ZipFile zipFile = new ZipFile(zip)) {
                ZipEntry entry = zipFile.getEntry(entryPath);
                if (entry != null) {
                    try (InputStream is = zipFile.getInputStream(entry)) {
                        // readAllBytes loads the whole entry, so a large entry costs its full size
                        // in memory.
                        return new ByteArrayInputStream(is.readAllBytes());
                    }
                }
            }
        }
        return null;
    }
}

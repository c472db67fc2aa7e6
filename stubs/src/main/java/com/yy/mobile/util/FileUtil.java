// Stand-in for the host app's file helper: unzipping a file into a folder and removing a file or
// folder tree.
package com.yy.mobile.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips an archive entry by entry under a folder and deletes file trees depth-first, children
 * before parents.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Unzips zipPath into dest (entries leaving dest are refused); the password is not used. */
    public static void unzip(String zipPath, String dest, String password) throws IOException {
        File root = new File(dest).getCanonicalFile();
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(root, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(root.getPath())) {
                    throw new IOException("entry outside " + dest + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here, since a file entry may precede its folder's entry.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    public static void removeDir(String path) {
        remove(new File(path));
    }

    private static void remove(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                remove(child);
            }
        }
        file.delete();
    }

    public static void unzip(File zipFile, String dest, String password) throws IOException {
        unzip(zipFile.getPath(), dest, password);
    }
}

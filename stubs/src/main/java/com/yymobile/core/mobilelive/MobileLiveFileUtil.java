// Stand-in for the host app's live file helper: the MD5 of a set of files, in hex.
package com.yymobile.core.mobilelive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

public final class MobileLiveFileUtil {
    private MobileLiveFileUtil() {
    }

    /** One MD5 over the files' contents, taken in name order. */
    public static String filesMd5(File[] files) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        File[] sorted = files.clone();
        Arrays.sort(sorted, Comparator.comparing(File::getName));
        byte[] buffer = new byte[8192];
        for (File file : sorted) {
            if (!file.isFile()) {
                continue;
            }
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    digest.update(buffer, 0, n);
                }
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}

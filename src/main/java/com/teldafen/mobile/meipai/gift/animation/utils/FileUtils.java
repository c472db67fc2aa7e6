package com.teldafen.mobile.meipai.gift.animation.utils;

import java.io.File;

/** Checks on the resource files. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** True when path is an empty folder or an empty file. */
    public static boolean judgeFileIsNull(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            String[] children = file.list();
            return children == null || children.length == 0;
        }
        return file.length() == 0;
    }
}

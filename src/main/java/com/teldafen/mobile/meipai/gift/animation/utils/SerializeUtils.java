package com.teldafen.mobile.meipai.gift.animation.utils;

import com.google.gson.Gson;
import com.yy.mobile.util.log.MLog;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** Reads JSON files into objects. */
public final class SerializeUtils {
    private static final String TAG = "SerializeUtils";

    private SerializeUtils() {
    }

    /** The JSON file at path read as clazz, or null when it is missing or not valid. */
    public static Object getClassFromFile(Class<?> clazz, String path, Gson gson) {
        try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            return gson.fromJson(reader, clazz);
        } catch (Exception e) {
            MLog.error(TAG, "cannot read " + path, e);
            return null;
        }
    }
}

package com.teldafen.mobile.meipai.vehicle;

/** A car's resource file as kept in the sticker folder. */
public class VehicleStickerItem {
    /** The file name a resource URL is kept under: its last path segment. */
    public static String getFileNameByUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}

/*
 * Stores byte arrays as files in a subfolder of the app's cache directory, through one
 * process-wide instance. get creates it on first call, put writes one file per key, and clear
 * deletes every file in the folder.
 */
package com.eltevan.jsyx.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 缓存目录下的简单文件缓存 */
public class ACache {

    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Synchronized so concurrent first calls build a single instance; using the application
     * context means the static field keeps no activity alive.
     */
    public static synchronized ACache get(Context ctx) {
        if (instance == null) {
            instance = new ACache(new File(ctx.getApplicationContext().getCacheDir(), "ACache"));
        }
        return instance;
    }

    public void put(String key, byte[] value) {
        FileOutputStream out = null;
        try {
            // Recreates the folder in case it was removed after construction.
            dir.mkdirs();
            // The file name is the key's hash code, so a null key throws and a second put with the
            // same key overwrites the earlier bytes.
            out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())));
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void clear() {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, in which case nothing
        // is deleted.
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}

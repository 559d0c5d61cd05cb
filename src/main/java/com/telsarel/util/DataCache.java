/*
 * Stores each value in a file named by its key, whose first line is the expiry time in epoch
 * milliseconds and the rest the value. get only fixes the folder, so instances share nothing but
 * the files. A read past expiry deletes the file.
 */
package com.telsarel.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Strings kept in files under the app's cache folder, one file per key, each with the time it
 * expires.
 */
public class DataCache {
    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
    }

    public static DataCache get(Context context, String name) {
        return new DataCache(new File(context.getCacheDir(), name));
    }

    public void put(String key, String value, int seconds) {
        dir.mkdirs();
        // seconds * 1000L is computed in long; a put at 1,000,000 ms for 60 seconds writes
        // "1060000", a newline, then the value.
        String content = (System.currentTimeMillis() + seconds * 1000L) + "\n" + value;
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            // not kept
        }
    }

    /**
     * Null when the key was never put, or its time is over.
     */
    public String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        String content;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            content = new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
        // Only the first newline splits, so a value may itself hold newlines.
        int newline = content.indexOf('\n');
        if (Long.parseLong(content.substring(0, newline)) < System.currentTimeMillis()) {
            file.delete();
            return null;
        }
        return content.substring(newline + 1);
    }
}

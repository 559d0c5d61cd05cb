/*
 * Keeps small string-backed values (read article ids, ints and flags) in one process-wide
 * DataCache named "app_cache_data", reached through a lazily created singleton. Every write passes
 * the same 432000 retention argument to DataCache.put.
 */
package com.telsarel.helper;

import android.content.Context;
import android.text.TextUtils;

import com.telsarel.util.DataCache;

import java.util.Locale;

public final class AppCache {
    private static AppCache instance;
    private DataCache cache;

    /**
     * Synchronized so that concurrent first calls build only one instance; the context from the
     * first call is the one kept.
     */
    public static synchronized AppCache getInstance(Context context) {
        if (instance == null) {
            instance = new AppCache(context);
        }
        return instance;
    }

    private AppCache(Context context) {
        cache = DataCache.get(context, "app_cache_data");
    }

    public boolean containsArticleId(int id) {
        return cache.getAsString(String.format(Locale.getDefault(), "article_id_%d", id)) != null;
    }

    public void addArticleId(int id) {
        cache.put(String.format(Locale.getDefault(), "article_id_%d", id), "1", 432000);
    }

    public void putInt(String key, int value) {
        cache.put(key, String.valueOf(value), 432000);
    }

    /**
     * An absent, empty or non-numeric value such as "abc" gives def; a stored "12" gives 12.
     */
    public int getInt(String key, int def) {
        String value = cache.getAsString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        }
        return def;
    }

    public void putBoolean(String key, boolean value) {
        // false is written as an empty string, which getBoolean treats like a missing key and
        // answers with def.
        cache.put(key, value ? "1" : "", 432000);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = cache.getAsString(key);
        if (!TextUtils.isEmpty(value)) {
            return true;
        }
        return def;
    }
}

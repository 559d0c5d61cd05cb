/*
 * Keeps one bitmap cache behind a Volley ImageLoader. init builds both, getImageLoader hands the
 * loader to views, and cacheImage fills the cache. hadCached and the thumbnail method read the
 * cache directly, under the key the loader itself stores images with. init must run before any
 * other method, since until then both static fields are null.
 */
package com.telsarel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.telsarel.AppContext;
import com.telsarel.R;

import java.io.ByteArrayOutputStream;

/**
 * Sets up, once per process, the request queue and the image loader that the lists, the banner
 * and the share thumbnail share.
 */
public class AppBootstrap {
    // WeChat refuses a thumbnail over 32 KB
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    /**
     * Side in pixels of the square share thumbnail; a 120 by 120 ARGB_8888 bitmap holds 57,600
     * bytes before compression.
     */
    private static final int THUMB_SIZE = 120;

    private static LruCache<String, Bitmap> bitmapCache;

    private static ImageLoader imageLoader;

    public static void init() {
        // The budget in bytes is an eighth of the heap limit, for example 32 MB when maxMemory is
        // 256 MB; sizeOf counts each bitmap's pixel bytes, so both sides use the same unit.
        bitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        imageLoader = new ImageLoader(Volley.newRequestQueue(AppContext.getInstance()), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return bitmapCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                bitmapCache.put(url, bitmap);
            }
        });
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Safe on any thread: it reads the cache, not the loader.
     */
    public static boolean hadCached(String url, int maxWidth, int maxHeight) {
        return bitmapCache.get(cacheKey(url, maxWidth, maxHeight)) != null;
    }

    /**
     * Starts loading the image into the cache; the loader itself runs on the main thread.
     */
    public static void cacheImage(final String url) {
        // Volley's ImageLoader must be called on the main thread, so the request is posted there.
        // The empty listener means the image is only kept, through putBitmap, under the 0 by 0 key
        // that hadCached and the thumbnail method read.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                imageLoader.get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
        });
    }

    /**
     * A small JPEG of the cached image at url, or of the app's icon when it is not cached.
     */
    public static byte[] getShareWechatThumbnailByteArray(String url) {
        Bitmap source = url == null ? null : bitmapCache.get(cacheKey(url, 0, 0));
        if (source == null) {
            source = BitmapFactory.decodeResource(AppContext.getInstance().getResources(), R.mipmap.ic_launcher);
        }
        // Scaled to a square whatever the source's shape.
        Bitmap thumb = Bitmap.createScaledBitmap(source, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // Quality steps through 90, 80 and on down to 10 until the JPEG fits in 32 KB; after the
        // try at 10 the loop ends anyway, and that result is returned whatever its size.
        do {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > MAX_THUMB_BYTES && quality > 0);
        return out.toByteArray();
    }

    // the key ImageLoader gives an image it loads without a ScaleType
    private static String cacheKey(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url;
    }
}

// Stand-in (stubs/) for the entry point of an obfuscated HTTP/image loader library that no
// registry serves. Written from the app's callers only: it fetches over HttpURLConnection.
package com.b.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.b.b.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class w {
    /** Background threads for every request. */
    public static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "loader");
        t.setDaemon(true);
        return t;
    });
    /** Decoded images by URL. */
    public static final Map<String, Bitmap> IMAGES = new ConcurrentHashMap<>();
    private static final w LOADER = new w();

    /** A text request: d(url), c(userAgent), a(charset), then a(callback) starts it. */
    public static d a(Context context) {
        return new d(null);
    }

    /** An image request into the view: d(placeholder), c(error), then b(url) starts it. */
    public static d a(ImageView view) {
        return new d(view);
    }

    public static w b(Context context) {
        return LOADER;
    }

    public ImageCache d() {
        return new ImageCache();
    }

    public static class ImageCache {
        /** Empties the image cache. */
        public void c() {
            IMAGES.clear();
        }
    }
}

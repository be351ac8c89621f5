// Stand-in (stubs/) for the request builder of an obfuscated HTTP/image loader library that no
// registry serves. Written from the app's callers only.
package com.b.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.b.a.b.f;
import com.b.a.b.g;
import com.b.b.w;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class d {
    private final ImageView view;
    private String url;
    private String userAgent;
    private Charset charset = StandardCharsets.UTF_8;
    private int placeholder;
    private int error;

    public d(ImageView view) {
        this.view = view;
    }

    public d d(String url) {
        this.url = url;
        return this;
    }

    public d c(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public d a(Charset charset) {
        this.charset = charset;
        return this;
    }

    /** Fetches the URL as text; the callback gets the body, or the failure (status 400 and up too). */
    public f<String> a(g<String> callback) {
        final String target = url;
        f<String> request = new f<>(() -> new String(fetch(target, userAgent), charset), callback);
        w.POOL.execute(request);
        return request;
    }

    public d d(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public d c(int error) {
        this.error = error;
        return this;
    }

    /** Shows the placeholder, then the image at the URL, or the error image when it can't be had. */
    public void b(final String imageUrl) {
        view.setTag(imageUrl);
        Bitmap cached = w.IMAGES.get(imageUrl);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(placeholder);
        w.POOL.execute(new f<Bitmap>(() -> {
            byte[] bytes = fetch(imageUrl, userAgent);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("not an image: " + imageUrl);
            }
            return bitmap;
        }, (e, bitmap) -> {
            if (!imageUrl.equals(view.getTag())) {
                return;
            }
            if (e == null) {
                w.IMAGES.put(imageUrl, bitmap);
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(error);
            }
        }));
    }

    static byte[] fetch(String url, String userAgent) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        try {
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}

/* Stand-in for xUtils 2 (com.lidroid.xutils) BitmapUtils, written for this app: loads an image from a URL
   into an ImageView in the background, with loading/failed placeholders and a memory cache. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images are kept only in a memory cache in this stub, while xUtils BitmapUtils also keeps a disk
 * cache.
 */
public class BitmapUtils {

    private static final int TIMEOUT_MS = 15000;

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 16L * 1024 * 1024)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private int loadingResId;
    private int failedResId;
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingResId = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        failedResId = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        if (config != null) {
            bitmapConfig = config;
        }
        return this;
    }

    public <T extends View> void display(T container, final String uri) {
        // A container that is not an ImageView gets nothing in this stub, whereas xUtils sets the
        // loaded image as that view's background.
        if (!(container instanceof ImageView)) {
            return;
        }
        final ImageView view = (ImageView) container;
        view.setTag(uri);
        if (uri == null || uri.length() == 0) {
            if (failedResId != 0) {
                view.setImageResource(failedResId);
            }
            return;
        }
        Bitmap cached = CACHE.get(uri);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (loadingResId != 0) {
            view.setImageResource(loadingResId);
        }
        final Bitmap.Config config = bitmapConfig;
        final int failed = failedResId;
        HttpUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = fetch(uri);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = config;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                } catch (Exception e) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    CACHE.put(uri, bitmap);
                }
                final Bitmap result = bitmap;
                HttpUtils.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(view.getTag())) {
                            return;
                        }
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else if (failed != 0) {
                            view.setImageResource(failed);
                        }
                    }
                });
            }
        });
    }

    private static byte[] fetch(String uri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        int status = conn.getResponseCode();
        if (status < 200 || status >= 300) {
            conn.disconnect();
            throw new IOException("HTTP " + status);
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            HttpUtils.copy(in, buf);
            return buf.toByteArray();
        } finally {
            in.close();
            conn.disconnect();
        }
    }
}

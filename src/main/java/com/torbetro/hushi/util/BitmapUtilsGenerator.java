/*
 * Caches one BitmapUtils per placeholder resource id. getInstance builds the loader on the first
 * request for an id and returns that same loader afterwards.
 */
package com.torbetro.hushi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.lidroid.xutils.BitmapUtils;

/**
 * One image loader per placeholder picture, which shows while loading and on failure.
 */
public class BitmapUtilsGenerator {
    /**
     * Keyed by resource id. Access goes only through the synchronized getInstance, since
     * SparseArray itself is not thread-safe.
     */
    private static final SparseArray<BitmapUtils> instances = new SparseArray<>();

    public static synchronized BitmapUtils getInstance(Context context, int defaultImageRes) {
        BitmapUtils bitmapUtils = instances.get(defaultImageRes);
        if (bitmapUtils == null) {
            // Built on the application context, so a cached loader never holds an activity.
            // RGB_565 uses 2 bytes per pixel instead of 4.
            bitmapUtils = new BitmapUtils(context.getApplicationContext())
                    .configDefaultLoadingImage(defaultImageRes)
                    .configDefaultLoadFailedImage(defaultImageRes)
                    .configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            instances.put(defaultImageRes, bitmapUtils);
        }
        return bitmapUtils;
    }
}

package app.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import bitmaps.BitmapReadyCallback;

import ev.a0_2;

import rv.l_2;

/**
 * Hands each delivered bitmap to the callback. h(Drawable) is ignored, so nothing else reaches it.
 */
public final class BitmapTarget extends sg.c_2<Bitmap> {
    public final l_2<Bitmap, a0_2> onLoaded;

    public BitmapTarget(BitmapReadyCallback onLoaded) {
        this.onLoaded = onLoaded;
    }

    @Override
    public final void h(Drawable drawable) {
    }

    @Override
    public final void f(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        this.onLoaded.invoke(bitmap);
    }
}

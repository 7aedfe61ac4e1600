/*
 * Turns Glide's target callbacks into a plain Kotlin function that receives the decoded bitmap.
 */
package app.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands each delivered bitmap to the callback. onLoadCleared(Drawable) is ignored, so nothing else reaches it.
 */
public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final Function1<Bitmap, Unit> onLoaded;

    public BitmapTarget(Function1<Bitmap, Unit> onLoaded) {
        this.onLoaded = onLoaded;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The transition is ignored. onLoadFailed is not overridden, so a failed request never
        // calls onLoaded.
        this.onLoaded.invoke(resource);
    }
}

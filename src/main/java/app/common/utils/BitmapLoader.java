/*
 * Gets images from Glide in two ways. awaitTarget suspends a coroutine until a request delivers
 * its resource or fails. loadBitmap blocks the calling thread until a bitmap sized to the screen
 * is decoded, with both disk and memory caching turned off.
 */
package app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.concurrent.ExecutionException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Job;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapLoader {
    public static final <T> Object awaitTarget(RequestBuilder<T> request, Continuation<? super T> continuation) {
        // SafeContinuation allows a callback to resume either before or after getOrThrow is
        // reached; intercepted routes the resume through the caller's dispatcher.
        SafeContinuation<T> safeContinuation = new SafeContinuation<>((Continuation<T>) IntrinsicsKt.intercepted(continuation));
        request.into(new CustomTarget<T>() {
            @Override
            public final void onLoadFailed(Drawable drawable) {
                int isActive;
                Continuation<T> pending = safeContinuation;
                CoroutineContext context = pending.getContext();
                Job job = (Job) context.get(Job.Key);
                if (job != null) {
                    isActive = job.isActive() ? 1 : 0;
                } else {
                    isActive = 0;
                }
                // The coroutine is resumed only when its context holds an active Job; with no Job,
                // or a cancelled one, the failure is dropped and the caller is not resumed.
                if (isActive != 0) {
                    // A failed load resumes the caller with null instead of throwing.
                    pending.resumeWith(null);
                }
            }

            @Override
            public final void onLoadCleared(Drawable drawable) {
            }

            @Override
            public final void onResourceReady(T resource, Transition<? super T> transition) {
                int isActive;
                Continuation<T> pending = safeContinuation;
                Job job = (Job) pending.getContext().get(Job.Key);
                if (job != null) {
                    isActive = job.isActive() ? 1 : 0;
                } else {
                    isActive = 0;
                }
                // This uses the same Job check as the failure path, so a Job-less or cancelled
                // coroutine is never resumed with the resource.
                if (isActive != 0) {
                    pending.resumeWith(resource);
                }
            }
        });
        // Returns the resource if a callback has already resumed; otherwise it returns the
        // suspension marker, and the caller waits for a callback.
        return safeContinuation.getOrThrow();
    }

    public static final Bitmap loadBitmap(Context context, String url) throws InterruptedException, ExecutionException {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Both cache layers are skipped, so each call fetches and decodes the URL again.
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Load synchronously into a future sized to the screen.
        FutureTarget<Bitmap> target = request.submit(width, height);
        // get() blocks the calling thread until decoding finishes; a failed load comes out as
        // ExecutionException.
        return (Bitmap) target.get();
    }
}

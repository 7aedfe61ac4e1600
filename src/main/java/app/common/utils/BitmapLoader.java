package app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.concurrent.ExecutionException;

import kotlinx.coroutines.n1_2;

public final class BitmapLoader {
    /**
     * Suspends until the Glide request delivers to the anonymous target, then resumes the caller
     * with the loaded resource.
     */
    public static final <T> Object awaitTarget(com.bumptech.glide.n_2<T> request, iv.d_2<? super T> continuation) {
        iv.h_2 safeContinuation = new iv.h_2<>(cg.s_2.m(continuation));
        request.E(new sg.c_2<T>() {
            @Override
            public final void l(Drawable drawable) {
                int isActive;
                iv.d_2<T> pending = (iv.d_2) safeContinuation;
                iv.f_2 context = pending.getContext();
                int unused = n1_2.E0;
                // Resume only if the context holds a job and that job's b() check passes.
                n1_2 job = (n1_2) context.g(n1_2.b_2.c);
                if (job != null) {
                    isActive = job.b() ? 1 : 0;
                } else {
                    isActive = 0;
                }
                if (isActive != 0) {
                    // This path resumes with null, so callers must handle a null result.
                    pending.resumeWith(null);
                }
            }

            @Override
            public final void h(Drawable drawable) {
            }

            @Override
            public final void f(Object resource) {
                int isActive;
                iv.d_2<T> pending = (iv.d_2) safeContinuation;
                n1_2 job = (n1_2) pending.getContext().g(n1_2.b_2.c);
                if (job != null) {
                    isActive = job.b() ? 1 : 0;
                } else {
                    isActive = 0;
                }
                if (isActive != 0) {
                    pending.resumeWith(resource);
                }
            }
        }, null, request, vg.e_2.a);
        Object result = safeContinuation.a();
        return result;
    }

    /**
     * Blocks the calling thread until Glide finishes, and a failed load surfaces as
     * ExecutionException from get. On a 1080×2400 screen the target asks for 1080 by 2400 pixels.
     */
    public static final Bitmap loadBitmap(Context context, String url) throws InterruptedException, ExecutionException {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        com.bumptech.glide.n_2 request = (com.bumptech.glide.n_2) ((com.bumptech.glide.n_2) com.bumptech.glide.c_2.b(context).f(context).i().I(url).f(cg.n_2.a)).u(true);
        // Load synchronously into a future sized to the screen.
        rg.f_2 target = new rg.f_2<>(width, height);
        request.E(target, target, request, vg.e_2.b);
        return (Bitmap) target.get();
    }
}

/*
 * Callable that loads a Lottie composition from a raw resource for a given view. It checks the
 * view's cacheComposition flag to decide whether to pass a cache key.
 */
package animation;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public final class LottieCompositionLoader implements Callable {
    public final LottieAnimationView view;
    public final int resId;

    public LottieCompositionLoader(LottieAnimationView view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public final Object call() {
        LottieAnimationView lottieAnimationView = view;
        // The flag is read when the task runs, not when it is built, so a later change on the view
        // still applies.
        boolean cacheComposition = lottieAnimationView.cacheComposition;
        Context context = lottieAnimationView.getContext();
        int rawResId = resId;
        if (cacheComposition) {
            // The key is built from the resource id and the view's context.
            return LottieCompositions.fromRawRes(context, LottieCompositions.rawResCacheKey(rawResId, context), rawResId);
        }
        return LottieCompositions.fromRawRes(context, null, rawResId);
    }
}

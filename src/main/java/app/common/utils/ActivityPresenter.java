package app.common.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.flow.contract.ListenerContract;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import listeners.IndexedListener;

public final class ActivityPresenter extends ListenerContract.FlowPair {
    public final Activity activity;
    public final Lazy<ReviewManager> lazyHelper;

    public ActivityPresenter(AppCompatActivity activity) {
        this.activity = activity;
        // The helper is built on the first getValue and reused after that.
        this.lazyHelper = LazyKt.lazy(new HelperProvider(this));
    }

    /**
     * Each call attaches a new listener, so calling this twice registers two listeners.
     */
    public final void subscribe() {
        // Attach a completion listener to the task returned by the lazily created helper.
        Task<ReviewInfo> task = this.lazyHelper.getValue().requestReviewFlow();
        IndexedListener listener = new IndexedListener(this, 2);
        // The listener runs on the main thread, where the review flow is launched.
        task.addOnCompleteListener(listener);
    }
}

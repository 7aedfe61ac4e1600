package app.common.utils;

import android.app.Activity;

import app.flow.contract.ListenerContract;

import listeners.IndexedListener;

public final class ActivityPresenter extends ListenerContract.FlowPair {
    public final Activity activity;
    public final ev.o_2 lazyHelper;

    public ActivityPresenter(androidx.appcompat.app.i_2 activity) {
        this.activity = activity;
        // The helper is built on the first getValue and reused after that.
        this.lazyHelper = androidx.appcompat.widget.n_2.S(new HelperProvider(this));
    }

    /**
     * Each call attaches a new listener, so calling this twice registers two listeners.
     */
    public final void subscribe() {
        // Attach a completion listener to the task returned by the lazily created helper.
        co.o_2 task = ((ao.b_2) this.lazyHelper.getValue()).a();
        IndexedListener listener = new IndexedListener(this, 2);
        co.n_2 scheduler = co.e_2.a;
        co.g completeListener = new co.g<>(scheduler, listener);
        task.b.a(completeListener);
        task.b();
    }
}

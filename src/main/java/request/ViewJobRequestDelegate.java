/*
 * Request delegate pairing a View with a job.
 */
package request;

import android.view.View;

import kotlinx.coroutines.m0_2;
import kotlinx.coroutines.n0_2;

public final class ViewJobRequestDelegate implements RequestDelegate {
    public final View view;
    /**
     * Volatile and non-final, so a job replaced on one thread is visible to reads on other
     * threads.
     */
    public volatile m0_2<? extends Step> job;

    public ViewJobRequestDelegate(View view, n0_2 job) {
        this.view = view;
        this.job = job;
    }
}

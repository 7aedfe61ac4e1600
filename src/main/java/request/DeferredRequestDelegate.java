/*
 * Request delegate that only keeps the job it was built with, typed as m0_2 of Step.
 */
package request;

import kotlinx.coroutines.m0_2;
import kotlinx.coroutines.n0_2;

public final class DeferredRequestDelegate implements RequestDelegate {
    public final m0_2<Step> deferred;

    public DeferredRequestDelegate(n0_2 job) {
        this.deferred = job;
    }
}

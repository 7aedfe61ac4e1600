/*
 * Coroutine scope that forwards to a BillingContextHolder and asks it for its context each time
 * instead of keeping a copy.
 */
package billing;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class PurchaseCoroutineScope implements CoroutineScope {

    public final BillingContextHolder billingHolder;

    public PurchaseCoroutineScope(BillingContextHolder billingContextHolder) {
        this.billingHolder = billingContextHolder;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return billingHolder.getCoroutineContext();
    }

}

/*
 * Coroutine scope that borrows the coroutine context of a YooKassaBillingService, so coroutines
 * launched in it run under that service's context.
 */
package billing;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class HistoryCoroutineScope implements CoroutineScope {

    public final YooKassaBillingService holder;

    public HistoryCoroutineScope(YooKassaBillingService yooKassaBillingService) {
        this.holder = yooKassaBillingService;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Read on each call, so it follows any later change to the holder's field.
        return holder.coroutineContext;
    }

}

/*
 * Coroutine scope whose context is the coroutineContext field of a GooglePlayBillingService, so
 * work launched here shares that service's context.
 */
package billing;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class ProductCoroutineScope implements CoroutineScope {

    public final GooglePlayBillingService holder;

    public ProductCoroutineScope(GooglePlayBillingService googlePlayBillingService) {
        this.holder = googlePlayBillingService;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.holder.coroutineContext;
    }

}

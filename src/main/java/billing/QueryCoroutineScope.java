/*
 * Coroutine scope whose context is the coroutineContext field of a YooKassaBillingApi.
 */
package billing;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class QueryCoroutineScope implements CoroutineScope {

    public final YooKassaBillingApi holder;

    public QueryCoroutineScope(YooKassaBillingApi yooKassaBillingApi) {
        this.holder = yooKassaBillingApi;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return holder.coroutineContext;
    }

}

package billing;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.SharedFlow;

public interface BillingConnector {

    Object queryPurchase(String productId, Continuation<? super ProductDetails> continuation);

    void launchBillingFlow(FragmentActivity activity, ProductDetails productDetails);

    SharedFlow<BillingEvent> getPurchaseUpdates();

    /**
     * Resolves to whether the connection can serve requests.
     */
    Object isReady(Continuation<? super Boolean> continuation);

    /**
     * Consumes the given purchases.
     */
    Object consumePurchases(ArrayList purchases, Continuation continuation);

}

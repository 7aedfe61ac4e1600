package billing;

import java.util.ArrayList;

import androidx.fragment.app.x_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.l0_2;

public interface BillingConnector {

    Object queryPurchase(String productId, Continuation<? super ProductDetails> continuation);

    void launchBillingFlow(x_2 activity, ProductDetails productDetails);

    l0_2 getPurchaseUpdates();

    /**
     * Resolves to whether the connection can serve requests.
     */
    Object isReady(Continuation<? super Boolean> continuation);

    /**
     * Consumes the given purchases.
     */
    Object consumePurchases(ArrayList purchases, Continuation continuation);

}

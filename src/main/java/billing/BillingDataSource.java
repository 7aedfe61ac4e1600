package billing;

import java.util.List;

import androidx.fragment.app.x_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.l0_2;

/**
 * Query methods take a continuation and resume it with their result, so they must be called from a
 * coroutine.
 */
public interface BillingDataSource {

    Object queryProductDetails(Continuation<? super List<Purchase2>> continuation);

    Object querySkuDetails(List<String> productIds, Continuation<? super List<ProductDetails>> continuation);

    Object queryPurchases(Continuation<? super List<PurchaseRecord>> continuation);

    Object queryPurchase(String productId, Continuation<? super ProductDetails> continuation);

    void launchBillingFlow(x_2 activity, ProductDetails productDetails);

    l0_2 getPurchaseUpdates();

}

package billing

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import billing.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BillingContextHolder : CoroutineScope {

    fun initiatePurchase(activity: FragmentActivity, params: BillingFlowParams) {
        launch {
            billingClientDeferred().launchBillingFlow(
                activity,
                params
            )
        }
    }


    suspend fun getUnconsumedPurchases(): PurchasesResult {
        val client = billingClientDeferred()
        return client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        )
    }

}

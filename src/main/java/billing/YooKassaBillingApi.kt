/*
 * Billing source that reads product details from remote config and runs a purchase as a chain of
 * Checkout screens and repository calls. launchBillingFlow starts a coroutine that builds payment
 * parameters from the product payload and store config, awaits the tokenization screen, sends the
 * token to the payment repository, optionally awaits a confirmation screen, and then publishes one
 * PaymentResult on the shared flow exposed by getPurchaseUpdates. Expected failures become an
 * ErrorResult instead of an exception.
 */
package billing

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.activityresult.awaitResult
import app.auth.PaymentRepository
import app.config3.RemoteConfig
import analytics.CrashlyticsService
import app.dorrotia.stickers.domain.data.entity.billing.Status
import app.dorrotia.stickers.domain.data.entity.config.YooKassaProductDetails
import app.result2.Result2
import app.result2.toException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.Checkout
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import java.math.BigDecimal
import java.util.Currency

class YooKassaBillingApi(
    private val ioDispatcher: CoroutineDispatcher,
    private val billingRepository: PaymentRepository,
    private val crashlyticsService: CrashlyticsService,
    private val remoteConfig: RemoteConfig
) : BillingDataSource {
    /** Purchases run on the IO dispatcher, independent of any screen. */
    @JvmField internal val coroutineContext: kotlin.coroutines.CoroutineContext = kotlinx.coroutines.SupervisorJob() + ioDispatcher
    private val scope = QueryCoroutineScope(this)
    /**
     * No replay, and one extra buffer slot with DROP_OLDEST, so tryEmit never suspends. A result
     * emitted while nobody collects is lost, and a slow collector with two pending results keeps
     * only the newer one.
     */
    private val productsFlow =
        MutableSharedFlow<PaymentResult>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun getPurchaseUpdates(): SharedFlow<PaymentResult> = productsFlow.asSharedFlow()
    /**
     * Both history queries return empty lists whatever the state, so callers see no earlier
     * purchases from this source.
     */
    override suspend fun queryPurchases(): List<PurchaseRecord> {
        return emptyList()
    }

    override suspend fun queryProductDetails(): List<Purchase2> {
        return emptyList()
    }

    /**
     * Reuses the config lookup with a one-item list; gives null when the id is not configured and
     * the first match when the config lists it twice.
     */
    override suspend fun queryPurchase(productId: String): ProductDetails? {
        return querySkuDetails(productIds = listOf(productId)).firstOrNull()
    }

    /**
     * A null store config or null product list gives an empty list. The result follows the
     * config's order, not productIds. The name fills both the second and third arguments, and the
     * raw config product rides along as the payload that launchBillingFlow casts back.
     */
    override suspend fun querySkuDetails(productIds: List<String>): List<ProductDetails> {
        return remoteConfig.yooKassaStoreConfig?.products?.filter { details ->
            productIds.contains(details.id)
        }?.map { product ->
            ProductDetails(
                product.id, product.name,
                product.name, product.formattedPrice, product.currencyCode, product
            )
        } ?: emptyList()
    }

    /**
     * Returns at once. The outcome arrives only on getPurchaseUpdates, one PaymentResult per call
     * unless something inside the coroutine throws.
     */
    override fun launchBillingFlow(activity: FragmentActivity, product: ProductDetails) {
        // Runs tokenization, payment creation and optional confirmation, then publishes the outcome.
        scope.launch {
            // Each check leaves this block early through return@run with its error, so the single
            // tryEmit below publishes whichever result was chosen.
            val purchaseResult: PaymentResult = run {
                // A payload of another type, or a missing store config, fails with code 5 before
                // any screen opens.
                val data = (product.payload as? YooKassaProductDetails)
                    ?: return@run PaymentResult.ErrorResult(5)
                val config = remoteConfig.yooKassaStoreConfig
                    ?: return@run PaymentResult.ErrorResult(5)
                // The price goes through toLong before becoming a BigDecimal. Currency.getInstance
                // throws IllegalArgumentException for a code it does not know. Saving the method
                // is off, and only wallet and bank card are offered.
                val paymentParams = PaymentParameters(
                    amount = Amount(
                        BigDecimal.valueOf(data.priceAmount.toLong()),
                        Currency.getInstance(data.currencyCode)
                    ),
                    title = data.name,
                    subtitle = data.description,
                    clientApplicationKey = config.clientAppKey,
                    shopId = config.shopId,
                    savePaymentMethod = SavePaymentMethod.OFF,
                    authCenterClientId = config.authClientId,
                    paymentMethodTypes = setOf(PaymentMethodType.YOO_MONEY, PaymentMethodType.BANK_CARD)
                )
                val intent = Checkout.createTokenizeIntent(activity, paymentParams)
                // Suspends until the tokenization screen returns its result.
                val result = activity.awaitResult(intent)
                val resultData = result.data
                // A cancelled screen or a result without data gives code 9 without a crash report.
                if (result.resultCode != Activity.RESULT_OK || resultData == null) {
                    return@run PaymentResult.ErrorResult(9)
                }
                val tokenizeResult = Checkout.createTokenizationResult(resultData)
                val token = tokenizeResult.paymentToken
                // The server call receives the product id and the token from tokenization.
                val paymentResult = billingRepository.updatePaymentStatus(data.id, token)
                if (paymentResult !is Result2.Success) {
                    // fillInStackTrace stamps the recorded exception with the stack at this point.
                    crashlyticsService.recordException(paymentResult.toException().fillInStackTrace())
                    return@run PaymentResult.ErrorResult(9)
                }
                val paymentData = paymentResult.value
                // A payment that comes back cancelled is reported with its id and fails with code
                // 9.
                if (paymentData.status == Status.CANCEL) {
                    crashlyticsService.recordException(
                        RuntimeException("Payment canceled id=${paymentData.id}")
                    )
                    return@run PaymentResult.ErrorResult(9)
                }
                // A payment without a confirmation URL needs no confirmation step.
                val confirmationUrl = paymentData.confirmation?.url
                // The confirmation screen receives the method type chosen during tokenization and
                // the same client key.
                if (confirmationUrl != null) {
                    val confirmationIntent = Checkout.createConfirmationIntent(
                        activity,
                        confirmationUrl,
                        tokenizeResult.paymentMethodType,
                        config.clientAppKey
                    )
                    val confirmationResult = activity.awaitResult(confirmationIntent)
                    // After a successful confirmation, the details result counts only for whether
                    // it succeeds. Its value is never read.
                    if (confirmationResult.resultCode == Activity.RESULT_OK && confirmationResult.data != null) {
                        val detailsResult = billingRepository.getPaymentDetails(paymentData.id)
                        if (detailsResult !is Result2.Success) {
                            crashlyticsService.recordException(detailsResult.toException())
                            return@run PaymentResult.ErrorResult(9)
                        }
                    } else {
                        // Leaving confirmation without RESULT_OK or data also ends in code 9.
                        return@run PaymentResult.ErrorResult(9)
                    }
                }
                // A success holds exactly one Purchase2 built from the payment id, the token and
                // the single product id.
                PaymentResult.Success(
                    listOf(
                        Purchase2(paymentData.id, token, listOf(data.id))
                    )
                )
            }
            productsFlow.tryEmit(purchaseResult)
        }
    }
}

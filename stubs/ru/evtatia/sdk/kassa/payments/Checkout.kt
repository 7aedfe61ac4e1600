// Stand-in for the YooKassa mobile checkout SDK (ru.evtatia.sdk.kassa.payments, not served here):
// the tokenization and 3-DS confirmation screens are a stand-in activity that closes at once with
// RESULT_CANCELED, so every YooKassa payment ends cancelled and nothing is paid.
package ru.evtatia.sdk.kassa.payments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters

object Checkout {
    fun createTokenizeIntent(context: Context, paymentParameters: PaymentParameters): Intent =
        Intent(context, CheckoutActivity::class.java).putExtra("shopId", paymentParameters.shopId)

    /** The token the checkout returned in its result data. */
    fun createTokenizationResult(data: Intent): TokenizationResult = TokenizationResult(
        data.getStringExtra("paymentToken").orEmpty(),
        PaymentMethodType.valueOf(data.getStringExtra("paymentMethodType") ?: PaymentMethodType.BANK_CARD.name),
    )

    fun createConfirmationIntent(context: Context, confirmationUrl: String, paymentMethodType: PaymentMethodType, clientApplicationKey: String): Intent =
        Intent(context, CheckoutActivity::class.java).putExtra("confirmationUrl", confirmationUrl)
}

class TokenizationResult(val paymentToken: String, val paymentMethodType: PaymentMethodType)

/** The checkout screen: no payment can be made here, so it cancels. */
class CheckoutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}

/*
 * A tokenization result that holds the chosen payment option's id and its info.
 */
package ru.evtatia.sdk.kassa.payments.payment.googlePay

import ru.evtatia.sdk.kassa.payments.model.PaymentOptionInfo
import tokenization.TokenizationResult

internal data class GooglePayTokenizationSuccess(
    val paymentOptionId: Int, val paymentOptionInfo: PaymentOptionInfo
) : TokenizationResult()

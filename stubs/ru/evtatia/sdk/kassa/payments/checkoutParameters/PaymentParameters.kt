// Stand-in for the YooKassa checkout SDK's parameters (not served here): the values the app passes.
package ru.evtatia.sdk.kassa.payments.checkoutParameters

import java.math.BigDecimal
import java.util.Currency

class Amount(val value: BigDecimal, val currency: Currency)

enum class PaymentMethodType { YOO_MONEY, BANK_CARD }

enum class SavePaymentMethod { ON, OFF, USER_SELECTS }

class PaymentParameters(
    val amount: Amount,
    val title: String,
    val subtitle: String,
    val clientApplicationKey: String,
    val shopId: String,
    val savePaymentMethod: SavePaymentMethod,
    val authCenterClientId: String,
    val paymentMethodTypes: Set<PaymentMethodType>,
)

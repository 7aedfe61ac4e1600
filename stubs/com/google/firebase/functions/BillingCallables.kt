// Stand-in for the app's billing Cloud Functions (not served here): no payment provider is
// reached, so every answer is unpaid. No purchase is verified or restored, and a payment is created
// already cancelled, so nothing is ever granted.
package com.google.firebase.functions

import java.util.UUID

internal object BillingCallables {
    val names = setOf("consumePurchase", "restorePurchase", "createPayment", "getPaymentDetails")

    fun call(name: String, data: Map<*, *>): Map<String, Any?> = when (name) {
        // Verified purchases, keyed by purchase: none.
        "consumePurchase", "restorePurchase" -> emptyMap()
        "createPayment" -> mapOf("id" to UUID.randomUUID().toString(), "status" to "canceled")
        else -> {
            if ((data["paymentId"] as? String).isNullOrEmpty()) {
                throw FirebaseFunctionsException("Missing paymentId", FirebaseFunctionsException.Code.INVALID_ARGUMENT)
            }
            mapOf("status" to "canceled")
        }
    }
}

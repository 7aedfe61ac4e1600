/*
 * Converts an untyped map into a YooKassaCreatePaymentResult: JSONObject renders it as JSON text,
 * then owner.mapper.json decodes it with the type's serializer.
 */
package repository

import app.dorrotia.stickers.domain.data.entity.billing.YooKassaCreatePaymentResult
import org.json.JSONObject

class PaymentResultParser(private val owner: DefaultBillingRepository) :
    (Map<*, *>) -> YooKassaCreatePaymentResult {
    override fun invoke(p1: Map<*, *>): YooKassaCreatePaymentResult {
        return owner.mapper.json.decodeFromString<YooKassaCreatePaymentResult>(
            YooKassaCreatePaymentResult.serializer(),
            JSONObject(p1).toString()
        )
    }
}

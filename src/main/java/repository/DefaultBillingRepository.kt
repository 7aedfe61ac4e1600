/*
 * Implements PaymentRepository by turning purchase data into lists of string-keyed maps, sending
 * them through StickersFirebaseApiService, and transforming each response with Result2's map. Two
 * calls decode JSON text using the json instance held by StickerMapper; the other two pass the
 * response to parser objects built with this repository.
 */
package repository

import app.auth.PaymentRepository
import mapping.sticker.StickerMapper
import app.dorrotia.stickers.domain.data.entity.billing.YooKassaCreatePaymentResult
import app.dorrotia.stickers.domain.data.entity.billing.YooKassaPaymentDetails
import app.result2.Result2
import app.stickers.api.StickersFirebaseApiService
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import org.json.JSONObject
import app.billing.PurchaseInfo
import app.billing.PurchaseRecord

class DefaultBillingRepository(val apiService: StickersFirebaseApiService, val mapper: StickerMapper) : PaymentRepository {

    override suspend fun uploadPayments(list: List<PurchaseRecord>): Result2<Map<String, List<String>>> {
        // Each record becomes one map of token, productIds and signature, the signature sent under
        // the orderId key.
        val list2 = list.map { purchaseRecord ->
            mapOf("token" to purchaseRecord.token, "productIds" to purchaseRecord.productIds, "orderId" to purchaseRecord.signature)
        }
        return apiService.consumePurchase(list2).map(MapResponseParser(this))
    }

    override suspend fun getPaymentDetails(paymentId: String): Result2<YooKassaPaymentDetails> = apiService.getPaymentDetails(paymentId).map {
        // The response goes through JSONObject and back to text, so decodeFromString receives a
        // JSON string.
        val j = JSONObject(it).toString()
        mapper.json.decodeFromString(YooKassaPaymentDetails.serializer(), j)
    }

    override suspend fun updatePaymentStatus(productId: String, token: String): Result2<YooKassaCreatePaymentResult> {
        // A single map whose productIds is a one-element list, the same shape uploadPayments
        // builds per record.
        val list2 = listOf(mapOf("token" to token, "productIds" to listOf(productId)))
        return apiService.createPayment(list2).map(PaymentResultParser(this))
    }

    override suspend fun deletePayments(purchases: List<PurchaseInfo>): Result2<Map<String, List<String>>> {
        val records = purchases.map { mapOf(
            "token" to it.token,
            "productIds" to it.productIds,
            "signature" to it.signature,
            "purchaseTime" to it.timestamp
        ) }
        return apiService.restorePurchase(records).map {
            val j = JSONObject(it).toString()
            // Decodes an object whose values are string arrays, e.g. {"a":["x"]} becomes mapOf("a"
            // to listOf("x")).
            mapper.json.decodeFromString(MapSerializer(String.serializer(), ListSerializer(String.serializer())), j)
        }
    }
}

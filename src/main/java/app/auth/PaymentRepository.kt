package app.auth

import app.billing.PurchaseInfo
import app.billing.PurchaseRecord
import app.dorrotia.stickers.domain.data.entity.billing.YooKassaCreatePaymentResult
import app.dorrotia.stickers.domain.data.entity.billing.YooKassaPaymentDetails

import app.result2.Result2

interface PaymentRepository {
    suspend fun getPaymentDetails(str: String): Result2<YooKassaPaymentDetails>

    /**
     * These three answer with what the backend granted: verified purchases keyed by purchase, or
     * the created payment.
     */
    suspend fun uploadPayments(arrayList: List<PurchaseRecord>): Result2<Map<String, List<String>>>

    suspend fun deletePayments(arrayList: List<PurchaseInfo>): Result2<Map<String, List<String>>>

    suspend fun updatePaymentStatus(str: String, str2: String): Result2<YooKassaCreatePaymentResult>
}

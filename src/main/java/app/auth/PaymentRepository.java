package app.auth;

import app.dorrotia.stickers.domain.data.entity.billing.YooKassaPaymentDetails;

import app.result2.Result2;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

public interface PaymentRepository {
    Object getPaymentDetails(String str, Continuation<? super Result2<YooKassaPaymentDetails>> continuation);

    /**
     * These three use raw types, so the compiler checks neither element types nor results.
     */
    Object uploadPayments(ArrayList arrayList, Continuation continuation);

    Object deletePayments(ArrayList arrayList, Continuation continuation);

    Object updatePaymentStatus(String str, String str2, Continuation continuation);
}

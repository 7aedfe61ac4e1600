/*
 * Reads the active SIM subscriptions from the SubscriptionManager and turns each into a
 * SimSubscriptionInfo holding its mcc, mnc, roaming flag and carrier name.
 */
package com.yandex.metrica.impl.telephony

import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.yandex.metrica.DoNotInline

@DoNotInline
object SubscriptionInfoReader {

    @JvmStatic
    fun getActiveSubscriptions(context: Context): List<SimSubscriptionInfo> {
        // The lambda runs against the SubscriptionManager, and the helper's result is nullable.
        val nullableSubscriptionInfos: List<SubscriptionInfo>? = ServiceUtils.getSystemServiceSafely(
            { manager: SubscriptionManager -> manager.activeSubscriptionInfoList },
            context,
            Context.TELEPHONY_SUBSCRIPTION_SERVICE,
            "getting active subcription info list",
            "SubscriptionManager"
        )
        // A null list becomes an empty list, so callers never receive null.
        return nullableSubscriptionInfos?.map {
            SimSubscriptionInfo(
                mcc = if (ServiceUtils.isAtLeast(29)) SubscriptionInfoAccessor.getMcc(it) else it.mcc,
                mnc = if (ServiceUtils.isAtLeast(29)) SubscriptionInfoAccessor.getMnc(it) else it.mnc,
                isNetworkRoaming = it.dataRoaming == 1,
                carrierName = it.carrierName?.toString()
            )
        } ?: emptyList()
    }
}

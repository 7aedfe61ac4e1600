/*
 * Counts paywall displays in a preference store. Keys are per product, both for this instance's
 * session and across all sessions. The session id is a random UUID made lazily on first use and
 * kept for this instance's lifetime, so a new tracker starts with zero session counts.
 */
package app.paywall

import app.flow.contract.PreferenceStore
import app.paywall.contract.AdRemovalChecker
import java.util.UUID

class PaywallTracker constructor(
    val preferencesManager: PreferenceStore
) : AdRemovalChecker {

    private val sessionId = lazy(SessionIdFactory)

    /**
     * Only reads the "-modal" counter; nothing in this class increments it.
     */
    override fun isModalShown(productId: String): Boolean {
        val key = buildSessionKey(productId) + "-modal"
        return preferencesManager.getInt(0, key) > 0
    }

    fun recordPaywallShown(productId: String) {
        var key = buildSessionKey(productId) + "-paywall"
        preferencesManager.setValue(preferencesManager.getInt(0, key) + 1, key)

        // This lifetime counter has no session id, so it keeps growing across sessions.
        key = "product-" + productId + "-paywall"
        preferencesManager.setValue(preferencesManager.getInt(0, key) + 1, key)
    }

    fun buildSessionKey(productId: String): String =
        "session-${sessionId.value}-product-${productId}"

    override fun isPaywallShown(productId: String): Boolean {
        val key = buildSessionKey(productId) + "-paywall"
        return preferencesManager.getInt(0, key) > 0
    }

    private object SessionIdFactory : Function0<String> {
        override operator fun invoke(): String {
            return UUID.randomUUID().toString()
        }
    }

}

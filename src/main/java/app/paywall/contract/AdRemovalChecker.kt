package app.paywall.contract

/** Whether the ad-removal modal or paywall of a product was shown (PaywallTracker counts them). */
interface AdRemovalChecker {
    fun isModalShown(productId: String): Boolean

    fun isPaywallShown(productId: String): Boolean
}

package app.paywall.contract

/** Counts what the ad-removal offer has already shown for a product (implemented by app.paywall.PaywallTracker). */
interface AdRemovalChecker {
    /** The ad-removal modal was shown for this product in the current session. */
    fun isModalShown(productId: String): Boolean

    /** The paywall was shown for this product in the current session. */
    fun isPaywallShown(productId: String): Boolean
}

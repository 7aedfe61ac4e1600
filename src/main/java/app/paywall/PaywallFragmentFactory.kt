/*
 * Builds the paywall screens. Each screen's variant goes into its arguments bundle, not into
 * constructor parameters. Purchase fragments get a product kind under "type" and the product id
 * under "productId". The token-reward and bottom-sheet screens get only a screen type under
 * "arg-screen-type". Each call returns a new fragment instance.
 */
package app.paywall

import androidx.core.os.bundleOf
import app.modal.PurchaseBottomSheet
import app.modal.ScreenType
import app.modal.TokenRewardFragment
import app.paywall.contract.PaywallFactory
import app.dorrotia.purchase.ProductKind
import app.dorrotia.purchase.PurchaseFragment

class PaywallFragmentFactory : PaywallFactory {

    override fun createRegularPaywall(productId: String): PurchaseFragment {
        return PurchaseFragment().apply {
            arguments = bundleOf(
                "type" to ProductKind.REGULAR,
                "productId" to productId
            )
        }
    }

    /**
     * Takes no product id, so this screen is told apart only by ScreenType.FULL.
     */
    override fun createFullScreenPaywall(): TokenRewardFragment {
        return TokenRewardFragment().apply {
            arguments = bundleOf("arg-screen-type" to ScreenType.FULL)
        }
    }

    override fun createAdRemovePaywall(productId: String): PurchaseFragment {
        return PurchaseFragment().apply {
            arguments = bundleOf(
                "type" to ProductKind.AD_REMOVE,
                "productId" to productId
            )
        }
    }
    override fun createBottomSheetPaywall(): PurchaseBottomSheet {
        return PurchaseBottomSheet().apply {
            arguments = bundleOf("arg-screen-type" to ScreenType.BOTTOM_SHEET)
        }
    }

    /**
     * Uses the same keys as the ad-removal paywall; only the product kind differs.
     */
    override fun createAdRemoveModalPaywall(productId: String): PurchaseFragment {
        return PurchaseFragment().apply {
            arguments = bundleOf(
                "type" to ProductKind.AD_REMOVE_MODAL,
                "productId" to productId,
            )
        }
    }
}

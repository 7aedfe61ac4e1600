/*
 * Declares the paywall screens other features build. Each variant returns a new Fragment, and
 * three of them take the product id they sell.
 */
package app.paywall.contract

import androidx.fragment.app.Fragment

/** Builds the paywall screens (implemented by app.paywall.PaywallFragmentFactory). */
interface PaywallFactory {
    fun createRegularPaywall(productId: String): Fragment

    fun createFullScreenPaywall(): Fragment

    fun createAdRemovePaywall(productId: String): Fragment

    fun createBottomSheetPaywall(): Fragment

    fun createAdRemoveModalPaywall(productId: String): Fragment
}

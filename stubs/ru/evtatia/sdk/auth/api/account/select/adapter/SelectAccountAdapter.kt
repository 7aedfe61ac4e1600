// Stand-in for the bundled sign-in SDK's account list (not rebuilt): the click handlers the merged app
// listeners call hand the click on to the screen's callbacks.
package ru.evtatia.sdk.auth.api.account.select.adapter

import android.view.View

class SelectAccountAdapter(
    val onAddAccount: () -> Unit = {},
    val onAccountSelected: (SelectAccountItem) -> Unit = {},
    val onAccountRemoved: (SelectAccountItem) -> Unit = {},
) {
    companion object {
        /** "Add account" row. */
        @JvmStatic
        fun c(adapter: SelectAccountAdapter, view: View?) = adapter.onAddAccount()

        /** An account row. */
        @JvmStatic
        fun d(adapter: SelectAccountAdapter, item: SelectAccountItem, view: View?) = adapter.onAccountSelected(item)

        /** An account row's remove button. */
        @JvmStatic
        fun e(adapter: SelectAccountAdapter, item: SelectAccountItem, view: View?) = adapter.onAccountRemoved(item)
    }
}

/*
 * Wraps a no-argument callback that clears the given loading flag, then calls the view model's
 * navigator.signOutCancel().
 */
package app.dorrotia.settings

import androidx.compose.runtime.MutableState

internal class RestorePurchaseAction(private val viewModel: SettingsViewModel,
                                     private val loadingState: MutableState<Boolean>)
	: () -> Unit {
	override fun invoke() {
		loadingState.value = false
		viewModel.run {
			navigator.signOutCancel()
		}
	}
}

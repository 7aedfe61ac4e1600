/*
 * Callback that clears the given loading flag, then starts the view model's sign-out coroutine.
 */
package app.dorrotia.settings

import androidx.compose.runtime.MutableState

internal class SignOutAction(private val viewModel: SettingsViewModel,
                             private val loadingState: MutableState<Boolean>)
	: () -> Unit {
	override fun invoke() {
		loadingState.value = false
		viewModel.onSignOutConfirm()
	}
}

/*
 * Drives the settings screen. Loading flags live in uiState and are merged with the repository's
 * login stream into stateFlow. One-off SettingsAction events go through a buffered channel that is
 * read as eventsFlow. Sign-out and restore each log analytics, raise their loading flag, await
 * their dependency, clear the flag, then send a result event. Opening the screen logs one
 * analytics event at construction.
 */
package app.dorrotia.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import n1.isGuest
import analytics.AnalyticsService
import app.auth.AppRepository
import billing.BillingConnector
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.result2.isSuccess
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SettingsViewModel : ViewModel(), KoinComponent {

	private val accountManager by inject<AppRepository>(mode = LazyThreadSafetyMode.NONE)
	val configProvider by inject<AppConfig>(mode = LazyThreadSafetyMode.NONE)

	val navigator by inject<AnalyticsService>(mode = LazyThreadSafetyMode.NONE)
	private val purchaseRestorer by inject<BillingConnector>(mode = LazyThreadSafetyMode.NONE)
	val remoteConfigProvider = inject<RemoteConfig>(mode = LazyThreadSafetyMode.NONE)

	/**
	 * Holds the loading flags and version; its userId and isGuest are replaced by the login stream
	 * in stateFlow.
	 */
	val uiState = MutableStateFlow(
		SettingsState(
			appVersionName = configProvider.versionName,
			appVersionCode = configProvider.versionCode
		)
	)

	// Local UI state merged with the signed-in user
	val stateFlow = uiState.combine(accountManager.observeLoginState()) { state, user ->
		state.copy(userId = user?.id, isGuest = user?.isGuest ?: true)
	}.stateIn(
		scope = viewModelScope,
		started = SharingStarted.Eagerly,
		initialValue = SettingsState(
			appVersionName = configProvider.versionName,
			appVersionCode = configProvider.versionCode
		)
	)

	private val eventChannel = Channel<SettingsAction>(Channel.BUFFERED)

	/**
	 * receiveAsFlow hands each event to only one collector, and events are not replayed to later
	 * collectors.
	 */
	val eventsFlow = eventChannel.receiveAsFlow()

	init {
		navigator.logSettingsOpened()
	}

	fun sendEvent(event: SettingsAction) {
		// trySend never suspends, so this can be called outside a coroutine.
		eventChannel.trySend(event)
	}

	fun onSignOutConfirm() = viewModelScope.launch {
		navigator.logSignOutClick()
		// Copies from stateFlow.value so the flag is set on the latest merged state rather than on
		// uiState alone.
		uiState.value = stateFlow.value.copy(signOutLoading = true)
		val result = accountManager.signOut()
		uiState.value = stateFlow.value.copy(signOutLoading = false)
		sendEvent(
			if (result.isSuccess) {
				navigator.logSignOutSuccess()
				// This runs while the outer argument is being built, so on success
				// SettingsSupportAction is queued before SignOutAction.
				sendEvent(SettingsAction.SettingsSupportAction)
				SettingsAction.SignOutAction
			} else {
				navigator.logSignOutFailure()
				SettingsAction.PrivacyPolicyAction
			}
		)
	}

	fun onRestorePurchase() = viewModelScope.launch {
		navigator.logRestorePurchaseClick()
		uiState.value = stateFlow.value.copy(restorePurchaseLoading = true)
		// isReady() picks the event that follows: true gives RestoreIconAction, false gives
		// RestorePurchaseAction.
		val isRestore = purchaseRestorer.isReady()
		uiState.value = stateFlow.value.copy(restorePurchaseLoading = false)
		sendEvent(
			if (isRestore) {
				navigator.logRestorePurchaseSuccess()
				SettingsAction.RestoreIconAction
			} else {
				navigator.logRestorePurchaseFailure()
				SettingsAction.RestorePurchaseAction
			}
		)
	}

}

/*
 * Turns a deep-link URI into UI events for the profile screen. When it is built, the view model
 * starts two coroutines in viewModelScope. One watches connectivityManager and posts
 * NoInternetConnection. The other makes sure a session exists and then classifies the URI. Both
 * post to the same uiEvents, so a connectivity event can arrive before, after or instead of a
 * navigation event.
 */
package app.deeplink.userprofile

import analytics.AnalyticsService
import analytics.LaunchSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.common.utils.stickerUrlPattern
import app.common.utils.userUrlPattern
import app.result2.Result2
import app.flow.contract.ActiveContract
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import m9.SingleEventLiveData

class DeepLinkUserProfileViewModel(
    uri: String,
    val hasUserId: Boolean,
    val userId: String?,
    val authRepository: AppRepository,
    val connectivityManager: ActiveContract,
    val analyticsService: AnalyticsService,
) : ViewModel() {

    /**
     * Every outcome of this class, errors included, is delivered here rather than returned to a
     * caller.
     */
    val uiEvents: SingleEventLiveData<UiEvent> = SingleEventLiveData()

    init {
        with(viewModelScope) {
            launch {
                // Fires on every inactive emission, not only the first, so repeated drops post
                // repeated events.
                connectivityManager.observeActive().collect { active ->
                    if (active.not()) {
                        uiEvents.setValue(UiEvent.NoInternetConnection)
                    }
                }
            }

            // Runs alongside the connectivity watcher, so link handling does not wait on it.
            launch { loginAndProcessLink(uri) }
        }
    }

    /** Signs a guest in when there is no session, then posts the event for [uri]. */
    suspend fun loginAndProcessLink(uri: String) {
        run {
                // A missing token triggers a guest sign-in. Any non-Success result ends processing
                // with InvalidLink, so no profile is opened and no analytics are logged.
                if (authRepository.getToken() == null) {
                    val result = authRepository.signInAsGuest()
                    if (result !is Result2.Success) {
                        uiEvents.setValue(UiEvent.InvalidLink)
                        return
                    }
                }
                stickerUrlPattern

                val isUserLink = userUrlPattern.matcher(uri).matches()

                when {
                    isUserLink -> {
                        val matcher = userUrlPattern.matcher(uri)
                        // Group 5 of userUrlPattern is taken as the profile id; the !! throws if
                        // that group did not take part in the match.
                        val groups = if (!matcher.matches()) emptyArray<String>() else arrayOf(matcher.group(5)!!)
                        uiEvents.setValue(UiEvent.OpenProfile(groups[0]))
                        // With hasUserId set, userId must be non-null because it is logged as the
                        // link owner; otherwise only the USER launch source is logged.
                        if (hasUserId) {
                            analyticsService.logUserLink(userId!!)
                        } else {
                            analyticsService.logLaunchSource(LaunchSource.USER)
                        }
                    }
                    else -> {
                        uiEvents.setValue(UiEvent.InvalidLink)
                    }
                }
            }
    }

    /**
     * NavigateToProfileAction maps each of these outcomes to navigation or an error message.
     */
    sealed class UiEvent {
        class OpenProfile(val userId: String) : UiEvent()
        object NoInternetConnection : UiEvent()
        object InvalidLink : UiEvent()
    }
}

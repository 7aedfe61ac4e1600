/*
 * Turns one deep-link URI into a DeepLinkEvent for the observer, signing in as a guest first when
 * no token is stored. The work starts in init, which launches two independent coroutines. One
 * watches connectivity and posts NoInternetConnection each time it reports inactive. The other
 * runs loginAndProcessLink. A failed guest sign-in, or a URI matching neither pattern, becomes
 * InvalidLink. Analytics records a launch source unless a source id was supplied, in which case it
 * is reported as a push deep link.
 */
package deeplink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import analytics.LaunchSource
import app.auth.AppRepository
import app.common.utils.parseStickerIds
import app.common.utils.parseUserStickerIds
import app.common.utils.stickerUrlPattern
import app.common.utils.userStickerUrlPattern
import app.flow.contract.ActiveContract
import app.result2.Result2
import kotlinx.coroutines.launch
import m9.SingleEventLiveData

class DeepLinkStickerPackViewModel(
    uri: String,
    private val hasSourceId: Boolean,
    private val sourceId: String?,
    private val authRepository: AppRepository,
    private val connectivityManager: ActiveContract,
    private val analyticsService: AnalyticsService
) : ViewModel() {

    /**
     * Both coroutines post here independently, so a connectivity event may arrive before or after
     * the link result.
     */
    val events = SingleEventLiveData<DeepLinkEvent>()

    init {
        viewModelScope.launch {
            connectivityManager.observeActive().collect {
                if (!it) {
                    postEvent(DeepLinkEvent.NoInternetConnection)
                }
            }
        }
        viewModelScope.launch { loginAndProcessLink(uri) }
    }

    /** Signs a guest in when there is no session, then posts the event for [uri]. */
    suspend fun loginAndProcessLink(uri: String) {
        run {
            // Without a stored token the repository call has to succeed before the link is handled
            if (authRepository.getToken() == null) {
                val result = authRepository.signInAsGuest()
                // This return exits loginAndProcessLink itself, not just the run block, so no link
                // event follows the InvalidLink.
                if (result !is Result2.Success) {
                    postEvent(DeepLinkEvent.InvalidLink)
                    return
                }
            }
            when {
                // The user pattern is tested first, so a URI matching both patterns is handled as
                // a user pack.
                userStickerUrlPattern.matcher(uri).matches() -> {
                    // Position 0 is read as the user id and position 1 as the pack identifier.
                    val ids = uri.parseUserStickerIds()
                    postEvent(
                        DeepLinkEvent.UserStickerPack(
                            userId = ids[0],
                            packIdentifier = ids[1]
                        )
                    )
                    if (!hasSourceId) {
                        analyticsService.logLaunch(LaunchSource.STICKER_PACK)
                    } else {
                        // When hasSourceId is true, sourceId must be non-null, or the !! throws.
                        analyticsService.handlePushDeepLink(sourceId!!)
                    }
                }
                stickerUrlPattern.matcher(uri).matches() -> {
                    val ids = uri.parseStickerIds()
                    postEvent(
                        DeepLinkEvent.PublicStickerPack(
                            packIdentifier = ids[0]
                        )
                    )
                    if (!hasSourceId) {
                        analyticsService.logLaunch(LaunchSource.PUBLIC_STICKER_PACK)
                    } else {
                        analyticsService.handlePushDeepLink(sourceId!!)
                    }
                }
                else -> {
                    postEvent(DeepLinkEvent.InvalidLink)
                }
            }
        }
    }

    fun postEvent(event: DeepLinkEvent) {
        events.setValue(event)
    }

    /**
     * The observer's when covers all four subtypes without an else branch, so adding a subtype
     * requires a new branch there.
     */
    sealed class DeepLinkEvent {
        class UserStickerPack(
            val userId: String,
            val packIdentifier: String
        ) : DeepLinkEvent()

        class PublicStickerPack(
            val packIdentifier: String
        ) : DeepLinkEvent()

        object NoInternetConnection : DeepLinkEvent()

        object InvalidLink : DeepLinkEvent()
    }
}

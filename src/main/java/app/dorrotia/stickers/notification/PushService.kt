package app.dorrotia.stickers.notification

import app.auth.AppRepository
import app.auth.RemoteApi
import android.content.Intent
import com.google.android.gms.internal.ads.z71
import com.google.firebase.messaging.FirebaseMessagingService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import nq.a0_2
import nz.e_2
import app.notification.Notifier

class PushService : FirebaseMessagingService(), e_2 {

    // Dependencies are resolved eagerly from the root scope of the dependency container
    private val messageHandler: Notifier = (b().a as z71).c().c(null, Notifier::class, null) as Notifier
    private val tokenStore: AppRepository = (b().a as z71).c().c(null, AppRepository::class, null) as AppRepository
    private val tokenService: RemoteApi = (b().a as z71).c().c(null, RemoteApi::class, null) as RemoteApi

    override fun onMessageReceived(remoteMessage: a0_2) {
        messageHandler.showNotification(remoteMessage)
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent?.apply {
            // Copies deep_link into the gcm.n.link_android extra before the base class handles the
            // intent; without deep_link that extra is null.
            putExtra("gcm.n.link_android", extras?.getString("deep_link"))
        })
    }

    override fun onNewToken(token: String) {
        println("*** PUSH TOKEN received")
        // Runs in GlobalScope, so the wait for login is not tied to the service's lifetime.
        GlobalScope.launch {
            tokenStore.observeLoginState().apply {
                // With no user yet, suspends until the login state emits a non-null user, so the
                // token is uploaded only after login.
                if(this.value == null) {
                    this.mapNotNull { user -> user }.first()
                }
            }
            uploadToken(token)
        }
    }

    private suspend fun uploadToken(token : String) {
        tokenService.markFeedRead(token)
            .let {
                println(it)
            }
    }
}

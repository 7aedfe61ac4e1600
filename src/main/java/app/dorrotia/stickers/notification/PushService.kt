/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages go to the notifier. Before the
 * base class handles an intent, the deep_link extra is copied to gcm.n.link_android. A new push
 * token is uploaded once a user is logged in.
 */
package app.dorrotia.stickers.notification

import app.auth.AppRepository
import app.auth.RemoteApi
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.component.KoinComponent
import app.notification.Notifier

class PushService : FirebaseMessagingService(), KoinComponent {

    // Dependencies are resolved eagerly from the root scope of the dependency container
    private val messageHandler: Notifier = getKoin().get(Notifier::class, null, null)
    private val tokenStore: AppRepository = getKoin().get(AppRepository::class, null, null)
    private val tokenService: RemoteApi = getKoin().get(RemoteApi::class, null, null)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        messageHandler.onMessageReceived(remoteMessage)
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent?.apply {
            // When deep_link is absent, this writes null under that key.
            putExtra("gcm.n.link_android", extras?.getString("deep_link"))
        })
    }

    override fun onNewToken(token: String) {
        println("*** PUSH TOKEN received")
        // If no one is logged in yet, the coroutine suspends until the login state first turns
        // non-null, then uploads; if someone is already logged in, it uploads at once.
        GlobalScope.launch {
            tokenStore.observeLoginState().apply {
                if(this.value == null) {
                    this.mapNotNull { user -> user }.first()
                }
            }
            uploadToken(token)
        }
    }

    private suspend fun uploadToken(token : String) {
        tokenService.savePushToken(token)
            .let {
                println(it)
            }
    }
}

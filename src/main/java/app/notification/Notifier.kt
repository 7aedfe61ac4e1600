package app.notification

import com.google.firebase.messaging.RemoteMessage

/** Shows a received push message to the user (bound to AndroidNotifier in NotificationModule). */
interface Notifier {
    fun onMessageReceived(message: RemoteMessage)
}

/*
 * Keeps the Firebase messaging token in step with authentication and uploads it to the backend
 * once. Construction starts coroutines in TokenScope: a one-time upload gated by the
 * "push-token-sent" preference, and watchers that delete and re-fetch the token on each sign-in
 * and sign-out. Firebase Task callbacks are bridged into suspend calls that return Result2.
 */
package app.notification

import app.auth.AppRepository
import app.auth.RemoteApi
import app.flow.contract.PreferenceStore
import app.result2.Result2
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PushTokenHandler(
    private val authRepository: AppRepository,
    private val stickersApiRepository: RemoteApi,
    internal val dispatcher: CoroutineDispatcher,
    private val preferencesManager: PreferenceStore
) {

    init {
        val coroutineScope = TokenScope(this)
        // The flag is only set after savePushToken succeeds, so a failed upload is attempted again
        // the next time this class is built.
        if (!preferencesManager.getBoolean("push-token-sent", false)) {
            coroutineScope.launch {
                sendIfFirstTime()
            }
        }
        authRepository.observeSignIn()
            .onEach {
                // Deleting before fetching makes Firebase issue a new token instead of returning
                // the cached one.
                FirebaseMessaging.getInstance().deleteToken().awaitResult()
                FirebaseMessaging.getInstance().token.awaitResult()
            }.launchIn(coroutineScope)
        authRepository.observeSignOut()
            .onEach {
                FirebaseMessaging.getInstance().deleteToken().awaitResult()
                FirebaseMessaging.getInstance().token.awaitResult()
            }.launchIn(coroutineScope)
    }

    private suspend fun sendIfFirstTime() {
        // Uploading waits for a non-null login state and skips the wait if one is already present.
        if (authRepository.observeLoginState().value == null) {
            // Suspends until the login state emits.
            authRepository.observeLoginState().mapNotNull { it }.first()
        }
        val token = FirebaseMessaging.getInstance().token.awaitResult()
        if (token !is Result2.Success) return
        val response = stickersApiRepository.savePushToken(token.value)
        val isSuccess = response is Result2.Success
        if (isSuccess) {
            preferencesManager.putBoolean("push-token-sent", true)
        }
    }

    /**
     * Resumes with Success(result, null) or with Error(exception); the success path checks
     * isActive first.
     */
    private suspend fun <T> Task<T>.awaitResult(): Result2<T> = suspendCancellableCoroutine { cont ->
        addOnSuccessListener { result: T -> if (cont.isActive) cont.resume(Result2.Success(result, null)) }
        addOnFailureListener { error -> cont.resume(Result2.Error(error)) }
    }
}

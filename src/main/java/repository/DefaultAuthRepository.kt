/*
 * Tracks the signed-in FirebaseAuth user as a StateFlow and handles guest sign-in, Google sign-in
 * with account linking, profile fetching and sign-out. Each Firebase Task is turned into a suspend
 * call through suspendCancellableCoroutine, which resumes with a Result2 on success or failure.
 * userStateFlow starts from auth.currentUser and is then changed by users emitted on
 * updateProfileFlow and collected in init, by updateUserState, and by updateProfile after
 * fetchProfile. Sign-in outcomes are reported to the analytics service. Sign-out emits on
 * logoutFlow only after a successful anonymous sign-in.
 */
package repository

import analytics.AnalyticsService
import app.auth.AppRepository
import app.auth.RemoteApi
import app.data.firestore.ResumeOnFailureObject
import app.data.firestore.ResumeWithObject
import app.flow.contract.ActiveContract
import app.result2.Result2
import app.result2.getOrNull
import app.result2.isSuccess
import app.user.User
import app.user.UserProfile
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import mapper.toFullName
import mapper.toUser

class DefaultAuthRepository(
    internal val apiRepository: RemoteApi,
    internal val connectivityManager: ActiveContract,
    private val errorHandler: Lazy<AnalyticsService>,
) : AppRepository {
    internal val auth = FirebaseAuth.getInstance()

    /**
     * Seeded from the current Firebase user, so observers see an already signed-in user before any
     * sign-in event arrives.
     */
    internal val userStateFlow = MutableStateFlow<User?>(
        auth.currentUser?.toUser()
    )

    private val userViewModel = userStateFlow.asStateFlow()

    /**
     * Neither shared flow has replay or a buffer, so emit suspends until current subscribers take
     * the value, and a value emitted while nobody collects is dropped.
     */
    private val logoutFlow = MutableSharedFlow<Unit>()
    private val updateProfileFlow = MutableSharedFlow<User>()

    init {
        val scope = GlobalScope

        // Copies every user emitted by login into the state flow, replacing whatever user was
        // there.
        scope.launch {
            observeSignIn().collect {
                userStateFlow.value = it
            }
        }

        // Each collector is built with this repository and invoked with the launching coroutine's
        // scope.
        scope.launch { AuthStateFlowCollector(this@DefaultAuthRepository)(this) }
        scope.launch { UserRefreshCollector(this@DefaultAuthRepository)(this) }
        scope.launch { InternetConnectionCollector(this@DefaultAuthRepository)(this) }
        scope.launch { UserCollectionCollector(this@DefaultAuthRepository)(this) }
    }

        /**
         * When the uid matches the stored user, the stored user is kept and only email and
         * fullName are refreshed, so fields such as profile survive. An empty email is stored as
         * null. A different uid rebuilds the user from Firebase, and a null Firebase user clears
         * the state.
         */
        internal fun updateUserState(
            firebaseUser: FirebaseUser?
        ) {
            val repository = this
            repository.userStateFlow.value = if (firebaseUser == null) {
                null
            } else {
                val currentUser = repository.userStateFlow.value
                if (currentUser != null && currentUser.id == firebaseUser.uid) {
                    currentUser.copy(
                        email = firebaseUser.email
                            .takeIf { !it.isNullOrEmpty() },
                        fullName = firebaseUser.toFullName(),
                    )
                } else {
                    firebaseUser.toUser()
                }
            }
        }

    override fun observeSignOut(): SharedFlow<Unit> {
        return logoutFlow.asSharedFlow()
    }

    override fun observeSignIn(): SharedFlow<User> {
        return updateProfileFlow.asSharedFlow()
    }

    internal fun updateProfile(userProfile: UserProfile) {
        // If no user is stored, update leaves the state null and the profile is not kept.
        userStateFlow.update { user ->
            user?.copy(
                profile = userProfile
            )
        }
    }

    override suspend fun signInAsGuest(): Result2<Unit> {
        val task = auth.signInAnonymously()
        return suspendCancellableCoroutine<Result2<AuthResult>> { continuation ->
            task.addOnSuccessListener(ResumeWithObject(continuation)::invoke)
            task.addOnFailureListener(ResumeOnFailureObject(continuation))
        }
            .map {}
            .also { result ->
                when (result) {
                    is Result2.Error -> errorHandler.value.signInGuestFail(result.throwable.message)
                    is Result2.Success -> errorHandler.value.signInGuestSuccess()
                    else -> Unit
                }
            }
    }

    override suspend fun login(token: String): Result2<User> {
        errorHandler.value.signInGoogle()

        // Runs in the caller's own context, which lets the no-user branch leave early with
        // return@withContext.
        return withContext<Result2<User>>(coroutineContext) {
            val credential = GoogleAuthProvider.getCredential(token, null)
            val currentUser = auth.currentUser
            // With no current user, this is a plain Google sign-in.
            if (currentUser == null) {
                val task = auth.signInWithCredential(credential)
                return@withContext suspendCancellableCoroutine<Result2<AuthResult>> { continuation ->
                    task.addOnSuccessListener(ResumeWithObject(continuation)::invoke)
                    task.addOnFailureListener(ResumeOnFailureObject(continuation))
                }
                    .map { it.user!!.toUser() }
            }

            // An existing user, such as an anonymous guest, has the Google credential linked, so
            // the account keeps its uid.
            val linkTask = currentUser.linkWithCredential(credential)
            val linkResult = suspendCancellableCoroutine<Result2<AuthResult>> { continuation ->
                linkTask.addOnSuccessListener(ResumeWithObject(continuation)::invoke)
                linkTask.addOnFailureListener(ResumeOnFailureObject(continuation))
            }
            when {
                linkResult.isSuccess -> linkResult.map { it.user!!.toUser() }
                linkResult is Result2.Error && linkResult.throwable is FirebaseAuthUserCollisionException -> {
                    // The Google account already belongs to another user, so sign in with it instead of linking.
                    val signInTask = auth.signInWithCredential(credential)
                    suspendCancellableCoroutine<Result2<AuthResult>> { continuation ->
                        signInTask.addOnSuccessListener(ResumeWithObject(continuation)::invoke)
                        signInTask.addOnFailureListener(ResumeOnFailureObject(continuation))
                    }
                        .map { it.user!!.toUser() }
                }
                else -> linkResult.asFailure()
            }
        }
            .also { result ->
                when (result) {
                    is Result2.Error -> errorHandler.value.signInGoogleFail(result.throwable.message)
                    is Result2.Success -> errorHandler.value.signInGoogleSuccess()
                    else -> Unit
                }
            }
            .also { result ->
                result.getOrNull()
                    ?.let { updateProfileFlow.emit(it) }
            }
    }

    /**
     * Returns the id of the current user state, or null when no user is held.
     */
    override fun getToken(): String? {
        return userStateFlow.value
            ?.id
    }

    override fun observeLoginState(): StateFlow<User?> {
        return userViewModel
    }

    override val observeUser: StateFlow<User?>
        get() = userViewModel

    override suspend fun fetchProfile(): Result2<UserProfile> {
        val result = apiRepository.getUserInfo()
        // The state is changed only on success, and the result is returned as it came in either
        // way.
        result.getOrNull()
            ?.let { profile ->
                updateProfile(profile)
            }
        return result
    }

    override suspend fun signOut(): Result2<Unit> {
        // Signing out replaces the current account with an anonymous guest session.
        val task = auth.signInAnonymously()
        val result = suspendCancellableCoroutine<Result2<AuthResult>> { continuation ->
            task.addOnSuccessListener(ResumeWithObject(continuation)::invoke)
            task.addOnFailureListener(ResumeOnFailureObject(continuation))
        }
        // A failed anonymous sign-in returns the error without notifying sign-out observers.
        if (result.getOrNull() != null) {
            logoutFlow.emit(Unit)
        }
        return result.map { }
    }
}

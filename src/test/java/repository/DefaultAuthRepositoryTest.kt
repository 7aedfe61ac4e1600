/*
 * Checks the auth repository that authKoin builds: guest sign-in, Google login by id token,
 * sign-out, and a guest sign-in after the connection comes back. Each test builds its own
 * repository over the shared FirebaseAuth instance. Suspend calls go through call, and awaitTrue
 * waits for the login state, which collectors fill in after the call returns. googleToken makes
 * unsigned JWTs with a fresh subject each time, so two logins collide only when a test reuses the
 * same token.
 */
package repository

import app.auth.AppRepository
import app.result2.Result2
import app.user.User
import com.google.firebase.auth.FirebaseAuth
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application hosts these: they need the data layer, not the app's start (Koin, SDKs).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultAuthRepositoryTest {
    /**
     * The current user here is compared against the repository's login state.
     */
    private val auth = FirebaseAuth.getInstance()

    /** A Google id token as the sign-in screen gets it: a JWT whose payload names the account. */
    private fun googleToken(sub: String, email: String, name: String): String {
        // JWT segments use URL-safe Base64 without padding. The header names no algorithm and the
        // signature is fixed text, so only the payload identifies the account.
        val enc = Base64.getUrlEncoder().withoutPadding()
        val payload = """{"sub":"$sub","email":"$email","name":"$name"}"""
        return enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
            enc.encodeToString(payload.toByteArray()) + ".sig"
    }

    private fun repository(connection: TestConnection = TestConnection(false)): AppRepository =
        authKoin(connection).get()

    /**
     * This is true when the login state's id equals uid; with a null uid it is also true when
     * nobody is signed in.
     */
    private fun AppRepository.signedInAs(uid: String?) = observeLoginState().value?.id == uid

    @Test
    fun guestSignInGivesAUser() {
        val repository = repository()

        assertTrue(call { repository.signInAsGuest() } is Result2.Success)

        val uid = auth.currentUser!!.uid
        awaitTrue("the guest in the login state") { repository.signedInAs(uid) }
        val user = repository.observeLoginState().value!!
        assertNull(user.email)
        // For a guest, the token the repository hands out is the uid.
        assertEquals(uid, repository.getToken())
        // observeUser holds the same user as the login state.
        assertEquals(user, repository.observeUser.value)
    }

    @Test
    fun googleSignInLinksTheGuestAccount() {
        val repository = repository()
        call { repository.signInAsGuest() }
        val guestUid = auth.currentUser!!.uid
        val signedIn = mutableListOf<User>()
        // An unconfined collector subscribes at once, so the sign-in emitted during login is
        // captured.
        val listener = GlobalScope.launch(Dispatchers.Unconfined) { repository.observeSignIn().collect { signedIn += it } }

        // System.nanoTime keeps the subject unique, so this Google account is new and gets linked
        // rather than colliding.
        val result = call { repository.login(googleToken("g-${System.nanoTime()}", "anna@example.com", "Anna K")) }

        // Linking keeps the guest's uid; the account now carries the Google email and name.
        val user = (result as Result2.Success).value
        assertEquals(guestUid, user.id)
        assertEquals("anna@example.com", user.email)
        assertEquals("Anna K", user.fullName)
        awaitTrue("the Google user in the login state") { repository.observeLoginState().value?.email == "anna@example.com" }
        // Exactly one sign-in is announced, and it carries the linked guest uid.
        assertEquals(listOf(guestUid), signedIn.map { it.id })
        // Cancelling stops the collector on GlobalScope, which would otherwise outlive the test.
        listener.cancel()
    }

    @Test
    fun googleAccountOfAnotherUserSignsIntoThatAccount() {
        val repository = repository()
        val token = googleToken("g-${System.nanoTime()}", "boris@example.com", "Boris")
        call { repository.signInAsGuest() }
        val owner = (call { repository.login(token) } as Result2.Success).value
        // A second guest sign-in creates a new anonymous account, different from the one now
        // linked.
        call { repository.signInAsGuest() }
        assertNotEquals(owner.id, auth.currentUser!!.uid)

        // The credential is already linked to the first account: a collision, so it signs in there.
        val again = call { repository.login(token) }

        // The result is the first account, not the current guest.
        assertEquals(owner.id, (again as Result2.Success).value.id)
        awaitTrue("the owner in the login state") { repository.signedInAs(owner.id) }
    }

    @Test
    fun signOutClearsTheUserAndAnnouncesIt() {
        val repository = repository()
        call { repository.signInAsGuest() }
        val googleUser = (call { repository.login(googleToken("g-${System.nanoTime()}", "chen@example.com", "Chen")) } as Result2.Success).value
        awaitTrue("the Google user in the login state") { repository.signedInAs(googleUser.id) }
        // Subscribing before the sign-out keeps the announcement from being missed; first()
        // completes on the first emission.
        val signedOut = GlobalScope.async(Dispatchers.Unconfined) { repository.observeSignOut().first() }

        assertTrue(call { repository.signOut() } is Result2.Success)

        // The Google account is gone from the state; what is left is a fresh guest session.
        awaitTrue("the Google user cleared") { !repository.signedInAs(googleUser.id) && repository.observeLoginState().value != null }
        // The session left behind has no email, and its token differs from the Google user's.
        assertNull(repository.observeLoginState().value!!.email)
        assertNotEquals(googleUser.id, repository.getToken())
        awaitTrue("the sign-out announced") { signedOut.isCompleted }
    }

    @Test
    fun regainedConnectionWithoutUserSignsInAGuest() {
        // Signing out before the repository is built means it starts offline with no user.
        auth.signOut()
        val connection = TestConnection(false)
        val repository = repository(connection)
        awaitTrue("no user") { repository.observeLoginState().value == null }

        // Going online while no user is signed in starts the guest sign-in.
        connection.state.value = true

        awaitTrue("a guest signed in") { auth.currentUser != null && repository.signedInAs(auth.currentUser!!.uid) }
        // Puts the connection flow back to offline once the guest is seen.
        connection.state.value = false
    }
}

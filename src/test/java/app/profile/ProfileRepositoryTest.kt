/*
 * Signs up a user through startProfileKoin's modules, then calls ProfileRepository's photo uploads
 * and reads the profile back through RemoteApi. A real file must end up as a path under the user's
 * folder in the profile. A missing file must return false and leave the avatar path pointing
 * elsewhere.
 */
package app.profile

import app.auth.RemoteApi
import app.result2.Result2
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.call

/** Onboarding's photo steps: ProfileRepository as FeatureModule binds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() { koin = startProfileKoin(context) }

    @After
    fun tearDown() = stopProfileKoin(context)

    @Test
    fun coverPhotoIsUploadedAndWrittenIntoTheProfile() {
        val user = koin.signUp("nina", "nina_photos")
        // Three bytes are enough, since the test only needs a file that exists.
        val image = File(context.cacheDir, "cover.webp").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        assertTrue(call { koin.get<ProfileRepository>().updateCoverPhoto(image.path) })

        val profile = (call { koin.get<RemoteApi>().getProfile(user.id) } as Result2.Success).value
        // The assertion message is the stored path, shown when the check fails.
        assertTrue(profile.coverPhotoPath.orEmpty(), profile.coverPhotoPath.orEmpty().endsWith("users/${user.id}/cover.webp"))
        // The cover update leaves the username set at sign-up unchanged.
        assertEquals("nina_photos", profile.username)
    }

    @Test
    fun aMissingFileSavesNothing() {
        val user = koin.signUp("omar", "omar_photos")
        assertFalse(call { koin.get<ProfileRepository>().uploadAvatar(File(context.cacheDir, "none.webp").path) })
        val profile = (call { koin.get<RemoteApi>().getProfile(user.id) } as Result2.Success).value
        assertFalse(profile.profilePhotoPath.orEmpty().endsWith("users/${user.id}/profile.webp"))
    }
}

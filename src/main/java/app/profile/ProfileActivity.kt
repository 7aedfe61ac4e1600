/*
 * Opens another user's profile by copying the launch extras into the keys UserScreen's view model
 * expects, then hosting UserScreen in the app theme. Leaving the screen is wired here too: packs
 * start a new activity through AppStartup. The follower list, the following list and the sign-up
 * modal are added as fragments over the content, each with a back-stack entry.
 */
package app.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.dorrotia.stickers.R
import app.signup.ui.ModalType
import app.signup.ui.SignUpFragment
import app.ui.ComposeFragment
import app.ui.button.ThemedContent
import profile.UserScreen
import signup.ComposeHostFragment
import startup.AppStartup

/**
 * Another user's profile: UserScreen over UserViewModel, which reads "userId", "username",
 * "photo" and "cover". Links and AppStartup open it with "arg-user-id" (and "arg-username",
 * "arg-profile-photo", "arg-cover-photo"), which are handed on under the view model's names.
 */
class ProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent without extras gets an empty bundle, so the copy loop simply finds nothing.
        val extras = intent.extras ?: Bundle()
        for ((from, to) in listOf(ARG_USER_ID to "userId", ARG_USERNAME to "username", ARG_PHOTO to "photo", ARG_COVER to "cover")) {
            // A key already present under the view model's name is never overwritten. Otherwise
            // the launch key's string is copied, so a null username becomes a null extra.
            if (!extras.containsKey(to) && extras.containsKey(from)) intent.putExtra(to, extras.getString(from))
        }
        setContent {
            ThemedContent {
                UserScreen(
                    onViewPack = { packId -> startActivity(AppStartup().createIntent(this, packId, null, null)) },
                    onClose = ::finish,
                    onFollowers = { userId -> showOver(ComposeFragment(), userId) },
                    onFollowing = { userId -> showOver(ComposeHostFragment(), userId) },
                    onAuth = {
                        supportFragmentManager.beginTransaction()
                            .add(android.R.id.content, SignUpFragment().apply {
                                // The modal carries the follow-specific sign-up message.
                                arguments = bundleOf("modal" to ModalType.MODAL, "message" to this@ProfileActivity.getString(R.string.modal_sign_up_message_follow))
                            })
                            .addToBackStack(null)
                            .commit()
                    },
                )
            }
        }
    }

    /** The user's followers or followings list, over the profile; back returns to it. */
    private fun showOver(fragment: androidx.fragment.app.Fragment, userId: String) {
        // Using add rather than replace keeps the profile underneath, and addToBackStack makes
        // back pop only the list.
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment.apply { arguments = bundleOf("userId" to userId) })
            .addToBackStack(null)
            .commit()
    }

    companion object {
        const val ARG_USER_ID = "arg-user-id"
        const val ARG_USERNAME = "arg-username"
        const val ARG_PHOTO = "arg-profile-photo"
        const val ARG_COVER = "arg-cover-photo"

        /**
         * Null arguments are stored as null entries, so containsKey still reports them during the
         * copy in onCreate.
         */
        fun createIntent(context: Context, userId: String, username: String?, photo: String?, cover: String?): Intent =
            Intent(context, ProfileActivity::class.java)
                .putExtra(ARG_USER_ID, userId)
                .putExtra(ARG_USERNAME, username)
                .putExtra(ARG_PHOTO, photo)
                .putExtra(ARG_COVER, cover)
    }
}

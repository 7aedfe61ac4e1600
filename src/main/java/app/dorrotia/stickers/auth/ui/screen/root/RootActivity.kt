package app.dorrotia.stickers.auth.ui.screen.root

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.signup.ui.ModalType
import app.signup.ui.SignUpFragment

/**
 * Full-screen host of the sign-up: shows SignUpFragment as its only content. SignUpFragment
 * finishes this activity (instead of popping the back stack) once the user signs in or cancels.
 * The intent extras ("modal", "message") become the fragment's arguments; without them the
 * full sign-up screen is shown.
 */
class RootActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SignUpFragment().apply {
                    arguments = bundleOf("modal" to ModalType.SCREEN).apply { intent.extras?.let(::putAll) }
                })
                .commit()
        }
    }
}

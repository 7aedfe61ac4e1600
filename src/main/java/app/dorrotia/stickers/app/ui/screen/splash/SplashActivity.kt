/*
 * Holds the launch screen until SplashViewModel's state becomes Ready. It then starts
 * MainActivity, passing the view model's showSignUp flag as an extra, and finishes itself.
 */
package app.dorrotia.stickers.app.ui.screen.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.splash.SplashState
import app.splash.SplashViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The launcher: waits until SplashViewModel is Ready, then opens MainActivity and finishes. */
class SplashActivity : AppCompatActivity() {

    /**
     * Koin creates the view model lazily on first access and keeps it across configuration
     * changes.
     */
    private val viewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed before Ready arrives.
        lifecycleScope.launch {
            // first suspends until a state is the Ready singleton. The check is by identity, so it
            // needs that exact instance.
            viewModel.state.first { it === SplashState.Ready.INSTANCE }
            startActivity(
                Intent(this@SplashActivity, MainActivity::class.java)
                    .putExtra(EXTRA_SHOW_SIGN_UP, viewModel.showSignUp)
            )
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return to it.
            finish()
        }
    }

    companion object {
        /**
         * The extra key under which showSignUp is passed to MainActivity.
         */
        const val EXTRA_SHOW_SIGN_UP = "show_sign_up"
    }
}

/*
 * Keeps one composable lambda that SignInContent reuses as its loading content, so every use
 * shares the same instance.
 */
package app.auth.signup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Singleton Composable lambda showing a centered progress indicator.
 */
object SignInLayoutLambda {
  val Instance: @Composable () -> Unit = {
    Box(modifier = Modifier.size(32.dp), contentAlignment = Alignment.Center) {
      // The Box sets the footprint at 32 by 32 dp and centres the indicator inside it.
      CircularProgressIndicator()
    }
  }
}

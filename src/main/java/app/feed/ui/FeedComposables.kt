/*
 * Reusable composable lambdas held as vals on an object, so each is created once and the same
 * instance is passed on every use.
 */
package app.feed.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Alignment

object FeedComposables {
    /**
     * The full-width Box centers the spinner horizontally within its list row.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    /**
     * All three callbacks passed are empty lambdas.
     */
    val emptyStateLambda: @Composable LazyItemScope.() -> Unit = { FollowingSignInPrompt({}, {}, {}) }

    /**
     * The AutoMirrored icon flips in right-to-left layouts; the tint is a fixed grey, not a theme
     * color.
     */
    val backNavigationLambda: @Composable () -> Unit =
        { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back navigation", tint = Color(0xFF5B5B5B)) }
}

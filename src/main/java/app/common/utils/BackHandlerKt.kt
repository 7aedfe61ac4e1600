/*
 * A Compose back handler that adds one remembered callback to the given dispatcher under the
 * current lifecycle owner. The callback always calls the newest onBack through updated state. Its
 * enabled flag is copied after each successful recomposition. It is removed and added again
 * whenever the owner or dispatcher changes.
 */
package app.common.utils

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner

@Composable
fun BackHandler(
    backDispatcher: OnBackPressedDispatcher,
    enabled: Boolean = true,
    onBack: () -> Unit,
) {
    val currentOnBack = rememberUpdatedState(onBack)

    val dispatcher =
        remember {
            object : OnBackPressedCallback(enabled) {
                override fun handleOnBackPressed() {
                    currentOnBack.value()
                }
            }
        }

    SideEffect { dispatcher.isEnabled = enabled }

    val owner = LocalLifecycleOwner.current

    DisposableEffect(owner, backDispatcher) {
        backDispatcher.addCallback(owner, dispatcher)

        onDispose { dispatcher.remove() }
    }
}

/*
 * Wraps PaywallBody in a Material Surface, which gives the screen its background and content
 * color.
 */
package app.modal

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.ads.AdProviderFactory

@Composable
fun ScaffoldContent(
    viewModel: AdProviderFactory,
    onProductSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // The callbacks are passed by name, so their order here does not matter.
    Surface(
        content = {
            PaywallBody(
                viewModel = viewModel,
                onDismiss = onDismiss,
                onProductSelected = onProductSelected
            )
        }
    )
}

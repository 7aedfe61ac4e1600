/*
 * Draws one token-screen action as either the shared primary button or an outlined button, and
 * disables clicks in both while myge is set.
 */
package app.modal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.button.primaryButton

/** The token screen's button: primary, or outlined with the video badge; [myge] shows it loading. */
@Composable
fun ActionButton(
    modifier: Modifier,
    label: String,
    onClick: () -> Unit,
    myge: Boolean,
    primary: Boolean,
) {
    if (primary) {
        primaryButton(modifier = modifier, onClick = onClick, text = label, enabled = !myge, loading = myge)
    } else {
        // The full width and the 48dp height are added after the caller's modifier, so the
        // caller's modifiers come first.
        OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth().height(48.dp), enabled = !myge) {
            OutlinedButtonContent(text = label, enabled = myge, customStyle = true)(this)
        }
    }
}

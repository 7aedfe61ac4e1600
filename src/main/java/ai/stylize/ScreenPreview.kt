/*
 * Preview composable showing only the style selection header inside a Box.
 */
package ai.stylize

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

@Composable
internal fun LambdaPreview() {
  Box() {
    StyleSelectHeader()
  }
}

/*
 * Shows a busy message: an indeterminate spinner followed by the given text, on a rounded surface
 * that is 60.dp high and spans the full width.
 */
package app.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Rounded surface showing a progress indicator next to a message
 */
@Composable
fun SurfaceContent(text: String) {
    // The Row adds no size modifier of its own, so the centering of the spinner and text depends
    // on the space the Surface gives it.
    Surface(
        modifier = Modifier
            .height(60.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        content = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator()
                // A fixed 16.dp gap separates the spinner from the text.
                Spacer(Modifier.size(16.dp))
                Text(text)
            }
        }
    )
}

/*
 * Holds two fixed composable lambdas: a back-arrow icon drawn in a mid-grey tint with a spoken
 * content description, and a loading spinner centred in a box padded 32 dp on each side.
 */
package app.backnav

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object BackNavComposables {
    val labelComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back navigation",
            tint = Color(0xFF5B5B5B)
        )
    }

    /**
     * The padding surrounds the spinner, so the box measures the spinner plus 64 dp in each
     * dimension.
     */
    val layoutComposable: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(32.dp),
            contentAlignment = Alignment.Center,
            content = { CircularProgressIndicator() }
        )
    }
}

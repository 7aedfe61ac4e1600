package app.validation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import m0.b_2

/**
 * Back icon; the content description is what accessibility services read for it.
 */
val backNavigationBar: @Composable () -> Unit =
    { Icon(b_2.a(), "Back navigation", tint = com.google.android.gms.internal.ads.u_2.d(0xFF5B5B5BL)) }

/*
 * Wraps a Context, and @JvmField exposes it as a plain Java field.
 */
package app.dorrotia.ui

import android.content.Context

internal class ContextHolder(
    @JvmField val context: Context,
)

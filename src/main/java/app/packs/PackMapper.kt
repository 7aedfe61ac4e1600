/*
 * Carries an Android Context, which UserPacksViewModel uses to resolve sticker file paths.
 */
package app.packs

import android.content.Context

class PackMapper(
    val context: Context
)

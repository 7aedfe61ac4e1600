/*
 * A coroutine block that shows a loading dialog with the given string resource under the tag
 * loading. showNow adds it to the fragment manager before the block returns.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import dialogs.LoadingDialog
import kotlinx.coroutines.CoroutineScope

class ShowLoadingCoroutine(
    private val fragment: CroppingFragment,
    private val messageResId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LoadingDialog.LoadingFactory.newInstance(
        fragment.getString(messageResId)
    ).showNow(
        fragment.parentFragmentManager,
        "loading"
    )
}

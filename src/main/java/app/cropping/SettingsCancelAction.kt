package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import kotlinx.coroutines.CoroutineScope

/** The crop step's work on HideProgressEvent, run once the fragment is created: the processing message closes. */
internal class SettingsCancelAction(private val fragment: CroppingFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.hideProcessingMessage()
}

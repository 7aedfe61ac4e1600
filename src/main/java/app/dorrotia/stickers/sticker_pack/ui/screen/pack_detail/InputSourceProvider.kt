package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import parameters.ParametersHolder
import parameters.parametersOf

class InputSourceProvider(private val activity: PackDetailActivity) : () -> ParametersHolder {

    /**
     * Throws if the intent is null or its "source" extra is missing or is not an InputSource.
     */
    override fun invoke(): ParametersHolder =
        parametersOf(activity.intent!!.getSerializableExtra("source") as InputSource)
}

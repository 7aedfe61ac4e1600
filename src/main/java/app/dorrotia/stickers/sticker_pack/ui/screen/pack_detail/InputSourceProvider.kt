/*
 * Builds Koin parameters from the InputSource in the activity intent's "source" extra. A missing
 * intent or extra makes this throw.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class InputSourceProvider(private val activity: PackDetailActivity) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder =
        parametersOf(activity.intent!!.getSerializableExtra("source") as InputSource)
}

/*
 * Builds Koin parameters from the fragment's "data" argument, which is decoded as a JSON
 * ImageSelectData string; if the argument is missing, the call throws.
 */
package erasing

import app.dorrotia.stickers.create_sticker.ui.screen.erase.ImageSelectData
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class ImageSelectArgsProvider(
	private val viewModel: ErasingFragment
) : () -> ParametersHolder
{
	override fun invoke(): ParametersHolder = parametersOf(
		Json.decodeFromString(
			ImageSelectData.serializer(),
			viewModel.requireArguments().getString("data")!!
		)
	)
}

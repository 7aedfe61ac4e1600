/*
 * Builds GifFrameSelectViewModel only from the caller's injection parameters.
 */
package app.di4

import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GifFrameSelectFactory : Function2<Scope, ParametersHolder, GifFrameSelectViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GifFrameSelectViewModel {
        // Parameters are read by position: Strings at 0 and 1, then a Float at 2, and nothing
        // comes from the scope.
        return GifFrameSelectViewModel(p2.get<String>(0), p2.get<String>(1), p2.get<Float>(2))
    }
}

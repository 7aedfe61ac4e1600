/*
 * Builds a GetTrendingGifsUseCase for Koin and fills both of its constructor arguments from the
 * scope.
 */
package app.di4

import app.dorrotia.stickers.select_gif.ui.gif_picker.GetTrendingGifsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AlneMexFactory : Function2<Scope, ParametersHolder, GetTrendingGifsUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetTrendingGifsUseCase {
        // Each get() resolves by the inferred parameter type, and p2 is never read.
        return GetTrendingGifsUseCase(p1.get(), p1.get())
    }
}

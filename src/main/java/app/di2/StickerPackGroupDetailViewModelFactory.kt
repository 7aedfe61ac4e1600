/*
 * Builds StickerPackGroupDetailViewModel from three caller parameters plus the scope's
 * GetStickerPackGroupUseCase.
 */
package app.di2

import lanvilio.GetStickerPackGroupUseCase
import lanvilio.StickerPackGroupDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StickerPackGroupDetailViewModelFactory : Function2<Scope, ParametersHolder, StickerPackGroupDetailViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StickerPackGroupDetailViewModel {
        // Parameters are expected in order as two Strings and then a List. The cast checks only
        // that the third value is a List, not the type of its elements.
        return StickerPackGroupDetailViewModel(p2.get(0) as String, p2.get(1) as String, p2.get(2) as List<Nothing>, p1.get(GetStickerPackGroupUseCase::class, null, null))
    }
}

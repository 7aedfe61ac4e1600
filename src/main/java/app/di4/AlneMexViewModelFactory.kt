/*
 * Builds AlneMexViewModel from a mix of caller parameters and scope lookups.
 */
package app.di4

import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexViewModel
import app.dorrotia.stickers.select_gif.ui.root.PickerMode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AlneMexViewModelFactory : Function2<Scope, ParametersHolder, AlneMexViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AlneMexViewModel {
        // The caller must pass PickerMode as injection parameter 0, while the other two arguments
        // are resolved from the scope by type.
        return AlneMexViewModel(
            p2.get<PickerMode>(0), p1.get(),
            p1.get()
        )
    }
}

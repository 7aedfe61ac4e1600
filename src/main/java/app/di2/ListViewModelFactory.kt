/*
 * Builds AllNewsViewModel from one caller parameter plus the GetNewsUseCase resolved in the scope.
 */
package app.di2

import app.news.AllNewsViewModel
import app.news.GetNewsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListViewModelFactory : Function2<Scope, ParametersHolder, AllNewsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AllNewsViewModel {
        // Parameter 0 must be a List; only the List type is checked, so any other value throws
        // ClassCastException.
        val emptyList = p2.get(0) as List<Nothing>
        return AllNewsViewModel(emptyList, p1.get(GetNewsUseCase::class, null, null))
    }
}

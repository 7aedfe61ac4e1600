/*
 * Builds a CategoryViewModel from one caller-supplied parameter plus the scope's AnalyticsService.
 */
package app.di2

import category.CategoryViewModel
import analytics.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CategoryViewModelFactory : Function2<Scope, ParametersHolder, CategoryViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CategoryViewModel {
        // Parameter 0 must be a List; only the List type is checked, so a non-list value throws
        // ClassCastException here.
        val emptyList = p2.get(0) as List<Nothing>
        return CategoryViewModel(emptyList, p1.get(AnalyticsService::class, null, null))
    }
}

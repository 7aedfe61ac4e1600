package app.di2

import category.CategoryViewModel
import app.services.AnalyticsService
import params.ParametersHolder
import scope.ParameterScope

internal object CategoryViewModelFactory : Function2<ParameterScope, ParametersHolder, CategoryViewModel> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): CategoryViewModel {
        // Parameter 0 must be a List; the cast leaves its element type unchecked.
        val emptyList = p2.get(0) as List<Nothing>
        return CategoryViewModel(emptyList, p1.get(null, AnalyticsService::class, null))
    }
}

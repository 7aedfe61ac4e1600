package app.di.modules

import android.content.Context
import analytics.FirebaseCrashlyticsService as AlneMexItem
import app.auth.AppRepository
import app.config3.AppConfig
import app.flow.contract.ActiveContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AlneMexItem from four scope dependencies. The definition parameters are not used.
 */
internal object StorageServiceDefinition : Function2<Scope, ParametersHolder, AlneMexItem> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): AlneMexItem = AlneMexItem(
        p1.get<Context>(),
        p1.get<AppConfig>(),
        p1.get<AppRepository>(),
        p1.get<ActiveContract>()
    )
}

package app.di2

import android.content.Context
import app.packs.PackMapper
import params.ParametersHolder
import scope.ParameterScope

internal object ContextOnlyFactory : Function2<ParameterScope, ParametersHolder, PackMapper> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): PackMapper {
        // PackMapper depends only on the Context found in the scope.
        return PackMapper(p1.get(null, Context::class, null))
    }
}

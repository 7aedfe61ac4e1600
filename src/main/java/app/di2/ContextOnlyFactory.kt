/*
 * Creates a PackMapper from the Context registered in the calling Koin scope; any passed
 * parameters are ignored.
 */
package app.di2

import android.content.Context
import app.packs.PackMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextOnlyFactory : Function2<Scope, ParametersHolder, PackMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PackMapper {
        return PackMapper(p1.get(Context::class, null, null))
    }
}

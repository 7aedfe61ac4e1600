/*
 * Koin module that registers the two pack use cases, with each get() supplying a constructor
 * argument from other definitions.
 */
package di4

import org.koin.dsl.module
import app.validation.CreatePackUseCase
import app.validation.UpdatePackUseCase

val authModule = module {
    // A factory builds a new instance for every injection.
    factory {
        CreatePackUseCase(
            authRepository = get(),
            stickerPersistenceRepository = get(),
        )
    }

    factory {
        UpdatePackUseCase(
            stickerPersistenceRepository = get(),
            uploadStickerPackUseCase = get(),
        )
    }
}

package di4

import org.koin.dsl.module
import app.validation.CreatePackUseCase
import app.validation.PackUpdater

val authModule = module {
    // factory builds a new instance per request; each get() resolves by parameter type.
    factory {
        CreatePackUseCase(
            authRepository = get(),
            local = get(),
        )
    }

    factory {
        PackUpdater(
            packDao = get(),
            uploadStickerPackUseCase = get(),
        )
    }
}

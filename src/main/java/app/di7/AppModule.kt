/*
 * Koin module of factory bindings only: each request for Repository, ImageProcessingHandler or
 * Analytics builds a new instance.
 */
package app.di7

import android.content.Context
import app.auth.AppRepository
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import data.RepositoryImpl
import domain.Repository
import ai.stylize.ImageProcessingHandler
import ai.stylize.AiStylizeFragmentFactory
import analytics.Analytics
import org.koin.dsl.module

val appModule = module {
    factory<Repository> { RepositoryImpl() }

    // Its four dependencies are resolved each time this factory runs, so each type must be
    // declared in a loaded module or Koin throws.
    factory {
        ImageProcessingHandler(
            context = get<Context>(),
            stickerUploadRepository = get<StickerUploadRepository>(),
            appRepository = get<AppRepository>(),
            transport = get<RemoteApi>(),
        )
    }

    // The crop step stacks the AI stylize screen made here over itself.
    factory<Analytics> { AiStylizeFragmentFactory() }
}

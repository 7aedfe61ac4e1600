/*
 * Wires the pack detail screens into Koin. The factories at the top build a new instance each time
 * they are resolved. The two activity scopes hold definitions tied to one screen instance. In
 * those scopes each view model is created once per scope and then reused, and the image use cases
 * get the scope's source activity. So they can only be resolved from a scope that is linked to
 * that activity.
 */
package app.di.features

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.GetPackDataUseCase
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailItemsBuilder
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.StickerDeleter
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.StickerSyncer
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import zalrinix.BackfillDependencies
import app.packdetail.PersistPackUseCase
import app.packdetail.ErrorFragmentFactory
import app.paywall.contract.PaywallFactory
import app.packdetail.WhatsAppPackChecker
import app.packdetail.RemovePackUseCase
import app.packdetail.SaveStickerImageUseCase
import app.packdetail.ShareStickerImageUseCase
import zalrinix.UploadPackUseCase
import app.packdetail.AddPackToTelegramUseCase
import zalrinix.PackMerger
import zalrinix.ShareStickerImage
import zalrinix.UpdateLocalPackUseCase
import zalrinix.UpdateTelegramLinkUseCase

val module: Module = module {

    // The two packs come positionally from the definition parameters, first as args[0] and then as
    // args[1]. A caller must pass both, in that order, or resolution fails.
    factory<PackMerger> { args ->
        PackMerger(
            pack1 = args[0],
            pack2 = args[1],
            appContext = androidContext(),
        )
    }

    // Each get() of a use case here builds a fresh object whose repository is resolved from
    // whatever module binds it.
    factory {
        PersistPackUseCase(
            localRepository = get(),
        )
    }

    factory {
        UpdateLocalPackUseCase(
            localRepository = get(),
        )
    }

    factory {
        GetPackDataUseCase(
            apiRepository = get(),
            mainConfig = get(),
            remoteConfig = get(),
            analyticsService = get(),
        )
    }

    factory {
        UpdateTelegramLinkUseCase(
            stickersApiRepository = get(),
            stickerPersistenceRepository = get(),
        )
    }

    factory {
        UploadPackUseCase(
            persistenceRepository = get(),
            uploadPackUseCase = get(),
        )
    }

    factory {
        BackfillDependencies(
            stickerPersistenceRepository = get(),
            uploadStickerPackUseCase = get(),
        )
    }

    scope<PackDetailActivity> {
        // ErrorEvent carries the ad-removal product id: its page is the ad-remove modal paywall.
        factory<ErrorFragmentFactory> {
            // The paywall factory is resolved once per ErrorFragmentFactory and captured by the
            // lambda below, so every fragment it makes uses that same instance.
            val paywalls = get<PaywallFactory>()
            // A null product id becomes an empty string through orEmpty before the paywall is
            // built.
            ErrorFragmentFactory { productId -> paywalls.createAdRemoveModalPaywall(productId.orEmpty()) }
        }

        factory { RemovePackUseCase(context = androidContext(), persistenceRepository = get()) }

        factory { WhatsAppPackChecker(context = androidContext(), localRepository = get()) }

        // getSource returns the object the scope was created for. The !! throws if the scope has
        // no source, so this resolves only inside a scope linked to a PackDetailActivity.
        factory { SaveStickerImageUseCase(getSource<PackDetailActivity>()!!) }

        factory { ShareStickerImageUseCase(getSource<PackDetailActivity>()!!) }

        // Because this is scoped, the first resolution in a scope fixes the instance, with
        // params.get() taking the first parameter as source. Later lookups in the same scope
        // return that cached view model, and any parameters they pass are not used.
        scoped { params ->
            PackDetailViewModel(
                source = params.get(),
                getPackDataUseCase = get(),
                persistPackUseCase = get(),
                isPackAddedToWhatsAppUseCase = get(),
                removePackUseCase = get(),
                shareStickerImageUseCase = get(),
                saveStickerImageUseCase = get(),
                canShowAppReviewUseCase = get(),
                stickerStorageRepository = get(),
                mainConfig = get(),
                analyticsService = get(),
                remoteConfig = get(),
                authRepository = get(),
                paymentUICounter = get(),
                apiRepository = get(),
            )
        }
    }

    // A separate scope for the other activity, with its own bindings of the shared image use
    // cases.
    scope<ZalriNixActivity> {
        factory { PackDetailItemsBuilder(androidContext(), get()) }

        // Each get() is resolved by the type of the constructor parameter in its position, so
        // reordering constructor parameters can change what is injected.
        factory { StickerSyncer(androidContext(), get(), get(), get(), get()) }

        factory { StickerDeleter(androidContext(), get(), get()) }

        // Both image use cases work through the activity the scope belongs to.
        factory { ShareStickerImage(activity = getSource<ZalriNixActivity>()!!) }

        // It is bound again here because definitions in the PackDetailActivity scope are not
        // visible from this scope.
        factory { SaveStickerImageUseCase(getSource<ZalriNixActivity>()!!) }

        // Every Telegram dependency is passed positionally and resolved fresh on each request.
        factory { AddPackToTelegramUseCase(get(), get(), get(), get()) }

        factory { ShareStickerImageUseCase(getSource<ZalriNixActivity>()!!) }

        // Pack id and downloaded flag come in as definition parameters; the rest is resolved from the scope
        scoped { (linkId: Long, isDownloaded: Boolean) ->
            ZalriNixViewModel(
                linkId,
                isDownloaded,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    // AdRemovalChecker is bound once, in di.modules (PaywallTracker).
}

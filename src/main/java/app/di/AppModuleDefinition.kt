package app.di

import api.CdnApi
import api.EditorApi
import app.stickers.api.StickersFirebaseApiService
import app.auth.AppRepository
import app.auth.PaymentRepository
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import mapping.sticker.StickerMapper

object AppModuleDefinition : (tz.a_2) -> Unit {
    override fun invoke(module: tz.a_2) {
        // kind 1 registers a single, kind 2 a factory
        wz.d_2.a(module.a, pz.a_2(module.a, RemoteApi::class, null, EditorRepositoryFactory, 1, module.a(false)))
        wz.d_2.a(module.a, pz.a_2(module.a, PaymentRepository::class, null, ContentRepositoryFactory, 1, module.a(false)))
        wz.d_2.a(module.a, pz.a_2(module.a, StickerUploadRepository::class, null, ContextServiceFactory, 1, module.a(false)))
        wz.d_2.a(module.a, pz.a_2(module.a, AppRepository::class, null, LazyDependencyFactory, 1, module.a(false)))
        wz.d_2.a(module.a, pz.a_2(module.a, StickerMapper::class, null, ContextConfigFactory, 1, module.a(false)))
        wz.d_2.a(module.a, pz.a_2(module.a, StickersFirebaseApiService::class, null, PageCacheFactory, 1, module.a(false)))
        // Kind 2 means every CdnApi or EditorApi request reruns its factory, building a fresh
        // OkHttpClient each time.
        wz.d_2.a(module.a, pz.a_2(module.a, CdnApi::class, null, CdnApiFactory, 2, module.a(false)))
        wz.d_2.a(module.a, pz.a_2(module.a, EditorApi::class, null, EditorApiFactory, 2, module.a(false)))
    }

}

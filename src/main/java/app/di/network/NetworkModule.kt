package app.di.network

import app.auth.StickerRepository
import app.config3.AppConfig
import kotlinx.serialization.json.Json
import mc.TenorMapper
import nc.TenorRepository
import network.ApiKeyInterceptor
import network.GifApi
import network.JsonConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The Tenor GIF API of the GIF picker. Its host and key are settings (JVM system properties
 * `app.gifBaseUrl` and `app.gifApiKey`, as AppConfig reads its own); without them it points at a
 * local server on 127.0.0.1.
 */
object NetworkModule {
    val module = module {
        single<GifApi> {
            val client = OkHttpClient.Builder()
                .addInterceptor(ApiKeyInterceptor(AppConfig.setting("gifApiKey", "")))
                .build()
            Retrofit.Builder()
                .baseUrl(AppConfig.setting("gifBaseUrl", "http://127.0.0.1:8080/tenor/"))
                .client(client)
                .addConverterFactory(Json(builderAction = JsonConfig).asConverterFactory("application/json".toMediaType()))
                .build()
                .create(GifApi::class.java)
        }
        single { TenorMapper() }
        single<StickerRepository> { TenorRepository(get(), get()) }
    }
}

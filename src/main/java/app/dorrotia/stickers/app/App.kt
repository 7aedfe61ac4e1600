package app.dorrotia.stickers.app

import analytics.CrashlyticsService
import analytics.ReferralsService
import android.app.Application
import android.content.Context
import android.os.Build
import app.common.utils.DrawableFetcherFactory
import app.config.KoinStartLambda
import app.config.initTalsano
import app.config3.RemoteConfig
import app.notification.Notifier
import app.notification.PushTokenHandler
import app.startup2.CrashlyticsActivityLogger
import app.sticker.sync.StickerPersistenceService
import app.survey.ActivityCallback
import app.survey.ConfigLoadCoroutine
import app.survey.ConnectivityCallback
import app.survey.ForegroundCallback
import app.survey.ScreenCallback
import app.survey.SurveyManager
import app.survey.SurveyReceiver
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.ImageDecoderDecoder
import com.applovin.sdk.AppLovinSdk
import com.github.anrwatchdog.ANRWatchDog
import com.google.android.gms.tflite.client.TfLiteInitializationOptions
import com.google.android.gms.tflite.java.TfLite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import timber.log.Timber

class App : Application(), KoinComponent
{
    // Koin starts here, before onCreate, so the lookups in onCreate can resolve.
    override fun attachBaseContext(base: Context)
    {
        super.attachBaseContext(base)

        val appDeclaration: KoinApplication.() -> Unit = KoinStartLambda(this)
        // The global context may be set only once; a second start in the process throws. The
        // declaration runs after registration, so androidContext binds this App to the
        // already-registered application; eager instances are created last (timed only when
        // debug logging is on).
        startKoin(appDeclaration)
    }

    fun initImageLoader()
    {
        val builder = ImageLoader.Builder(this)
        val components = ComponentRegistry.Builder()
        // Android P and later use ImageDecoderDecoder; older versions fall back to the drawable
        // fetcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            components.add(ImageDecoderDecoder.Factory())
        else
            components.add(DrawableFetcherFactory(this))
        builder.components(components.build())
        val imageLoader = builder.build()
        // Coil publishes the loader under its class lock, so other threads that read it see it.
        Coil.setImageLoader(imageLoader)
    }

    override fun onCreate()
    {
        super.onCreate()

        // ANRs seen by the watchdog are recorded in Crashlytics.
        ANRWatchDog().apply {
            setANRListener { error -> get<CrashlyticsService>().report(error) }
            start()
        }

        get<CrashlyticsService>()

        get<RemoteConfig>().fetchConfig()

        AppLovinSdk.getInstance(this).mediationProvider = "max"
        AppLovinSdk.getInstance(this).initializeSdk()

        if (get<RemoteConfig>().isEnabled())
        {
            // GPU delegate support is requested; without a GPU or Play services the task fails and
            // only the failure is logged.
            TfLite.initialize(this, TfLiteInitializationOptions.builder().setEnableGpuDelegateSupport(true).build())
                    .addOnSuccessListener { Timber.d("Tflite initialization success") }
                    .addOnFailureListener { Timber.w(it, "Tflite initialization failure") }
        }

        initImageLoader()

        // The null check keeps a single SurveyManager for the process.
        if (SurveyManager.instance == null)
        {
            val surveyManager = SurveyManager(applicationContext)
            SurveyManager.instance = surveyManager
            val tracker = surveyManager.tracker
            val context: Context? = tracker.application.get()
            // The receiver and observers are registered only while the tracker still has its
            // application.
            if (context != null)
            {
                context.registerReceiver(SurveyReceiver(tracker), tracker.intentFilter)
                val events = tracker.events
                events.activityEvents.addObserver(ActivityCallback(tracker))
                events.connectivityEvents.addObserver(ConnectivityCallback(tracker))
                events.foregroundEvents.addObserver(ForegroundCallback(tracker))
                events.screenEvents.addObserver(ScreenCallback(tracker))
            }
            val configLoader = surveyManager.configLoader
            CoroutineScope(configLoader.ioDispatcher).launch {
                ConfigLoadCoroutine(configLoader).run()
            }
            surveyManager.tracker.start()
            // The flag is set only after the tracker has started.
            SurveyManager.initialized = true
        }

        GlobalScope.launch {
            initTalsano(this@App)
        }

        get<StickerPersistenceService>()

        get<CrashlyticsActivityLogger>()

        get<PushTokenHandler>()

        get<Notifier>()

        get<ReferralsService>()
    }
}

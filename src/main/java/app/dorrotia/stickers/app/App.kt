package app.dorrotia.stickers.app

import android.app.Application
import android.content.Context
import android.os.Build
import b2.KoinGlobals
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.internal.ads.z71
import ej.ReportScheduler
import analytics.CrashlyticsService
import analytics.ReferralsService
import g00.TfliteInitializer
import g00.TfliteListeners
import im.DelegateOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.survey.ActivityCallback
import app.survey.ConnectivityCallback
import app.survey.ForegroundCallback
import app.survey.ScreenCallback
import app.survey.SurveyManager
import app.survey.SurveyReceiver
import nf.DelegateSuccessContinuation
import nz.KoinApplication
import nz.KoinComponent
import nz.androidContext
import app.koin.GlobalContext
import app.config3.RemoteConfig
import pe.ComponentRegistry
import pe.ImageLoader
import pe.ImageLoaderProvider
import re.PlatformDecoder
import sz.Level
import sz.Logger
import timber.log.Timber
import unnamed.ReportSender
import app.startup2.CrashlyticsActivityLogger
import app.common.utils.DrawableFetcherFactory
import wz.Scope
import app.sticker.sync.StickerPersistenceService
import app.notification.Notifier
import app.notification.PushTokenHandler
import yl.CachedInit
import yl.TfliteCache
import yl.TfliteFailureHandler
import yl.TfliteFailureListener

class App : Application(), KoinComponent
{
    // Koin starts here, before onCreate, so the lookups in onCreate can resolve.
    override fun attachBaseContext(base: Context)
    {
        super.attachBaseContext(base)

        val appDeclaration: KoinApplication.() -> Unit = {
            androidContext(this@App)
        }
        val koinContext = GlobalContext()
        // The global context may be set only once; a second start in the process throws.
        synchronized(KoinGlobals.lock) {
            if (KoinGlobals.context != null)
            {
                throw IllegalStateException("A KoinContext is already started")
            }
            KoinGlobals.context = koinContext
        }

        val koinApplication = KoinApplication()
        val scopeRegistry = koinApplication.koin.a as z71
        val rootQualifier = Scope.rootQualifier
        // The root scope is stored under its qualifier value and also made the registry's root, so
        // resolving from the root finds it.
        val rootScope = Scope(rootQualifier, true, 4)
        (scopeRegistry.c as HashMap<Any?, Any?>).put(rootQualifier.value, rootScope)
        scopeRegistry.e = rootScope

        val context = KoinGlobals.context
                ?: throw IllegalStateException("No Koin Context configured. Please use startKoin or koinApplication DSL. ")
        context.register(koinApplication)
        // The declaration runs after registration, so androidContext binds this App to the
        // already-registered application.
        appDeclaration(koinApplication)

        val koin = koinApplication.koin
        // Start-up is timed only when debug logging is on.
        if ((koin.c as Logger).isAt(Level.DEBUG))
        {
            val duration = KoinGlobals.measureMillis { koinApplication.koin.a() }
            (koin.c as Logger).debug("instances started in " + duration + " ms")
        }
        else
        {
            koin.a()
        }
    }

    fun initImageLoader()
    {
        val builder = ImageLoader.Builder(this)
        val components = ComponentRegistry.Builder()
        // Android P and later use PlatformDecoder; older versions fall back to the drawable
        // fetcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            components.add(PlatformDecoder.Factory())
        else
            components.add(DrawableFetcherFactory(this))
        builder.componentRegistry = components.build()
        val imageLoader = builder.build()
        // Publishing under the class lock makes the loader visible to other threads that read it.
        synchronized(ImageLoaderProvider::class.java) {
            ImageLoaderProvider.imageLoader = imageLoader
        }
    }

    override fun onCreate()
    {
        super.onCreate()

        ReportScheduler().apply {
            sender = ReportSender()
            start()
        }

        (getKoin().a as z71).c().get(CrashlyticsService::class, null, null)

        ((getKoin().a as z71).c().get(RemoteConfig::class, null, null) as RemoteConfig).fetchConfig()

        AppLovinSdk.getInstance(this).mediationProvider = "max"
        AppLovinSdk.getInstance(this).initializeSdk()

        if (((getKoin().a as z71).c().get(RemoteConfig::class, null, null) as RemoteConfig).isEnabled())
        {
            val initializer = TfliteInitializer(this)
            // 1 | 2 | 4 | 4 gives 7, one bit per option named below.
            val setProperties = (1 or 2 or 4 or 4).toByte()
            // All three option flags are set above, so this check never fails
            if (setProperties.toInt() != 7)
            {
                val builder = StringBuilder()
                if ((setProperties.toInt() and 1) == 0)
                {
                    builder.append(" enableGpuDelegateSupport")
                }
                if ((setProperties.toInt() and 2) == 0)
                {
                    builder.append(" enableTpuDelegateSupport")
                }
                if ((setProperties.toInt() and 4) == 0)
                {
                    builder.append(" enableAutomaticDownload")
                }
                throw IllegalStateException("Missing required properties:" + builder.toString())
            }
            val options = DelegateOptions(false, true)
            val initializations = TfliteCache.initializations
            val initTask = run {
                // One initialization is cached per key, so repeat calls share one task. A GPU
                // request against a cached init made without GPU support throws.
                val newTask = synchronized(initializations) {
                    val cachedInit = initializations[initializer.key] as CachedInit?
                    if (cachedInit != null)
                    {
                        if (options.enableGpuDelegateSupport && !cachedInit.options.isGpuDelegateSupportEnabled())
                        {
                            throw IllegalStateException("TFLite has already been initialized without GPU delegate support")
                        }
                        return@run cachedInit.task
                    }
                    val task = initializer.client.initialize(options)
                            .onSuccessTask(initializer.executor, DelegateSuccessContinuation(initializer, 9))
                    initializations[initializer.key] = CachedInit(task, options)
                    task
                }
                // Only a newly created task gets this failure listener; a cached task returns
                // before this line.
                newTask.addOnFailureListener(TfliteFailureHandler.INSTANCE, TfliteFailureListener(initializer))
                newTask
            }
            // These listeners attach to both new and cached tasks.
            initTask.addOnSuccessListener(TfliteListeners.onInitialized)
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
            CoroutineScope(configLoader.dispatcher).launch {
                configLoader.load()
            }
            surveyManager.tracker.start()
            // The flag is set only after the tracker has started.
            SurveyManager.initialized = true
        }

        GlobalScope.launch {
        }

        (getKoin().a as z71).c().get(StickerPersistenceService::class, null, null)

        (getKoin().a as z71).c().get(CrashlyticsActivityLogger::class, null, null)

        (getKoin().a as z71).c().get(PushTokenHandler::class, null, null)

        (getKoin().a as z71).c().get(Notifier::class, null, null)

        (getKoin().a as z71).c().get(ReferralsService::class, null, null)
    }
}

/*
 * Wires the payment SDK's shared object graph once, from the modules, context, test parameters and
 * optional token given to its constructor. Each step creates a provider, or a factory around a
 * plain value, and feeds it to the later modules that need it, so the statement order follows the
 * dependency order. The results are kept in public fields, which child components such as
 * `BankListComponent` read directly. Two chains make up most of the wiring: secure storage, keys
 * and session; and the HTTP configuration, config repository and client providers. The
 * authenticated and secondary HTTP clients come last because they need both the session provider
 * and the token factory.
 */
package ru.evtatia.sdk.kassa.payments.di.component;

import android.content.Context;

import engine.RoundingUtils;

import com.google.android.gms.internal.ads.ak0;
import com.google.android.gms.internal.ads.gi_2;
import com.google.android.gms.internal.ads.ii_2;
import com.yandex.metrica.IReporter;

import kotlinx.coroutines.j0_2;

import okhttp3.OkHttpClient;

import resources.ResourceProvider;

import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.config.ConfigParams;
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository;
import ru.evtatia.sdk.kassa.payments.config.ConfigRepositoryModule;
import ru.evtatia.sdk.kassa.payments.di.module.ViewModelFactoryModule;
import ru.evtatia.sdk.kassa.payments.di.module.ReporterProviderModule;
import ru.evtatia.sdk.kassa.payments.di.module.HttpConfigModule;
import ru.evtatia.sdk.kassa.payments.di.module.TmxModule;
import ru.evtatia.sdk.kassa.payments.di.module.MetricsRepositoryModule;
import ru.evtatia.sdk.kassa.payments.di.module.MetricsProviderModule;
import ru.evtatia.sdk.kassa.payments.di.module.MetricsRecorderModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentTokenizerModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentRepositoryModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecureRepositoryModule;
import ru.evtatia.sdk.kassa.payments.di.module.ContextModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentProviderModule;
import ru.evtatia.sdk.kassa.payments.di.module.UtilityModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecureFacade;
import ru.evtatia.sdk.kassa.payments.di.module.SecureKeysModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecureCipherModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecureModule;
import ru.evtatia.sdk.kassa.payments.di.module.SessionModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecureSessionModule;
import ru.evtatia.sdk.kassa.payments.di.module.HttpClientModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentRecordModule;
import ru.evtatia.sdk.kassa.payments.di.module.MetricsModule;
import ru.evtatia.sdk.kassa.payments.di.module.FailureMapperModule;
import ru.evtatia.sdk.kassa.payments.di.module.AuthHttpModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentSessionModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentOptionsModule;
import ru.evtatia.sdk.kassa.payments.di.module.YooProfilerModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecondaryHttpModule;
import ru.evtatia.sdk.kassa.payments.errorFormatter.ErrorFormatter;
import ru.evtatia.sdk.kassa.payments.http.HttpClientProvider;
import ru.evtatia.sdk.kassa.payments.metrics.MetricsProvider;
import ru.evtatia.sdk.kassa.payments.metrics.HttpConfig;
import ru.evtatia.sdk.kassa.payments.metrics.RequestMetrics;
import ru.evtatia.sdk.kassa.payments.metrics.MetricsSink;
import ru.evtatia.sdk.kassa.payments.metrics.MetricsRepository;
import ru.evtatia.sdk.kassa.payments.navigation.Navigator;
import ru.evtatia.sdk.kassa.payments.payment.PaymentDataSource;
import ru.evtatia.sdk.kassa.payments.payment.PaymentEventSink;
import ru.evtatia.sdk.kassa.payments.payment.PaymentRepository;
import ru.evtatia.sdk.kassa.payments.payment.PaymentSession;
import ru.evtatia.sdk.kassa.payments.payment.PaymentStateHolder;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionList;
import ru.evtatia.sdk.kassa.payments.secure.SecureDispatcher;
import ru.evtatia.sdk.kassa.payments.secure.SecureConfig;
import ru.evtatia.sdk.kassa.payments.secure.SecureChallenge;
import ru.evtatia.sdk.kassa.payments.secure.SecureRepository;
import ru.evtatia.sdk.kassa.payments.secure.SecureStorage;
import ru.evtatia.sdk.kassa.payments.tmx.TmxSession;
import ru.evtatia.sdk.yooprofiler.YooProfiler;

import util.DensityUtil;

public final class PaymentComponent2 {
    public final Context context;
    public final TestParameters testParameters;
    public final ViewModelFactoryModule appModule;
    public dv.a_2<Navigator> authHolder;
    public ku.c_2 contextFactory;
    public ku.c_2 testParametersFactory;
    public dv.a_2<PaymentDataSource> paymentRepository;
    public dv.a_2<PaymentStateHolder> paymentHolder;
    public dv.a_2<TmxSession> deviceIdProvider;
    public dv.a_2<ErrorFormatter> errorFormatter;
    public dv.a_2<MetricsProvider> metricsProvider;
    public dv.a_2<MetricsRepository> metricsRepositoryProvider;
    public dv.a_2<MetricsSink> metricsRecorderProvider;
    public dv.a_2<RequestMetrics> secureProvider;
    public dv.a_2<SecureRepository> onDismissProvider;
    /**
     * Built directly instead of being wrapped like the other fields, then passed to the keys,
     * session and payment record modules.
     */
    public SecureFacade secureFacade;
    public dv.a_2<PaymentEventSink> paymentTokenizer;
    public dv.a_2<PaymentRepository> tokenRepositoryProvider;
    public dv.a_2<SecureChallenge> yandexUID;
    public dv.a_2<SecureStorage> secureHolder;
    public dv.a_2<SecureConfig> secureRepository;
    public dv.a_2<PaymentOptionList> paymentOptions;
    public dv.a_2<SecureDispatcher> metricsHelper;
    public dv.a_2<IReporter> reporterProvider;
    public dv.a_2<HttpConfig> headerProvider;
    public dv.a_2<HttpClientProvider> httpClientFactory;
    public dv.a_2<ApiFailureMapper> failureMapperProvider;
    public dv.a_2<ConfigRepository> configRepositoryProvider;
    public dv.a_2<YooProfiler> yooProfilerProvider;
    public dv.a_2<OkHttpClient> richContent;
    /**
     * Shared by the authenticated and secondary HTTP client modules; it must be set before either
     * of them is constructed.
     */
    public ku.c_2 optionalToken;
    public dv.a_2<OkHttpClient> authHttpClient;
    public dv.a_2<PaymentSession> paymentSession;
    public dv.a_2<OkHttpClient> secondaryHttpClient;

    /**
     * `roundingUtils` and `roundingUtils2` share a type, so swapping them at a call site still
     * compiles. The first goes to `HttpClientModule`, the second to `ReporterProviderModule`.
     * `token` may be null.
     */
    public PaymentComponent2( final ViewModelFactoryModule viewModelFactoryModule, final ak0 secureFacadeModule, final ResourceProvider resourceProvider, final ii_2 reportingModule, final j0_2 httpModule, final RoundingUtils roundingUtils, final androidx.appcompat.widget.n_2 commonModule, final ConfigParams configParams, final DensityUtil densityUtil, final SessionModule sessionModule, final RoundingUtils roundingUtils2, final gi_2 paymentModule, final Context context, final TestParameters testParameters, final String token ) {
        // Passed as the trailing int to `ContextModule`, `UtilityModule`, `SecureModule` and
        // `MetricsModule`. `UtilityModule` is built again below with 1, giving two distinct
        // providers from one module class.
        final int i2 = 0;
        this.context = context;
        this.appModule = viewModelFactoryModule;
        this.testParameters = testParameters;
        // The context factory built here is reused everywhere the context is needed, both directly
        // through `factory` and through the field `contextFactory`.
        final ku.c_2 factory = ku.c_2.a(context);
        contextFactory = factory;
        dv.a_2 reporterProvider = ku.a_2.a( new ReporterProviderModule( roundingUtils2, factory ) );
        this.reporterProvider = reporterProvider;
        metricsProvider = ku.a_2.a( new MetricsProviderModule( reportingModule, reporterProvider ) );
        ku.c_2 testParametersFactory = ku.c_2.a( testParameters );
        this.testParametersFactory = testParametersFactory;
        // `BankListComponent` builds the same module class with a trailing 1. This call passes
        // `commonModule`, the context and the test parameters with 0.
        dv.a_2 authHolder = ku.a_2.a( new ContextModule( commonModule, factory, testParametersFactory, i2 ) );
        this.authHolder = authHolder;
        dv.a_2 paymentRepository = ku.a_2.a( new PaymentRepositoryModule( resourceProvider ) );
        this.paymentRepository = paymentRepository;
        dv.a_2 paymentHolder = ku.a_2.a( new PaymentProviderModule( resourceProvider, paymentRepository ) );
        this.paymentHolder = paymentHolder;
        final int i = 1;
        // Same module class as the secure metrics provider below, told apart only by the module
        // passed and the trailing 0 here versus 1 there.
        dv.a_2 errorFormatter = ku.a_2.a( new UtilityModule( commonModule, contextFactory, i2 ) );
        this.errorFormatter = errorFormatter;
        dv.a_2 metricsRepository = ku.a_2.a( new MetricsRepositoryModule( reportingModule, reporterProvider ) );
        metricsRepositoryProvider = metricsRepository;
        // Exposed through `metricsRecorderProvider`, which `BankListComponent` reads to build its
        // repository dependencies.
        metricsRecorderProvider = ku.a_2.a( new MetricsRecorderModule( reportingModule, reporterProvider, testParametersFactory, factory ) );
        // Must exist before the keys module on the next line and before the session and payment
        // record modules, all of which take it.
        secureFacade = new SecureFacade( secureFacadeModule, contextFactory, testParametersFactory );
        dv.a_2 secureKeysProvider = ku.a_2.a( new SecureKeysModule( densityUtil, secureFacade ) );
        this.yandexUID = secureKeysProvider;
        dv.a_2 reporterProvider2 = this.reporterProvider;
        // `reporterProvider2` holds the same provider as the local `reporterProvider` assigned
        // earlier.
        dv.a_2 secureMetricsProvider = ku.a_2.a( new UtilityModule( reportingModule, reporterProvider2, i ) );
        this.secureProvider = secureMetricsProvider;
        // The storage provider depends on the secure metrics provider just created, and both the
        // cipher and repository modules below take this storage.
        dv.a_2 secureStorage = ku.a_2.a( new SecureModule( densityUtil, contextFactory, secureMetricsProvider, i2 ) );
        this.secureHolder = secureStorage;
        // The cipher provider combines the keys and storage from the two steps above; its result
        // is stored in `secureRepository` and later fed to the session module.
        dv.a_2 secureProvider = ku.a_2.a( new SecureCipherModule( densityUtil, secureKeysProvider, secureStorage ) );
        this.secureRepository = secureProvider;
        dv.a_2 configRepository = this.secureHolder;
        // `configRepository` here is the storage provider re-read from `secureHolder`, so this
        // repository module gets the same keys and storage as the cipher module above.
        dv.a_2 secureRepository = ku.a_2.a( new SecureRepositoryModule( densityUtil, secureKeysProvider, configRepository ) );
        this.metricsHelper = secureRepository;
        // The resulting session provider, kept in `onDismissProvider`, is needed by the payment
        // record module and by both the authenticated and secondary HTTP client modules further
        // down.
        dv.a_2 secureSession = ku.a_2.a( new SecureSessionModule( sessionModule, this.secureFacade, secureProvider, secureRepository ) );
        this.onDismissProvider = secureSession;
        dv.a_2 paymentTokenizer = ku.a_2.a( new PaymentRecordModule( paymentModule, secureSession, this.secureFacade, this.testParametersFactory ) );
        this.paymentTokenizer = paymentTokenizer;
        dv.a_2 headerProvider = ku.a_2.a( new HttpConfigModule( reportingModule, this.testParametersFactory, this.contextFactory, this.reporterProvider ) );
        this.headerProvider = headerProvider;
        // This client is built from `httpModule`, the context and the test parameters alone. It is
        // kept in `richContent` and handed to the config repository below.
        dv.a_2 okClient = ku.a_2.a( new MetricsModule( httpModule, this.contextFactory, this.testParametersFactory, i2 ) );
        this.richContent = okClient;
        dv.a_2 failureMapperProvider = ku.a_2.a( new FailureMapperModule( commonModule ) );
        this.failureMapperProvider = failureMapperProvider;
        // The config repository needs the header config, the client and the failure mapper from
        // the three steps above, so it is built after all of them.
        dv.a_2 configRepositoryProvider = ku.a_2.a( new ConfigRepositoryModule( configParams, this.contextFactory, headerProvider, this.testParametersFactory, okClient, failureMapperProvider ) );
        this.configRepositoryProvider = configRepositoryProvider;
        // The HTTP client factory depends on the config repository, so it comes after it.
        // `BankListComponent` passes this field into its API provider module.
        dv.a_2 httpClient = ku.a_2.a( new HttpClientModule( roundingUtils, this.testParametersFactory, configRepositoryProvider ) );
        this.httpClientFactory = httpClient;
        // Shared empty instance when no value is given
        optionalToken = token == null ? ku.c_2.b : new ku.c_2<>(token);
        ku.c_2 authClient = this.contextFactory;
        ku.c_2 httpConfig = this.testParametersFactory;
        ku.c_2 httpConfigProvider = this.optionalToken;
        dv.a_2 secureRepositoryProvider = this.onDismissProvider;
        // Takes the context, test parameters, optional token and secure session. It is assigned
        // only after `optionalToken` and `onDismissProvider` are set, since those fields would
        // still be null before.
        dv.a_2 secureDispatcher = ku.a_2.a( new AuthHttpModule( httpModule, authClient, httpConfig, httpConfigProvider, secureRepositoryProvider ) );
        this.authHttpClient = secureDispatcher;
        dv.a_2 paymentFlow = this.paymentRepository;
        dv.a_2 paymentTokenBaseUrl = ku.a_2.a( new PaymentSessionModule( resourceProvider, paymentFlow ) );
        this.paymentSession = paymentTokenBaseUrl;
        dv.a_2 paymentRepository2 = ku.a_2.a( new PaymentTokenizerModule( commonModule ) );
        this.tokenRepositoryProvider = paymentRepository2;
        dv.a_2 paymentOptionsBaseUrl = ku.a_2.a( new PaymentOptionsModule( resourceProvider ) );
        this.paymentOptions = paymentOptionsBaseUrl;
        dv.a_2 tmxProvider = ku.a_2.a( new TmxModule( commonModule ) );
        this.deviceIdProvider = tmxProvider;
        dv.a_2 yooProfilerProvider = ku.a_2.a( new YooProfilerModule( commonModule, this.contextFactory ) );
        this.yooProfilerProvider = yooProfilerProvider;
        ku.c_2 baseUrl = this.contextFactory;
        ku.c_2 httpClientFactory = this.testParametersFactory;
        ku.c_2 iReporter = this.optionalToken;
        // Reuses the local variable: `authHttpClient` already holds the earlier provider, so this
        // overwrite only changes the argument passed to the next module.
        secureDispatcher = this.onDismissProvider;
        // Built from the same five inputs as the authenticated client and stored in its own field,
        // so the two clients are separate provider instances.
        dv.a_2 clientHttpClient = ku.a_2.a( new SecondaryHttpModule( httpModule, baseUrl, httpClientFactory, iReporter, secureDispatcher ) );
        this.secondaryHttpClient = clientHttpClient;
    }
}

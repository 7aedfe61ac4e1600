/*
 * Builds the whole payment dependency graph while the object is constructed: app-level providers
 * from appComponent and the constructor inputs feed small modules, most of which are wrapped with
 * a_2.a, and those feed larger modules and finally five feature components. Kotlin runs property
 * initializers top to bottom, so each field may only use fields declared above it, and the order
 * below follows that rule. Several wrapped providers are built once and handed to more than one
 * consumer, so those consumers share one instance. createViewModelFactory is the exit point and
 * exposes the five components under string keys.
 */
package ru.evtatia.sdk.kassa.payments.di.component

import androidx.activity.u_2
import androidx.activity.x_2
import androidx.appcompat.widget.n_2
import androidx.lifecycle.ViewModelKeyedFactory
import auth.UserAuthDependencies
import engine.RoundingUtils
import ku.a_2
import ku.c_2
import layout.LayoutHolder
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.contract.di.ContractAuthModule
import ru.evtatia.sdk.kassa.payments.contract.di.ContractComponent
import ru.evtatia.sdk.kassa.payments.contract.di.ContractSecureModule
import ru.evtatia.sdk.kassa.payments.contract.di.ContractTmxModule
import ru.evtatia.sdk.kassa.payments.contract.di.LogoutModule
import ru.evtatia.sdk.kassa.payments.di.PaymentDependencies
import ru.evtatia.sdk.kassa.payments.di.PaymentViewModelModule
import ru.evtatia.sdk.kassa.payments.di.module.ApiClientModule
import ru.evtatia.sdk.kassa.payments.di.module.CommonModule
import ru.evtatia.sdk.kassa.payments.di.module.ConfigModule
import ru.evtatia.sdk.kassa.payments.di.module.GooglePayModule
import ru.evtatia.sdk.kassa.payments.di.module.LoadOptionListModule
import ru.evtatia.sdk.kassa.payments.di.module.LoadPaymentInfoModule
import ru.evtatia.sdk.kassa.payments.di.module.MetricsModule
import ru.evtatia.sdk.kassa.payments.di.module.ModelModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentUnbindModule
import ru.evtatia.sdk.kassa.payments.di.module.SecureModule
import ru.evtatia.sdk.kassa.payments.di.module.TokenizeMetricsModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthComponent
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthDependencies
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthFlowModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthMetricsModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthNetworkModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthRepositoryModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthSessionModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthStateModule
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeComponent
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeModule
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindCardComponent
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindCardModule
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindCardUseCaseModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthApiModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthComponent
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthSessionModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthTokenModule
import app.dorrotia.typeutil.TypeUtils
import util.DensityUtil

internal class PaymentComponent(
    @JvmField val appComponent: PaymentComponent2,
    tokenizeDependencies: n_2,
    densityUtil: DensityUtil,
    roundingUtils: RoundingUtils,
    layoutHolder: LayoutHolder,
    @JvmField val commonModule: CommonModule,
    typeUtils: TypeUtils,
    userAuthDependencies: UserAuthDependencies,
    paymentAuthDependencies: PaymentAuthDependencies,
    activityRegistry: x_2,
    activityDelegate: u_2,
    @JvmField val paymentParameters: PaymentParameters,
    @JvmField val uiParameters: UiParameters,
) {

    /**
     * Each call builds a new map and factory, but every factory points at the same five component
     * instances held in this object's fields. The components are initialized last, so this should
     * only be called after construction has finished.
     */
    fun createViewModelFactory(): ViewModelKeyedFactory {
      // The keys are plain strings with mixed casing, so renaming one means changing every lookup
      // that uses the same text; with mapOf, a repeated key would keep only its last entry.
      return ViewModelKeyedFactory(mapOf(
            "TOKENIZE" to tokenizeComponent,
            "CONTRACT" to contractComponent,
            "MoneyAuth" to userAuthComponent,
            "PAYMENT_AUTH" to paymentAuthComponent,
            "UNBIND_CARD" to unbindCardComponent,
      )
      )
    }

    /**
     * This single instance goes to MetricsModule, TokenizeModule and ContractAuthModule, so all
     * three use the same wrapped provider; it must stay above those uses.
     */
    @JvmField
    var paymentInteractorProvider = a_2.a(SecureModule(userAuthDependencies, appComponent.testParametersFactory,
            appComponent.secureSessionProvider, 1))
    /**
     * Depends on paymentInteractorProvider above. The result is passed to PaymentDependencies,
     * TokenizeMetricsModule, TokenizeComponent and ContractComponent.
     */
    @JvmField
    var metricsProvider = a_2.a(MetricsModule(
            userAuthDependencies,
            appComponent.paymentRecordProvider,
            paymentInteractorProvider,
            1
    ))
    /**
     * paymentParameters is wrapped once, and this same wrapper is passed to most modules and
     * components below instead of the raw value.
     */
    @JvmField
    var paymentParametersFactory = c_2.a(paymentParameters)

    /**
     * Not wrapped with a_2.a; the same module object goes directly to LoadOptionListModule,
     * LoadPaymentInfoModule, UnbindCardModule and ContractTmxModule. The payment-auth branch near
     * the end builds its own ApiClientModule from different inputs.
     */
    @JvmField
    var apiModule = ApiClientModule(
            commonModule,
            appComponent.httpClientFactory,
            appComponent.authHttpClient,
            appComponent.failureMapperProvider,
            0
    )

    @JvmField
    var loadOptionListProvider = a_2.a(
            LoadOptionListModule(
                    typeUtils,
                    appComponent.contextFactory,
                    paymentParametersFactory,
                    appComponent.testParametersFactory,
                    appComponent.secureMetricsProvider,
                    appComponent.configRepositoryProvider,
                    apiModule
            )
    )
    @JvmField
    var loadPaymentInfoProvider = a_2.a(
            LoadPaymentInfoModule(
                    layoutHolder,
                    apiModule,
                    appComponent.testParametersFactory
            )
    )
    @JvmField
    var googlePayProvider = a_2.a(
            GooglePayModule(
                    layoutHolder,
                    appComponent.contextFactory,
                    paymentParametersFactory,
                    appComponent.testParametersFactory,
                    appComponent.paymentProvider,
                    appComponent.secureMetricsProvider,
                    appComponent.configRepositoryProvider
            )
    )
    /**
     * Takes the option-list, payment-info and Google Pay providers built just above, so it has to
     * come after them. It is passed unwrapped to PaymentDependencies and UserAuthComponent.
     */
    @JvmField
    var paymentModule = PaymentModule(
            commonModule,
            paymentParametersFactory,
            loadOptionListProvider,
            appComponent.paymentSessionProvider,
            loadPaymentInfoProvider,
            appComponent.paymentRecordProvider,
            googlePayProvider,
            appComponent.paymentTokenizerProvider,
            appComponent.paymentProvider,
            appComponent.paymentOptionsProvider
    )
    /**
     * Shared by PaymentDependencies, TokenizeMetricsModule, TokenizeComponent and
     * ContractComponent.
     */
    @JvmField
    var userAuthMetricsProvider = a_2.a(UserAuthModule(
            userAuthDependencies,
    ))
    /**
     * One instance reaches ContractSecureModule inside the logout chain, ContractTmxModule,
     * TokenizeModule and PaymentAuthMetricsModule, so all of them share it.
     */
    @JvmField
    var paymentAuthProvider = a_2.a(PaymentAuthRepositoryModule(
            paymentAuthDependencies,
            appComponent.testParametersFactory,
            appComponent.secureSessionProvider,
    ))
    /**
     * ContractSecureModule is built inline and is reachable only through LogoutModule. The
     * resulting logoutProvider is shared by PaymentDependencies and ContractComponent.
     */
    @JvmField
    var logoutProvider = a_2.a(
            LogoutModule(
                    roundingUtils,
                    a_2.a(ContractSecureModule(
                            roundingUtils,
                            appComponent.contextFactory,
                            appComponent.paymentRecordProvider,
                            appComponent.secureSessionProvider,
                            paymentAuthProvider,
                            appComponent.tmxProvider,
                            paymentParametersFactory,
                            appComponent.secureKeysProvider,
                            appComponent.secureCipherProvider,
                            appComponent.secureStorageProvider,
                            appComponent.secureRepositoryProvider,
                            appComponent.paymentProvider
                    ))
            )
    )
    /**
     * Shared by PaymentDependencies and ContractComponent.
     */
    @JvmField
    var modelProvider = a_2.a(
            ModelModule(
                    densityUtil,
                    appComponent.contextFactory,
                    paymentParametersFactory,
                    appComponent.testParametersFactory
            )
    )
    /**
     * The same instance feeds PaymentUnbindModule here and UnbindCardUseCaseModule in
     * unbindCardComponent, so both unbind paths use one provider.
     */
    @JvmField
    var unbindCardProvider = a_2.a(
            UnbindCardModule(
                    activityRegistry,
                    appComponent.testParametersFactory,
                    apiModule
            )
    )
    private val paymentUnbindModule = PaymentUnbindModule(
            commonModule,
            unbindCardProvider,
            appComponent.paymentProvider
    )
    private val configModule = ConfigModule(
        commonModule,
        appComponent.configRepositoryProvider
    )
    /**
     * Collects the inputs of the payment screens. It must follow every field it receives, and its
     * arguments are positional, so their order has to match the PaymentDependencies constructor.
     */
    private val paymentDependencies = PaymentDependencies(
        appComponent.contextFactory,
        paymentModule,
        paymentParametersFactory,
        appComponent.metricsRecorderProvider,
        metricsProvider,
        userAuthMetricsProvider,
        logoutProvider,
        modelProvider,
        paymentUnbindModule,
        appComponent.paymentOptionsProvider,
        configModule,
        appComponent.testParametersFactory,
        appComponent.configRepositoryProvider
    )
    /**
     * Wrapped with c_2.a, like paymentParameters. This field is separate from the keyed factory
     * returned by createViewModelFactory.
     */
    @JvmField
    var viewModelFactory = c_2.a(PaymentViewModelModule(paymentDependencies))
    /**
     * Private and used only by TokenizeModule below, which is why it sits just above
     * tokenizeProvider.
     */
    private val tmxContractModule = a_2.a(ContractTmxModule(
        roundingUtils,
        appComponent.testParametersFactory,
        paymentParametersFactory,
        appComponent.yooProfilerProvider,
        apiModule,
        paymentAuthProvider,
        appComponent.tmxProvider
    ))

    @JvmField
    var tokenizeProvider = a_2.a(
            TokenizeModule(
                    tokenizeDependencies,
                    appComponent.paymentProvider,
                    tmxContractModule,
                    paymentInteractorProvider,
                    paymentAuthProvider
            )
    )

    /**
     * metricsProvider and userAuthMetricsProvider also go straight to TokenizeComponent, so this
     * module and the component use the same instances.
     */
    @JvmField
    var tokenizeMetricsProvider = a_2.a(
            TokenizeMetricsModule(
                    activityDelegate,
                    appComponent.metricsRecorderProvider,
                    this.metricsProvider,
                    userAuthMetricsProvider
            )
    )

    /**
     * tokenizeDependencies reaches this component both directly and through tokenizeProvider.
     * uiParameters is wrapped here and used nowhere else.
     */
    @JvmField
    var tokenizeComponent = TokenizeComponent(
        tokenizeDependencies,
        tokenizeProvider,
        appComponent.metricsRecorderProvider,
        tokenizeMetricsProvider,
        paymentParametersFactory,
        c_2.a(uiParameters),
        appComponent.secureSessionProvider,
        this.metricsProvider,
        this.userAuthMetricsProvider
    )

    /**
     * ContractAuthModule and the UserAuthApiModule inside it are built inline, so this component
     * is their only holder and each PaymentComponent gets new copies.
     */
    @JvmField
    var contractComponent = ContractComponent(
            roundingUtils,
            appComponent.contextFactory,
            a_2.a(ContractAuthModule(
                    roundingUtils,
                    appComponent.paymentProvider,
                    paymentInteractorProvider,
                    a_2.a(UserAuthApiModule(
                            userAuthDependencies,
                            appComponent.contextFactory,
                            appComponent.httpClientFactory
                    )),
                    appComponent.secureSessionProvider,
                    appComponent.paymentTokenizerProvider
            )),
            paymentParametersFactory,
            appComponent.testParametersFactory,
            logoutProvider,
            appComponent.metricsRecorderProvider,
            metricsProvider,
            modelProvider,
            appComponent.paymentProvider,
            appComponent.secureSessionProvider,
            userAuthMetricsProvider,
            appComponent.paymentOptionsProvider,
            appComponent.configRepositoryProvider
    )

    /**
     * UserAuthSessionModule is nested inside UserAuthTokenModule, and both exist only for this
     * component. paymentModule is the same object that PaymentDependencies receives.
     */
    @JvmField
    var userAuthComponent = UserAuthComponent(
            userAuthDependencies,
            appComponent.metricsRecorderProvider,
            paymentParametersFactory,
            appComponent.tmxProvider,
            appComponent.paymentRecordProvider,
            appComponent.secureSessionProvider,
            paymentModule,
            a_2.a(UserAuthTokenModule(
                    userAuthDependencies,
                    a_2.a(UserAuthSessionModule(
                            userAuthDependencies,
                            appComponent.contextFactory,
                            paymentParametersFactory,
                            appComponent.httpClientFactory
                    ))
            )),
            appComponent.paymentProvider
    )

    /**
     * This ApiClientModule uses paymentAuthDependencies and secondaryHttpClient instead of
     * commonModule and authHttpClient. The wrapped result is shared by PaymentAuthFlowModule and
     * PaymentAuthSessionModule below.
     */
    @JvmField
    var paymentAuthDataProvider = a_2.a(
            PaymentAuthNetworkModule(
                    paymentAuthDependencies,
                    appComponent.yooProfilerProvider,
                    appComponent.tmxProvider,
                    a_2.a(ApiClientModule(
                            paymentAuthDependencies,
                            appComponent.httpClientFactory,
                            appComponent.secondaryHttpClient,
                            appComponent.failureMapperProvider,
                            1
                    ))
            )
    )

    /**
     * The flow module is built inline and exists only inside this state provider, which is
     * consumed by paymentAuthComponent.
     */
    @JvmField
    var paymentAuthStateProvider = a_2.a(
            PaymentAuthStateModule(paymentAuthDependencies,
                    a_2.a(
                            PaymentAuthFlowModule(
                                    paymentAuthDependencies,
                                    appComponent.testParametersFactory,
                                    paymentAuthDataProvider
                    ))))
    /**
     * The session and metrics modules are built inline for this component, while
     * paymentAuthProvider and paymentAuthDataProvider are the shared instances from above.
     */
    @JvmField
    var paymentAuthComponent = PaymentAuthComponent(
            paymentAuthDependencies,
            paymentAuthStateProvider,
            a_2.a(
                    PaymentAuthMetricsModule(
                            paymentAuthDependencies,
                            a_2.a(
                                    PaymentAuthSessionModule(
                                            paymentAuthDependencies,
                                            appComponent.testParametersFactory,
                                            paymentAuthDataProvider
                                    )),
                            appComponent.paymentRecordProvider,
                            paymentAuthProvider,
                            appComponent.secureMetricsProvider
            )),
            appComponent.metricsRecorderProvider
    )

    /**
     * activityRegistry reaches this component directly, through UnbindCardUseCaseModule, and
     * through unbindCardProvider via UnbindCardModule.
     */
    @JvmField
    var unbindCardComponent = UnbindCardComponent(
        activityRegistry,
        appComponent.metricsRecorderProvider,
        a_2.a(UnbindCardUseCaseModule(
            activityRegistry,
            unbindCardProvider,
            appComponent.paymentProvider
        ))
    )

}

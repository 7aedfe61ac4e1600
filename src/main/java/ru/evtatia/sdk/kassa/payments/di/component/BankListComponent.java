/*
 * Builds the provider graph for the bank-list screen on top of a `PaymentComponent2` whose
 * constructor has already run. It reads that component's HTTP client factory, authenticated
 * client, failure mapper, context factory and metrics sink fields. The constructor creates each
 * provider only after the providers it takes, keeps some in public fields, and builds the two
 * factory fields `bankListFactory` and `bankListRepository` from the earlier results.
 */
package ru.evtatia.sdk.kassa.payments.di.component;

import androidx.activity.u_2;

import com.google.android.gms.internal.ads.jk_2;

import ru.evtatia.sdk.kassa.payments.api.ApiService;
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationFactory;
import ru.evtatia.sdk.kassa.payments.di.module.BankListFactoryModule;
import ru.evtatia.sdk.kassa.payments.di.module.ApiProviderModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankListModule;
import ru.evtatia.sdk.kassa.payments.di.module.ConfirmationModule;
import ru.evtatia.sdk.kassa.payments.di.module.ContextModule;
import ru.evtatia.sdk.kassa.payments.di.module.NetworkModule;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListRepositoryFactory;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListRepository;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListDependencies;
import ru.evtatia.sdk.kassa.payments.metrics.MetricsSink;

public final class BankListComponent {
      public final PaymentComponent2 paymentComponent;
    
      public dv.a_2<ApiService> apiProvider;
    
    public ku.c_2 bankListFactory;
    
      public dv.a_2<BankListRepository> bankListProvider;
    
    public ku.c_2 bankListRepository;

      /**
       * `paymentComponent` must be fully constructed before this runs, since its provider fields
       * are read here and would still be null otherwise.
       */
      public BankListComponent( final PaymentComponent2 paymentComponent, final NetworkModule networkModule, final u_2 activityModule ) {
        PaymentComponent2 obj = paymentComponent;
        this.paymentComponent = obj;
        dv.a_2 apiProvider2 = ku.a_2.a( new ApiProviderModule( networkModule, obj.httpClientFactory, obj.authHttpClient, obj.failureMapperProvider ) );
        apiProvider = apiProvider2;
        // Takes the API provider created on the line above, so this step cannot move ahead of it.
        dv.a_2 bankListProvider2 = ku.a_2.a( new ConfirmationModule( activityModule, apiProvider2 ) );
        // Wraps the provider from the previous step, so these two lines keep their order.
        dv.a_2 bankListFactoryProvider = ku.a_2.a( new BankListFactoryModule( activityModule, bankListProvider2 ) );
        jk_2 holder = new jk_2( bankListFactoryProvider, 7 );
        bankListFactory = ku.c_2.a( new ConfirmationFactory( holder ) );
        // Passes the field `apiProvider`, which at this point holds the same provider as the local
        // `apiProvider2`.
        dv.a_2 bankListModuleProvider = ku.a_2.a( new BankListModule( networkModule, apiProvider ) );
        ku.c_2 obj3 = obj.contextFactory;
        // `PaymentComponent2` builds this same module class with `commonModule` and a trailing 0.
        // Here it gets `networkModule`, the module provider from the line above and 1.
        dv.a_2 bankListRepositoryProvider = ku.a_2.a( new ContextModule( networkModule, obj3, bankListModuleProvider, 1 ) );
        bankListProvider = bankListRepositoryProvider;
        dv.a_2<MetricsSink> iMetricsProvider = obj.metricsRecorderProvider;
        // Joins the parent's metrics sink with the provider just stored in `bankListProvider`, so
        // both must exist before the repository factory is built.
        BankListDependencies bankListDependencies = new BankListDependencies( iMetricsProvider, bankListRepositoryProvider );
        bankListRepository = ku.c_2.a( new BankListRepositoryFactory( bankListDependencies ) );
    }
}

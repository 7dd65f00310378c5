/*
 * Supplies AutoPayPresenter objects by pulling a PaymentOptionsDataSource, Repository and
 * RxSchedulers from three providers and delegating construction to AutoPayModule.providePresenter.
 * create wraps the module and providers once. Each get then fetches fresh dependency values and
 * asks the module for a new result, because this class keeps no presenter of its own.
 */
package di;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.myaccount.autopay.AutoPayPresenter;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AutoPayPresenterFactory implements Provider<AutoPayPresenter> {
    // Builds the presenter; shared by every get call on this factory.
    private final AutoPayModule module;

    private final Provider<PaymentOptionsDataSource> paymentOptionsProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<RxSchedulers> apiServiceProvider;

    public AutoPayPresenterFactory(AutoPayModule module,
                                   Provider<PaymentOptionsDataSource> paymentOptionsProvider,
                                   Provider<Repository> repositoryProvider,
                                   Provider<RxSchedulers> apiServiceProvider) {
        this.module = module;

        this.paymentOptionsProvider = paymentOptionsProvider;

        this.repositoryProvider = repositoryProvider;

        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AutoPayPresenter get() {
        // The providers run left to right: payment options, then repository, then schedulers. An
        // exception from any one stops the call before the module is reached.
        return provideAutoPayPresenter(module, paymentOptionsProvider.get(), repositoryProvider.get(), apiServiceProvider.get());
    }

    public static AutoPayPresenterFactory create(AutoPayModule module,
                                                 Provider<PaymentOptionsDataSource> paymentOptionsProvider,
                                                 Provider<Repository> repositoryProvider,
                                                 Provider<RxSchedulers> apiServiceProvider) {
        // Only stores the references; no provider is queried until get is called.
        return new AutoPayPresenterFactory(module, paymentOptionsProvider, repositoryProvider, apiServiceProvider);
    }

    public static AutoPayPresenter provideAutoPayPresenter(AutoPayModule instance, PaymentOptionsDataSource paymentOptionsDataSource, Repository repository, RxSchedulers apiService) {
        // Throws NullPointerException if providePresenter returns null rather than passing null on
        // to the caller.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(paymentOptionsDataSource, repository, apiService));
    }
}

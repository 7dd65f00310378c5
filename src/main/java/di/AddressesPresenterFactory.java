/*
 * Builds AddressesPresenter objects by fetching a Context, Repository, RxSchedulers and
 * AddressesDataSource from their providers and passing them to AddressesModule2.providePresenter.
 * The caller uses create once with the module and the providers, then calls get whenever it needs
 * a presenter. Nothing is cached here, so each get asks every provider again and returns whatever
 * the module builds from those values. The static provideAddressesPresenter skips the providers
 * when the caller already holds the dependency values.
 */
package di;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.address.AddressesDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.AddressesPresenter;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AddressesPresenterFactory implements Provider<AddressesPresenter> {
    // Does the real construction through providePresenter; kept for the factory's lifetime and
    // used by every get call.
    private final AddressesModule2 module;

    private final Provider<Context> contextProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<RxSchedulers> apiServiceProvider;

    private final Provider<AddressesDataSource> addressesDataSourceProvider;

    public AddressesPresenterFactory(AddressesModule2 module,
                                     Provider<Context> contextProvider,
                                     Provider<Repository> repositoryProvider,
                                     Provider<RxSchedulers> apiServiceProvider,
                                     Provider<AddressesDataSource> addressesDataSourceProvider) {
        this.module = module;

        this.contextProvider = contextProvider;

        this.repositoryProvider = repositoryProvider;

        this.apiServiceProvider = apiServiceProvider;

        this.addressesDataSourceProvider = addressesDataSourceProvider;
    }

    @Override
    public AddressesPresenter get() {
        // Java evaluates arguments left to right, so the four providers are queried in field
        // order. If one throws, the later ones are not called and no presenter is built.
        return provideAddressesPresenter(module, contextProvider.get(), repositoryProvider.get(), apiServiceProvider.get(), addressesDataSourceProvider.get());
    }

    public static AddressesPresenterFactory create(AddressesModule2 module,
                                                   Provider<Context> contextProvider,
                                                   Provider<Repository> repositoryProvider,
                                                   Provider<RxSchedulers> apiServiceProvider,
                                                   Provider<AddressesDataSource> addressesDataSourceProvider) {
        return new AddressesPresenterFactory(module, contextProvider, repositoryProvider, apiServiceProvider, addressesDataSourceProvider);
    }

    public static AddressesPresenter provideAddressesPresenter(AddressesModule2 instance, Context context, Repository repository, RxSchedulers apiService, AddressesDataSource addressesDataSource) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so
        // neither get nor this method ever hands out a null presenter.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(context, repository, apiService, addressesDataSource));
    }
}

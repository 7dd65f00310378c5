package app.signup.di;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import schedulers.RxSchedulers;
import signup.CountrySelectionPresenter;

/**
 * Builds the country selection presenter from an Android Context plus four app services, all read
 * fresh on each get().
 */
public final class CountrySelectionFactory implements ka.a_2<CountrySelectionPresenter> {
    private final CountrySelectionModule module;

    private final ka.a_2<Context> contextProvider;

    private final ka.a_2<Repository> repositoryProvider;

    private final ka.a_2<RxSchedulers> clientProvider;

    private final ka.a_2<SnsCountriesDataSource> snsProvider;

    private final ka.a_2<CountryDetector> detectorProvider;

    public CountrySelectionFactory(CountrySelectionModule module, ka.a_2<Context> contextProvider, ka.a_2<Repository> repositoryProvider, ka.a_2<RxSchedulers> clientProvider, ka.a_2<SnsCountriesDataSource> snsProvider, ka.a_2<CountryDetector> detectorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
        this.snsProvider = snsProvider;
        this.detectorProvider = detectorProvider;
    }

    public static CountrySelectionFactory create(CountrySelectionModule module, ka.a_2<Context> contextProvider, ka.a_2<Repository> repositoryProvider, ka.a_2<RxSchedulers> clientProvider, ka.a_2<SnsCountriesDataSource> snsProvider, ka.a_2<CountryDetector> detectorProvider) {
        return new CountrySelectionFactory(module, contextProvider, repositoryProvider, clientProvider, snsProvider, detectorProvider);
    }

    /**
     * Parameter order mirrors provideCountrySelectionPresenter: context, repository, schedulers,
     * countries source, detector. Keep the two aligned when adding inputs.
     */
    public static CountrySelectionPresenter provideCountrySelection(CountrySelectionModule module, Context context, Repository repository, RxSchedulers rxSchedulers, SnsCountriesDataSource snsCountriesDataSource, CountryDetector detector) {
        return s9.b_2.d(module.provideCountrySelectionPresenter(context, repository, rxSchedulers, snsCountriesDataSource, detector));
    }

    @Override
    public CountrySelectionPresenter get() {
        // Reads all five providers per call, so each get() queries AppComponent five times through
        // the providers in CountryInjector.
        return provideCountrySelection(module, contextProvider.get(), repositoryProvider.get(), clientProvider.get(), snsProvider.get(), detectorProvider.get());
    }
}

/*
 * Builds a SignUpPresenter through CountrySelectionModule.provideCountrySelectionPresenter. It
 * holds the module and five providers: context, repository, schedulers, SNS countries source and
 * country detector. Each get reads all five in that order and passes them through the static
 * provideCountrySelection, which rejects a null result. The class stores no presenter, so any
 * caching has to come from whatever wraps it.
 */
package app.signup.di;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import scheduler.RxSchedulers;
import app.signup.SignUpPresenter;

/**
 * Builds the country selection presenter from an Android Context plus four app services, all read
 * fresh on each get().
 */
public final class CountrySelectionModule_ProvideCountrySelectionPresenterFactory implements javax.inject.Provider<SignUpPresenter> {
    private final CountrySelectionModule module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<Repository> repositoryProvider;

    private final javax.inject.Provider<RxSchedulers> clientProvider;

    private final javax.inject.Provider<SnsCountriesDataSource> snsProvider;

    private final javax.inject.Provider<CountryDetector> detectorProvider;

    /**
     * All six inputs are stored without null checks; a null provider only fails when get reaches
     * it.
     */
    public CountrySelectionModule_ProvideCountrySelectionPresenterFactory(CountrySelectionModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Repository> repositoryProvider, javax.inject.Provider<RxSchedulers> clientProvider, javax.inject.Provider<SnsCountriesDataSource> snsProvider, javax.inject.Provider<CountryDetector> detectorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
        this.snsProvider = snsProvider;
        this.detectorProvider = detectorProvider;
    }

    /**
     * Equivalent to calling the constructor with the same six arguments.
     */
    public static CountrySelectionModule_ProvideCountrySelectionPresenterFactory create(CountrySelectionModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Repository> repositoryProvider, javax.inject.Provider<RxSchedulers> clientProvider, javax.inject.Provider<SnsCountriesDataSource> snsProvider, javax.inject.Provider<CountryDetector> detectorProvider) {
        return new CountrySelectionModule_ProvideCountrySelectionPresenterFactory(module, contextProvider, repositoryProvider, clientProvider, snsProvider, detectorProvider);
    }

    /**
     * Parameter order mirrors provideCountrySelectionPresenter: context, repository, schedulers,
     * countries source, detector. Keep the two aligned when adding inputs.
     */
    public static SignUpPresenter provideCountrySelection(CountrySelectionModule module, Context context, Repository repository, RxSchedulers rxSchedulers, SnsCountriesDataSource snsCountriesDataSource, CountryDetector detector) {
        // If the module returns null, this throws NullPointerException instead of handing null to
        // the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCountrySelectionPresenter(context, repository, rxSchedulers, snsCountriesDataSource, detector));
    }

    /**
     * Java evaluates the arguments left to right, so a provider that throws stops the later ones
     * from being queried at all.
     */
    @Override
    public SignUpPresenter get() {
        // Reads all five providers per call, so each get() queries AppComponent five times through
        // the providers in CountryInjector.
        return provideCountrySelection(module, contextProvider.get(), repositoryProvider.get(), clientProvider.get(), snsProvider.get(), detectorProvider.get());
    }
}

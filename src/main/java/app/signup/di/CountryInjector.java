/*
 * Gives a SignUpPersonalFragment its SignUpPresenter, which the country selection module makes
 * from five values read out of an AppComponent: context, repository, schedulers, countries data
 * source and country detector. Each value has its own small provider that asks the component again
 * on every get and rejects a null result. The builder must receive both the module and the
 * component before build, and the constructor then wires the providers without calling any of
 * them. The presenter provider is wrapped in DoubleCheck, so the first inject call creates the
 * presenter and later calls on the same injector reuse it.
 */
package app.signup.di;

import android.content.Context;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import scheduler.RxSchedulers;
import app.signup.SignUpPresenter;
import app.signup.CountryViewInjector;
import app.signup.SignUpPersonalFragment;

public final class CountryInjector implements CountrySelectionInjector {
    /**
     * The five component-backed providers below are kept as fields only so they can be handed to
     * the presenter factory in __initialize__; nothing else reads them.
     */
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<Repository> repositoryProvider;
    private javax.inject.Provider<RxSchedulers> clientProvider;
    private javax.inject.Provider<SnsCountriesDataSource> snsProvider;
    private javax.inject.Provider<CountryDetector> detectorProvider;
    /**
     * Lazily created and cached presenter, shared by every fragment injected through this
     * instance.
     */
    private javax.inject.Provider<SignUpPresenter> countrySelectionProvider;

    private CountryInjector(CountrySelectionModule countrySelectionModule, AppComponent appComponent) {
        this.__initialize__(countrySelectionModule, appComponent);
    }

    public static CountryInjectorBuilder builder() {
        return new CountryInjectorBuilder();
    }

    private void __initialize__(CountrySelectionModule countrySelectionModule, AppComponent appComponent) {
        // These five lines only store the component reference, so their order among themselves
        // does not matter, but each field must be assigned before the factory call below reads it.
        this.contextProvider = new CountryContextProvider(appComponent);
        this.repositoryProvider = new CountryRepositoryProvider(appComponent);
        this.clientProvider = new CountryClientProvider(appComponent);
        this.snsProvider = new CountrySnsProvider(appComponent);
        this.detectorProvider = new CountryDetectorProvider(appComponent);
        // The provider order here must match CountrySelectionModule_ProvideCountrySelectionPresenterFactory.create: context, repository,
        // schedulers, countries source, detector.
        this.countrySelectionProvider = dagger.internal.DoubleCheck.provider(CountrySelectionModule_ProvideCountrySelectionPresenterFactory.create(countrySelectionModule, this.contextProvider, this.repositoryProvider, this.clientProvider, this.snsProvider, this.detectorProvider));
    }

    private SignUpPersonalFragment injectTarget(SignUpPersonalFragment signUpPersonalFragment) {
        // The first call runs the factory with all five providers, so a null from any component
        // getter is thrown here as a NullPointerException; the failed attempt is not cached, and
        // the next inject tries again.
        CountryViewInjector.injectMembers(signUpPersonalFragment, this.countrySelectionProvider.get());
        return signUpPersonalFragment;
    }

    @Override
    public void inject(SignUpPersonalFragment signUpPersonalFragment) {
        injectTarget(signUpPersonalFragment);
    }

    private static final class CountryContextProvider implements javax.inject.Provider<Context> {
        private final AppComponent appComponent;

        CountryContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            // A null from the component becomes a NullPointerException here instead of being
            // passed into the presenter.
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getContext());
        }
    }

    private static final class CountryDetectorProvider implements javax.inject.Provider<CountryDetector> {
        private final AppComponent appComponent;

        CountryDetectorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CountryDetector get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getCountryDetector());
        }
    }

    private static final class CountryRepositoryProvider implements javax.inject.Provider<Repository> {
        private final AppComponent appComponent;

        CountryRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Repository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRepository());
        }
    }

    private static final class CountryClientProvider implements javax.inject.Provider<RxSchedulers> {
        private final AppComponent appComponent;

        CountryClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRxSchedulers());
        }
    }

    private static final class CountrySnsProvider implements javax.inject.Provider<SnsCountriesDataSource> {
        private final AppComponent appComponent;

        CountrySnsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SnsCountriesDataSource get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getSnsCountriesDataSource());
        }
    }

    public static final class CountryInjectorBuilder {
        private CountrySelectionModule module;
        private AppComponent appComponent;

        private CountryInjectorBuilder() {
        }

        public CountryInjectorBuilder setModule(CountrySelectionModule module) {
            // Null is rejected at once, so the error points at the caller of the setter rather
            // than at build.
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public CountryInjectorBuilder setComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        public CountrySelectionInjector build() {
            // Both checks throw IllegalStateException naming the missing class; the setters may be
            // called in either order, because only their presence is checked here.
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, CountrySelectionModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new CountryInjector(this.module, this.appComponent);
        }
    }
}

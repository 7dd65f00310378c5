package app.signup.di;

import android.content.Context;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import schedulers.RxSchedulers;
import signup.CountrySelectionPresenter;
import app.signup.CountryViewInjector;
import app.signup.SignUpPersonalFragment;

/**
 * Wires the personal-details sign-up fragment with a country selection presenter. Each input is a
 * thin provider over AppComponent.
 */
public final class CountryInjector implements CountrySelectionInjector {
    private ka.a_2<Context> contextProvider;
    private ka.a_2<Repository> repositoryProvider;
    private ka.a_2<RxSchedulers> clientProvider;
    private ka.a_2<SnsCountriesDataSource> snsProvider;
    private ka.a_2<CountryDetector> detectorProvider;
    private ka.a_2<CountrySelectionPresenter> countrySelectionProvider;

    private CountryInjector(CountrySelectionModule countrySelectionModule, AppComponent appComponent) {
        this.__initialize__(countrySelectionModule, appComponent);
    }

    public static CountryInjectorBuilder builder() {
        return new CountryInjectorBuilder();
    }

    /**
     * All five input providers are assigned before countrySelectionProvider because create()
     * captures their current values; any still unset would be passed as null.
     */
    private void __initialize__(CountrySelectionModule countrySelectionModule, AppComponent appComponent) {
        this.contextProvider = new CountryContextProvider(appComponent);
        this.repositoryProvider = new CountryRepositoryProvider(appComponent);
        this.clientProvider = new CountryClientProvider(appComponent);
        this.snsProvider = new CountrySnsProvider(appComponent);
        this.detectorProvider = new CountryDetectorProvider(appComponent);
        // The provider order here must match CountrySelectionFactory.create: context, repository,
        // schedulers, countries source, detector.
        this.countrySelectionProvider = s9.a_2.a(CountrySelectionFactory.create(countrySelectionModule, this.contextProvider, this.repositoryProvider, this.clientProvider, this.snsProvider, this.detectorProvider));
    }

    private SignUpPersonalFragment injectTarget(SignUpPersonalFragment signUpPersonalFragment) {
        // Each inject call asks the presenter provider again rather than reusing a stored
        // presenter.
        CountryViewInjector.injectMembers(signUpPersonalFragment, this.countrySelectionProvider.get());
        return signUpPersonalFragment;
    }

    @Override
    public void inject(SignUpPersonalFragment signUpPersonalFragment) {
        injectTarget(signUpPersonalFragment);
    }

    /**
     * Returns whatever Context AppComponent gives on each call; nothing is held here beyond the
     * component.
     */
    private static final class CountryContextProvider implements ka.a_2<Context> {
        private final AppComponent appComponent;

        CountryContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            return s9.b_2.c(this.appComponent.getContext());
        }
    }

    /**
     * Reads the country detector from AppComponent on every get().
     */
    private static final class CountryDetectorProvider implements ka.a_2<CountryDetector> {
        private final AppComponent appComponent;

        CountryDetectorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CountryDetector get() {
            return s9.b_2.c(this.appComponent.getCountryDetector());
        }
    }

    private static final class CountryRepositoryProvider implements ka.a_2<Repository> {
        private final AppComponent appComponent;

        CountryRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Repository get() {
            return s9.b_2.c(this.appComponent.getRepository());
        }
    }

    private static final class CountryClientProvider implements ka.a_2<RxSchedulers> {
        private final AppComponent appComponent;

        CountryClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            return s9.b_2.c(this.appComponent.getRxSchedulers());
        }
    }

    private static final class CountrySnsProvider implements ka.a_2<SnsCountriesDataSource> {
        private final AppComponent appComponent;

        CountrySnsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SnsCountriesDataSource get() {
            return s9.b_2.c(this.appComponent.getSnsCountriesDataSource());
        }
    }

    public static final class CountryInjectorBuilder {
        private CountrySelectionModule module;
        private AppComponent appComponent;

        private CountryInjectorBuilder() {
        }

        public CountryInjectorBuilder setModule(CountrySelectionModule module) {
            this.module = s9.b_2.b(module);
            return this;
        }

        public CountryInjectorBuilder setComponent(AppComponent appComponent) {
            this.appComponent = s9.b_2.b(appComponent);
            return this;
        }

        /**
         * Both the module and the component are required before the injector is constructed.
         */
        public CountrySelectionInjector build() {
            s9.b_2.a(this.module, CountrySelectionModule.class);
            s9.b_2.a(this.appComponent, AppComponent.class);
            return new CountryInjector(this.module, this.appComponent);
        }
    }
}

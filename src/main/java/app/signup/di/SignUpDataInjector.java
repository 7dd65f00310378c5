/*
 * Exposes, through SignUpDependencies, a repository, schedulers and a countries data source read
 * straight from an AppComponent, plus a CitiesPresenter that CitiesDataSourceModule's factory
 * builds from that repository and those schedulers. The three pass-through getters ask the
 * component on each call. The CitiesPresenter sits behind DoubleCheck and is built once, on the
 * first getCitiesDataSource call. The builder takes only a component, and build creates the
 * module.
 */
package app.signup.di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter;
import scheduler.RxSchedulers;

public final class SignUpDataInjector implements SignUpDependencies {
    /**
     * Kept for the pass-through getters, which read the component directly rather than going
     * through the providers below.
     */
    private final AppComponent component;
    private javax.inject.Provider<Repository> repositoryProvider;
    private javax.inject.Provider<RxSchedulers> clientProvider;
    private javax.inject.Provider<CitiesPresenter> signUpProvider;

    private SignUpDataInjector(CitiesDataSourceModule citiesDataSourceModule, AppComponent appComponent) {
        this.component = appComponent;
        this.__initialize__(citiesDataSourceModule, appComponent);
    }

    public static SignUpDataBuilder builder() {
        return new SignUpDataBuilder();
    }

    private void __initialize__(CitiesDataSourceModule citiesDataSourceModule, AppComponent appComponent) {
        this.repositoryProvider = new DataRepositoryProvider(appComponent);
        this.clientProvider = new DataClientProvider(appComponent);
        // Passes the repository first and then the schedulers to the factory; the presenter is not
        // built until getCitiesDataSource is first called.
        this.signUpProvider = dagger.internal.DoubleCheck.provider(CitiesDataSourceModule_ProvideCitiesDataSourceFactory.create(citiesDataSourceModule, this.repositoryProvider, clientProvider));
    }

    @Override
    public SnsCountriesDataSource getSnsCountriesDataSource(){
        return dagger.internal.Preconditions.checkNotNullFromComponent(component.getSnsCountriesDataSource());
    }

    @Override
    public Repository getRepository(){
        return dagger.internal.Preconditions.checkNotNullFromComponent(component.getRepository());
    }

    @Override
    public RxSchedulers getRxSchedulers(){
        return dagger.internal.Preconditions.checkNotNullFromComponent(component.getRxSchedulers());
    }

    @Override
    public CitiesPresenter getCitiesDataSource(){
        // Returns the same CitiesPresenter on every call for this instance; the first call is
        // where a null repository or null schedulers from the component would throw.
        return signUpProvider.get();
    }

    private static final class DataRepositoryProvider implements javax.inject.Provider<Repository> {
        private final AppComponent appComponent;

        DataRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Repository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRepository());
        }
    }

    private static final class DataClientProvider implements javax.inject.Provider<RxSchedulers> {
        private final AppComponent appComponent;

        DataClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRxSchedulers());
        }
    }

    public static final class SignUpDataBuilder {
        private CitiesDataSourceModule module;
        private AppComponent component;

        private SignUpDataBuilder() {

        }

        public SignUpDataBuilder setComponent(AppComponent component) {
            this.component = dagger.internal.Preconditions.checkNotNull(component);
            return this;
        }

        public SignUpDependencies build() {
            // Build fills in a fresh module when none is held. The builder has no setter for the
            // module, so the first build creates one, and a second build on the same builder
            // reuses that module object with a new injector.
            if (this.module == null) {
                this.module = new CitiesDataSourceModule();
            }

            // Only the component is required; without setComponent this throws an
            // IllegalStateException naming AppComponent.
            dagger.internal.Preconditions.checkBuilderRequirement(this.component, AppComponent.class);
            return new SignUpDataInjector(this.module, this.component);
        }
    }
}

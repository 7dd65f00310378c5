/*
 * Gives an AddressFragment its AddressPresenter2, which CitySelectionModule's factory builds from
 * a CitiesPresenter read from a SignUpDependencies rather than from an AppComponent. The builder
 * needs the module and the dependencies; the dependencies are set through setComponent despite its
 * name. The presenter is wrapped in DoubleCheck, so it is made on the first inject call and reused
 * by later injections through the same injector.
 */
package app.signup.di;

import signup.address.AddressFragment;
import signup.address.AddressPresenter2;
import signup.address.PresenterInjector;
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter;

public final class SignUpInjector implements CitySelectionInjector {
    private javax.inject.Provider<CitiesPresenter> signUpProvider;
    private javax.inject.Provider<AddressPresenter2> presenterProvider;

    private SignUpInjector(CitySelectionModule citySelectionModule, SignUpDependencies signUpDependencies) {
        this.__initialize__(citySelectionModule, signUpDependencies);
    }

    public static SignUpInjectorBuilder builder() {
        return new SignUpInjectorBuilder();
    }

    private void __initialize__(CitySelectionModule citySelectionModule, SignUpDependencies signUpDependencies) {
        // This provider only holds the dependencies; the CitiesPresenter is fetched when the
        // address presenter is first built.
        this.signUpProvider = new SignUpProvider(signUpDependencies);
        this.presenterProvider = dagger.internal.DoubleCheck.provider(CitySelectionModule_ProvidePresenterFactory.create(citySelectionModule, this.signUpProvider));
    }

    private AddressFragment injectTarget(AddressFragment addressFragment) {
        // The first call builds the presenter and, through it, asks the dependencies for the
        // CitiesPresenter; later calls return the cached instance.
        PresenterInjector.injectMembers(addressFragment, this.presenterProvider.get());
        return addressFragment;
    }

    @Override
    public void inject(AddressFragment addressFragment) {
        injectTarget(addressFragment);
    }

    private static final class SignUpProvider implements javax.inject.Provider<CitiesPresenter> {
        private final SignUpDependencies signUpDependencies;

        SignUpProvider(SignUpDependencies signUpDependencies) {
            this.signUpDependencies = signUpDependencies;
        }

        @Override
        public CitiesPresenter get() {
            // A null CitiesPresenter from the dependencies becomes a NullPointerException here,
            // raised during the first inject.
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.signUpDependencies.getCitiesDataSource());
        }
    }

    public static final class SignUpInjectorBuilder {
        private CitySelectionModule module;
        private SignUpDependencies signDependencies;

        private SignUpInjectorBuilder() {

        }

        public SignUpInjectorBuilder setModule(CitySelectionModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public SignUpInjectorBuilder setComponent(SignUpDependencies dependencies) {
            this.signDependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
            return this;
        }

        public CitySelectionInjector build() {
            // Throws IllegalStateException naming CitySelectionModule or SignUpDependencies,
            // whichever was not set; the module is checked first, so it is the one named when both
            // are missing.
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, CitySelectionModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.signDependencies, SignUpDependencies.class);
            return new SignUpInjector(this.module, this.signDependencies);
        }
    }
}

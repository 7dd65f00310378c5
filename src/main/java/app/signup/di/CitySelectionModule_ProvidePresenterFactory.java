/*
 * Builds an AddressPresenter2 by passing a CitiesPresenter to
 * CitySelectionModule.providePresenter. get reads the cities provider once per call, so whether
 * address presenters share one CitiesPresenter depends on how that provider caches.
 */
package app.signup.di;

import signup.address.AddressPresenter2;
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter;

/**
 * Builds the address presenter from CitySelectionModule, with the cities presenter read from its
 * provider on each get().
 */
public final class CitySelectionModule_ProvidePresenterFactory implements javax.inject.Provider<AddressPresenter2> {
    private final CitySelectionModule module;

    private final javax.inject.Provider<CitiesPresenter> signUpProvider;

    /**
     * Inputs are stored unchecked; a null module or provider surfaces as NullPointerException only
     * on get.
     */
    public CitySelectionModule_ProvidePresenterFactory(CitySelectionModule module, javax.inject.Provider<CitiesPresenter> signUpProvider) {
        this.module = module;
        this.signUpProvider = signUpProvider;
    }

    public static CitySelectionModule_ProvidePresenterFactory create(CitySelectionModule module, javax.inject.Provider<CitiesPresenter> signUpProvider) {
        return new CitySelectionModule_ProvidePresenterFactory(module, signUpProvider);
    }

    /**
     * Static so callers that already hold a CitiesPresenter can build the presenter without a
     * factory instance.
     */
    public static AddressPresenter2 provideSignUp(CitySelectionModule module, CitiesPresenter signUp) {
        // A null result from the module throws NullPointerException rather than reaching the
        // caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePresenter(signUp));
    }

    /**
     * Nothing is memoized in this class; every get runs the provider and the module again.
     */
    @Override
    public AddressPresenter2 get() {
        return provideSignUp(module, signUpProvider.get());
    }
}

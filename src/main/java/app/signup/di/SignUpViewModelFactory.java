package app.signup.di;

import signup.address.AddressPresenter2;
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter;

/**
 * Builds the address presenter from CitySelectionModule, with the cities presenter read from its
 * provider on each get().
 */
public final class SignUpViewModelFactory implements ka.a_2<AddressPresenter2> {
    private final CitySelectionModule module;

    private final ka.a_2<CitiesPresenter> signUpProvider;

    public SignUpViewModelFactory(CitySelectionModule module, ka.a_2<CitiesPresenter> signUpProvider) {
        this.module = module;
        this.signUpProvider = signUpProvider;
    }

    public static SignUpViewModelFactory create(CitySelectionModule module, ka.a_2<CitiesPresenter> signUpProvider) {
        return new SignUpViewModelFactory(module, signUpProvider);
    }

    /**
     * Static so callers that already hold a CitiesPresenter can build the presenter without a
     * factory instance.
     */
    public static AddressPresenter2 provideSignUp(CitySelectionModule module, CitiesPresenter signUp) {
        return s9.b_2.d(module.providePresenter(signUp));
    }

    @Override
    public AddressPresenter2 get() {
        return provideSignUp(module, signUpProvider.get());
    }
}

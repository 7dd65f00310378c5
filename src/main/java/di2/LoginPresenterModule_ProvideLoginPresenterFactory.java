/*
 * Turns LoginPresenterModule into a Provider of LoginPresenter. The constructor, or the static
 * create that DaggerLoginComponent uses, stores the module and four dependency providers. get
 * pulls one value from each provider and passes them to the static provideLoginRepository, which
 * calls the module and rejects a null result. Nothing is cached here, so each get resolves all
 * four dependencies again and builds a new presenter.
 */
package di2;

import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import app.login2.LoginPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Builds a LoginPresenter from LoginPresenterModule and four dependencies, each resolved on
 * every get().
 */
public final class LoginPresenterModule_ProvideLoginPresenterFactory implements Provider<LoginPresenter> {
    /**
     * Held for the factory's lifetime; the same module instance serves every get.
     */
    private final LoginPresenterModule module;

    /**
     * The four providers are stored as given, in the same order as the presenter's parameters, and
     * none of them is called until get.
     */
    private final Provider<Repository> repositoryProvider;

    private final Provider<RxSchedulers> serviceProvider;

    private final Provider<SessionHolder> sessionHolderProvider;

    private final Provider<LoginFlowManager> loginFlowManagerProvider;

    public LoginPresenterModule_ProvideLoginPresenterFactory(LoginPresenterModule module,
                                  Provider<Repository> repositoryProvider,
                                  Provider<RxSchedulers> serviceProvider,
                                  Provider<SessionHolder> sessionHolderProvider,
                                  Provider<LoginFlowManager> loginFlowManagerProvider) {
        this.module = module;

        this.repositoryProvider = repositoryProvider;
        this.serviceProvider = serviceProvider;
        this.sessionHolderProvider = sessionHolderProvider;
        this.loginFlowManagerProvider = loginFlowManagerProvider;
    }

    public static LoginPresenterModule_ProvideLoginPresenterFactory create(LoginPresenterModule module,
                                                Provider<Repository> repositoryProvider,
                                                Provider<RxSchedulers> serviceProvider,
                                                Provider<SessionHolder> sessionHolderProvider,
                                                Provider<LoginFlowManager> loginFlowManagerProvider) {
        // Same result as the constructor; the component builds the factory through this method.
        return new LoginPresenterModule_ProvideLoginPresenterFactory(
                module,
                repositoryProvider,
                serviceProvider,
                sessionHolderProvider,
                loginFlowManagerProvider);
    }

    /**
     * Being static, it can be called with plain values instead of providers; the four arguments go
     * to provideLoginPresenter unchanged and in the same order.
     */
    public static LoginPresenter provideLoginRepository(LoginPresenterModule module,
                                                        Repository repository,
                                                        RxSchedulers scheduler,
                                                        SessionHolder sessionHolder,
                                                        LoginFlowManager loginFlowManager) {
        // Throws NullPointerException if provideLoginPresenter returns null.
        return Preconditions.checkNotNullFromProvides(module.provideLoginPresenter(
                repository,
                scheduler,
                sessionHolder,
                loginFlowManager));
    }

    @Override
    public LoginPresenter get() {
        // Values are passed in the order provideLoginRepository takes them: repository,
        // schedulers, session holder, login flow manager. DaggerLoginComponent wraps this factory in
        // DoubleCheck, so it runs once per component there.
        return provideLoginRepository(module,
                repositoryProvider.get(),
                serviceProvider.get(),
                sessionHolderProvider.get(),
                loginFlowManagerProvider.get());
    }
}

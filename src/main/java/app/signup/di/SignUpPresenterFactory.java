/*
 * Builds a SignUpPresenter by reading a repository, schedulers, session holder, session manager
 * and membership plans source from five providers and passing them to
 * SignUpViewModelModule.provideViewModel. Instances are made by create or the constructor. get
 * does no caching: each call reads every provider again and asks the module for a new presenter,
 * so any caching belongs to a wrapper such as DoubleCheck.
 */
package app.signup.di;

import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.signup.SignUpPresenter;
import scheduler.RxSchedulers;

public final class SignUpPresenterFactory implements javax.inject.Provider<SignUpPresenter> {
    private final SignUpViewModelModule module;

    private final javax.inject.Provider<Repository> repositoryProvider;

    private final javax.inject.Provider<RxSchedulers> clientProvider;

    private final javax.inject.Provider<SessionHolder> sessionHolderProvider;

    private final javax.inject.Provider<SessionManager> sessionManagerProvider;

    private final javax.inject.Provider<MembershipPlansDataSource> membershipPlansProvider;

    public SignUpPresenterFactory(SignUpViewModelModule module,
      javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<RxSchedulers> clientProvider,
      javax.inject.Provider<SessionHolder> sessionHolderProvider,
      javax.inject.Provider<SessionManager> sessionManagerProvider,
      javax.inject.Provider<MembershipPlansDataSource> membershipPlansProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
        this.sessionHolderProvider = sessionHolderProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.membershipPlansProvider = membershipPlansProvider;
    }

    public static SignUpPresenterFactory create(SignUpViewModelModule module,
      javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<RxSchedulers> clientProvider,
      javax.inject.Provider<SessionHolder> sessionHolderProvider,
      javax.inject.Provider<SessionManager> sessionManagerProvider,
      javax.inject.Provider<MembershipPlansDataSource> membershipPlansProvider) {
        return new SignUpPresenterFactory(module, repositoryProvider, clientProvider, sessionHolderProvider, sessionManagerProvider, membershipPlansProvider);
    }

    public static SignUpPresenter providePresenter(SignUpViewModelModule module,
      Repository repository,
      RxSchedulers rxSchedulers,
      SessionHolder sessionHolder,
      SessionManager sessionManager,
      MembershipPlansDataSource membershipPlansDataSource) {
        // The module method is provideViewModel, but its result is returned as the
        // SignUpPresenter; a null result throws a NullPointerException here instead of reaching
        // the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideViewModel(repository, rxSchedulers, sessionHolder, sessionManager, membershipPlansDataSource));
    }

    @Override
    public SignUpPresenter get() {
        // Java evaluates these provider reads left to right in parameter order, so if one throws,
        // the providers after it are never called and no presenter is made.
        return providePresenter(module, repositoryProvider.get(), clientProvider.get(), sessionHolderProvider.get(), sessionManagerProvider.get(), membershipPlansProvider.get());
    }
}

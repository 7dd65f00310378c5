/*
 * Injects a MailboxesPresenter into a MailboxesActivity. initialize builds two thin providers that
 * read the data source and session holder from the AppComponent on every get. It also builds a
 * DoubleCheck-wrapped PresenterProvider that passes both values to
 * MailboxesPresenterFactory.create. The first inject runs that chain once and later injects reuse
 * the stored presenter; the write into the activity goes through MailboxesActivityMembersInjector.
 */
package app.mailbox.di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.mailbox.MailboxesActivity;
import com.galtaro.shopandshipmobile.ui.mailbox.MailboxesActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.mailbox.MailboxesPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Component for MailboxesActivity: the presenter comes from MailboxesPresenterFactory, with the
 * mailboxes data source and the session holder taken from the AppComponent.
 */
public final class MailboxesComponent implements MailboxesActivityInjector {
  private Provider<MailboxesDataSource> mailboxesDataSourceProvider;

  private Provider<SessionHolder> sessionHolderProvider;

  private Provider<MailboxesPresenter> presenterProvider;

  private MailboxesComponent(MailboxesPresenterFactory mailboxesModule, AppComponent appComponent) {
    initialize(mailboxesModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final MailboxesPresenterFactory mailboxesModule,
      final AppComponent appComponent) {
    // These two must be assigned before the presenter provider below, which copies their current
    // values; in the reverse order it would hold null providers and fail with NullPointerException
    // on its first get.
    this.mailboxesDataSourceProvider = new MailboxesDataSourceProvider(appComponent);
    this.sessionHolderProvider = new SessionHolderProvider(appComponent);
    // DoubleCheck creates the presenter once per component.
    this.presenterProvider = DoubleCheck.provider(new PresenterProvider(mailboxesModule, mailboxesDataSourceProvider, sessionHolderProvider));
  }

  @Override
  public void inject(MailboxesActivity mailboxesActivity) {
    injectMailboxesActivity(mailboxesActivity);
  }

  private MailboxesActivity injectMailboxesActivity(MailboxesActivity instance) {
    // Only the first get builds anything, so repeated injects on this component give every
    // activity the same presenter.
    MailboxesActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MailboxesPresenterFactory mailboxesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder mailboxesModule(MailboxesPresenterFactory mailboxesModule) {
      this.mailboxesModule = Preconditions.checkNotNull(mailboxesModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if mailboxesModule or appComponent was never set, so a
     * half-configured component cannot exist.
     */
    public MailboxesActivityInjector build() {
      Preconditions.checkBuilderRequirement(mailboxesModule, MailboxesPresenterFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MailboxesComponent(mailboxesModule, appComponent);
    }
  }

  private static final class PresenterProvider implements Provider<MailboxesPresenter> {
    private final MailboxesPresenterFactory module;

    private final Provider<MailboxesDataSource> mailboxesDataSourceProvider;

    private final Provider<SessionHolder> sessionHolderProvider;

    PresenterProvider(MailboxesPresenterFactory module,
        Provider<MailboxesDataSource> mailboxesDataSourceProvider,
        Provider<SessionHolder> sessionHolderProvider) {
      this.module = module;
      this.mailboxesDataSourceProvider = mailboxesDataSourceProvider;
      this.sessionHolderProvider = sessionHolderProvider;
    }

    @Override
    public MailboxesPresenter get() {
      // The data source is fetched before the session holder, matching create's parameter order; a
      // null result from create throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.create(mailboxesDataSourceProvider.get(), sessionHolderProvider.get()));
    }
  }

  private static final class MailboxesDataSourceProvider implements Provider<MailboxesDataSource> {
    private final AppComponent appComponent;

    MailboxesDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MailboxesDataSource get() {
      // Nothing is cached here: each get asks the AppComponent again and throws
      // NullPointerException on a null data source.
      return Preconditions.checkNotNullFromComponent(appComponent.mailboxesDataSource());
    }
  }

  private static final class SessionHolderProvider implements Provider<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      // Like the data source provider, this re-reads the AppComponent on every get and rejects a
      // null session holder.
      return Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
    }
  }
}

/*
 * Injects an SnsProtectPresenter into a MailboxActivity through its setPresenter method. The
 * builder requires a MailboxDetailsFactory and an AppComponent, and initialize wraps a
 * PresenterProvider in DoubleCheck. The first inject asks the AppComponent for the session holder,
 * clipboard manager, repository and schedulers, and passes them to the factory's create. Later
 * injects reuse that same presenter, so several activities injected by one component instance
 * share it.
 */
package app.mailbox.di;

import android.content.ClipboardManager;
import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.mailbox.mailbox.MailboxActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import mailbox.snsprotect.SnsProtectPresenter;
import scheduler.RxSchedulers;

/**
 * Component for MailboxActivity: the presenter comes from MailboxDetailsFactory, bound to one
 * mailbox, with the rest taken from the AppComponent.
 */
public final class DaggerMailboxComponent implements MailboxActivityInjector {
  private Provider<SnsProtectPresenter> presenterProvider;

  private DaggerMailboxComponent(MailboxDetailsFactory mailboxDetails, AppComponent appComponent) {
    initialize(mailboxDetails, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final MailboxDetailsFactory mailboxDetails,
      final AppComponent appComponent) {
    // DoubleCheck creates the presenter once per component.
    this.presenterProvider = DoubleCheck.provider(new PresenterProvider(mailboxDetails, appComponent));
  }

  @Override
  public void inject(MailboxActivity mailboxActivity) {
    injectMailboxActivity(mailboxActivity);
  }

  private MailboxActivity injectMailboxActivity(MailboxActivity instance) {
    // Only the first call builds the presenter; after that DoubleCheck returns the stored
    // instance, guarded for access from several threads.
    instance.setPresenter(presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MailboxDetailsFactory mailboxDetails;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder mailboxDetails(MailboxDetailsFactory mailboxDetails) {
      this.mailboxDetails = Preconditions.checkNotNull(mailboxDetails);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing type if either setter was not called before
     * build.
     */
    public MailboxActivityInjector build() {
      Preconditions.checkBuilderRequirement(mailboxDetails, MailboxDetailsFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMailboxComponent(mailboxDetails, appComponent);
    }
  }

  private static final class PresenterProvider implements Provider<SnsProtectPresenter> {
    private final MailboxDetailsFactory module;

    private final AppComponent appComponent;

    PresenterProvider(MailboxDetailsFactory module, AppComponent appComponent) {
      this.module = module;
      this.appComponent = appComponent;
    }

    @Override
    public SnsProtectPresenter get() {
      // Each AppComponent result is null-checked in turn, so one null service throws
      // NullPointerException before create runs; the four values reach create in the order fetched
      // here.
      SessionHolder sessionHolder = Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
      ClipboardManager clipboardManager = Preconditions.checkNotNullFromComponent(appComponent.getClipboardManager());
      Repository repository = Preconditions.checkNotNullFromComponent(appComponent.repository());
      RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
      // A null result from create throws NullPointerException instead of being stored as the
      // component's presenter.
      return Preconditions.checkNotNullFromProvides(module.create(sessionHolder, clipboardManager, repository, rxSchedulers));
    }
  }
}

/*
 * Injects a MessageDetailPresenter into a MessageActivity. The constructor builds an anonymous
 * provider over the module and the AppComponent, and inject writes its result into the activity's
 * presenter field. That provider has no cache, so each inject fetches the repository and
 * schedulers anew and calls provideMessageDetailsViewModel again.
 */
package app.messages.di;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.messages.details.MessageActivity;

import app.di.AppComponent;
import app.message.MessageDetailPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for MessageActivity: MessageDetailsModule carries the message and builds its presenter
 * from the repository and schedulers of the app component.
 */
public final class MessageDetailsComponent implements MessageActivityInjector {
  private Provider<MessageDetailPresenter> presenterProvider;

  private MessageDetailsComponent(final MessageDetailsModule module, final AppComponent appComponent) {
    this.presenterProvider = new Provider<MessageDetailPresenter>() {
      @Override
      public MessageDetailPresenter get() {
        // A null service throws NullPointerException here, before the module is asked for a
        // presenter.
        Repository repository = Preconditions.checkNotNullFromComponent(appComponent.repository());
        RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        return Preconditions.checkNotNullFromProvides(module.provideMessageDetailsViewModel(repository, rxSchedulers));
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MessageActivity activity) {
    // Calling this twice on one activity replaces its presenter with a newly built one.
    activity.presenter = presenterProvider.get();
  }

  public static final class Builder {
    private MessageDetailsModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(MessageDetailsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Despite its name, this sets the AppComponent that the provider reads services from; null
     * throws immediately.
     */
    public Builder signUpComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module carries the message, so it has no default: both must be set.
     */
    public MessageActivityInjector build() {
      Preconditions.checkBuilderRequirement(module, MessageDetailsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MessageDetailsComponent(module, appComponent);
    }
  }
}

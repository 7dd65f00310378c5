/*
 * Builds a MessagesPresenter through MessagesModule and hands it to MessagesActivity, acting as
 * the MessagesActivityInjector implementation. The builder holds an optional module and a required
 * AppComponent, and build() returns the component typed as the injector interface. The anonymous
 * provider fetches the repository, schedulers and preferences from AppComponent only when
 * injection happens, then passes them to provideMessagesViewModel.
 */
package di;

import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.messages.MessagesActivity;
import com.galtaro.shopandshipmobile.ui.messages.MessagesActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.messages.MessagesPresenter;

import app.di.AppComponent;
import app.messages.di.MessagesActivityInjector;
import app.messages.di.MessagesModule;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for MessagesActivity: MessagesModule builds the presenter from the repository,
 * schedulers and preferences that AppComponent exposes.
 */
public final class MessagesComponent implements MessagesActivityInjector {
  /**
   * A plain provider with no DoubleCheck around it, so two inject calls on one component create
   * two presenters.
   */
  private Provider<MessagesPresenter> presenterProvider;

  private MessagesComponent(final MessagesModule module, final AppComponent appComponent) {
    // A new presenter each time the provider is read; injection reads it once.
    this.presenterProvider = new Provider<MessagesPresenter>() {
      @Override
      public MessagesPresenter get() {
        // Each AppComponent result is checked, and a null throws NullPointerException before the
        // module is called.
        Repository repository = Preconditions.checkNotNullFromComponent(appComponent.repository());
        RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        PreferencesManager preferencesManager = Preconditions.checkNotNullFromComponent(appComponent.preferencesManager());
        // The values go in the order repository, schedulers, preferences, and a null from the
        // module throws NullPointerException instead of reaching the activity.
        return Preconditions.checkNotNullFromProvides(module.provideMessagesViewModel(repository, rxSchedulers, preferencesManager));
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MessagesActivity activity) {
    // The members injector receives a presenter built for this call alone.
    MessagesActivityMembersInjector.injectPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private MessagesModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(MessagesModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Returns the interface type rather than MessagesComponent.
     */
    public MessagesActivityInjector build() {
      // The module has no state, so a default one is made when none was set.
      if (module == null) {
        this.module = new MessagesModule();
      }
      // Without appComponent(...) this throws IllegalStateException; the module default above does
      // not cover that case.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MessagesComponent(module, appComponent);
    }
  }
}

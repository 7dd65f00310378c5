/*
 * Builds the presenter for the saved-addresses screen and sets it on an AddressesActivity. The
 * builder requires an AddressesModule2 and an AppComponent. initialize joins four providers into
 * the presenter factory: context, repository, schedulers and the addresses data source, each of
 * which reads through the AppComponent. The factory is memoized, so all inject calls on one
 * component share a single presenter, created on the first call.
 */
package di;

import android.content.Context;
import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.address.AddressesDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.AddressesActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.AddressesActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.AddressesPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

public final class AddressesComponent implements AddressesComponent2 {
  private Provider<Context> contextProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<RxSchedulers> serviceProvider;

  private Provider<AddressesDataSource> addressesProvider;

  /**
   * Memoized, so this gives one presenter per component instance, not one per injected activity.
   */
  private Provider<AddressesPresenter> presenter;

  private AddressesComponent(AddressesModule2 addressesModule2, AppComponent appComponent) {
    initialize(addressesModule2, appComponent);
  }

  public static AddressesComponentBuilder builder() {
    return new AddressesComponentBuilder();
  }

  /**
   * The presenter factory is created last because it captures the four provider fields as they
   * stand at that moment; if it ran earlier, it would capture nulls.
   */
  private void initialize(final AddressesModule2 addressesModule2,
      final AppComponent appComponent) {
    this.contextProvider = new ContextProvider(appComponent);
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.serviceProvider = new ServiceProvider(appComponent);
    this.addressesProvider = new AddressesProvider(appComponent);
    this.presenter = DoubleCheck.provider(AddressesPresenterFactory.create(addressesModule2, contextProvider, repositoryProvider, serviceProvider, addressesProvider));
  }

  @Override
public void inject(AddressesActivity target) {
    injectAddressesActivity(target);
  }

  /**
   * The first call triggers creation of the presenter and, through it, the lookups on the
   * AppComponent; later calls reuse that presenter.
   */
  private AddressesActivity injectAddressesActivity(AddressesActivity instance) {
    AddressesActivityMembersInjector.injectPresenter(instance, presenter.get());
    return instance;
  }

  /**
   * Null arguments are rejected by the setters, and build then insists that both values were set.
   * No default module is supplied.
   */
  public static final class AddressesComponentBuilder {
    private AddressesModule2 addressesModule2;

    private AppComponent appComponent;

    private AddressesComponentBuilder() {
    }

    public AddressesComponentBuilder setModule(AddressesModule2 module) {
      this.addressesModule2 = Preconditions.checkNotNull(module);
      return this;
    }

    public AddressesComponentBuilder setApp(AppComponent app) {
      this.appComponent = Preconditions.checkNotNull(app);
      return this;
    }

    public AddressesComponent2 build() {
      Preconditions.checkBuilderRequirement(addressesModule2, AddressesModule2.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AddressesComponent(addressesModule2, appComponent);
    }
  }

  private static final class AddressesProvider implements Provider<AddressesDataSource> {
    private final AppComponent appComponent;

    AddressesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddressesDataSource get() {
      return Preconditions.checkNotNullFromComponent(appComponent.addressesDataSource());
    }
  }

  private static final class RepositoryProvider implements Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  private static final class ServiceProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  private static final class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // Reads the context from the AppComponent on every call and fails fast if it is null.
      return Preconditions.checkNotNullFromComponent(appComponent.getContext());
    }
  }
}

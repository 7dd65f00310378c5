/*
 * Builds a ZendaVoPresenter on demand and hands it to ZendaVoActivity through its members
 * injector. The builder collects the module and the AppComponent, and build() passes both to the
 * private constructor, which captures them in an anonymous provider. Nothing is cached, so each
 * inject call fetches the articles data source and schedulers again and asks the module for a new
 * presenter.
 */
package di;

import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource;
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoActivity;
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoPresenter;

import app.di.AppComponent;
import app.zendavo.di.ZendaVoComponent;
import app.zendavo.di.ZendaVoModule;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for the discover more screen: ZendaVoModule builds the presenter from the articles
 * data source and schedulers of the app component.
 */
public final class DaggerZendaVoComponent implements ZendaVoComponent {
  private Provider<ZendaVoPresenter> presenterProvider;

  private DaggerZendaVoComponent(final ZendaVoModule zendaVoModule, final AppComponent appComponent) {
    this.presenterProvider = new Provider<ZendaVoPresenter>() {
      @Override
      public ZendaVoPresenter get() {
        // Both lookups run inside get(), so a null from AppComponent throws NullPointerException
        // when an activity is injected, not when the component is built.
        ArticlesDataSource articlesDataSource = Preconditions.checkNotNullFromComponent(appComponent.getArticlesDataSource());
        RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        return Preconditions.checkNotNullFromProvides(zendaVoModule.create(articlesDataSource, rxSchedulers));
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ZendaVoActivity activity) {
    ZendaVoActivityMembersInjector.injectPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private ZendaVoModule zendaVoModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder zendaVoModule(ZendaVoModule zendaVoModule) {
      // Null throws NullPointerException here rather than falling back to the default module.
      this.zendaVoModule = Preconditions.checkNotNull(zendaVoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is replaced with a new default one, but a missing AppComponent makes build
     * throw IllegalStateException.
     */
    public ZendaVoComponent build() {
      if (zendaVoModule == null) {
        this.zendaVoModule = new ZendaVoModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerZendaVoComponent(zendaVoModule, appComponent);
    }
  }
}

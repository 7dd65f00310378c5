/*
 * Injects BraleZaActivity's presenter by combining a caller-supplied ArticleListPresenterFactory
 * with two services read from an AppComponent. No providers are stored. Each inject call reads the
 * schedulers and the data source afresh, asks the factory for a presenter and writes it straight
 * into the activity's presenter field.
 */
package di;

import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource;
import com.galtaro.shopandshipmobile.ui.braleza.BraleZaActivity;

import app.braleza.ArticleListPresenterFactory;
import app.braleza.BraleZaComponent;
import app.di.AppComponent;
import app.zendavo.ZendaVoPresenter;
import dagger.internal.Preconditions;
import scheduler.RxSchedulers;

/**
 * Component for the article viewer: ArticleListPresenterFactory carries the article and builds its
 * presenter from the schedulers and articles data source of the app component.
 */
public final class DaggerBraleZaComponent implements BraleZaComponent {
  /**
   * Set only by the builder, which requires it; it is the only source of presenters in this
   * component.
   */
  private final ArticleListPresenterFactory articleListPresenterFactory;

  private final AppComponent appComponent;

  private DaggerBraleZaComponent(ArticleListPresenterFactory articleListPresenterFactory,
      AppComponent appComponent) {
    this.articleListPresenterFactory = articleListPresenterFactory;
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BraleZaActivity activity) {
    // Both lookups throw NullPointerException on a null result, so createPresenter never receives
    // null.
    RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    ArticlesDataSource articlesDataSource = Preconditions.checkNotNullFromComponent(appComponent.getArticlesDataSource());
    ZendaVoPresenter presenter = articleListPresenterFactory.createPresenter(rxSchedulers, articlesDataSource);
    // checkNotNullFromProvides throws if the factory returned null, so this method never sets the
    // field to null.
    activity.presenter = Preconditions.checkNotNullFromProvides(presenter);
  }

  public static final class Builder {
    private ArticleListPresenterFactory articleListPresenterFactory;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder articleListPresenterFactory(ArticleListPresenterFactory articleListPresenterFactory) {
      // A null argument fails here, not later in build.
      this.articleListPresenterFactory = Preconditions.checkNotNull(articleListPresenterFactory);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The factory carries the article, so it has no default: both must be set.
     */
    public BraleZaComponent build() {
      // Throws IllegalStateException if the factory was never set. It is checked before the app
      // component, so when neither is set the factory is the one reported.
      Preconditions.checkBuilderRequirement(articleListPresenterFactory, ArticleListPresenterFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBraleZaComponent(articleListPresenterFactory, appComponent);
    }
  }
}

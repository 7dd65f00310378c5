/*
 * Wires the About screen. build checks the builder's inputs, initialize creates three providers
 * once, and inject hands the activity the presenter from the memoised provider. The articles
 * source and schedulers are asked of AppComponent only when that provider first builds, so later
 * injections on the same component reuse the presenter and the inputs it was built with.
 */
package di;

import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource;
import com.galtaro.shopandshipmobile.ui.myaccount.about.AboutActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.about.AboutActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.myaccount.about.AboutPresenter;

import app.about.AboutInjector;
import app.about.AboutPresenterFactory;
import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Builds the About screen's presenter from the articles source and schedulers of the AppComponent.
 */
public final class DaggerAboutComponent implements AboutInjector {
    /**
     * All three are set once in initialize and never replaced.
     */
    private Provider<ArticlesDataSource> articlesDataSourceProvider;

    private Provider<RxSchedulers> rxSchedulersProvider;

    private Provider<AboutPresenter> presenterProvider;

    /**
     * Private: instances come only from Builder.build, which has already checked both arguments.
     */
    private DaggerAboutComponent(AboutPresenterFactory aboutModule, AppComponent appComponent) {
        initialize(aboutModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter provider receives the other two, so those must exist before it is created.
     */
    private void initialize(final AboutPresenterFactory aboutModule, final AppComponent appComponent) {
        this.articlesDataSourceProvider = new ArticlesDataSourceProvider(appComponent);
        this.rxSchedulersProvider = new RxSchedulersProvider(appComponent);
        // Memoised, so one presenter per component instance.
        this.presenterProvider = DoubleCheck.provider(new PresenterProvider(aboutModule, articlesDataSourceProvider, rxSchedulersProvider));
    }

    @Override
    public void inject(AboutActivity activity) {
        // The first call here is what triggers building the presenter and fetching its inputs.
        AboutActivityMembersInjector.injectPresenter(activity, presenterProvider.get());
    }

    /**
     * Collects the module and the AppComponent; each setter returns the builder for chaining.
     */
    public static final class Builder {
        private AboutPresenterFactory aboutModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder aboutModule(AboutPresenterFactory aboutModule) {
            // A null argument throws NullPointerException at once instead of at build.
            this.aboutModule = Preconditions.checkNotNull(aboutModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A default AboutPresenterFactory is used if none was set; AppComponent is required.
         */
        public AboutInjector build() {
            if (aboutModule == null) {
                aboutModule = new AboutPresenterFactory();
            }
            // Throws IllegalStateException when appComponent was never set.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerAboutComponent(aboutModule, appComponent);
        }
    }

    /**
     * Builds the presenter through AboutPresenterFactory.create with the current data source and
     * schedulers.
     */
    private static final class PresenterProvider implements Provider<AboutPresenter> {
        private final AboutPresenterFactory module;

        private final Provider<ArticlesDataSource> articlesDataSourceProvider;

        private final Provider<RxSchedulers> rxSchedulersProvider;

        PresenterProvider(AboutPresenterFactory module, Provider<ArticlesDataSource> articlesDataSourceProvider,
                          Provider<RxSchedulers> rxSchedulersProvider) {
            this.module = module;
            this.articlesDataSourceProvider = articlesDataSourceProvider;
            this.rxSchedulersProvider = rxSchedulersProvider;
        }

        @Override
        public AboutPresenter get() {
            // A null from create throws NullPointerException here instead of being injected.
            return Preconditions.checkNotNullFromProvides(module.create(articlesDataSourceProvider.get(), rxSchedulersProvider.get()));
        }
    }

    /**
     * Reads the data source from AppComponent on every get and keeps no copy itself.
     */
    private static final class ArticlesDataSourceProvider implements Provider<ArticlesDataSource> {
        private final AppComponent appComponent;

        ArticlesDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ArticlesDataSource get() {
            // A null from the component throws NullPointerException instead of passing null on.
            return Preconditions.checkNotNullFromComponent(appComponent.getArticlesDataSource());
        }
    }

    /**
     * Follows the same pattern as the data source provider, for the schedulers.
     */
    private static final class RxSchedulersProvider implements Provider<RxSchedulers> {
        private final AppComponent appComponent;

        RxSchedulersProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        }
    }
}

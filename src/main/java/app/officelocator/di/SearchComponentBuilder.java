/*
 * Fills a NorveLiaFragment with a new OfficesSearchPresenter from the module and the
 * CountryListHolder from the AppComponent. The builder requires both inputs. inject caches
 * nothing, so each call builds another presenter and reads the holder again.
 */
package app.officelocator.di;

import com.galtaro.shopandshipmobile.data.country.CountryListHolder;

import app.di.AppComponent;
import app.norvelia.NorveLiaFragment;
import dagger.internal.Preconditions;

/**
 * Component for the office search fragment: the presenter comes from OfficesSearchPresenterFactory,
 * the country list from AppComponent.
 */
public final class SearchComponentBuilder {
  private final OfficesSearchPresenterFactory module;

  private final AppComponent appComponent;

  private SearchComponentBuilder(OfficesSearchPresenterFactory module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(NorveLiaFragment fragment) {
    // The presenter is assigned before the holder is fetched, so a null holder throws
    // NullPointerException after the fragment already has its new presenter.
    fragment.presenter = Preconditions.checkNotNullFromProvides(module.provideOfficesSearchPresenter());
    CountryListHolder countriesHolder = Preconditions.checkNotNullFromComponent(appComponent.getCountryListHolder());
    fragment.countriesHolder = countriesHolder;
  }

  public static final class Builder {
    private OfficesSearchPresenterFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(OfficesSearchPresenterFactory module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module carries the host's view, so it has no default: both must be set.
     */
    public SearchComponentBuilder build() {
      Preconditions.checkBuilderRequirement(module, OfficesSearchPresenterFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SearchComponentBuilder(module, appComponent);
    }
  }
}

/*
 * Builds and holds the app's object graph. Builder collects AppModule and default-creates every
 * other module. The private constructor runs initialize, which wires one Provider per dependency
 * in dependency order. The AppComponent getters then call get() on those providers. Most providers
 * are wrapped in DoubleCheck, so each object is created lazily on its first get() and reused
 * afterwards. The HTTP chain from the base URL to SnsApi is unscoped and is reached only through
 * the scoped repository. The context, session holder, RxSchedulers and PubNub instances are shared
 * by all their consumers.
 */
package app.di;

import android.content.ClipboardManager;
import android.content.Context;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.address.AddressesDataSource;
import com.galtaro.shopandshipmobile.data.address.AddressesModule;
import com.galtaro.shopandshipmobile.data.address.AddressesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource;
import com.galtaro.shopandshipmobile.data.article.ArticlesDataSourceModule;
import com.galtaro.shopandshipmobile.data.article.ArticlesDataSourceModule_ProvideArticleDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.country.CountryDetectorModule;
import com.galtaro.shopandshipmobile.data.country.CountryDetectorModule_ProvideCountriesInfo$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.country.CountryDetectorModule_ProvideCountryDetector$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.country.CountryListHolder;
import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.database.DatabaseManagerModule;
import com.galtaro.shopandshipmobile.data.database.DatabaseManagerModule_ProvideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager;
import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManagerModule;
import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManagerModule_ProvideLoginFlowManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource;
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesModule;
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSourceModule;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSourceModule_ProvidePackagesDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSourceModule;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSourceModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansModule;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManagerModule;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.repository.RepositoryModule;
import com.galtaro.shopandshipmobile.data.repository.RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.repository.RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.repository.RepositoryModule_ProvideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.repository.RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.repository.RepositoryModule_RetrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.repository.RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.repository.RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.repository.network.SnsApi;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.data.session.SessionModule;
import com.galtaro.shopandshipmobile.data.session.SessionModule_ProvideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.session.SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesModule;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.google.gson.Gson;
import com.pubnub.api.PubNub;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import scheduler.RxSchedulers;
import scheduler.SessionModule2;
import scheduler.SessionModule2_ProvideRxSchedulersFactory;

/**
 * Component behind AppComponent. Every scoped dependency lives once per instance of this class, so
 * two instances built from the builder hold separate sessions, repositories and data sources.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * One provider field per dependency. initialize assigns every field exactly once, from the
   * constructor, and nothing writes them afterwards.
   */
  private Provider<Context> contextProvider;

  private Provider<ClipboardManager> clipboardManagerProvider;

  /**
   * Scoped in initialize. It is read by the session manager provider and by getPubNub.
   */
  private Provider<PubNub> pubNubProvider;

  /**
   * This provider and the interceptor, HTTP client, Gson, Retrofit and SnsApi providers only feed
   * the repository. No getter exposes them, so they are reached only through repositoryProvider.
   */
  private Provider<String> serviceUrlProvider;

  /**
   * Assigned in initialize inside the interceptor's create call rather than in its own statement,
   * so searching for a plain assignment of this field finds nothing.
   */
  private Provider<SessionHolder> sessionHolderProvider;

  /**
   * Built from the module and the session holder. The HTTP client provider is its only consumer.
   */
  private Provider<Interceptor> interceptorProvider;

  /**
   * This provider, the Gson provider and the base URL provider feed only the Retrofit provider.
   */
  private Provider<OkHttpClient> httpClientProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Built from the context, base URL, HTTP client and Gson providers. It feeds only the SnsApi
   * provider.
   */
  private Provider<Retrofit> retrofitClientProvider;

  private Provider<SnsApi> retrofitApiProvider;

  /**
   * The RxSchedulers object, which the session manager and most data sources share.
   */
  private Provider<RxSchedulers> rxSchedulersProvider;

  /**
   * Built from the context. The session manager and getDatabaseManager share it.
   */
  private Provider<DatabaseManager> databaseManagerProvider;

  private Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Built from the context, RxSchedulers, database, preferences, PubNub and session holder. The
   * repository depends on it, so any getter backed by the repository constructs it too.
   */
  private Provider<SessionManager> sessionManagerProvider;

  /**
   * Feeds the addresses, mailboxes, membership plans, packages, SNS countries, login flow and
   * payment options providers.
   */
  private Provider<Repository> repositoryProvider;

  /**
   * Read by getCountryDetector and by the articles data source provider.
   */
  private Provider<CountryDetector> countryDetectorProvider;

  /**
   * Every scoped data source from here down takes the repository, except two. The articles data
   * source takes the context and the country detector, and the country list holder takes only the
   * context.
   */
  private Provider<AddressesDataSource> addressesDataSourceProvider;

  private Provider<CountryListHolder> countryListHolderProvider;

  private Provider<MailboxesDataSource> mailboxesDataSourceProvider;

  private Provider<MembershipPlansDataSource> membershipPlansDataSourceProvider;

  private Provider<PackagesDataSource> packagesDataSourceProvider;

  private Provider<ArticlesDataSource> articlesDataSourceProvider;

  private Provider<SnsCountriesDataSource> snsCountriesDataSourceProvider;

  /**
   * Takes the repository alone.
   */
  private Provider<LoginFlowManager> loginFlowManagerProvider;

  private Provider<PaymentOptionsDataSource> paymentOptionsDataSourceProvider;

  /**
   * Private so the only way in is through Builder.build(), which fills every module before any
   * provider is wired.
   */
  private DaggerAppComponent(
          AppModule appModuleParam,
          SessionModule sessionModuleParam,
          RepositoryModule repositoryModuleParam,
          PreferencesManagerModule preferencesManagerModuleParam,
          SessionModule2 sessionModuleParam2,
          CountryDetectorModule countryDetectorModuleParam,
          ArticlesDataSourceModule articlesDataSourceModuleParam,
          SnsCountriesModule snsCountriesModuleParam,
          MailboxesModule mailboxesModuleParam,
          LoginFlowManagerModule loginFlowManagerModuleParam,
          PaymentOptionsDataSourceModule paymentOptionsDataSourceModuleParam,
          MembershipPlansModule membershipPlansModuleParam,
          PackagesDataSourceModule packagesDataSourceModuleParam,
          DatabaseManagerModule databaseManagerModuleParam,
          AddressesModule addressesModuleParam) {

    // All providers are created here, in the constructor, before any getter can run. A getter
    // called on this instance never sees a null field.
    initialize(appModuleParam, sessionModuleParam, repositoryModuleParam, preferencesManagerModuleParam, sessionModuleParam2, countryDetectorModuleParam, articlesDataSourceModuleParam, snsCountriesModuleParam, mailboxesModuleParam, loginFlowManagerModuleParam, paymentOptionsDataSourceModuleParam, membershipPlansModuleParam, packagesDataSourceModuleParam, databaseManagerModuleParam, addressesModuleParam);

  }

  /**
   * The only way to obtain a Builder. Each call returns a new one with every module unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Wires all providers; scoped ones are cached through DoubleCheck.
  private void initialize(
          final AppModule appModuleParam,
          final SessionModule sessionModuleParam,
          final RepositoryModule repositoryModuleParam,
          final PreferencesManagerModule preferencesManagerModuleParam,
          final SessionModule2 sessionModuleParam2,
          final CountryDetectorModule countryDetectorModuleParam,
          final ArticlesDataSourceModule articlesDataSourceModuleParam,
          final SnsCountriesModule snsCountriesModuleParam,
          final MailboxesModule mailboxesModuleParam,
          final LoginFlowManagerModule loginFlowManagerModuleParam,
          final PaymentOptionsDataSourceModule paymentOptionsDataSourceModuleParam,
          final MembershipPlansModule membershipPlansModuleParam,
          final PackagesDataSourceModule packagesDataSourceModuleParam,
          final DatabaseManagerModule databaseManagerModuleParam,
          final AddressesModule addressesModuleParam) {

    // Scoped, so every consumer gets the same Context, including the database, preferences,
    // country and repository providers below.
    this.contextProvider = DoubleCheck.provider(AppModule_ProvideContexts.create(appModuleParam));

    // Scoped, so the ClipboardManager is looked up with getSystemService once per component and
    // handed out again on later getClipboardManager calls.
    this.clipboardManagerProvider = DoubleCheck.provider(AppModule_ProvideClipboardManagerFactory.create(appModuleParam));

    // Scoped, so the session manager and getPubNub() share one PubNub instance.
    this.pubNubProvider = DoubleCheck.provider(PubNubModule.create(appModuleParam));

    // Not wrapped in DoubleCheck. Each get() asks the module again, and so do the interceptor,
    // HTTP client, Gson, Retrofit and API providers below. In practice they are built once, only
    // because the scoped repository pulls them a single time.
    this.serviceUrlProvider = RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(repositoryModuleParam);

    // sessionHolderProvider is assigned inside this argument, so it must stay at or above this
    // line. The session manager, repository and payment options providers further down reuse this
    // same cached holder. Each of them, and getSessionHolder(), therefore sees one shared session
    // state.
    this.interceptorProvider = RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(repositoryModuleParam, sessionHolderProvider = DoubleCheck.provider(SessionModule_ProvideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(sessionModuleParam)));

    // Depends on the interceptor, and through it on the session holder. A second client from this
    // provider would get a new interceptor but the same holder.
    this.httpClientProvider = RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(repositoryModuleParam, interceptorProvider);

    // Unscoped like the rest of the HTTP chain, so a new Gson is built each time the Retrofit
    // provider is asked.
    this.gsonProvider = RepositoryModule_ProvideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(repositoryModuleParam);

    // Built from the context, base URL, HTTP client and Gson providers, so all of them must be
    // assigned above this line.
    this.retrofitClientProvider = RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(repositoryModuleParam, contextProvider, serviceUrlProvider, httpClientProvider, gsonProvider);

    // The SnsApi provider reads only the Retrofit provider. Its sole consumer here is the
    // repository provider.
    this.retrofitApiProvider = RepositoryModule_RetrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(repositoryModuleParam, retrofitClientProvider);

    // Scoped, so every data source below and getRxSchedulers() share one RxSchedulers instance.
    this.rxSchedulersProvider = DoubleCheck.provider(SessionModule2_ProvideRxSchedulersFactory.create(sessionModuleParam2));

    // Scoped and built from the context alone. The session manager and getDatabaseManager share
    // the one instance.
    this.databaseManagerProvider = DoubleCheck.provider(DatabaseManagerModule_ProvideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(databaseManagerModuleParam, contextProvider));

    // Scoped and built from the context alone, like the database manager. The session manager and
    // getPreferencesManager share it.
    this.preferencesManagerProvider = DoubleCheck.provider(PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(preferencesManagerModuleParam, contextProvider));

    // Needs the RxSchedulers, database, preferences, PubNub and session holder providers already
    // assigned. The argument order follows the factory's signature.
    this.sessionManagerProvider = DoubleCheck.provider(SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(sessionModuleParam, contextProvider, rxSchedulersProvider, databaseManagerProvider, preferencesManagerProvider, pubNubProvider, sessionHolderProvider));

    // The repository holds the session manager as well as the session holder, so both must be
    // wired first. Because this provider is scoped, the API chain above it is created once, on the
    // first get().
    this.repositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(repositoryModuleParam, contextProvider, retrofitApiProvider, sessionHolderProvider, sessionManagerProvider));

    // The country detector and the country list holder (line 201) come from the same module but
    // through separate scoped providers. They are two distinct objects.
    this.countryDetectorProvider = DoubleCheck.provider(CountryDetectorModule_ProvideCountryDetector$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(countryDetectorModuleParam, contextProvider));

    // The first getAddressesDataSource call builds the repository. That in turn builds the session
    // manager, database, preferences, PubNub and the HTTP chain, all on the calling thread,
    // because DoubleCheck creates each object inside get().
    this.addressesDataSourceProvider = DoubleCheck.provider(AddressesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(addressesModuleParam, repositoryProvider, rxSchedulersProvider));

    // Takes only the module and the context. getCountryListHolder is its only reader.
    this.countryListHolderProvider = DoubleCheck.provider(CountryDetectorModule_ProvideCountriesInfo$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(countryDetectorModuleParam, contextProvider));

    // Repository first, then RxSchedulers, as in the addresses data source.
    this.mailboxesDataSourceProvider = DoubleCheck.provider(MailboxesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(mailboxesModuleParam, repositoryProvider, rxSchedulersProvider));

    // The arguments here and on the next line put RxSchedulers before the repository, unlike the
    // neighbouring data sources. The order follows each factory's own signature.
    this.membershipPlansDataSourceProvider = DoubleCheck.provider(MembershipPlansModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(membershipPlansModuleParam, rxSchedulersProvider, repositoryProvider));

    // Shares the scoped repository and RxSchedulers with every other data source backed by the
    // repository.
    this.packagesDataSourceProvider = DoubleCheck.provider(PackagesDataSourceModule_ProvidePackagesDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(packagesDataSourceModuleParam, rxSchedulersProvider, repositoryProvider));

    // Depends on the country detector, so that provider must be assigned first.
    this.articlesDataSourceProvider = DoubleCheck.provider(ArticlesDataSourceModule_ProvideArticleDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(articlesDataSourceModuleParam, contextProvider, countryDetectorProvider));

    // The cached SnsCountriesDataSource that getSnsCountriesDataSource and
    // snsCountriesDataSource() hand out.
    this.snsCountriesDataSourceProvider = DoubleCheck.provider(SnsCountriesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(snsCountriesModuleParam, repositoryProvider, rxSchedulersProvider));

    // Takes the repository only, with no RxSchedulers, unlike the data sources around it.
    this.loginFlowManagerProvider = DoubleCheck.provider(LoginFlowManagerModule_ProvideLoginFlowManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(loginFlowManagerModuleParam, repositoryProvider));

    // The only data source that also takes the session holder.
    this.paymentOptionsDataSourceProvider = DoubleCheck.provider(PaymentOptionsDataSourceModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(paymentOptionsDataSourceModuleParam, repositoryProvider, rxSchedulersProvider, sessionHolderProvider));

  }

  /**
   * Empty, so the component sets no field of App. Whatever App needs, it must fetch through the
   * getters.
   */
  @Override
  public void injectApp(App app) {
  }

  /**
   * The getters below hand out the cached instance for scoped providers. The first call creates
   * the object, and later calls on this component return the same one.
   */
  @Override
  public SnsCountriesDataSource getSnsCountriesDataSource() {
    // get() on a DoubleCheck provider creates the object under a lock on first use, so concurrent
    // first calls from two threads still end with one instance.
    return snsCountriesDataSourceProvider.get();
  }

  @Override
  public Context getContext() {
    // Returns the App that was passed to AppModule, cached after the first call.
    return contextProvider.get();
  }

  @Override
  public Repository getRepository() {
    // The first call builds the whole HTTP chain and the session manager; later calls return the
    // same repository.
    return repositoryProvider.get();
  }

  @Override
  public PreferencesManager getPreferencesManager() {
    return preferencesManagerProvider.get();
  }

  @Override
  public RxSchedulers getRxSchedulers() {
    // The same instance that was injected into the session manager and into the data sources built
    // with it.
    return rxSchedulersProvider.get();
  }

  @Override
  public PaymentOptionsDataSource getPaymentOptionsDataSource() {
    return paymentOptionsDataSourceProvider.get();
  }

  @Override
  public PackagesDataSource getPackagesDataSource() {
    return packagesDataSourceProvider.get();
  }

  @Override
  public ClipboardManager getClipboardManager() {
    return clipboardManagerProvider.get();
  }

  @Override
  public SessionManager getSessionManager() {
    // The same session manager the repository was built with.
    return sessionManagerProvider.get();
  }

  @Override
  public AddressesDataSource getAddressesDataSource() {
    // Shares the repository and RxSchedulers with the other data sources backed by the repository.
    return addressesDataSourceProvider.get();
  }

  @Override
  public MembershipPlansDataSource getMembershipPlansDataSource() {
    return membershipPlansDataSourceProvider.get();
  }

  @Override
  public ArticlesDataSource getArticlesDataSource() {
    // Built from the context and the cached country detector, not from the repository, so this
    // getter does not build the HTTP chain.
    return articlesDataSourceProvider.get();
  }

  @Override
  public PubNub getPubNub() {
    // The same client the session manager received, since both read the scoped pubNubProvider.
    return pubNubProvider.get();
  }

  @Override
  public DatabaseManager getDatabaseManager() {
    // The same database manager the session manager holds.
    return databaseManagerProvider.get();
  }

  @Override
  public CountryDetector getCountryDetector() {
    // Also the detector the articles data source was built with.
    return countryDetectorProvider.get();
  }

  @Override
  public SessionHolder getSessionHolder() {
    // Returns the holder captured at line 177, the same object used by the interceptor, session
    // manager, repository and payment options.
    return sessionHolderProvider.get();
  }

  @Override
  public LoginFlowManager getLoginFlowManager() {
    return loginFlowManagerProvider.get();
  }

  @Override
  public CountryListHolder getCountryListHolder() {
    return countryListHolderProvider.get();
  }

  @Override
  public MailboxesDataSource getMailboxesDataSource() {
    return mailboxesDataSourceProvider.get();
  }

  /**
   * Only AppModule can be supplied from outside. Every other module is always default-constructed
   * in build().
   */
  public static final class Builder {
    /**
     * Only this field can be set from outside. The others stay null until build() default-creates
     * them, and they keep those instances for later builds.
     */
    private AppModule appModule;

    private SessionModule sessionModule;

    private RepositoryModule repositoryModule;

    private PreferencesManagerModule preferencesManagerModule;

    private SessionModule2 sessionModule2;

    private CountryDetectorModule countryDetectorModule;

    private ArticlesDataSourceModule articlesDataSourceModule;

    private SnsCountriesModule snsCountriesModule;

    private MailboxesModule mailboxesModule;

    private LoginFlowManagerModule loginFlowManagerModule;

    private PaymentOptionsDataSourceModule paymentOptionsDataSourceModule;

    private MembershipPlansModule membershipPlansModule;

    private PackagesDataSourceModule packagesDataSourceModule;

    private DatabaseManagerModule databaseManagerModule;

    private AddressesModule addressesModule;

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {
    }

    /**
     * Null is rejected at once with a NullPointerException. Calling this again replaces the module
     * given earlier.
     */
    public Builder appModule(AppModule appModuleParam) {
      // Stored as given, so every component built from this builder afterwards uses this same
      // module object.
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      // Returns the same builder for chaining into build().
      return this;
    }

    /**
     * Each call creates a new component with its own set of singletons. Modules created on an
     * earlier call are kept in the builder's fields and passed to the next component too.
     */
    public AppComponent build() {
      // Throws IllegalStateException when appComponent(...) was never called, because context,
      // clipboard and PubNub cannot be built without AppModule.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Modules left null get a fresh default instance. No setter exists for them, so this branch
      // always runs on the first build().
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (preferencesManagerModule == null) {
        this.preferencesManagerModule = new PreferencesManagerModule();
      }
      if (sessionModule2 == null) {
        this.sessionModule2 = new SessionModule2();
      }
      if (countryDetectorModule == null) {
        this.countryDetectorModule = new CountryDetectorModule();
      }
      if (articlesDataSourceModule == null) {
        this.articlesDataSourceModule = new ArticlesDataSourceModule();
      }
      if (snsCountriesModule == null) {
        this.snsCountriesModule = new SnsCountriesModule();
      }
      if (mailboxesModule == null) {
        this.mailboxesModule = new MailboxesModule();
      }
      if (loginFlowManagerModule == null) {
        this.loginFlowManagerModule = new LoginFlowManagerModule();
      }
      if (paymentOptionsDataSourceModule == null) {
        this.paymentOptionsDataSourceModule = new PaymentOptionsDataSourceModule();
      }
      if (membershipPlansModule == null) {
        this.membershipPlansModule = new MembershipPlansModule();
      }
      if (packagesDataSourceModule == null) {
        this.packagesDataSourceModule = new PackagesDataSourceModule();
      }
      if (databaseManagerModule == null) {
        this.databaseManagerModule = new DatabaseManagerModule();
      }
      if (addressesModule == null) {
        this.addressesModule = new AddressesModule();
      }
      // Every argument is non-null at this point. A second build() passes the same module objects
      // to a new component, but that component wires new cached providers of its own.
      return new app.di.DaggerAppComponent(appModule, sessionModule, repositoryModule, preferencesManagerModule, sessionModule2, countryDetectorModule, articlesDataSourceModule, snsCountriesModule, mailboxesModule, loginFlowManagerModule, paymentOptionsDataSourceModule, membershipPlansModule, packagesDataSourceModule, databaseManagerModule, addressesModule);
    }
  }
}

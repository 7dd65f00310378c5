package com.galtaro.shopandshipmobile.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.provider.Settings;

import com.galtaro.shopandshipmobile.business.Exceptions;
import com.galtaro.shopandshipmobile.data.database.DatabaseManagerModule;
import com.galtaro.shopandshipmobile.data.database.DatabaseManagerModule_ProvideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManagerModule;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem;
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem;
import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException;
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequestOnlyId;
import com.galtaro.shopandshipmobile.data.repository.network.model.NewPayPalRequest;
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByExistenceCreditCardRequest;
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestRequest;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.data.session.SessionModule;
import com.galtaro.shopandshipmobile.data.session.SessionModule_ProvideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.galtaro.shopandshipmobile.data.session.SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.UserId;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;

import javax.inject.Provider;

import backend.BackendStandIn;
import dagger.internal.DoubleCheck;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import scheduler.RxSchedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Live repository against the backend stand-in, wired from the modules' factories as the app
 * component wires it.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
  private static final String EMAIL = "sam.tester@example.com";
  private static final String PASSWORD = "Parcel#2024";

  private BackendStandIn backend;
  private SessionHolder sessionHolder;
  private PreferencesManager preferences;
  private Repository repository;

  @Before
  public void setUp() throws Exception {
    backend = BackendStandIn.start();
    System.setProperty(RepositoryModule.SERVICE_URL_SETTING, backend.baseUrl());
    System.setProperty(RepositoryModule.WHAT3WORDS_URL_SETTING, backend.what3wordsBaseUrl());
    Context context = RuntimeEnvironment.getApplication();
    // A device has an ANDROID_ID; Robolectric's settings start without one.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    // One context feeds every factory that asks for a Provider<Context>.
    Provider<Context> contextProvider = () -> context;

    RepositoryModule module = new RepositoryModule();
    // DoubleCheck caches the first holder it makes, so every provider built from holderProvider,
    // and the sessionHolder field set at the end, share one session.
    Provider<SessionHolder> holderProvider = DoubleCheck.provider(
        SessionModule_ProvideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(new SessionModule()));
    Provider<Interceptor> interceptor = RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(module, holderProvider);
    Provider<OkHttpClient> httpClient = RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(module, interceptor);
    Provider<Retrofit> retrofit = RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(module, contextProvider,
        RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(module), httpClient,
        RepositoryModule_ProvideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(module));

    // The preferences are taken eagerly so the lambda given to the session manager returns this
    // same instance, which the login test reads back.
    preferences = PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory
        .create(new PreferencesManagerModule(), contextProvider).get();
    // PubNub is pointed at the loopback stand-in, so its subscribe calls stay on this machine.
    URI base = URI.create(backend.baseUrl());
    PNConfiguration pubNubConfiguration = new PNConfiguration(new UserId("test-device"));
    pubNubConfiguration.setSubscribeKey("test").setOrigin(base.getHost() + ":" + base.getPort()).setSecure(false);
    PubNub pubNub = new PubNub(pubNubConfiguration);
    // RxSchedulers::new makes a new scheduler set each time the provider is asked.
    Provider<SessionManager> sessionManager = SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(
        new SessionModule(), contextProvider, RxSchedulers::new,
        DatabaseManagerModule_ProvideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(new DatabaseManagerModule(), contextProvider),
        () -> preferences, () -> pubNub, holderProvider);

    // The repository's API is built on the interceptor-backed client, so its HTTP calls pass
    // through the interceptor that was given the shared holder.
    repository = RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(module, contextProvider,
        RepositoryModule_RetrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory.create(module, retrofit), holderProvider, sessionManager).get();
    sessionHolder = holderProvider.get();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  /**
   * Blocks until the login Single completes, then reads the id that the session now holds.
   */
  private String logIn() {
    repository.login(EMAIL, PASSWORD).blockingGet();
    return sessionHolder.getUserId();
  }

  @Test
  public void loginChecksThePasswordAndStoresTheSession() {
    try {
      // A wrong password has to fail with an HTTP-kind RetrofitException, which the mapper turns
      // into IncorrectLoginOrPasswordException. The failed attempt leaves the holder invalid.
      repository.login(EMAIL, "not the password").blockingGet();
      fail("a wrong password logged in");
    } catch (RetrofitException e) {
      assertEquals(RetrofitException.Kind.HTTP, e.getKind());
      assertTrue(Exceptions.ExceptionMapper.toThrowable(e) instanceof Exceptions.IncorrectLoginOrPasswordException);
    }
    assertFalse(sessionHolder.isValid());

    String userId = logIn();
    assertTrue(sessionHolder.isValid());
    assertEquals(backend.state().userId(EMAIL), userId);
    assertEquals(userId, preferences.getLoggedInUser().getUserId());
  }

  @Test
  public void completableCallRefreshesTheTokenOnceAfter401() {
    String userId = logIn();
    String before = sessionHolder.getUser().getAccessToken();
    // Every token issued so far is now rejected, so the next call first gets a 401.
    backend.invalidateAccessTokens();

    // The Completable still succeeds. The auto-pay flag being set and the access token having
    // changed show that the token was refreshed and the call sent again.
    repository.enableAutoPay().blockingAwait();

    assertTrue(backend.state().autoPayEnabled(userId));
    assertNotEquals(before, sessionHolder.getUser().getAccessToken());
  }

  @Test
  public void failuresArriveAsRetrofitExceptionsOfTheirKind() {
    logIn();
    backend.invalidateAccessTokens();
    try {
      // a Single is not retried: its 401 reaches the caller
      repository.getAddresses().blockingGet();
      fail("an invalidated token was accepted");
    } catch (RetrofitException e) {
      assertEquals(RetrofitException.Kind.HTTP, e.getKind());
      assertEquals(401, e.getCode());
    }
    backend.stop();
    try {
      repository.getCountries().blockingGet();
      fail("a stopped backend answered");
    } catch (RetrofitException e) {
      assertEquals(RetrofitException.Kind.NETWORK, e.getKind());
      assertTrue(Exceptions.ExceptionMapper.toThrowable(e) instanceof Exceptions.NoInternetConnectionException);
    }
  }

  @Test
  public void payingAParcelSettlesItAndAddsATransaction() {
    String userId = logIn();
    PackageItem unpaid = null;
    for (PackageItem item : repository.getActivePackages().blockingGet()) {
      if (item.isUnpaid()) unpaid = item;
    }
    int transactions = repository.getTransactionHistory().blockingGet().getTransaction().length;
    // The user's first stored card is charged through its guid, since CreditCardRequestOnlyId
    // carries only the id.
    String cardId = backend.state().cards(userId).get(0).get("guid").getAsString();

    repository.payPackagesByCreditCard(new ShipmentsPaymentByExistenceCreditCardRequest(
        new String[] {unpaid.getShipmentNumber()}, null, false, new CreditCardRequestOnlyId(cardId))).blockingGet();

    for (PackageItem item : repository.getActivePackages().blockingGet()) {
      // Only the paid shipment is checked; other items may still be unpaid.
      if (item.getShipmentNumber().equals(unpaid.getShipmentNumber())) assertFalse(item.isUnpaid());
    }
    assertEquals(transactions + 1, repository.getTransactionHistory().blockingGet().getTransaction().length);
  }

  @Test
  public void planTakenWithoutPayPalIsTheFreePlan() {
    String userId = logIn();

    // Plan 1 is accepted with every PayPal argument null or false, and it is recorded as the
    // profile's subscriptionPlanId.
    repository.paySubscriptionByPayPal(1L, null, false, false, false, (NewPayPalRequest) null).blockingGet();

    assertEquals(1L, backend.state().profile(userId).get("subscriptionPlanId").getAsLong());
  }

  @Test
  public void officesOfOneTypeAreFilteredByCountryAndType() {
    OfficeClusterItem[] lockers = repository.getOfficesLocker("AE").blockingGet();
    assertTrue(lockers.length > 0);
    for (OfficeClusterItem office : lockers) {
      assertEquals("AE", office.getCountryCode());
      assertTrue(Arrays.asList(office.getTypes()).contains("Locker"));
    }
    // The call with null returns strictly more offices than the AE locker query, so the country
    // and type filter does drop entries.
    assertTrue(repository.getOffices(null).blockingGet().length > lockers.length);
  }

  @Test
  public void submittedRequestIsFoundByItsShipmentNumber() {
    logIn();
    // Any active shipment will do; before a request is submitted it must report none.
    String shipment = repository.getActivePackages().blockingGet()[0].getShipmentNumber();
    assertFalse(repository.getSubmittedShipmentRequests(shipment).blockingGet());

    // The shipmentNumber entry ties the request to the shipment that getSubmittedShipmentRequests
    // later looks up.
    repository.submitRequest(new SubmitRequestRequest("Where is it", "Late parcel", 1L,
        Collections.singletonMap("shipmentNumber", shipment))).blockingGet();

    assertTrue(repository.getSubmittedShipmentRequests(shipment).blockingGet());
  }

  @Test
  public void rateFollowsTheWeight() {
    // Only the first rate of the first service is compared: on the same route, five kilograms must
    // cost more than one.
    float light = repository.calculate("US", "AE", 1f, "kg").blockingGet().getServices()[0].getRates()[0].getValue();
    float heavy = repository.calculate("US", "AE", 5f, "kg").blockingGet().getServices()[0].getRates()[0].getValue();
    assertTrue(heavy > light);
  }

  @Test
  public void what3wordsSuggestionsComeFromTheSettingsHost() {
    // The query goes to the host set through WHAT3WORDS_URL_SETTING; any non-empty array shows
    // that host answered.
    assertTrue(repository.getFenroVel("key", "velvet.orbit.c", "AE").blockingGet().length > 0);
  }
}

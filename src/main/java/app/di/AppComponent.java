/*
 * Declares the dependencies the application graph exposes: one getter per object, plus injectApp,
 * and a second set of default methods that forward to the getters. Screen components can depend on
 * this interface and take what they need without knowing how the objects are built.
 * DaggerAppComponent is the implementation.
 */
package app.di;

import android.content.ClipboardManager;
import android.content.Context;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.address.AddressesDataSource;
import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource;
import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.country.CountryListHolder;
import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager;
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import com.pubnub.api.PubNub;

import scheduler.RxSchedulers;

/**
 * The app-wide component: what every screen's component takes from the application.
 */
public interface AppComponent {
  /**
   * DaggerAppComponent implements this with an empty body, so calling it sets nothing on the App.
   */
  void injectApp(App app);

  SnsCountriesDataSource getSnsCountriesDataSource();

  /**
   * In DaggerAppComponent this is the App instance that was given to AppModule.
   */
  Context getContext();

  /**
   * In DaggerAppComponent, the first call builds the HTTP client chain and the session manager
   * behind the repository.
   */
  Repository getRepository();

  PreferencesManager getPreferencesManager();

  RxSchedulers getRxSchedulers();

  PaymentOptionsDataSource getPaymentOptionsDataSource();

  PackagesDataSource getPackagesDataSource();

  /**
   * The clipboard, context, PubNub, articles and country list holder have no forwarding default
   * below; they are reachable only through their getters.
   */
  ClipboardManager getClipboardManager();

  SessionManager getSessionManager();

  AddressesDataSource getAddressesDataSource();

  MembershipPlansDataSource getMembershipPlansDataSource();

  ArticlesDataSource getArticlesDataSource();

  PubNub getPubNub();

  DatabaseManager getDatabaseManager();

  CountryDetector getCountryDetector();

  SessionHolder getSessionHolder();

  LoginFlowManager getLoginFlowManager();

  CountryListHolder getCountryListHolder();

  MailboxesDataSource getMailboxesDataSource();

  // The forms in which the screens' components ask for the same members.
  default RxSchedulers rxSchedulers() { return getRxSchedulers(); }

  /**
   * Each default calls its getter, so it returns whatever that getter returns, which is the cached
   * instance for scoped objects. An implementation that overrides only the getter changes both
   * forms.
   */
  default Repository repository() { return getRepository(); }

  default SessionHolder sessionHolder() { return getSessionHolder(); }

  default SessionManager sessionManager() { return getSessionManager(); }

  default LoginFlowManager loginFlowManager() { return getLoginFlowManager(); }

  default PaymentOptionsDataSource paymentOptionsDataSource() { return getPaymentOptionsDataSource(); }

  default PackagesDataSource packagesDataSource() { return getPackagesDataSource(); }

  default MembershipPlansDataSource membershipPlansDataSource() { return getMembershipPlansDataSource(); }

  default AddressesDataSource addressesDataSource() { return getAddressesDataSource(); }

  default MailboxesDataSource mailboxesDataSource() { return getMailboxesDataSource(); }

  default SnsCountriesDataSource snsCountriesDataSource() { return getSnsCountriesDataSource(); }

  default CountryDetector countryDetector() { return getCountryDetector(); }

  default DatabaseManager databaseManager() { return getDatabaseManager(); }

  default PreferencesManager preferencesManager() { return getPreferencesManager(); }
}

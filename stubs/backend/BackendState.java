// Stand-in for the app's backend: the state it answers from (accounts and what hangs off them, the catalogue data, tokens), seeded from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in knows. Records are kept as JSON objects whose keys are the ones the app's
 * models read, so an answer is a copy of a record. All access goes through this object's monitor;
 * the getters hand out copies.
 */
public final class BackendState {

    /** The date format of the Date fields (the app's Gson parses them) and of the other date strings, parcels aside. */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /** The format of a parcel's date strings (expected/actual delivery, history actionDate), which the app's PackageItemMapper parses. */
    public static final String PARCEL_DATE_FORMAT = "M/d/yyyy h:mm:ss a";

    /** The format of PlanPaymentResponse.expiryDate, which SessionHolder parses. */
    public static final String PLAN_EXPIRY_FORMAT = "dd/MM/yyyy HH:mm:ss a";

    /** paymentOptionId of a PayPal link in the wallet. */
    public static final long PAYPAL_OPTION_ID = 5;

    /** An account with the records that belong to it. */
    static final class Account {
        final JsonObject profile;
        String password;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> mailboxes = new ArrayList<>();
        final List<JsonObject> parcels = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> transactions = new ArrayList<>();
        final List<JsonObject> requests = new ArrayList<>();
        final List<JsonObject> subscriptions = new ArrayList<>();
        final List<JsonObject> documents = new ArrayList<>();
        final Set<String> pushDevices = new LinkedHashSet<>();
        boolean autoPay;
        boolean autoRenew;

        Account(JsonObject profile, String password) {
            this.profile = profile;
            this.password = password;
        }

        String guid() {
            return Json.str(profile, "guid");
        }

        String email() {
            return Json.str(profile, "email");
        }
    }

    /** An issued access token and the refresh token it came with. */
    static final class Token {
        final String accessToken;
        final String refreshToken;
        final String guid;

        Token(String accessToken, String refreshToken, String guid) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.guid = guid;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<JsonObject> countries = new ArrayList<>();
    final List<JsonObject> offices = new ArrayList<>();
    final List<JsonObject> plans = new ArrayList<>();
    final List<JsonObject> promoCodes = new ArrayList<>();
    final List<JsonObject> paymentOptionTypes = new ArrayList<>();
    final List<JsonObject> words = new ArrayList<>();
    final JsonObject paymentOptions;
    final JsonObject shipping;
    final JsonObject exchangeRates;
    final JsonObject requestSubcategories;

    /** Live access tokens by token, and refresh tokens by token. */
    final Map<String, Token> accessTokens = new LinkedHashMap<>();
    final Map<String, Token> refreshTokens = new LinkedHashMap<>();
    /** PayPal approvals handed out by the prepare calls, by their token. */
    final Map<String, JsonObject> payPalApprovals = new LinkedHashMap<>();
    /** Payment-portal links by their short id. */
    final Map<String, JsonObject> paymentLinks = new LinkedHashMap<>();
    /** Emails sent (activation, password reset) and newsletter sign-ups. */
    final List<JsonObject> sentEmails = new ArrayList<>();
    final List<JsonObject> newsletter = new ArrayList<>();

    final SecureRandom random = new SecureRandom();
    long nextId = 5000;
    long nextConfirmation = 2000001740L;
    long nextRequestId = 38617428L;

    BackendState(JsonObject seed) {
        for (JsonElement e : Json.array(seed, "accounts")) {
            JsonObject profile = e.getAsJsonObject().deepCopy();
            Account account = new Account(profile, Json.str(profile, "password"));
            profile.remove("password");
            takeList(profile, "addresses", account.addresses);
            takeList(profile, "wallet", account.cards);
            takeList(profile, "mailboxes", account.mailboxes);
            takeList(profile, "parcels", account.parcels);
            takeList(profile, "messages", account.messages);
            takeList(profile, "transactions", account.transactions);
            takeList(profile, "requests", account.requests);
            takeList(profile, "subscriptions", account.subscriptions);
            JsonObject options = Json.obj(profile, "options");
            if (options != null) {
                account.autoPay = Json.bool(options, "autoPayEnabled", false);
                account.autoRenew = Json.bool(options, "autoRenewEnabled", false);
            }
            profile.remove("options");
            for (JsonElement d : Json.array(profile, "pushDevices")) {
                account.pushDevices.add(d.getAsString());
            }
            profile.remove("pushDevices");
            accounts.put(account.guid(), account);
        }
        copyInto(Json.array(seed, "countries"), countries);
        copyInto(Json.array(seed, "offices"), offices);
        copyInto(Json.array(seed, "plans"), plans);
        copyInto(Json.array(seed, "promoCodes"), promoCodes);
        copyInto(Json.array(seed, "paymentOptionTypes"), paymentOptionTypes);
        copyInto(Json.array(seed, "what3words"), words);
        paymentOptions = orEmpty(Json.obj(seed, "paymentOptions"));
        shipping = orEmpty(Json.obj(seed, "shipping"));
        exchangeRates = orEmpty(Json.obj(seed, "exchangeRates"));
        requestSubcategories = orEmpty(Json.obj(seed, "requestSubcategories"));
        for (Account a : accounts.values()) {
            for (JsonObject o : a.addresses) nextId = Math.max(nextId, Json.lng(o, "id", 0) + 1);
        }
    }

    private static void takeList(JsonObject from, String key, List<JsonObject> into) {
        copyInto(Json.array(from, key), into);
        from.remove(key);
    }

    private static void copyInto(JsonArray array, List<JsonObject> into) {
        for (JsonElement e : array) into.add(e.getAsJsonObject().deepCopy());
    }

    private static JsonObject orEmpty(JsonObject o) {
        return o != null ? o.deepCopy() : new JsonObject();
    }

    // ---- lookups used by the endpoints

    Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) {
            if (email.trim().equalsIgnoreCase(a.email())) return a;
        }
        return null;
    }

    JsonObject country(String code) {
        if (code == null) return null;
        for (JsonObject c : countries) {
            if (code.equalsIgnoreCase(Json.str(c, "code"))) return c;
        }
        return null;
    }

    JsonObject promo(String code, String type) {
        if (code == null || code.trim().isEmpty()) return null;
        for (JsonObject p : promoCodes) {
            if (code.trim().equalsIgnoreCase(Json.str(p, "code"))) {
                for (JsonElement t : Json.array(p, "types")) {
                    if (t.getAsString().equalsIgnoreCase(type)) return p;
                }
            }
        }
        return null;
    }

    JsonObject paymentOptionType(long id) {
        for (JsonObject t : paymentOptionTypes) {
            if (Json.lng(t, "id", -1) == id) return t;
        }
        return null;
    }

    String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        bytes[6] = (byte) ((bytes[6] & 0x0f) | 0x40);
        bytes[8] = (byte) ((bytes[8] & 0x3f) | 0x80);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            if (i == 4 || i == 6 || i == 8 || i == 10) sb.append('-');
            sb.append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String confirmationNumber(String currency) {
        return "A-" + (currency == null ? "USD" : currency) + "-" + (nextConfirmation++);
    }

    Token issueToken(Account account) {
        Token token = new Token(randomToken(24), randomToken(24), account.guid());
        accessTokens.put(token.accessToken, token);
        refreshTokens.put(token.refreshToken, token);
        return token;
    }

    static String now() {
        return format(new Date());
    }

    static String parcelDate(Date date) {
        return new SimpleDateFormat(PARCEL_DATE_FORMAT, Locale.US).format(date);
    }

    static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    // ---- access for tests (copies)

    /** The guid of the account with that email, or null. */
    public synchronized String userId(String email) {
        Account a = accountByEmail(email);
        return a == null ? null : a.guid();
    }

    /** The emails of all accounts, seeded ones first. */
    public synchronized List<String> accountEmails() {
        List<String> list = new ArrayList<>();
        for (Account a : accounts.values()) list.add(a.email());
        return list;
    }

    /** The password the account now has (the seed's, or the one set by updatepassword). */
    public synchronized String password(String userId) {
        return account(userId).password;
    }

    public synchronized JsonObject profile(String userId) {
        return account(userId).profile.deepCopy();
    }

    public synchronized List<JsonObject> addresses(String userId) {
        return copies(account(userId).addresses);
    }

    public synchronized List<JsonObject> cards(String userId) {
        return copies(account(userId).cards);
    }

    public synchronized List<JsonObject> transactions(String userId) {
        return copies(account(userId).transactions);
    }

    public synchronized List<JsonObject> parcels(String userId) {
        return copies(account(userId).parcels);
    }

    public synchronized List<JsonObject> messages(String userId) {
        return copies(account(userId).messages);
    }

    public synchronized List<JsonObject> mailboxes(String userId) {
        return copies(account(userId).mailboxes);
    }

    public synchronized List<JsonObject> requests(String userId) {
        return copies(account(userId).requests);
    }

    public synchronized List<JsonObject> subscriptions(String userId) {
        return copies(account(userId).subscriptions);
    }

    public synchronized List<JsonObject> documents(String userId) {
        return copies(account(userId).documents);
    }

    public synchronized boolean autoPayEnabled(String userId) {
        return account(userId).autoPay;
    }

    public synchronized boolean autoRenewEnabled(String userId) {
        return account(userId).autoRenew;
    }

    public synchronized Set<String> pushDevices(String userId) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(account(userId).pushDevices));
    }

    /** Activation and password-reset emails "sent": {kind, email, ts}. */
    public synchronized List<JsonObject> sentEmails() {
        return copies(sentEmails);
    }

    /** Newsletter sign-ups (v1/accounts/subscribe bodies). */
    public synchronized List<JsonObject> newsletterSignUps() {
        return copies(newsletter);
    }

    /** Sets an account active or deactivated (a deactivated account logs in; one not yet activated, seed key "activated", cannot). */
    public synchronized void setActive(String userId, boolean active) {
        account(userId).profile.addProperty("active", active);
    }

    /** Sets an account's sign-up status ("incomplete", "draft", "complete"). */
    public synchronized void setStatus(String userId, String status) {
        account(userId).profile.addProperty("status", status);
    }

    /** Sets whether an account may have its parcels delivered to a locker. */
    public synchronized void setLockersAllowed(String userId, boolean allowed) {
        account(userId).profile.addProperty("lockersAllowed", allowed);
    }

    /** Sets whether an account must upload an identification document before it goes on. */
    public synchronized void setIdentificationDocumentRequired(String userId, boolean required) {
        account(userId).profile.addProperty("identificationDocumentRequired", required);
    }

    /** Drops every access token; refresh tokens stay valid, so the app can refresh and retry. */
    public synchronized void invalidateAccessTokens() {
        accessTokens.clear();
    }

    /** The number of live access tokens. */
    public synchronized int liveAccessTokens() {
        return accessTokens.size();
    }

    private Account account(String userId) {
        Account a = accounts.get(userId);
        if (a == null) throw new IllegalArgumentException("No account " + userId);
        return a;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }
}

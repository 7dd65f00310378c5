// Stand-in for the app's backend: what each SnsApi endpoint answers, computed from BackendState and the request.
package backend;

import backend.BackendStandIn.ApiError;
import backend.BackendStandIn.Call;
import backend.BackendStandIn.Reply;
import backend.BackendState.Account;
import backend.BackendState.Token;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Endpoints {

    private static final String[] PROFILE_KEYS = {
            "guid", "countryCode", "firstName", "lastName", "email", "mobilePhone", "status", "branchId", "addressId",
            "serviceType", "active", "identificationDocumentRequired", "subscriptionPlanId", "subscriptionExpiryDate",
            "confirmedAgreement", "w3WAddressAvailable", "lockersAllowed", "deliveryAllowed", "pickupAllowed"};

    private static final String[] LOGIN_PROFILE_KEYS = {
            "email", "guid", "status", "mobilePhone", "firstName", "lastName", "countryCode", "active",
            "identificationDocumentRequired", "subscriptionPlanId", "subscriptionExpiryDate"};

    private static final String[] ADDRESS_KEYS = {
            "alias", "description", "apartment", "buildingName", "buildingNumber", "city", "countryCode", "floor",
            "latitude", "longitude", "postalCode", "primary", "state", "street"};

    private static final String[] COUNTRY_KEYS = {
            "name", "code", "pcMask", "snsAvailable", "mailboxAvailable", "w3WAddressAvailable", "lockersAllowed",
            "redirectToPaymentPortal"};

    private final BackendState s;
    private final String baseUrl;

    Endpoints(BackendState state, String baseUrl) {
        this.s = state;
        this.baseUrl = baseUrl;
    }

    // ---- errors

    private static ApiError badRequest(String reason, String text) {
        return new ApiError(400, reason, text);
    }

    private static ApiError notFound(String reason, String text) {
        return new ApiError(404, reason, text);
    }

    private static ApiError unauthorized() {
        return new ApiError(401, "invalid_token", "Authorization has been denied for this request.");
    }

    // ---- tokens

    /** The account whose live access token the Authorization header carries; it must be userId's. */
    Account auth(Call c, String userId) {
        Account a = accountOfToken(c);
        if (!a.guid().equals(userId)) throw unauthorized();
        return a;
    }

    Account accountOfToken(Call c) {
        String header = c.header("Authorization");
        if (header == null) throw unauthorized();
        String[] parts = header.trim().split("\\s+", 2);
        if (parts.length != 2 || !parts[0].equalsIgnoreCase("Bearer")) throw unauthorized();
        Token token = s.accessTokens.get(parts[1]);
        Account a = token == null ? null : s.accounts.get(token.guid);
        if (a == null) throw unauthorized();
        return a;
    }

    JsonObject oauth(Call c) {
        Map<String, String> form = c.form();
        String grant = form.get("grant_type");
        Account account;
        if ("password".equals(grant)) {
            account = s.accountByEmail(form.get("username"));
            if (account == null || account.password == null || !account.password.equals(form.get("password"))) {
                throw badRequest("invalid_grant", "The user name or password is incorrect.");
            }
        } else if ("refresh_token".equals(grant)) {
            Token old = s.refreshTokens.get(form.get("refresh_token"));
            if (old == null) throw badRequest("invalid_grant", "The refresh token is invalid or has expired.");
            s.refreshTokens.remove(old.refreshToken);
            s.accessTokens.remove(old.accessToken);
            account = s.accounts.get(old.guid);
            if (account == null) throw badRequest("invalid_grant", "The refresh token is invalid or has expired.");
        } else {
            throw badRequest("unsupported_grant_type", "The authorization grant type is not supported.");
        }
        if (!Json.bool(account.profile, "activated", true)) throw badRequest("invalid_grant", "Account is inactive");
        Token token = s.issueToken(account);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token.accessToken);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 86399);
        o.addProperty("refresh_token", token.refreshToken);
        copyKeys(account.profile, o, LOGIN_PROFILE_KEYS);
        return o;
    }

    Object logOut(Account a, Call c) {
        String refresh = Json.str(c.json(), "refresh_token");
        Token token = refresh == null ? null : s.refreshTokens.get(refresh);
        if (token != null && token.guid.equals(a.guid())) {
            s.refreshTokens.remove(token.refreshToken);
            s.accessTokens.remove(token.accessToken);
        }
        String[] header = c.header("Authorization").trim().split("\\s+", 2);
        if (header.length == 2) s.accessTokens.remove(header[1]);
        return BackendStandIn.NO_CONTENT;
    }

    // ---- accounts

    JsonObject signUp(Call c) {
        JsonObject body = c.json();
        String email = Json.str(body, "email");
        if (Json.blank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw badRequest("email_invalid", "The email is not valid.");
        }
        if (Json.blank(Json.str(body, "password"))) throw badRequest("password_required", "The password is required.");
        if (s.accountByEmail(email) != null) throw new ApiError(409, "email_already_exists", "A customer with this email already exists.");
        String phone = Json.str(body, "mobilePhone");
        if (Json.blank(phone) || !phone.replaceAll("[\\s()-]", "").matches("\\+?[0-9]{7,15}")) {
            throw badRequest("mobile_phone_invalid", "The mobile phone is not valid.");
        }
        for (Account other : s.accounts.values()) {
            if (phone.equals(Json.str(other.profile, "mobilePhone"))) {
                throw new ApiError(409, "mobile_phone_already_exists", "A customer with this mobile phone already exists.");
            }
        }
        JsonObject country = s.country(Json.str(body, "countryCode"));
        if (country == null || !Json.bool(country, "snsAvailable", false)) throw badRequest("country_invalid", "The country is not valid.");
        JsonObject p = new JsonObject();
        p.addProperty("guid", s.newId());
        p.addProperty("email", email.trim());
        p.addProperty("firstName", Json.str(body, "firstName"));
        p.addProperty("lastName", Json.str(body, "lastName"));
        p.addProperty("mobilePhone", phone);
        p.addProperty("countryCode", Json.str(country, "code"));
        p.addProperty("status", "incomplete");
        p.addProperty("active", true);
        p.addProperty("identificationDocumentRequired", false);
        p.add("subscriptionPlanId", JsonNull.INSTANCE);
        p.add("subscriptionExpiryDate", JsonNull.INSTANCE);
        p.add("branchId", JsonNull.INSTANCE);
        p.add("addressId", JsonNull.INSTANCE);
        p.add("serviceType", JsonNull.INSTANCE);
        p.addProperty("confirmedAgreement", false);
        p.addProperty("w3WAddressAvailable", Json.bool(country, "w3WAddressAvailable", false));
        p.addProperty("lockersAllowed", Json.bool(country, "lockersAllowed", false));
        p.addProperty("deliveryAllowed", true);
        p.addProperty("pickupAllowed", true);
        Account a = new Account(p, Json.str(body, "password"));
        s.accounts.put(a.guid(), a);
        return profile(a);
    }

    JsonObject profile(Account a) {
        JsonObject o = new JsonObject();
        copyKeys(a.profile, o, PROFILE_KEYS);
        return o;
    }

    Object updateAccount(Account a, JsonObject body) {
        String email = Json.str(body, "email");
        if (!Json.blank(email) && !email.equalsIgnoreCase(a.email())) changeEmail(a, email);
        for (String key : new String[]{"mobilePhone", "firstName", "lastName", "countryCode"}) {
            String v = Json.str(body, key);
            if (!Json.blank(v)) a.profile.addProperty(key, v);
        }
        if (body.has("confirmedAgreement") && !body.get("confirmedAgreement").isJsonNull()) {
            a.profile.addProperty("confirmedAgreement", Json.bool(body, "confirmedAgreement", false));
        }
        if (body.has("BranchID")) {
            long branch = Json.lng(body, "BranchID", 0);
            if (branch > 0) a.profile.addProperty("branchId", branch);
        }
        String serviceType = Json.str(body, "ServiceType");
        if (!Json.blank(serviceType)) a.profile.addProperty("serviceType", serviceType);
        return BackendStandIn.NO_CONTENT;
    }

    Object updateEmail(Account a, JsonObject body) {
        String email = Json.str(body, "email");
        if (Json.blank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw badRequest("email_invalid", "The email is not valid.");
        changeEmail(a, email);
        return BackendStandIn.NO_CONTENT;
    }

    private void changeEmail(Account a, String email) {
        Account other = s.accountByEmail(email);
        if (other != null && other != a) throw new ApiError(409, "email_already_exists", "A customer with this email already exists.");
        a.profile.addProperty("email", email.trim());
    }

    Object updatePassword(Account a, JsonObject body) {
        if (a.password == null || !a.password.equals(Json.str(body, "currentPassword"))) {
            throw badRequest("password_invalid", "The current password is incorrect.");
        }
        String next = Json.str(body, "newPassword");
        if (Json.blank(next)) throw badRequest("password_required", "The password is required.");
        a.password = next;
        return BackendStandIn.NO_CONTENT;
    }

    Object sendEmail(String kind, String email) {
        Account a = s.accountByEmail(email);
        if (a == null) throw badRequest("customer_not_found", "The customer is not found.");
        if ("activation".equals(kind) && "complete".equals(Json.str(a.profile, "status")) && Json.bool(a.profile, "activated", true)) {
            throw badRequest("unexpected_error", "The account is already active.");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("kind", kind);
        sent.addProperty("email", a.email());
        sent.addProperty("ts", BackendState.now());
        s.sentEmails.add(sent);
        return BackendStandIn.NO_CONTENT;
    }

    Object newsletter(Call c) {
        JsonObject body = c.json();
        if (Json.blank(Json.str(body, "email"))) throw badRequest("email_invalid", "The email is not valid.");
        body.addProperty("ts", BackendState.now());
        s.newsletter.add(body);
        return BackendStandIn.NO_CONTENT;
    }

    Object confirmAgreement(Account a) {
        a.profile.addProperty("confirmedAgreement", true);
        return BackendStandIn.NO_CONTENT;
    }

    Object uploadDocument(Account a, Call c) {
        if (c.body.length == 0) throw new ApiError(415, "unsupported_media_type", "The document is empty.");
        JsonObject doc = new JsonObject();
        doc.addProperty("contentType", c.header("Content-Type"));
        doc.addProperty("size", c.body.length);
        doc.addProperty("ts", BackendState.now());
        a.documents.add(doc);
        a.profile.addProperty("identificationDocumentRequired", false);
        return BackendStandIn.NO_CONTENT;
    }

    Object pushSubscription(Account a, String deviceId, boolean subscribe) {
        if (subscribe) a.pushDevices.add(deviceId);
        else a.pushDevices.remove(deviceId);
        return BackendStandIn.NO_CONTENT;
    }

    JsonElement notificationsEnabled(Account a) {
        return new JsonPrimitive(!a.pushDevices.isEmpty());
    }

    /** "complete" once the account has an address and a plan. */
    private static void updateStatus(Account a) {
        if (!"complete".equals(Json.str(a.profile, "status")) && !a.addresses.isEmpty()
                && a.profile.has("subscriptionPlanId") && !a.profile.get("subscriptionPlanId").isJsonNull()) {
            a.profile.addProperty("status", "complete");
        }
    }

    // ---- addresses

    JsonObject addresses(Account a) {
        return Json.result(a.addresses);
    }

    JsonObject addAddress(Account a, JsonObject body) {
        JsonObject address = new JsonObject();
        address.addProperty("id", s.nextId++);
        fillAddress(address, body);
        a.addresses.add(address);
        if (a.addresses.size() == 1 || Json.bool(address, "primary", false)) {
            makePrimary(a, address);
            a.profile.addProperty("addressId", Json.lng(address, "id", 0));
            if (Json.str(a.profile, "serviceType") == null) a.profile.addProperty("serviceType", "Delivery");
        }
        updateStatus(a);
        return address.deepCopy();
    }

    JsonObject updateAddress(Account a, String id, JsonObject body) {
        JsonObject address = address(a, id);
        boolean wasPrimary = Json.bool(address, "primary", false);
        fillAddress(address, body);
        if (Json.bool(address, "primary", false) && !wasPrimary) {
            makePrimary(a, address);
            a.profile.addProperty("addressId", Json.lng(address, "id", 0));
        } else if (wasPrimary) address.addProperty("primary", true); // one address stays primary
        return address.deepCopy();
    }

    JsonElement deleteAddress(Account a, String id) {
        JsonObject address = address(a, id);
        a.addresses.remove(address);
        if (Json.bool(address, "primary", false) && !a.addresses.isEmpty()) makePrimary(a, a.addresses.get(0));
        if (Json.lng(a.profile, "addressId", -1) == Json.lng(address, "id", -2)) {
            if (a.addresses.isEmpty()) a.profile.add("addressId", JsonNull.INSTANCE);
            else a.profile.addProperty("addressId", Json.lng(a.addresses.get(0), "id", 0));
        }
        return new JsonPrimitive("Address " + id + " is deleted.");
    }

    /** deliveryOption "delivery" makes the address primary; "locker"/"pickup" choose an office. */
    JsonElement makeDefaultAddress(Account a, String id, Map<String, String> form) {
        String option = form.get("deliveryOption");
        if (Json.blank(option)) throw badRequest("unexpected_error", "The delivery option is required.");
        if ("delivery".equalsIgnoreCase(option)) {
            JsonObject address = address(a, id);
            makePrimary(a, address);
            a.profile.addProperty("addressId", Json.lng(address, "id", 0));
        } else {
            JsonObject office = null;
            for (JsonObject o : s.offices) {
                if (String.valueOf(Json.lng(o, "id", -1)).equals(id)) office = o;
            }
            if (office == null) throw notFound("address_not_found", "Address is not found.");
            a.profile.addProperty("branchId", Json.lng(office, "id", 0));
        }
        // The profile names the service as the app shows and stores it: "Delivery", "Pick up" or "Locker".
        String lower = option.toLowerCase(Locale.ROOT);
        a.profile.addProperty("serviceType", "delivery".equals(lower) ? "Delivery" : "pickup".equals(lower) ? "Pick up" : "Locker");
        return new JsonPrimitive(option.toLowerCase(Locale.ROOT) + " " + id);
    }

    private JsonObject address(Account a, String id) {
        for (JsonObject o : a.addresses) {
            if (String.valueOf(Json.lng(o, "id", -1)).equals(id)) return o;
        }
        throw notFound("address_not_found", "Address is not found.");
    }

    private void fillAddress(JsonObject address, JsonObject body) {
        JsonObject country = s.country(Json.str(body, "countryCode"));
        if (country == null) throw badRequest("country_invalid", "The country is not valid.");
        if (Json.blank(Json.str(body, "city"))) throw badRequest("city_invalid", "The city is not valid.");
        for (String key : ADDRESS_KEYS) {
            JsonElement v = body.get(key);
            address.add(key, v == null ? JsonNull.INSTANCE : v.deepCopy());
        }
        address.addProperty("countryCode", Json.str(country, "code"));
        address.addProperty("primary", Json.bool(body, "primary", false));
    }

    private static void makePrimary(Account a, JsonObject primary) {
        for (JsonObject o : a.addresses) o.addProperty("primary", o == primary);
    }

    // ---- common data

    JsonObject countries() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.countries) {
            JsonObject o = new JsonObject();
            copyKeys(c, o, COUNTRY_KEYS);
            list.add(o);
        }
        return Json.result(list);
    }

    JsonObject cities(String countryCode, String filter) {
        JsonObject country = s.country(countryCode);
        List<JsonObject> list = new ArrayList<>();
        if (country != null) {
            for (JsonElement e : Json.array(country, "cities")) {
                JsonObject city = e.getAsJsonObject().deepCopy();
                city.addProperty("countryCode", Json.str(country, "code"));
                if (Json.matches(city, filter, true)) list.add(city);
            }
        }
        return Json.result(list);
    }

    JsonObject paymentOptions(String countryCode) {
        JsonObject block = Json.obj(s.paymentOptions, countryCode.toUpperCase(Locale.ROOT));
        if (block == null) block = Json.obj(s.paymentOptions, "default");
        JsonObject o = new JsonObject();
        o.addProperty("autoPayAvailable", Json.bool(block, "autoPayAvailable", false));
        o.addProperty("autoPayMandatory", Json.bool(block, "autoPayMandatory", false));
        o.addProperty("paymentMethodSaveMandatory", Json.bool(block, "paymentMethodSaveMandatory", false));
        JsonArray options = new JsonArray();
        for (JsonElement id : Json.array(block, "paymentOptions")) {
            JsonObject type = s.paymentOptionType(id.getAsLong());
            if (type == null) continue;
            JsonObject t = new JsonObject();
            copyKeys(type, t, new String[]{"id", "name", "validationRegex"});
            options.add(t);
        }
        o.add("paymentOptions", options);
        return o;
    }

    JsonObject offices(String filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.offices) {
            if (Json.matches(o, filter, false)) list.add(o);
        }
        return Json.result(list);
    }

    /** The plans of a country; for an account, without the plan it holds now. */
    JsonArray plans(String countryCode, Account a) {
        JsonArray out = new JsonArray();
        long current = a == null ? -1 : Json.lng(a.profile, "subscriptionPlanId", -1);
        for (JsonObject p : s.plans) {
            if (countryCode.equalsIgnoreCase(Json.str(p, "countryCode")) && Json.lng(p, "planId", -2) != current) {
                out.add(p.deepCopy());
            }
        }
        return out;
    }

    private JsonObject plan(String countryCode, long planId) {
        for (JsonObject p : s.plans) {
            if (Json.lng(p, "planId", -1) == planId && countryCode != null && countryCode.equalsIgnoreCase(Json.str(p, "countryCode"))) return p;
        }
        throw badRequest("subscription_not_found", "The subscription plan is not found.");
    }

    // ---- messages, parcels, mailboxes, options

    JsonObject messages(Account a) {
        return Json.result(a.messages);
    }

    JsonElement unreadCount(Account a) {
        int n = 0;
        for (JsonObject m : a.messages) {
            if (!Json.bool(m, "markedRead", false)) n++;
        }
        return new JsonPrimitive(n);
    }

    JsonObject message(Account a, String id) {
        JsonObject m = messageById(a, id);
        m.addProperty("markedRead", true);
        return m.deepCopy();
    }

    Object deleteMessage(Account a, String id) {
        a.messages.remove(messageById(a, id));
        return BackendStandIn.NO_CONTENT;
    }

    private static JsonObject messageById(Account a, String id) {
        for (JsonObject m : a.messages) {
            if (id.equals(Json.str(m, "guid"))) return m;
        }
        throw notFound("unexpected_error", "The message is not found.");
    }

    JsonObject parcels(Account a, boolean history) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : a.parcels) {
            if (Json.bool(p, "hasFinalStatus", false) == history) list.add(p);
        }
        return Json.result(list);
    }

    JsonObject mailboxes(Account a) {
        return Json.result(a.mailboxes);
    }

    Object mailboxService(Account a, String mailboxId, String code, boolean on) {
        for (JsonObject box : a.mailboxes) {
            if (!String.valueOf(Json.lng(box, "id", -1)).equals(mailboxId)) continue;
            for (JsonElement e : Json.array(box, "availableServices")) {
                JsonObject service = e.getAsJsonObject();
                if (code.equalsIgnoreCase(Json.str(service, "code"))) {
                    service.addProperty("isSelected", on);
                    return BackendStandIn.NO_CONTENT;
                }
            }
            throw notFound("unexpected_error", "The service " + code + " is not available on this mailbox.");
        }
        throw notFound("unexpected_error", "The mailbox is not found.");
    }

    JsonObject options(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("autoRenewEnabled", a.autoRenew);
        o.addProperty("autoPayEnabled", a.autoPay);
        return o;
    }

    Object setOption(Account a, String option, boolean on) {
        if ("autopay".equals(option)) a.autoPay = on;
        else a.autoRenew = on;
        return BackendStandIn.NO_CONTENT;
    }

    JsonObject userSubscriptions(Account a) {
        return Json.result(a.subscriptions);
    }

    // ---- requests

    JsonObject submitRequest(Account a, JsonObject body) {
        if (Json.blank(Json.str(body, "subject"))) throw badRequest("unexpected_error", "The subject is required.");
        JsonObject params = Json.obj(body, "parameters");
        String shipment = Json.str(params, "shipmentNumber");
        if (!Json.blank(shipment)) {
            for (JsonObject r : a.requests) {
                if (shipment.equalsIgnoreCase(Json.str(Json.obj(r, "parameters"), "shipmentNumber"))
                        && Json.str(r, "closedDate") == null) {
                    JsonObject copy = r.deepCopy();
                    copy.addProperty("id", -Json.lng(r, "id", 0));
                    return copy;
                }
            }
        }
        long id = s.nextRequestId++;
        long subcategoryId = Json.lng(body, "subcategoryId", 0);
        String subcategory = Json.str(s.requestSubcategories, String.valueOf(subcategoryId));
        String now = BackendState.now();
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("caseReference", String.format(Locale.US, "%s/%s/%03d", branchCode(a),
                new SimpleDateFormat("MMyy", Locale.US).format(new Date()), a.requests.size() + 1));
        r.addProperty("subject", Json.str(body, "subject"));
        r.addProperty("description", Json.str(body, "description"));
        r.addProperty("subcategory", subcategory == null ? "Other" : subcategory);
        r.addProperty("subcategoryId", subcategoryId);
        r.addProperty("paymentMethodsHolder", "In Progress");
        r.addProperty("status", "In Progress");
        r.addProperty("createdDate", now);
        r.add("closedDate", JsonNull.INSTANCE);
        JsonObject p = params == null ? new JsonObject() : params.deepCopy();
        if (!p.has("shipmentNumber")) p.add("shipmentNumber", JsonNull.INSTANCE);
        r.add("parameters", p);
        a.requests.add(r);
        return r.deepCopy();
    }

    JsonObject requests(Account a, String filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : a.requests) {
            if (Json.matches(r, filter, false)) list.add(r);
        }
        return Json.result(list);
    }

    private static String branchCode(Account a) {
        for (JsonObject box : a.mailboxes) {
            String entity = Json.str(box, "mailBoxCustomerEntity");
            if (!Json.blank(entity)) return entity;
        }
        return Json.str(a.profile, "countryCode");
    }

    // ---- wallet

    JsonObject wallet(Account a) {
        return Json.result(a.cards);
    }

    JsonObject addCard(Account a, JsonObject body) {
        return storeCard(a, body, Json.bool(body, "default", false)).deepCopy();
    }

    Object deleteCard(Account a, String id) {
        JsonObject card = card(a, id);
        a.cards.remove(card);
        if (Json.bool(card, "default", false) && !a.cards.isEmpty()) makeDefault(a, a.cards.get(0));
        return BackendStandIn.NO_CONTENT;
    }

    Object makeDefaultCard(Account a, String id) {
        makeDefault(a, card(a, id));
        return BackendStandIn.NO_CONTENT;
    }

    private static JsonObject card(Account a, String id) {
        for (JsonObject c : a.cards) {
            if (id.equals(Json.str(c, "guid"))) return c;
        }
        throw notFound("payment_method_not_found", "The payment method is not found.");
    }

    private static void makeDefault(Account a, JsonObject card) {
        for (JsonObject c : a.cards) c.addProperty("default", c == card);
    }

    /** Checks a new card ({holderName, cardNumber, expiryDate "MMyy", secureCode}) and answers its wallet record. */
    private JsonObject cardRecord(Account a, JsonObject body) {
        String number = Json.str(body, "cardNumber");
        number = number == null ? "" : number.replaceAll("[\\s-]", "");
        if (!number.matches("[0-9]{12,19}") || !luhn(number)) throw badRequest("payment_method_invalid", "The card number is not valid.");
        JsonObject type = null;
        for (JsonObject t : s.paymentOptionTypes) {
            for (String prefix : Json.strings(t, "binPrefixes")) {
                if (number.startsWith(prefix) && type == null) type = t;
            }
        }
        if (type == null) throw badRequest("payment_method_not_allowed", "The card type is not supported.");
        String expiry = cardExpiry(Json.str(body, "expiryDate"));
        if (expiry == null || expired(expiry)) throw badRequest("payment_method_invalid", "The card expiry date is not valid.");
        String cvv = Json.str(body, "secureCode");
        if (cvv != null && !cvv.trim().isEmpty() && !cvv.trim().matches("[0-9]{3,4}")) {
            throw badRequest("payment_method_invalid", "The card security code is not valid.");
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardNumber", number.substring(0, 6) + "******" + number.substring(number.length() - 4));
        card.addProperty("expiryDate", expiry);
        card.addProperty("guid", s.newId());
        card.addProperty("paymentOptionId", Json.lng(type, "id", 0));
        card.addProperty("paymentOptionName", Json.str(type, "name"));
        String holder = Json.str(body, "holderName");
        card.addProperty("holderName", Json.blank(holder) ? fullName(a) : holder.trim());
        card.addProperty("default", false);
        return card;
    }

    private JsonObject storeCard(Account a, JsonObject body, boolean isDefault) {
        JsonObject card = cardRecord(a, body);
        a.cards.add(card);
        if (isDefault || a.cards.size() == 1) makeDefault(a, card);
        return card;
    }

    private JsonObject storePayPal(Account a, boolean isDefault) {
        JsonObject card = new JsonObject();
        card.addProperty("cardNumber", a.email());
        card.addProperty("expiryDate", "");
        card.addProperty("guid", s.newId());
        card.addProperty("paymentOptionId", BackendState.PAYPAL_OPTION_ID);
        card.addProperty("paymentOptionName", "PayPal");
        card.addProperty("holderName", fullName(a));
        card.addProperty("default", false);
        a.cards.add(card);
        if (isDefault || a.cards.size() == 1) makeDefault(a, card);
        return card;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** A card expiry as the app sends and reads it, "MMyy" ("12/29" is taken too); null when malformed. */
    private static String cardExpiry(String text) {
        if (text == null) return null;
        String t = text.trim().replace("/", "");
        if (t.matches("(0[1-9]|1[0-2])[0-9]{4}")) t = t.substring(0, 2) + t.substring(4);
        return t.matches("(0[1-9]|1[0-2])[0-9]{2}") ? t : null;
    }

    private static boolean expired(String expiry) {
        String mmyy = cardExpiry(expiry);
        if (mmyy == null) return false;
        int month = Integer.parseInt(mmyy.substring(0, 2));
        int year = 2000 + Integer.parseInt(mmyy.substring(2));
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) + 1;
        return year < y || year == y && month < m;
    }

    private static String fullName(Account a) {
        String first = Json.str(a.profile, "firstName");
        String last = Json.str(a.profile, "lastName");
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    // ---- PayPal

    JsonElement prepareFuturePayPal(Account a) {
        return new JsonPrimitive(approvalUrl(approval(a, "link", "BA-", 0, null)));
    }

    JsonObject linkPayPal(Account a, JsonObject body) {
        JsonObject approval = s.payPalApprovals.get(Json.str(body, "token"));
        if (approval == null || !"link".equals(Json.str(approval, "kind")) || !a.guid().equals(Json.str(approval, "userId"))
                || Json.bool(approval, "used", false)) {
            throw badRequest("payment_method_invalid", "The PayPal agreement is not approved.");
        }
        approval.addProperty("used", true);
        storePayPal(a, Json.bool(body, "default", false));
        JsonObject o = new JsonObject();
        o.addProperty("amount", 0.0);
        o.addProperty("currency", currencyOf(a));
        o.addProperty("confirmationNumber", s.confirmationNumber(currencyOf(a)));
        o.add("expiryDate", JsonNull.INSTANCE);
        return o;
    }

    JsonElement preparePayPalShipments(Account a, JsonObject body) {
        Bill bill = bill(a, Json.strings(body, "shipmentNumbers"), Json.str(body, "promoCode"));
        JsonObject approval = approval(a, "shipment", "EC-", bill.amount, bill.currency);
        approval.add("shipmentNumbers", body.get("shipmentNumbers").deepCopy());
        return new JsonPrimitive(approvalUrl(approval));
    }

    JsonElement preparePayPalSubscription(Account a, JsonObject body) {
        JsonObject plan = plan(Json.str(a.profile, "countryCode"), Json.lng(body, "subscriptionPlanId", -1));
        JsonObject promo = promo(Json.str(body, "promoCode"), "subscription");
        double amount = afterPromo(Json.dbl(plan, "amount", 0), promo);
        JsonObject approval = approval(a, "subscription", "EC-", amount, Json.str(plan, "currencyCode"));
        approval.addProperty("subscriptionPlanId", Json.lng(plan, "planId", 0));
        return new JsonPrimitive(approvalUrl(approval));
    }

    private JsonObject approval(Account a, String kind, String prefix, double amount, String currency) {
        JsonObject approval = new JsonObject();
        approval.addProperty("token", prefix + s.randomToken(9).toUpperCase(Locale.ROOT));
        approval.addProperty("payerId", s.randomToken(7).toUpperCase(Locale.ROOT));
        approval.addProperty("kind", kind);
        approval.addProperty("userId", a.guid());
        approval.addProperty("amount", amount);
        approval.addProperty("currency", currency);
        approval.addProperty("used", false);
        s.payPalApprovals.put(Json.str(approval, "token"), approval);
        return approval;
    }

    /** PayPal's approval page for a payment; approving it redirects to the return URL. */
    private String approvalUrl(JsonObject approval) {
        return baseUrl + "paypal/checkoutnow?token=" + Json.str(approval, "token");
    }

    /**
     * The approval page: the payer approves, and PayPal redirects to the return host with the token and the
     * PayerID, or with save=1 for an agreement to link.
     */
    Reply payPalApprovalPage(Call c) {
        JsonObject approval = s.payPalApprovals.get(c.query.get("token"));
        if (approval == null || Json.bool(approval, "used", false)) throw notFound("unexpected_error", "The PayPal payment is not found.");
        // This approval page redirects as soon as it is fetched, with no payer sign-in and no
        // approve step, unlike PayPal's checkout page, where the buyer logs in and approves before
        // being sent on.
        return new Reply(302, "text/plain; charset=utf-8", "",
                "http://example.com/?token=" + Json.str(approval, "token")
                        + ("link".equals(Json.str(approval, "kind")) ? "&save=1" : "&PayerID=" + Json.str(approval, "payerId")));
    }

    /** The unused approval of that kind that a {PayerId, PaymentId} body names (either value may be the token). */
    private JsonObject approvalFor(Account a, JsonObject payPal, String kind) {
        String payer = Json.str(payPal, "PayerId");
        String payment = Json.str(payPal, "PaymentId");
        for (JsonObject ap : s.payPalApprovals.values()) {
            if (!kind.equals(Json.str(ap, "kind")) || !a.guid().equals(Json.str(ap, "userId")) || Json.bool(ap, "used", false)) continue;
            String token = Json.str(ap, "token");
            String payerId = Json.str(ap, "payerId");
            if (token.equals(payment) || token.equals(payer) || payerId.equals(payer) && payment != null) return ap;
        }
        throw badRequest("payment_error", "The PayPal payment is not approved.");
    }

    // ---- charges and payments

    /** Unsettled charges of named parcels and what they come to. */
    private static final class Bill {
        final List<JsonObject> charges = new ArrayList<>();
        final List<JsonObject> parcels = new ArrayList<>();
        JsonObject promo;
        double amount;
        String currency;
    }

    private Bill bill(Account a, List<String> numbers, String promoCode) {
        if (numbers.isEmpty()) throw badRequest("payment_not_allowed", "No shipments are given.");
        Bill bill = new Bill();
        bill.promo = promo(promoCode, "shipment");
        for (String number : numbers) {
            JsonObject parcel = parcel(a, number);
            if (parcel == null) throw badRequest("payment_not_allowed", "Shipment " + number + " is not found.");
            for (JsonElement e : Json.array(parcel, "charges")) {
                JsonObject charge = e.getAsJsonObject();
                if (Json.bool(charge, "settled", false) || !Json.bool(charge, "payableOnline", true)) continue;
                bill.charges.add(charge);
                if (!bill.parcels.contains(parcel)) bill.parcels.add(parcel);
                bill.amount += Json.dbl(charge, "amount", 0) - Json.dbl(charge, "discount", 0);
                if (bill.currency == null) bill.currency = Json.str(charge, "currency");
            }
        }
        if (bill.charges.isEmpty()) throw badRequest("already_paid", "The shipments are already paid.");
        bill.amount = afterPromo(bill.amount, bill.promo);
        return bill;
    }

    private JsonObject promo(String code, String type) {
        if (Json.blank(code)) return null;
        JsonObject promo = s.promo(code, type);
        if (promo == null) throw badRequest("promo_code_invalid", "The promo code is not valid.");
        return promo;
    }

    private static double afterPromo(double amount, JsonObject promo) {
        double percent = promo == null ? 0 : Json.dbl(promo, "percent", 0);
        return Json.round2(amount * (100 - percent) / 100);
    }

    private static JsonObject parcel(Account a, String number) {
        for (JsonObject p : a.parcels) {
            // the app names parcels by shipment number, and by package id (hawbid) in the portal's URL request
            if (number.equalsIgnoreCase(Json.str(p, "shipmentNumber")) || number.equals(String.valueOf(Json.lng(p, "hawbid", -1)))) return p;
        }
        return null;
    }

    /** A copy of a charge with the promo's share added to its discount. */
    private static JsonObject withPromo(JsonObject charge, JsonObject promo) {
        JsonObject c = charge.deepCopy();
        if (promo != null) {
            double amount = Json.dbl(c, "amount", 0);
            double discount = Json.dbl(c, "discount", 0);
            c.addProperty("discount", Json.round2(discount + (amount - discount) * Json.dbl(promo, "percent", 0) / 100));
            c.addProperty("promoCode", Json.str(promo, "code"));
            c.addProperty("promoCodeDescription", Json.lng(promo, "percent", 0) + "% off");
        }
        return c;
    }

    JsonArray unpaidCharges(Account a, JsonObject body) {
        JsonObject promo = s.promo(Json.str(body, "promoCode"), "shipment");
        JsonArray out = new JsonArray();
        for (String number : Json.strings(body, "shipmentNumbers")) {
            JsonObject parcel = parcel(a, number);
            if (parcel == null) continue;
            JsonArray charges = new JsonArray();
            for (JsonElement e : Json.array(parcel, "charges")) {
                JsonObject charge = e.getAsJsonObject();
                if (!Json.bool(charge, "settled", false) && Json.bool(charge, "payableOnline", true)) charges.add(withPromo(charge, promo));
            }
            if (charges.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("shipmentNumber", Json.str(parcel, "shipmentNumber"));
            o.add("charges", charges);
            out.add(o);
        }
        return out;
    }

    /** How a payment is made: {name, number, expiry, payer}; a new card or PayPal is saved when asked. */
    private JsonObject paymentMethod(Account a, JsonObject body, String kind, double amount) {
        boolean save = Json.bool(body, "savePaymentMethod", false);
        JsonObject card = Json.obj(body, "paymentCard");
        JsonObject payPal = Json.obj(body, "payPal");
        JsonObject m = new JsonObject();
        if (card != null) {
            JsonObject stored;
            if (card.has("guid")) {
                stored = card(a, Json.str(card, "guid"));
                if (Json.lng(stored, "paymentOptionId", 0) == BackendState.PAYPAL_OPTION_ID) {
                    throw badRequest("payment_method_invalid", "The payment method is not a card.");
                }
                if (expired(Json.str(stored, "expiryDate"))) throw badRequest("payment_method_invalid", "The card has expired.");
            } else {
                stored = save ? storeCard(a, card, Json.bool(card, "default", false)) : cardRecord(a, card);
            }
            m.addProperty("name", Json.str(stored, "paymentOptionName"));
            m.addProperty("number", Json.str(stored, "cardNumber"));
            m.addProperty("expiry", Json.str(stored, "expiryDate"));
            m.addProperty("payer", Json.str(stored, "holderName"));
        } else if (payPal != null) {
            if (payPal.has("guid")) {
                JsonObject stored = card(a, Json.str(payPal, "guid"));
                if (Json.lng(stored, "paymentOptionId", 0) != BackendState.PAYPAL_OPTION_ID) {
                    throw badRequest("payment_method_invalid", "The payment method is not PayPal.");
                }
            } else {
                JsonObject approval = approvalFor(a, payPal, kind);
                if (Math.abs(Json.dbl(approval, "amount", 0) - amount) > 0.005) {
                    throw badRequest("payment_error", "The approved PayPal amount does not match.");
                }
                approval.addProperty("used", true);
                if (save) storePayPal(a, false);
            }
            m.addProperty("name", "PayPal");
            m.addProperty("number", a.email());
            m.addProperty("expiry", "");
            m.addProperty("payer", fullName(a));
        } else if (amount > 0) {
            throw badRequest("payment_method_invalid", "A payment method is required.");
        } else {
            m.addProperty("name", "None");
            m.addProperty("number", "");
            m.addProperty("expiry", "");
            m.addProperty("payer", fullName(a));
        }
        return m;
    }

    private JsonObject transaction(Account a, double amount, String currency, JsonObject method) {
        JsonObject t = new JsonObject();
        t.addProperty("guid", s.newId());
        t.addProperty("amount", amount);
        t.addProperty("currency", currency);
        t.addProperty("status", "Completed");
        t.addProperty("confirmationNumber", s.confirmationNumber(currency));
        t.addProperty("payerName", Json.str(method, "payer"));
        t.addProperty("paymentMethodName", Json.str(method, "name"));
        t.addProperty("paymentMethodNumber", Json.str(method, "number"));
        t.addProperty("paymentMethodExpiryDate", Json.str(method, "expiry"));
        t.addProperty("ts", BackendState.now());
        a.transactions.add(0, t);
        return t;
    }

    JsonObject payShipments(Account a, JsonObject body) {
        Bill bill = bill(a, Json.strings(body, "shipmentNumbers"), Json.str(body, "promoCode"));
        JsonObject method = paymentMethod(a, body, "shipment", bill.amount);
        for (JsonObject charge : bill.charges) {
            JsonObject settled = withPromo(charge, bill.promo);
            for (String key : settled.keySet()) charge.add(key, settled.get(key));
            charge.addProperty("settled", true);
        }
        JsonObject t = transaction(a, bill.amount, bill.currency, method);
        JsonArray numbers = new JsonArray();
        for (JsonObject p : bill.parcels) {
            numbers.add(Json.str(p, "shipmentNumber"));
            JsonObject step = new JsonObject();
            step.addProperty("actionDate", BackendState.parcelDate(new Date()));
            step.addProperty("updateLocation", Json.str(p, "destinationCity"));
            step.addProperty("customerDescription", "Payment received");
            step.addProperty("highlightedStatus", "Paid");
            Json.array(p, "history").add(step);
        }
        t.add("shipmentNumbers", numbers);
        JsonObject o = new JsonObject();
        o.addProperty("amount", bill.amount);
        o.addProperty("currency", bill.currency);
        o.addProperty("confirmationNumber", Json.str(t, "confirmationNumber"));
        return o;
    }

    JsonObject paySubscription(Account a, JsonObject body) {
        JsonObject plan = plan(Json.str(a.profile, "countryCode"), Json.lng(body, "subscriptionPlanId", -1));
        JsonObject promo = promo(Json.str(body, "promoCode"), "subscription");
        double amount = afterPromo(Json.dbl(plan, "amount", 0), promo);
        String currency = Json.str(plan, "currencyCode");
        JsonObject method = paymentMethod(a, body, "subscription", amount);
        String confirmation;
        if (amount > 0) {
            confirmation = Json.str(transaction(a, amount, currency, method), "confirmationNumber");
        } else {
            confirmation = s.confirmationNumber(currency);
        }

        Date start = new Date();
        Date expiry = null;
        if (plan.has("duration") && !plan.get("duration").isJsonNull()) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(start);
            cal.add(Calendar.MONTH, (int) (Json.lng(plan, "duration", 0) + Json.lng(plan, "additionalDuration", 0)
                    + (promo == null ? 0 : Json.lng(promo, "additionalMonths", 0))));
            expiry = cal.getTime();
        }
        boolean autoRenew = Json.bool(body, "enableAutoRenew", false);
        for (JsonObject sub : a.subscriptions) sub.addProperty("active", false);
        JsonObject sub = new JsonObject();
        sub.addProperty("planId", Json.lng(plan, "planId", 0));
        sub.addProperty("startDate", BackendState.format(start));
        if (expiry == null) sub.add("expiryDate", JsonNull.INSTANCE);
        else sub.addProperty("expiryDate", BackendState.format(expiry));
        sub.addProperty("autoRenewal", autoRenew);
        sub.addProperty("active", true);
        a.subscriptions.add(sub);
        a.profile.addProperty("subscriptionPlanId", Json.lng(plan, "planId", 0));
        a.profile.add("subscriptionExpiryDate", sub.get("expiryDate").deepCopy());
        a.autoRenew = autoRenew;
        a.autoPay = Json.bool(body, "enableAutoPay", false);
        updateStatus(a);

        JsonObject o = new JsonObject();
        o.addProperty("amount", amount);
        o.addProperty("currency", currency);
        o.addProperty("confirmationNumber", confirmation);
        if (expiry == null) o.add("expiryDate", JsonNull.INSTANCE);
        else o.addProperty("expiryDate", new SimpleDateFormat(BackendState.PLAN_EXPIRY_FORMAT, Locale.US).format(expiry));
        return o;
    }

    JsonObject transactions(Account a) {
        return Json.result(a.transactions);
    }

    // ---- payment portal

    JsonObject generatePaymentUrl(Account a, JsonObject body) {
        String type = Json.str(body, "PaymentType");
        if (Json.blank(type)) throw badRequest("unexpected_error", "The payment type is required.");
        Double amount = null;
        String currency = Json.str(body, "currencyCode");
        String shipments = Json.str(body, "Shipments");
        if (type.startsWith("Subscription_")) {
            try {
                JsonObject plan = plan(Json.str(a.profile, "countryCode"), Long.parseLong(type.substring("Subscription_".length())));
                amount = Json.dbl(plan, "amount", 0);
                currency = Json.str(plan, "currencyCode");
            } catch (NumberFormatException e) {
                throw badRequest("subscription_not_found", "The subscription plan is not found.");
            }
        } else if (!Json.blank(shipments)) {
            List<String> numbers = new ArrayList<>();
            for (String n : shipments.split("[,;\\s]+")) {
                if (!n.isEmpty()) numbers.add(n);
            }
            Bill bill = bill(a, numbers, null);
            amount = bill.amount;
            currency = bill.currency;
        }
        String id = s.randomToken(4);
        StringBuilder url = new StringBuilder(baseUrl).append("paymentportal/checkout?ref=").append(id);
        url.append("&type=").append(encode(type));
        if (!Json.blank(shipments)) url.append("&shipments=").append(encode(shipments));
        if (amount != null) url.append("&amount=").append(amount);
        if (!Json.blank(currency)) url.append("&currency=").append(encode(currency));
        String email = Json.str(body, "email");
        url.append("&email=").append(encode(Json.blank(email) ? a.email() : email));
        JsonObject link = new JsonObject();
        link.addProperty("paymentUrl", baseUrl + "p/" + id);
        link.addProperty("unshortenedPaymentUrl", url.toString());
        JsonObject stored = link.deepCopy();
        stored.addProperty("userId", a.guid());
        stored.addProperty("type", type);
        stored.addProperty("shipments", shipments);
        s.paymentLinks.put(id, stored);
        return link;
    }

    Reply paymentLink(String id) {
        JsonObject link = s.paymentLinks.get(id);
        if (link == null) throw notFound("unexpected_error", "The link is not found.");
        return new Reply(302, "text/plain; charset=utf-8", "", Json.str(link, "unshortenedPaymentUrl"));
    }

    Reply paymentPortalPage(Call c) {
        String amount = c.query.get("amount");
        String currency = c.query.get("currency");
        String html = "<!DOCTYPE html><html><head><title>Payment</title></head><body><h1>Payment</h1><p>"
                + escape(c.query.getOrDefault("type", "")) + "</p><p>"
                + escape(amount == null ? "" : amount + " " + (currency == null ? "" : currency)) + "</p>"
                + "<form method=\"post\" action=\"pay?ref=" + escape(encode(c.query.getOrDefault("ref", ""))) + "\">"
                + "<input name=\"holderName\"><input name=\"cardNumber\"><input name=\"expiryDate\" placeholder=\"MM/YY\">"
                + "<input name=\"secureCode\"><button type=\"submit\">Pay</button></form></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html, null);
    }

    /**
     * The portal form's post: pays the link's parcels or plan by the card typed in, then answers with
     * the page that hands the result to the app's "Android" bridge.
     */
    Reply paymentPortalPay(Call c) {
        JsonObject link = s.paymentLinks.get(c.query.get("ref"));
        if (link == null || Json.bool(link, "paid", false)) throw notFound("unexpected_error", "The link is not found.");
        Account a = s.accounts.get(Json.str(link, "userId"));
        Map<String, String> form = c.form();
        JsonObject card = new JsonObject();
        for (String key : new String[] {"holderName", "cardNumber", "expiryDate", "secureCode"}) card.addProperty(key, form.get(key));
        JsonObject body = new JsonObject();
        body.add("paymentCard", card);
        String type = Json.str(link, "type");
        JsonObject paid;
        if (type.startsWith("Subscription_")) {
            body.addProperty("subscriptionPlanId", Long.parseLong(type.substring("Subscription_".length())));
            paid = paySubscription(a, body);
        } else {
            JsonArray numbers = new JsonArray();
            for (String n : Json.str(link, "shipments").split("[,;\\s]+")) {
                if (!n.isEmpty()) numbers.add(n);
            }
            body.add("shipmentNumbers", numbers);
            paid = payShipments(a, body);
        }
        link.addProperty("paid", true);
        JsonObject result = new JsonObject();
        result.addProperty("email", a.email());
        result.add("amount", paid.get("amount"));
        result.addProperty("ref", c.query.get("ref"));
        result.add("currency", paid.get("currency"));
        result.addProperty("hasPnref", true);
        result.addProperty("hasEmail", true);
        result.add("pnref", paid.get("confirmationNumber"));
        String html = "<!DOCTYPE html><html><head><title>Paid</title></head><body><p>Paid</p><script>Android.goToConfirmation("
                + new JsonPrimitive(result.toString()) + ");</script></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html, null);
    }

    private static String encode(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    private static String escape(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- calculations

    JsonObject calculateShipping(JsonObject body) {
        String origin = Json.str(body, "originCountryCode");
        String destination = Json.str(body, "destinationCountryCode");
        if (s.country(origin) == null || s.country(destination) == null) throw badRequest("country_invalid", "The country is not valid.");
        double weight = Json.dbl(body, "weight", -1);
        if (weight <= 0) throw badRequest("unexpected_error", "The weight must be above zero.");
        String unit = Json.str(body, "weightUnit");
        if (unit == null) unit = "kg";
        double kg;
        if (unit.equalsIgnoreCase("kg")) kg = weight;
        else if (unit.equalsIgnoreCase("lb") || unit.equalsIgnoreCase("lbs")) kg = weight * 0.45359237;
        else throw badRequest("unexpected_error", "The weight unit must be kg or lb.");
        JsonObject sh = s.shipping;
        double step = Json.dbl(sh, "weightStepKg", 0.5);
        double chargeable = Math.max(Json.dbl(sh, "minWeightKg", 0.5), Math.ceil(kg / step - 1e-9) * step);
        JsonObject lane = Json.obj(sh, "defaultLane");
        for (JsonElement e : Json.array(sh, "lanes")) {
            JsonObject l = e.getAsJsonObject();
            if (origin.equalsIgnoreCase(Json.str(l, "origin")) && destination.equalsIgnoreCase(Json.str(l, "destination"))) lane = l;
        }
        double price = Json.dbl(lane, "base", 0) + Json.dbl(lane, "perKg", 0) * chargeable;
        String currency = Json.str(sh, "currency");
        JsonArray services = new JsonArray();
        for (JsonElement e : Json.array(sh, "services")) {
            JsonObject service = e.getAsJsonObject();
            JsonArray rates = new JsonArray();
            for (JsonElement f : Json.array(sh, "planFactors")) {
                JsonObject factor = f.getAsJsonObject();
                JsonObject rate = new JsonObject();
                rate.addProperty("subscriptionPlanId", Json.lng(factor, "subscriptionPlanId", 0));
                rate.addProperty("value", Json.round2(price * Json.dbl(service, "factor", 1) * Json.dbl(factor, "factor", 1)));
                rate.addProperty("currency", currency);
                rates.add(rate);
            }
            JsonObject o = new JsonObject();
            o.addProperty("description", Json.str(service, "description"));
            o.add("rates", rates);
            o.addProperty("transitDays", Json.lng(lane, "transitDays", 0) + Json.lng(service, "extraDays", 0));
            services.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("originCountryCode", origin.toUpperCase(Locale.ROOT));
        o.addProperty("destinationCountryCode", destination.toUpperCase(Locale.ROOT));
        o.add("weight", body.get("weight"));
        o.addProperty("weightUnit", unit);
        o.add("services", services);
        return o;
    }

    JsonObject calculateCurrency(JsonObject body) {
        String from = Json.str(body, "fromCurrencyCode");
        String to = Json.str(body, "toCurrencyCode");
        double fromRate = Json.dbl(s.exchangeRates, from == null ? "" : from.toUpperCase(Locale.ROOT), -1);
        double toRate = Json.dbl(s.exchangeRates, to == null ? "" : to.toUpperCase(Locale.ROOT), -1);
        if (fromRate <= 0 || toRate <= 0) throw badRequest("unexpected_error", "The currency is not supported.");
        double amount = Json.dbl(body, "amount", 0);
        JsonObject o = new JsonObject();
        o.addProperty("fromCurrencyCode", from);
        o.addProperty("toCurrencyCode", to);
        o.addProperty("amount", amount);
        o.addProperty("convertedAmount", Json.round2(amount / fromRate * toRate));
        return o;
    }

    JsonObject discount(Account a, JsonObject body) {
        String type = Json.str(body, "type");
        if (Json.blank(Json.str(body, "promoCode"))) throw badRequest("promo_code_invalid", "The promo code is not valid.");
        JsonObject promo = promo(Json.str(body, "promoCode"), type == null ? "" : type);
        double amount = Json.dbl(body, "amount", 0);
        JsonObject o = new JsonObject();
        o.addProperty("promoCode", Json.str(promo, "code"));
        o.addProperty("countryCode", Json.str(body, "countryCode"));
        o.addProperty("amount", amount);
        o.addProperty("amountAfterDiscount", afterPromo(amount, promo));
        o.addProperty("type", type);
        o.add("paymentOptionId", body.has("paymentOptionId") ? body.get("paymentOptionId") : JsonNull.INSTANCE);
        return o;
    }

    JsonObject subscriptionDiscount(Account a, JsonObject body) {
        String country = Json.str(body, "countryCode");
        if (Json.blank(country)) country = Json.str(a.profile, "countryCode");
        JsonObject plan = plan(country, Json.lng(body, "subscriptionPlanId", -1));
        if (Json.blank(Json.str(body, "promoCode"))) throw badRequest("promo_code_invalid", "The promo code is not valid.");
        JsonObject promo = promo(Json.str(body, "promoCode"), "subscription");
        double amount = Json.dbl(plan, "amount", 0);
        JsonObject o = new JsonObject();
        o.addProperty("promoCode", Json.str(promo, "code"));
        o.addProperty("amount", amount);
        o.addProperty("currency", Json.str(plan, "currencyCode"));
        o.addProperty("amountAfterDiscount", afterPromo(amount, promo));
        o.addProperty("subscriptionAdditionalDuration", Json.lng(promo, "additionalMonths", 0));
        o.addProperty("subscriptionAdditionalDurationType", "Month");
        o.addProperty("countryCode", country);
        o.addProperty("type", "subscription");
        o.addProperty("paymentOptionId", Json.lng(body, "paymentOptionId", 0));
        return o;
    }

    private String currencyOf(Account a) {
        JsonObject country = s.country(Json.str(a.profile, "countryCode"));
        String currency = Json.str(country, "currency");
        return currency == null ? "USD" : currency;
    }

    // ---- helpers

    private static void copyKeys(JsonObject from, JsonObject to, String[] keys) {
        for (String key : keys) {
            JsonElement v = from.get(key);
            to.add(key, v == null ? JsonNull.INSTANCE : v.deepCopy());
        }
    }
}

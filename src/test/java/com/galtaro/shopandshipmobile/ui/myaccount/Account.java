/*
 * Shared steps for the My account tests: each fromX helper signs a user in through the app's
 * repository, launches MainActivity and walks the UI one tap at a time. fromDrawer is the base
 * step, and fromMyAccount, fromPaymentOptions and fromAddresses each call the step before them and
 * then take the screen their own tap started through next. Other helpers read the seed user's data
 * from Run.backend's state (userId, profileLong, wallet), search view trees by their text (row,
 * item), and act on the latest popup, dialog or toast through Robolectric shadows. fromDrawer
 * calls Run.device() itself, so the navigation helpers need no earlier setup of the device.
 */
package com.galtaro.shopandshipmobile.ui.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.android.material.navigation.NavigationView;

import net.galtaro.sas.R;
import start.Run;
import start.WithStandIns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/**
 * The seed user signed in through the app's repository, the main screen, and a drawer item tapped.
 * A test class that extends it gets the stand-ins (@BeforeClass) and the device (@Before).
 */
public class Account extends WithStandIns {
    /**
     * userId, profileLong and wallet look the seed user up by this email, and the helpers that
     * take no email sign in with it.
     */
    public static final String EMAIL = "sam.tester@example.com";
    /**
     * Every sign-in made by fromDrawer uses this password, and newAccount creates accounts with
     * it, so any other signed-in user must share it.
     */
    public static final String PASSWORD = "Parcel#2024";

    /**
     * Protected, so only test classes that extend this one construct it; all the helpers are
     * static.
     */
    protected Account() {
    }


    /**
     * Asks Run.backend's current state on every call instead of keeping the id, so it always
     * matches the state the backend holds now.
     */
    public static String userId() {
        return Run.backend.state().userId(EMAIL);
    }

    /** A number in the seed user's profile on the stand-in. */
    public static long profileLong(String key) {
        // JsonObject.get returns null for a missing key, so a missing key throws here instead of
        // giving a default.
        return Run.backend.state().profile(userId()).get(key).getAsLong();
    }

    /** The entry of that name (a card type or "PayPal") in the seed user's wallet on the stand-in, or null. */
    public static JsonObject wallet(String name) {
        // Returns the first card whose paymentOptionName equals the name exactly, with case
        // counted; a card with no such field throws.
        for (JsonObject card : Run.backend.state().cards(userId())) {
            if (name.equals(card.get("paymentOptionName").getAsString())) return card;
        }
        return null;
    }

    /** The name shown on a row of the addresses list. */
    public static String alias(RecyclerView list, int row) {
        // getChildAt counts the child views that are laid out, not adapter positions, so row 0 is
        // the first row on screen; a row past the laid-out ones gives null and a
        // NullPointerException.
        return ((TextView) list.getChildAt(row).findViewById(R.id.textViewAddressAlias)).getText().toString();
    }

    /** Signs the seed user in, opens the main screen and taps the drawer item; returns the screen it started. */
    public static Activity fromDrawer(int itemId) throws Exception {
        return fromDrawer(EMAIL, itemId);
    }

    /** As fromDrawer, signed in as that seed user (its password is the same). */
    public static Activity fromDrawer(String email, int itemId) throws Exception {
        // The device is set up before the repository is used, and blockingGet makes the sign-in
        // finish before MainActivity is launched, so the main screen starts with a session.
        Run.device();
        App.getAppComponent().getRepository().login(email, PASSWORD).blockingGet();
        Activity main = Run.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A condition that holds at once, with a zero limit, gives Run.until one pass before the
        // drawer's views are read, without waiting on anything.
        Run.until(() -> true, 0);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        MenuItem item = drawer.getMenu().findItem(itemId);
        // The drawer row is found by the menu item's title text, not by its id, and then clicked;
        // if no view shows that title, row returns null and this line throws.
        row(drawer, item.getTitle().toString()).performClick();
        Activity next;
        // Started activities are taken in order: MainActivity entries are skipped and the first
        // other activity is returned, or null once none is left.
        while ((next = Run.followStarted()) != null && next.getClass() == MainActivity.class) {
            // the main screen may restart itself; the drawer's screen is the one after it
        }
        return next;
    }

    /** The view that shows exactly this text under root. */
    public static View row(View root, String text) {
        // contentEquals compares characters, so a styled CharSequence matches too, but only the
        // whole text counts and never a part of it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search is depth-first in child order, so a parent is tested before its children and
        // the first match found is returned.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in, taps "My account" in the drawer and then the tile; returns the tile's screen. */
    public static Activity fromMyAccount(int tileId) throws Exception {
        return fromMyAccount(EMAIL, tileId);
    }

    /** As fromMyAccount, signed in as that user (its password is PASSWORD). */
    public static Activity fromMyAccount(String email, int tileId) throws Exception {
        // next() throws when the tile starts no activity, so a tile that only opens a dialog
        // cannot be reached this way.
        Activity myAccount = fromDrawer(email, R.id.nav_my_account);
        myAccount.findViewById(tileId).performClick();
        return next();
    }

    /** Opens payment options from My account and, once they are loaded, taps the row; returns the row's screen. */
    public static Activity fromPaymentOptions(int rowId) throws Exception {
        return fromPaymentOptions(EMAIL, rowId);
    }

    /** As fromPaymentOptions, signed in as that user (its password is PASSWORD). */
    public static Activity fromPaymentOptions(String email, int rowId) throws Exception {
        Activity options = fromMyAccount(email, R.id.llEditPaymentOptions);
        // An enabled textViewCards is taken as the sign that the options are loaded, and the row
        // is tapped only after it, with the wait capped at 10_000.
        Run.until(() -> options.findViewById(R.id.textViewCards).isEnabled(), 10_000);
        options.findViewById(rowId).performClick();
        return next();
    }

    /** A new account of that country made through the app's repository, its sign-up marked done on the stand-in; returns its id. */
    public static String newAccount(String country, String email, String phone) {
        // The sign-up goes through the app's repository and is waited on; the status is then set
        // to "complete" straight in the backend's state, not through the app.
        App.getAppComponent().getRepository().createUser(new com.galtaro.shopandshipmobile.data.repository.network.model.SignUpPersonalRequest(
                country, "New", "Customer", email, phone, PASSWORD)).blockingGet();
        Run.backend.state().setStatus(Run.backend.state().userId(email), "complete");
        return Run.backend.state().userId(email);
    }

    /** Opens the addresses from My account once this My account has shown the profile; returns the addresses screen. */
    public static Activity fromAddresses() throws Exception {
        // The profile held before this call is kept so the wait below can tell when My account has
        // loaded a new one. The check compares references, so even a profile with equal content
        // counts once it is a new object.
        ProfileResponse before = MyAccountActivity.Companion.getProfile();
        Activity myAccount = fromDrawer(R.id.nav_my_account);
        Run.until(() -> MyAccountActivity.Companion.getProfile() != before, 10_000);
        myAccount.findViewById(R.id.llUserAddresses).performClick();
        return next();
    }

    /** Picks the item of the popup menu shown last. */
    public static void pick(int itemId) {
        // The popup's click listener is called directly instead of clicking a view; findItem
        // returns null for an id that is not in that menu.
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Taps the positive button of the dialog shown last (the app's ConfirmDialogFragment or an AlertDialog). */
    public static void confirm() throws Exception {
        Run.until(() -> true, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // An AlertDialog's button comes from getButton, and any other dialog must have a
        // buttonPositive view. The Run.until calls around this let the dialog show before the tap
        // and let the tap's work run after it.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(R.id.buttonPositive).performClick();
        }
        Run.until(() -> true, 0);
    }

    /** The message of the dialog shown last (the app's ConfirmDialogFragment). */
    public static String dialogMessage() throws Exception {
        Run.until(() -> true, 0);
        // Throws when no dialog has been shown or the latest one has no textViewMessage view.
        return ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage)).getText().toString();
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The item (a direct child of list) that shows this text. */
    public static View item(ViewGroup list, String text) {
        // The whole direct child is returned, not the view inside it that matched, so callers get
        // the full row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (row(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The next started activity launched, failing when there is none. */
    public static Activity next() throws Exception {
        // Unlike the loop in fromDrawer, nothing is skipped here: the first started activity is
        // returned, even MainActivity.
        Activity next = Run.followStarted();
        if (next == null) {
            throw new AssertionError("No activity was started");
        }
        return next;
    }
}

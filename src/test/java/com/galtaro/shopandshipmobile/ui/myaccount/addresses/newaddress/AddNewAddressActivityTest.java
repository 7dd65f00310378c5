/*
 * Drives adding an address end to end from the addresses list: it opens the new-address screen,
 * sets a nickname, picks a city through a searchable picker, picks three words through a second
 * picker, turns on default and saves. Each picker is launched by hand from the Intent the screen
 * started, and its result is handed back with receiveResult, because Robolectric records started
 * activities without running them. The outcome is read straight from the backend state through
 * saved and the profile, then from the toasts.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses.newaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.fenrovel.FenroVelActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AddNewAddressActivityTest extends Account {

    /**
     * Scans the current user's addresses in the backend state for the given alias and returns the
     * first match, or null while none is saved, which lets Run.until poll it.
     */
    private static JsonObject saved(String alias) {
        for (JsonObject address : Run.backend.state().addresses(Account.userId())) {
            if (alias.equals(address.get("alias").getAsString())) return address;
        }
        return null;
    }

    @Test
    public void anAddressWithAPickedCityAndThreeWordsIsSavedAsTheDefaultAndListed() throws Exception {
        Activity addresses = Account.fromAddresses();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        // Waits for the list's two rows so the screen has finished loading before the add link is
        // used.
        Run.until(() -> list.getChildCount() == 2, 10_000);
        addresses.findViewById(R.id.addNewAddressTV).performClick();
        Activity screen = Account.next();
        assertTrue(screen instanceof AddNewAddressActivity);
        ((EditTextWithIcon) screen.findViewById(R.id.editTextNickname)).getEditText().setText("Gym");

        // The click is repeated until a started Intent is recorded, so an early click that starts
        // nothing is retried; peek leaves the Intent queued for the get on the next line.
        Run.until(() -> {
            screen.findViewById(R.id.editTextCity).performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        }, 10_000);
        Intent pickCity = shadowOf(screen).getNextStartedActivity();
        Activity picker = Run.launch(pickCity);
        RecyclerView cities = picker.findViewById(R.id.rvCountries);
        androidx.appcompat.widget.Toolbar bar = picker.findViewById(R.id.toolbar);
        ((android.widget.SearchView) bar.getMenu().findItem(R.id.search).getActionView()).setQuery("Al Ain", false);
        // The city list filters after the query is set, so the row is awaited before it is
        // clicked.
        Run.until(() -> Account.item(cities, "Al Ain") != null, 10_000);
        Account.item(cities, "Al Ain").performClick();
        ShadowActivity pickerShadow = shadowOf(picker);
        // The picker's result code and Intent go to the address screen as if the picker had
        // returned; picking Al Ain fills the state field with Abu Dhabi.
        shadowOf(screen).receiveResult(pickCity, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
        assertEquals("Abu Dhabi", ((EditTextWithIcon) screen.findViewById(R.id.editTextState)).getEditText().getText().toString());

        ((EditTextWithIcon) screen.findViewById(R.id.editTextAddress)).getEditText().setText("Hili Fun City, Gate 2");

        // what3words, which the profile's country allows: the words picked for the address are saved with it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fenrovelLL).getVisibility());
        EditTextWithIcon words = screen.findViewById(R.id.fenrovelET);
        words.performClick();
        Intent pickWords = shadowOf(screen).getNextStartedActivity();
        // The words picker receives the country as the code AE.
        assertEquals("AE", pickWords.getStringExtra("arg_country_code"));
        FenroVelActivity wordsPicker = (FenroVelActivity) Run.launch(pickWords);
        ((android.widget.SearchView) wordsPicker.getMenu().findItem(R.id.search).getActionView()).setQuery("velvet.orbit.cane", true);
        RecyclerView suggestions = wordsPicker.findViewById(R.id.fenrovelRV);
        // The suggestion is matched by its place text, and the field then holds that suggestion's
        // words, velvet.orbit.canes, not the typed query.
        Run.until(() -> Account.item(suggestions, "Sharjah, Sharjah") != null, 10_000);
        Account.item(suggestions, "Sharjah, Sharjah").performClick();
        shadowOf(screen).receiveResult(pickWords, shadowOf(wordsPicker).getResultCode(), shadowOf(wordsPicker).getResultIntent());
        assertEquals("velvet.orbit.canes", words.getEditText().getText().toString());
        // The switch marks the address as the one the profile should point at once saved.
        screen.findViewById(R.id.makeDefaultSwitch).performClick();
        View add = screen.findViewById(R.id.btnAddNewAddress);
        // Add stays disabled until the form is complete, so it is awaited before the click.
        Run.until(add::isEnabled, 5_000);
        add.performClick();
        // The address being stored and the screen finishing are awaited in one condition, as both
        // follow the backend call.
        Run.until(() -> saved("Gym") != null && screen.isFinishing(), 10_000);
        JsonObject gym = saved("Gym");
        assertEquals("Al Ain", gym.get("city").getAsString());
        assertEquals("Abu Dhabi", gym.get("state").getAsString());
        // The words are appended to the description, so only its ending is checked.
        assertTrue(gym.get("description").getAsString().endsWith("velvet.orbit.canes"));
        // Making it default is a separate profile update that can land after the address exists,
        // so addressId is polled until it equals the new address's id.
        Run.until(() -> Run.backend.state().profile(Account.userId()).get("addressId").getAsLong() == gym.get("id").getAsLong(), 10_000);
        // The add message is looked for among all shown toasts, because the default message
        // follows it and is the latest one.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Address successfully added"));
        assertEquals("Gym is now set as your delivery address", Account.toast());
    }
}

/*
 * Tests the office locator with the device placed at Dubai coordinates and a geocoder shadow that
 * reports every point in AE. open launches the screen and waits for markers, map takes the
 * GoogleMap out of the map fragment by reflection, and the tests read markers, click them, search
 * and read the details sheet. The checks cover AE-only offices, exactly six markers after a
 * possible second load, search filtering by tab and query, and the sheet's phone dial and hours.
 */
package com.galtaro.shopandshipmobile.ui.officelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaro.shopandshipmobile.App;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.galtaro.sas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import start.Run;
import start.Views;
import start.WithStandIns;

/** The office locator on a device in Dubai: the country's offices from the stand-in, search, and the details sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OfficeLocatorActivityTest.GeocoderInTheEmirates.class)
public class OfficeLocatorActivityTest extends WithStandIns {

    /** The platform geocoder on this device: every point is in the United Arab Emirates. */
    @Implements(Geocoder.class)
    public static class GeocoderInTheEmirates {
        /**
         * Returns one address carrying the given coordinates with country code AE and ignores
         * maxResults; the shadow is registered through the class's Config, so every Geocoder
         * lookup in these tests lands in AE.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setCountryCode("AE");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /**
     * Places the device at latitude 25.20, longitude 55.27 before each test.
     */
    @Before
    public void deviceInDubai() {
        Run.located(25.20, 55.27);
    }

    /**
     * Launches the locator from its own Intent factory and returns once the map has at least one
     * marker, so callers can read markers straight away.
     */
    private static OfficeLocatorActivity open() throws Exception {
        OfficeLocatorActivity screen = (OfficeLocatorActivity) Run.launch(OfficeLocatorActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        GoogleMap map = map(screen);
        Run.until(() -> !map.getMarkers().isEmpty(), 10_000);
        return screen;
    }

    /**
     * Reads the fragment's field named map by reflection; if the fragment has no such field the
     * call fails.
     */
    private static GoogleMap map(OfficeLocatorActivity screen) {
        SupportMapFragment fragment = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map);
        return ReflectionHelpers.getField(fragment, "map");
    }

    /**
     * Text of the TextView with this id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountrysOfficesAreOnTheMapAndATapShowsTheDetailsWithTheDistance() throws Exception {
        OfficeLocatorActivity screen = open();
        // Longitudes between 54 and 57 are taken as the AE bound, and every marker must fall
        // inside it.
        for (Marker marker : map(screen).getMarkers()) {
            assertTrue("no office outside AE", marker.getPosition().longitude > 54 && marker.getPosition().longitude < 57);
        }
        // The office is picked by latitude 25.265 within 1e-6, not by list position; get throws if
        // no marker matches.
        Marker office = map(screen).getMarkers().stream()
                .filter(m -> Math.abs(m.getPosition().latitude - 25.265) < 1e-6).findFirst().get();
        assertTrue(map(screen).clickMarker(office));
        // Gives the click's queued work a turn so the sheet is filled before it is read.
        Run.until(() -> true, 0);
        View sheet = screen.findViewById(R.id.fragment_office_details);
        assertEquals("Dubai Airport Freezone", text(sheet, R.id.tvOfficeName));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvOfficeDistance).getVisibility());
    }

    @Test
    public void eachOfTheCountrysSixOfficesIsOnTheMapOnce() throws Exception {
        OfficeLocatorActivity screen = open();
        // A second load, where there is one, answers within a second of the first.
        for (long end = System.currentTimeMillis() + 1_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Run.until(() -> true, 0);
        }
        // Six markers means each office appears once; a second load that added its offices again
        // would raise the count.
        assertEquals(6, map(screen).getMarkers().size());
    }

    @Test
    public void searchingTheOfficesFiltersThemAndAResultOpensItsDetails() throws Exception {
        OfficeLocatorActivity screen = open();
        // The search item is awaited as visible, then onMenuItemClick is called directly to open
        // the search panel.
        MenuItem item = screen.getMenu().findItem(R.id.search);
        Run.until(item::isVisible, 5_000);
        screen.onMenuItemClick(item);
        Run.until(() -> true, 0);
        View search = screen.findViewById(R.id.office_locator_search);
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(1).select();
        ((SearchView) item.getActionView()).setQuery("locker", false);
        // After tab 1 is chosen and locker is typed, results are read from this list.
        RecyclerView results = search.findViewById(R.id.rvSearchResults);
        // The filter follows the typing after a short pause: wait for the filtered list.
        Run.until(() -> Views.withText(results, "Marina Mall Locker") != null
                && Views.withText(results, "Al Quoz Outlet") == null, 5_000);
        // Abdoun Locker matches the query but must not be listed.
        assertNull(Views.withText(results, "Abdoun Locker"));
        // Clicking a result opens that office in the details sheet.
        Views.withText(results, "Marina Mall Locker").performClick();
        Run.until(() -> true, 0);
        assertEquals("Marina Mall Locker", text(screen.findViewById(R.id.fragment_office_details), R.id.tvOfficeName));
    }

    @Test
    public void officeDetailsDialThePhoneAndListTheWorkingHours() throws Exception {
        OfficeLocatorActivity screen = open();
        Marker office = map(screen).getMarkers().stream()
                .filter(m -> Math.abs(m.getPosition().latitude - 25.265) < 1e-6).findFirst().get();
        map(screen).clickMarker(office);
        Run.until(() -> true, 0);
        View sheet = screen.findViewById(R.id.fragment_office_details);
        RecyclerView hours = sheet.findViewById(R.id.rvWorkingHours);
        // The hours list must hold seven rows.
        assertEquals(7, hours.getAdapter().getItemCount());
        sheet.findViewById(R.id.tvOfficePhone).performClick();
        // The dial Intent is taken from the application's queue, where the sheet's click records
        // it.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone URI may hold spaces as %20, so they are restored before comparing.
        assertEquals("tel:+971 4 555 0100", dial.getData().toString().replace("%20", " "));
    }
}

/*
 * Starts the app from its launcher entry with Start.openLauncher and checks Home. The tests cover
 * the city dialog, the data loaded once a city is picked, and the category and search buttons.
 * They also check what Home shows when the home config request fails or there is no network. The
 * failing cases swap the static appconstant.E_getEconfigHome address and restore it in finally,
 * since AppTest does not reset it.
 */
package com.normelin.eventile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.apistub.ApiServer;
import com.normelin.eventile.start.Start;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    @Test
    public void homeAsksForCityThenLoadsTheHomeData() throws Exception {
        Activity home = Start.openLauncher(context);
        assertTrue(home instanceof HomeActivity);
        // No city is saved, so Home asks for one once the city list has loaded; the wait covers
        // that request.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select City", shadowOf(dialog).getTitle().toString());
        assertEquals(Arrays.asList("Mumbai", "Pune", "Bengaluru", "Delhi"), GlobleData.city);

        // Item 1 of the city list is Pune. Picking it saves Pune under "city_" and starts loading
        // the home data.
        shadowOf(dialog).clickOnItem(1);
        waitFor(() -> appconstant.json_event.length() > 0 && GlobleData.arrayevent.size() > 0);
        assertEquals("Popular Events in Pune", text(home, R.id.txteventcity));
        assertEquals("Pune", context.getSharedPreferences("city_", Context.MODE_PRIVATE).getString("city_", ""));
        assertEquals(12, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(4, ((GridView) home.findViewById(R.id.gridviewCategory)).getAdapter().getCount());
        assertTrue(((RecyclerView) home.findViewById(R.id.Listview1)).getAdapter().getItemCount() > 0);
        assertEquals("Welcome to Eventile", text(home, R.id.username));
        assertTrue(shown(home, R.id.login));

        GridView categories = home.findViewById(R.id.gridview);
        // getView with no reused row gives a fresh view whose click still runs the category
        // handler. Cell 2 puts its single name into searchData and starts All events.
        categories.getAdapter().getView(2, null, categories).performClick();
        assertEquals(Arrays.asList("Water Sports"), GlobleData.searchData);
        next(home, All_EventActivity.class);

        home.findViewById(R.id.b3).performClick();
        next(home, SearchActivity.class);
    }

    @Test
    public void homeDataThatFailsStopsTheLoadingAndSaysSo() throws Exception {
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Mumbai").commit();
        String config = appconstant.E_getEconfigHome;
        try {
            // Connections to this address fail, so the first home config load ends in an error.
            appconstant.E_getEconfigHome = "http://127.0.0.1:1/x";
            Activity home = Start.openLauncher(context);
            // Both the progress bar and the loading animation must be hidden again after the
            // failure.
            waitFor(() -> !shown(home, R.id.pbbar) && !shown(home, R.id.rel_gif));
            assertEquals("Something wrong. Please try again", customToast());

            // The second load reaches the server but asks for a path other than the home config,
            // and the test expects it to fail too.
            appconstant.E_getEconfigHome = ApiServer.get().url() + "/api/none";
            home.findViewById(R.id.txtcity).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // Resetting means the wait below sees only a toast from the new load, not the first
            // one.
            ShadowToast.reset();
            // Picking a city from the dialog that the city text opened reloads the home data.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Something wrong. Please try again", customToast());
            assertFalse(shown(home, R.id.pbbar));
        } finally {
            appconstant.E_getEconfigHome = config;
        }
    }

    @Test
    public void homeWithoutNetworkShowsTheToast() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Home treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Mumbai").commit();
        Activity home = Start.openLauncher(context);
        // The toast is already shown when the launcher returns, so no wait is needed, and no
        // events were loaded.
        assertEquals("No Internet Connection, You don't have Internet connection.", customToast());
        assertEquals(0, appconstant.json_event.length());
    }
}

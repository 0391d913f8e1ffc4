/*
 * Checks the interests screen: with Music and Outdoor saved as categories and Mumbai as the city,
 * it lists the loaded events of those categories, and each row's share, tap and like act on that
 * event. The test then edits the cached appconstant.json_event, removing one event's latitude and
 * blanking another's price, and reopens the interests and favourites screens to see how each
 * handles them.
 */
package com.normelin.eventile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyInterestsActivityTest extends AppTest {

    @Test
    public void interestsListTheEventsOfEachSavedCategory() throws Exception {
        loginAsha();
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("category", "[\"Music\",\"Outdoor\"]").commit();
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Mumbai").commit();
        HomeActivity home = launch(HomeActivity.class);
        waitFor(() -> appconstant.json_event.length() > 0);
        home.findViewById(R.id.b4).performClick();
        AccountActivity account = next(home, AccountActivity.class);
        account.findViewById(R.id.myinterest).performClick();
        MyInterestsActivity interests = next(account, MyInterestsActivity.class);

        ListView list = interests.findViewById(R.id.list_event);
        // Four rows in saved category order: the two Music events, Jazz and Sufi, come before the
        // Outdoor trek.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Jazz Night at the Dome", text(row(list, 0), R.id.txteventname));
        assertEquals("Sufi Music Night", text(row(list, 1), R.id.txteventname));
        View trek = row(list, 2);
        assertEquals("Sunrise Trek to Rajmachi", text(trek, R.id.txteventname));

        // The shared text links to the trek through the city, its event id and its name.
        trek.findViewById(R.id.btnshare).performClick();
        Intent share = shadowOf(interests).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://events.example/event-details/Mumbai/EV101/Sunrise Trek to Rajmachi"));

        trek.performClick();
        EventDetailActivity detail = next(interests, EventDetailActivity.class);
        assertEquals("EV101", detail.getIntent().getStringExtra("id"));

        // Liking from this list shows the custom "Thank you!" toast once the progress bar hides.
        trek.findViewById(R.id.btnlike).performClick();
        waitFor(() -> !shown(interests, R.id.pbbar));
        assertEquals("Thank you!", customToast());

        // Sufi Music Night comes without its coordinates, and Jazz Night without a price.
        appconstant.json_event.getJSONObject(13).remove("latitude");
        appconstant.json_event.getJSONObject(1).put("min_price", "");
        interests.findViewById(R.id.btn_back).performClick();
        account.findViewById(R.id.myinterest).performClick();
        ListView again = next(account, MyInterestsActivity.class).findViewById(R.id.list_event);
        // Without its latitude, Sufi is dropped and three rows remain, and Jazz's blank price
        // shows as empty text; the favourites screen must still fill its list of three from the
        // edited cache.
        assertEquals(3, again.getAdapter().getCount());
        assertEquals("", text(row(again, 0), R.id.txtprice));
        account.findViewById(R.id.myfavourite).performClick();
        ListView favourites = next(account, MyFavouriteActivity.class).findViewById(R.id.list_event);
        waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 3);
    }
}

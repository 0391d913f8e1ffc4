/*
 * Checks the favourites screen a logged-in user opens from the account screen: it lists the events
 * the user liked, once each even after reopening, and each row's share, tap and like act on that
 * event. Liking a listed event removes it, and the list shrinks on each reopen. The static
 * favourite_events list outlives screens and tests, so it is emptied before each test, and the
 * test also calls the stub API server and edits appconstant.json_event to set up events with no
 * like flag or no price.
 */
package com.normelin.eventile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.normelin.eventile.apistub.ApiServer;

import org.junit.Before;
import org.junit.Test;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFavouriteActivityTest extends AppTest {

    @Before
    public void noFavourites() {
        MyFavouriteActivity.favourite_events.clear();
    }

    /**
     * Waits until the adapter holds exactly the given number of rows, because the list is filled
     * only after a request returns.
     */
    private MyFavouriteActivity open(AccountActivity account, int rows) throws Exception {
        account.findViewById(R.id.myfavourite).performClick();
        MyFavouriteActivity favourites = next(account, MyFavouriteActivity.class);
        ListView list = favourites.findViewById(R.id.list_event);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return favourites;
    }

    @Test
    public void favouritesListTheLikedEventsOnceAndLikeShareOpenARow() throws Exception {
        loginAsha();
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Mumbai").commit();
        HomeActivity home = launch(HomeActivity.class);
        waitFor(() -> appconstant.json_event.length() > 0);
        home.findViewById(R.id.b4).performClick();
        AccountActivity account = next(home, AccountActivity.class);

        // Opening, going back and opening again must still give two rows, so a reopen does not
        // append the liked events a second time.
        open(account, 2).findViewById(R.id.btn_back).performClick();
        MyFavouriteActivity favourites = open(account, 2);
        ListView list = favourites.findViewById(R.id.list_event);
        View jazz = row(list, 0);
        assertEquals("Jazz Night at the Dome", text(jazz, R.id.txteventname));
        assertEquals("Open Mic Comedy Evening", text(row(list, 1), R.id.txteventname));
        assertEquals("Free", text(row(list, 1), R.id.txtprice));

        // Share goes through a chooser whose wrapped intent's text contains an event link built
        // from the city, the event id and the event name.
        jazz.findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(favourites).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://events-site.example/event-details/Mumbai/EV102/Jazz Night at the Dome"));

        jazz.performClick();
        EventDetailActivity detail = next(favourites, EventDetailActivity.class);
        assertEquals("EV102", detail.getIntent().getStringExtra("id"));

        // Liking a row that is already liked unlikes it: after "Thank you!" the list reopens with
        // one row, and after the comedy row is liked it reopens empty.
        jazz.findViewById(R.id.btnlike).performClick();
        waitFor(() -> !shown(favourites, R.id.pbbar));
        assertEquals("Thank you!", customToast());
        favourites.findViewById(R.id.btn_back).performClick();
        MyFavouriteActivity one = open(account, 1);
        View comedy = row(one.findViewById(R.id.list_event), 0);
        assertEquals("Open Mic Comedy Evening", text(comedy, R.id.txteventname));
        comedy.findViewById(R.id.btnlike).performClick();
        waitFor(() -> !shown(one, R.id.pbbar));
        one.findViewById(R.id.btn_back).performClick();
        account.findViewById(R.id.myfavourite).performClick();
        MyFavouriteActivity none = next(account, MyFavouriteActivity.class);
        waitFor(() -> !shown(none, R.id.pbbar));

        // Asha now likes Kayaking at Powai Lake, which comes without its like flag, and Pottery
        // Basics Workshop, which comes without a price.
        none.findViewById(R.id.btn_back).performClick();
        // Likes events 3 and 5 directly through the stub server's likeevents endpoint for user 1;
        // the cached copies are then changed so one has no isLike and the other a blank min_price.
        for (String id : new String[]{"3", "5"}) {
            new URL(ApiServer.get().url() + "/api/likeevents?user_id=1&event_id=" + id).openStream().close();
        }
        appconstant.json_event.getJSONObject(2).remove("isLike");
        appconstant.json_event.getJSONObject(4).put("min_price", "");
        MyFavouriteActivity pottery = open(account, 1);
        View row = row(pottery.findViewById(R.id.list_event), 0);
        assertEquals("Pottery Basics Workshop", text(row, R.id.txteventname));
        // Only Pottery is listed, so the event without a like flag is left out, and the blank
        // price shows as empty text.
        assertEquals("", text(row, R.id.txtprice));
    }
}

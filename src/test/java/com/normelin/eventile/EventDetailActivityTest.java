/*
 * Opens EventDetailActivity for seeded events, either from a Home list row or directly by unique
 * id through openEvent. The tests check the detail texts, tabs and dates grid, and the like toggle
 * with its login prompt. They also cover sharing, navigation without a location fix, removal of
 * the location listener, and how Book Now follows each event's sale state.
 */
package com.normelin.eventile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.normelin.eventile.ClassFiles.GlobleData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventDetailActivityTest extends AppTest {

    @Before
    public void clearDates() {
        // arrdates is static and AppTest does not clear it, so dates left by another test would
        // add cells to the dates grid.
        EventDetailActivity.arrdates.clear();
    }

    private static int background(EventDetailActivity detail) {
        // Robolectric records which drawable resource a background was made from, so the like
        // state is read as a resource id.
        return shadowOf(detail.findViewById(R.id.imageButton1).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eventOpenedFromHomeShowsItsDetail() throws Exception {
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Mumbai").commit();
        HomeActivity home = launch(HomeActivity.class);
        waitFor(() -> GlobleData.arrayevent.size() > 0);
        int position = 0;
        while (!GlobleData.arrayevent.get(position).getEventid().equals("EV102")) position++;
        RecyclerView list = home.findViewById(R.id.Listview1);
        // A RecyclerView only binds rows it has laid out, so the row is scrolled into view and the
        // looper idled before its holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        EventDetailActivity detail = next(home, EventDetailActivity.class);
        // The image arrives apart from the text replies, so both are waited for before checking.
        waitFor(() -> text(detail, R.id.txtvisit_count).length() > 0
                && ((ImageView) detail.findViewById(R.id.imageView)).getDrawable() != null);

        // Dates show day and short month, and EV102's first date is tomorrow in the device time
        // zone.
        String day = new SimpleDateFormat("dd-MMM").format(Date.from(LocalDate.now().plusDays(1)
                .atStartOfDay(ZoneId.systemDefault()).toInstant()));
        assertEquals("Jazz Night at the Dome", text(detail, R.id.txteventname));
        assertEquals("07:30 PM, " + day, text(detail, R.id.txtdate));
        assertEquals("The Dome, NSCI , Worli, Mumbai", text(detail, R.id.txtlocation));
        assertEquals("\u20B9 1000 Onwards", text(detail, R.id.txtprice));
        assertEquals("By : Blue Note Live", text(detail, R.id.txttime));
        assertEquals("Music", text(detail, R.id.btn_category));
        assertEquals("Two sets of live jazz by the city's best quartets.", text(detail, R.id.txt_detail).trim());
        // This is the event's first opening in the test, so the count reads 1.
        assertEquals("visited count : 1", text(detail, R.id.txtvisit_count));
        assertEquals("#jazz,#live", text(detail, R.id.txt_tag));
        assertTrue(shown(detail, R.id.btn_itinerary) && shown(detail, R.id.btn_desc) && shown(detail, R.id.btn_guide));
        assertFalse(shown(detail, R.id.btn_undertraking));
        assertEquals("Book Now", text(detail, R.id.book_now));
        assertTrue(detail.findViewById(R.id.book_now).isEnabled());

        detail.findViewById(R.id.btn_itinerary).performClick();
        // The itinerary tab replaces the description in the same text view.
        assertTrue(text(detail, R.id.txt_detail).startsWith("7:30 PM doors open"));
        detail.findViewById(R.id.btn_dates).performClick();
        GridView dates = detail.findViewById(R.id.gridevent);
        assertTrue(shown(detail, R.id.gridevent));
        assertEquals(2, dates.getAdapter().getCount());
        // The first grid cell holds the first date, tomorrow.
        assertEquals(day, text(dates.getAdapter().getView(0, null, dates), R.id.txt_heading));
    }

    @Test
    public void likeAsksToLogInOrTogglesAndShareOpensTheChooser() throws Exception {
        EventDetailActivity guest = openEvent("EV102");
        guest.findViewById(R.id.btn_like).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are not logged in. Please log in to like the events.", shadowOf(dialog).getMessage().toString());
        // Confirming the prompt opens LoginActivity, as next() checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(guest, LoginActivity.class);

        loginAsha();
        EventDetailActivity detail = openEvent("EV102");
        // Counting toasts before the click lets the wait spot the reply's toast even when earlier
        // toasts exist.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.btn_like).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Thank you!", customToast());
        assertEquals(R.drawable.heart2, background(detail));
        assertEquals("visited count : 0", text(openEvent("EV102"), R.id.txtvisit_count));
        // A second click toggles the like back; the test waits because the change comes with the
        // reply.
        detail.findViewById(R.id.btn_like).performClick();
        waitFor(() -> background(detail) == R.drawable.like);

        detail.findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT, and its text holds the event name and
        // share link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "Jazz Night at the Dome\n\nhttps://eventsite.example/event-details/Mumbai/EV102/Jazz-Night-at-the-Dome"));
    }

    @Test
    public void navigateWithoutLocationOpensTheMapToTheVenue() throws Exception {
        EventDetailActivity detail = openEvent("EV102");
        detail.findViewById(R.id.btn_direction).performClick();
        assertTrue(shown(detail, R.id.rel_direction));
        assertFalse(shown(detail, R.id.txt_detail));
        detail.findViewById(R.id.btnnavigation).performClick();
        // Robolectric gives no location fix, so the screen warns and still starts the map, from My
        // Location to the venue coordinates.
        assertEquals("Couldn't get the location. Make sure location is enabled on the device", ShadowToast.getTextOfLatestToast());
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.com/maps?saddr=My Location&daddr=19.0096,72.8176", map.getData().toString());
    }

    @Test
    public void leavingTheEventStopsItsLocationUpdates() throws Exception {
        ActivityController<EventDetailActivity> screen = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(context, EventDetailActivity.class).putExtra("id", "EV102")).setup();
        LocationManager locations = (LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE);
        // The activity itself is registered as the location listener.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));
        // Pausing, stopping and destroying must unregister it, or the location manager would keep
        // a reference to a finished screen.
        screen.pause().stop().destroy();
        assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));
    }

    @Test
    public void bookNowFollowsTheSaleState() throws Exception {
        EventDetailActivity open = openEvent("EV101");
        assertEquals("Book Now", text(open, R.id.book_now));
        assertTrue(open.findViewById(R.id.book_now).isEnabled());
        open.findViewById(R.id.book_now).performClick();
        // A guest who presses an enabled Book Now is asked to log in instead of being taken to
        // booking.
        assertEquals("You are not logged in. Please log in to book the ticket.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        String[][] states = {{"EV110", "Booking not started"}, {"EV111", "Booking close"}, {"EV109", "Soldout"}};
        for (String[] state : states) {
            EventDetailActivity detail = openEvent(state[0]);
            // The event id is the failure message, so a failing case names its event.
            assertEquals(state[0], state[1], text(detail, R.id.book_now));
            assertFalse(state[0], detail.findViewById(R.id.book_now).isEnabled());
        }
    }
}

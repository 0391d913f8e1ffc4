/*
 * Drives the all-events list under Robolectric: opening it from every entry, filtering by
 * category, day, price and custom dates, liking, sharing, and opening details. Expected names come
 * from the base class's given, which picks API server events by a predicate and is wrapped here by
 * on, in and priced. names reads what the screen lists, and the two are compared as lists. The
 * server's data is live, so a like made through the screen changes what given returns afterwards.
 */
package com.normelin.eventile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.timessquare.CalendarPickerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class All_EventActivityTest extends BrowseTest {

    /**
     * Both dates are fixed once, when the class loads. SATURDAY works from tomorrow: if TODAY is a
     * Friday, tomorrow is that Saturday, its week's Sunday is the day before, and plus 6 gives
     * tomorrow; if TODAY is a Saturday, tomorrow is a Sunday that starts a new week, so the
     * weekend lands seven days after today.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /** "This weekend" is the Saturday of the week (Sunday first) that holds tomorrow. */
    private static final LocalDate SATURDAY =
            TODAY.plusDays(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).plusDays(6);

    /**
     * Days are matched as LocalDate.toString text, yyyy-MM-dd, against each event's event_date
     * string.
     */
    private static List<String> on(LocalDate... days) throws Exception {
        List<String> dates = Arrays.stream(days).map(LocalDate::toString).collect(Collectors.toList());
        return given(e -> dates.contains(e.optString("event_date")));
    }

    private static List<String> in(String category) throws Exception {
        return given(e -> e.optString("category").equals(category));
    }

    private static List<String> priced(int min, int max) throws Exception {
        // Both bounds are inclusive; a min_price that is not an integer makes parseInt throw.
        return given(e -> Integer.parseInt(e.optString("min_price")) >= min && Integer.parseInt(e.optString("min_price")) <= max);
    }

    /**
     * Opens Home, switches to the events tab and opens the filter panel, which the chip tests need
     * before they tap.
     */
    private All_EventActivity fromHomeTab() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.b2).performClick();
        All_EventActivity events = allEvents(home).get();
        events.findViewById(R.id.btn_filter).performClick();
        return events;
    }

    /**
     * Taps the ids in order on the same screen, so each later tap sees the state the earlier ones
     * left.
     */
    private static void click(Activity screen, int... ids) {
        for (int id : ids) screen.findViewById(id).performClick();
    }

    @Test
    public void allEventsListsEveryEventFromEachEntryAndOpensItsDetail() throws Exception {
        // Home opened offline has no events; back online, All events asks the stand-in itself.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once Home has been created offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = launch(HomeActivity.class);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // An empty json_event shows Home fetched nothing, so the list below must come from All
        // events' own request.
        assertEquals(0, appconstant.json_event.length());
        home.findViewById(R.id.card_explor).performClick();
        All_EventActivity events = allEvents(home).get();
        List<String> all = given(e -> true);
        // More than 10 keeps a near-empty list from passing the equality below.
        assertTrue(all.size() > 10);
        assertEquals(all, names(events));

        View free = row(events, "Open Mic Comedy Evening");
        assertEquals("Free", text(free, R.id.txtprice));
        assertEquals("The Laugh Store", text(free, R.id.txtlocation));
        assertEquals("Entertainment", text(free, R.id.btnCategory));
        // The date shows as a two-digit day and a short month name in the default locale, for the
        // free event three days ahead.
        assertEquals(TODAY.plusDays(3).format(DateTimeFormatter.ofPattern("dd-MMM", Locale.getDefault())), text(free, R.id.txtdate));
        // The currency sign is hidden for a free event and shown for a priced one, as the next row
        // checks.
        assertEquals(View.GONE, free.findViewById(R.id.txtsign).getVisibility());
        View paid = row(events, "Sunrise Trek to Rajmachi");
        assertEquals("499", text(paid, R.id.txtprice));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.txtsign).getVisibility());

        free.performClick();
        // The detail screen is started with the row's event id as its id extra.
        assertEquals("EV104", next(events, EventDetailActivity.class).getIntent().getStringExtra("id"));

        // A chip selected here must not carry over: each further entry from Home lists every event
        // again.
        click(events, R.id.btn_free);
        for (int entry : new int[]{R.id.btn_viewall, R.id.rel_allevent, R.id.b2}) {
            home.findViewById(entry).performClick();
            assertEquals(all, names(allEvents(home).get()));
        }
    }

    @Test
    public void filterChipsNarrowTheListUntilClearBringsAllBack() throws Exception {
        All_EventActivity events = fromHomeTab();
        List<String> all = names(events);
        assertTrue(shown(events, R.id.linear_filter));

        // cat_10 is the Music chip, as the expected list shows; chips of different kinds narrow
        // the list together.
        click(events, R.id.cat_10);
        assertEquals(in("Music"), names(events));
        click(events, R.id.btn_tomorrow);
        assertEquals(Arrays.asList("Jazz Night at the Dome"), names(events));
        // btn_third is the 1000 to 1999 band (see the price test), and the one Music event
        // tomorrow falls inside it.
        click(events, R.id.btn_third);
        assertEquals(Arrays.asList("Jazz Night at the Dome"), names(events));
        assertFalse(shown(events, R.id.rel_noresult));
        // Price chips join with OR, so adding Free keeps the event; removing btn_third then leaves
        // only Free, which the event fails, so the list empties and the no-result view shows.
        click(events, R.id.btn_free);
        assertEquals(Arrays.asList("Jazz Night at the Dome"), names(events));
        click(events, R.id.btn_third);
        assertTrue(names(events).isEmpty());
        assertTrue(shown(events, R.id.rel_noresult));

        // Clear undoes every chip at once: all events return, the panel closes, and the three Any
        // chips are selected again.
        click(events, R.id.btn_clearfilter);
        assertEquals(all, names(events));
        assertFalse(shown(events, R.id.rel_noresult));
        assertFalse(shown(events, R.id.linear_filter));
        assertTrue(events.findViewById(R.id.btn_showall).isSelected() && events.findViewById(R.id.btn_any).isSelected()
                && events.findViewById(R.id.btn_anyprice).isSelected());
    }

    @Test
    public void categoriesTappedOnHomeOrOnARowArriveAsTheFilter() throws Exception {
        HomeActivity home = home();
        GridView categories = home.findViewById(R.id.gridview);
        // Grid position 10 arrives as the Food filter with chip cat_11 selected; getView builds
        // the cell so its click handler can be fired directly.
        categories.getAdapter().getView(10, null, categories).performClick();
        ActivityController<All_EventActivity> food = allEvents(home);
        assertEquals(in("Food"), names(food.get()));
        assertTrue(food.get().findViewById(R.id.cat_11).isSelected());
        // The Food screen is ended through pause, stop and destroy before Home opens another list.
        food.pause().stop().destroy();

        RecyclerView cards = home.findViewById(R.id.Listview1);
        // The first card's category button opens the list filtered to that event's category,
        // Outdoor in the server data.
        cards.getChildAt(0).findViewById(R.id.btnCategory).performClick();
        All_EventActivity events = allEvents(home).get();
        assertEquals(in("Outdoor"), names(events));

        // After the Outdoor filter is cleared, tapping a row's category on the list itself
        // refilters in place and selects the matching chip.
        click(events, R.id.btn_filter, R.id.btn_clearfilter);
        row(events, "Jazz Night at the Dome").findViewById(R.id.btnCategory).performClick();
        assertEquals(in("Music"), names(events));
        assertTrue(events.findViewById(R.id.cat_10).isSelected());
    }

    /** Today, Tomorrow and This weekend in the screen's drawer; the user comes back each time. */
    private void dayShortcuts(Activity screen) throws Exception {
        // Shortcuts and expected days pair by index; the assert message names the screen and the
        // day, so a failure shows which one broke.
        int[] rows = {R.id.rel_todayevent, R.id.rel_tomorrow, R.id.rel_weekend};
        LocalDate[] days = {TODAY, TODAY.plusDays(1), SATURDAY};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            ActivityController<All_EventActivity> day = allEvents(screen);
            assertEquals(screen.getLocalClassName() + " " + days[i], on(days[i]), names(day.get()));
            // Each day screen is ended before the next shortcut, so the three checks do not see
            // each other's screens.
            day.pause().stop().destroy();
        }
    }

    @Test
    public void drawerDayShortcutsOpenAllEventsForThatDay() throws Exception {
        // Logs in, then walks the drawer on each screen that carries it: Home, All events, Search,
        // Plan your day, purchases, referral, notifications and account.
        loginAsha();
        HomeActivity home = home();
        dayShortcuts(home);
        home.findViewById(R.id.card_explor).performClick();
        ActivityController<All_EventActivity> events = allEvents(home);
        dayShortcuts(events.get());
        events.pause().stop().destroy();
        home.findViewById(R.id.b3).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        dayShortcuts(search);
        search.findViewById(R.id.rel_planyourday).performClick();
        dayShortcuts(next(search, PlanYourDayActivity.class));
        home.findViewById(R.id.rel_purchase).performClick();
        dayShortcuts(next(home, PurchaseHistory.class));
        home.findViewById(R.id.rel_referral).performClick();
        ReferralActivity referral = next(home, ReferralActivity.class);
        dayShortcuts(referral);
        referral.findViewById(R.id.rel_notifaction).performClick();
        dayShortcuts(next(referral, Notification.class));
        home.findViewById(R.id.b4).performClick();
        dayShortcuts(next(home, AccountActivity.class));
    }

    @Test
    public void aSecondDayShortcutListsOnlyItsOwnDay() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.rel_todayevent).performClick();
        // The first day list is left open; the second must still list only tomorrow's events, not
        // both days.
        allEvents(home);
        home.findViewById(R.id.rel_tomorrow).performClick();
        assertEquals(on(TODAY.plusDays(1)), names(allEvents(home).get()));
    }

    @Test
    public void likeTogglesTheUsersLikeAndGuestsAreAskedToLogIn() throws Exception {
        All_EventActivity events = fromHomeTab();
        row(events, "Sunrise Trek to Rajmachi").findViewById(R.id.btnlike).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A guest's tap shows this dialog instead of sending a like; its positive button leads to
        // the login screen.
        assertEquals("You are not logged in. Please log in to like the events.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(events, LoginActivity.class);

        loginAsha();
        All_EventActivity mine = afterRestart();
        // Read from the API server after login: the user starts with two liked events, and the
        // trek is not among them.
        List<String> liked = given(e -> e.optString("isLike").equals("1"));
        assertEquals(Arrays.asList("Jazz Night at the Dome", "Open Mic Comedy Evening"), liked);
        // Two passes: the first tap likes the trek and the second unlikes it; each is checked on
        // screen and, after a restart, on the server.
        for (boolean likes : new boolean[]{true, false}) {
            View trek = row(mine, "Sunrise Trek to Rajmachi");
            trek.findViewById(R.id.btnlike).performClick();
            All_EventActivity tapped = mine;
            // The progress bar hides when the answer to the like arrives; the toast and icons are
            // read only then.
            waitFor(() -> !shown(tapped, R.id.pbbar));
            assertEquals("Thank you!", customToast());
            assertEquals(likes ? R.drawable.like : R.drawable.heart2, likeIcon(row(mine, "Sunrise Trek to Rajmachi")));
            // The list shows another event in the trek's row view once the trek scrolls away.
            assertEquals(R.drawable.heart2, likeIcon(row(mine, "Kayaking at Powai Lake", trek)));
            mine = afterRestart();
            assertEquals(likes, given(e -> e.optString("isLike").equals("1")).contains("Sunrise Trek to Rajmachi"));
        }
    }

    private static int likeIcon(View row) {
        // Compares by the resource the background was loaded from, which Robolectric's drawable
        // shadow records.
        return shadowOf(row.findViewById(R.id.btnlike).getBackground()).getCreatedFromResId();
    }

    /** All events from Home's tab once the app, started again, has asked for the events anew. */
    private All_EventActivity afterRestart() throws Exception {
        // Emptying json_event means the list cannot reuse the events fetched before the taps.
        appconstant.json_event = new JSONArray();
        HomeActivity home = home();
        home.findViewById(R.id.b2).performClick();
        return allEvents(home).get();
    }

    @Test
    public void shareOffersTheEventsTextAndLink() throws Exception {
        All_EventActivity events = fromHomeTab();
        row(events, "Sunrise Trek to Rajmachi").findViewById(R.id.btnshare).performClick();
        // Share starts a chooser that wraps the send intent, not the send intent itself.
        Intent chooser = shadowOf(events).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Eventile", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Sunrise Trek to Rajmachi"));
        // The link carries the city, the event id and the name with spaces turned into hyphens.
        assertTrue(text, text.contains("https://events-portal.example/event-details/Mumbai/EV101/Sunrise-Trek-to-Rajmachi"));
    }

    @Test
    public void categoryChipsJoinWithOrAndShowAllComesBack() throws Exception {
        All_EventActivity events = fromHomeTab();
        List<String> all = names(events);
        click(events, R.id.cat_10, R.id.cat_12);
        // Two category chips join with OR. The two given lists are concatenated, so sorting them
        // matches the order the screen shows.
        List<String> musicOrSports = in("Music");
        musicOrSports.addAll(in("Sports"));
        musicOrSports.sort(null);
        assertEquals(musicOrSports, names(events));
        assertFalse(events.findViewById(R.id.btn_showall).isSelected());
        click(events, R.id.cat_10);
        assertEquals(in("Sports"), names(events));
        // Deselecting the last category chip falls back to Show all.
        click(events, R.id.cat_12);
        assertEquals(all, names(events));
        assertTrue(events.findViewById(R.id.btn_showall).isSelected());
        // Show all clears a category chip that was just selected.
        click(events, R.id.cat_1, R.id.btn_showall);
        assertEquals(all, names(events));
        assertFalse(events.findViewById(R.id.cat_1).isSelected());
    }

    @Test
    public void dayChipsMatchTheirDays() throws Exception {
        All_EventActivity events = fromHomeTab();
        List<String> all = names(events);
        click(events, R.id.btn_today);
        assertEquals(on(TODAY), names(events));
        click(events, R.id.btn_tomorrow);
        // Day chips join with OR as well; tapping Today again drops only today.
        assertEquals(on(TODAY, TODAY.plusDays(1)), names(events));
        click(events, R.id.btn_today);
        assertEquals(on(TODAY.plusDays(1)), names(events));
        // The weekend chips match only their Saturdays here: SATURDAY and the Saturday a week
        // later.
        click(events, R.id.btn_weekend, R.id.btn_nextweekend);
        assertEquals(on(TODAY.plusDays(1), SATURDAY, SATURDAY.plusDays(7)), names(events));
        click(events, R.id.btn_any);
        assertEquals(all, names(events));
        assertFalse(events.findViewById(R.id.btn_tomorrow).isSelected());
    }

    @Test
    public void priceChipsMatchTheirRanges() throws Exception {
        HomeActivity home = home();
        // The trek priced 799, below Rs. 1000, in the events Home fetched.
        for (int i = 0; i < appconstant.json_event.length(); i++) {
            if (appconstant.json_event.getJSONObject(i).getString("event_name").equals("Sunrise Trek to Rajmachi")) {
                appconstant.json_event.getJSONObject(i).put("min_price", "799");
            }
        }
        home.findViewById(R.id.b2).performClick();
        All_EventActivity events = allEvents(home).get();
        events.findViewById(R.id.btn_filter).performClick();
        List<String> all = names(events);
        // Ranges pair with chips by index and are inclusive, as priced compares; Integer.MAX_VALUE
        // leaves the top band open. E.g. a 499 event falls only in {1, 999}.
        int[][] ranges = {{0, 0}, {1, 999}, {1000, 1999}, {2000, 4999}, {5000, Integer.MAX_VALUE}};
        int[] chips = {R.id.btn_free, R.id.btn_first, R.id.btn_third, R.id.btn_fourth, R.id.btn_fifth};
        for (int i = 0; i < chips.length; i++) {
            // Each chip is tapped on and then off, and off must bring back the full list before
            // the next band.
            click(events, chips[i]);
            assertEquals(text(events, chips[i]), priced(ranges[i][0], ranges[i][1]), names(events));
            click(events, chips[i]);
            assertEquals(all, names(events));
        }
        // Two price chips join with OR, so the sorted union of both bands is expected.
        click(events, R.id.btn_free, R.id.btn_fifth);
        List<String> freeOr5000 = priced(0, 0);
        freeOr5000.addAll(priced(5000, Integer.MAX_VALUE));
        freeOr5000.sort(null);
        assertEquals(freeOr5000, names(events));
        // Any price clears both chips.
        click(events, R.id.btn_anyprice);
        assertEquals(all, names(events));
    }

    @Test
    public void customDatesListTheEventsOfThePickedDays() throws Exception {
        All_EventActivity events = fromHomeTab();
        // The first tap picks custom dates and the second opens the calendar; once two days are
        // picked, the same button closes it and applies them.
        click(events, R.id.btn_customdate, R.id.btn_show_dates);
        CalendarPickerView calendar = events.findViewById(R.id.calendar_view);
        assertTrue(shown(events, R.id.calendar_view));
        for (LocalDate day : new LocalDate[]{TODAY.plusDays(2), TODAY.plusDays(5)}) {
            // Each day becomes a Date at local midnight, so it matches the calendar, which works
            // in the default zone.
            calendar.selectDate(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        }
        click(events, R.id.btn_show_dates);
        assertFalse(shown(events, R.id.calendar_view));
        assertEquals(on(TODAY.plusDays(2), TODAY.plusDays(5)), names(events));
        // A day chip replaces the custom days rather than adding to them.
        click(events, R.id.btn_today);
        assertEquals(on(TODAY), names(events));
    }
}

/*
 * Base of the browse tests, building on AppTest. Every test starts with Mumbai saved as the city.
 * home() opens HomeActivity and returns only once all event fetches are done, and allEvents()
 * opens All events from the intent an earlier screen started. names(), row() and given() let a
 * test compare what the All events list shows against the events the ApiServer returned in
 * appconstant.json_event.
 */
package com.normelin.eventile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.class_allEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the browse tests: Home with its data, and All events as another screen opens it. */
public abstract class BrowseTest extends AppTest {

    @Before
    public void savedCity() {
        // With a city saved, Home loads its data at once instead of first asking for a city, as
        // HomeActivityTest shows.
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Mumbai").commit();
    }

    protected HomeActivity home() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        waitFor(() -> appconstant.json_event.length() > 0 && GlobleData.arrayevent.size() > 0);
        // A cold start may have asked for the events twice: the second answer is in as well.
        CountDownLatch fetched = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after
        // every AsyncTask queued before it. Awaiting the latch therefore waits out a second event
        // fetch.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await();
        // Idling the main looper then delivers those tasks' results to the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** All events as the given screen started it, once its list is shown; destroy() it to leave it. */
    protected ActivityController<All_EventActivity> allEvents(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(All_EventActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<All_EventActivity> events = Robolectric.buildActivity(All_EventActivity.class, intent).setup();
        // Advancing the main looper clock by 50 ms lets posts delayed by up to that long run
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        waitFor(() -> list(events.get()).getAdapter() != null);
        return events;
    }

    protected static ListView list(Activity events) {
        return events.findViewById(R.id.list_event);
    }

    /** The names All events lists, sorted. */
    protected static List<String> names(Activity events) {
        ListAdapter adapter = list(events).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((class_allEvent) adapter.getItem(i)).getEventname());
        // Sorting makes the comparison independent of the order the list shows.
        Collections.sort(names);
        return names;
    }

    /** The row All events shows for the named event. */
    protected static View row(Activity events, String name) {
        return row(events, name, null);
    }

    /** The row All events shows for the named event, in a row view that the list reuses (or null). */
    protected static View row(Activity events, String name, View reused) {
        ListView list = list(events);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((class_allEvent) list.getAdapter().getItem(i)).getEventname().equals(name)) {
                // Passing a reused row lets a test check that the adapter correctly refills a view
                // that already shows another event.
                return list.getAdapter().getView(i, reused, list);
            }
        }
        // An AssertionError makes a missing event fail the test instead of returning null.
        throw new AssertionError(name + " not listed");
    }

    /** The names of the events the stand-in gave that match, sorted. */
    protected static List<String> given(Predicate<JSONObject> match) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < appconstant.json_event.length(); i++) {
            JSONObject e = appconstant.json_event.getJSONObject(i);
            // getString throws JSONException when an event has no event_name, which fails the
            // test.
            if (match.test(e)) names.add(e.getString("event_name"));
        }
        Collections.sort(names);
        return names;
    }
}

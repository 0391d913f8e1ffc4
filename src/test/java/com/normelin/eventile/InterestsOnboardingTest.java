/*
 * Drives the three onboarding screens under Robolectric: the category grid on Slider_Activity, the
 * city grid on CitySelection and the price grid on PriceSelection, each reached by Next from the
 * one before and each answering Next with a toast until a row is marked. The helpers open the
 * slider from a drawer row, idle the main looper, tap RecyclerView rows and read which rows show
 * the heart_on drawable. Every test leans on the static GlobleData lists it shares with the app:
 * loadConfig empties them and waits for the app's config reply to refill them, and
 * arr_interest_selected is read after each Next to check which ids the screens collected.
 */
package com.normelin.eventile;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.class_allEvent;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Slider_Activity -> CitySelection -> PriceSelection, from a drawer's "Plan your day" row. */
@Config(qualifiers = "h1200dp")
public class InterestsOnboardingTest extends AppTest {

    @Before
    public void loadConfig() throws Exception {
        // AppController fetches appconfig as the app starts; wait for this start's reply.
        GlobleData.arrayCategory.clear();
        GlobleData.citys.clear();
        GlobleData.prices.clear();
        // Only the price count is waited on, and five matches the five price rows the price tests
        // expect; the cleared categories and cities are refilled by the same reply.
        waitFor(() -> GlobleData.prices.size() == 5);
    }

    /**
     * Starts the account screen and taps its Plan your day drawer row; next hands back the
     * Slider_Activity that the tap started, and every onboarding flow here begins from it.
     */
    private Slider_Activity openSlider() throws Exception {
        AccountActivity account = launch(AccountActivity.class);
        account.findViewById(R.id.rel_planyourday).performClick();
        return next(account, Slider_Activity.class);
    }

    /**
     * Idles before the lookup so the RecyclerView has laid out and bound its rows;
     * findViewHolderForAdapterPosition in the helpers below returns null for a row that is not yet
     * bound.
     */
    private static RecyclerView grid(Activity screen, int id) {
        idle();
        return screen.findViewById(id);
    }

    /**
     * The main looper is paused, so clicks, adapter updates and toasts the app posts only take
     * effect once it is idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the row bound at that adapter position. A row scrolled off screen has no holder and
     * throws a NullPointerException here, which is why the class runs on a tall h1200dp screen
     * where every row fits.
     */
    private static void tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The names whose heart shows heart_on. */
    private static List<String> marked(RecyclerView grid) {
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            // Asks which drawable resource the heart's background was created from, so a row
            // counts as marked only when its heart shows heart_on.
            if (shadowOf(row.findViewById(R.id.imgheart).getBackground()).getCreatedFromResId() == R.drawable.heart_on) {
                names.add(text(row, R.id.txt_heading));
            }
        }
        return names;
    }

    /**
     * Collects every row's heading in adapter order. Like marked, it needs every row bound, but it
     * does not idle first, so callers pass a grid already fetched through grid.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(text(grid.findViewHolderForAdapterPosition(i).itemView, R.id.txt_heading));
        }
        return names;
    }

    /**
     * Feeds the view's own touch listener a down, a move and an up at one height, with x falling
     * from 300 to 160 to 20, a 280-pixel drag to the left over 60 ms, then idles so the activity
     * the swipe starts is recorded.
     */
    private static void swipeLeft(View view) {
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 160, 100, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 20, 100, 0));
        idle();
    }

    @Test
    public void planYourDayOpensTheSliderThatSavesTheMarkedCategories() throws Exception {
        Slider_Activity slider = openSlider();
        RecyclerView categories = grid(slider, R.id.recyclerView);
        assertEquals(Arrays.asList("Outdoor", "Adventure", "Water Sports", "Entertainment", "Workshop", "Health",
                "Education", "Business", "Special Occasion", "Music", "Food", "Sports"), names(categories));

        // Next with nothing marked must only toast; the null next-started activity shows that no
        // screen was opened.
        slider.findViewById(R.id.next).performClick();
        assertEquals("Please select category", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(slider).getNextStartedActivity() == null);

        // Positions 9 and 10 are Music and Food; Outdoor at 0 is tapped twice, marked then
        // unmarked, so only the two remain.
        tap(categories, 9);
        tap(categories, 10);
        tap(categories, 0);
        tap(categories, 0);
        assertEquals(Arrays.asList("Music", "Food"), marked(categories));
        slider.findViewById(R.id.next).performClick();
        next(slider, CitySelection.class);
        // Next stores the marked names as a JSON array under category in the login preferences, in
        // grid order, and their ids, 10 and 11, in the shared list.
        assertEquals("[\"Music\",\"Food\"]", context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("category", ""));
        assertEquals(Arrays.asList("10", "11"), GlobleData.arr_interest_selected);

        // A left swipe on the category area acts like Next; the list still holds exactly 10 and
        // 11, so a second move forward does not append the ids again.
        swipeLeft(slider.findViewById(R.id.linear_category));
        next(slider, CitySelection.class);
        assertEquals(Arrays.asList("10", "11"), GlobleData.arr_interest_selected);

        // The other screens' drawers (Home asks for a city when none is saved).
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Mumbai").commit();
        // Each of these screens carries the same drawer row, and each must open the slider.
        for (Class<? extends Activity> host : Arrays.asList(HomeActivity.class, All_EventActivity.class,
                Notification.class, ReferralActivity.class, PurchaseHistory.class)) {
            Activity screen = launch(host);
            screen.findViewById(R.id.rel_planyourday).performClick();
            next(screen, Slider_Activity.class);
        }
    }

    /** Slider with the given categories marked, Next, then the city screen. */
    private CitySelection toCity(int... categories) throws Exception {
        Slider_Activity slider = openSlider();
        RecyclerView grid = grid(slider, R.id.recyclerView);
        // Positions are tapped in the order given, so passing one twice marks and then unmarks it.
        for (int position : categories) tap(grid, position);
        slider.findViewById(R.id.next).performClick();
        return next(slider, CitySelection.class);
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void categoriesScrolledAwayAndBackAreSavedOnce() throws Exception {
        // Seeds the saved categories so the slider opens with Outdoor already marked and no tap is
        // needed.
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("category", "[\"Outdoor\"]").commit();
        Slider_Activity slider = openSlider();
        RecyclerView categories = grid(slider, R.id.recyclerView);
        // On the short h470dp screen not all twelve rows fit, so scrolling to the last row unbinds
        // Outdoor and scrolling back binds it again; the single id 1 below shows the rebinding did
        // not count it twice.
        categories.scrollToPosition(11);
        idle();
        categories.scrollToPosition(0);
        idle();
        slider.findViewById(R.id.next).performClick();
        next(slider, CitySelection.class);
        assertEquals(Arrays.asList("1"), GlobleData.arr_interest_selected);
    }

    @Test
    public void cityIsMarkedOneAtATimeAndSavedOnNext() throws Exception {
        CitySelection city = toCity(10);
        RecyclerView cities = grid(city, R.id.recyclerView_city);
        assertEquals(Arrays.asList("Mumbai", "Pune", "Bengaluru", "Delhi"), names(cities));
        city.findViewById(R.id.next).performClick();
        assertEquals("Please select city", ShadowToast.getTextOfLatestToast());

        // Pune then Delhi leaves only Delhi marked, so the city grid keeps one choice at a time.
        tap(cities, 1);
        tap(cities, 3);
        assertEquals(Arrays.asList("Delhi"), marked(cities));
        city.findViewById(R.id.next).performClick();
        next(city, PriceSelection.class);
        assertEquals("Delhi", context.getSharedPreferences("city_", Context.MODE_PRIVATE).getString("city_", ""));
        // The list holds the category id 11 for Food, from toCity(10), then 16 for Delhi.
        assertEquals(Arrays.asList("11", "16"), GlobleData.arr_interest_selected);
        // Back on this screen, another city and Next again.
        tap(cities, 1);
        city.findViewById(R.id.next).performClick();
        next(city, PriceSelection.class);
        // After Pune and Next again, the city id 16 is replaced by 14 rather than 14 being
        // appended.
        assertEquals(Arrays.asList("11", "14"), GlobleData.arr_interest_selected);

        // Previous finishes the city screen, which leaves the slider beneath it.
        city.findViewById(R.id.previous).performClick();
        assertTrue(city.isFinishing());
    }

    /**
     * Both arguments are grid positions: one category to mark on the slider and one city to mark
     * on the city screen.
     */
    private PriceSelection toPrice(int category, int city) throws Exception {
        CitySelection screen = toCity(category);
        tap(grid(screen, R.id.recyclerView_city), city);
        screen.findViewById(R.id.next).performClick();
        return next(screen, PriceSelection.class);
    }

    /** All events asks for the events 50 ms after it opens. */
    private static void loaded(All_EventActivity events) throws Exception {
        // Advances the paused looper's clock by those 50 ms so the delayed request runs, then
        // waits until events have arrived in appconstant.json_event and the progress bar is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        waitFor(() -> appconstant.json_event.length() > 0 && !shown(events, R.id.pbbar));
    }

    /**
     * Renders each adapter row as its category, a space and its event cost, for example "Food 0"
     * for a free Food event, so the filtered list compares as plain strings.
     */
    private static List<String> listed(All_EventActivity events) {
        ListView list = events.findViewById(R.id.list_event);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            class_allEvent event = (class_allEvent) list.getAdapter().getItem(i);
            rows.add(event.getCategory() + " " + event.getEventcost());
        }
        return rows;
    }

    @Test
    public void guestPricesOpenAllEventsFilteredByCategoryAndPrice() throws Exception {
        PriceSelection price = toPrice(10, 0);
        RecyclerView prices = grid(price, R.id.recyclerView_price);
        assertEquals(Arrays.asList("Free", "Below Rs. 1000", "Rs. 1000 to Rs. 1999", "Rs. 2000 to Rs. 4999", "Rs. 5000+"),
                names(prices));
        price.findViewById(R.id.next).performClick();
        assertEquals("Please select price", ShadowToast.getTextOfLatestToast());

        // Free is marked, and Rs. 5000+ is tapped on and off again, so Free alone stays marked.
        tap(prices, 0);
        tap(prices, 4);
        tap(prices, 4);
        assertEquals(Arrays.asList("Free"), marked(prices));
        price.findViewById(R.id.next).performClick();
        // As a guest, Next opens All events filtered by the saved Food category and the Free
        // price, leaving the single row "Food 0" with the Free filter button selected, and saves
        // ["Free"] under price.
        All_EventActivity events = next(price, All_EventActivity.class);
        loaded(events);
        assertEquals(Arrays.asList("Food 0"), listed(events));
        assertTrue(events.findViewById(R.id.btn_free).isSelected());
        assertEquals("[\"Free\"]", context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("price", ""));

        // Any price on the events, then back here and Next again: this screen's choice goes on.
        events.findViewById(R.id.btn_anyprice).performClick();
        // The Any price tap on the events screen is not written back: Next from here saves this
        // screen's Free again.
        price.findViewById(R.id.next).performClick();
        next(price, All_EventActivity.class);
        assertEquals("[\"Free\"]", context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("price", ""));
    }

    @Test
    public void storedInterestsComeBackMarkedOnTheThreeScreens() throws Exception {
        loginAsha();
        // The stored interests are held back until a category is tapped.
        List<Runnable> held = new ArrayList<>();
        // Queues AsyncTask work instead of running it, so the stored-interests request started
        // with the slider cannot finish before the tap at position 10; the executor is then
        // restored and the held tasks run, delivering the reply after the tap.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Slider_Activity slider = openSlider();
        tap(grid(slider, R.id.recyclerView), 10);
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        waitFor(() -> GlobleData.arrSelectedInterst != null);
        // Position 10 is Food, yet it ends up unmarked: the late stored set, Outdoor and Music,
        // decides the marks.
        assertEquals(Arrays.asList("Outdoor", "Music"), marked(grid(slider, R.id.recyclerView)));
        slider.findViewById(R.id.next).performClick();
        CitySelection city = next(slider, CitySelection.class);
        assertEquals("[\"Outdoor\",\"Music\"]", context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("category", ""));
        // The city and price screens mark the stored Mumbai and Below Rs. 1000 without any tap.
        assertEquals(Arrays.asList("Mumbai"), marked(grid(city, R.id.recyclerView_city)));
        city.findViewById(R.id.next).performClick();
        PriceSelection price = next(city, PriceSelection.class);
        assertEquals(Arrays.asList("Below Rs. 1000"), marked(grid(price, R.id.recyclerView_price)));
        price.findViewById(R.id.next).performClick();
        // For a logged-in user, Next on prices saves the interests and toasts when done; the ids
        // are 1 for Outdoor, 10 for Music, 13 for Mumbai and 18 for Below Rs. 1000.
        waitFor(() -> "Your interests are saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("1", "10", "13", "18"), GlobleData.arr_interest_selected);

        // Back from the events, Free for Below Rs. 1000 and Next again.
        next(price, All_EventActivity.class);
        RecyclerView prices = grid(price, R.id.recyclerView_price);
        // Below Rs. 1000 is tapped off and Free on, so only the last id changes, from 18 to 17.
        tap(prices, 1);
        tap(prices, 0);
        price.findViewById(R.id.next).performClick();
        nextWhenStarted(price, All_EventActivity.class);
        assertEquals(Arrays.asList("1", "10", "13", "17"), GlobleData.arr_interest_selected);
    }

    @Test
    public void loggedInUserWithNothingStoredStartsUnmarked() throws Exception {
        // The user before had interests stored, and a city was picked as the app started.
        loginAsha();
        openSlider();
        waitFor(() -> GlobleData.arrSelectedInterst != null);
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Pune").commit();
        // Ravi has nothing stored, which the "no selection" toast signals; neither Asha's marks
        // nor the city picked at start may carry over to any of the three screens.
        loginRavi();
        Slider_Activity slider = openSlider();
        waitFor(() -> "no selection".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView categories = grid(slider, R.id.recyclerView);
        assertEquals(Arrays.asList(), marked(categories));
        tap(categories, 9);
        slider.findViewById(R.id.next).performClick();
        CitySelection city = next(slider, CitySelection.class);
        RecyclerView cities = grid(city, R.id.recyclerView_city);
        // The city grid opens unmarked even though the city_ preference holds Pune, and Next asks
        // for a city until one is tapped.
        assertEquals(Arrays.asList(), marked(cities));
        city.findViewById(R.id.next).performClick();
        assertEquals("Please select city", ShadowToast.getTextOfLatestToast());
        tap(cities, 0);
        city.findViewById(R.id.next).performClick();
        PriceSelection price = next(city, PriceSelection.class);
        assertEquals(Arrays.asList(), marked(grid(price, R.id.recyclerView_price)));
    }

    @Test
    public void changedInterestsAreStoredByAddInterestAndComeBack() throws Exception {
        loginAsha();
        Slider_Activity slider = openSlider();
        waitFor(() -> GlobleData.arrSelectedInterst != null);
        RecyclerView categories = grid(slider, R.id.recyclerView);
        // Outdoor is tapped off and Food on, so the stored Music and the new Food remain; Delhi
        // replaces Mumbai, and Below Rs. 1000 off and Free on change the price.
        tap(categories, 0);
        tap(categories, 10);
        slider.findViewById(R.id.next).performClick();
        CitySelection city = next(slider, CitySelection.class);
        tap(grid(city, R.id.recyclerView_city), 3);
        city.findViewById(R.id.next).performClick();
        PriceSelection price = next(city, PriceSelection.class);
        RecyclerView prices = grid(price, R.id.recyclerView_price);
        tap(prices, 1);
        tap(prices, 0);
        price.findViewById(R.id.next).performClick();
        waitFor(() -> "Your interests are saved".equals(ShadowToast.getTextOfLatestToast()));
        All_EventActivity events = next(price, All_EventActivity.class);
        loaded(events);
        assertEquals(Arrays.asList("Food 0"), listed(events));

        // Keeps the current array reference, so the wait below ends only when reopening the slider
        // has fetched a new array, not on the old value.
        JSONArray before = GlobleData.arrSelectedInterst;
        events.findViewById(R.id.rel_planyourday).performClick();
        slider = next(events, Slider_Activity.class);
        waitFor(() -> GlobleData.arrSelectedInterst != before);
        // The new fetch returns what the save stored: Music and Food, then Delhi, then Free on the
        // next two screens.
        assertEquals(Arrays.asList("Music", "Food"), marked(grid(slider, R.id.recyclerView)));
        slider.findViewById(R.id.next).performClick();
        assertEquals("[\"Music\",\"Food\"]", context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("category", ""));
        city = next(slider, CitySelection.class);
        assertEquals(Arrays.asList("Delhi"), marked(grid(city, R.id.recyclerView_city)));
        city.findViewById(R.id.next).performClick();
        price = next(city, PriceSelection.class);
        assertEquals(Arrays.asList("Free"), marked(grid(price, R.id.recyclerView_price)));
    }

    @Test
    public void skipOnEachScreenGoesHome() throws Exception {
        Slider_Activity slider = openSlider();
        tap(grid(slider, R.id.recyclerView), 1);
        // Skip opens Home even with a category marked; the slider stays open, so Next still works
        // on it afterward.
        slider.findViewById(R.id.txtskip).performClick();
        next(slider, HomeActivity.class);

        slider.findViewById(R.id.next).performClick();
        CitySelection city = next(slider, CitySelection.class);
        tap(grid(city, R.id.recyclerView_city), 0);
        city.findViewById(R.id.txtskip).performClick();
        next(city, HomeActivity.class);
        // Back on the categories, the one marked still goes on.
        slider.findViewById(R.id.next).performClick();
        next(slider, CitySelection.class);

        // The city screen also stays open after its Skip, so its Next still reaches the price
        // screen, whose Skip goes home too.
        city.findViewById(R.id.next).performClick();
        PriceSelection price = next(city, PriceSelection.class);
        price.findViewById(R.id.txtskip).performClick();
        next(price, HomeActivity.class);
    }
}

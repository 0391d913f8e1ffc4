/*
 * Base of the app tests: each test begins in resetApp, which empties the ApiServer and the static
 * GlobleData and appconstant fields before Start.startHost runs, so no test sees data another test
 * left behind. Subclasses then store a user with loginAs in the "login" preferences and open
 * screens with launch. They follow the intent a screen starts through next or nextWhenStarted, and
 * block on server replies with waitFor. The text, shown, row and customToast helpers read what a
 * screen displays from its views rather than from activity fields.
 */
package com.normelin.eventile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.apistub.ApiServer;
import com.normelin.eventile.start.AppRunner;
import com.normelin.eventile.start.Start;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app as the manifest starts it, against a fresh API stand-in and fresh static state. */
@RunWith(AppRunner.class)
public abstract class AppTest {

    protected Context context;

    @Before
    public void resetApp() throws Exception {
        // The server is reset first and Start.startHost runs last, so the host starts against
        // empty static state and a fresh ApiServer.
        ApiServer.get().reset();
        // Static fields can keep their contents from one test to the next in the same process, so
        // every list is emptied here. The selected interests are set to null and the two strings
        // to empty.
        GlobleData.searchData.clear();
        GlobleData.searchData1.clear();
        GlobleData.searchData2.clear();
        GlobleData.arr_interest_selected.clear();
        GlobleData.city.clear();
        GlobleData.arrayHomeCategory.clear();
        GlobleData.arrayHomemood.clear();
        GlobleData.arrayevent.clear();
        GlobleData.arrSelectedInterst = null;
        GlobleData.str_isfrom = "";
        GlobleData.str_singlesearching = "";
        appconstant.json_event = new JSONArray();
        appconstant.jarray = new JSONArray();
        appconstant.booking_j_object = new JSONObject();
        context = RuntimeEnvironment.getApplication();
        Start.startHost(context);
    }

    /** Logs in as the seed's user, as LoginActivity stores it. */
    protected void loginAs(String userId, String name, String email, String code) {
        // commit() writes synchronously, so a screen launched right after this already reads the
        // user.
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("userid", userId).putString("username", name)
                .putString("useremail", email).putString("referralcode", code).commit();
    }

    protected void loginAsha() {
        loginAs("1", "Asha Rao", "asha@example.test", "ASHA50");
    }

    protected void loginRavi() {
        loginAs("2", "Ravi Kumar", "ravi@example.test", "RAVI50");
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views and any requests fired in those callbacks exist when this returns.
     */
    protected <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
    }

    /** The next screen that the given one started, launched as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so a later call sees the
        // screen started after this one. The asserts fail at once when nothing, or a different
        // screen, was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(screen.getName()));
        // The started intent itself is reused, so its extras reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** next(), once a reply has made the given screen start. */
    protected <T extends Activity> T nextWhenStarted(Activity from, Class<T> screen) throws InterruptedException {
        waitFor(() -> {
            // peek leaves the intent queued, so next() below can still take it once the wait ends.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
        });
        return next(from, screen);
    }

    /** EventDetailActivity opened with an event's unique id, as the lists open it, once its three replies have come. */
    protected EventDetailActivity openEvent(String uniqueId) throws InterruptedException {
        Intent intent = new Intent(context, EventDetailActivity.class).putExtra("id", uniqueId);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        // The visit count stays empty until the replies have been shown, so its text marks the
        // screen as ready.
        waitFor(() -> text(detail, R.id.txtvisit_count).length() > 0);
        return detail;
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Start.waitFor can return with done still false. The assert turns that into a "timed out"
        // failure instead of letting later checks fail for an unclear reason.
        Start.waitFor(done);
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of a TextView inside a view, such as a list row. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Row i of a list, as its adapter makes it. */
    protected static View row(ListView list, int i) {
        // Passing null as the reuse view makes the adapter build a fresh row, not the one attached
        // to the list on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** The message of the latest custom toast (layout customtoast). */
    protected static String customToast() {
        // This throws a NullPointerException when no toast was shown or the latest toast has no
        // custom view.
        return text(ShadowToast.getLatestToast().getView(), R.id.text);
    }
}

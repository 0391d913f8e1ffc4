/*
 * Runs as a plain program: main hands this class to JUnit, whose runner brings up the app under
 * Robolectric, and start drives it like a first launch. It prepares the host, opens the launcher
 * screen, answers the first list dialog by picking its first entry, waits for the event data, and
 * then prints every visible non-empty text in the window. The helpers are public and static, so
 * they carry no test state.
 */
package com.normelin.eventile.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.appconstant;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: the API stand-in serves the backend, Robolectric hosts the app,
 * the manifest's launcher activity opens, and what the screen shows is printed once the home data
 * has come.
 */
@RunWith(AppRunner.class)
public class Start {

    public static void main(String[] args) {
        // Failures are printed to stderr as stack traces; the exit code is 0 only when every test
        // passed.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        startHost(context);
        Activity activity = openLauncher(context);
        System.out.println("Backend: " + appconstant.mainurl);
        System.out.println("Started " + activity.getClass().getSimpleName());

        // When a dialog appears within the wait, its items are listed and the first one is
        // clicked; if none appears, the null check below skips these steps.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== " + shadowOf(dialog).getTitle());
            android.widget.ListAdapter cities = dialog.getListView().getAdapter();
            for (int i = 0; i < cities.getCount(); i++) System.out.println("  " + cities.getItem(i));
            System.out.println("Picking " + cities.getItem(0));
            shadowOf(dialog).clickOnItem(0);
        }
        // Both the fetched events array and the shared event list must be non-empty before the
        // screen is printed; after 15 s the print happens anyway.
        waitFor(() -> appconstant.json_event.length() > 0 && GlobleData.arrayevent.size() > 0);
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * What Android does as the app starts and Robolectric leaves out: the clock reads the real time,
     * and the content providers that the manifest declares are made.
     */
    public static void startHost(Context context) throws Exception {
        // Sets the shadowed clock to wall time, so code that reads SystemClock sees the real date.
        SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Acquiring a client is what gets each provider created; the client itself is not needed,
        // so it is closed at once.
        for (ProviderInfo provider : providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /** The manifest's launcher activity, opened with its launch intent as Android opens it. */
    public static Activity openLauncher(Context context) throws Exception {
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // the next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, with
        // the launch intent as its intent.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A 15000 ms deadline, polled about every 25 ms plus the time spent idling; on timeout the
        // method returns without failing, so callers must check the condition again themselves.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Each poll first runs every task due on the main looper, so responses posted there
            // are delivered before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
    }

    public static void print(View view, String indent) {
        // A hidden view skips its whole subtree; the indent is passed on unchanged, so all printed
        // lines share one indent.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}

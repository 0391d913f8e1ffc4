/*
 * Drives the account rows of the navigation drawer on AccountActivity, HomeActivity and the other
 * drawer screens. Logout must confirm in an alert, empty the "login" preferences and switch the
 * drawer to its guest state. Edit profile must open AccountActivity and finish the screen it came
 * from.
 */
package com.normelin.eventile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's account rows: logout and edit profile. */
public class DrawerAccountTest extends AppTest {

    @Test
    public void logoutAsksThenClearsTheLogin() throws Exception {
        loginAsha();
        AccountActivity account = launch(AccountActivity.class);
        assertEquals("Logout", text(account, R.id.txt_logout));
        account.findViewById(R.id.logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert!", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure you want to Logout!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout runs from the dialog button's click, and idling the main looper lets any work it
        // posted finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Every key loginAs wrote is gone, not only the user id.
        assertTrue(context.getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("Welcome to Eventile", text(account, R.id.username));
        assertEquals("Login", text(account, R.id.txt_logout));
        assertFalse(shown(account, R.id.user_email));
        // Logging out from the account screen also starts Home, which shows the guest drawer.
        HomeActivity home = next(account, HomeActivity.class);
        assertEquals("Welcome to Eventile", text(home, R.id.username));
        assertTrue(shown(home, R.id.login));
        assertFalse(shown(home, R.id.logout));
        assertFalse(shown(home, R.id.rel_purchase));

        // Logging in again and relaunching Home checks the same flow from Home's own drawer.
        loginAsha();
        home = launch(HomeActivity.class);
        assertTrue(shown(home, R.id.rel_purchase));
        home.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home, R.id.login));
        assertFalse(shown(home, R.id.rel_purchase));
    }

    @Test
    public void editProfileOpensTheAccountTab() throws Exception {
        loginAsha();
        List<Class<? extends Activity>> screens = Arrays.asList(HomeActivity.class, AccountActivity.class,
                Notification.class, ReferralActivity.class, PlanYourDayActivity.class, PurchaseHistory.class);
        for (Class<? extends Activity> screen : screens) {
            Activity from = launch(screen);
            // Launching a screen may itself start others, so the queue is emptied to leave only
            // the screen edit profile starts.
            shadowOf(from).clearNextStartedActivities();
            from.findViewById(R.id.editprofile).performClick();
            next(from, AccountActivity.class);
            // The screen name is the failure message, so a failure names the screen that stayed
            // open.
            assertTrue(screen.getSimpleName(), from.isFinishing());
        }
    }
}

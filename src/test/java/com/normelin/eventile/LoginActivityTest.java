/*
 * Exercises the login screen from the places that open it: the Home drawer, the login buttons on
 * the account and referral screens, and the prompts behind like and book on an event's detail. A
 * good login stores the user's id and referral code in the login preferences and finishes, after
 * which Home shows the user's name and email with the signed-in drawer rows. Empty fields and a
 * wrong password only toast, and nothing is stored.
 */
package com.normelin.eventile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * Fills both fields and taps login; the server's answer can come later, so callers wait on its
     * effects rather than asserting at once.
     */
    private LoginActivity submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Reads a key from the login preferences, where an empty string means it was never set.
     */
    private String stored(String key) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void loginFromHomeDrawerReopensHomeShowingTheUser() throws Exception {
        // With a city saved, Home opens straight to its content instead of asking for one.
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Mumbai").commit();
        HomeActivity home = launch(HomeActivity.class);
        assertTrue(shown(home, R.id.login));
        home.findViewById(R.id.login).performClick();
        LoginActivity login = submit(next(home, LoginActivity.class), "asha@example.test", "asha123");
        waitFor(login::isFinishing);
        assertEquals("1", stored("userid"));
        assertEquals("ASHA50", stored("referralcode"));

        HomeActivity after = next(login, HomeActivity.class);
        assertEquals("Asha Rao", text(after, R.id.username));
        assertEquals("asha@example.test", text(after, R.id.user_email));
        assertTrue(shown(after, R.id.user_email));
        assertTrue(shown(after, R.id.rel_purchase));
        assertTrue(shown(after, R.id.logout));
        assertFalse(shown(after, R.id.login));
    }

    @Test
    public void theLoginButtonsAndPromptsOpenLogin() throws Exception {
        AccountActivity account = launch(AccountActivity.class);
        account.findViewById(R.id.btnlogin).performClick();
        next(account, LoginActivity.class);

        ReferralActivity referral = launch(ReferralActivity.class);
        referral.findViewById(R.id.btnlogin).performClick();
        next(referral, LoginActivity.class);

        // The detail screen is opened with the event id as an extra, and the test waits for
        // book_now to turn enabled before clicking.
        Intent open = new Intent(context, EventDetailActivity.class).putExtra("id", "EV102");
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, open).setup().get();
        waitFor(() -> detail.findViewById(R.id.book_now).isEnabled());
        shadowOf(detail).clearNextStartedActivities();   // the location permission request
        // For a guest, like and book now each raise a dialog whose positive button leads to login;
        // the looper is idled so the click's work runs before the check.
        for (int button : new int[]{R.id.btn_like, R.id.book_now}) {
            detail.findViewById(button).performClick();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            next(detail, LoginActivity.class);
        }
    }

    @Test
    public void aRefusedLoginStoresNothing() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        submit(login, "", "asha123");
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        submit(login, "asha@example.test", "");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

        // Resetting the toasts lets the wait below end only on the server's answer, not on the
        // earlier validation toast.
        ShadowToast.reset();
        submit(login, "asha@example.test", "ravi123");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", stored("userid"));
    }
}

/*
 * Checks the notifications screen for a user with news and one without. Opened from the referral
 * drawer, Asha's list shows four rows, each with a heading, a description, a type and a time. Ravi
 * gets the "No notifications found" message instead, and in both cases the progress bar ends
 * hidden.
 */
package com.normelin.eventile;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NotificationTest extends AppTest {

    @Test
    public void notificationsFromTheReferralDrawerListTheUsersNews() throws Exception {
        loginAsha();
        ReferralActivity referral = launch(ReferralActivity.class);
        referral.findViewById(R.id.rel_notifaction).performClick();
        Notification notification = next(referral, Notification.class);
        ListView list = notification.findViewById(R.id.list_notification);
        waitFor(() -> list.getAdapter() != null);
        assertFalse(shown(notification, R.id.pbbar));
        assertFalse(shown(notification, R.id.txtmsg));
        assertEquals(4, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("Booking confirmed", text(newest, R.id.txt_notification));
        assertEquals("Booking EVT0003 for Jazz Night at the Dome is confirmed.", text(newest, R.id.txt_desc));
        assertEquals("Booking", text(newest, R.id.txt_title));
        // Any yyyy-mm-dd date is accepted, so the check holds whatever day the reply carries; only
        // the 20:00:00 time is fixed.
        assertTrue(text(newest, R.id.txt_time).matches("\\d{4}-\\d\\d-\\d\\d 20:00:00"));
        View referralRow = row(list, 2);
        assertEquals("Referral reward", text(referralRow, R.id.txt_notification));
        assertEquals("Referral", text(referralRow, R.id.txt_title));
    }

    @Test
    public void noNotificationsShowTheMessage() throws Exception {
        loginRavi();
        Notification notification = launch(Notification.class);
        waitFor(() -> shown(notification, R.id.txtmsg));
        assertEquals("No notifications found", text(notification, R.id.txtmsg));
        assertFalse(shown(notification, R.id.pbbar));
    }
}

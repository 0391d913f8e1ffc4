/*
 * Checks the account tab for a logged-in user and for a guest, using the base class's launch,
 * next, shown, text and waitFor helpers against the API server.
 */
package com.normelin.eventile;

import android.content.Context;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountActivityTest extends AppTest {

    @Test
    public void accountTabShowsTheCountsAndOpensItsTiles() throws Exception {
        loginAsha();
        // The two stored interest names are what the interest count of 2 is checked against.
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("category", "[\"Music\",\"Outdoor\"]").commit();
        context.getSharedPreferences("city_", Context.MODE_PRIVATE).edit().putString("city_", "Mumbai").commit();
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.b4).performClick();
        AccountActivity account = next(home, AccountActivity.class);
        assertTrue(shown(account, R.id.relaccount));
        assertFalse(shown(account, R.id.rellogin));
        assertEquals("Asha Rao", text(account, R.id.txtname));
        assertEquals("asha@example.test", text(account, R.id.txtemail));
        assertEquals("2", text(account, R.id.txt_interest));
        // The wallet, ticket and favourite counts come from the backend, so they are read only
        // after the loading indicator hides.
        waitFor(() -> !shown(account, R.id.relindicator));
        assertEquals("180", text(account, R.id.txt_wallet));
        assertEquals("2", text(account, R.id.txt_ticket));
        assertEquals("2", text(account, R.id.txt_myfav));

        // Each tile is tapped on the same account screen, and next must find the matching screen
        // started from it.
        account.findViewById(R.id.mywallet).performClick();
        next(account, Wallet_Activity.class);
        account.findViewById(R.id.myfavourite).performClick();
        next(account, MyFavouriteActivity.class);
        account.findViewById(R.id.myinterest).performClick();
        next(account, MyInterestsActivity.class);
        account.findViewById(R.id.mytickets).performClick();
        PurchaseHistory tickets = next(account, PurchaseHistory.class);
        assertTrue(shown(tickets, R.id.btn_back));
    }

    @Test
    public void loggedOutAccountShowsOnlyTheLoginPrompt() throws Exception {
        // With no login stored, only the prompt shows, the loading indicator never appears, and
        // the interest count is 0.
        AccountActivity account = launch(AccountActivity.class);
        assertTrue(shown(account, R.id.rellogin));
        assertFalse(shown(account, R.id.relaccount));
        assertFalse(shown(account, R.id.relindicator));
        assertEquals("0", text(account, R.id.txt_interest));
    }
}

package com.normelin.eventile;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletActivityTest extends AppTest {

    private static int colour(View row) {
        return ((TextView) row.findViewById(R.id.txt_amt)).getCurrentTextColor();
    }

    @Test
    public void walletShowsTheBalanceAndTellsDebitsFromCredits() throws Exception {
        loginAsha();
        AccountActivity account = launch(AccountActivity.class);
        account.findViewById(R.id.mywallet).performClick();
        Wallet_Activity wallet = next(account, Wallet_Activity.class);
        ListView list = wallet.findViewById(R.id.wallet_listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("180 Coins", text(wallet, R.id.txt_eventilemoney));
        assertEquals("180 Coins", text(wallet, R.id.txt_walletamt));
        assertEquals(3, list.getAdapter().getCount());

        View debit = row(list, 0);
        assertEquals("Paid for booking EVT0002", text(debit, R.id.txt_desc));
        assertEquals("20 Coin", text(debit, R.id.txt_amt));
        assertEquals(Color.RED, colour(debit));
        assertEquals("EVT0002", text(debit, R.id.txt_bookid));
        assertEquals("09:30", text(debit, R.id.txt_time));
        assertTrue(text(debit, R.id.txt_date).matches("\\d\\d-\\w{3}-\\d{4}"));

        View credit = row(list, 1);
        assertEquals("Referral reward: Meera Shah made a first booking", text(credit, R.id.txt_desc));
        assertEquals("+100 Coin", text(credit, R.id.txt_amt));
        assertEquals(Color.GREEN, colour(credit));
        assertEquals("", text(credit, R.id.txt_bookid));
        assertEquals("Welcome bonus", text(row(list, 2), R.id.txt_desc));
    }

    @Test
    public void walletWithoutHistoryShowsNoBalance() throws Exception {
        loginRavi();
        Wallet_Activity wallet = launch(Wallet_Activity.class);
        waitFor(() -> shown(wallet, R.id.txt_nobalance));
        assertTrue(shown(wallet, R.id.img_nobalance));
        assertEquals("No transactions yet", ShadowToast.getTextOfLatestToast());
    }
}

package com.normelin.eventile;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReferralActivityTest extends AppTest {

    /** Applies a code; returns the text shown, success or failure. */
    private String apply(ReferralActivity referral, String code) throws Exception {
        ((EditText) referral.findViewById(R.id.txt_promocode)).setText(code);
        referral.findViewById(R.id.rel_apply).performClick();
        waitFor(() -> !shown(referral, R.id.pbbar));
        return text(referral, shown(referral, R.id.txtsuccess) ? R.id.txtsuccess : R.id.txt_fail);
    }

    /** The account tab's coins, once its reply has come (or the wait ran out). */
    private void assertCoins(String expected) throws Exception {
        AccountActivity account = launch(AccountActivity.class);
        com.normelin.eventile.start.Start.waitFor(() -> text(account, R.id.txt_wallet).equals(expected));
        assertEquals(expected, text(account, R.id.txt_wallet));
    }

    @Test
    public void applyingAFriendsCodeCreditsCoinsAndTheOwnerSeesItPending() throws Exception {
        loginRavi();
        AccountActivity account = launch(AccountActivity.class);
        account.findViewById(R.id.rel_referral).performClick();
        ReferralActivity referral = next(account, ReferralActivity.class);
        assertFalse(shown(referral, R.id.rellogin));
        assertEquals("RAVI50", text(referral, R.id.txt_refcode));
        assertEquals("Referral code ASHA50 applied. 50 coins added to your wallet.", apply(referral, "ASHA50"));
        assertFalse(shown(referral, R.id.txt_fail));
        assertCoins("50");

        loginAsha();
        ReferralActivity owner = launch(ReferralActivity.class);
        owner.findViewById(R.id.btncheckwallet).performClick();
        Referal_history history = next(owner, Referal_history.class);
        waitFor(() -> text(history, R.id.txt_totalearned).length() > 0);
        assertEquals("100 Coins", text(history, R.id.txt_totalearned));
        assertEquals("200 Coins", text(history, R.id.txt_totalpending));
        LinearLayout rows = history.findViewById(R.id.linear_referral);
        assertEquals(3, rows.getChildCount());
        assertEquals("Ravi Kumar", text(rows.getChildAt(0), R.id.txt_refname));
        assertEquals("Pending", text(rows.getChildAt(0), R.id.txt_refstatus));
        assertEquals("Meera Shah", text(rows.getChildAt(2), R.id.txt_refname));
        assertEquals("Earned", text(rows.getChildAt(2), R.id.txt_refstatus));
    }

    @Test
    public void aSecondCodeIsRefusedAndCreditsNothing() throws Exception {
        loginRavi();
        ReferralActivity referral = launch(ReferralActivity.class);
        assertEquals("Referral code MEERA50 applied. 50 coins added to your wallet.", apply(referral, "MEERA50"));
        assertEquals("You have already used a referral code", apply(referral, "ASHA50"));
        assertTrue(shown(referral, R.id.txt_fail));
        assertFalse(shown(referral, R.id.txtsuccess));
        assertCoins("50");
    }

    @Test
    public void copyAndShareCarryTheUsersOwnCode() throws Exception {
        loginRavi();
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.rel_referral).performClick();
        ReferralActivity referral = next(home, ReferralActivity.class);
        referral.findViewById(R.id.txt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RAVI50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral code copied", customToast());

        referral.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(referral).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("RAVI50"));
        referral.findViewById(R.id.btn_whatsapp_share).performClick();
        Intent whatsapp = shadowOf(referral).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(send.getStringExtra(Intent.EXTRA_TEXT), whatsapp.getStringExtra(Intent.EXTRA_TEXT));
    }
}

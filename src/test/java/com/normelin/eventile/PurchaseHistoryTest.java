package com.normelin.eventile;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PurchaseHistoryTest extends AppTest {

    @Test
    public void purchasesListTheBookingsAndOpenTheirAmounts() throws Exception {
        loginAsha();
        AccountActivity account = launch(AccountActivity.class);
        account.findViewById(R.id.mytickets).performClick();
        PurchaseHistory history = next(account, PurchaseHistory.class);
        assertTrue(shown(history, R.id.btn_back));
        assertFalse(shown(history, R.id.lin_sidemenu));
        ListView list = history.findViewById(R.id.list_purchase);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("Jazz Night at the Dome", text(newest, R.id.txt_eventname));
        assertEquals("Confirmed", text(newest, R.id.txt_bookingStatus));
        assertEquals("2", text(newest, R.id.txt_ticketqty));

        row(list, 1).performClick();
        PurchaseDetail detail = next(history, PurchaseDetail.class);
        waitFor(() -> !shown(detail, R.id.relindicator));
        assertEquals("Monsoon River Rafting", text(detail, R.id.txt_eventname));
        assertEquals("EVT0002", text(detail, R.id.txt_bookingid));
        assertEquals("\u20B9 3000", text(detail, R.id.txt_ticket));
        assertEquals("\u20B9 20", text(detail, R.id.txt_wallet));
        assertEquals("\u20B9 0", text(detail, R.id.txt_discount));
        assertEquals("\u20B9 2980", text(detail, R.id.txt_totalamt));

        account.findViewById(R.id.rel_purchase).performClick();
        PurchaseHistory fromDrawer = next(account, PurchaseHistory.class);
        assertTrue(shown(fromDrawer, R.id.lin_sidemenu));
        assertFalse(shown(fromDrawer, R.id.btn_back));
    }
}

/*
 * Walks Book Now from Jazz Night (EV102) to checkout. The test picks the second of two dates and
 * checks the Gold ticket row. It then shows that Proceed refuses more tickets than are left and
 * accepts a valid mix.
 */
package com.normelin.eventile;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class BookTicketActivityTest extends AppTest {

    @Before
    public void clearDates() {
        // arrdates is static on EventDetailActivity and AppTest does not reset it, so dates from
        // an earlier test would otherwise appear as extra date rows.
        EventDetailActivity.arrdates.clear();
    }

    @Test
    public void bookNowPicksDateAndTicketsThenOpensCheckout() throws Exception {
        loginAsha();
        EventDetailActivity detail = openEvent("EV102");
        detail.findViewById(R.id.book_now).performClick();
        BookTicketActivity book = next(detail, BookTicketActivity.class);
        LinearLayout dates = book.findViewById(R.id.linear_dates);
        assertEquals(2, dates.getChildCount());
        dates.getChildAt(1).performClick();
        LinearLayout tickets = book.findViewById(R.id.linear_tickets);
        assertEquals(2, tickets.getChildCount());
        View silver = tickets.getChildAt(0);
        View gold = tickets.getChildAt(1);
        assertEquals("Gold", text(gold, R.id.txt_ticket_name));
        assertEquals("\u20B92500", text(gold, R.id.txt_ticket_price));
        assertEquals("5 left", text(gold, R.id.txt_ticket_left));

        // Six pluses on Gold go past its 5 left. The quantity is not capped on plus; the limit is
        // checked only when Proceed is pressed.
        for (int i = 0; i < 6; i++) gold.findViewById(R.id.btn_plus).performClick();
        book.findViewById(R.id.btn_proceed).performClick();
        waitFor(() -> "Only 5 Gold tickets left".equals(ShadowToast.getTextOfLatestToast()));

        // Five minuses take Gold from 6 back to 1. With two Silver, the total is 2 × 1000 + 2500 =
        // 4500, as checkout shows.
        for (int i = 0; i < 5; i++) gold.findViewById(R.id.btn_minus).performClick();
        silver.findViewById(R.id.btn_plus).performClick();
        silver.findViewById(R.id.btn_plus).performClick();
        assertEquals("1", text(gold, R.id.txt_ticket_qty));
        book.findViewById(R.id.btn_proceed).performClick();
        CheckoutActivity checkout = nextWhenStarted(book, CheckoutActivity.class);
        assertEquals("Jazz Night at the Dome", text(checkout, R.id.txteName));
        assertEquals("\u20B94500", text(checkout, R.id.txt_ordertotal));
    }
}

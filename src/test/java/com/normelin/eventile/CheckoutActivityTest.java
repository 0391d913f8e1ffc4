/*
 * Takes Jazz Night (EV102) and other seeded events through Book Now, ticket choice and Proceed
 * into CheckoutActivity, then checks the shown totals, wallet coins, coupons and payment outcomes.
 * checkout() and applyCoupon() return only once the progress bar is hidden. payment() hands the
 * PaymentActivity result back to checkout by hand, and pay() follows on to Booking_success_fail.
 * api() reads the ApiServer over HTTP, so tests can confirm what a booking changed on the server:
 * booking status, tickets left and wallet balance.
 */
package com.normelin.eventile;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normelin.eventile.apistub.ApiServer;
import com.payumoney.sdkui.ui.activities.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutActivityTest extends AppTest {

    @Before
    public void clearDates() {
        // arrdates is static and AppTest leaves it alone, so it is emptied here to keep an earlier
        // test's dates out of the ticket rows.
        EventDetailActivity.arrdates.clear();
    }

    /** Book Now on the event, the given quantities of its first date's tickets, Proceed: checkout with the coins applied. */
    private CheckoutActivity checkout(String uniqueId, int... quantities) throws Exception {
        EventDetailActivity detail = openEvent(uniqueId);
        detail.findViewById(R.id.book_now).performClick();
        BookTicketActivity book = next(detail, BookTicketActivity.class);
        LinearLayout tickets = book.findViewById(R.id.linear_tickets);
        // quantities[i] is the count for ticket row i. EV102 lists Silver first and Gold second,
        // so (2, 1) means two Silver and one Gold, and (0, 1) means one Gold.
        for (int i = 0; i < quantities.length; i++) {
            for (int q = 0; q < quantities[i]; q++) tickets.getChildAt(i).findViewById(R.id.btn_plus).performClick();
        }
        book.findViewById(R.id.btn_proceed).performClick();
        CheckoutActivity checkout = nextWhenStarted(book, CheckoutActivity.class);
        // The progress bar shows while checkout's own request runs; once it is hidden, the totals
        // are filled in.
        waitFor(() -> !shown(checkout, R.id.progressBar1));
        return checkout;
    }

    private static void applyCoupon(CheckoutActivity checkout, String code) throws Exception {
        ((EditText) checkout.findViewById(R.id.txt_promocode)).setText(code);
        checkout.findViewById(R.id.rel_apply).performClick();
        waitFor(() -> !shown(checkout, R.id.progressBar1));
    }

    /** Pay through the PayUmoney stand-in's screen; its transaction id is two hex digits per SHA-512 byte. */
    private static void payment(CheckoutActivity checkout) {
        checkout.findViewById(R.id.btnpayClick).performClick();
        ShadowActivity.IntentForResult payment = shadowOf(checkout).getNextStartedActivityForResult();
        // SHA-512 gives 64 bytes, so the txnid must be exactly 128 lowercase hex characters.
        assertTrue(payment.intent.getStringExtra("txnid").matches("[0-9a-f]{128}"));
        // Only create() is run, and the test relies on that being enough for PaymentActivity to
        // set its result. receiveResult then delivers that code and intent to checkout as
        // onActivityResult would.
        PaymentActivity payu = Robolectric.buildActivity(PaymentActivity.class, payment.intent).create().get();
        shadowOf(checkout).receiveResult(payment.intent, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
    }

    /** payment(), then the result screen that the confirmation opens. */
    private Booking_success_fail pay(CheckoutActivity checkout) throws Exception {
        payment(checkout);
        return nextWhenStarted(checkout, Booking_success_fail.class);
    }

    /** A reply of the API stand-in, read as the app reads it. */
    private static JSONObject api(String call) throws Exception {
        // This is a separate client of the ApiServer, so its answers reflect what the server
        // stored, not what the screens show.
        try (InputStream in = new URL(ApiServer.get().url() + "/api/" + call).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String goldLeftOnFirstDate() throws Exception {
        // Index 0 of sold_out_ticket is the first date, and object 1 is its second ticket, Gold.
        // Its available count drops only after a confirmed booking, from 5 to 4 in the paid test.
        return api("eventdetails-add-info?event_id=2").getJSONArray("sold_out_ticket").getJSONArray(0)
                .getJSONObject(1).getString("available");
    }

    @Test
    public void checkoutShowsTheBookingWithCoinsAndCoupon() throws Exception {
        loginAsha();
        CheckoutActivity checkout = checkout("EV102", 2, 1);
        // EV102's first date is tomorrow in the device time zone, written in the format checkout
        // uses.
        String day = new SimpleDateFormat("dd-MMM-yyyy").format(Date.from(LocalDate.now().plusDays(1)
                .atStartOfDay(ZoneId.systemDefault()).toInstant()));
        assertEquals("Name :Asha Rao", text(checkout, R.id.txtname));
        assertEquals("Contact :9800000001", text(checkout, R.id.txtcontactNo));
        assertEquals("Email :asha@example.test", text(checkout, R.id.txtemail));
        assertEquals("Jazz Night at the Dome", text(checkout, R.id.txteName));
        assertEquals(day, text(checkout, R.id.txtdate));
        // Two Silver at 1000 and one Gold at 2500 make 4500.
        assertEquals("\u20B94500", text(checkout, R.id.txt_ordertotal));
        RecyclerView rows = checkout.findViewById(R.id.rel_ticket);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Gold", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.txt_ticketName));
        // Asha's 180 coins are applied without a coupon, so 4500 − 180 = 4320 is payable.
        assertEquals("\u20B9180", text(checkout, R.id.txt_walletamt));
        assertEquals("\u20B94320", text(checkout, R.id.txt_payableamt));

        applyCoupon(checkout, "JAZZ20");
        assertTrue(shown(checkout, R.id.txtsuccess));
        // JAZZ20 takes 500 off: 4320 − 500 = 3820.
        assertEquals("\u20B9500", text(checkout, R.id.txt_discountAmt));
        assertEquals("\u20B93820", text(checkout, R.id.txt_payableamt));

        // A rejected code sets the discount back to 0 and hides the success text, so the payable
        // amount returns to 4320.
        applyCoupon(checkout, "NOPE");
        assertTrue(shown(checkout, R.id.txt_fail));
        assertFalse(shown(checkout, R.id.txtsuccess));
        assertEquals("0", text(checkout, R.id.txt_discountAmt));
        assertEquals("\u20B94320", text(checkout, R.id.txt_payableamt));
    }

    @Test
    public void coinsAreNotUsedOnAFreeBooking() throws Exception {
        loginAsha();
        CheckoutActivity free = checkout("EV104", 2);
        // With a zero total no coins are taken, so the wallet line shows 0 rather than her 180.
        assertEquals("\u20B90", text(free, R.id.txt_walletamt));
        assertEquals("\u20B90", text(free, R.id.txt_payableamt));
    }

    @Test
    public void decimalTotalIsPaidInWholeRupees() throws Exception {
        loginRavi();
        EventDetailActivity detail = openEvent("EV105");
        detail.findViewById(R.id.book_now).performClick();
        BookTicketActivity book = next(detail, BookTicketActivity.class);
        ((LinearLayout) book.findViewById(R.id.linear_tickets)).getChildAt(0).findViewById(R.id.btn_plus).performClick();
        book.findViewById(R.id.btn_proceed).performClick();
        // Once the booking reply has stored its total, there is a point at which to replace it
        // before the next screen is built.
        waitFor(() -> appconstant.booking_j_object.has("total"));
        appconstant.booking_j_object.put("total", "1000.00");   // the booking reply's total, with decimals
        // next() expects CheckoutActivity to have been started by the time the total is stored.
        // Building it after the edit makes it read the decimal total.
        CheckoutActivity checkout = next(book, CheckoutActivity.class);
        waitFor(() -> !shown(checkout, R.id.progressBar1));
        // The payable amount drops the ".00" and shows 1000.
        assertEquals("\u20B91000", text(checkout, R.id.txt_payableamt));
    }

    @Test
    public void unpaidPaymentFailsTheBooking() throws Exception {
        loginAsha();
        // PaymentActivity answers unpaid unless answerPaid(true) was set, so this one-Gold booking
        // fails.
        Booking_success_fail result = pay(checkout("EV102", 0, 1));
        assertEquals("Payment Unsuccessfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Booking fail!", text(result, R.id.txtsuccess));
        assertEquals(R.drawable.fail, shadowOf(result.findViewById(R.id.imgsuccess).getBackground()).getCreatedFromResId());
        assertEquals("Failed", api("purchaseHistory?user_id=1").getJSONArray("Purchase History")
                .getJSONObject(0).getString("BookingStatus"));
        // A failed booking returns no tickets and spends no coins: Gold stays at 5 and the wallet
        // at 180.
        assertEquals("5", goldLeftOnFirstDate());
        assertEquals("180", api("transaction?user_id=1").getString("Wallet Balance"));
    }

    @Test
    public void orderThatCannotBeSentAfterPaymentIsTold() throws Exception {
        loginAsha();
        CheckoutActivity checkout = checkout("EV102", 0, 1);
        String confirmation = appconstant.E_checkout;
        // E_checkout is static and AppTest does not reset it, so it is restored in finally even if
        // the wait fails. Otherwise later tests would send their confirmation to this failing
        // address.
        appconstant.E_checkout = "http://127.0.0.1:1/x";
        try {
            payment(checkout);
            // Once the progress bar is hidden, the confirmation attempt has ended.
            waitFor(() -> !shown(checkout, R.id.progressBar1));
        } finally {
            appconstant.E_checkout = confirmation;
        }
        assertEquals("Sorry, Something went wrong. Please try again.", customToast());
    }

    @Test
    public void paidPaymentConfirmsTheBookingAndOkReturnsHome() throws Exception {
        loginAsha();
        CheckoutActivity checkout = checkout("EV102", 0, 1);
        applyCoupon(checkout, "JAZZ20");
        Booking_success_fail result;
        // answerPaid is static, so it is set back to false in finally for the tests that expect
        // the unpaid default.
        PaymentActivity.answerPaid(true);
        try {
            result = pay(checkout);
        } finally {
            PaymentActivity.answerPaid(false);
        }
        assertEquals("Booking successful!", text(result, R.id.txtsuccess));
        JSONObject booking = api("purchaseHistory?user_id=1").getJSONArray("Purchase History").getJSONObject(0);
        assertEquals("Confirmed", booking.getString("BookingStatus"));
        JSONObject detail = api("purchaseHistoryDetails?booking_id=" + booking.getString("booking_id"))
                .getJSONObject("Purchase History");
        assertEquals("500", detail.getString("discount"));
        assertEquals("180", detail.getString("wallet_amount"));
        // One Gold at 2500, less the 500 coupon and the 180 coins, leaves 1820 to pay.
        assertEquals("1820", detail.getString("final_amount"));
        assertEquals("4", goldLeftOnFirstDate());
        // The confirmed booking spends all 180 coins.
        assertEquals("0", api("transaction?user_id=1").getString("Wallet Balance"));

        result.findViewById(R.id.btnok).performClick();
        // OK starts Home and finishes the result screen.
        next(result, HomeActivity.class);
        assertTrue(result.isFinishing());
    }
}

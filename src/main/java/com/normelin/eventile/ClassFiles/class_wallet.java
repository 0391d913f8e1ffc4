/*
 * Keeps six strings given to the constructor and returns them through getters; nothing changes
 * them after construction.
 */
package com.normelin.eventile.ClassFiles;

/**
 * One coin history row (Wallet_Activity); Notification reuses it for its rows.
 */
public class class_wallet {

    String eventname, amount, date, bookingid, status, description;

    /**
     * Arguments are matched by position only and all are Strings, so callers must keep this order:
     * name, amount, date, booking id, status, description.
     */
    public class_wallet(String eventname, String amount, String date, String bookingid, String status, String description) {
        this.eventname = eventname;
        this.amount = amount;
        this.date = date;
        this.bookingid = bookingid;
        this.status = status;
        this.description = description;
    }

    public String getEventname() {
        return eventname;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getBookingid() {
        return bookingid;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}

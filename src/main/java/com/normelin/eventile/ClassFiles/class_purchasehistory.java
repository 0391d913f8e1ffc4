/*
 * Holds the eight strings of one booking, set once by the constructor and read back through
 * getters, with no setters to change them later.
 */
package com.normelin.eventile.ClassFiles;

/**
 * One booking row of PurchaseHistory.
 */
public class class_purchasehistory {

    String bookdate, imgurl, eventname, eventdate, eventvenue, totalticket, bookstatus, bookingid;

    /**
     * Every parameter is a String, so the call must follow this exact order; swapping eventdate
     * and eventvenue, for example, would compile and just show the wrong values.
     */
    public class_purchasehistory(String bookdate, String imgurl, String eventname, String eventdate, String eventvenue,
                                 String totalticket, String bookstatus, String bookingid) {
        this.bookdate = bookdate;
        this.imgurl = imgurl;
        this.eventname = eventname;
        this.eventdate = eventdate;
        this.eventvenue = eventvenue;
        this.totalticket = totalticket;
        this.bookstatus = bookstatus;
        this.bookingid = bookingid;
    }

    public String getBookdate() {
        return bookdate;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getEventname() {
        return eventname;
    }

    public String getEventdate() {
        return eventdate;
    }

    public String getEventvenue() {
        return eventvenue;
    }

    public String getTotalticket() {
        return totalticket;
    }

    public String getBookstatus() {
        return bookstatus;
    }

    public String getBookingid() {
        return bookingid;
    }
}

/*
 * Immutable holder of a month, date and occasion, all strings fixed by the constructor; the
 * constructor takes month before date, the reverse of the field order.
 */
package com.normelin.eventile.Model;

public class DataModelOccasion {

    String  Date;
    String  Month;
    String  Occasion;

    public String getMonth() {
        return Month;
    }

    public String getDate() {
        return Date;
    }

    public String getOccasion() {
        return Occasion;
    }

    public DataModelOccasion(String month, String date,String occasion) {
        this.Date = date;
        this.Month = month;
        this.Occasion= occasion;
    }
}

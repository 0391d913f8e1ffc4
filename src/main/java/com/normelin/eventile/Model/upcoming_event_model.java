/*
 * Holds one upcoming event's name, description, date and image as strings, exposed through plain
 * getters and setters with no parsing or validation.
 */
package com.normelin.eventile.Model;

public class upcoming_event_model {

    String str_event_name;
    String str_description;
    /**
     * All four fields start null, since no constructor sets them.
     */
    String str_date;
    String str_image;

    public String getStr_image() {
        return str_image;
    }

    public void setStr_image(String str_image) {
        this.str_image = str_image;
    }

    public String getStr_date() {
        return str_date;
    }

    public void setStr_date(String str_date) {
        this.str_date = str_date;
    }

    public String getStr_description() {
        return str_description;
    }

    public void setStr_description(String str_description) {
        this.str_description = str_description;
    }

    public String getStr_event_name() {
        return str_event_name;
    }

    public void setStr_event_name(String str_event_name) {
        this.str_event_name = str_event_name;
    }
}

/*
 * Holder for one event row: the constructor copies nine of its twelve string arguments into
 * package-private fields, and the getters return them unchanged.
 */
package com.normelin.eventile.ClassFiles;

/**
 * One event row of the event lists. The like flag and the coordinates that callers pass are not
 * kept: no screen reads them from a row.
 */
public class class_allEvent {

    String eventname, id, location, date, imagulr, eventcost, category, subcategory, unique_id;

    /**
     * All twelve parameters are Strings, so arguments passed in the wrong order compile and only
     * show up as wrong text; unique_id is the last one, after latitude and longitude.
     */
    public class_allEvent(String eventname, String id, String location, String date, String imagulr, String eventcost,
                          String category, String subcategory, String isLike, String latitude, String longitude, String unique_id) {
        this.eventname = eventname;
        this.id = id;
        this.location = location;
        this.date = date;
        this.imagulr = imagulr;
        this.eventcost = eventcost;
        this.category = category;
        this.subcategory = subcategory;
        this.unique_id = unique_id;
    }

    public String getEventname() {
        return eventname;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getDate() {
        return date;
    }

    public String getImagulr() {
        return imagulr;
    }

    public String getEventcost() {
        return eventcost;
    }

    public String getCategory() {
        return category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getUnique_id() {
        return unique_id;
    }
}

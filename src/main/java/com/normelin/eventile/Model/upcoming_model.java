/*
 * Serves as one shared record type for several kinds of rows: events with tickets and venue
 * details, orders with totals and status, and recipients with age, gender, relation, occasion and
 * address. Every field is a package-visible String and there is no constructor, so a fresh
 * instance has all fields null and callers fill only those their row uses. Getters and setters
 * each read or write one field, apart from a few whose names do not match their field, noted
 * below.
 */
package com.normelin.eventile.Model;

public class upcoming_model {

     /**
      * Fields have package access, so other classes in com.normelin.eventile.Model can read or
      * write them directly, bypassing the setters.
      */
     String eventtitle;
     String eventid;
     String location;
     /**
      * date, start_date, end_date, start_time and str_time are separate slots; nothing here
      * derives one from another.
      */
     String date;
     String imgname;
     String categoryname;
     String sub_cat;
     String islike;
     /**
      * Coordinates are stored as text; a caller needing numbers must parse latitude and longitude
      * and handle null or malformed values itself.
      */
     String latitude;
     String longitude;
     String date_time_id;
     /**
      * Quantity, price and amount are strings too, so a comparison such as available against
      * requested quantity needs parsing first.
      */
     String availabale_qty;
     String price;
     String start_date;
     String end_date;
     String start_time;
     String ticket_id;
     String ticket_name;
     String ticket_desc;
     String city_name;
     /**
      * eventname is a field separate from eventtitle, and venuname from location; setting one
      * leaves the other unchanged.
      */
     String eventname;
     String venuname;
     String amount;
     String venueaddress;


     /**
      * Order-related fields follow; they are set independently of the event fields above, so a
      * single instance can carry both.
      */
     String str_order_id;
     String rec_status;
     /**
      * str_totalprice and str_total_price further down are two distinct fields with their own
      * accessors, so writing one does not update the other.
      */
     String str_totalprice;
     String str_time;
     String order_date;
    String rec_age;
    /**
     * rec_age is also text, so any age-based check needs parsing first.
     */
    String rec_gender;
    String rec_notes;
    String str_address;
    String rec_id;
    String rec_relation;
    String rec_occassion;
    String address_id;
    /**
     * rec_occasion_date is separate from rec_occassion and from date; each holds its own text.
     */
    String rec_occasion_date;
    String str_name;
    /**
     * str_check holds a string marker rather than a boolean.
     */
    String str_check;
    String str_totalorder;
    /**
     * Read through getcontact_occ_id and written through setcontact_occ_id, not the getStr_ and
     * setStr_ names used elsewhere.
     */
    String str_contact_occ_id;
    String str_total_price;
    /**
     * noteforadmin is free text with no length or content limit applied here.
     */
    String noteforadmin;

    public String getNoteforadmin() {
        return noteforadmin;
    }

    public void setNoteforadmin(String noteforadmin) {
        this.noteforadmin = noteforadmin;
    }

    public String getStr_total_price() {
        return str_total_price;
    }

    public void setStr_total_price(String str_total_price) {
        this.str_total_price = str_total_price;
    }

    public String getcontact_occ_id() {
        return str_contact_occ_id;
    }

    /**
     * Unlike the other setters this returns the value just stored, so a call can be used inline: x
     * = m.setcontact_occ_id(id) both stores id and yields it.
     */
    public String setcontact_occ_id(String str_contact_occ_idd) {
        this.str_contact_occ_id = str_contact_occ_idd;
        return str_contact_occ_idd;
    }

    public String getStr_totalorder() {
        return str_totalorder;
    }

    public void setStr_totalorder(String str_totalorder) {
        this.str_totalorder = str_totalorder;
    }

    public String getStr_check() {
        return str_check;
    }

    public void setStr_check(String str_check) {
        this.str_check = str_check;
    }

    public String getStr_name() {
        return str_name;
    }

    public void setStr_name(String str_name) {
        this.str_name = str_name;
    }

    public String getRec_occasion_date() {
        return rec_occasion_date;
    }

    public void setRec_occasion_date(String rec_occasion_date) {
        this.rec_occasion_date = rec_occasion_date;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getRec_occassion() {
        return rec_occassion;
    }

    public void setRec_occassion(String rec_occassion) {
        this.rec_occassion = rec_occassion;
    }

    public String getRec_relation() {
        return rec_relation;
    }

    public void setRec_relation(String rec_relation) {
        this.rec_relation = rec_relation;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getStr_address() {
        return str_address;
    }

    public void setStr_address(String str_address) {
        this.str_address = str_address;
    }

    public String getRec_notes() {
        return rec_notes;
    }

    public void setRec_notes(String rec_notes) {
        this.rec_notes = rec_notes;
    }

    public String getRec_age() {
        return rec_age;
    }

    public void setRec_age(String rec_age) {
        this.rec_age = rec_age;
    }

    public String getRec_gender() {
        return rec_gender;
    }

    public void setRec_gender(String rec_gender) {
        this.rec_gender = rec_gender;
    }

    public String getStr_time() {
        return str_time;
    }

    /**
     * Reads order_date, which is written by setStr_orderdate; there is no setOrder_date.
     */
    public String getOrder_date() {
        return order_date;
    }

    /**
     * Writes order_date despite its name; getOrder_date reads the same field back.
     */
    public void setStr_orderdate(String str_orderdate) {
        this.order_date = str_orderdate;
    }

    public void setStr_time(String str_time) {
        this.str_time = str_time;
    }

    public String getStr_totalprice() {
        return str_totalprice;
    }

    public void setStr_totalprice(String str_totalprice) {
        this.str_totalprice = str_totalprice;
    }

    public String getRec_status() {
        return rec_status;
    }

    public void setRec_status(String rec_status) {
        this.rec_status = rec_status;
    }

    public String getStr_order_id() {
        return str_order_id;
    }

    public void setStr_order_id(String str_order_id) {
        this.str_order_id = str_order_id;
    }

    public String getEventtitle() {
        return eventtitle;
    }
    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }
    public String getEventid() {
        return eventid;
    }
    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getImgname() {
        return imgname;
    }
    public void setImgname(String imgname) {
        this.imgname = imgname;
    }
    public String getCategoryname() {
        return categoryname;
    }
    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getSub_cat() {
        return sub_cat;
    }

    public void setSub_cat(String sub_cat) {
        this.sub_cat = sub_cat;
    }

    /**
     * islike is a string, not a boolean; whatever marker the caller stores is returned unchanged.
     */
    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * amount is independent of price and of the two total-price fields; no getter computes it from
     * them.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAvailabale_qty() {
        return availabale_qty;
    }

    public void setAvailabale_qty(String availabale_qty) {
        this.availabale_qty = availabale_qty;
    }

    /**
     * date_time_id is kept apart from eventid and ticket_id; the model does not link them.
     */
    public String getDate_time_id() {
        return date_time_id;
    }

    public void setDate_time_id(String date_time_id) {
        this.date_time_id = date_time_id;
    }



    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public String getTicket_desc() {
        return ticket_desc;
    }

    public void setTicket_desc(String ticket_desc) {
        this.ticket_desc = ticket_desc;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getVenuname() {
        return venuname;
    }

    public void setVenuname(String venuname) {
        this.venuname = venuname;
    }

    public String getVenueaddress() {
        return venueaddress;
    }

    public void setVenueaddress(String venueaddress) {
        this.venueaddress = venueaddress;
    }





}

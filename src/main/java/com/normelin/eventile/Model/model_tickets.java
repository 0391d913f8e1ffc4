/*
 * Mutable set of string fields for one ticket line: name, description, price, quantity, total
 * price, a selection marker and an id, each read and written through its own getter and setter.
 */
package com.normelin.eventile.Model;

public class model_tickets {
    /**
     * All values are strings, including price, quantity and total, so any arithmetic needs parsing
     * by the caller, and nothing here keeps the total in step with price times quantity.
     */
    String strticketname,strselected,strticketdisc,strticketprice,strticketqty,strtickettotalprice;
    String ticket_id;

    public String getStrticketname() {
        return strticketname;
    }

    public void setStrticketname(String strticketname) {
        this.strticketname = strticketname;
    }

    public String getStrticketdisc() {
        return strticketdisc;
    }

    public void setStrticketdisc(String strticketdisc) {
        this.strticketdisc = strticketdisc;
    }

    public String getStrticketprice() {
        return strticketprice;
    }

    public void setStrticketprice(String strticketprice) {
        this.strticketprice = strticketprice;
    }

    public String getStrticketqty() {
        return strticketqty;
    }

    public void setStrticketqty(String strticketqty) {
        this.strticketqty = strticketqty;
    }

    public String getStrtickettotalprice() {
        return strtickettotalprice;
    }

    public void setStrtickettotalprice(String strtickettotalprice) {
        this.strtickettotalprice = strtickettotalprice;
    }

    public String getStrselected() {
        return strselected;
    }

    public void setStrselected(String strselected) {

        this.strselected = strselected;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }
}

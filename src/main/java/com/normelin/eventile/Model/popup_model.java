/*
 * Holds one selectable interest entry as strings: its name and id, a separate name field and a
 * check marker, each with a plain getter and setter.
 */
package com.normelin.eventile.Model;

public class popup_model {
    String intrest_name;
    String intrest_id;
    /**
     * str_check is free text; nothing here limits it to a yes or no value, and it starts null.
     */
    String str_check;
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStr_check() {
        return str_check;
    }

    public void setStr_check(String str_check) {
        this.str_check = str_check;
    }

    public String getIntrest_name() {
        return intrest_name;
    }

    public void setIntrest_name(String intrest_name) {
        this.intrest_name = intrest_name;
    }

    public String getIntrest_id() {
        return intrest_id;
    }

    public void setIntrest_id(String intrest_id) {
        this.intrest_id = intrest_id;
    }
}

package com.normelin.eventile;

/**
 * Label, id and selection flag for one selectable item. Despite its name, str_img holds the
 * label shown for the item (a category, city, price or date), not an image. The flag is stored
 * as a String, not a boolean.
 */
public class menu_outlets_model {

    String str_img;
    String strid;
    String isSelected;

    public String getStr_img() {
        return str_img;
    }

    public String getStrid() {
        return strid;
    }

    public String getIsSelected() {
        return isSelected;
    }

    /**
     * Despite its name, this sets all three fields at once. setStr_img1 sets only the label.
     */
    public void setStr_img(String str_img, String strid, String isSelected) {
        this.str_img = str_img;
        this.strid=strid;
        this.isSelected = isSelected;
    }

    public void setStr_img1(String str_img) {
        this.str_img = str_img;
    }

    public void setStrid(String strid) {
        this.strid = strid;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}

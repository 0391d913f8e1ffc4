/*
 * Wraps a single image string, null until setStr_img is called.
 */
package com.normelin.eventile.Model;

public class recentsurprise_model {
    String str_img;

    public  String getStr_img() {
        return str_img;
    }

    public void setStr_img(String str_img) {
        this.str_img = str_img;
    }
}

/*
 * Holds one contact's name, relation, occasion and date as plain strings, with a getter and setter
 * per field and no checks, so every field starts null until set and accepts any text.
 */
package com.normelin.eventile.Model;

public class ContactModel {
    String Name;

    String Relation;
    String Occasion;
    String Date;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getOccasion() {
        return Occasion;
    }

    public void setOccasion(String occasion) {
        Occasion = occasion;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }




}

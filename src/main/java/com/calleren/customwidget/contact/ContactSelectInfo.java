/*
 * Holds one contact picker row; each field is null until its setter is called, and each getter
 * returns the stored object as it is.
 */
package com.calleren.customwidget.contact;

import android.graphics.Bitmap;

/**
 * One row of the contact picker: name, number and portrait.
 */
public class ContactSelectInfo {
    private String mContactsName;
    private String mContactsNumber;
    /**
     * Portrait bitmap; it stays null unless a caller sets one.
     */
    private Bitmap mContactsPhonto;

    public String getmContactsName() {
        return mContactsName;
    }

    public String getmContactsNumber() {
        return mContactsNumber;
    }

    public Bitmap getmContactsPhonto() {
        return mContactsPhonto;
    }

    public void setContactsName(String contactsName) {
        this.mContactsName = contactsName;
    }

    public void setContactsNumber(String contactsNumber) {
        this.mContactsNumber = contactsNumber;
    }

    public void setContactsPhonto(Bitmap contactsPhonto) {
        this.mContactsPhonto = contactsPhonto;
    }
}

/*
 * Carries one contact as five strings, one per TabGsm column; the four-argument constructor leaves
 * id null, so such an entry describes a row SQLite has not numbered yet, and setId is the only way
 * to fill it.
 */
package com.Valrolio.hidemynbr;

/**
 * One TabGsm row as text: Img holds the drawable id of the row's image and Hide "true" or "false".
 */
public class ContactEntry {
    /**
     * "true" marks a hidden contact; HideMyNbr parses such values with Boolean.parseBoolean, so
     * any other text counts as visible.
     */
    private String hide;
    private String id;
    private String img;
    private String name;
    private String number;

    public ContactEntry() {
    }

    public ContactEntry(final String name, final String number, final String img, final String hide) {
        this.name = name;
        this.number = number;
        this.img = img;
        this.hide = hide;
    }

    public String getHide() {
        return this.hide;
    }

    public String getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public void setHide(final String hide) {
        this.hide = hide;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setImg(final String img) {
        this.img = img;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNumber(final String number) {
        this.number = number;
    }
}

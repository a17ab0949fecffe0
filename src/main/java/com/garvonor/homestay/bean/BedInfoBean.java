/*
 * Serializable holder for one bed: a long id plus type, length and width, all three kept as text;
 * toString prints every field.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

public class BedInfoBean implements Serializable {

    private long id;
    private String bed_type;
    /**
     * Length and width are strings, so any size math needs parsing, and an unset value prints as
     * null in toString.
     */
    private String bed_long;
    private String wide;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBed_type() {
        return bed_type;
    }

    public void setBed_type(String bed_type) {
        this.bed_type = bed_type;
    }

    public String getBed_long() {
        return bed_long;
    }

    public void setBed_long(String bed_long) {
        this.bed_long = bed_long;
    }

    public String getWide() {
        return wide;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }

    @Override
    public String toString() {
        return "BedInfoBean{" +
                "id=" + id +
                ", bed_type='" + bed_type + '\'' +
                ", bed_long='" + bed_long + '\'' +
                ", wide='" + wide + '\'' +
                '}';
    }
}

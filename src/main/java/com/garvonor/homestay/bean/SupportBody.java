/*
 * Serializable wrapper for one supporting id string; toString prints it quoted, giving
 * supportingId='null' when unset.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

public class SupportBody implements Serializable {

    private String supportingId;


    public String getSupportingId() {
        return supportingId;
    }

    public void setSupportingId(String supportingId) {
        this.supportingId = supportingId;
    }

    @Override
    public String toString() {
        return "SupportBody{" +
                "supportingId='" + supportingId + '\'' +
                '}';
    }
}

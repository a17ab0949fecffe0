/*
 * Serializable reservation record tying a house source, an order and a user together by int ids,
 * with a status string, a live date kept as text and an int price.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

public class HouseReserveBean implements Serializable {

    private int houseSourceId;
    private int id;
    private String istatus;
    /**
     * The date is a plain string with no format enforced, so sorting or comparing dates needs
     * parsing first.
     */
    private String liveDate;
    /**
     * Defaults to false until set.
     */
    private boolean newRecord;
    private int orderId;
    /**
     * Stored as an int, unlike HomeBean's double price, so fractional amounts cannot be held.
     */
    private int price;
    private int userId;

    public int getHouseSourceId() {
        return houseSourceId;
    }

    public void setHouseSourceId(int houseSourceId) {
        this.houseSourceId = houseSourceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIstatus() {
        return istatus;
    }

    public void setIstatus(String istatus) {
        this.istatus = istatus;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public boolean isNewRecord() {
        return newRecord;
    }

    public void setNewRecord(boolean newRecord) {
        this.newRecord = newRecord;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

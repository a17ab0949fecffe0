/*
 * Holds one order: ids, price, order and refund statuses, picture, order number, house title and
 * info, stay dates and length, a reason and the check-in guests; Serializable so it can travel in
 * an Intent.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

/**
 * 订单；价格以分为单位，checkInUser 是入住人列表的 JSON 字符串。
 */
public class OrderBean implements Serializable {

    private long id;
    /**
     * A double although the unit is fen: 19900.0 means 199.00 yuan, so divide by 100 to show it,
     * and expect floating-point drift when summing many values.
     */
    private double price;//价格(分)
    /**
     * The refund state is kept apart from istatus, so an order has both an order status and a
     * refund status to read.
     */
    private String refundIstatus;//退款状态
    private String istatus;//订单状态
    private String pic;
    private String orderNo;
    private String houseSourceTitle;
    private String houseInfo;
    private String startTime;
    private String endTime;
    /**
     * Stored as given; nothing here derives it from startTime and endTime, so a stay from the 12th
     * to the 15th shows 3 only if the source sent 3.
     */
    private int day;//入住天数
    private String reason;
    /**
     * One string holding the whole guest list; a JSON array of two guests, for example, must be
     * parsed before single guests can be read.
     */
    private String checkInUser;//入住人 JSON
    /**
     * The listing this order is for, separate from id, which identifies the order itself.
     */
    private long houseSourceId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRefundIstatus() {
        return refundIstatus;
    }

    public void setRefundIstatus(String refundIstatus) {
        this.refundIstatus = refundIstatus;
    }

    public String getIstatus() {
        return istatus;
    }

    public void setIstatus(String istatus) {
        this.istatus = istatus;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getHouseSourceTitle() {
        return houseSourceTitle;
    }

    public void setHouseSourceTitle(String houseSourceTitle) {
        this.houseSourceTitle = houseSourceTitle;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(String houseInfo) {
        this.houseInfo = houseInfo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCheckInUser() {
        return checkInUser;
    }

    public void setCheckInUser(String checkInUser) {
        this.checkInUser = checkInUser;
    }

    public long getHouseSourceId() {
        return houseSourceId;
    }

    public void setHouseSourceId(long houseSourceId) {
        this.houseSourceId = houseSourceId;
    }
}

/*
 * Holds one wallet income or expense entry as an id, an amount, a type, a remark and a creation
 * time, each stored exactly as set.
 */
package com.garvonor.homestay.bean;

/**
 * 钱包收支记录的一条；金额以分为单位。
 */
public class BalanceRecordBean {

    private long id;
    /**
     * As an int in fen, 12345 means 123.45 yuan, and the largest value, 2147483647, is about 21.47
     * million yuan.
     */
    private int money;//金额(分)
    private String type;//类型
    private String remark;//说明
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String createTime;//时间

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

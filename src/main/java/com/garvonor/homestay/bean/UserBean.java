/*
 * Holds a user's profile: id, review reason, photo, name, verification status, ID card, payout
 * accounts, real name, phone, sex and four money amounts. It is not Serializable, so it cannot go
 * into an Intent as a Serializable extra.
 */
package com.garvonor.homestay.bean;

/**
 * 用户信息；金额字段以分为单位。
 */
public class UserBean {

    /**
     * A long, while HomeDetailsBean.userId is an int, so ids above 2147483647 fit here but not
     * there.
     */
    private long id;
    private String nopassReason;//审核未通过原因
    private String photo;
    private String username;
    /**
     * A status string; nopassReason holds the text that goes with a failed review.
     */
    private String authenticationIstatus;//认证状态
    private String idCard;
    /**
     * aliPayNo, aliPayName and wechatNo are payout account strings with no format check.
     */
    private String aliPayNo;
    private String wechatNo;
    private String aliPayName;
    private String realName;
    private String tel;
    private String sex;
    /**
     * The four amounts are ints in fen: a balance of 12050 shows as 120.50 yuan, and the largest
     * value, 2147483647, is about 21.47 million yuan.
     */
    private int balance;//余额(分)
    /**
     * Money being withdrawn is held apart from balance; nothing here adds one to or subtracts it
     * from the other.
     */
    private int preReduce;//提现中(分)
    /**
     * profit and todayProfit are stored as given; todayProfit is not derived from profit or reset
     * here.
     */
    private int profit;//总收益(分)
    private int todayProfit;//今日收益(分)

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNopassReason() {
        return nopassReason;
    }

    public void setNopassReason(String nopassReason) {
        this.nopassReason = nopassReason;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthenticationIstatus() {
        return authenticationIstatus;
    }

    public void setAuthenticationIstatus(String authenticationIstatus) {
        this.authenticationIstatus = authenticationIstatus;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAliPayNo() {
        return aliPayNo;
    }

    public void setAliPayNo(String aliPayNo) {
        this.aliPayNo = aliPayNo;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    public String getAliPayName() {
        return aliPayName;
    }

    public void setAliPayName(String aliPayName) {
        this.aliPayName = aliPayName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getPreReduce() {
        return preReduce;
    }

    public void setPreReduce(int preReduce) {
        this.preReduce = preReduce;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(int todayProfit) {
        this.todayProfit = todayProfit;
    }
}

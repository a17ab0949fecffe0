/*
 * Holds the merchant id, prepay id, nonce, timestamp and signature of one payment as plain
 * strings. There are no checks or defaults, so an unset field stays null.
 */
package com.garvonor.homestay.third;

/**
 * 微信支付参数，由 WXUtils.pay 填进 PayReq。调用方写 setPrepayId、读 getPrepayid，两种拼写都保留。
 */
public class ThrPay {

    private String partnerId;//商户号
    private String prepayId;//预支付交易会话 id
    private String nonceStr;
    /**
     * Kept as text because the pay request it feeds takes the timestamp as a string.
     */
    private String timeStamp;
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Returns the same field that setPrepayId writes.
     */
    public String getPrepayid() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

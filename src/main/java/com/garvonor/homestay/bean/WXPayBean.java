/*
 * Holds the payment parameters the server returns: five WeChat Pay fields and one Alipay order
 * string; which set a caller reads depends on the chosen channel.
 */
package com.garvonor.homestay.bean;

/**
 * 支付参数：微信用前五项，支付宝用 result。
 */
public class WXPayBean {

    /**
     * Field names keep their underscores, so the getters are getNonce_str and so on, and any
     * mapping by field name must use these exact spellings.
     */
    private String nonce_str;
    private String mch_id;
    private String prepay_id;
    private String sign;
    /**
     * A string, so it is passed on as text without conversion to a number.
     */
    private String time_stamp;
    private String result;//支付宝订单串

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

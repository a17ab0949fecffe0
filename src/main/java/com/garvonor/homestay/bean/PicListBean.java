/*
 * Holds one picture of a listing as its address and a type string; Serializable because
 * HomeDetailsBean keeps a list of them.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

/**
 * 房源图片：地址和图片类型。
 */
public class PicListBean implements Serializable {

    private String picUrl;
    private String type;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

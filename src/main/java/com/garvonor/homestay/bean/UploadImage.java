/*
 * Holds one uploaded picture as an address and a type string, matching the fields of PicListBean.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

/**
 * 上传后的房源图片：地址和图片类型("1".."5")。
 */
public class UploadImage implements Serializable {

    private String picUrl;
    private String type;

    public UploadImage() {
    }

    /**
     * Converts the int type to text: new UploadImage(url, 3) stores "3".
     */
    public UploadImage(String picUrl, int type) {
        this.picUrl = picUrl;
        this.type = String.valueOf(type);
    }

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

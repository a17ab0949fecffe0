/*
 * Holds one home-page banner as an image address and rich-text content; Serializable so the whole
 * object can travel in an Intent extra.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

/**
 * 首页轮播图的一项；点开时放进 Intent，所以可序列化。
 */
public class BannerBean implements Serializable {

    private String pic;
    private String content;//富文本内容

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

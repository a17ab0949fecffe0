/*
 * Plain holder filled by callers and read by ShareUtil.shareWX, which uses title, contant, url and
 * pic.
 */
package com.garvonor.homestay.third;

/**
 * 分享内容：标题、描述、链接和缩略图资源。
 */
public class Share {

    /**
     * Becomes the message title shown to the recipient.
     */
    private String title;
    private String contant;//描述
    private String url;//网页链接
    /**
     * Passed to BitmapFactory.decodeResource, so it must name an existing drawable; the default 0
     * names none.
     */
    private int pic;//缩略图资源 id
    private String wxpic;//缩略图网络地址
    private int type;//分享类型

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContant() {
        return contant;
    }

    public void setContant(String contant) {
        this.contant = contant;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public void setWxpic(String wxpic) {
        this.wxpic = wxpic;
    }

    public void setType(int type) {
        this.type = type;
    }
}

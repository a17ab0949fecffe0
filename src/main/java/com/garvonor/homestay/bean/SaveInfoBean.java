/*
 * Holds one check-in guest: id, real name, ID card number and phone, plus a select flag for
 * picking from a list; Serializable so it can go into an Intent.
 */
package com.garvonor.homestay.bean;

import java.io.Serializable;

/**
 * 入住人信息；select 只给界面标记选中。
 */
public class SaveInfoBean implements Serializable {

    private long id;
    private String realName;
    /**
     * The ID card number and phone are plain strings with no format check here.
     */
    private String idCard;
    private String tel;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

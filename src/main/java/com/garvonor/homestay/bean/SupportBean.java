/*
 * Describes facilities as a tree: each SupportBean is a group or an item, list holds the items of
 * a group, and each node has its own select flag.
 */
package com.garvonor.homestay.bean;

import java.util.List;

/**
 * 配套设施分组，list 里是组内的设施；select 只给界面标记选中。
 */
public class SupportBean {

    private String id;
    private String facilitiesName;
    private String remark;
    private boolean select;
    /**
     * Null for items without children, so walking the tree must check it before iterating or a
     * leaf throws NullPointerException.
     */
    private List<SupportBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFacilitiesName() {
        return facilitiesName;
    }

    public void setFacilitiesName(String facilitiesName) {
        this.facilitiesName = facilitiesName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<SupportBean> getList() {
        return list;
    }

    public void setList(List<SupportBean> list) {
        this.list = list;
    }
}

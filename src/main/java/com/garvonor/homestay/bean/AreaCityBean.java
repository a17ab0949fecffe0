/*
 * Holds one province, city or district entry as an id and a name, plus a select flag that starts
 * false and changes only through setSelect.
 */
package com.garvonor.homestay.bean;

/**
 * 省市区列表的一项；select 只给界面标记选中。
 */
public class AreaCityBean {

    private String id;
    private String areaName;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

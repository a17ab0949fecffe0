/*
 * Holds one dictionary entry, such as a house or space type, as value, label and remark strings,
 * plus a select flag that starts false.
 */
package com.garvonor.homestay.bean;

/**
 * 字典项（房源类型、空间类型）；select 只给界面标记选中。
 */
public class DictBean {

    private String value;
    private String label;
    private String remark;
    /**
     * Changed only through setSelect; clearing other entries when one is chosen is left to the
     * caller.
     */
    private boolean select;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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
}

/*
 * Holds one choice in a pick list: a name and an id set by the constructor, an optional color
 * resource and a select flag.
 */
package com.garvonor.homestay.bean;

/**
 * 选择列表的一项：显示名、id，resId 是可选的文字颜色。
 */
public class CommonType {

    private String name;
    private String id;
    /**
     * Stays 0 until setResId is called; 0 is never a valid Android resource id, so it can mark
     * that no color was given.
     */
    private int resId;//颜色资源
    private boolean select;

    public CommonType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

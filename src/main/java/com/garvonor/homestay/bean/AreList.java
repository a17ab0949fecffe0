/*
 * Area node whose childList holds nested AreList entries, forming a tree; as IPickerViewData, each
 * node shows its name in the picker.
 */
package com.garvonor.homestay.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class AreList implements IPickerViewData {
    public String code;
    public Object createDate;
    public String createBy;
    public String delFlag;
    public String id;
    public String fLetter;
    public String name;
    public String parentId;
    public String parentIds;
    public String remarks;
    public String type;
    public String updateBy;
    /**
     * Children are AreList too, so the depth is set by the data; the getter returns the list as
     * stored.
     */
    public List<AreList> childList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AreList> getChildList() {
        return childList;
    }

    public void setChildList(List<AreList> childList) {
        this.childList = childList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

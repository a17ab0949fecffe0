/*
 * Holds one row of the city index list: an id, a city name and its pinyin initial, each set only
 * through its setter with no checks.
 */
package com.garvonor.homestay.bean;

/**
 * 城市索引列表的一项：城市名、id 和拼音首字母，本地生成，不来自 JSON。
 */
public class AreaBean {

    private String id;
    private String area;//城市名
    /**
     * Null until set, so any sorting or grouping by this letter must handle a missing value.
     */
    private String friendFirstLetter;//拼音首字母

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFriendFirstLetter() {
        return friendFirstLetter;
    }

    public void setFriendFirstLetter(String friendFirstLetter) {
        this.friendFirstLetter = friendFirstLetter;
    }
}

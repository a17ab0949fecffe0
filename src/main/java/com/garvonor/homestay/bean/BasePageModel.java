/*
 * Holds one page of results: the items of that page and the total page count.
 */
package com.garvonor.homestay.bean;

import java.util.List;

/**
 * 分页数据：当前页的列表和总页数。
 */
public class BasePageModel<T> {

    private List<T> list;
    /**
     * With pages equal to 3, page 3 is the last one; a value of 0 means there is nothing to load.
     */
    private int pages;//总页数

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}

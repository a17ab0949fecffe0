/*
 * Callback contract through which a picker reports a chosen region, index, time text, name-and-id
 * pair, generic or paged value, or cancellation.
 */
package com.garvonor.homestay.intef;

public interface OnSelectListener<T> {
    void onChose(String province, String city, String area, String street);

    void onIndex(int index);

    void onCancle();

    void onConfig();

    void onChoseData(String name, String id);

    void onTimeSelect(String msg);

    void onConfig(T t);

    void onConfig(int page, T t);

    //选择经纬度
    void onConfig(double numLt, double numLg);
}

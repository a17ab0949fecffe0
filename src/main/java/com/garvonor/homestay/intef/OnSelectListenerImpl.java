/*
 * Empty implementation of OnSelectListener in which every method, including all four onConfig
 * overloads, does nothing. Callers subclass it and override only the callbacks their picker
 * actually fires.
 */
package com.garvonor.homestay.intef;

public class OnSelectListenerImpl<T> implements OnSelectListener<T> {
    @Override
    public void onChose(String province, String city, String area, String street) {

    }

    @Override
    public void onIndex(int index) {

    }

    @Override
    public void onCancle() {

    }

    @Override
    public void onConfig() {

    }

    @Override
    public void onChoseData(String name, String id) {

    }

    @Override
    public void onTimeSelect(String msg) {

    }

    @Override
    public void onConfig(T t) {

    }

    @Override
    public void onConfig(int page, T t) {

    }

    @Override
    public void onConfig(double numLt, double numLg) {

    }
}

package com.garvonor.homestay.mvp.view;

/**
 *  基类view接口的实现
 * */

public interface BaseMvpView {

    /**
     * Shared by activities and fragments; showErro carries the server status string alongside the
     * message.
     */
    void showProgress();

    void showErro(String msg,String status);

    void showSuccess(String msg, int requestCode);//处理自己的业务

    void onReStatus(String msg, int statusCode);//处理状态码

    void hideProgress(String message);
}

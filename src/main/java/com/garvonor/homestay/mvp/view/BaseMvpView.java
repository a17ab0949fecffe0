package com.garvonor.homestay.mvp.view;

/**
 *  基类view接口的实现
 * */

public interface BaseMvpView {

    /**
     * Shared by activities and fragments; showErro carries the request's tag alongside the
     * message.
     */
    void showProgress();

    void showErro(String tag,String msg);

    void showSuccess(String msg, int requestCode);//处理自己的业务

    void onReStatus(String tag, int statusCode);//处理状态码

    void hideProgress(String tag);
}

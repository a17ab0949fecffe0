/*
 * Handles a Retrofit reply for a view. It first hides the progress for the request path, then
 * sends network failures and empty bodies to showErro and reports a 401 through onReStatus. It
 * gives any non-null body to the subclass through onData. Subclasses supply only onData, and tag
 * ties each callback to one endpoint so the view can tell requests apart.
 */
package com.garvonor.homestay.http;

import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.mvp.view.BaseMvpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CustomCallBack 与 NomShowCallBack 共用的回调:先关加载框,401 交给 onReStatus,
 * 失败与空结果交给 showErro,有结果就按接口路径交给界面(onData)。
 */
public abstract class BaseCallBack<T extends BaseModel, V extends BaseMvpView> implements Callback<T> {

    protected V view;
    protected String tag;//请求的接口路径

    public BaseCallBack(V view, String tag) {
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        //界面已解绑，不再回调
        if (view == null)
            return;
        //先关加载框：有的回调会立刻发起新请求并重新显示加载框
        view.hideProgress(tag);
        // Retrofit leaves body null for non-2xx replies and for 204 and 205, so a 500 gives
        // showErro(tag, "请求失败：500") and a 204 gives "请求失败：204".
        T body = response.body();
        if (body == null) {
            //HTTP 401 弹登录提示，showErro 不再提示 "401"
            if (response.code() == 401) {
                view.onReStatus(tag, 401);
                view.showErro(tag, "401");
            } else {
                view.showErro(tag, "请求失败：" + response.code());
            }
            return;
        }
        //登录失效弹登录提示，结果照样交给界面，界面自己判断 code
        if (body.getCode() == 401)
            view.onReStatus(tag, 401);
        onData(body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Printed even after the view is gone, because it runs before the null check.
        t.printStackTrace();
        if (view == null)
            return;
        view.hideProgress(tag);
        view.showErro(tag, "网络异常，请检查网络");
    }

    //按接口路径交给同名的界面方法
    protected abstract void onData(T body);
}

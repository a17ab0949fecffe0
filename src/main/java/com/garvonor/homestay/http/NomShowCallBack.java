package com.garvonor.homestay.http;

import com.garvonor.homestay.bean.BannerBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.bean.WXPayBean;
import com.garvonor.homestay.mvp.view.FragmentMvpView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FragmentPresenter 的请求回调：tag 是接口路径，结果交给 FragmentMvpView 里与该接口同名的方法。
 */
public class NomShowCallBack<T extends BaseModel> implements Callback<T> {

    private FragmentMvpView view;
    private String tag;//请求的接口路径

    public NomShowCallBack(FragmentMvpView view, String tag) {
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
        t.printStackTrace();
        if (view == null)
            return;
        view.hideProgress(tag);
        view.showErro(tag, "网络异常，请检查网络");
    }

    //按接口路径交给同名的界面方法（houseSourceDelete 交给 houseSourceUp）
    @SuppressWarnings("unchecked")
    private void onData(T body) {
        switch (tag) {
            case "f/data/rotationPage/rotationPageGet":
                view.rotationPageGet((BaseModel<BasePageModel<BannerBean>>) body);
                break;
            case "f/data/houseSource/surroundingHouse":
                view.surroundingHouse((BaseModel<BasePageModel<HomeBean>>) body);
                break;
            case "f/data/userAccount/userDetails":
                view.userDetails((BaseModel<UserBean>) body);
                break;
            case "f/data/houseSourceOrder/orderList":
                view.orderList((BaseModel<BasePageModel<OrderBean>>) body);
                break;
            case "f/data/houseSource/houseSourceGet":
                view.houseSourceGet((BaseModel<BasePageModel<HomeBean>>) body);
                break;
            case "f/data/staticPage/unAuth/getStaticList":
                view.getStaticList((BaseModel<List<HomeStaticBean>>) body);
                break;
            case "f/data/houseSourceOrder/orderCancel":
                view.orderCancel(body);
                break;
            case "f/data/houseSourceOrder/payInfo":
                view.payInfo((BaseModel<WXPayBean>) body);
                break;
            case "f/data/houseSource/houseSourceDown":
                view.houseSourceDown(body);
                break;
            case "f/data/houseSource/houseSourceDelete":
                view.houseSourceUp(body);
                break;
        }
    }
}

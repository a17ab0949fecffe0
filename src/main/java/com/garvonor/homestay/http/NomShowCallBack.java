/*
 * Routes each finished request made for a fragment to the FragmentMvpView method that handles that
 * endpoint, mirroring CustomCallBack with a smaller set of paths. The tag given at construction is
 * the endpoint path. onData switches on it, narrows the body to the reply type the view method
 * expects and calls that method. A path with no case is ignored.
 */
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

/**
 * FragmentPresenter 的请求回调：tag 是接口路径，结果交给 FragmentMvpView 里与该接口同名的方法。
 */
public class NomShowCallBack<T extends BaseModel> extends BaseCallBack<T, FragmentMvpView> {

    /**
     * A null tag makes the switch in onData throw NullPointerException.
     */
    public NomShowCallBack(FragmentMvpView view, String tag) {
        super(view, tag);
    }

    //按接口路径交给同名的界面方法（houseSourceDelete 交给 houseSourceUp）
    @Override
    @SuppressWarnings("unchecked")
    protected void onData(T body) {
        // There is no default branch, so unlisted paths produce no call. The casts are unchecked,
        // so the tag must belong to the request whose body this is.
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
                // houseSourceGet and surroundingHouse share the paged HomeBean reply type.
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

/*
 * Routes each finished request made for an activity to the ActivityMvpView method that handles
 * that endpoint. Each instance is built with the view and the endpoint path as tag, and both go to
 * BaseCallBack. onData then switches on that tag, narrows the generic body to the reply type the
 * view method expects, and calls that method. So one callback instance serves one request, and the
 * tag given at construction decides which view method runs. Adding an endpoint needs a new case
 * here plus the matching method on ActivityMvpView.
 */
package com.garvonor.homestay.http;

import com.garvonor.homestay.bean.AreaCityBean;
import com.garvonor.homestay.bean.BalanceRecordBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.DictBean;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.bean.HomeDetailsBean;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.bean.HouseReserveBean;
import com.garvonor.homestay.bean.LoginBean;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.bean.SaveInfoBean;
import com.garvonor.homestay.bean.SupportBean;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.bean.WXPayBean;
import com.garvonor.homestay.mvp.view.ActivityMvpView;

import java.util.List;

/**
 * ActivityPresenter 的请求回调：tag 是接口路径，结果交给 ActivityMvpView 里与该接口同名的方法。
 */
public class CustomCallBack<T extends BaseModel> extends BaseCallBack<T, ActivityMvpView> {

    /**
     * The tag must be the exact path string used in the switch below. A null tag makes the String
     * switch throw NullPointerException, and a path with no case is ignored without any error.
     */
    public CustomCallBack(ActivityMvpView view, String tag) {
        super(view, tag);
    }

    //按接口路径交给同名的界面方法
    @Override
    @SuppressWarnings("unchecked")
    protected void onData(T body) {
        // Cases are exact, case-sensitive string matches with no default branch, so a reply for an
        // unlisted path is dropped and the view hears nothing.
        switch (tag) {
            case "f/login":
                // The casts only change the static type. Generics are erased, so a body whose
                // payload is not really a LoginBean passes this line and can only fail later, when
                // the view reads the payload.
                view.sign_in((BaseModel<LoginBean>) body);
                break;
            case "f/data/userAccount/unAuth/sendCode":
                // Replies without a cast are handed over as the raw BaseModel.
                view.sendCode(body);
                break;
            case "f/data/userAccount/unAuth/register":
                view.register(body);
                break;
            case "f/data/userAccount/forgetPassword":
                view.forgetPassword(body);
                break;
            case "f/data/userAccount/saveUserAccount":
                view.saveUserAccount(body);
                break;
            case "f/data/userAccount/userDetails":
                view.userDetails((BaseModel<UserBean>) body);
                break;
            case "upload/single":
                view.upload(body);
                break;
            case "upload/batch":
                // The batch upload reply is read as a list of strings, while the single upload
                // above is passed untyped.
                view.batch((BaseModel<List<String>>) body);
                break;
            case "f/data/houseSourceOrder/orderList":
                // Paged endpoints are wrapped in BasePageModel, while list endpoints such as
                // getUserInfoList carry a plain List.
                view.orderList((BaseModel<BasePageModel<OrderBean>>) body);
                break;
            case "f/data/houseSourceOrder/orderDeatils":
                view.orderDeatils((BaseModel<OrderBean>) body);
                break;
            case "f/data/userAccount/hosterAuthentication":
                view.hosterAuthentication(body);
                break;
            case "f/data/userCheckInInfo/unAuth/saveUserInfo":
                view.saveUserInfo(body);
                break;
            case "f/data/userCheckInInfo/checkInfoUpdate":
                view.checkInfoUpdate(body);
                break;
            case "f/data/userCheckInInfo/unAuth/getUserInfoList":
                view.getUserInfoList((BaseModel<List<SaveInfoBean>>) body);
                break;
            case "f/data/userCheckInInfo/checkInfoDelete":
                view.checkInfoDelete(body);
                break;
            case "f/data/houseSource/cityGet":
                // Here the path and the view method have different names (cityGet goes to
                // getAreaCityList), as in several cases below, so search by path rather than by
                // method name.
                view.getAreaCityList((BaseModel<List<AreaCityBean>>) body);
                break;
            case "f/data/houseSource/getDict":
                view.getDictList((BaseModel<List<DictBean>>) body);
                break;
            case "f/data/houseSourceSupporting/supporting":
                view.getSupportList((BaseModel<List<SupportBean>>) body);
                break;
            case "f/data/staticPage/unAuth/getStaticList":
                view.getStaticList((BaseModel<List<HomeStaticBean>>) body);
                break;
            case "f/data/staticPage/unAuth/getStaticPage":
                view.getStaticPage((BaseModel<BasePageModel<HomeStaticBean>>) body);
                break;
            case "f/data/houseSource/surroundingHouse":
                // surroundingHouse is also routed in NomShowCallBack, each time to its own view
                // interface.
                view.surroundingHouse((BaseModel<BasePageModel<HomeBean>>) body);
                break;
            case "f/data/staticPage/getStaticImp":
                view.getStaticImp((BaseModel<HomeStaticBean>) body);
                break;
            case "f/data/houseSource/houseSourceDetails":
                view.houseSourceDetails((BaseModel<HomeDetailsBean>) body);
                break;
            case "f/data/houseSourceOrder/payInfo":
                view.payInfo((BaseModel<WXPayBean>) body);
                break;
            case "f/data/houseSourceOrder/orderCancel":
                view.orderCancel(body);
                break;
            case "f/data/houseSourceOrder/orderDelete":
                view.orderDelete(body);
                break;
            case "f/data/houseSource/houseSourceDown":
                view.houseSourceDown(body);
                break;
            case "f/data/houseSourceOrder/orderIstatusUpdate":
                // The path says orderIstatusUpdate but the view method is orderInsertUpdate, so
                // renaming either side means editing both together.
                view.orderInsertUpdate(body);
                break;
            case "f/data/orderRefund/orderRefund":
                view.orderRefund(body);
                break;
            case "f/data/houseSource/publishHouseSource":
                view.getPublishHouse(body);
                break;
            case "f/data/houseSourceOrder/orderInsert":
                view.orderInsert(body);
                break;
            case "f/data/houseSourceReserve/getHouseReserveList":
                view.getHouseReserveList((BaseModel<List<HouseReserveBean>>) body);
                break;
            case "f/data/houseSource/houseSourceDelete":
                view.houseSourceDelete(body);
                break;
            case "f/data/userAccount/balanceRecordList":
                view.balanceRecordList((BaseModel<List<BalanceRecordBean>>) body);
                break;
            case "f/data/userAccount/withdraw":
                view.withdraw(body);
                break;
        }
    }
}

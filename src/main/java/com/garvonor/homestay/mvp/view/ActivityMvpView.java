/*
 * Declares the callbacks an activity implements to receive the result of each request as a
 * BaseModel, on top of the progress, error and status hooks it inherits from BaseMvpView. The type
 * argument of BaseModel tells the implementer what payload to read: a single bean, a List of
 * beans, or a BasePageModel wrapping one page of beans. Methods that take a raw BaseModel carry no
 * typed payload, so an implementer can only inspect the model itself.
 */
package com.garvonor.homestay.mvp.view;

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

import java.util.List;

/**
 *  处理每个model对应的对象数据
 * */
public interface ActivityMvpView  extends BaseMvpView{
    void sign_in(BaseModel<LoginBean> model);

    void register(BaseModel model);

    void sendCode(BaseModel model);

    void forgetPassword(BaseModel model);

    void getPublishHouse(BaseModel model);

    /**
     * The same HomeStaticBean data arrives in three shapes: as a whole List here, as one
     * BasePageModel page in getStaticPage, and as a single bean in getStaticImp.
     */
    void getStaticList(BaseModel<List<HomeStaticBean>> model);

    void getStaticPage(BaseModel<BasePageModel<HomeStaticBean>> model);

    void getStaticImp(BaseModel<HomeStaticBean> model);

    void upload(BaseModel model);

    /**
     * Unlike upload, batch is typed to deliver a List of String values.
     */
    void batch(BaseModel<List<String>> model);

    void houseSourceUp(BaseModel model);

    void checkInfoUpdate(BaseModel model);

    void checkInfoDelete(BaseModel model);

    void saveUserAccount(BaseModel model);

    void withdraw(BaseModel model);

    void getUserInfoList(BaseModel<List<SaveInfoBean>> model);

    void saveUserInfo(BaseModel model);

    void userDetails(BaseModel<UserBean> userBeanBaseModel);

    void orderList(BaseModel<BasePageModel<OrderBean>> listBaseModel);

    void payInfo(BaseModel<WXPayBean> model);

    void orderDeatils(BaseModel<OrderBean> model);

    void orderCancel(BaseModel model);

    void orderRefund(BaseModel model);

    void orderInsert(BaseModel model);

    void orderInsertUpdate(BaseModel model);

    void orderDelete(BaseModel model);

    /**
     * surroundingHouse delivers a page of HomeBean items, while houseSourceDetails delivers one
     * HomeDetailsBean.
     */
    void surroundingHouse(BaseModel<BasePageModel<HomeBean>> model);

    void houseSourceDetails(BaseModel<HomeDetailsBean> model);

    void houseSourceDelete(BaseModel model);

    void houseSourceDown(BaseModel model);

    void getDictList(BaseModel<List<DictBean>> model);

    void getHouseReserveList(BaseModel<List<HouseReserveBean>> model);

    void getAreaCityList(BaseModel<List<AreaCityBean>> model);

    void getSupportList(BaseModel<List<SupportBean>> model);

    void hosterAuthentication(BaseModel model);

    void balanceRecordList(BaseModel<List<BalanceRecordBean>> model);
}

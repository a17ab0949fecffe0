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
    /**
     * Callbacks the presenter invokes with each parsed response; methods taking a raw BaseModel
     * only need the status and message, not a typed payload.
     */
    void sign_in(BaseModel<LoginBean> model);

    void register(BaseModel task);

    void sendCode(BaseModel task);

    void forgetPassword(BaseModel task);

    void getPublishHouse(BaseModel task);

    /**
     * List, page and single-item variants of the same static data each get their own callback so
     * the view can tell which request returned.
     */
    void getStaticList(BaseModel<List<HomeStaticBean>> model);

    void getStaticPage(BaseModel<BasePageModel<HomeStaticBean>> model);

    void getStaticImp(BaseModel<HomeStaticBean> model);

    void upload(BaseModel task);

    /**
     * Receives one string per uploaded file in a batch upload.
     */
    void batch(BaseModel<List<String>> task);

    void houseSourceUp(BaseModel task);

    void checkInfoUpdate(BaseModel task);

    void checkInfoDelete(BaseModel task);

    void saveUserAccount(BaseModel task);

    void withdraw(BaseModel task);

    void getUserInfoList(BaseModel<List<SaveInfoBean>> model);

    void saveUserInfo(BaseModel task);

    void userDetails(BaseModel<UserBean> userBeanBaseModel);

    void orderList(BaseModel<BasePageModel<OrderBean>> listBaseModel);

    void payInfo(BaseModel<WXPayBean> task);

    void orderDeatils(BaseModel<OrderBean> task);

    void orderCancel(BaseModel task);

    void orderRefund(BaseModel task);

    void orderInsert(BaseModel task);

    void orderInsertUpdate(BaseModel task);

    void orderDelete(BaseModel task);

    void surroundingHouse(BaseModel<BasePageModel<HomeBean>> model);

    void houseSourceDetails(BaseModel<HomeDetailsBean> model);

    void houseSourceDelete(BaseModel task);

    void houseSourceDown(BaseModel task);

    void getDictList(BaseModel<List<DictBean>> task);

    void getHouseReserveList(BaseModel<List<HouseReserveBean>> model);

    void getAreaCityList(BaseModel<List<AreaCityBean>> model);

    void getSupportList(BaseModel<List<SupportBean>> model);

    void hosterAuthentication(BaseModel task);

    void balanceRecordList(BaseModel<List<BalanceRecordBean>> task);
}

/*
 * Declares the callbacks a fragment implements to receive request results as BaseModel payloads,
 * with progress and error handling inherited from BaseMvpView.
 */
package com.garvonor.homestay.mvp.view;

import com.garvonor.homestay.bean.BannerBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.bean.WXPayBean;

import java.util.List;

/**
 *  处理每个model对应的对象数据
 * */
public interface FragmentMvpView  extends BaseMvpView{

    void getStaticList(BaseModel<List<HomeStaticBean>> model);

    /**
     * houseSourceGet and rotationPageGet exist only here; every other method matches a signature
     * in ActivityMvpView, so a class implementing both interfaces declares each of those once.
     */
    void houseSourceGet(BaseModel<BasePageModel<HomeBean>> model);

    void rotationPageGet(BaseModel<BasePageModel<BannerBean>> model);

    void orderList(BaseModel<BasePageModel<OrderBean>> listBaseModel);

    void payInfo(BaseModel<WXPayBean> model);

    void houseSourceUp(BaseModel model);

    void orderCancel(BaseModel model);

    void surroundingHouse(BaseModel<BasePageModel<HomeBean>> model);

    void houseSourceDown(BaseModel model);

    void userDetails(BaseModel<UserBean> userBeanBaseModel);
}

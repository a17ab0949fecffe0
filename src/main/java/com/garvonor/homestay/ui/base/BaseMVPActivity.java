/*
 * Base for activities that talk to ActivityPresenter: it builds the presenter in onCreate and
 * detaches it in onDestroy, and in between the presenter reports back through the ActivityMvpView
 * callbacks implemented here. Progress callbacks map onto the inherited showProgress(boolean),
 * error messages become long toasts, and a 401 status opens a login dialog. The per-request result
 * callbacks are left empty, so a subclass overrides only the responses it asks for.
 */
package com.garvonor.homestay.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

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
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.mvp.presenter.ActivityPresenter;
import com.garvonor.homestay.mvp.view.ActivityMvpView;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;

import java.util.List;

public abstract class BaseMVPActivity extends BaseActivity implements ActivityMvpView {

    protected ActivityPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so that anything the inherited onCreate runs already
        // finds a presenter to call.
        mPresenter = new ActivityPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the construction in onCreate: each activity instance gets its own presenter
        // and detaches it once, here.
        mPresenter.detachView();
    }

    @Override
    public void onReStatus(String type, int code) {
        // Callbacks can arrive while the inherited activity reference is not set; they are ignored
        // then.
        if (activity == null){
            return;
        }
        // Only 401 is handled; any other status code does nothing here.
        if (code == 401) {
            // The dialog says "Notice" and asks the user to go back to the home page and log in;
            // it does not navigate anywhere itself.
            PopUtils.newIntence().showNormalDialog(activity, "提示", "请先返回首页登录", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // Whichever button is pressed, the load progress indicator goes away and
                    // nothing else happens.
                    showLoadProgress(false);
                }

                @Override
                public void onCancle() {
                    showLoadProgress(false);
                }
            });
        }
    }

    /**
     * The success code passed here is ignored unless a subclass overrides this.
     */
    @Override
    public void showSuccess(String type, int date) {

    }

    @Override
    public void showErro(String type, String msg) {
        // msg must be non-null, since equals is called on it; a message equal to "401" produces no
        // toast.
        if (msg.equals("401"))
            return;
        ToastUtils.showLong(activity, msg);
    }

    @Override
    public void hideProgress(String type) {
        // The request type is ignored: any finished request hides the shared progress indicator,
        // even if another request is still running.
        showProgress(false);
    }

    @Override
    public void showProgress() {
        showProgress(true);
    }

    /**
     * From here down, each result callback is an empty default; a response the presenter delivers
     * to one the subclass has not overridden is silently dropped.
     */
    @Override
    public void sign_in(BaseModel<LoginBean> body) {

    }

    @Override
    public void register(BaseModel body) {

    }

    @Override
    public void saveUserAccount(BaseModel body) {

    }

    @Override
    public void userDetails(BaseModel<UserBean> body) {

    }

    @Override
    public void upload(BaseModel body) {

    }

    @Override
    public void orderList(BaseModel<BasePageModel<OrderBean>> body) {

    }

    @Override
    public void hosterAuthentication(BaseModel body) {

    }

    @Override
    public void saveUserInfo(BaseModel body) {

    }

    @Override
    public void getUserInfoList(BaseModel<List<SaveInfoBean>> body) {

    }

    @Override
    public void checkInfoDelete(BaseModel body) {

    }

    @Override
    public void getAreaCityList(BaseModel<List<AreaCityBean>> body) {

    }

    @Override
    public void getDictList(BaseModel<List<DictBean>> body) {

    }

    @Override
    public void getSupportList(BaseModel<List<SupportBean>> body) {

    }

    @Override
    public void getStaticList(BaseModel<List<HomeStaticBean>> body) {

    }

    @Override
    public void getStaticPage(BaseModel<BasePageModel<HomeStaticBean>> body) {

    }

    @Override
    public void surroundingHouse(BaseModel<BasePageModel<HomeBean>> body) {

    }

    @Override
    public void getStaticImp(BaseModel<HomeStaticBean> body) {

    }

    @Override
    public void houseSourceDetails(BaseModel<HomeDetailsBean> body) {

    }

    @Override
    public void orderDeatils(BaseModel<OrderBean> body) {

    }

    @Override
    public void payInfo(BaseModel<WXPayBean> body) {

    }

    @Override
    public void orderCancel(BaseModel body) {

    }

    @Override
    public void orderDelete(BaseModel body) {

    }

    @Override
    public void orderRefund(BaseModel body) {

    }

    @Override
    public void getPublishHouse(BaseModel body) {

    }

    @Override
    public void getHouseReserveList(BaseModel<List<HouseReserveBean>> body) {

    }

    @Override
    public void orderInsert(BaseModel body) {

    }

    @Override
    public void batch(BaseModel<List<String>> body) {

    }

    @Override
    public void sendCode(BaseModel body) {

    }

    @Override
    public void forgetPassword(BaseModel body) {

    }

    @Override
    public void houseSourceDown(BaseModel body) {

    }

    @Override
    public void orderInsertUpdate(BaseModel body) {

    }

    @Override
    public void balanceRecordList(BaseModel<List<BalanceRecordBean>> body) {

    }

    @Override
    public void withdraw(BaseModel body) {

    }

    @Override
    public void houseSourceDelete(BaseModel body) {

    }

    @Override
    public void checkInfoUpdate(BaseModel body) {

    }

    @Override
    public void houseSourceUp(BaseModel body) {

    }
}

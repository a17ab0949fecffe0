/*
 * Fragment counterpart of the activity base: it builds a FragmentPresenter in onCreate, detaches
 * it in onDestroy, and receives its results through FragmentMvpView. Error, progress and 401
 * handling behave as in the activity version, using the fragment's inherited activity reference,
 * and the result callbacks are empty defaults for subclasses to override.
 */
package com.garvonor.homestay.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garvonor.homestay.bean.BannerBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.bean.WXPayBean;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.mvp.presenter.FragmentPresenter;
import com.garvonor.homestay.mvp.view.FragmentMvpView;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;

import java.util.List;

public abstract class BaseMVPFragment extends BaseFragment implements FragmentMvpView{


    protected FragmentPresenter mPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created in onCreate rather than onCreateView, so there is one per fragment instance and
        // it exists before the inherited onCreate runs.
        mPresenter = new FragmentPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onReStatus(String type, int code) {
        // A status arriving while the inherited activity reference is null is dropped, including a
        // 401.
        if (activity == null){
            return;
        }
        if (code == 401) {
            PopUtils.newIntence().showNormalDialog(activity, "提示", "请先返回首页登录", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    showLoadProgress(false);
                }

                @Override
                public void onCancle() {
                    showLoadProgress(false);
                }
            });
        }
    }

    @Override
    public void showErro(String type, String msg) {
        // msg must be non-null; the literal "401" produces no toast, and every other message is
        // shown for a long duration using the host activity.
        if (msg.equals("401"))
            return;
        ToastUtils.showLong(activity, msg);
    }

    @Override
    public void showSuccess(String type, int date) {

    }

    @Override
    public void hideProgress(String type) {
        // Any finished request hides the progress, regardless of its type.
        showProgress(false);
    }

    @Override
    public void showProgress() {
        showProgress(true);
    }

    /**
     * These result callbacks do nothing by default; a fragment overrides those for the requests it
     * issues, and anything else is dropped.
     */
    @Override
    public void rotationPageGet(BaseModel<BasePageModel<BannerBean>> body) {

    }

    @Override
    public void surroundingHouse(BaseModel<BasePageModel<HomeBean>> body) {

    }

    @Override
    public void userDetails(BaseModel<UserBean> body) {

    }

    @Override
    public void orderList(BaseModel<BasePageModel<OrderBean>> body) {

    }

    @Override
    public void getStaticList(BaseModel<List<HomeStaticBean>> body) {

    }

    @Override
    public void payInfo(BaseModel<WXPayBean> body) {

    }

    @Override
    public void orderCancel(BaseModel body) {

    }

    @Override
    public void houseSourceGet(BaseModel<BasePageModel<HomeBean>> body) {

    }

    @Override
    public void houseSourceDown(BaseModel body) {

    }

    @Override
    public void houseSourceUp(BaseModel body) {

    }
}

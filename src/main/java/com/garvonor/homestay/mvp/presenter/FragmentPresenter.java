/*
 * Sends the requests a fragment-level view needs, following the same steps as ActivityPresenter.
 * It reads the session id from ContantParmer, builds the call through
 * HttpUtil.getIntence().create() and enqueues it with a NomShowCallBack that holds the view and a
 * path-like string. Only surroundingHouse, orderCancel, payInfo and houseSourceDown call
 * showProgress before sending. Results come back solely through the callback, and nothing is
 * returned or cached.
 */
package com.garvonor.homestay.mvp.presenter;

import com.garvonor.homestay.http.HttpUtil;
import com.garvonor.homestay.http.NomShowCallBack;
import com.garvonor.homestay.mvp.view.FragmentMvpView;
import com.garvonor.homestay.utils.ContantParmer;

import java.util.Map;

public class FragmentPresenter {
    /**
     * Cleared by detachView. After that, the four methods that call showProgress throw
     * NullPointerException, and the others hand null to their callbacks.
     */
    private FragmentMvpView view;

    public FragmentPresenter(FragmentMvpView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * current and size are forwarded as given for paging; this class adds no bounds.
     */
    public void rotationPageGet(int current, int size) {
        HttpUtil.getIntence().create()
                .rotationPageGet(current,size, ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/rotationPage/rotationPageGet"));
    }

    /**
     * The map is passed through unchanged, and it goes to the same path string that
     * ActivityPresenter uses for this request, but here the callback is a NomShowCallBack.
     */
    public void surroundingHouse(Map<String,Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .surroundingHouse(map, ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/houseSource/surroundingHouse"));
    }

    public void userDetails(String id) {
        HttpUtil.getIntence().create()
                .userDetails(id, ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/userAccount/userDetails"));
    }

    public void orderList(Map<String, Object> map) {
        HttpUtil.getIntence().create()
                .orderList(map, ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/houseSourceOrder/orderList"));
    }

    public void houseSourceGet(Map<String,Object> map) {
        HttpUtil.getIntence().create()
                .houseSourceGet(map, ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/houseSource/houseSourceGet"));
    }
    public void getStaticList(String type) {
        HttpUtil.getIntence().create()
                .getStaticList(type, ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/staticPage/unAuth/getStaticList"));
    }

    public void orderCancel(long id) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .orderCancel(id, ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/houseSourceOrder/orderCancel"));
    }

    public void payInfo(long id, int payType) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .payInfo(id, payType,ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/houseSourceOrder/payInfo"));
    }

    public void houseSourceDown(long id) {
        view.showProgress();
        HttpUtil.getIntence().create()
                .houseSourceDown(id, ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/houseSource/houseSourceDown"));
    }

    public void houseSourceUp(long id) {
        HttpUtil.getIntence().create()
                .houseSourceUp(id, ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "f/data/houseSource/houseSourceDelete"));
    }
}

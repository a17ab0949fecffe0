/*
 * Lists the current user's house listings for one status tab and drives their status changes.
 * getList maps the tab argument "0" to "3" to a server istatus code, and houseSourceGet passes the
 * page to showListData. Each row's child button submits a draft, takes a listing down or reopens a
 * delisted one for editing, depending on the tab. The list is reloaded through onrefresh after a
 * successful up or down call, and when the detail screen returns with a data intent.
 */
package com.garvonor.homestay.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseListFragment;
import com.garvonor.homestay.ui.mine.activity.MyFaBuDetailsActivity;
import com.garvonor.homestay.ui.mine.activity.PublishFourActivity;
import com.garvonor.homestay.ui.mine.adapter.HousingReleaseAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class HousingReleaseFragment extends BaseListFragment {
    private String type;
    private HousingReleaseAdapter adapter;

    public static HousingReleaseFragment newInstance(Bundle bundle) {
        HousingReleaseFragment fragment = new HousingReleaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        findRefresh();
        onrefresh();
    }

    @Override
    protected void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ContantParmer.getUserId());
        // type must be set before this runs, because a switch on a null String throws
        // NullPointerException. A value outside "0" to "3" adds no istatus key at all.
        switch (type) {
            case "0":
                map.put("istatus", "4");//草稿
                break;
            case "1":
                map.put("istatus", "5");//审核
                break;
            case "2":
                map.put("istatus", "1");//上架
                break;
            case "3":
                map.put("istatus", "2");//下架
                break;
        }
        map.put("current", PAGE);
        map.put("size", SIZE);
        mPresenter.houseSourceGet(map);
    }

    @Override
    public void houseSourceGet(BaseModel<BasePageModel<HomeBean>> body) {
        super.houseSourceGet(body);
        showListData(body);
    }

    @Override
    public void initData() {
        // Requests the list through getList with the current PAGE and SIZE, separately from the
        // onrefresh call made in initViews.
        getList();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new HousingReleaseAdapter(activity, type, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // Started with request code 1. onActivityResult does not check that code and
                // reloads whenever any data intent comes back.
                startActivityForResult(new Intent(activity, MyFaBuDetailsActivity.class)
                                .putExtra(ContantParmer.TYPE, type)
                                .putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId()),
                        1);
            }

            @Override
            public void onChildListener(int childId, int pos) {
                // childId is not consulted: the tab alone picks the action. The three type checks
                // are separate ifs whose conditions cannot match together.
                if (type.equals("0")) {
                    // A confirmation is required before a draft is submitted, because it can no
                    // longer be edited afterwards. houseSourceUp is called only from onConfig.
                    PopUtils.newIntence().showNormalDialog(activity, false, "提交上架后将不可修改，确定提交吗？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            //提交上架
                            mPresenter.houseSourceUp(adapter.getChoseData(pos).getId());
                        }
                    });
                }
                // Both the pending-review tab and the listed tab offer take-down behind a
                // confirmation, and the reply arrives in houseSourceDown.
                if (type.equals("1") || type.equals("2")) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "确定要下架房源吗？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            //下架房源
                            mPresenter.houseSourceDown(adapter.getChoseData(pos).getId());
                        }
                    });
                }
                if (type.equals("3")) {
                    // Delisted entries open the editing screen directly with the listing id. No
                    // result is requested, so this screen does not reload on return.
                    startActivity(new Intent(activity, PublishFourActivity.class)
                            .putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId()));
                }
            }
        });
        return adapter;
    }

    @Override
    public void houseSourceUp(BaseModel body) {
        super.houseSourceUp(body);
        // On code 200 the list reloads. The server message is shown as a toast either way, whereas
        // houseSourceDown shows it only on failure.
        if (body.getCode() == 200) {
            onrefresh();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with no data intent leaves the list as it is.
        if (data == null) return;
        onrefresh();

    }

    @Override
    public void houseSourceDown(BaseModel body) {
        super.houseSourceDown(body);
        if (body.getCode() == 200) {
            onrefresh();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}

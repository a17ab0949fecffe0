/*
 * Shows one status tab of orders as a paged list. The tab index arrives as the "type" argument,
 * and getList turns it into a query keyed to the current user. The body received in orderList goes
 * to the base class and then to showListData. Tapping a row opens CustomerOrderDetailsActivity
 * with the same type and the order id.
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
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseListFragment;
import com.garvonor.homestay.ui.mine.activity.CustomerOrderDetailsActivity;
import com.garvonor.homestay.ui.mine.adapter.CustomerOrderAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomerOrderFragment extends BaseListFragment {
    private String type;
    private CustomerOrderAdapter adapter;

    public static CustomerOrderFragment newInstance(Bundle bundle) {
        CustomerOrderFragment fragment = new CustomerOrderFragment();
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
            // type stays null when no arguments were supplied. getList, the adapter and the detail
            // intent all read this value.
            type = bundle.getString("type");
        }
        findRefresh();
        onrefresh();
    }

    @Override
    protected void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("current", PAGE);
        map.put("size", SIZE);
        // Filters by hosterUserId. MyOrderFragment sends the same orderList request filtered by
        // userId instead.
        map.put("hosterUserId", ContantParmer.getUserId());
        // The two numbers are added before the empty string is appended, so the tab index plus one
        // is sent as text: 0 becomes "1" and 2 becomes "3".
        map.put("istatus", ToolUtils.getIntValue(type)+1 + "");
        mPresenter.orderList(map);
    }

    @Override
    public void orderList(BaseModel<BasePageModel<OrderBean>> body) {
        super.orderList(body);
        showListData(body);

    }

    @Override
    public void initData() {

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new CustomerOrderAdapter(activity, type, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // The listener reads the adapter field at click time, and getAdapter has assigned
                // it by then.
                startActivity(new Intent(activity, CustomerOrderDetailsActivity.class)
                        .putExtra(ContantParmer.TYPE, type)
                        .putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId()));
            }

        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}

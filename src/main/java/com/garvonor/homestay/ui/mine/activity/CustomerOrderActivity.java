/*
 * Shows the host's orders as four swipeable tabs backed by CustomerOrderPagerAdapter, with the tab
 * strip bound to the pager.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.adapter.CustomerOrderPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房东订单
 */
public class CustomerOrderActivity extends BaseMVPActivity {
    private SlidingTabLayout id_tabLayout;
    private ViewPager id_viewPager;
    private List<CommonType> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_order;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("房源订单");
        id_viewPager = (ViewPager) findViewById(R.id.id_viewPager);
        id_tabLayout = (SlidingTabLayout) findViewById(R.id.id_tabLayout);
        initFragment();
    }

    private void initFragment() {
        // Each tab pairs a title with a status code string from "0" to "3", in the order the tabs
        // appear, and the pager adapter receives this list.
        mData.add(new CommonType("未付款", "0"));
        mData.add(new CommonType("未入住", "1"));
        mData.add(new CommonType("已入住", "2"));
        mData.add(new CommonType("退款", "3"));
        CustomerOrderPagerAdapter myFragmentPagerAdapter = new CustomerOrderPagerAdapter(getSupportFragmentManager(), mData);
        id_viewPager.setAdapter(myFragmentPagerAdapter);
        // The offscreen limit equals the tab count, which is four, so every tab page stays alive
        // once created and switching tabs does not rebuild it.
        id_viewPager.setOffscreenPageLimit(mData.size());
        // This must follow setAdapter, because the tab strip builds its tabs from the pager's
        // adapter and rejects a pager without one.
        id_tabLayout.setViewPager(id_viewPager);
    }

    @Override
    protected void getData() {

    }
}

/*
 * Shows the user's orders in four swipeable tabs: pending payment, paid, checked in and refunds.
 * The pager adapter builds each tab from a label and a status key from "0" to "3". The tab opened
 * first comes from the intent's type extra and defaults to the first tab.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.adapter.MyOrderPagerAdapter;
import com.garvonor.homestay.utils.ContantParmer;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseMVPActivity {

    private ViewPager id_viewPager;
    private SlidingTabLayout id_tabLayout;
    /**
     * Zero-based index of the tab to open first, taken from the intent; 0 when the extra is
     * missing.
     */
    private int item;

    private List<CommonType> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的订单");
        item = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        id_viewPager = findViewById(R.id.id_viewPager);
        id_tabLayout = findViewById(R.id.id_tabLayout);
        initFragment();
    }
    private void initFragment() {
        mData.add(new CommonType("待支付", "0"));
        mData.add(new CommonType("已支付", "1"));
        mData.add(new CommonType("已入住", "2"));
        mData.add(new CommonType("退款", "3"));
        MyOrderPagerAdapter myFragmentPagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), mData);
        id_viewPager.setAdapter(myFragmentPagerAdapter);
        // The limit equals the page count, four here, so every page stays alive when switching
        // tabs.
        id_viewPager.setOffscreenPageLimit(mData.size());
        id_tabLayout.setViewPager(id_viewPager);
        // Set after the tab layout is bound to the pager, so the tab strip matches the starting
        // page.
        id_viewPager.setCurrentItem(item);
    }
    /**
     * Left empty; this screen makes no request of its own.
     */
    @Override
    protected void getData() {
    }
}

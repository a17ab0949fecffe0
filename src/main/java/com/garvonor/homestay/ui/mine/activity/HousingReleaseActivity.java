/*
 * Lists the host's listings in four tabs by review status through HousingReleasePagerAdapter. The
 * right button in the top bar opens PublishActivity to publish a new listing.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.adapter.HousingReleasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源发布
 */
public class HousingReleaseActivity extends BaseMVPActivity {
    private SlidingTabLayout id_tabLayout;
    private ViewPager id_viewPager;
    private List<CommonType> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_housing_release;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("房源发布");
        // This right title is the entry to publishing, and clickRight handles its tap.
        setRightTitle("发布房源");
        id_viewPager = (ViewPager) findViewById(R.id.id_viewPager);
        id_tabLayout = (SlidingTabLayout) findViewById(R.id.id_tabLayout);
        initFragment();
    }

    @Override
    protected void clickRight() {
        super.clickRight();
        // Started with startActivity, so no result comes back to this screen.
        startActivity(new Intent(activity, PublishActivity.class));
    }

    private void initFragment() {
        // Tab order and codes are unpublished "0", in review "1", approved "2" and rejected "3",
        // and the pager adapter receives this list.
        mData.add(new CommonType("未发布", "0"));
        mData.add(new CommonType("审核中", "1"));
        mData.add(new CommonType("已通过", "2"));
        mData.add(new CommonType("未通过", "3"));
        HousingReleasePagerAdapter releaseAdapter = new HousingReleasePagerAdapter(getSupportFragmentManager(), mData);
        id_viewPager.setAdapter(releaseAdapter);
        // The offscreen limit equals the tab count, so all four pages are kept once they have been
        // created.
        id_viewPager.setOffscreenPageLimit(mData.size());
        // The tab strip reads the pager's adapter, so it can be bound only after setAdapter.
        id_tabLayout.setViewPager(id_viewPager);
    }

    @Override
    protected void getData() {

    }
}

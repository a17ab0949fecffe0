/*
 * Builds one pager page per CommonType entry, each a MyOrderFragment whose "type" argument is the
 * entry's id, and labels each tab with the entry's name. The page count is the list size.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.ui.mine.fragment.MyOrderFragment;

import java.util.List;

public class MyOrderPagerAdapter extends FragmentPagerAdapter {

    private List<CommonType> list;

    public MyOrderPagerAdapter(FragmentManager fm, List<CommonType> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int pos) {
        Bundle bundle = new Bundle();
        // Only the id is passed to the fragment; it gets no other field of the entry.
        bundle.putString("type", list.get(pos).getId());
        return MyOrderFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}

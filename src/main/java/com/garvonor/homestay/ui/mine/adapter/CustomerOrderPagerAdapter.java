/*
 * Supplies one CustomerOrderFragment per CommonType entry, passing the entry's id as the "type"
 * argument and using its name as the tab title.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.ui.mine.fragment.CustomerOrderFragment;

import java.util.List;

public class CustomerOrderPagerAdapter extends FragmentPagerAdapter {

    private List<CommonType> list;

    public CustomerOrderPagerAdapter(FragmentManager fm, List<CommonType> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter calls getItem only when the
        // FragmentManager holds no fragment for that position yet.
        Bundle bundle = new Bundle();
        bundle.putString("type", list.get(position)
                .getId());
        return CustomerOrderFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position)
                .getName();
    }
}

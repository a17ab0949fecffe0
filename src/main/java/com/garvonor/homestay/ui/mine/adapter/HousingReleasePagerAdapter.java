/*
 * Builds one pager page per CommonType in the supplied list. Each page is a HousingReleaseFragment
 * created with the entry's id as its "type" argument, and the entry's name is used as the tab
 * title.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.ui.mine.fragment.HousingReleaseFragment;

import java.util.List;

public class HousingReleasePagerAdapter extends FragmentPagerAdapter {

    private List<CommonType> list;

    public HousingReleasePagerAdapter(FragmentManager fm, List<CommonType> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int pos) {
        Bundle bundle = new Bundle();
        // Only the id goes to the fragment, under the key "type"; the fragment receives no other
        // field of the entry and not the list position.
        bundle.putString("type", list.get(pos).getId());
        return HousingReleaseFragment.newInstance(bundle);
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

/*
 * Shows the paged list of one category, with its title and type code taken from the intent extras
 * that FindFragment's section headers put in. BaseListActivity drives the paging and asks this
 * class for the adapter, the layout manager and each getList request. Every page answer is passed
 * to showListData, and tapping a row opens FindDetailsActivity with that row's id.
 */
package com.garvonor.homestay.ui.find.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.bean.HomeStaticBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseListActivity;
import com.garvonor.homestay.ui.find.adapter.FindAdapter;
import com.garvonor.homestay.utils.ContantParmer;

/*
 * 发现更多界面
 *
 * */
public class FindMoreActivity extends BaseListActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_more;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setTopTitle(getIntent().getStringExtra(ContantParmer.DATA));
        // Every getList request uses this type; if the extra is missing, getStringExtra returns
        // null and that null is sent.
        type = getIntent().getStringExtra(ContantParmer.TYPE);
    }

    @Override
    protected void getList() {
        // The base list logic runs first, then one page is requested using the PAGE and SIZE
        // fields from BaseListActivity.
        super.getList();
        mPresenter.getStaticPage(type, PAGE, SIZE);
    }

    private String type;

    @Override
    public void getStaticPage(BaseModel<BasePageModel<HomeStaticBean>> body) {
        super.getStaticPage(body);
        // showListData in the base class places the page into the list.
        showListData(body);
    }

    @Override
    protected void getData() {
        getList();
    }

    private FindAdapter findAdapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field so the click listener can look up the tapped item by its
        // position.
        findAdapter = new FindAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                startActivity(new Intent(activity, FindDetailsActivity.class)
                        .putExtra(ContantParmer.ID, findAdapter.getChoseData(pos).getId()));
            }
        });
        return findAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}

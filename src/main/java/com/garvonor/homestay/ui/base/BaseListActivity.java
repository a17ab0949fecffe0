/*
 * Paged list screen built on a TwinklingRefreshLayout and a RecyclerView. Pulling down resets PAGE
 * to 1 and pulling up advances it, and both call getList, which a subclass overrides to send the
 * request. The subclass passes the response to showListData, which replaces or appends adapter
 * data and records the total page count. The loadingMore flag links a load-more request to its
 * answer, so a failure in showListData or showErro moves PAGE back. closeRefresh uses PAGE to
 * decide whether the header or the footer animation ends.
 */
package com.garvonor.homestay.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.LoadMoreView;
import com.garvonor.homestay.view.PullDownView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * 设置刷新的adapter的列表界面的基类
 */
public abstract class BaseListActivity extends BaseMVPActivity {

    protected TwinklingRefreshLayout refresh;
    protected RecyclerView recycle;
    private BaseRecyclerAdapter adapter;
    private ImageView nore_icon;
    private boolean loadingMore;//上拉加载的请求已发出、还没答


    /**
     * Call after the content view is set; the layout needs the refreshLayout, recycle and
     * nore_icon ids. The layout manager is set before the adapter.
     */
    protected void findRefresh() {
        refresh = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        nore_icon = (ImageView) findViewById(R.id.nore_icon);
        recycle.setLayoutManager(getLayoutManager());
        // getAdapter must return a BaseRecyclerAdapter, or this cast throws ClassCastException.
        adapter = (BaseRecyclerAdapter) getAdapter();
        recycle.setAdapter(adapter);
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                onrefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                onloadMore();
            }
        });
    }

    /**
     * 是否能刷新
     *
     * @param type 1表示禁用下拉刷新，2表示禁用上拉加载更多，其他值上下都禁用
     */
    protected void setNoRefresh(int type) {
        if (refresh != null) {
            if (type == 1) {
                refresh.setEnableRefresh(false);
            } else if (type == 2) {
                refresh.setEnableLoadmore(false);
            } else {
                refresh.setEnableRefresh(false);
                refresh.setEnableLoadmore(false);
            }
        }
    }

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected void startRefresh() {
        if (refresh != null) {
            refresh.startRefresh();
        }
    }

    protected void setGone(boolean is) {
        // Acts only on page 1, so an empty later page never shows the empty icon over rows already
        // loaded.
        if (nore_icon != null && PAGE == 1) {
            if (is) {
                nore_icon.setVisibility(View.VISIBLE);
            } else {
                nore_icon.setVisibility(View.GONE);
            }
        }
    }

    protected void onloadMore() {
        // PAGE is bumped before the check; with pages = 3 and PAGE = 3, it becomes 4 and stops
        // with a "no data" toast. A failed request puts PAGE back (showListData, showErro).
        PAGE++;
        if (PAGE > pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
        } else {
            loadingMore = true;
            //刷新数据
            getList();
        }
    }

    /**
     * Empty default; a subclass sends the request for the current PAGE and SIZE here and hands the
     * response to showListData.
     */
    protected void getList() {
    }

    protected void onrefresh() {
        // Reset first so showListData replaces the list instead of appending to it.
        PAGE = 1;
        getList();
    }

    protected <T> void showListData(BaseModel<BasePageModel<T>> model) {
        // 200 is the success code. Any other code, or null data, shows the empty icon on page 1
        // and leaves pages unchanged; a failed load-more also puts PAGE back.
        if (model.getCode() == 200) {
            BasePageModel<T> listBaseModel = model.getData();
            if (listBaseModel != null) {
                pages = listBaseModel.getPages();
                List<T> list = listBaseModel.getList();
                // Page 1 replaces the adapter's data, and any later page is appended to it.
                if (PAGE == 1) {
                    adapter.setData(list);
                } else {
                    adapter.setMoreData(list);
                }
                if (ToolUtils.isList(list)) {
                    setGone(false);
                } else {
                    setGone(true);
                }
            } else {
                setGone(true);
            }
        } else {
            setGone(true);
            ToastUtils.showShort(activity, model.getMessage());
            if (loadingMore)
                PAGE--;
        }
        // Cleared after every response, so only the answer to a load-more can roll PAGE back.
        loadingMore = false;
    }

    @Override
    public void showErro(String type, String msg) {
        super.showErro(type, msg);
        //上拉加载的请求没有答回：页码退回，下次上拉重新请求这一页
        if (loadingMore)
            PAGE--;
        // Cleared so that a later failed page-1 refresh cannot move PAGE down to 0.
        loadingMore = false;
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Both progress callbacks end the pull animation, so the header or footer never keeps
        // spinning once the request layer reports progress.
        closeRefresh();
    }

    @Override
    public void hideProgress(String type) {
        super.hideProgress(type);
        closeRefresh();
    }

    protected void closeRefresh() {
        if (refresh != null) {
            // PAGE tells which gesture started the request: 1 means a pull-down, anything higher a
            // load-more.
            if (PAGE == 1) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }
}

/*
 * Adds pull-to-refresh and paged loading on top of the MVP activity base. setFresfresh wires a
 * TwinklingRefreshLayout so that pulling down calls onrefresh (PAGE back to 1) and pulling up
 * calls onloadMore (next page), both ending in the subclass's getData. The subclass passes the
 * paged response to showListData, which replaces or appends adapter rows and stores the page count
 * in pages. The inherited PAGE and pages, together with loadingMore, form the shared paging state,
 * and closeRefresh uses PAGE to pick which indicator to stop.
 */
package com.garvonor.homestay.ui.base;

import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.BasePageModel;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.view.LoadMoreView;
import com.garvonor.homestay.view.PullDownView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

public abstract class BaseRefreshActivity extends BaseMVPActivity {

    /**
     * Null until setFresfresh is called; every other method that touches it checks for that first.
     */
    protected TwinklingRefreshLayout refresh;
    private boolean loadingMore;//上拉加载的请求已发出、还没答

    /**
     * 设置刷新
     *
     * @param refresh
     */
    protected void setFresfresh(TwinklingRefreshLayout refresh) {
        this.refresh = refresh;
        // 设置下拉刷新样式
        refresh.setHeaderView(new PullDownView(activity));
        // 设置上拉加载样式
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
     * 设置是否下拉刷新
     *
     * @param refreshType 0，不能刷新不能加载；1，不能刷新；2，不能加载
     */
    protected void setNoRefresh(int refreshType) {
        // Any value other than 1 or 2, such as 0 or 3, disables both pulling directions.
        if (refresh != null) {
            if (refreshType == 1) {
                refresh.setEnableRefresh(false);
            } else if (refreshType == 2) {
                refresh.setEnableLoadmore(false);
            } else {
                refresh.setEnableRefresh(false);
                refresh.setEnableLoadmore(false);
            }
        }
    }

    /**
     * 开始刷新
     */
    protected void startRefresh() {
        if (refresh != null)
            refresh.startRefresh();
    }

    protected void onloadMore() {
        // PAGE is advanced first; with pages = 3 and PAGE = 3, PAGE becomes 4, so no request is
        // sent and "no data" is shown. PAGE stays past the end until the next refresh resets it to
        // 1. A failed request puts PAGE back (showListData, showErro).
        PAGE++;
        if (PAGE > pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
        } else {
            loadingMore = true;
            getData();
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // A request that shows the progress indicator also stops any pull animation, so the two
        // are not shown together.
        closeRefresh();
    }

    @Override
    public void hideProgress(String type) {
        super.hideProgress(type);
        closeRefresh();
    }

    /**
     * 展示集合数据
     */
    protected void showListData(BaseModel<BasePageModel> body, BaseRecyclerAdapter adapter) {
        // With code 200 and PAGE 1 the list is replaced, and with a higher PAGE it is appended;
        // pages is refreshed from each successful page, and a null page body leaves both the
        // adapter and pages unchanged.
        if (body.getCode() == 200) {
            BasePageModel pageModel = body.getData();
            if (pageModel != null) {
                pages = pageModel.getPages();
                List data = pageModel.getList();
                if (PAGE == 1) {
                    adapter.setData(data);
                } else {
                    adapter.setMoreData(data);
                }
            }
        } else {
            // A failed first page shows no toast here.
            if (PAGE > 1)
                ToastUtils.showShort(activity, body.getMessage());
            if (loadingMore)
                PAGE--;
        }
        // Cleared on every outcome, so a later refresh response is never taken for a load-more.
        loadingMore = false;
    }

    @Override
    public void showErro(String type, String msg) {
        super.showErro(type, msg);
        //上拉加载的请求没有答回：页码退回，下次上拉重新请求这一页
        if (loadingMore)
            PAGE--;
        loadingMore = false;
    }

    protected void onrefresh() {
        PAGE = 1;
        getData();
    }

    protected void closeRefresh() {
        if (refresh != null) {
            // PAGE 1 means the last action was a refresh, so the header is closed; otherwise the
            // footer is, including when onloadMore has just passed the last page.
            if (PAGE == 1)
                refresh.finishRefreshing();
            else
                refresh.finishLoadmore();
        }
    }
}

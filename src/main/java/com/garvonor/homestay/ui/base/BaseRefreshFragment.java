/*
 * Fragment version of the paging base: setFresfresh hooks up a TwinklingRefreshLayout so that
 * pulling down runs onrefresh and pulling up runs onloadMore, and both reload through the
 * subclass's initData. Results come back through showListData, which stores the page count and
 * replaces or appends adapter rows, while showErro and a non-200 code undo a pending load-more
 * page step. closeRefresh stops the header or the footer depending on whether PAGE is 1.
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

public abstract class BaseRefreshFragment extends BaseMVPFragment {

    /**
     * Stays null if setFresfresh is never called, which turns setNoRefresh, startRefresh and
     * closeRefresh into no-ops.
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
        // Only 1 and 2 disable a single direction; 0 or any other value disables both.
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
        // Incremented before the check; once PAGE exceeds pages it stays there until onrefresh
        // resets it, e.g. pages = 2 gives PAGE 3 and a "no data" toast. A failed request puts PAGE
        // back (showListData, showErro).
        PAGE++;
        if (PAGE > pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
        } else {
            loadingMore = true;
            initData();
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Showing the progress indicator also ends a running pull animation.
        closeRefresh();
    }

    @Override
    public void hideProgress(String type) {
        super.hideProgress(type);
        closeRefresh();
    }

    protected void onrefresh() {
        PAGE = 1;
        // loadingMore is not changed here; it is cleared when the response reaches showListData or
        // showErro.
        initData();
    }

    /**
     * 展示集合数据
     */
    protected void showListData(BaseModel<BasePageModel> body, BaseRecyclerAdapter adapter) {
        if (body.getCode() == 200) {
            BasePageModel pageModel = body.getData();
            if (pageModel != null) {
                // Example: a response with pages 5 on PAGE 2 sets pages to 5 and appends its list;
                // on PAGE 1 the same response would replace the adapter's data.
                pages = pageModel.getPages();
                List data = pageModel.getList();
                if (PAGE == 1) {
                    adapter.setData(data);
                } else {
                    adapter.setMoreData(data);
                }
            }
        } else {
            // A failure on a later page toasts the server message; the page step is undone only if
            // this response answers a load-more.
            if (PAGE > 1)
                ToastUtils.showShort(activity, body.getMessage());
            if (loadingMore)
                PAGE--;
        }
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

    protected void closeRefresh() {
        if (refresh != null) {
            if (PAGE == 1)
                refresh.finishRefreshing();
            else
                refresh.finishLoadmore();
        }
    }
}

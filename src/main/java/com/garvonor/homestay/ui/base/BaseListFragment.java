/*
 * Fragment version of the paged list screen, with views looked up through findView on the
 * fragment's layout. A pull-down sets PAGE to 1 and a pull-up advances it, and each calls getList,
 * which the subclass overrides to send the request. The response goes to showListData, which swaps
 * or appends adapter rows and stores the total page count. loadingMore marks a load-more in
 * flight, so a failed answer or error rolls PAGE back, and closeRefresh ends the header or footer
 * animation according to PAGE.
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
public abstract class BaseListFragment extends BaseMVPFragment {

    protected TwinklingRefreshLayout refresh;
    protected RecyclerView recycle;
    private BaseRecyclerAdapter adapter;
    protected ImageView nore_icon;
    private boolean loadingMore;//上拉加载的请求已发出、还没答

    /**
     * Call from initViews, after the fragment's view exists, because findView returns null before
     * then. The layout needs refreshLayout, recycle and nore_icon.
     */
    protected void findRefresh() {
        refresh = findView(R.id.refreshLayout);
        recycle = findView(R.id.recycle);
        nore_icon = findView(R.id.nore_icon);
        recycle.setLayoutManager(getLayoutManager());
        // A non-BaseRecyclerAdapter returned by getAdapter makes this cast throw.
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
        // Only page 1 toggles the empty icon; rows already shown from earlier pages keep it
        // hidden.
        if (nore_icon != null && PAGE == 1) {
            if (is) {
                nore_icon.setVisibility(View.VISIBLE);
            } else {
                nore_icon.setVisibility(View.GONE);
            }
        }
    }

    protected void onloadMore() {
        // With pages = 2 and PAGE = 2, PAGE becomes 3, exceeds pages and ends load-more with a
        // toast instead of requesting. A failed request puts PAGE back (showListData, showErro).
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
     * Empty default; a subclass requests the current PAGE with SIZE rows and passes the response
     * to showListData.
     */
    protected void getList() {
    }

    protected void onrefresh() {
        // Setting PAGE to 1 before the request makes showListData call setData and not
        // setMoreData.
        PAGE = 1;
        getList();
    }

    protected <T> void showListData(BaseModel<BasePageModel<T>> model) {
        // Only code 200 updates pages and data; other codes show the empty icon and the server
        // message, and a failed load-more puts PAGE back.
        if (model.getCode() == 200) {
            BasePageModel<T> listBaseModel = model.getData();
            if (listBaseModel != null) {
                pages = listBaseModel.getPages();
                List<T> list = listBaseModel.getList();
                // Page 1 swaps the adapter contents; any higher page appends.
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
        // Reset on every response, so a later page-1 failure is not mistaken for a failed
        // load-more.
        loadingMore = false;
    }

    @Override
    public void showErro(String type, String msg) {
        super.showErro(type, msg);
        //上拉加载的请求没有答回：页码退回，下次上拉重新请求这一页
        if (loadingMore)
            PAGE--;
        // Cleared so a later failed page-1 refresh does not drop PAGE to 0.
        loadingMore = false;
    }

    @Override
    public void showProgress() {
        // Ending the pull animation here and in hideProgress keeps the header or footer from
        // spinning past the request.
        super.showProgress();
        closeRefresh();
    }

    @Override
    public void hideProgress(String type) {
        super.hideProgress(type);
        closeRefresh();
    }

    protected void closeRefresh() {
        if (refresh != null) {
            // Page 1 ends the pull-down header; any later page ends the load-more footer.
            if (PAGE == 1) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }
}

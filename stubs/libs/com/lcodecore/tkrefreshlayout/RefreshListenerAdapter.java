package com.lcodecore.tkrefreshlayout;

/**
 * 替身：代替 com.lcodecorex:tkrefreshlayout:1.0.7 的 RefreshListenerAdapter（刷新和加载更多的回调）。
 * 按本应用的调用方（BaseListActivity、BaseListFragment、BaseRefreshActivity、BaseRefreshFragment、
 * FindFragment 里的匿名子类）写成，不是该库的源码。
 */
public abstract class RefreshListenerAdapter {

    // 下拉刷新
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    // 上拉加载更多
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}

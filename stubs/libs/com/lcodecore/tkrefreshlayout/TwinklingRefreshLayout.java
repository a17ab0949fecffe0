package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 替身：代替 com.lcodecorex:tkrefreshlayout:1.0.7 的 TwinklingRefreshLayout（下拉刷新、上拉加载
 * 的容器，布局里写作 <com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout>，包着一个列表）。
 * 按本应用的调用方（BaseListActivity、BaseListFragment、BaseRefreshActivity、BaseRefreshFragment、
 * FindFragment）写成，不是该库的源码。
 * 列表到顶（不能再往上滚）时往下拉，超过头部高度松手就调 onRefresh；列表到底时往上推，超过
 * 底部高度松手就调 onLoadMore；finishRefreshing / finishLoadmore 收回头部和底部。
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private View content;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int dragMode = DRAG_NONE;
    private float downX;
    private float downY;
    private float offset;
    private float headHeight;
    private float maxHeadHeight;
    private int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // 布局里包着的那个子控件就是列表
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setHeaderView(IHeaderView headerView) {
        if (this.headerView != null) {
            removeView(this.headerView.getView());
        }
        this.headerView = headerView;
        addView(headerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
        setPullOffset(0);
    }

    public void setBottomView(IBottomView bottomView) {
        if (this.bottomView != null) {
            removeView(this.bottomView.getView());
        }
        this.bottomView = bottomView;
        addView(bottomView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.BOTTOM));
        setPushOffset(0);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    // 不用手拉，直接进入刷新
    public void startRefresh() {
        startRefreshing();
    }

    public void finishRefreshing() {
        if (refreshing) {
            refreshing = false;
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    setPullOffset(0);
                    headerView.reset();
                }
            });
        }
    }

    public void finishLoadmore() {
        if (loadingMore) {
            loadingMore = false;
            bottomView.onFinish();
            setPushOffset(0);
            bottomView.reset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE && !startDrag(ev)) {
                    break;
                }
                // 阻尼：手指移动的一半，最多拉到 maxHeadHeight
                float distance = Math.min(Math.abs(ev.getY() - downY) / 2, maxHeadHeight);
                if (dragMode == DRAG_DOWN) {
                    setPullOffset(ev.getY() > downY ? distance : 0);
                    headerView.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
                } else {
                    setPushOffset(ev.getY() < downY ? distance : 0);
                    bottomView.onPullingUp(offset / headHeight, maxHeadHeight, headHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode == DRAG_DOWN) {
                    if (offset >= headHeight) {
                        startRefreshing();
                    } else {
                        headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                        setPullOffset(0);
                    }
                } else if (dragMode == DRAG_UP) {
                    if (offset >= headHeight) {
                        startLoadingMore();
                    } else {
                        bottomView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                        setPushOffset(0);
                    }
                }
                dragMode = DRAG_NONE;
                break;
        }
        return true;
    }

    // 竖直方向移动超过 touchSlop，且列表已到顶（下拉）或到底（上推）时，由本控件接管手势
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (refreshing || loadingMore || Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && enableRefresh && headerView != null && !content.canScrollVertically(-1)) {
            dragMode = DRAG_DOWN;
        } else if (dy < 0 && enableLoadmore && bottomView != null && !content.canScrollVertically(1)) {
            dragMode = DRAG_UP;
        } else {
            return false;
        }
        downY = ev.getY();
        return true;
    }

    private void startRefreshing() {
        refreshing = true;
        setPullOffset(headHeight);
        headerView.startAnim(maxHeadHeight, headHeight);
        listener.onRefresh(this);
    }

    private void startLoadingMore() {
        loadingMore = true;
        setPushOffset(headHeight);
        bottomView.startAnim(maxHeadHeight, headHeight);
        listener.onLoadMore(this);
    }

    // 列表下移 offset，头部跟着露出来
    private void setPullOffset(float offset) {
        this.offset = offset;
        content.setTranslationY(offset);
        headerView.getView().setTranslationY(offset - headHeight);
    }

    // 列表上移 offset，底部跟着露出来
    private void setPushOffset(float offset) {
        this.offset = offset;
        content.setTranslationY(-offset);
        bottomView.getView().setTranslationY(headHeight - offset);
    }
}

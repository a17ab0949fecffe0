/*
 * Base fragment that inflates its layout from getLayoutId and runs initViews at once. It defers
 * initData until the view exists and setUserVisibleHint(true) has been received, and runs it at
 * most once per instance. Both onCreateView and setUserVisibleHint call lazyLoad, so either order
 * of those two events ends in a single initData. findView serves lookups from a per-view
 * SparseArray cache. The receiver, progress dialogs and click guard mirror BaseActivity but use
 * the host activity captured in onCreateView.
 */
package com.garvonor.homestay.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.receiver.MyBroadcastReceiver;
import com.garvonor.homestay.receiver.OnReceiverListener;
import com.garvonor.homestay.utils.ClickTime;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.StatusBarUtil;

public abstract class BaseFragment extends Fragment implements OnReceiverListener, View.OnClickListener {

    public FragmentActivity activity;

    private View contView;
    /**
     * Cache of views found through findView, keyed by view id; recreated in each onCreateView.
     */
    private SparseArray<View> mView;

    protected Bundle savedInstanceState;

    /**
     * 页面是否可见
     */
    private boolean isVisible = false;

    /**
     * 是否首次加载，保证数据只加载一次
     */
    protected boolean isFiastLoad = true;

    public int PAGE = 1;
    public int pages;
    public int SIZE = 10;
    protected String TAG = getClass().getSimpleName();

    private ProgressDialog dialog;
    private ProgressDialog mLoadDialog;


    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /**
     * Set only in onCreateView after initViews, so lazyLoad cannot call initData on views that
     * have not been found yet.
     */
    private boolean isInitView = false;

    /**
     * setUserVisibleHint()在Fragment创建时会先被调用一次
     * 如果当前Fragment可见，那么isVisibleToUser = true
     * 如果不可见，那么isVisibleToUser = false
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isVisible flag starts false, so a fragment that never receives
        // setUserVisibleHint(true) never runs initData.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * Runs initData only when all three flags agree. For example, a page hint arrives as false,
     * then onCreateView sets isInitView but still waits. When the user swipes to it, the true hint
     * runs initData and clears isFiastLoad, so later swipes do not reload.
     */
    private void lazyLoad() {
        if (isFiastLoad && isInitView && isVisible) {
            initData();
            isFiastLoad = false;
            return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh cache is created for each new view, so ids never resolve to views from a
        // destroyed layout.
        mView = new SparseArray<>();
        activity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contView = inflater.inflate(getLayoutId(), container, false);
        this.savedInstanceState = savedInstanceState;
        initViews();
        isInitView = true;
        // Covers the case where the visible hint arrived before the view was created.
        lazyLoad();
        registerMyReceiver(null);
        return contView;
    }

    /**
     * 给指定view顶部留出状态栏高度
     *
     * @param topId
     */
    protected void setPaddingTop(int topId) {
        View topView = findView(topId);
        if (topView != null) {
            // Sets the top padding to the status bar height and zeroes the left, right and bottom
            // padding.
            topView.setPadding(0, StatusBarUtil.getStausHight(activity), 0, 0);
        }
    }

    /**
     * 注册广播
     *
     * @param action
     */
    protected void registerMyReceiver(String[] action) {
        // The activity field is only set in onCreateView, so registering before then does nothing.
        // At most one receiver is registered per instance.
        if (action != null && action.length > 0 && myBroadcastReceiver == null && activity != null) {
            myBroadcastReceiver = new MyBroadcastReceiver(this);
            IntentFilter mFilter = new IntentFilter();
            for (int i = 0; i < action.length; i++) {
                mFilter.addAction(action[i]);
            }
            //为创建的广播进行注册
            activity.registerReceiver(myBroadcastReceiver, mFilter);
        }
    }

    @Override
    public void onReceiverData(Intent intent) {
    }

    private MyBroadcastReceiver myBroadcastReceiver; //广播

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            // Unregisters through the same activity it was registered on.
            activity.unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = null;
    }

    /**
     * Returns null before onCreateView. Otherwise the first lookup of an id searches the view tree
     * and caches the result, and later lookups of that id come from the cache. The cast to T is
     * unchecked, so a wrong target type fails at the caller's assignment.
     */
    public <T extends View> T findView(int viewId) {
        if (contView != null) {
            View view = mView.get(viewId);
            if (view == null) {
                view = contView.findViewById(viewId);
                mView.put(viewId, view);
            }
            return (T) view;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 判断用户是否登录
     *
     * @param intent
     */
    protected void isLogin(Intent intent) {
        if (!TextUtils.isEmpty(Constant.getSessionId())) {
            // Started from the fragment, so the result with request code 1 comes back to this
            // fragment's onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                }
            });
        }
    }

    /**
     * Unlike the BaseActivity version this has no try/catch, so an exception from show or dismiss
     * reaches the caller; the dialog uses the host activity as its context.
     */
    public void showLoadProgress(boolean show) {
        if (show) {
            if (mLoadDialog == null) {
                mLoadDialog = new ProgressDialog(activity);
                mLoadDialog.setCanceledOnTouchOutside(false);
                mLoadDialog.setMessage("正在上传，请稍等！");
            }
            mLoadDialog.show();
        } else {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }
    }

    public void showProgress(boolean show) {
        if (show) {
            // Created once and reused, so showing twice without hiding leaves no dialog behind.
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("正在加载 ...");
            }
            dialog.show();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The guard here uses 1000 ms instead of the activity's 500 ms; subclasses override
     * onViewClick, not onClick.
     */
    @Override
    public void onClick(View v) {
        //默认点击1000毫秒后可继续点击
        new ClickTime(v, 1000, 1000).start();
        onViewClick(v);
    }

    /**
     * view的点击事件
     */
    protected void onViewClick(View v) {
    }

}

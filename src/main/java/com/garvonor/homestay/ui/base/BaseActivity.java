/*
 * Base screen for the app's activities: onCreate locks portrait orientation, inflates the layout
 * from getLayoutId, then runs initView before getData, and registers the activity with
 * ActivityControl. onDestroy undoes that registration. A LoginActivity that is not the root of its
 * task, or that was brought to the front, finishes before any of this. A subclass that calls
 * findTopBar gets a shared top bar whose buttons route to overridable click hooks. It can also opt
 * into one broadcast receiver through registerMyReceiver, and it shows two reusable progress
 * dialogs. Clicks on views that use this activity as their listener pass through a ClickTime guard
 * before reaching onViewClick.
 */
package com.garvonor.homestay.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.receiver.MyBroadcastReceiver;
import com.garvonor.homestay.receiver.OnReceiverListener;
import com.garvonor.homestay.utils.ActivityControl;
import com.garvonor.homestay.utils.ClickTime;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.StatusBarUtil;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, OnReceiverListener {

    /**
     * Holds the runtime subclass's simple name, so it is used both as the log tag and to recognise
     * LoginActivity in onCreate.
     */
    protected String TAG = getClass().getSimpleName();

    protected LinearLayout topBar;
    protected TextView topTitle, leftText, rightText;
    protected ImageView topBack, topSearch, topCarIcon;
    protected TextView topCarNum;

    protected static Stack<Activity> activityStack = new Stack<>();
    protected Activity activity;
    private ProgressDialog dialog;
    private ProgressDialog mLoadDialog;
    /**
     * PAGE starts at 1 for paged requests; pages stays 0 until a subclass stores a total page
     * count.
     */
    protected int PAGE = 1;
    protected int pages;
    protected int SIZE = 10;
    protected View inflate; //布局

    protected Bundle savedInstanceState;
    private MyBroadcastReceiver myBroadcastReceiver; //广播

    /**
     * The orientation is requested before super.onCreate so the screen never starts in landscape.
     * The remaining steps keep a fixed order: inflate, set content, initView, then getData, so
     * getData can rely on views that initView found.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //锁定屏幕为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        Log.e(TAG, "当前页面:----" + getLocalClassName());
        this.savedInstanceState = savedInstanceState;
        activity = this;
        // The names are compared in upper case, so only a subclass whose simple name is
        // LoginActivity in any letter case takes this path. A second login screen brought to the
        // front, or sitting above other activities, closes at once. Because of the return, it
        // never inflates a layout, never runs getData and is never pushed to ActivityControl.
        if (TAG.toUpperCase().equals("LoginActivity".toUpperCase())) {
            Intent mainIntent = getIntent();
            int flag = mainIntent.getFlags();
            if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
            if (!isTaskRoot()) {
                finish();
                return;
            }
        }
        // Inflated with no parent and kept in the inflate field, so subclasses can look up views
        // on it directly; onDestroy clears it.
        inflate = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(inflate);
        initView();
        getData();
        // With a null action array the guard in registerMyReceiver fails, so nothing is registered
        // here; a subclass must call it again with its own actions.
        registerMyReceiver(null);
        ActivityControl.getScreenManager();
        // Paired with popActivity in onDestroy, so every activity that passed the login check is
        // added once and removed once.
        ActivityControl.pushActivity(this);
        // Status bar colouring is applied only on API 21 and newer; older devices keep the theme's
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatubarColor();
        }
    }

    /**
     * Called for every resource lookup, so the override reaches all text sizes in subclasses too.
     * When the user's system scale is, for example, 1.3, the shared configuration is rewritten to
     * 1.0 and the display metrics are recomputed. The check skips that work once the scale is
     * already 1.0.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        //字体大小不随系统设置缩放
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration c = resources.getConfiguration();
            c.fontScale = 1.0f;
            resources.updateConfiguration(c, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 获取布局文件
     *
     * @return
     */
    protected abstract int getLayoutId();


    /**
     * 初始化view，添加监听
     */
    protected abstract void initView();

    /**
     * 获取数据
     */
    protected abstract void getData();

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 注册广播
     *
     * @param action
     */
    protected void registerMyReceiver(String[] action) {
        // Registers at most once per instance: when a receiver already exists, later calls are
        // ignored even if they bring new actions. A null or empty array registers nothing.
        if (action != null && action.length > 0 && myBroadcastReceiver == null) {
            myBroadcastReceiver = new MyBroadcastReceiver(this);
            IntentFilter mFilter = new IntentFilter();
            for (int i = 0; i < action.length; i++) {
                mFilter.addAction(action[i]);
            }
            //为创建的广播进行注册
            registerReceiver(myBroadcastReceiver, mFilter);
        }
    }

    /**
     * Empty default for OnReceiverListener; a subclass that registers actions overrides this to
     * handle the intents.
     */
    @Override
    public void onReceiverData(Intent intent) {

    }

    /**
     * Overridable hook run from onCreate; the default passes the white colour resource to
     * StatusBarUtil.
     */
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
    }

    @Override
    protected void onDestroy() {
        // The receiver field is checked so unregisterReceiver is only called when
        // registerMyReceiver actually registered one.
        super.onDestroy();
        if (inflate != null) {
            inflate = null;
        }
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = null;
        ActivityControl.getScreenManager();
        ActivityControl.popActivity(this);
        // Hides the soft keyboard on the way out; onPause does the same, so it is also dismissed
        // when another screen covers this one.
        ToolUtils.closeSoft(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolUtils.closeSoft(activity);
    }

    /**
     * 判断用户是否登录
     *
     * @param intent
     */
    protected void isLogin(Intent intent) {
        // A non-empty session id counts as logged in, and the target starts with request code 1,
        // so its result arrives in onActivityResult with requestCode 1. With an empty or null id,
        // only the login prompt appears.
        if (!TextUtils.isEmpty(Constant.getSessionId())) {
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
     * The upload dialog is created on the first show and reused afterwards. It cannot be dismissed
     * by touching outside it, and any exception from show or dismiss is printed and swallowed, so
     * callers never see a failure.
     */
    public void showLoadProgress(boolean show) {
        try {
            if (show) {
                if (mLoadDialog == null) {
                    mLoadDialog = new ProgressDialog(this);
                    mLoadDialog.setCanceledOnTouchOutside(false);
                    mLoadDialog.setMessage("正在上传，请稍等！");
                }
                mLoadDialog.show();
            } else {
                if (mLoadDialog != null && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this after setContentView, normally from initView. The layout must contain every listed
     * id except topCarNum and topBar, because each of the other views is dereferenced to attach a
     * listener; a missing one throws a NullPointerException. Each listener forwards to an
     * overridable click hook.
     */
    public void findTopBar() {
        topBar = (LinearLayout) findViewById(R.id.topBar);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTitle();
            }
        });
        topBack = (ImageView) findViewById(R.id.topBack);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
        topSearch = (ImageView) findViewById(R.id.topSearch);
        topSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSearch();
            }
        });
        leftText = (TextView) findViewById(R.id.leftText);
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeft();
            }
        });
        rightText = (TextView) findViewById(R.id.rightText);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRight();
            }
        });
        topCarNum = (TextView) findViewById(R.id.topCarNum);
        topCarIcon = (ImageView) findViewById(R.id.topCarIcon);
        topCarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCarIcon();
            }
        });
    }

    /**
     * 判断是否开启定位
     *
     * @return
     */
    public boolean isLocation() {
        // Reads the static Constant.isLocation flag; when it is false it shows the prompt and
        // returns false, so callers should stop their location-dependent action.
        if (!Constant.isLocation) {
            PopUtils.newIntence().showNormalDialog(activity, true, "请先打开位置定位，才能使用该选项功能。", new OnSelectListenerImpl());
            return false;
        }
        return true;
    }

    /**
     * 设置背景色
     *
     * @param bgColor
     */
    protected void setBgColor(int bgColor) {
        // Unlike the other setters this one does not check for null, so findTopBar must have run
        // first. bgColor is a colour resource id, not a colour value.
        topBar.setBackgroundColor(getResources().getColor(bgColor));
    }

    /**
     * 返回按钮
     *
     * @param drawableId 显示的图片
     */
    protected void setBack(int drawableId) {
        // The null check makes this a no-op on screens that never called findTopBar; the other top
        // bar setters behave the same way.
        if (topBack != null) {
            topBack.setVisibility(View.VISIBLE);
            topBack.setImageResource(drawableId);
        }
    }

    /**
     * 返回按钮点击事件
     */
    protected void clickBack() {
        // Default behaviour closes the screen; override to intercept the back button in the top
        // bar.
        finish();
    }

    /**
     * 隐藏返回按钮
     */
    protected void hidBack() {
        if (topBack != null) {
            topBack.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索点击事件
     */
    protected void clickSearch() {
        finish();
    }

    /**
     * 搜索按钮
     *
     * @param drawableId
     */
    protected void setSearch(int drawableId) {
        if (topSearch != null) {
            topSearch.setVisibility(View.VISIBLE);
            topSearch.setImageResource(drawableId);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTopTitle(String title, int textColor) {
        if (topTitle != null) {
            topTitle.setVisibility(View.VISIBLE);
            topTitle.setText(title);
            // A textColor of -1 means keep the current colour; any other value is treated as a
            // colour resource id. For example, setTopTitle("Home") passes -1 and only changes the
            // text.
            if (textColor != -1) {
                topTitle.setTextColor(getResources().getColor(textColor));
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTopTitle(String title) {
        setTopTitle(title, -1);
    }


    /**
     * 标题点击事件
     */
    protected void clickTitle() {
    }


    /**
     * 设置左侧文字
     *
     * @param title
     */
    protected void setLeftTitle(String title, int textColor) {
        if (leftText != null) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(title);
            if (textColor != -1) {
                leftText.setTextColor(getResources().getColor(textColor));
            }
        }
    }

    /**
     * 设置左侧文字
     *
     * @param title
     */
    protected void setLeftTitle(String title) {
        setLeftTitle(title, -1);
    }


    /**
     * 左侧点击事件
     */
    protected void clickLeft() {
    }

    /**
     * 设置右侧文字
     *
     * @param title
     */
    protected void setRightTitle(String title, int textColor) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(title);
            if (textColor != -1) {
                rightText.setTextColor(getResources().getColor(textColor));
            }
        }
    }

    /**
     * 设置右侧文字
     *
     * @param title
     */
    protected void setRightTitle(String title) {
        setRightTitle(title, -1);
    }


    /**
     * 右侧点击事件
     */
    protected void clickRight() {
    }

    /**
     * 设置购物车图标
     *
     * @param drawableId
     */
    protected void setCarIcon(int drawableId) {
        if (topCarIcon != null) {
            topCarIcon.setVisibility(View.VISIBLE);
            topCarIcon.setImageResource(drawableId);
        }
    }

    /**
     * 设置购物车中商品数量
     *
     * @param text
     */
    protected void setCarNum(String text) {
        if (topCarNum != null) {
            // A null or empty count hides the badge instead of showing an empty one.
            if (!TextUtils.isEmpty(text)) {
                topCarNum.setVisibility(View.VISIBLE);
                topCarNum.setText(text);
            } else {
                topCarNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 购物车图片的点击事件
     */
    protected void clickCarIcon() {
    }

    /**
     * Like showLoadProgress, the dialog is created once and reused, so a second show before hide
     * leaves no dialog behind.
     */
    public void showProgress(boolean show) {
        try {
            if (show) {
                if (dialog == null) {
                    dialog = new ProgressDialog(this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage("正在加载 ...");
                }
                dialog.show();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            // As in showLoadProgress, any failure to show or dismiss is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Subclasses that set this activity as a view's listener should override onViewClick rather
     * than onClick, so the ClickTime guard is kept.
     */
    @Override
    public void onClick(View v) {
        //默认点击500毫秒后可继续点击
        new ClickTime(v, 500, 500).start();
        onViewClick(v);
    }

    /**
     * view的点击事件
     */
    protected void onViewClick(View v) {
    }

}

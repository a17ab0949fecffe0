/*
 * Hosts three tab fragments in R.id.main_frame under a bar of three clickable layouts. initView
 * binds the bar views, stores the TYPE intent extra in a static field, asks for permissions and
 * starts location once. It then builds the fragments, shows the home one and attaches click
 * listeners. A tap goes through onViewClick to showLay, which restyles the bar and calls
 * showFragment to add the chosen fragment on first use and hide the others. Back must be pressed
 * twice within 2000 ms to leave.
 */
package com.garvonor.homestay;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.find.FindFragment;
import com.garvonor.homestay.ui.home.HomeFragment;
import com.garvonor.homestay.ui.mine.MineFragment;
import com.garvonor.homestay.utils.ActivityControl;
import com.garvonor.homestay.utils.AliMapLocation;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PermissionUtils;
import com.garvonor.homestay.utils.StatusBarUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMVPActivity {
    /**
     * Static, so the last value read from an intent stays readable from other classes and outlives
     * this instance.
     */
    public static String type;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private LinearLayout ll_thr;
    private TextView rl_one_Text;
    private TextView rl_two_Text;
    private TextView rl_thr_Text;
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_thr;
    /**
     * Holds the number of the tab last chosen through showLay (1 to 3); it stays 0 until the first
     * tap, even though home is already shown.
     */
    private int modelType;
    private HomeFragment homeFragment;
    private FindFragment findFragment;
    private MineFragment mineFragment;
    //保存要切换的Fragment
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void setStatubarColor() {
        super.setStatubarColor();
        StatusBarUtil.setStatusBarIn(activity,true);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        rl_one_Text =  findViewById(R.id.rl_one_Text);
        ll_one = findViewById(R.id.ll_one);
        iv_one = findViewById(R.id.iv_one);
        rl_two_Text = findViewById(R.id.rl_two_Text);
        ll_two = findViewById(R.id.ll_two);
        iv_two = findViewById(R.id.iv_two);
        rl_thr_Text = findViewById(R.id.rl_thr_Text);
        ll_thr = findViewById(R.id.ll_thr);
        iv_thr = findViewById(R.id.iv_thr);
        type = ToolUtils.getString(getIntent().getStringExtra(ContantParmer.TYPE));
        // Only the success callback is handled here, so location starts only after the requested
        // permissions are granted.
        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.ALL, 1, new PermissionUtils.IPermission() {
            @Override
            public void success(int requestCode) {
                // isLocation is a shared static flag, so this block starts location once per
                // process while the flag stays true, even if the activity is recreated.
                if (!ContantParmer.isLocation) {
                    AliMapLocation mapLocation = new AliMapLocation(activity.getApplicationContext());
                    mapLocation.startLocation();
                    ContantParmer.isLocation = true;
                }
            }
        });
        // Fragments are created before the listeners are attached, so a tap never reaches showLay
        // with null fragment fields.
        initFragment();
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_thr.setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_one:
                showLay(1);
                break;
            case R.id.ll_two:
                showLay(2);
                break;
            case R.id.ll_thr:
                showLay(3);
                break;

        }

    }

    /**
     * 处理并显示
     * @param tab
     */
    private void showLay(int tab) {
        // A repeat tap on the current tab returns here; because modelType starts at 0, the first
        // tap on home still runs the restyle below.
        if (modelType == tab) {
            return;
        }
        modelType = tab;
        // All three tabs are reset to the idle color, icon and white background first, then the
        // switch highlights only the chosen one.
        rl_one_Text.setTextColor(ToolUtils.showColor(activity,R.color.color_444444));
        iv_one.setImageResource(R.mipmap.shouye2);
        ll_one.setBackgroundResource(R.drawable.round_withe);
        rl_two_Text.setTextColor(ToolUtils.showColor(activity,R.color.color_444444));
        iv_two.setImageResource(R.mipmap.faxian2);
        ll_two.setBackgroundResource(R.drawable.round_withe);
        rl_thr_Text.setTextColor(ToolUtils.showColor(activity,R.color.color_444444));
        iv_thr.setImageResource(R.mipmap.wode2);
        ll_thr.setBackgroundResource(R.drawable.round_withe);

        switch (modelType) {
            case 1:
                rl_one_Text.setTextColor(ToolUtils.showColor(activity,R.color.appColor));
                iv_one.setImageResource(R.mipmap.shouye1);
                ll_one.setBackgroundResource(R.drawable.round_homecolor_30);
                showFragment(homeFragment);
                break;
            case 2:
                rl_two_Text.setTextColor(ToolUtils.showColor(activity,R.color.appColor));
                iv_two.setImageResource(R.mipmap.faxian1);
                ll_two.setBackgroundResource(R.drawable.round_homecolor_30);
                showFragment(findFragment);
                break;
            case 3:
                rl_thr_Text.setTextColor(ToolUtils.showColor(activity,R.color.appColor));
                iv_thr.setImageResource(R.mipmap.wode1);
                ll_thr.setBackgroundResource(R.drawable.round_homecolor_30);
                showFragment(mineFragment);
                // Each time the mine tab is chosen its data is reloaded through initData, which
                // the other two tabs do not do.
                if (mineFragment != null) {
                    mineFragment.initData();
                }
                break;
        }
    }
    /**
     * 初始化Fragment
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        homeFragment = HomeFragment.newInstance(bundle);
        findFragment = FindFragment.newInstance(bundle);
        mineFragment = MineFragment.newInstance(bundle);
        // List order matches tabs 1 to 3; showFragment walks this list.
        fragments.add(homeFragment);
        fragments.add(findFragment);
        fragments.add(mineFragment);
        //显示第一个Fragemnt
        showFragment(homeFragment);

    }
    //显示要切换的Fragment
    private void showFragment(Fragment fragment) {
        // One transaction walks every fragment: the target is added to main_frame if it was never
        // added and is then shown, and the rest are hidden, so after commit only the target is
        // visible.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment frament = fragments.get(i);
            // Fragment.equals compares identity, so the match is on the exact instance passed in.
            if (frament.equals(fragment)) {
                if (!frament.isAdded()) {
                    tx.add(R.id.main_frame, frament);
                }
                tx.show(frament);
            } else {
                tx.hide(frament);
            }
        }
        tx.commit();
    }
    /**
     * 再次点击返回键退出程序
     */
    private boolean canQuit = false;
    @Override
    public void onBackPressed() {
        if (canQuit) {
            ActivityControl.popAllActivityOne();
            super.onBackPressed();
        } else {
            canQuit = true;
            ToastUtils.showLong(activity, "再按一次退出程序！");
        }

        // A reset is posted on every press. Example: presses at 0 s and 1.5 s exit; presses at 0 s
        // and 2.5 s show the toast twice, since the flag was cleared at 2 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canQuit = false;
            }
        }, 2000);
    }
}

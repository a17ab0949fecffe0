/*
 * Shows whether the user has bound a WX account and the account under tv_zfb, and lets them bind
 * either. The tv_zfb account comes back from BindZFBActivity as name and number extras, while the
 * WX openid arrives as a WXUserInfo event after WXUtils login; both are saved through
 * saveUserAccount. The type field records which save was last sent, so its response marks the
 * matching label.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.third.WXUserInfo;
import com.garvonor.homestay.third.WXUtils;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBindingActivity extends BaseMVPActivity {

    private LinearLayout ll_wx;
    private LinearLayout ll_zfb;
    private TextView tv_zfb;
    private TextView tv_wx;
    /**
     * Set to 1 just before a WX save and 2 just before an aliPayNo save; saveUserAccount reads it
     * to pick the label.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_binding;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("账号绑定");

        ll_wx = findViewById(R.id.ll_wx);
        ll_zfb = findViewById(R.id.ll_zfb);
        tv_zfb = findViewById(R.id.tv_zfb);
        tv_wx = findViewById(R.id.tv_wx);

        ll_zfb.setOnClickListener(this);
        ll_wx.setOnClickListener(this);

        // Registration is needed for wxLogin to receive the WXUserInfo event posted after the WX
        // login started from ll_wx.
        EventBus.getDefault().register(this);
        mPresenter.userDetails(ContantParmer.getUserId());
    }

    @Override
    public void userDetails(BaseModel<UserBean> body) {
        super.userDetails(body);
        // A label changes to 已绑定 only when its stored value is non-empty; otherwise the layout's
        // own text stays.
        if (body.getCode() == 200) {
            UserBean user = body.getData();
            String aliPayNo = user.getAliPayNo();
            if (!TextUtils.isEmpty(aliPayNo)){
                tv_zfb.setText("已绑定");
            }
            String wechatNo = user.getWechatNo();
            if (!TextUtils.isEmpty(wechatNo)){
                tv_wx.setText("已绑定");
            }

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v){
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.ll_wx:


                WXUtils.getInstance().loginWeixin(this);

                break;
            case R.id.ll_zfb:

                // onActivityResult does not compare the request code 1; any result carrying data
                // is handled as a payment-account binding.
                startActivityForResult(new Intent(activity,BindZFBActivity.class),1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // These keys match the extras BindZFBActivity puts before it finishes.
        String name = data.getStringExtra("name");
        String number = data.getStringExtra("number");
        Map<String, Object> map = new HashMap<>();
        map.put("id", ContantParmer.getUserId());
        map.put("aliPayNo", number);//字符串
        map.put("aliPayName", name);//字符串
        type = 2;
        mPresenter.saveUserAccount(map);
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wxLogin(WXUserInfo tokenInfo) {
        String WXOpenId = tokenInfo.getOpenid();
        Map<String, Object> map = new HashMap<>();
        map.put("id", ContantParmer.getUserId());
        map.put("wechatNo", WXOpenId);//字符串
        type = 1;
        mPresenter.saveUserAccount(map);
    }

    @Override
    public void saveUserAccount(BaseModel body) {
        super.saveUserAccount(body);
        if (body.getCode() == 200) {
            if (type == 1){
                tv_wx.setText("已绑定");
                return;
            }
            tv_zfb.setText("已绑定");
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }
}

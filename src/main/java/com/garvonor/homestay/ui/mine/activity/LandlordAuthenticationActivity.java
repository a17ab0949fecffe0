/*
 * Collects a landlord's real name, ID card number and phone and prefills them from the user's
 * profile. It also lets the user bind Alipay and WeChat accounts before sending the landlord
 * verification request. Profile data arrives through the presenter's userDetails callback. Both
 * kinds of binding go through saveUserAccount: Alipay from onActivityResult and WeChat from an
 * EventBus event. The shared type field tells the single saveUserAccount callback which row to
 * mark as bound. A successful submission returns RESULT_OK to the caller and closes the screen.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.third.WXUserInfo;
import com.garvonor.homestay.third.WXUtils;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房东认证
 */
public class LandlordAuthenticationActivity extends BaseMVPActivity {

    private EditText ed_name;
    private EditText ed_card;
    private EditText ed_phone;
    private TextView tv_zfb;
    private TextView tv_wx;
    /**
     * Which account the pending saveUserAccount request binds: 1 for WeChat, 2 for Alipay. It is
     * set just before each request and read in the saveUserAccount callback.
     */
    private int type;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_landlord_authentication;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("房东认证");

        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_card = (EditText) findViewById(R.id.ed_card);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        tv_zfb = (TextView) findViewById(R.id.tv_zfb);
        tv_wx = (TextView) findViewById(R.id.tv_wx);

        findViewById(R.id.applyfor).setOnClickListener(this);
        findViewById(R.id.ll_zfb).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);


        // Registered so that wxLogin can receive WXUserInfo events, which carry the WeChat openid
        // used for binding.
        EventBus.getDefault().register(this);
        // Requests the current profile; the reply arrives in userDetails, which prefills the three
        // fields and the binding labels.
        mPresenter.userDetails(ContantParmer.getUserId());
    }

    @Override
    public void userDetails(BaseModel<UserBean> body) {
        super.userDetails(body);
        if (body.getCode() == 200) {
            UserBean data = body.getData();
            ed_name.setText(ToolUtils.getString(data.getRealName()));
            ed_card.setText(ToolUtils.getString(data.getIdCard()));
            ed_phone.setText(ToolUtils.getString(data.getTel()));
            // Only the bound state is shown, not the account itself: a non-empty Alipay or WeChat
            // number marks that row as bound (已绑定).
            if (!TextUtils.isEmpty(data.getAliPayNo()))
                tv_zfb.setText("已绑定");
            if (!TextUtils.isEmpty(data.getWechatNo()))
                tv_wx.setText("已绑定");

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.applyfor:
                applyfor();
                break;
            case R.id.ll_zfb:
                // Request code 1; the Alipay name and number come back in onActivityResult as the
                // "name" and "number" extras.
                startActivityForResult(new Intent(activity, BindZFBActivity.class), 1);
                break;
            case R.id.ll_wx:
                WXUtils.getInstance().loginWeixin(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent means no account data came back, so nothing is saved.
        if (data == null) {
            return;
        }
        String name = data.getStringExtra("name");
        String number = data.getStringExtra("number");

        Map<String, Object> map = new HashMap<>();
        map.put("id", ContantParmer.getUserId());
        map.put("aliPayNo", number);
        map.put("aliPayName", name);
        // Set before the request so that saveUserAccount marks the Alipay row on success.
        type = 2;
        mPresenter.saveUserAccount(map);
    }

    /**
     * Delivered on a background thread. Sends the WeChat openid as wechatNo and sets type to 1 so
     * the callback marks the WeChat row.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wxLogin(WXUserInfo tokenInfo) {
        String wxOpenID = tokenInfo.getOpenid();
        Map<String, Object> map = new HashMap<>();
        map.put("id", ContantParmer.getUserId());
        map.put("wechatNo", wxOpenID);
        type = 1;
        mPresenter.saveUserAccount(map);
    }

    @Override
    public void saveUserAccount(BaseModel body) {
        super.saveUserAccount(body);
        if (body.getCode() == 200) {
            // type 1 marks WeChat; any other value, including the initial 0, marks Alipay.
            if (type == 1) {
                tv_wx.setText("已绑定");
            } else {
                tv_zfb.setText("已绑定");
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Checks the ID card, then the name, then the phone, and stops at the first empty one. With
     * all three blank, only the ID card prompt appears. Values are sent untrimmed.
     */
    private void applyfor() {
        if (TextUtils.isEmpty(ed_card.getText().toString())) {
            ToastUtils.showLong(activity, "请输入身份证号");
            return;
        }

        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showLong(activity, "请输入真实姓名");
            return;
        }

        if (TextUtils.isEmpty(ed_phone.getText().toString())) {
            ToastUtils.showLong(activity, "请输入手机号");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("id", ContantParmer.getUserId());
        map.put("idCard", ed_card.getText().toString());
        map.put("authenticationTel", ed_phone.getText().toString());
        map.put("realName", ed_name.getText().toString());

        mPresenter.hosterAuthentication(map);

    }

    @Override
    public void hosterAuthentication(BaseModel body) {
        super.hosterAuthentication(body);
        // On success the caller gets RESULT_OK with an empty Intent; that non-null Intent is what
        // lets LandlordAuthenticationResultActivity pass the result on. The server message is
        // shown either way.
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }
}

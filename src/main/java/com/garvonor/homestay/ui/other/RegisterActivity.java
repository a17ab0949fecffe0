/*
 * Runs sign-up. The phone gets a code from the presenter, and config validates the form before
 * calling register, including a consent flag toggled by iv_agreement or tv_agreement. Replies
 * arrive in sendCode, which starts the tv_getCode countdown on 200, and in register, which closes
 * the screen on 200; both toast the server message. tv_xieyi opens GuiZheActivity with the int
 * TYPE 14, and the countdown is cancelled in onDestroy.
 */
package com.garvonor.homestay.ui.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.activity.GuiZheActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.CountDownTimerUtils;
import com.garvonor.homestay.utils.EditUtils;
import com.garvonor.homestay.utils.ToastUtils;

public class RegisterActivity extends BaseMVPActivity {
    private EditText ed_phone;
    private EditText ed_code;
    private EditText ed_password, ed_password2;
    private TextView tv_getCode;
    private CountDownTimerUtils countDownTimerUtils;
    private ImageView iv_agreement;
    /**
     * Consent flag, false until the user taps the checkbox image or its label; config refuses to
     * register while it is false.
     */
    private boolean agreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("注册");
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);
        ed_password = findViewById(R.id.ed_password);
        ed_password2 = findViewById(R.id.ed_password2);
        tv_getCode = findViewById(R.id.tv_getCode);
        iv_agreement = findViewById(R.id.iv_agreement);
        iv_agreement.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_getCode).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        EditUtils.showEditNoEmoji(ed_password);
        countDownTimerUtils = new CountDownTimerUtils(tv_getCode, 60000, 1000);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开时停掉倒计时
        countDownTimerUtils.cancel();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_getCode://获取验证码
                if (ed_phone.getText().toString().length() != 11) {
                    ToastUtils.showLong(activity, "请输入正确的手机号");
                    return;
                }
                // The code is requested only after the 11-character length check; the countdown is
                // not started here but in sendCode, on a 200 reply.
                mPresenter.sendCode(ed_phone.getText().toString(), "1");
                break;
            case R.id.iv_agreement:
            case R.id.tv_agreement://同意协议

                // Each tap flips the flag and swaps the image: from false, one tap sets true and
                // shows xuan1, and a second tap sets false and shows xuan2.
                if (agreement) {
                    agreement = false;
                    iv_agreement.setImageResource(R.mipmap.xuan2);
                } else {
                    agreement = true;
                    iv_agreement.setImageResource(R.mipmap.xuan1);
                }
                break;
            case R.id.tv_register:

                config();
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(activity, GuiZheActivity.class).putExtra(ContantParmer.TYPE, 14));

                break;
        }

    }

    public void sendCode(BaseModel body) {
        super.sendCode(body);
        if (body.getCode() == 200) countDownTimerUtils.start();
        ToastUtils.showShort(activity, body.getMessage());
    }

    /**
     * Validation stops at the first failure, in this order: phone length 11, code not empty,
     * password length 6 to 12, both passwords equal, then consent. A form that is valid apart from
     * consent therefore shows only the consent toast.
     */
    private void config() {
        if (ed_phone.getText().toString().length() != 11) {
            ToastUtils.showLong(activity, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(ed_code.getText().toString())) {
            ToastUtils.showLong(activity, "请输入验证码");
            return;
        }
        String pasd = ed_password.getText().toString();
        if (pasd.length() < 6||pasd.length() > 12) {
            ToastUtils.showShort(activity, "密码长度6-12位");
            return;
        }
        if (!ed_password.getText().toString().equals(ed_password2.getText().toString())) {
            ToastUtils.showShort(activity, "两次输入的密码不一致");
            return;
        }
        if (!agreement) {
            ToastUtils.showLong(activity, "请阅读并同意使用协议");
            return;
        }

        mPresenter.register(ed_phone.getText().toString(), ed_password.getText().toString(), ed_code.getText().toString());
    }

    /**
     * Success closes the screen and returns to the activity below it; the toast appears for every
     * reply.
     */
    public void register(BaseModel body) {
        super.register(body);
        if (body.getCode() == 200) finish();
        ToastUtils.showShort(activity, body.getMessage());
    }


}

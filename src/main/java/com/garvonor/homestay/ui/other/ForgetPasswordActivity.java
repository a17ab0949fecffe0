/*
 * Runs the reset-password form. tv_getCode checks the phone and asks the presenter to send a code;
 * tv_register runs config, which validates every field before calling forgetPassword. The replies
 * come back through sendCode and forgetPassword, and both show the server message in a toast. The
 * countdown on tv_getCode starts only on a 200 reply to sendCode and is cancelled in onDestroy.
 */
package com.garvonor.homestay.ui.other;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.CountDownTimerUtils;
import com.garvonor.homestay.utils.EditUtils;
import com.garvonor.homestay.utils.ToastUtils;

public class ForgetPasswordActivity extends BaseMVPActivity {
    private EditText ed_phone;
    private EditText ed_code;
    private EditText ed_password, ed_password2;
    private TextView tv_getCode;
    private CountDownTimerUtils countDownTimerUtils;
    private ImageView iv_agreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("忘记密码");
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);
        ed_password = findViewById(R.id.ed_password);
        ed_password2 = findViewById(R.id.ed_password2);
        tv_getCode = findViewById(R.id.tv_getCode);
        findViewById(R.id.tv_register).setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        EditUtils.showEditNoEmoji(ed_password);
        // Built once here with tv_getCode, 60000 and 1000; onDestroy calls cancel on it
        // unconditionally, so it must exist before the screen can be destroyed.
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
                // Only the length is checked, so any 11 characters pass, digits or not; config
                // repeats the same test.
                if (ed_phone.getText().toString().length() != 11) {
                    ToastUtils.showLong(activity, "请输入正确的手机号");
                    return;
                }
                mPresenter.sendCode(ed_phone.getText().toString(), "2");

                break;
            case R.id.tv_register:

                config();
                break;
        }

    }

    public void sendCode(BaseModel body) {
        super.sendCode(body);
        // On any other code the countdown is not started; the message is shown either way.
        if (body.getCode() == 200) countDownTimerUtils.start();
        ToastUtils.showShort(activity, body.getMessage());
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: phone length,
     * then a non-empty code, then a password length of 6 to 12 inclusive, then equal password
     * fields. For example, a 5-character password is rejected, 12 characters pass and 13 are
     * rejected.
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

        mPresenter.forgetPassword(ed_phone.getText().toString(), ed_password.getText().toString(), ed_code.getText().toString());
    }

    public void forgetPassword(BaseModel body) {
        super.forgetPassword(body);
        // Only a 200 reply closes the screen; the toast is posted in both cases, and on success it
        // comes after finish.
        if (body.getCode() == 200) finish();
        ToastUtils.showShort(activity, body.getMessage());
    }

}

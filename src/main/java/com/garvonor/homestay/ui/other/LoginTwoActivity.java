/*
 * A second sign-in screen on the same activity_login layout, with the same field checks and button
 * routes as LoginActivity. It requests no permissions and starts no location. After a 200 reply to
 * sign_in it stores the token and user id, sets the user bean, opens MainActivity with TYPE "2"
 * and finishes.
 */
package com.garvonor.homestay.ui.other;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.LoginBean;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.StorageUtil;
import com.garvonor.homestay.utils.ToastUtils;

public class LoginTwoActivity extends BaseMVPActivity {
    private EditText ed_phone, ed_password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        ed_phone = findViewById(R.id.ed_phone);
        ed_password = findViewById(R.id.ed_password);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_forgetPsw).setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_login://登录
                login();
                break;
            case R.id.tv_forgetPsw://忘记密码
                startActivity(new Intent(activity, ForgetPasswordActivity.class));
                break;
            case R.id.tv_register://注册
                startActivity(new Intent(activity, RegisterActivity.class));
                break;

        }

    }

    /**
     * Exits on the first failed check with a toast: the phone must be exactly 11 characters and
     * the password 6 to 12, so "12345" fails and "123456" passes.
     */
    private void login() {
        if (ed_phone.getText().toString().length() != 11) {
            ToastUtils.showLong(activity, "请输入正确的手机号");
            return;
        }
        String pasd = ed_password.getText().toString();
        if (pasd.length() < 6||pasd.length() > 12) {
            ToastUtils.showShort(activity, "密码长度6-12位");
            return;
        }
        mPresenter.sign_in(ed_phone.getText().toString(), ed_password.getText().toString());
    }

    public void sign_in(BaseModel<LoginBean> body) {
        super.sign_in(body);
        // Any other code leaves the screen open with the fields as typed; the server message is
        // shown either way.
        if (body.getCode() == 200) {
            LoginBean data = body.getData();
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, data.getAuthorization());
            StorageUtil.saveSetting(activity, ContantParmer.USERID, "" + data.getUser().getId());
            Constant.setmUserBean(data.getUser());
            // The string TYPE "2" differs from the "1" that LoginActivity sends to MainActivity.
            startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE,"2"));
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

}

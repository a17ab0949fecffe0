/*
 * Signs a user in with phone and password, then stores the session and opens MainActivity.
 * Permissions under ContantParmer.ALL are requested twice: once when the view is built, and again
 * after a successful login, where the success callback starts an AliMapLocation. login validates
 * the fields locally, the presenter sends the request, and sign_in handles the BaseModel reply.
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
import com.garvonor.homestay.utils.AliMapLocation;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PermissionUtils;
import com.garvonor.homestay.utils.StorageUtil;
import com.garvonor.homestay.utils.ToastUtils;

public class LoginActivity extends BaseMVPActivity {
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
        // There is no callback here, so a grant at this point starts nothing; location starts only
        // from the request made in sign_in.
        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.ALL, 1, null);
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
     * The phone must be exactly 11 characters and the password 6 to 12; the first failure shows a
     * toast and no request is sent.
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
        if (body.getCode() == 200) {
            PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.ALL, 1, new PermissionUtils.IPermission() {
                @Override
                public void success(int code) {
                    AliMapLocation location = new AliMapLocation(activity);
                    location.startLocation();
                }
            });
            LoginBean data = body.getData();
            // The token and user id are written to storage, and the user bean is set, before
            // MainActivity is started; the id becomes a string by concatenation with "".
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, data.getAuthorization());
            StorageUtil.saveSetting(activity, ContantParmer.USERID, "" + data.getUser().getId());
            Constant.setmUserBean(data.getUser());
            // TYPE is passed as the string "1", unlike the int TYPE extras used elsewhere;
            // LoginTwoActivity sends "2" on the same route.
            startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE,"1"));
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

}

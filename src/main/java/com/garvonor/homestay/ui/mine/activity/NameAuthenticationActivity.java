/*
 * Lets the user submit a real name and ID card number, and shows what is already on file. getData
 * fetches the current user's details. If a real name exists, the fields are filled and locked and
 * the submit button is hidden. Otherwise submit checks that both fields are non-empty and sends
 * them, with the user id, through saveUserAccount, whose callback closes the screen on success.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class NameAuthenticationActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_authentication;
    }

    private EditText ed_name;
    private EditText ed_identity;
    private TextView tv_config;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("实名认证");
        ed_name = findViewById(R.id.ed_name);
        ed_identity = findViewById(R.id.ed_identity);
        tv_config = findViewById(R.id.tv_config);

        tv_config.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_config) {
            config();
        }
    }

    private void config() {
        // The ID number is checked before the name, so with both empty only the ID prompt appears;
        // only emptiness is checked.
        if (TextUtils.isEmpty(ed_identity.getText().toString())) {
            ToastUtils.showLong(activity, "请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showLong(activity, "请输入真实姓名");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("realName", ed_name.getText().toString());
        map.put("idCard", ed_identity.getText().toString());
        map.put("id", ContantParmer.getUserId());
        mPresenter.saveUserAccount(map);
    }

    @Override
    public void saveUserAccount(BaseModel body) {
        super.saveUserAccount(body);
        // On code 200 it returns RESULT_OK to the caller and closes; the server message is toasted
        // in every case.
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void getData() {
        mPresenter.userDetails(ContantParmer.getUserId());
    }

    @Override
    public void userDetails(BaseModel<UserBean> body) {
        super.userDetails(body);
        if (body.getCode() == 200) {
            UserBean data = body.getData();
            // A non-empty real name counts as already verified: submit is hidden and both fields
            // are made non-editable. The fields are filled either way, with empty text when unset.
            if (!TextUtils.isEmpty(ToolUtils.getString(data.getRealName()))) {
                tv_config.setVisibility(View.GONE);
                ToolUtils.setNoFocusable(ed_identity, ed_name);
            }
            ed_name.setText(ToolUtils.getString(data.getRealName()));
            ed_identity.setText(ToolUtils.getString(data.getIdCard()));
        }
    }
}

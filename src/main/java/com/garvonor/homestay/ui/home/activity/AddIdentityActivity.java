/*
 * Collects an occupant's ID number, real name and phone, and sends them with the current user id
 * to the presenter's saveUserInfo. The click handler validates the fields before anything is sent.
 * The saveUserInfo callback closes the screen with RESULT_OK only when the server returns code
 * 200, and shows the server message either way.
 */
package com.garvonor.homestay.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/* 添加入住人 */
public class AddIdentityActivity extends BaseMVPActivity {

    private EditText ed_identity, ed_name, ed_phone;
    private TextView tv_add;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_identity;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加入住人");
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_identity = (EditText) findViewById(R.id.ed_identity);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        tv_add = (TextView) findViewById(R.id.tv_add);
        // The activity itself is the listener; clicks arrive in onViewClick, which then dispatches
        // on the view id.
        tv_add.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_add) {
            add();
        }
    }

    private void add() {
        // Fields are checked in the order ID, name, phone, so only the first empty one is
        // reported. TextUtils.isEmpty only rejects zero-length text, so input made only of spaces
        // passes.
        if (TextUtils.isEmpty(ed_identity.getText().toString())) {
            ToastUtils.showLong(activity, "请输入身份证号");
        } else if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showLong(activity, "请输入真实姓名");
        } else if (TextUtils.isEmpty(ed_phone.getText().toString())) {
            ToastUtils.showLong(activity, "请输入手机号");
        } else {
            // The map keys are the request field names the presenter sends on.
            Map<String, Object> map = new HashMap<>();
            map.put("realName", ed_name.getText().toString());
            map.put("idCard", ed_identity.getText().toString());
            map.put("tel", ed_phone.getText().toString());
            map.put("userId", ContantParmer.getUserId());
            mPresenter.saveUserInfo(map);
        }

    }

    @Override
    protected void getData() {

    }


    @Override
    public void saveUserInfo(BaseModel body) {
        super.saveUserInfo(body);
        // RESULT_OK is set only on code 200, so a caller that started this screen for a result can
        // tell success from failure. The toast is shown in both cases.
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }
}

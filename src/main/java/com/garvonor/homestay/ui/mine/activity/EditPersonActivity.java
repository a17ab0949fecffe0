/*
 * Edits or deletes one saved check-in guest, passed in as a SaveInfoBean through the DATA extra.
 * The bean's fields fill three inputs in advance. save checks them and sends an update map, while
 * delete asks for confirmation first. On code 200 either call sets RESULT_OK and finishes so the
 * caller can reload, and the server message is toasted in every case.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.SaveInfoBean;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑入住人
 */
public class EditPersonActivity extends BaseMVPActivity {
    private EditText tv_name;
    private EditText tv_identity;
    private EditText tv_phone;
    private SaveInfoBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_person;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("编辑入住人");
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_identity = (EditText) findViewById(R.id.tv_identity);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        // The intent must carry the bean, because the fields below read it without a null check.
        bean = (SaveInfoBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_name.setText(bean.getRealName());
        tv_identity.setText(bean.getIdCard());
        tv_phone.setText(bean.getTel());
        findViewById(R.id.ll_del).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_del:
                // The delete request is sent only from the dialog's confirm callback. The id is
                // turned into a string by concatenation.
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要删除吗?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.checkInfoDelete("" + bean.getId());
                    }
                });
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        // Fields are checked in the order ID number, name, phone. The first empty one stops the
        // save with its own prompt, and text made only of spaces counts as filled.
        if (TextUtils.isEmpty(tv_identity.getText().toString())) {
            ToastUtils.showLong(activity, "请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(tv_name.getText().toString())) {
            ToastUtils.showLong(activity, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(tv_phone.getText().toString())) {
            ToastUtils.showLong(activity, "请输入手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The bean's id tells the server which guest to update, and the stored user id ties the
        // record to the current user.
        map.put("id", bean.getId());
        map.put("realName", tv_name.getText().toString());
        map.put("idCard", tv_identity.getText().toString());
        map.put("tel", tv_phone.getText().toString());
        map.put("userId", ContantParmer.getUserId());
        mPresenter.checkInfoUpdate(map);
    }

    @Override
    public void checkInfoUpdate(BaseModel body) {
        super.saveUserInfo(body);
        if (body.getCode() == 200) {
            // The result intent carries no extras, so only the result code tells the caller that
            // the save worked.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    public void checkInfoDelete(BaseModel body) {
        super.checkInfoDelete(body);
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void getData() {

    }
}

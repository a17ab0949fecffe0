/*
 * Collects a payment account number and a real name, pre-filled from the user's profile, and hands
 * them back with RESULT_OK as the number and name extras. Nothing is saved here;
 * AccountBindingActivity sends the values through saveUserAccount after this screen finishes.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

public class BindZFBActivity extends BaseMVPActivity {

    private EditText ed_number;
    private EditText ed_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_zfb;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("绑定支付宝");
        ed_number = findViewById(R.id.ed_number);
        ed_name = findViewById(R.id.ed_name);
        findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked before the name and both must be non-empty; text of only
                // spaces passes, because isEmpty tests length only.
                if (TextUtils.isEmpty(ed_number.getText().toString())){
                    ToastUtils.showLong(activity, "请输入账号");
                    return;
                }

                if (TextUtils.isEmpty(ed_name.getText().toString())){
                    ToastUtils.showLong(activity, "请输入真实姓名");
                    return;
                }

                // The extra keys must stay number and name, the keys AccountBindingActivity reads.
                setResult(RESULT_OK,new Intent()
                        .putExtra("number",ed_number.getText().toString())
                        .putExtra("name",ed_name.getText().toString()));
                finish();
            }
        });




        // Fills both fields with the stored aliPayName and aliPayNo when the response arrives.
        mPresenter.userDetails(ContantParmer.getUserId());
    }

    @Override
    protected void getData() {

    }



    @Override
    public void userDetails(BaseModel<UserBean> body) {
        super.userDetails(body);
        // On a non-200 code the fields keep whatever is already typed and only the server message
        // is shown.
        if (body.getCode() == 200) {
            UserBean user = body.getData();
            ed_name.setText(ToolUtils.getString(user.getAliPayName()));
            ed_number.setText(ToolUtils.getString(user.getAliPayNo()));
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }

    }
}

/*
 * Shows the outcome of a landlord verification from the status string passed under
 * ContantParmer.TYPE, and lets the user open the verification form again. Status "2" reveals the
 * rejection panel with the reason read from the cached user bean; "3" reveals the other panel; "1"
 * leaves both hidden. When the form comes back with a result Intent, this screen forwards
 * RESULT_OK to its own caller and closes.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToolUtils;

/**
 *
 * 房东认证结果
 */
public class LandlordAuthenticationResultActivity extends BaseMVPActivity {

    private TextView tv_message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_landlord_authentication_result;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("房东认证");

        tv_message = (TextView) findViewById(R.id.tv_message);
        LinearLayout ll_one = (LinearLayout) findViewById(R.id.ll_one);
        LinearLayout ll_two = (LinearLayout) findViewById(R.id.ll_two);

        String authenticationIstatus = getIntent().getStringExtra(ContantParmer.TYPE);
        switch (authenticationIstatus) {
            case "1":
                break;
            case "2":
                ll_two.setVisibility(View.VISIBLE);
                tv_message.setText("拒绝原因：" + ToolUtils.getString(Constant.getmUserBean().getNopassReason()));
                break;
            case "3":
                ll_one.setVisibility(View.VISIBLE);
                break;
        }
        // Reopens the verification form with request code UPDATA, which onActivityResult checks.
        findViewById(R.id.tv_anew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(activity, LandlordAuthenticationActivity.class), ContantParmer.UPDATA);
            }
        });
    }

    @Override
    protected void getData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LandlordAuthenticationActivity sets a result Intent only after a successful submission.
        // A null Intent here means the user left the form without success, so this screen stays
        // open.
        if (data == null) {
            return;
        }
        if (requestCode == ContantParmer.UPDATA) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}

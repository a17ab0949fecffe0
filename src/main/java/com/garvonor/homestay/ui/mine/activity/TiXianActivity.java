/*
 * Withdraws money from the user's balance. initView wires the two method icons and the confirm
 * button, then asks the presenter for the user's details. userDetails turns the balance into
 * maxPrice, and oncofing uses that cap before calling withdraw with the method and the amount in
 * hundredths. withdraw closes the screen on success.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.EditUtils;
import com.garvonor.homestay.utils.ToastUtils;

public class TiXianActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ti_xian;
    }


    private EditText ed_money;
    private ImageView iv_icon_wx, iv_icon_zfb;
    /**
     * Withdrawal method: 0 until an icon is tapped, then 1 or 2, passed to withdraw as its first
     * argument.
     */
    private int payPos;
    /**
     * Largest amount allowed, in yuan with its fen; it stays 0 until userDetails succeeds, so
     * every positive amount is rejected before that.
     */
    private double maxPrice;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("申请提现");

        ed_money = findViewById(R.id.ed_money);
        // The amount field is set up through EditUtils; oncofing still parses whatever text the
        // field holds.
        EditUtils.showTwoDouBle(ed_money);
        iv_icon_wx = findViewById(R.id.iv_icon_wx);
        iv_icon_zfb = findViewById(R.id.iv_icon_zfb);

        iv_icon_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPos = 1;
                iv_icon_wx.setImageResource(R.mipmap.xuan1big);
                iv_icon_zfb.setImageResource(R.mipmap.xuan2big);
            }
        });
        iv_icon_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPos = 2;
                iv_icon_zfb.setImageResource(R.mipmap.xuan1big);
                iv_icon_wx.setImageResource(R.mipmap.xuan2big);
            }
        });

        findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oncofing();
            }
        });

        // The balance is requested at start, and maxPrice stays 0 until the reply arrives.
        mPresenter.userDetails(ContantParmer.getUserId());
    }


    @Override
    protected void getData() {

    }

    @Override
    public void userDetails(BaseModel<UserBean> body) {
        super.userDetails(body);
        if (body.getCode() == 200) {
            UserBean data = body.getData();
            // Balance and pre-reduced amount are in cents: 12399 and 1050 give a maxPrice of 113.49.
            maxPrice = (data.getBalance() - data.getPreReduce()) / 100.0;
        } else {
            // On failure maxPrice keeps its previous value and only the server message is shown.
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    private void oncofing() {
        // Validation order: amount present, method chosen, then amount within maxPrice.
        if (TextUtils.isEmpty(ed_money.getText().toString())) {
            ToastUtils.showLong(activity, "请输入金额");
            return;
        }

        if (payPos == 0) {
            ToastUtils.showLong(activity, "选择提现方式");
            return;
        }

        double subsidyAmount = Double.parseDouble(ed_money.getText()
                .toString());
        // The comparison is in yuan: with maxPrice 113.49, entering 113.5 is refused while 113.49
        // passes.
        if (subsidyAmount > maxPrice) {
            ToastUtils.showLong(activity, "超出当前余额金额");
            return;
        }

        // The amount goes to the presenter in hundredths; Math.round rather than a bare cast keeps
        // 12.34 at 1234 even when the floating-point product falls just below it.
        int price = (int) Math.round(subsidyAmount * 100);
        mPresenter.withdraw(payPos, price);
    }

    @Override
    public void withdraw(BaseModel body) {
        super.withdraw(body);
        // RESULT_OK is set only on code 200; the message is shown either way.
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }
}

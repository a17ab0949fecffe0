/*
 * Confirmation screen shown after a payment. It displays the paid amount from the DATA extra and
 * offers two exits, to that order's details or to the main screen, and each exit closes this
 * screen. It loads nothing from the network.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;

public class PaySuccessActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {

        findTopBar();
        setTopTitle("支付成功");

        TextView tv_title = findViewById(R.id.tv_title);

        Intent intent = getIntent();
        // The amount is read as a String extra and shown after the ¥ sign as given.
        String price = intent.getStringExtra(ContantParmer.DATA);
        tv_title.setText("已成功支付¥" + price);
        long id = intent.getLongExtra(ContantParmer.ID, -1);
        findViewById(R.id.tv_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the order details as type "1" (paid) with the same order id, so that
                // screen offers the refund action.
                startActivity(new Intent(activity, MyOrderDetailsActivity.class).putExtra(ContantParmer.TYPE, "1")
                        .putExtra(ContantParmer.ID, id));
                finish();
            }
        });

        findViewById(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void getData() {

    }
}

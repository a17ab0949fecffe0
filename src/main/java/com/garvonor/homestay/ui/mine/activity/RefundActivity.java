/*
 * Lets the user request a refund for one order passed in through the launching Intent. initView
 * reads the OrderBean, shows its price, and wires the two refund-method icons and the confirm
 * button. oncofing validates the form and hands a parameter map to the presenter, whose reply
 * comes back through orderRefund. The chosen method is held in payPos, which the icon listeners
 * write and oncofing reads.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class RefundActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }


    /**
     * Order being refunded; its price is stored in hundredths and is both shown and sent back as
     * the refund amount.
     */
    private OrderBean bean;
    private EditText ed_content,ed_number;
    private TextView tv_price;
    private ImageView iv_icon_wx, iv_icon_zfb;
    /**
     * Refund method: 0 until an icon is tapped, then 1 or 2, sent unchanged as the "type"
     * parameter.
     */
    private int payPos;


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("申请退款");

        ed_content = findViewById(R.id.ed_content);
        tv_price = findViewById(R.id.tv_price);
        ed_number = findViewById(R.id.ed_number);
        iv_icon_wx = findViewById(R.id.iv_icon_wx);
        iv_icon_zfb = findViewById(R.id.iv_icon_zfb);
        // The activity must be launched with an OrderBean under ContantParmer.DATA, since its
        // price is read on the next line.
        bean = (OrderBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // The price is divided by 100.0 for display, so a stored 12345 is formatted from 123.45.
        tv_price.setText("￥" + ToolUtils.getDouble(bean.getPrice() / 100.0));
        iv_icon_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an icon sets its method and swaps both images so that only the chosen
                // one shows the selected picture.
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
    }


    @Override
    protected void getData() {

    }

    private void oncofing() {
        // Checks run in the order reason, account, method; the first missing field is reported and
        // nothing is sent.
        if (TextUtils.isEmpty(ed_content.getText().toString())) {
            ToastUtils.showLong(activity, "输入退款理由");
            return;
        }
        if (TextUtils.isEmpty(ed_number.getText().toString())) {
            ToastUtils.showLong(activity, "输入退款账号");
            return;
        }

        if (payPos == 0) {
            ToastUtils.showLong(activity, "选择退款方式");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("refundRemark", ed_content.getText()
                .toString());
        map.put("type", payPos);
        // The amount is the order's full stored price cast to int, not a value the user enters.
        map.put("refundPrice", (int) bean.getPrice());
        map.put("userAccount", ed_number.getText()
                .toString());
        map.put("orderId", bean.getId());
        mPresenter.orderRefund(map);
    }

    @Override
    public void orderRefund(BaseModel body) {
        super.orderRefund(body);
        // Only code 200 closes the screen with RESULT_OK; the server message is shown in every
        // case.
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }
}

/*
 * Shows the balance, total profit and today's profit from the user's profile, and a list of
 * balance records from balanceRecordList. Both requests are sent when the screen opens. They are
 * sent again whenever TiXianActivity returns a result with data, so the amounts and the list are
 * reloaded together.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BalanceRecordBean;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.adapter.BalanceAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;

import java.util.List;

public class BalanceActivity extends BaseMVPActivity {

    private TextView tv_balance;
    private TextView tv_profit;
    private TextView tv_todayProfit;
    private RecyclerView recycle;
    private BalanceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("余额");
        tv_balance = findViewById(R.id.tv_balance);
        tv_profit = findViewById(R.id.tv_profit);
        tv_todayProfit = findViewById(R.id.tv_todayProfit);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // Rows reach the adapter later, through setData when balanceRecordList returns 200.
        adapter = new BalanceAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        mPresenter.userDetails(ContantParmer.getUserId());
        mPresenter.balanceRecordList();
        findViewById(R.id.tv_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 1 is not compared in onActivityResult; any returned data
                // triggers both reloads.
                startActivityForResult(new Intent(activity,TiXianActivity.class),1);

            }
        });
    }

    @Override
    protected void getData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When TiXianActivity finishes without setting a result, data is null and nothing is
        // reloaded.
        if (data == null) {
            return;
        }
        mPresenter.userDetails(ContantParmer.getUserId());
        mPresenter.balanceRecordList();
    }

    @Override
    public void balanceRecordList(BaseModel<List<BalanceRecordBean>> body) {
        super.balanceRecordList(body);
        if (body.getCode() == 200) {
            // Passes the records of a 200 response to the adapter; other codes show the server
            // message and leave the list as it was.
            adapter.setData(body.getData());
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void userDetails(BaseModel<UserBean> body) {
        super.userDetails(body);
        if (body.getCode() == 200) {
            UserBean user = body.getData();
            // The amounts are stored in hundredths of a yuan, so each is divided by 100 before
            // display, for example 12345 becomes 123.45.
            tv_balance.setText(ToolUtils.getDouble(user.getBalance()/100.0));
            tv_profit.setText("总收益：¥"+ToolUtils.getDouble(user.getProfit()/100.0));
            tv_todayProfit.setText("今日收益：¥"+ToolUtils.getDouble(user.getTodayProfit()/100.0));

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }

    }
}

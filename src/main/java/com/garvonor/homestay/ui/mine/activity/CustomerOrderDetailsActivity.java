/*
 * Shows one order from the host's side: its status, price, order number, listing, dates and guest
 * list, with actions that depend on the order's status. The order id and status code come in
 * through the intent. initView sets the first status text and buttons, getData asks the presenter
 * for the details, and orderDeatils fills the screen from the returned OrderBean. For an order
 * whose tenant has not checked in, the second button confirms check-in through orderInsertUpdate,
 * which closes the screen on success. The call row dials the first guest listed.
 */
package com.garvonor.homestay.ui.mine.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.mine.adapter.MyOrderDetailsAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房东订单详情
 */
public class CustomerOrderDetailsActivity extends BaseMVPActivity {
    private TextView tv_type;
    private TextView tv_cause;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_price;
    private TextView tv_orderNo;
    private TextView tv_name;
    private ImageView iv_icon;
    private TextView tv_time;
    private LinearLayout ll_call;
    private RecyclerView recycle;
    private MyOrderDetailsAdapter adapter;
    /**
     * Status code string from the opening screen, "0" to "3". It selects the first labels, the
     * extra request field and the refund display.
     */
    private String type;
    /**
     * Order id from the intent, or -1 when the extra is absent.
     */
    private long id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_order_details;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("订单详情");
        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_cause = (TextView) findViewById(R.id.tv_cause);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_call = (LinearLayout) findViewById(R.id.ll_call);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyOrderDetailsAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        type = getIntent().getStringExtra(ContantParmer.TYPE);
        // Code "3" (refund) sets nothing here. Its status label is filled in later from the refund
        // status in the details response.
        switch (type) {
            case "0":
                tv_type.setText("租客未付款");
                break;
            case "1":
                tv_type.setText("租客未入住");
                tv_two.setText("确认租客入住");
                tv_two.setVisibility(View.VISIBLE);
                // Only the not-checked-in state shows the confirm button and the call row. The
                // other states keep the visibility set in the layout.
                ll_call.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_type.setText("租客已入住");
                break;
            case "3":
                break;
        }
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        ll_call.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_call:
                // Dials the phone number of the guest at position 0, and only when
                // ToolUtils.isList accepts the adapter's list.
                if (ToolUtils.isList(adapter.getData()))
                    ToolUtils.callPhone(activity, adapter.getChoseData(0).getTel());
                break;
            case R.id.tv_one:
                break;
            case R.id.tv_two:
                // The second button is wired in every state, but it sends the check-in
                // confirmation only for code "1".
                if (type.equals("1")) {
                    mPresenter.orderInsertUpdate(id);
                }
                break;
        }
    }

    @Override
    public void orderInsertUpdate(BaseModel body) {
        super.orderInsertUpdate(body);
        if (body.getCode() == 200) {
            finish();
        }
        // The server message is shown on success and failure alike, and on code 200 the screen
        // also closes.
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Refund orders add istatus 4, so the map is {id, istatus: 4} for code "3" and just {id}
        // for any other code.
        if (type.equals("3")) {
            map.put("istatus", 4);
        }
        mPresenter.orderDeatils(map);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void orderDeatils(BaseModel<OrderBean> body) {
        super.orderDeatils(body);
        if (body.getCode() == 200) {
            OrderBean data = body.getData();
            if (type.equals("3")) {
                // Refund status 6, 7 and 8 map to in progress, failed and succeeded. Any other
                // value leaves the status label unchanged.
                switch (ToolUtils.getString(data.getRefundIstatus())) {
                    case "6":
                        tv_type.setText("退款中");
                        break;
                    case "7":
                        tv_type.setText("退款失败");
                        break;
                    case "8":
                        tv_type.setText("退款成功");
                        break;
                }
                tv_cause.setVisibility(View.VISIBLE);
                tv_cause.setText("退款原因：" + ToolUtils.getString(data.getReason()));
                tv_one.setText("拒绝退款");
                tv_one.setVisibility(View.GONE);
                tv_two.setText("同意退款");
                tv_two.setVisibility(View.GONE);
            }
            String pic = data.getPic();
            if (!TextUtils.isEmpty(pic)) {
                // pic holds image paths joined by '#', and only the first is loaded. For example,
                // "a.jpg#b.jpg" shows a.jpg appended to the image base path, with a corner radius
                // of 5.
                String[] split = pic.split("#");
                if (split != null && split.length > 0)
                    GlideUtils.loadImageRound(activity, "https://images.example/wp-content/uploads" + split[0], iv_icon, 5);
            }
            // The price is stored in hundredths, so 12800 becomes 128.0 before it is passed to
            // ToolUtils.getDouble and shown after a yuan sign.
            tv_price.setText("¥" + ToolUtils.getDouble(data.getPrice() / 100.0));
            tv_orderNo.setText("订单编号 " + ToolUtils.getString(data.getOrderNo()));
            tv_name.setText(ToolUtils.getString(data.getHouseInfo()));
            String checkInUser = data.getCheckInUser();
            // checkInUser is a JSON array string. Gson needs the TypeToken to build a
            // List<UserBean> instead of a list of generic maps.
            List<UserBean> userBeanList = new Gson().fromJson(checkInUser, new TypeToken<List<UserBean>>() {
            }.getType());
            adapter.setData(userBeanList);
            // The start and end times are each formatted as yyyy-MM-dd and joined with a dash.
            tv_time.setText("入住时间：" + TimeUtil.getTime(data.getStartTime(), "yyyy-MM-dd") + " - " + TimeUtil.getTime(data.getEndTime(), "yyyy-MM-dd"));
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }
}

/*
 * Lets the user reserve a house from details passed in the Intent. It shows the photo and title,
 * loads the house's booked dates and the user's saved guests, and prices the stay from dates
 * picked in a calendar popup. Booking needs dates, at least one guest in the list and the rules
 * checkbox ticked. A pay dialog then picks the channel, an order is inserted, and the server's pay
 * info starts either the WXUtils payment or an Alipay PayTask. Results arrive through mHandler or
 * the "action_pay_code" broadcast, and fields such as price, sb, payPos and orderId carry state
 * between these callbacks in that order.
 */
package com.garvonor.homestay.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.HomeDetailsBean;
import com.garvonor.homestay.bean.HouseReserveBean;
import com.garvonor.homestay.bean.SaveInfoBean;
import com.garvonor.homestay.bean.WXPayBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.third.PayResult;
import com.garvonor.homestay.third.ThrPay;
import com.garvonor.homestay.third.WXUtils;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.home.adapter.ReserveAdapter;
import com.garvonor.homestay.ui.mine.activity.GuiZheActivity;
import com.garvonor.homestay.ui.mine.activity.MyOrderActivity;
import com.garvonor.homestay.ui.mine.activity.PaySuccessActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.RiliPopWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源预定
 */
public class ReserveActivity extends BaseMVPActivity {
    private TextView tv_houseSourceTitle;
    private TextView tv_price;
    private TextView tv_time;
    private ImageView iv_agreement;
    private TextView look_agreement, tv_agreement;
    private RecyclerView recycle;
    private ImageView iv_icon;

    /**
     * Holds the guests who will be sent as checkInUser; onConfig selections replace its list and
     * row deletes edit it.
     */
    private ReserveAdapter adapter;

    /**
     * House details read from the Intent extra in initView; later they supply the nightly price,
     * house id and host user id, so this extra must be present.
     */
    private HomeDetailsBean data;

    /**
     * Whether the rules checkbox is ticked; the two agreement views toggle it, and it is checked
     * both before the pay dialog and again in config.
     */
    private boolean select;
    //是否弹出配置框
    private boolean show;

    /**
     * Check-in and check-out as "yyyy-MM-dd" strings from the calendar; they stay null until a
     * full range is chosen.
     */
    private String startTime;
    private String endTime;
    /**
     * Booked dates for this house from getHouseReserveList, handed to the calendar popup; null
     * until that request succeeds.
     */
    private List<HouseReserveBean> houseReserveBeans;

    /**
     * Guests saved for the user, reloaded each time AddIdentityActivity returns data.
     */
    private List<SaveInfoBean> saveInfoBeans;
    /**
     * Total for the stay, summed once per night and shown after ￥. It is sent multiplied by 100
     * and cast to int, e.g. two nights at 199.5 give 399.0 and 39900.
     */
    private double price;

    /**
     * Index chosen in the pay dialog; 1 selects the WXUtils route and server pay type 2, any other
     * value Alipay with pay type 1.
     */
    private int payPos;
    /**
     * Nightly prices joined with a trailing comma each, e.g. "120,120," for two nights; config
     * strips the last comma before sending.
     */
    private StringBuilder sb;
    /**
     * Server id of the inserted order, used for payInfo and passed to the success screen.
     */
    private long orderId;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the map returned by PayTask.payV2 in payZFB.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult(); // 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    Log.d("payMess", "payCode :" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(activity, PaySuccessActivity.class).
                                putExtra(ContantParmer.ID, orderId)
                                .putExtra(ContantParmer.DATA, ToolUtils.getDouble(price)));

                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShort(activity, "支付取消");
                            startActivity(new Intent(activity, MyOrderActivity.class).putExtra(ContantParmer.TYPE, 0));
                        } else {
                            ToastUtils.showShort(activity, "支付失败");
                            startActivity(new Intent(activity, MyOrderActivity.class).putExtra(ContantParmer.TYPE, 0));
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("房源预定");

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_houseSourceTitle = (TextView) findViewById(R.id.tv_houseSourceTitle);
        tv_price = (TextView) findViewById(R.id.tv_price);

        data = (HomeDetailsBean) getIntent().getSerializableExtra(ContantParmer.DATA);

        //图片
        String pic = data.getPic();
        if (!TextUtils.isEmpty(pic)) {
            // pic holds several paths separated by "#"; only the first is loaded, appended to a
            // fixed base address, with a corner radius of 3.
            String[] split = pic.split("#");
            ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
            GlideUtils.loadImageRound(activity, "https://images.example/wp-content/uploads" + split[0], iv_icon, 3);
        }
        // The nightly price, cast to int, is stored in a static ContantParmer field, where other
        // code reading it will see this house's price.
        ContantParmer.price = (int) data.getPrice();
        HomeDetailsBean.DescribeBean describe = data.getDescribe();
        tv_houseSourceTitle.setText(ToolUtils.getString(describe.getHouseSourceTitle()));


        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_agreement = (ImageView) findViewById(R.id.iv_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        look_agreement = (TextView) findViewById(R.id.look_agreement);

        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // Deleting a guest removes that row from the adapter's own list and hands the list back so
        // the rows redraw.
        adapter = new ReserveAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onDelItemListener(int pos) {
                //删除入住人
                List<SaveInfoBean> data = adapter.getData();
                data.remove(pos);
                adapter.setData(data);

            }
        });
        recycle.setAdapter(adapter);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.ll_calendar).setOnClickListener(this);
        findViewById(R.id.iv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.look_agreement).setOnClickListener(this);
        findViewById(R.id.tv_reserve).setOnClickListener(this);

        mPresenter.getUserInfoList(ContantParmer.getUserId());
    }

    @Override
    public void getUserInfoList(BaseModel<List<SaveInfoBean>> body) {
        super.getUserInfoList(body);
        if (body.getCode() == 200) {
            saveInfoBeans = body.getData();
            if (show) {
                PopUtils.newIntence().showPaySettingDialog(activity, saveInfoBeans, new OnSelectListenerImpl<List<SaveInfoBean>>() {
                    @Override
                    public void onIndex(int pos) {
                        startActivityForResult(new Intent(activity, AddIdentityActivity.class), 1);
                    }

                    @Override
                    public void onConfig(List<SaveInfoBean> list) {
                        adapter.setData(list);
                    }
                });
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        show = true;
        mPresenter.getUserInfoList(ContantParmer.getUserId());
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // The icon and its label both flip select, swapping the image between xuan1 for ticked
            // and xuan2 for unticked.
            case R.id.iv_agreement:
            case R.id.tv_agreement:
                if (select) {
                    select = false;
                    iv_agreement.setImageResource(R.mipmap.xuan2);
                } else {
                    select = true;
                    iv_agreement.setImageResource(R.mipmap.xuan1);
                }
                break;
            case R.id.ll_calendar:
                //弹出日历
                RiliPopWindow riliPopWindow = new RiliPopWindow(activity, houseReserveBeans, new OnSelectListenerImpl() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onChoseData(String startDate, String endDate) {
                        // Only a complete range updates state; otherwise the earlier dates, total
                        // and text stay as they were.
                        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                            startTime = startDate;
                            endTime = endDate;
                            // price and sb are reset before summing, so a new range replaces the
                            // old total. TimeUtil.getDay gives the night count, e.g. three nights
                            // at 120 give price 360 and sb "120,120,120,".
                            price = 0;
                            sb = new StringBuilder();
                            int day = TimeUtil.getDay(startDate, endDate, "yyyy-MM-dd");
                            for (int i = 0; i < day; i++) {
                                price += data.getPrice();
                                sb.append((int) data.getPrice()).append(",");
                            }
                            tv_price.setText("￥" + ToolUtils.getDouble(price));
                            // " 00:00:00" is appended so TimeUtil.getTime can read a full
                            // timestamp and reformat it as yyyy.MM.dd, followed by the night
                            // count.
                            tv_time.setText(TimeUtil.getTime(startDate + " 00:00:00", "yyyy.MM.dd")
                                    + " - " + TimeUtil.getTime(endDate + " 00:00:00", "yyyy.MM.dd") + "，共" + day + "晚");
                        }

                    }
                });
                riliPopWindow.showAsDropDown(iv_icon);
                break;
            case R.id.look_agreement:
                // Opens the house rules page, selected by TYPE 12.
                startActivity(new Intent(activity, GuiZheActivity.class).putExtra(ContantParmer.TYPE, 12));
                break;
            case R.id.tv_add:
                //添加身份信息
                PopUtils.newIntence().showPaySettingDialog(activity, saveInfoBeans, new OnSelectListenerImpl<List<SaveInfoBean>>() {
                    @Override
                    public void onIndex(int pos) {
                        startActivityForResult(new Intent(activity, AddIdentityActivity.class), 1);
                    }

                    @Override
                    public void onConfig(List<SaveInfoBean> list) {
                        adapter.setData(list);
                    }
                });
                break;
            case R.id.tv_reserve:
                //点击预定
                if (TextUtils.isEmpty(endTime) && TextUtils.isEmpty(startTime)) {
                    ToastUtils.showLong(activity, "请选择入住日期");
                    return;
                }
                // Guests are read from the adapter, not saveInfoBeans, so only guests picked in
                // the dialog count toward booking.
                List<SaveInfoBean> data = adapter.getData();
                if (ToolUtils.isList(data)) {
                    if (select) {
                        //弹出popupwindow
                        PopUtils.newIntence().showPayDialog(activity, price, new OnSelectListenerImpl() {
                            @Override
                            public void onIndex(int pos) {
                                payPos = pos;
                                config();
                            }

                        });
                    } else {
                        ToastUtils.showLong(activity, "请阅读并同意房客规则");
                    }

                } else {
                    ToastUtils.showLong(activity, "请添加入住人信息");
                }
                break;
        }
    }

    /**
     * Builds the order from house, user, dates and price and posts it together with a second map
     * carrying the guest list. It checks the agreement, dates and guests again because it runs
     * from a dialog callback.
     */
    private void config() {
        if (select) {
            if (TextUtils.isEmpty(endTime) && TextUtils.isEmpty(startTime)) {
                ToastUtils.showLong(activity, "请选择入住日期");
                return;
            }
            Map<String, Object> objectMap = new HashMap<>();
            Map<String, Object> map = new HashMap<>();
            objectMap.put("houseSourceId", data.getId());
            objectMap.put("userId", ContantParmer.getUserId());
            objectMap.put("houseInfo", data.getDescribe().getHouseSourceTitle());
            objectMap.put("hosterUserId", data.getUserId());
            objectMap.put("endTime", endTime);
            objectMap.put("startTime", startTime);
            objectMap.put("price", (int) (price*100));
            // Drops the trailing comma, e.g. "120,120," becomes "120,120"; sb exists only after a
            // calendar range has been applied.
            objectMap.put("prices",sb.substring(0,sb.toString().length()-1));
            List<SaveInfoBean> data = adapter.getData();
            if (ToolUtils.isList(data)) {
                map.put("checkInUser", data);
                mPresenter.orderInsert(objectMap, map);
            } else {
                ToastUtils.showLong(activity, "请添加入住人信息");
            }

        } else {
            ToastUtils.showLong(activity, "请阅读并同意房客规则");
        }
    }

    @Override
    public void orderInsert(BaseModel body) {
        if (body.getCode() == 200) {
            orderId = ToolUtils.getLongValue(body.getData().toString());
            topay();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Maps the dialog choice to the server's pay type: payPos 1 sends 2, anything else sends 1.
     * payInfo reads the same payPos to decide how to use the reply.
     */
    private void topay() {
        if (payPos == 1) {
            mPresenter.payInfo(orderId, 2);
        } else {
            mPresenter.payInfo(orderId, 1);
        }
    }


    @Override
    public void payInfo(BaseModel<WXPayBean> body) {
        if (body.getCode() == 200) {
            if (payPos == 1) {
                WXPayBean data = body.getData();
                if (data != null) {
                    ThrPay pay = new ThrPay();
                    pay.setNonceStr(data.getNonce_str());
                    pay.setPartnerId(data.getMch_id());
                    pay.setPrepayId(data.getPrepay_id());
                    pay.setSign(data.getSign());
                    pay.setTimeStamp(data.getTime_stamp());
                    WXUtils.getInstance().pay(activity, pay);
                }
            } else {
                WXPayBean data = body.getData();

                if (data != null) {
                    //弹起支付宝
                    if (!TextUtils.isEmpty(data.getResult())) {
                        payZFB(data.getResult());
                    } else {
                        ToastUtils.showShort(activity, "支付错误：加密参数不正确");
                    }
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * PayTask.payV2 blocks until the payment ends, so it runs on a new thread; the result map then
     * goes back to mHandler as message 1.
     */
    public void payZFB(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        action = new String[]{"action_pay_code"};
        super.registerMyReceiver(action);
    }

    @Override
    public void onReceiverData(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            //微信支付结果
            if (ToolUtils.getString(action).equals("action_pay_code")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    int code = bundle.getInt(ContantParmer.CODE);
                    if (code == 0) {
                        startActivity(new Intent(activity, PaySuccessActivity.class).
                                putExtra(ContantParmer.ID, orderId)
                                .putExtra(ContantParmer.DATA, ToolUtils.getDouble(price)));

                        finish();
                    } else if (code == -1) {
                        ToastUtils.showShort(activity, "支付失败");
                        startActivity(new Intent(activity, MyOrderActivity.class).putExtra(ContantParmer.TYPE, 0));
                    } else {
                        ToastUtils.showShort(activity, "支付取消");
                        startActivity(new Intent(activity, MyOrderActivity.class).putExtra(ContantParmer.TYPE, 0));
                    }
                }
            }

        }
    }

    @Override
    protected void getData() {
        mPresenter.getHouseReserveList(data.getId());
    }

    @Override
    public void getHouseReserveList(BaseModel<List<HouseReserveBean>> body) {
        if (body.getCode() == 200) {
            houseReserveBeans = body.getData();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }
}

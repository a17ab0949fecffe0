/*
 * Shows a single homestay order. It fetches the order by the id and status code from the Intent,
 * fills in the picture, dates, price and guest list, then fetches the listing to show its address
 * and pin it on an embedded map. The status code sets which action buttons appear and what they
 * do: cancel, delete, refund request, or payment through WeChat or Alipay. Requests go through
 * mPresenter and results come back in the overridden callbacks. getData reads type, which initView
 * sets, and the button and payment handlers read data, which only orderDeatils sets.
 */
package com.garvonor.homestay.ui.mine.activity;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.HomeDetailsBean;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.bean.WXPayBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.intef.OnSelectListenerImpl;
import com.garvonor.homestay.third.PayResult;
import com.garvonor.homestay.third.ThrPay;
import com.garvonor.homestay.third.WXUtils;
import com.garvonor.homestay.ui.base.BaseMVPActivity;
import com.garvonor.homestay.ui.home.adapter.InfoWinAdapter;
import com.garvonor.homestay.ui.mine.adapter.MyOrderDetailsAdapter;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.PopUtils;
import com.garvonor.homestay.utils.ScreenUtil;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToastUtils;
import com.garvonor.homestay.utils.ToolUtils;
import com.garvonor.homestay.view.MapContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderDetailsActivity extends BaseMVPActivity {

    /**
     * Status code from the TYPE extra. "0" is awaiting payment, "1" is paid, "2" is checked in,
     * and "3" is the refund case; it drives the label, the buttons and the query in getData.
     */
    private String type;
    /**
     * Order id from the Intent, -1 when absent. It is sent in the order query and forwarded to
     * PaySuccessActivity after a successful payment.
     */
    private long id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_details;
    }

    private ImageView iv_icon;
    private TextView tv_orderNo;
    private TextView tv_houseSourceTitle;
    private TextView tv_time;
    private TextView tv_price;
    private ScrollView scrollView;
    private MapContainer mapContainer;
    private AMap aMap;
    private InfoWinAdapter infoWinAdapter;
    private MapView mMapView;
    /**
     * Listing details, null until houseSourceDetails succeeds; the call button ignores taps while
     * it is null.
     */
    private HomeDetailsBean homeDetailsBean;
    private TextView tv_address;
    private TextView tv_type;
    private TextView tv_cause;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_call;
    private MyOrderDetailsAdapter adapter;
    private RecyclerView recycle;

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each activity lifecycle event forwarded to it, here and in onPause,
        // onDestroy and onSaveInstanceState.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void initView() {

        mMapView = findViewById(R.id.mapView);
        // The MapView must receive onCreate before getMap is used on the next line.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        ToolUtils.setMap(aMap);

        // Info windows on this map come from InfoWinAdapter; the marker added in
        // houseSourceDetails carries the listing bean as its object.
        infoWinAdapter = new InfoWinAdapter(activity);
        aMap.setInfoWindowAdapter(infoWinAdapter);


        scrollView = findViewById(R.id.scrollView);
        mapContainer = findViewById(R.id.mapContainer);
        mapContainer.setScrollView(scrollView);

        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        findTopBar();
        setTopTitle("订单详情");

        tv_address = findViewById(R.id.tv_address);
        tv_type = findViewById(R.id.tv_type);
        tv_cause = findViewById(R.id.tv_cause);
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_call = findViewById(R.id.tv_call);
        iv_icon = findViewById(R.id.iv_icon);
        tv_orderNo = findViewById(R.id.tv_orderNo);
        tv_houseSourceTitle = findViewById(R.id.tv_houseSourceTitle);
        tv_time = findViewById(R.id.tv_time);
        tv_price = findViewById(R.id.tv_price);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyOrderDetailsAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);

        type = getIntent().getStringExtra(ContantParmer.TYPE);
        // Sets the starting label and visible buttons. For "0" both buttons keep their layout
        // text. For "3" nothing is set here, because the label and buttons depend on the refund
        // status, which only arrives in orderDeatils.
        switch (type) {
            case "0":
                tv_type.setText("待付款");
                tv_one.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.VISIBLE);
                break;

            case "1":
                tv_type.setText("支付成功");
                tv_one.setText("申请退款");
                tv_one.setVisibility(View.VISIBLE);
                break;

            case "2":
                tv_type.setText("已入住");
                tv_one.setText("删除订单");
                tv_one.setVisibility(View.VISIBLE);
                break;

            case "3":
                break;
        }

        // The activity listens for clicks on all three views and dispatches them by id in
        // onViewClick.
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_call.setOnClickListener(this);
    }

    /**
     * On code 200 it reports RESULT_OK with an empty Intent to the caller and closes; the server
     * message is toasted in every case.
     */
    @Override
    public void orderCancel(BaseModel body) {
        super.orderCancel(body);
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    /**
     * Same pattern as orderCancel, for the delete request that tv_one sends.
     */
    @Override
    public void orderDelete(BaseModel body) {
        super.orderDelete(body);
        if (body.getCode() == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_call:
                //房源详情还没加载到，没有电话可拨
                if (homeDetailsBean == null)
                    return;
                ToolUtils.callPhone(activity, ToolUtils.getString(homeDetailsBean.getTel()));
                break;

            // What tv_one does depends on type: "0" cancels, "1" opens the refund form, "2"
            // deletes. For "3" it deletes only when the refund status is "7" or "8". Until the
            // order has loaded neither button does anything.
            case R.id.tv_one:
                if (data == null)
                    return;
                if (type.equals("0")) {
                    mPresenter.orderCancel(data.getId());
                }
                if (type.equals("1")) {
                    startActivityForResult(new Intent(activity, RefundActivity.class).putExtra(ContantParmer
                            .DATA, data), 1002);
                }
                if (type.equals("2")) {
                    mPresenter.orderDelete(data.getId());
                }
                // Refund statuses "7" and "8" are the refund-failed and refund-succeeded states,
                // in which orderDeatils labels tv_one as delete.
                if (type.equals("3") && (ToolUtils.getString(data.getRefundIstatus()).equals("7") || ToolUtils
                        .getString(data
                                .getRefundIstatus()).equals("8"))) {
                    mPresenter.orderDelete(data.getId());
                }
                break;

            case R.id.tv_two:
                if (data == null)
                    return;
                // Only an unpaid order can pay. The price is held in hundredths, so a price of
                // 12800 shows 128.0 in the dialog.
                if (type.equals("0")) {
                    PopUtils.newIntence().showPayDialog(activity, data.getPrice() / 100.0, new OnSelectListenerImpl() {
                        @Override
                        public void onIndex(int pos) {
                            // payPos records the chosen option so that payInfo, which returns
                            // later, knows how to read the response. Option 1 requests channel 2
                            // and takes the WeChat path; any other option requests channel 1 and
                            // takes the Alipay path.
                            payPos = pos;
                            if (pos == 1) {
                                mPresenter.payInfo(data.getId(), 2);
                            } else {
                                mPresenter.payInfo(data.getId(), 1);
                            }
                        }
                    });
                }
                // In the refund case only status "7" (refund failed) offers a new refund request,
                // matching the retry button that orderDeatils shows.
                if (type.equals("3") && ToolUtils.getString(data.getRefundIstatus()).equals("7")) {
                    startActivityForResult(new Intent(activity, RefundActivity.class).putExtra(ContantParmer
                            .DATA, data), 1002);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that comes back with an Intent closes this screen, whatever the codes; the
        // only launch here is the refund form, using 1002. A null Intent, as when the form closes
        // without setting a result, keeps the screen open.
        if (data == null)
            return;
        finish();
    }

    /**
     * Payment option chosen in the dialog: 1 selects the WeChat flow and any other value the
     * Alipay flow. It is set before payInfo is requested.
     */
    private int payPos;

    @Override
    public void payInfo(BaseModel<WXPayBean> body) {
        // For WeChat, the response fields are copied into a ThrPay and passed to WXUtils. The
        // outcome is then handled by onReceiverData rather than here.
        if (body.getCode() == 200) {
            if (payPos == 1) {
                WXPayBean wxPayBean = body.getData();
                if (wxPayBean != null) {
                    ThrPay thrPay = new ThrPay();
                    thrPay.setNonceStr(wxPayBean.getNonce_str());
                    thrPay.setPartnerId(wxPayBean.getMch_id());
                    thrPay.setPrepayId(wxPayBean.getPrepay_id());
                    thrPay.setSign(wxPayBean.getSign());
                    thrPay.setTimeStamp(wxPayBean.getTime_stamp());
                    WXUtils.getInstance().pay(activity, thrPay);
                }
            } else {
                // For Alipay, the result string is the order info passed to payZFB. An empty
                // string toasts a parameter error, and null data does nothing.
                WXPayBean wxPayBean = body.getData();
                if (wxPayBean != null) {
                    if (!TextUtils.isEmpty(wxPayBean.getResult())) {
                        payZFB(wxPayBean.getResult());
                    } else {
                        ToastUtils.showShort(activity, "支付错误：加密参数不正确");
                    }
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    public void payZFB(final String orderInfo) {
        // PayTask.payV2 blocks until the user finishes paying, so it runs on a new thread. Its
        // result map is posted to mHandler as what=1 so that UI work happens on the main thread.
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(result);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.d("payMess", "payCode :" + resultStatus);
                    // On success it opens the confirmation with the order id and the price divided
                    // by 100 (12800 becomes 128.0), then closes. "6001" toasts cancelled, and any
                    // other status toasts failed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(activity, PaySuccessActivity.class).putExtra(ContantParmer.ID, id)
                                .putExtra(ContantParmer.DATA, ToolUtils.getDouble(data.getPrice() / 100.0)));
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort(activity, "支付取消");
                    } else {
                        // 支付失败
                        ToastUtils.showShort(activity, "支付失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void registerMyReceiver(String[] action) {
        // Ignores the actions passed in and registers only "action_pay_code" with the base class.
        String[] act = {"action_pay_code"};
        super.registerMyReceiver(act);
    }

    @Override
    public void onReceiverData(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("action_pay_code")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    int code = bundle.getInt(ContantParmer.CODE);
                    // CODE 0 opens the confirmation screen just as Alipay's success branch does.
                    // -1 toasts failure, and any other value toasts cancelled. Other actions and a
                    // missing bundle are ignored.
                    if (code == 0) {
                        startActivity(new Intent(activity, PaySuccessActivity.class).putExtra(ContantParmer.ID, id)
                                .putExtra(ContantParmer.DATA, ToolUtils.getDouble(data.getPrice() / 100.0)));
                        finish();
                    } else if (code == -1) {
                        ToastUtils.showShort(activity, "支付失败");
                    } else {
                        ToastUtils.showShort(activity, "支付取消");
                    }
                }
            }
        }
    }

    private OrderBean data;

    @Override
    protected void getData() {
        // Only for type "3" does the query add istatus 4; other types send just the id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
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
            // Stored for the button handlers and both payment-result paths, which all read it.
            data = body.getData();
            if (data == null)
                return;
            GlideUtils.loadImageRound(activity, "https://cdn.example/wp-content/uploads" + data.getPic(), iv_icon, 3);
            tv_orderNo.setText("订单编号 " + ToolUtils.getString(data.getOrderNo()));
            tv_houseSourceTitle.setText(ToolUtils.getString(data.getHouseSourceTitle()));
            tv_time.setText(TimeUtil.getTime(data.getStartTime(), "yyyy-MM-dd") + " - " + TimeUtil.getTime
                    (data.getEndTime(), "yyyy-MM-dd") + "  " + data.getDay() + "晚");
            // The price is held in hundredths, so 12800 displays as ￥128.0.
            tv_price.setText("￥" + ToolUtils.getDouble(data.getPrice() / 100.0));
            // In the refund case the refund status picks the state. "6" shows refunding and sets
            // no button. "7" shows refund failed with the reason, retry on tv_two and delete on
            // tv_one. "8" shows refund succeeded with delete only. These match the checks in
            // onViewClick.
            if (type.equals("3")) {
                if (ToolUtils.getString(data.getRefundIstatus()).equals("6")) {
                    tv_type.setText("退款中");
                } else if (ToolUtils.getString(data.getRefundIstatus()).equals("7")) {
                    tv_type.setText("退款失败");
                    tv_cause.setVisibility(View.VISIBLE);
                    tv_cause.setText(ToolUtils.getString(data.getReason()));
                    tv_two.setText("再次申请");
                    tv_two.setVisibility(View.VISIBLE);
                    tv_one.setText("删除订单");
                    tv_one.setVisibility(View.VISIBLE);
                } else if (ToolUtils.getString(data.getRefundIstatus()).equals("8")) {
                    tv_type.setText("退款成功");
                    tv_one.setText("删除订单");
                    tv_one.setVisibility(View.VISIBLE);
                }
            }
            String checkInUser = data.getCheckInUser();
            // checkInUser holds a JSON array of guests, parsed into UserBean objects for the list
            // adapter.
            List<UserBean> userBeanList = new Gson().fromJson(checkInUser, new TypeToken<List<UserBean>>() {
            }.getType());
            adapter.setData(userBeanList);
            // The listing request has to wait for the order, because it needs the order's house
            // source id; its result lands in houseSourceDetails.
            mPresenter.houseSourceDetails(data.getHouseSourceId());
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void houseSourceDetails(BaseModel<HomeDetailsBean> body) {
        super.houseSourceDetails(body);
        if (body.getCode() == 200) {
            homeDetailsBean = body.getData();
            if (homeDetailsBean != null) {
                tv_address.setText(ToolUtils.getString(homeDetailsBean.getAddress()));
                MarkerOptions options = new MarkerOptions();
                // Anchor (0.5, 1.0) puts the bottom centre of the icon on the coordinate, so the
                // pin's tip marks the spot.
                options.anchor(0.5f, 1.0f);

                LatLng latLng = new LatLng(homeDetailsBean.getLatitude(), homeDetailsBean.getLongitude());
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong));
                Marker marker = aMap.addMarker(options);
                marker.setObject(homeDetailsBean);

                // Bounds built from the single listing point, with 100 dp of padding converted to
                // pixels, centre the camera on the listing.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(latLng);
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px
                        (activity, 100)));
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the same bundle as the activity's state.
        mMapView.onSaveInstanceState(outState);
    }
}
